/*
 * Binds MyCollectionActivity's listView and sub_right fields to the views with those ids in the
 * source; findRequiredView fails when either is missing, and unbind sets both fields to null.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.view.list.XListView;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.sub_right, "field 'sub_right'");
    target.sub_right = finder.castView(view, R.id.sub_right, "field 'sub_right'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.sub_right = null;
  }
}
