/*
 * Generated ButterKnife binder that connects the 21 annotated view fields of
 * UserCertificationActivity to views in its inflated layout and later clears them. bind is called
 * with a Finder and a source, for an activity its own window; it looks up each id, casts the view
 * to the field's declared type and assigns it. unbind sets each of those same fields back to null.
 * The field names, ids and types here must stay in step with the @Bind declarations in the
 * activity, since the binder writes those fields directly.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * The generic bound T lets the same binder serve UserCertificationActivity or any subclass, as
 * long as the listed fields stay visible from this package.
 */
public class UserCertificationActivity$$ViewBinder<T extends UserCertificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any one id makes bind fail at that
   * point; the quoted "field '...'" text only names the field in the error ButterKnife reports.
   * Assignments before the failing one will already have been made.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines is independent: find by id, then castView checks the view against the
    // field's type, so a layout widget of a different class fails here rather than later when the
    // activity uses it.
    view = finder.findRequiredView(source, R.id.doctor_layout, "field 'doctor_layout'");
    target.doctor_layout = finder.castView(view, R.id.doctor_layout, "field 'doctor_layout'");
    view = finder.findRequiredView(source, R.id.radio_doctor, "field 'radio_doctor'");
    target.radio_doctor = finder.castView(view, R.id.radio_doctor, "field 'radio_doctor'");
    view = finder.findRequiredView(source, R.id.nurse_degree_photo_lift, "field 'nurse_degree_photo_lift'");
    target.nurse_degree_photo_lift = finder.castView(view, R.id.nurse_degree_photo_lift, "field 'nurse_degree_photo_lift'");
    view = finder.findRequiredView(source, R.id.doctor_certificate_edit, "field 'doctor_certificate_edit'");
    target.doctor_certificate_edit = finder.castView(view, R.id.doctor_certificate_edit, "field 'doctor_certificate_edit'");
    view = finder.findRequiredView(source, R.id.nurse_degree_text_text, "field 'nurse_degree_text_text'");
    target.nurse_degree_text_text = finder.castView(view, R.id.nurse_degree_text_text, "field 'nurse_degree_text_text'");
    view = finder.findRequiredView(source, R.id.doctor_education_text_text, "field 'doctor_education_text_text'");
    target.doctor_education_text_text = finder.castView(view, R.id.doctor_education_text_text, "field 'doctor_education_text_text'");
    view = finder.findRequiredView(source, R.id.doctor_degree_edit, "field 'doctor_degree_edit'");
    target.doctor_degree_edit = finder.castView(view, R.id.doctor_degree_edit, "field 'doctor_degree_edit'");
    view = finder.findRequiredView(source, R.id.nurse_degree_edit, "field 'nurse_degree_edit'");
    target.nurse_degree_edit = finder.castView(view, R.id.nurse_degree_edit, "field 'nurse_degree_edit'");
    view = finder.findRequiredView(source, R.id.nurse_degree_photo, "field 'nurse_degree_photo'");
    target.nurse_degree_photo = finder.castView(view, R.id.nurse_degree_photo, "field 'nurse_degree_photo'");
    view = finder.findRequiredView(source, R.id.doctor_education_photo, "field 'doctor_education_photo'");
    target.doctor_education_photo = finder.castView(view, R.id.doctor_education_photo, "field 'doctor_education_photo'");
    view = finder.findRequiredView(source, R.id.doctor_degree_photo, "field 'doctor_degree_photo'");
    target.doctor_degree_photo = finder.castView(view, R.id.doctor_degree_photo, "field 'doctor_degree_photo'");
    view = finder.findRequiredView(source, R.id.doctor_degree_text_text, "field 'doctor_degree_text_text'");
    target.doctor_degree_text_text = finder.castView(view, R.id.doctor_degree_text_text, "field 'doctor_degree_text_text'");
    view = finder.findRequiredView(source, R.id.radio_nurse, "field 'radio_nurse'");
    target.radio_nurse = finder.castView(view, R.id.radio_nurse, "field 'radio_nurse'");
    view = finder.findRequiredView(source, R.id.nurse_layout, "field 'nurse_layout'");
    target.nurse_layout = finder.castView(view, R.id.nurse_layout, "field 'nurse_layout'");
    view = finder.findRequiredView(source, R.id.doctor_education_photo_lift, "field 'doctor_education_photo_lift'");
    target.doctor_education_photo_lift = finder.castView(view, R.id.doctor_education_photo_lift, "field 'doctor_education_photo_lift'");
    view = finder.findRequiredView(source, R.id.doctor_education_edit, "field 'doctor_education_edit'");
    target.doctor_education_edit = finder.castView(view, R.id.doctor_education_edit, "field 'doctor_education_edit'");
    view = finder.findRequiredView(source, R.id.doctor_certificate_photo, "field 'doctor_certificate_photo'");
    target.doctor_certificate_photo = finder.castView(view, R.id.doctor_certificate_photo, "field 'doctor_certificate_photo'");
    // The id and the field keep the same spelling as the activity's declaration; renaming one side
    // alone breaks the build or the lookup.
    view = finder.findRequiredView(source, R.id.doctor_certiicate_text, "field 'doctor_certiicate_text'");
    target.doctor_certiicate_text = finder.castView(view, R.id.doctor_certiicate_text, "field 'doctor_certiicate_text'");
    view = finder.findRequiredView(source, R.id.doctor_degree_photo_lift, "field 'doctor_degree_photo_lift'");
    target.doctor_degree_photo_lift = finder.castView(view, R.id.doctor_degree_photo_lift, "field 'doctor_degree_photo_lift'");
    // type_group must be assigned here before the activity's onCreate registers its checked-change
    // listener on it, which is why bind runs before that call.
    view = finder.findRequiredView(source, R.id.type_group, "field 'type_group'");
    target.type_group = finder.castView(view, R.id.type_group, "field 'type_group'");
    view = finder.findRequiredView(source, R.id.doctor_certificate_photo_lift, "field 'doctor_certificate_photo_lift'");
    target.doctor_certificate_photo_lift = finder.castView(view, R.id.doctor_certificate_photo_lift, "field 'doctor_certificate_photo_lift'");
  }

  /**
   * Clears exactly the 21 fields bind set, so the activity no longer holds the views after
   * unbinding; any use of them afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.doctor_layout = null;
    target.radio_doctor = null;
    target.nurse_degree_photo_lift = null;
    target.doctor_certificate_edit = null;
    target.nurse_degree_text_text = null;
    target.doctor_education_text_text = null;
    target.doctor_degree_edit = null;
    target.nurse_degree_edit = null;
    target.nurse_degree_photo = null;
    target.doctor_education_photo = null;
    target.doctor_degree_photo = null;
    target.doctor_degree_text_text = null;
    target.radio_nurse = null;
    target.nurse_layout = null;
    target.doctor_education_photo_lift = null;
    target.doctor_education_edit = null;
    target.doctor_certificate_photo = null;
    target.doctor_certiicate_text = null;
    target.doctor_degree_photo_lift = null;
    target.type_group = null;
    target.doctor_certificate_photo_lift = null;
  }
}
