/*
 * Copies the eleven widget references that UserAuthenticationActivity declares out of its inflated
 * layout, and later drops them. bind finds each view by id with findRequiredView, then castView
 * converts it to the matching field's type and stores it on target. unbind sets those same fields
 * back to null. ButterKnife.bind(this) in the activity's onCreate reaches bind, so it runs only
 * after setContentView has inflated the layout.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * The type bound lets the binder assign the activity's package-private fields directly on target.
 */
public class UserAuthenticationActivity$$ViewBinder<T extends com.velnofen.youyi.activity.UserAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the exception thrown when the id is absent from the
    // layout. castView uses it in the same way when the view is not of the field's type, such as
    // R.id.edit not being an EditText.
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.user_type, "field 'user_type'");
    target.user_type = finder.castView(view, R.id.user_type, "field 'user_type'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = finder.castView(view, R.id.yes, "field 'yes'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
    target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
    view = finder.findRequiredView(source, R.id.num_type, "field 'num_type'");
    target.num_type = finder.castView(view, R.id.num_type, "field 'num_type'");
  }

  @Override
  public void unbind(T target) {
    target.hospital = null;
    target.edit = null;
    target.name = null;
    target.no = null;
    target.image = null;
    target.user_type = null;
    target.message = null;
    target.num = null;
    target.yes = null;
    target.user_img = null;
    target.num_type = null;
  }
}
