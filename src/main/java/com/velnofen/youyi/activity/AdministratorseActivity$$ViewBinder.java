/*
 * Connects the eleven TextView fields of AdministratorseActivity to views in its inflated layout,
 * and clears them again. ButterKnife.bind(this) in the activity's onCreate reaches bind with a
 * Finder and the source to search. Each id is looked up as a required view and cast to the field's
 * declared type, and the quoted field name is used in any error message. unbind sets the same
 * eleven fields back to null so the activity no longer holds its views.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * T is bounded by the activity so the binder can write the activity's package-private fields
 * directly from the same package.
 */
public class AdministratorseActivity$$ViewBinder<T extends com.velnofen.youyi.activity.AdministratorseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookup order does not matter because each view is found on its own; every lookup is
     * required, so a layout missing one of these ids stops binding instead of leaving a field
     * null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.down_3, "field 'down_3'");
        target.down_3 = finder.castView(view, R.id.down_3, "field 'down_3'");
        view = finder.findRequiredView(source, R.id.login_3, "field 'login_3'");
        target.login_3 = finder.castView(view, R.id.login_3, "field 'login_3'");
        view = finder.findRequiredView(source, R.id.see_1, "field 'see_1'");
        target.see_1 = finder.castView(view, R.id.see_1, "field 'see_1'");
        view = finder.findRequiredView(source, R.id.see_3, "field 'see_3'");
        target.see_3 = finder.castView(view, R.id.see_3, "field 'see_3'");
        view = finder.findRequiredView(source, R.id.down_2, "field 'down_2'");
        target.down_2 = finder.castView(view, R.id.down_2, "field 'down_2'");
        view = finder.findRequiredView(source, R.id.down_1, "field 'down_1'");
        target.down_1 = finder.castView(view, R.id.down_1, "field 'down_1'");
        view = finder.findRequiredView(source, R.id.login_2, "field 'login_2'");
        target.login_2 = finder.castView(view, R.id.login_2, "field 'login_2'");
        view = finder.findRequiredView(source, R.id.login_1, "field 'login_1'");
        target.login_1 = finder.castView(view, R.id.login_1, "field 'login_1'");
        view = finder.findRequiredView(source, R.id.see_2, "field 'see_2'");
        target.see_2 = finder.castView(view, R.id.see_2, "field 'see_2'");
        view = finder.findRequiredView(source, R.id.see_4, "field 'see_4'");
        target.see_4 = finder.castView(view, R.id.see_4, "field 'see_4'");
        view = finder.findRequiredView(source, R.id.see_5, "field 'see_5'");
        target.see_5 = finder.castView(view, R.id.see_5, "field 'see_5'");
    }

    /**
     * Must clear exactly the fields bind assigned; a field added to bind but left out here keeps
     * its view referenced after unbinding.
     */
    @Override public void unbind(T target) {
        target.down_3 = null;
        target.login_3 = null;
        target.see_1 = null;
        target.see_3 = null;
        target.down_2 = null;
        target.down_1 = null;
        target.login_2 = null;
        target.login_1 = null;
        target.see_2 = null;
        target.see_4 = null;
        target.see_5 = null;
    }
}
