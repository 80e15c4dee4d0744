/*
 * Connects the search screen's view fields to the views in its layout. bind looks up eleven ids in
 * source through the ButterKnife finder and stores each cast view in the matching field of target.
 * unbind clears those same eleven fields, so the target no longer holds the views. Both methods
 * list the same fields, so every field that bind sets is cleared again.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class SerchActivity$$ViewBinder<T extends com.velnofen.youyi.activity.SerchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: when source lacks an id, the finder fails with an error that quotes
   * the given field description rather than leaving the field null. castView then casts to the
   * field's declared type, so a layout view of another type fails here too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_layout, "field 'history_layout'");
    target.history_layout = finder.castView(view, R.id.history_layout, "field 'history_layout'");
    view = finder.findRequiredView(source, R.id.serch_img, "field 'serch_img'");
    target.serch_img = finder.castView(view, R.id.serch_img, "field 'serch_img'");
    view = finder.findRequiredView(source, R.id.hint_layout, "field 'hint_layout'");
    target.hint_layout = finder.castView(view, R.id.hint_layout, "field 'hint_layout'");
    view = finder.findRequiredView(source, R.id.show_more_layout_1, "field 'show_more_layout_1'");
    target.show_more_layout_1 = finder.castView(view, R.id.show_more_layout_1, "field 'show_more_layout_1'");
    view = finder.findRequiredView(source, R.id.icon_up_down_1, "field 'icon_up_down_1'");
    target.icon_up_down_1 = finder.castView(view, R.id.icon_up_down_1, "field 'icon_up_down_1'");
    view = finder.findRequiredView(source, R.id.show_more_layout_2, "field 'show_more_layout_2'");
    target.show_more_layout_2 = finder.castView(view, R.id.show_more_layout_2, "field 'show_more_layout_2'");
    view = finder.findRequiredView(source, R.id.hot_layout, "field 'hot_layout'");
    target.hot_layout = finder.castView(view, R.id.hot_layout, "field 'hot_layout'");
    view = finder.findRequiredView(source, R.id.history_list, "field 'history_list'");
    target.history_list = finder.castView(view, R.id.history_list, "field 'history_list'");
    view = finder.findRequiredView(source, R.id.serch_edit, "field 'serch_edit'");
    target.serch_edit = finder.castView(view, R.id.serch_edit, "field 'serch_edit'");
    view = finder.findRequiredView(source, R.id.see_more_1, "field 'see_more_1'");
    target.see_more_1 = finder.castView(view, R.id.see_more_1, "field 'see_more_1'");
    view = finder.findRequiredView(source, R.id.hot_list, "field 'hot_list'");
    target.hot_list = finder.castView(view, R.id.hot_list, "field 'hot_list'");
  }

  /**
   * Sets every bound field back to null; the target can't use these views again until bind runs
   * once more.
   */
  @Override public void unbind(T target) {
    target.history_layout = null;
    target.serch_img = null;
    target.hint_layout = null;
    target.show_more_layout_1 = null;
    target.icon_up_down_1 = null;
    target.show_more_layout_2 = null;
    target.hot_layout = null;
    target.history_list = null;
    target.serch_edit = null;
    target.see_more_1 = null;
    target.hot_list = null;
  }
}
