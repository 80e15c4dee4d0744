/*
 * Binds four views of VideoDetail2Activity's layout to its fields by resource id and clears them
 * again: bind looks each id up as a required view and casts it to the field's type, and unbind
 * sets the same four fields back to null.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class VideoDetail2Activity$$ViewBinder<T extends VideoDetail2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up with findRequiredView, so a layout that lacks any of the four fails
    // inside bind instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.courseware_tab_1, "field 'courseware_tab_1'");
    target.courseware_tab_1 = finder.castView(view, R.id.courseware_tab_1, "field 'courseware_tab_1'");
    view = finder.findRequiredView(source, R.id.courseware_layout, "field 'courseware_layout'");
    target.courseware_layout = finder.castView(view, R.id.courseware_layout, "field 'courseware_layout'");
    view = finder.findRequiredView(source, R.id.courseware_tab_2, "field 'courseware_tab_2'");
    target.courseware_tab_2 = finder.castView(view, R.id.courseware_tab_2, "field 'courseware_tab_2'");
    view = finder.findRequiredView(source, R.id.comments_num, "field 'comments_num'");
    target.comments_num = finder.castView(view, R.id.comments_num, "field 'comments_num'");
  }

  @Override public void unbind(T target) {
    target.courseware_tab_1 = null;
    target.courseware_layout = null;
    target.courseware_tab_2 = null;
    target.comments_num = null;
  }
}
