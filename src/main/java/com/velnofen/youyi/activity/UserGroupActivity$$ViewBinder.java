/*
 * Connects the eleven widgets of UserGroupActivity to its fields and releases them again. bind
 * looks up each view by id in source through the finder and casts it to the type of the field it
 * fills. unbind nulls the same eleven fields.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class UserGroupActivity$$ViewBinder<T extends com.velnofen.youyi.activity.UserGroupActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so a layout missing any of these ids makes bind fail before the
		// later fields are set. The quoted text names the field in that error.
		view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
		target.yes = finder.castView(view, R.id.yes, "field 'yes'");
		view = finder.findRequiredView(source, R.id.message, "field 'message'");
		target.message = finder.castView(view, R.id.message, "field 'message'");
		view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
		target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
		view = finder.findRequiredView(source, R.id.condition, "field 'condition'");
		target.condition = finder.castView(view, R.id.condition, "field 'condition'");
		view = finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
		target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
		view = finder.findRequiredView(source, R.id.no, "field 'no'");
		target.no = finder.castView(view, R.id.no, "field 'no'");
		view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = finder.castView(view, R.id.name, "field 'name'");
		view = finder.findRequiredView(source, R.id.user_type, "field 'user_type'");
		target.user_type = finder.castView(view, R.id.user_type, "field 'user_type'");
		view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
		target.edit = finder.castView(view, R.id.edit, "field 'edit'");
		view = finder.findRequiredView(source, R.id.beizhu, "field 'beizhu'");
		target.beizhu = finder.castView(view, R.id.beizhu, "field 'beizhu'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
	}

	@Override
	public void unbind(T target) {
		target.yes = null;
		target.message = null;
		target.hospital = null;
		target.condition = null;
		target.user_img = null;
		target.no = null;
		target.name = null;
		target.user_type = null;
		target.edit = null;
		target.beizhu = null;
		target.content = null;
	}
}
