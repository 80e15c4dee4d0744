/*
 * Binds six views of the team screen into the activity's fields when ButterKnife binds it: four
 * text views showing the support text, count, tags and name, plus the time, and the XListView.
 * Each id is a required lookup, so a layout lacking any of them fails during binding. Each view is
 * then cast to its field's declared type, and the quoted field name appears in any error message.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class ComeOnTeamActivity$$ViewBinder<T extends ComeOnTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comeon_test, "field 'comeon_test'");
    target.comeon_test = finder.castView(view, R.id.comeon_test, "field 'comeon_test'");
    view = finder.findRequiredView(source, R.id.comeon_num, "field 'comeon_num'");
    target.comeon_num = finder.castView(view, R.id.comeon_num, "field 'comeon_num'");
    view = finder.findRequiredView(source, R.id.video_tit, "field 'video_tit'");
    target.video_tit = finder.castView(view, R.id.video_tit, "field 'video_tit'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'video_name'");
    target.video_name = finder.castView(view, R.id.video_name, "field 'video_name'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.video_time, "field 'video_time'");
    target.video_time = finder.castView(view, R.id.video_time, "field 'video_time'");
  }

  /**
   * Nulls all six bound fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.comeon_test = null;
    target.comeon_num = null;
    target.video_tit = null;
    target.video_name = null;
    target.listView = null;
    target.video_time = null;
  }
}
