/*
 * Connects the five login-screen views to fields of a LoginActivity. bind looks up each id in the
 * source view tree and casts the view to the field's type. unbind clears the same fields so the
 * activity no longer holds the views.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class LoginActivity$$ViewBinder<T extends com.velnofen.youyi.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so every bound id
    // must exist in the layout before bind runs.
    view = finder.findRequiredView(source, R.id.icon_pwd, "field 'icon_pwd'");
    target.icon_pwd = finder.castView(view, R.id.icon_pwd, "field 'icon_pwd'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.icon_weixin, "field 'icon_weixin'");
    target.icon_weixin = finder.castView(view, R.id.icon_weixin, "field 'icon_weixin'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.icon_phone, "field 'icon_phone'");
    target.icon_phone = finder.castView(view, R.id.icon_phone, "field 'icon_phone'");
  }

  @Override public void unbind(T target) {
    target.icon_pwd = null;
    target.edit_pwd = null;
    target.icon_weixin = null;
    target.edit_phone = null;
    target.icon_phone = null;
  }
}
