/*
 * Binds sixteen views from MainFirstActivity's layout into the activity's fields and clears them
 * again. `bind` looks up each view by id in `source`, casts it to the field's declared type and
 * assigns it straight to the field. For that reason the fields must be visible inside this
 * package. `unbind` sets the same sixteen fields back to null.
 */
package com.velnofen.youyi.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * The type bound `T extends MainFirstActivity` lets a subclass of the activity reuse this binder,
 * because every assignment goes through the fields it inherits.
 */
public class MainFirstActivity$$ViewBinder<T extends MainFirstActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up the view by its R.id in `source`, then casts it to the type of the
   * field it is assigned to. The quoted text names that field in the error ButterKnife raises when
   * the view is missing or has the wrong type. The order of the pairs has no effect, since each
   * one writes a different field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local `view` is reused for every lookup, so it only holds the view most recently found.
    view = finder.findRequiredView(source, R.id.album_list, "field 'album_list'");
    target.album_list = finder.castView(view, R.id.album_list, "field 'album_list'");
    view = finder.findRequiredView(source, R.id.new_activity_list, "field 'new_activity_list'");
    target.new_activity_list = finder.castView(view, R.id.new_activity_list, "field 'new_activity_list'");
    view = finder.findRequiredView(source, R.id.more_layout_2, "field 'more_layout_2'");
    target.more_layout_2 = finder.castView(view, R.id.more_layout_2, "field 'more_layout_2'");
    view = finder.findRequiredView(source, R.id.sort_text3, "field 'sort_text3'");
    target.sort_text3 = finder.castView(view, R.id.sort_text3, "field 'sort_text3'");
    view = finder.findRequiredView(source, R.id.sort_text2, "field 'sort_text2'");
    target.sort_text2 = finder.castView(view, R.id.sort_text2, "field 'sort_text2'");
    view = finder.findRequiredView(source, R.id.look_layout, "field 'look_layout'");
    target.look_layout = finder.castView(view, R.id.look_layout, "field 'look_layout'");
    view = finder.findRequiredView(source, R.id.album_more, "field 'album_more'");
    target.album_more = finder.castView(view, R.id.album_more, "field 'album_more'");
    view = finder.findRequiredView(source, R.id.pointGroup, "field 'pointGroup'");
    target.pointGroup = finder.castView(view, R.id.pointGroup, "field 'pointGroup'");
    view = finder.findRequiredView(source, R.id.new_live_more, "field 'new_live_more'");
    target.new_live_more = finder.castView(view, R.id.new_live_more, "field 'new_live_more'");
    view = finder.findRequiredView(source, R.id.more_layout_3, "field 'more_layout_3'");
    target.more_layout_3 = finder.castView(view, R.id.more_layout_3, "field 'more_layout_3'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    view = finder.findRequiredView(source, R.id.look_text, "field 'look_text'");
    target.look_text = finder.castView(view, R.id.look_text, "field 'look_text'");
    view = finder.findRequiredView(source, R.id.new_activity_more, "field 'new_activity_more'");
    target.new_activity_more = finder.castView(view, R.id.new_activity_more, "field 'new_activity_more'");
    view = finder.findRequiredView(source, R.id.sort_text1, "field 'sort_text1'");
    target.sort_text1 = finder.castView(view, R.id.sort_text1, "field 'sort_text1'");
    view = finder.findRequiredView(source, R.id.more_layout_1, "field 'more_layout_1'");
    target.more_layout_1 = finder.castView(view, R.id.more_layout_1, "field 'more_layout_1'");
    view = finder.findRequiredView(source, R.id.new_live_list, "field 'new_live_list'");
    target.new_live_list = finder.castView(view, R.id.new_live_list, "field 'new_live_list'");
  }

  /**
   * Nulls every field that `bind` set, so the activity drops its references to the views. Any use
   * of these fields after this call sees null until `bind` runs again.
   */
  @Override public void unbind(T target) {
    target.album_list = null;
    target.new_activity_list = null;
    target.more_layout_2 = null;
    target.sort_text3 = null;
    target.sort_text2 = null;
    target.look_layout = null;
    target.album_more = null;
    target.pointGroup = null;
    target.new_live_more = null;
    target.more_layout_3 = null;
    target.view_pager = null;
    target.look_text = null;
    target.new_activity_more = null;
    target.sort_text1 = null;
    target.more_layout_1 = null;
    target.new_live_list = null;
  }
}
