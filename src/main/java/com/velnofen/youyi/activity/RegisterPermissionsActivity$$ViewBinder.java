/*
 * Fills the activity's have_phone and have_weixin fields from its view tree on bind and nulls them
 * on unbind, so the activity stops holding those views.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class RegisterPermissionsActivity$$ViewBinder<T extends RegisterPermissionsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent, before castView
        // assigns the field.
        view = finder.findRequiredView(source, R.id.have_phone, "field 'have_phone'");
        target.have_phone = finder.castView(view, R.id.have_phone, "field 'have_phone'");
        view = finder.findRequiredView(source, R.id.have_weixin, "field 'have_weixin'");
        target.have_weixin = finder.castView(view, R.id.have_weixin, "field 'have_weixin'");
    }

    @Override
    public void unbind(T target) {
        target.have_phone = null;
        target.have_weixin = null;
    }
}
