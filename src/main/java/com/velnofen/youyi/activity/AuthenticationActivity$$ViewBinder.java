/*
 * Looks up each of the seven views that AuthenticationActivity binds and stores it in the matching
 * field, then clears those fields on unbind. ButterKnife.bind(this) in the activity drives bind,
 * so the layout must already be set when it runs.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is fetched with findRequiredView, which fails with an error naming the quoted
    // field when the id is absent from the layout. castView then converts it to the field's
    // declared type, for example submit to Button and remarks_edit to EditText.
    View view;
    view = finder.findRequiredView(source, R.id.condition, "field 'condition'");
    target.condition = finder.castView(view, R.id.condition, "field 'condition'");
    view = finder.findRequiredView(source, R.id.remarks_over, "field 'remarks_over'");
    target.remarks_over = finder.castView(view, R.id.remarks_over, "field 'remarks_over'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.refuse, "field 'refuse'");
    target.refuse = finder.castView(view, R.id.refuse, "field 'refuse'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.remarks_edit, "field 'remarks_edit'");
    target.remarks_edit = finder.castView(view, R.id.remarks_edit, "field 'remarks_edit'");
    view = finder.findRequiredView(source, R.id.refuse_text, "field 'refuse_text'");
    target.refuse_text = finder.castView(view, R.id.refuse_text, "field 'refuse_text'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views once unbinding is requested.
    target.condition = null;
    target.remarks_over = null;
    target.content = null;
    target.refuse = null;
    target.submit = null;
    target.remarks_edit = null;
    target.refuse_text = null;
  }
}
