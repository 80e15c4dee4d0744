/*
 * Looks up each of the twelve views that CommentListActivity marks with @Bind in the given source
 * and assigns it to the matching field, then clears those same twelve fields on unbind. bind must
 * run before the activity touches any of these fields. Each lookup is a required one, so a missing
 * id fails inside bind rather than leaving a null field. The description string passed with each
 * id names the field for that failure message.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.view.MyListView;

public class CommentListActivity$$ViewBinder<T extends com.velnofen.youyi.activity.CommentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view by id in source, then castView converts it to the field's
   * declared type, TextView or MyListView, which is inferred from the field being assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_tit_text, "field 'video_tit_text'");
    target.video_tit_text = finder.castView(view, R.id.video_tit_text, "field 'video_tit_text'");
    view = finder.findRequiredView(source, R.id.hot_list, "field 'hot_list'");
    target.hot_list = finder.castView(view, R.id.hot_list, "field 'hot_list'");
    view = finder.findRequiredView(source, R.id.hot, "field 'hot'");
    target.hot = finder.castView(view, R.id.hot, "field 'hot'");
    view = finder.findRequiredView(source, R.id.all_list, "field 'all_list'");
    target.all_list = finder.castView(view, R.id.all_list, "field 'all_list'");
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view = finder.findRequiredView(source, R.id.for_me_list, "field 'for_me_list'");
    target.for_me_list = finder.castView(view, R.id.for_me_list, "field 'for_me_list'");
    view = finder.findRequiredView(source, R.id.video_tit, "field 'video_tit'");
    target.video_tit = finder.castView(view, R.id.video_tit, "field 'video_tit'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'video_name'");
    target.video_name = finder.castView(view, R.id.video_name, "field 'video_name'");
    view = finder.findRequiredView(source, R.id.for_me, "field 'for_me'");
    target.for_me = finder.castView(view, R.id.for_me, "field 'for_me'");
    view = finder.findRequiredView(source, R.id.lecturer_list, "field 'lecturer_list'");
    target.lecturer_list = finder.castView(view, R.id.lecturer_list, "field 'lecturer_list'");
    view = finder.findRequiredView(source, R.id.lecturer, "field 'lecturer'");
    target.lecturer = finder.castView(view, R.id.lecturer, "field 'lecturer'");
    view = finder.findRequiredView(source, R.id.video_time, "field 'video_time'");
    target.video_time = finder.castView(view, R.id.video_time, "field 'video_time'");
  }

  /**
   * Nulls every bound field so the target no longer holds its views; none of these fields may be
   * used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.video_tit_text = null;
    target.hot_list = null;
    target.hot = null;
    target.all_list = null;
    target.all = null;
    target.for_me_list = null;
    target.video_tit = null;
    target.video_name = null;
    target.for_me = null;
    target.lecturer_list = null;
    target.lecturer = null;
    target.video_time = null;
  }
}
