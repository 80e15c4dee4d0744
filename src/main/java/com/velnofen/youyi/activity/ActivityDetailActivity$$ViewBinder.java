/*
 * Connects the detail screen's annotated view fields to the views in its inflated layout, and
 * later lets them go. bind looks up each id in source through the Finder, then casts the found
 * view to the declared type of the matching field on target. unbind sets those same fields back to
 * null. bind has to run after the layout exists, because every lookup is required; unbind is its
 * counterpart once the views are no longer needed.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * The binder is generic over the activity type, so it also serves subclasses. It writes the
 * target's fields directly, which only compiles while those fields are not private.
 */
public class ActivityDetailActivity$$ViewBinder<T extends com.velnofen.youyi.activity.ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottom_text'");
    // If the id exists but belongs to a widget of another class, castView throws here, before any
    // later field is bound.
    target.bottom_text = finder.castView(view, R.id.bottom_text, "field 'bottom_text'");
    view = finder.findRequiredView(source, R.id.bottom_time_text, "field 'bottom_time_text'");
    target.bottom_time_text = finder.castView(view, R.id.bottom_time_text, "field 'bottom_time_text'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = finder.castView(view, R.id.comment_layout, "field 'comment_layout'");
    view = finder.findRequiredView(source, R.id.cover_img, "field 'cover_img'");
    target.cover_img = finder.castView(view, R.id.cover_img, "field 'cover_img'");
    view = finder.findRequiredView(source, R.id.activity_tab_1, "field 'activity_tab_1'");
    target.activity_tab_1 = finder.castView(view, R.id.activity_tab_1, "field 'activity_tab_1'");
    view = finder.findRequiredView(source, R.id.icon_look, "field 'icon_look'");
    target.icon_look = finder.castView(view, R.id.icon_look, "field 'icon_look'");
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    target.zan = finder.castView(view, R.id.zan, "field 'zan'");
    view = finder.findRequiredView(source, R.id.activity_tab_2, "field 'activity_tab_2'");
    target.activity_tab_2 = finder.castView(view, R.id.activity_tab_2, "field 'activity_tab_2'");
    view = finder.findRequiredView(source, R.id.say_something, "field 'say_something'");
    target.say_something = finder.castView(view, R.id.say_something, "field 'say_something'");
    view = finder.findRequiredView(source, R.id.icon_comments, "field 'icon_comments'");
    target.icon_comments = finder.castView(view, R.id.icon_comments, "field 'icon_comments'");
    view = finder.findRequiredView(source, R.id.collection_layout, "field 'collection_layout'");
    target.collection_layout = finder.castView(view, R.id.collection_layout, "field 'collection_layout'");
    view = finder.findRequiredView(source, R.id.collection_num, "field 'collection_num'");
    target.collection_num = finder.castView(view, R.id.collection_num, "field 'collection_num'");
    view = finder.findRequiredView(source, R.id.icon_zan, "field 'icon_zan'");
    target.icon_zan = finder.castView(view, R.id.icon_zan, "field 'icon_zan'");
    view = finder.findRequiredView(source, R.id.comments_num, "field 'comments_num'");
    target.comments_num = finder.castView(view, R.id.comments_num, "field 'comments_num'");
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'activity_layout'");
    // This is the RadioGroup that the activity later gives its checked-change listener, so it must
    // be bound before setDate runs.
    target.activity_layout = finder.castView(view, R.id.activity_layout, "field 'activity_layout'");
    view = finder.findRequiredView(source, R.id.zan_num, "field 'zan_num'");
    target.zan_num = finder.castView(view, R.id.zan_num, "field 'zan_num'");
    view = finder.findRequiredView(source, R.id.zan_layout, "field 'zan_layout'");
    target.zan_layout = finder.castView(view, R.id.zan_layout, "field 'zan_layout'");
    view = finder.findRequiredView(source, R.id.collection, "field 'collection'");
    target.collection = finder.castView(view, R.id.collection, "field 'collection'");
    view = finder.findRequiredView(source, R.id.icon_collect, "field 'icon_collect'");
    target.icon_collect = finder.castView(view, R.id.icon_collect, "field 'icon_collect'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.see_num, "field 'see_num'");
    target.see_num = finder.castView(view, R.id.see_num, "field 'see_num'");
    view = finder.findRequiredView(source, R.id.see_layout, "field 'see_layout'");
    target.see_layout = finder.castView(view, R.id.see_layout, "field 'see_layout'");
  }

  @Override
  public void unbind(T target) {
    target.bottom_text = null;
    target.bottom_time_text = null;
    target.comment_layout = null;
    target.cover_img = null;
    target.activity_tab_1 = null;
    target.icon_look = null;
    target.zan = null;
    target.activity_tab_2 = null;
    target.say_something = null;
    target.icon_comments = null;
    target.collection_layout = null;
    target.collection_num = null;
    target.icon_zan = null;
    target.comments_num = null;
    target.activity_layout = null;
    target.zan_num = null;
    target.zan_layout = null;
    target.collection = null;
    target.icon_collect = null;
    target.type = null;
    target.content = null;
    target.see_num = null;
    target.see_layout = null;
  }
}
