/*
 * Binds AllActivityListActivity's radio group and its two tab buttons to their layout views, and
 * nulls them on unbind.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class AllActivityListActivity$$ViewBinder<T extends com.velnofen.youyi.activity.AllActivityListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * All three views are required, and onCreate calls ButterKnife.bind before it wires listeners
     * that use them.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.radio_layout, "field 'radio_layout'");
        target.radio_layout = finder.castView(view, R.id.radio_layout, "field 'radio_layout'");
        view = finder.findRequiredView(source, R.id.tab_1, "field 'tab_1'");
        target.tab_1 = finder.castView(view, R.id.tab_1, "field 'tab_1'");
        view = finder.findRequiredView(source, R.id.tab_2, "field 'tab_2'");
        target.tab_2 = finder.castView(view, R.id.tab_2, "field 'tab_2'");
    }

    /**
     * Clears the same three fields that bind set.
     */
    @Override public void unbind(T target) {
        target.radio_layout = null;
        target.tab_1 = null;
        target.tab_2 = null;
    }
}
