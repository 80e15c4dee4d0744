/*
 * Connects ExchangeTelActivity's ten view fields to the views of its inflated layout, and later
 * lets them go. bind looks up each id under source through the finder, casts the view to the
 * field's declared type and assigns it to the target. unbind sets the same ten fields back to
 * null. The two methods must stay in step, so a field added to bind needs a matching null in
 * unbind.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class ExchangeTelActivity$$ViewBinder<T extends com.velnofen.youyi.activity.ExchangeTelActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries the quoted field description when the id
    // is absent from the layout. castView fails the same way when the view's type does not match
    // the field. A layout lacking any of these ids therefore cannot be bound.
    view = finder.findRequiredView(source, R.id.icon_input_two, "field 'icon_input_two'");
    target.icon_input_two = finder.castView(view, R.id.icon_input_two, "field 'icon_input_two'");
    view = finder.findRequiredView(source, R.id.code_have, "field 'code_have'");
    target.code_have = finder.castView(view, R.id.code_have, "field 'code_have'");
    view = finder.findRequiredView(source, R.id.registered, "field 'registered'");
    target.registered = finder.castView(view, R.id.registered, "field 'registered'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.icon_code, "field 'icon_code'");
    target.icon_code = finder.castView(view, R.id.icon_code, "field 'icon_code'");
    view = finder.findRequiredView(source, R.id.edit_pwd_again, "field 'edit_pwd_again'");
    target.edit_pwd_again = finder.castView(view, R.id.edit_pwd_again, "field 'edit_pwd_again'");
    view = finder.findRequiredView(source, R.id.icon_input, "field 'icon_input'");
    target.icon_input = finder.castView(view, R.id.icon_input, "field 'icon_input'");
    view = finder.findRequiredView(source, R.id.icon_phone, "field 'icon_phone'");
    target.icon_phone = finder.castView(view, R.id.icon_phone, "field 'icon_phone'");
  }

  @Override public void unbind(T target) {
    // Clearing every reference lets the views be released while the activity object itself lives
    // on.
    target.icon_input_two = null;
    target.code_have = null;
    target.registered = null;
    target.edit_phone = null;
    target.edit_pwd = null;
    target.edit_code = null;
    target.icon_code = null;
    target.edit_pwd_again = null;
    target.icon_input = null;
    target.icon_phone = null;
  }
}
