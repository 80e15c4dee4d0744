/*
 * Binds the twelve annotated view fields of a UserVideoActivity to views in a layout, and later
 * clears them. bind looks up each id in the source and casts the result to the field's declared
 * type; unbind sets every field back to null so the activity no longer holds the views.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class UserVideoActivity$$ViewBinder<T extends UserVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so it fails at bind time if an id is absent from the source
   * rather than leaving a null field. The quoted field name is the text used in that failure
   * message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_type, "field 'user_type'");
    target.user_type = finder.castView(view, R.id.user_type, "field 'user_type'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    view = finder.findRequiredView(source, R.id.yes_1, "field 'yes_1'");
    target.yes_1 = finder.castView(view, R.id.yes_1, "field 'yes_1'");
    view = finder.findRequiredView(source, R.id.beizhu, "field 'beizhu'");
    target.beizhu = finder.castView(view, R.id.beizhu, "field 'beizhu'");
    view = finder.findRequiredView(source, R.id.video_type, "field 'video_type'");
    target.video_type = finder.castView(view, R.id.video_type, "field 'video_type'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
    target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
    view = finder.findRequiredView(source, R.id.yes_2, "field 'yes_2'");
    target.yes_2 = finder.castView(view, R.id.yes_2, "field 'yes_2'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'video_name'");
    target.video_name = finder.castView(view, R.id.video_name, "field 'video_name'");
  }

  /**
   * Nulls the same twelve fields that bind assigned. After this, any code touching them, such as
   * the button repaint in the activity's handler, would see null.
   */
  @Override public void unbind(T target) {
    target.user_type = null;
    target.hospital = null;
    target.yes_1 = null;
    target.beizhu = null;
    target.video_type = null;
    target.user_img = null;
    target.yes_2 = null;
    target.name = null;
    target.message = null;
    target.no = null;
    target.edit = null;
    target.video_name = null;
  }
}
