/*
 * Connects VideoDetailActivity's view fields to the inflated layout and later releases them. bind
 * looks up 22 ids in the source, casts each found view to its field's type and stores it on the
 * target; unbind sets the same 22 fields back to null. The activity's onCreate reaches bind
 * through ButterKnife.bind after setContentView, so the layout must already be inflated, and no
 * bound field may be used after unbind until bind runs again.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws, with the quoted field description in its message, when the id is
   * absent from the source, so a layout missing any of these ids fails during binding instead of
   * leaving a null field behind; castView fails in the same way when the found view doesn't match
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to the matching castView call.
    View view;
    view = finder.findRequiredView(source, R.id.video_top_layout, "field 'video_top_layout'");
    target.video_top_layout = finder.castView(view, R.id.video_top_layout, "field 'video_top_layout'");
    view = finder.findRequiredView(source, R.id.courseware_tab_1, "field 'courseware_tab_1'");
    target.courseware_tab_1 = finder.castView(view, R.id.courseware_tab_1, "field 'courseware_tab_1'");
    view = finder.findRequiredView(source, R.id.scr_layout, "field 'scr_layout'");
    target.scr_layout = finder.castView(view, R.id.scr_layout, "field 'scr_layout'");
    view = finder.findRequiredView(source, R.id.collection, "field 'collection'");
    target.collection = finder.castView(view, R.id.collection, "field 'collection'");
    view = finder.findRequiredView(source, R.id.courseware_tab_2, "field 'courseware_tab_2'");
    target.courseware_tab_2 = finder.castView(view, R.id.courseware_tab_2, "field 'courseware_tab_2'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.comments_num, "field 'comments_num'");
    target.comments_num = finder.castView(view, R.id.comments_num, "field 'comments_num'");
    view = finder.findRequiredView(source, R.id.icon_zan, "field 'icon_zan'");
    target.icon_zan = finder.castView(view, R.id.icon_zan, "field 'icon_zan'");
    view = finder.findRequiredView(source, R.id.zan_num, "field 'zan_num'");
    target.zan_num = finder.castView(view, R.id.zan_num, "field 'zan_num'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'pay_type'");
    target.pay_type = finder.castView(view, R.id.pay_type, "field 'pay_type'");
    view = finder.findRequiredView(source, R.id.courseware_layout, "field 'courseware_layout'");
    target.courseware_layout = finder.castView(view, R.id.courseware_layout, "field 'courseware_layout'");
    view = finder.findRequiredView(source, R.id.icon_collect, "field 'icon_collect'");
    target.icon_collect = finder.castView(view, R.id.icon_collect, "field 'icon_collect'");
    view = finder.findRequiredView(source, R.id.collection_num, "field 'collection_num'");
    target.collection_num = finder.castView(view, R.id.collection_num, "field 'collection_num'");
    view = finder.findRequiredView(source, R.id.zan_layout, "field 'zan_layout'");
    target.zan_layout = finder.castView(view, R.id.zan_layout, "field 'zan_layout'");
    view = finder.findRequiredView(source, R.id.comeon, "field 'comeon'");
    target.comeon = finder.castView(view, R.id.comeon, "field 'comeon'");
    view = finder.findRequiredView(source, R.id.collection_layout, "field 'collection_layout'");
    target.collection_layout = finder.castView(view, R.id.collection_layout, "field 'collection_layout'");
    view = finder.findRequiredView(source, R.id.see_layout, "field 'see_layout'");
    target.see_layout = finder.castView(view, R.id.see_layout, "field 'see_layout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    view = finder.findRequiredView(source, R.id.see_num, "field 'see_num'");
    target.see_num = finder.castView(view, R.id.see_num, "field 'see_num'");
    view = finder.findRequiredView(source, R.id.cover_img, "field 'cover_img'");
    target.cover_img = finder.castView(view, R.id.cover_img, "field 'cover_img'");
    view = finder.findRequiredView(source, R.id.icon_look, "field 'icon_look'");
    target.icon_look = finder.castView(view, R.id.icon_look, "field 'icon_look'");
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    target.zan = finder.castView(view, R.id.zan, "field 'zan'");
  }

  /**
   * Clears every field that bind set. Afterwards the activity's handler messages and click paths
   * that touch these views would meet null references until bind is called again.
   */
  @Override public void unbind(T target) {
    target.video_top_layout = null;
    target.courseware_tab_1 = null;
    target.scr_layout = null;
    target.collection = null;
    target.courseware_tab_2 = null;
    target.title_layout = null;
    target.comments_num = null;
    target.icon_zan = null;
    target.zan_num = null;
    target.pay_type = null;
    target.courseware_layout = null;
    target.icon_collect = null;
    target.collection_num = null;
    target.zan_layout = null;
    target.comeon = null;
    target.collection_layout = null;
    target.see_layout = null;
    target.bottom_layout = null;
    target.see_num = null;
    target.cover_img = null;
    target.icon_look = null;
    target.zan = null;
  }
}
