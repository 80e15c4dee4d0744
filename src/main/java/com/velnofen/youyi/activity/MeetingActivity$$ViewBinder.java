/*
 * Connects the views of the meeting screen to the matching fields of a MeetingActivity and later
 * releases them. bind looks up each of the 24 ids in source through the Finder, casts each found
 * view to its field's declared type and stores it on target. unbind sets the same 24 fields back
 * to null. bind therefore has to run after the layout holding these ids is in place, and the
 * activity's fields hold views only between the two calls.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * Generic over T so a subclass of MeetingActivity can be bound through the same field assignments,
 * since only fields declared on MeetingActivity are touched.
 */
public class MeetingActivity$$ViewBinder<T extends MeetingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, such as the activity itself or a root view; the
   * finder decides how each id lookup is done against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is stored in its field at
    // once, so reusing it loses nothing.
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent, so a
    // layout missing any of these ids stops binding at the first gap instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.icon_comments, "field 'icon_comments'");
    // castView converts to the field's declared type, e.g. TextView here and RadioButton for the
    // tab buttons; a view of another class makes the cast fail with the same field description.
    target.icon_comments = finder.castView(view, R.id.icon_comments, "field 'icon_comments'");
    view = finder.findRequiredView(source, R.id.say_something, "field 'say_something'");
    target.say_something = finder.castView(view, R.id.say_something, "field 'say_something'");
    view = finder.findRequiredView(source, R.id.comments_num, "field 'comments_num'");
    target.comments_num = finder.castView(view, R.id.comments_num, "field 'comments_num'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.meeting_tab_1, "field 'meeting_tab_1'");
    target.meeting_tab_1 = finder.castView(view, R.id.meeting_tab_1, "field 'meeting_tab_1'");
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottom_text'");
    target.bottom_text = finder.castView(view, R.id.bottom_text, "field 'bottom_text'");
    view = finder.findRequiredView(source, R.id.meeting_tab_2, "field 'meeting_tab_2'");
    target.meeting_tab_2 = finder.castView(view, R.id.meeting_tab_2, "field 'meeting_tab_2'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.zan_layout, "field 'zan_layout'");
    target.zan_layout = finder.castView(view, R.id.zan_layout, "field 'zan_layout'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = finder.castView(view, R.id.comment_layout, "field 'comment_layout'");
    view = finder.findRequiredView(source, R.id.icon_look, "field 'icon_look'");
    target.icon_look = finder.castView(view, R.id.icon_look, "field 'icon_look'");
    view = finder.findRequiredView(source, R.id.collection, "field 'collection'");
    target.collection = finder.castView(view, R.id.collection, "field 'collection'");
    view = finder.findRequiredView(source, R.id.zan_num, "field 'zan_num'");
    target.zan_num = finder.castView(view, R.id.zan_num, "field 'zan_num'");
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    target.zan = finder.castView(view, R.id.zan, "field 'zan'");
    view = finder.findRequiredView(source, R.id.bottom_time_text, "field 'bottom_time_text'");
    target.bottom_time_text = finder.castView(view, R.id.bottom_time_text, "field 'bottom_time_text'");
    view = finder.findRequiredView(source, R.id.collection_layout, "field 'collection_layout'");
    target.collection_layout = finder.castView(view, R.id.collection_layout, "field 'collection_layout'");
    view = finder.findRequiredView(source, R.id.cover_img, "field 'cover_img'");
    target.cover_img = finder.castView(view, R.id.cover_img, "field 'cover_img'");
    view = finder.findRequiredView(source, R.id.meeting_tab_3, "field 'meeting_tab_3'");
    target.meeting_tab_3 = finder.castView(view, R.id.meeting_tab_3, "field 'meeting_tab_3'");
    view = finder.findRequiredView(source, R.id.see_layout, "field 'see_layout'");
    target.see_layout = finder.castView(view, R.id.see_layout, "field 'see_layout'");
    view = finder.findRequiredView(source, R.id.icon_collect, "field 'icon_collect'");
    target.icon_collect = finder.castView(view, R.id.icon_collect, "field 'icon_collect'");
    // meeting_layout is cast to RadioGroup; MeetingActivity reads its children by index to pick
    // pager pages, so the order of the radio buttons under it matters.
    view = finder.findRequiredView(source, R.id.meeting_layout, "field 'meeting_layout'");
    target.meeting_layout = finder.castView(view, R.id.meeting_layout, "field 'meeting_layout'");
    view = finder.findRequiredView(source, R.id.see_num, "field 'see_num'");
    target.see_num = finder.castView(view, R.id.see_num, "field 'see_num'");
    view = finder.findRequiredView(source, R.id.icon_zan, "field 'icon_zan'");
    target.icon_zan = finder.castView(view, R.id.icon_zan, "field 'icon_zan'");
    view = finder.findRequiredView(source, R.id.collection_num, "field 'collection_num'");
    target.collection_num = finder.castView(view, R.id.collection_num, "field 'collection_num'");
  }

  /**
   * Clears every field bind set, in the same order, so the activity no longer holds references to
   * views of a layout being torn down; afterwards any read of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.icon_comments = null;
    target.say_something = null;
    target.comments_num = null;
    target.type = null;
    target.meeting_tab_1 = null;
    target.bottom_text = null;
    target.meeting_tab_2 = null;
    target.content = null;
    target.zan_layout = null;
    target.comment_layout = null;
    target.icon_look = null;
    target.collection = null;
    target.zan_num = null;
    target.zan = null;
    target.bottom_time_text = null;
    target.collection_layout = null;
    target.cover_img = null;
    target.meeting_tab_3 = null;
    target.see_layout = null;
    target.icon_collect = null;
    target.meeting_layout = null;
    target.see_num = null;
    target.icon_zan = null;
    target.collection_num = null;
  }
}
