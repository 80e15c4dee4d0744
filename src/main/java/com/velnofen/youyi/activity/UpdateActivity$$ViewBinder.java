/*
 * Generated Butter Knife binder for UpdateActivity. bind looks up the message text, the close area
 * and the confirm button by id in the source and assigns each to the target's field, failing on
 * any missing view. unbind sets all three fields back to null.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velnofen.youyi.R;

// Generated code from Butter Knife. Do not modify!
public class UpdateActivity$$ViewBinder<T extends com.velnofen.youyi.activity.UpdateActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ture_text, "field 'ture_text'");
    target.ture_text = finder.castView(view, R.id.ture_text, "field 'ture_text'");
    view = finder.findRequiredView(source, R.id.close_layout, "field 'close_layout'");
    target.close_layout = finder.castView(view, R.id.close_layout, "field 'close_layout'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
  }

  @Override public void unbind(T target) {
    target.ture_text = null;
    target.close_layout = null;
    target.confirm = null;
  }
}
