/*
 * Copies three required views from the source into the target activity's input_mes, close_layout
 * and text_edit fields, each looked up by its resource id and cast to the field's type. unbind
 * sets the same three fields back to null so the activity stops holding them.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class PopMessageActivity$$ViewBinder<T extends PopMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_mes, "field 'input_mes'");
    target.input_mes = finder.castView(view, R.id.input_mes, "field 'input_mes'");
    view = finder.findRequiredView(source, R.id.close_layout, "field 'close_layout'");
    target.close_layout = finder.castView(view, R.id.close_layout, "field 'close_layout'");
    view = finder.findRequiredView(source, R.id.text_edit, "field 'text_edit'");
    target.text_edit = finder.castView(view, R.id.text_edit, "field 'text_edit'");
  }

  @Override public void unbind(T target) {
    target.input_mes = null;
    target.close_layout = null;
    target.text_edit = null;
  }
}
