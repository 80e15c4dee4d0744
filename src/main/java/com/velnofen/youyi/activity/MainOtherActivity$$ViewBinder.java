/*
 * Looks up each view that MainOtherActivity marks with @Bind in the given source and stores it in
 * the matching field of the target, then clears those fields again in unbind. bind must run before
 * the activity touches any of these fields, which onCreate arranges by calling
 * ButterKnife.bind(this) right after setContentView. Both methods write the fields directly, so
 * the ids and field names here must stay in step with the @Bind declarations.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * The type parameter lets the same binder fill a MainOtherActivity or any subclass; the fields it
 * writes are package-private in the activity, so this class has to stay in the same package.
 */
public class MainOtherActivity$$ViewBinder<T extends com.velnofen.youyi.activity.MainOtherActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.directory_1,
				"field 'directory_1'");
		target.directory_1 = finder.castView(view, R.id.directory_1,
				"field 'directory_1'");
		view = finder.findRequiredView(source, R.id.directory_layout_3,
				"field 'directory_layout_3'");
		target.directory_layout_3 = finder.castView(view,
				R.id.directory_layout_3, "field 'directory_layout_3'");
		view = finder
				.findRequiredView(source, R.id.list_1, "field 'list_1'");
		target.list_1 = finder.castView(view, R.id.list_1, "field 'list_1'");
		view = finder.findRequiredView(source, R.id.unlimited_3,
				"field 'unlimited_3'");
		target.unlimited_3 = finder.castView(view, R.id.unlimited_3,
				"field 'unlimited_3'");
		view = finder.findRequiredView(source, R.id.unlimited_2,
				"field 'unlimited_2'");
		target.unlimited_2 = finder.castView(view, R.id.unlimited_2,
				"field 'unlimited_2'");
		view = finder.findRequiredView(source, R.id.unlimited_layout_3,
				"field 'unlimited_layout_3'");
		target.unlimited_layout_3 = finder.castView(view,
				R.id.unlimited_layout_3, "field 'unlimited_layout_3'");
		view = finder.findRequiredView(source, R.id.directory_3,
				"field 'directory_3'");
		target.directory_3 = finder.castView(view, R.id.directory_3,
				"field 'directory_3'");
		view = finder.findRequiredView(source, R.id.directory_icon_3,
				"field 'directory_icon_3'");
		target.directory_icon_3 = finder.castView(view, R.id.directory_icon_3,
				"field 'directory_icon_3'");
		// The field is an XListView, so the layout element with this id must be an XListView or a
		// subclass, or the cast fails here.
		view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = finder.castView(view, R.id.listView, "field 'listView'");
		view = finder.findRequiredView(source, R.id.pop_layout,
				"field 'pop_layout'");
		target.pop_layout = finder.castView(view, R.id.pop_layout,
				"field 'pop_layout'");
		view = finder
				.findRequiredView(source, R.id.list_2, "field 'list_2'");
		target.list_2 = finder.castView(view, R.id.list_2, "field 'list_2'");
		view = finder.findRequiredView(source, R.id.unlimited_layout_2,
				"field 'unlimited_layout_2'");
		target.unlimited_layout_2 = finder.castView(view,
				R.id.unlimited_layout_2, "field 'unlimited_layout_2'");
		view = finder.findRequiredView(source, R.id.directory_icon_2,
				"field 'directory_icon_2'");
		target.directory_icon_2 = finder.castView(view, R.id.directory_icon_2,
				"field 'directory_icon_2'");
		view = finder.findRequiredView(source, R.id.directory_layout_2,
				"field 'directory_layout_2'");
		target.directory_layout_2 = finder.castView(view,
				R.id.directory_layout_2, "field 'directory_layout_2'");
		view = finder
				.findRequiredView(source, R.id.list_3, "field 'list_3'");
		target.list_3 = finder.castView(view, R.id.list_3, "field 'list_3'");
		view = finder.findRequiredView(source, R.id.directory_icon_1,
				"field 'directory_icon_1'");
		target.directory_icon_1 = finder.castView(view, R.id.directory_icon_1,
				"field 'directory_icon_1'");
		view = finder.findRequiredView(source, R.id.directory_layout_4,
				"field 'directory_layout_4'");
		target.directory_layout_4 = finder.castView(view,
				R.id.directory_layout_4, "field 'directory_layout_4'");
		view = finder.findRequiredView(source, R.id.unlimited_1,
				"field 'unlimited_1'");
		target.unlimited_1 = finder.castView(view, R.id.unlimited_1,
				"field 'unlimited_1'");
		view = finder.findRequiredView(source, R.id.directory_4,
				"field 'directory_4'");
		target.directory_4 = finder.castView(view, R.id.directory_4,
				"field 'directory_4'");
		view = finder.findRequiredView(source, R.id.directory_2,
				"field 'directory_2'");
		target.directory_2 = finder.castView(view, R.id.directory_2,
				"field 'directory_2'");
		view = finder.findRequiredView(source, R.id.unlimited_layout_1,
				"field 'unlimited_layout_1'");
		target.unlimited_layout_1 = finder.castView(view,
				R.id.unlimited_layout_1, "field 'unlimited_layout_1'");
		view = finder.findRequiredView(source, R.id.directory_more,
				"field 'directory_more'");
		target.directory_more = finder.castView(view, R.id.directory_more,
				"field 'directory_more'");
	}

	/**
	 * Sets back to null the same 22 fields that bind writes, so the target stops holding the
	 * views; the activity must not use them again until it is bound again.
	 */
	@Override
	public void unbind(T target) {
		target.directory_1 = null;
		target.directory_layout_3 = null;
		target.list_1 = null;
		target.unlimited_3 = null;
		target.unlimited_2 = null;
		target.unlimited_layout_3 = null;
		target.directory_3 = null;
		target.directory_icon_3 = null;
		target.listView = null;
		target.pop_layout = null;
		target.list_2 = null;
		target.unlimited_layout_2 = null;
		target.directory_icon_2 = null;
		target.directory_layout_2 = null;
		target.list_3 = null;
		target.directory_icon_1 = null;
		target.directory_layout_4 = null;
		target.unlimited_1 = null;
		target.directory_4 = null;
		target.directory_2 = null;
		target.unlimited_layout_1 = null;
		target.directory_more = null;
	}
}
