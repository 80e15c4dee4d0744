/*
 * ButterKnife binder for MyMessageListActivity: bind resolves eight required views from the source
 * by id, namely four tab radio buttons, three badge text views and the list, and casts each to its
 * field type; unbind nulls the same eight fields. Each lookup and cast pair stands alone, so their
 * order does not matter.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import com.velnofen.youyi.R;

public class MyMessageListActivity$$ViewBinder<T extends com.velnofen.youyi.activity.MyMessageListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // source's layout, so every id here must exist there.
    view = finder.findRequiredView(source, R.id.yuanjiao_3, "field 'yuanjiao_3'");
    target.yuanjiao_3 = finder.castView(view, R.id.yuanjiao_3, "field 'yuanjiao_3'");
    view = finder.findRequiredView(source, R.id.message_tab_3, "field 'message_tab_3'");
    target.message_tab_3 = finder.castView(view, R.id.message_tab_3, "field 'message_tab_3'");
    view = finder.findRequiredView(source, R.id.yuanjiao_4, "field 'yuanjiao_4'");
    target.yuanjiao_4 = finder.castView(view, R.id.yuanjiao_4, "field 'yuanjiao_4'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.message_tab_1, "field 'message_tab_1'");
    target.message_tab_1 = finder.castView(view, R.id.message_tab_1, "field 'message_tab_1'");
    view = finder.findRequiredView(source, R.id.message_tab_2, "field 'message_tab_2'");
    target.message_tab_2 = finder.castView(view, R.id.message_tab_2, "field 'message_tab_2'");
    view = finder.findRequiredView(source, R.id.yuanjiao_1, "field 'yuanjiao_1'");
    target.yuanjiao_1 = finder.castView(view, R.id.yuanjiao_1, "field 'yuanjiao_1'");
    view = finder.findRequiredView(source, R.id.message_tab_4, "field 'message_tab_4'");
    target.message_tab_4 = finder.castView(view, R.id.message_tab_4, "field 'message_tab_4'");
  }

  /**
   * After this the activity holds no view references, and tab clicks or callbacks touching these
   * fields would see null.
   */
  @Override public void unbind(T target) {
    target.yuanjiao_3 = null;
    target.message_tab_3 = null;
    target.yuanjiao_4 = null;
    target.listView = null;
    target.message_tab_1 = null;
    target.message_tab_2 = null;
    target.yuanjiao_1 = null;
    target.message_tab_4 = null;
  }
}
