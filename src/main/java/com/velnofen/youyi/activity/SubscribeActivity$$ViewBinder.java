/*
 * Generated Butter Knife binder for SubscribeActivity. bind looks up the search box and the list
 * by id in the given source and assigns them to the target's fields, failing if either view is
 * missing. unbind clears both fields.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velnofen.youyi.R;

// Generated code from Butter Knife. Do not modify!
public class SubscribeActivity$$ViewBinder<T extends com.velnofen.youyi.activity.SubscribeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.serch_edit, "field 'serch_edit'");
    target.serch_edit = finder.castView(view, R.id.serch_edit, "field 'serch_edit'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.serch_edit = null;
    target.listView = null;
  }
}
