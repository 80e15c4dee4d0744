/*
 * Connects MainFirstFragment's view fields to the views of its layout. bind looks up each view by
 * resource id in source and casts it to the field's type, and unbind clears the fields again. Each
 * id and field name here must stay in step with the fragment's @Bind annotations and with the
 * layout.
 */
package com.velnofen.youyi.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class MainFirstFragment$$ViewBinder<T extends MainFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with a message naming the field when the id is absent, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.album_more, "field 'album_more'");
    target.album_more = finder.castView(view, R.id.album_more, "field 'album_more'");
    view = finder.findRequiredView(source, R.id.new_live_more, "field 'new_live_more'");
    target.new_live_more = finder.castView(view, R.id.new_live_more, "field 'new_live_more'");
    view = finder.findRequiredView(source, R.id.new_live_list, "field 'new_live_list'");
    target.new_live_list = finder.castView(view, R.id.new_live_list, "field 'new_live_list'");
    view = finder.findRequiredView(source, R.id.pointGroup, "field 'pointGroup'");
    target.pointGroup = finder.castView(view, R.id.pointGroup, "field 'pointGroup'");
    view = finder.findRequiredView(source, R.id.album_list, "field 'album_list'");
    target.album_list = finder.castView(view, R.id.album_list, "field 'album_list'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    view = finder.findRequiredView(source, R.id.new_activity_more, "field 'new_activity_more'");
    target.new_activity_more = finder.castView(view, R.id.new_activity_more, "field 'new_activity_more'");
    view = finder.findRequiredView(source, R.id.new_activity_list, "field 'new_activity_list'");
    target.new_activity_list = finder.castView(view, R.id.new_activity_list, "field 'new_activity_list'");
  }

  @Override public void unbind(T target) {
    // Clearing all eight references lets the fragment release its views; any use of these fields
    // after unbind sees null.
    target.album_more = null;
    target.new_live_more = null;
    target.new_live_list = null;
    target.pointGroup = null;
    target.album_list = null;
    target.view_pager = null;
    target.new_activity_more = null;
    target.new_activity_list = null;
  }
}
