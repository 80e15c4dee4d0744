/*
 * ButterKnife binder for MyMessageActivity: bind looks up the send icon, message list and input
 * box in the source by id and casts each into the matching target field, and unbind clears those
 * same three fields.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import com.velnofen.youyi.R;

public class MyMessageActivity$$ViewBinder<T extends com.velnofen.youyi.activity.MyMessageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_input, "field 'icon_input'");
    target.icon_input = finder.castView(view, R.id.icon_input, "field 'icon_input'");
    view = finder.findRequiredView(source, R.id.message_list, "field 'message_list'");
    target.message_list = finder.castView(view, R.id.message_list, "field 'message_list'");
    view = finder.findRequiredView(source, R.id.edit_message, "field 'edit_message'");
    target.edit_message = finder.castView(view, R.id.edit_message, "field 'edit_message'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; any use after this, before
   * another bind, sees null.
   */
  @Override public void unbind(T target) {
    target.icon_input = null;
    target.message_list = null;
    target.edit_message = null;
  }
}
