/*
 * Attaches the four view fields of a SerchOverActivity to views found by id in the given source,
 * and clears them again in unbind; ButterKnife.bind in the activity's onCreate drives bind.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class SerchOverActivity$$ViewBinder<T extends SerchOverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description, if the id is absent, so each id must
    // exist in the layout; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.serch_img, "field 'serch_img'");
    target.serch_img = finder.castView(view, R.id.serch_img, "field 'serch_img'");
    view = finder.findRequiredView(source, R.id.serch_edit, "field 'serch_edit'");
    target.serch_edit = finder.castView(view, R.id.serch_edit, "field 'serch_edit'");
    view = finder.findRequiredView(source, R.id.serch_num_1, "field 'serch_num_1'");
    target.serch_num_1 = finder.castView(view, R.id.serch_num_1, "field 'serch_num_1'");
    view = finder.findRequiredView(source, R.id.test_type, "field 'test_type'");
    target.test_type = finder.castView(view, R.id.test_type, "field 'test_type'");
  }

  /**
   * Sets every bound field back to null so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.serch_img = null;
    target.serch_edit = null;
    target.serch_num_1 = null;
    target.test_type = null;
  }
}
