/*
 * Wires the contact screen's two tab radio buttons and their radio group into the activity's
 * fields when ButterKnife binds it, and clears the same three fields on unbind. Each id is looked
 * up as a required view, so a layout missing one fails at bind time rather than leaving a null
 * field. The view is then cast to the field's type.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class CallMeDetailActivity$$ViewBinder<T extends CallMeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.callme_tab_2, "field 'callme_tab_2'");
    target.callme_tab_2 = finder.castView(view, R.id.callme_tab_2, "field 'callme_tab_2'");
    view = finder.findRequiredView(source, R.id.callme_tab_1, "field 'callme_tab_1'");
    target.callme_tab_1 = finder.castView(view, R.id.callme_tab_1, "field 'callme_tab_1'");
    view = finder.findRequiredView(source, R.id.callme_layout, "field 'callme_layout'");
    target.callme_layout = finder.castView(view, R.id.callme_layout, "field 'callme_layout'");
  }

  @Override public void unbind(T target) {
    target.callme_tab_2 = null;
    target.callme_tab_1 = null;
    target.callme_layout = null;
  }
}
