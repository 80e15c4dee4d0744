/*
 * Generated ButterKnife binder that connects UserPublicActivity's fifteen view fields to the views
 * of its layout. bind looks up each id in the source, casts the view to the field's declared type
 * and stores it on the target. unbind clears those same fields so the activity no longer holds the
 * views. bind must run before any of these fields are read.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class UserPublicActivity$$ViewBinder<T extends com.velnofen.youyi.activity.UserPublicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife fails the bind with an error naming the field from the
   * quoted description when an id is absent from the source, so a layout missing one of these ids
   * stops binding instead of leaving a null field. castView converts to each field's type, e.g.
   * ImageView for user_img and XListView for listView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each found view is only needed until the next
    // line stores its cast result.
    View view;
    view = finder.findRequiredView(source, R.id.icon_message, "field 'icon_message'");
    target.icon_message = finder.castView(view, R.id.icon_message, "field 'icon_message'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.icon_collect, "field 'icon_collect'");
    target.icon_collect = finder.castView(view, R.id.icon_collect, "field 'icon_collect'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mess, "field 'mess'");
    target.mess = finder.castView(view, R.id.mess, "field 'mess'");
    view = finder.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
    target.subscribe = finder.castView(view, R.id.subscribe, "field 'subscribe'");
    view = finder.findRequiredView(source, R.id.icon_zan, "field 'icon_zan'");
    target.icon_zan = finder.castView(view, R.id.icon_zan, "field 'icon_zan'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
    target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    view = finder.findRequiredView(source, R.id.look_num, "field 'look_num'");
    target.look_num = finder.castView(view, R.id.look_num, "field 'look_num'");
    view = finder.findRequiredView(source, R.id.look_collect, "field 'look_collect'");
    target.look_collect = finder.castView(view, R.id.look_collect, "field 'look_collect'");
    view = finder.findRequiredView(source, R.id.message_num, "field 'message_num'");
    target.message_num = finder.castView(view, R.id.message_num, "field 'message_num'");
    view = finder.findRequiredView(source, R.id.user_main, "field 'user_main'");
    target.user_main = finder.castView(view, R.id.user_main, "field 'user_main'");
    view = finder.findRequiredView(source, R.id.icon_look, "field 'icon_look'");
    target.icon_look = finder.castView(view, R.id.icon_look, "field 'icon_look'");
    view = finder.findRequiredView(source, R.id.zan_num, "field 'zan_num'");
    target.zan_num = finder.castView(view, R.id.zan_num, "field 'zan_num'");
  }

  /**
   * Nulls exactly the fields that bind set, one for one; a field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.icon_message = null;
    target.listView = null;
    target.icon_collect = null;
    target.name = null;
    target.mess = null;
    target.subscribe = null;
    target.icon_zan = null;
    target.user_img = null;
    target.hospital = null;
    target.look_num = null;
    target.look_collect = null;
    target.message_num = null;
    target.user_main = null;
    target.icon_look = null;
    target.zan_num = null;
  }
}
