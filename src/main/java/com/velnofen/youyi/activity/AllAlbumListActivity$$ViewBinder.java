/*
 * Binds the three views annotated in AllAlbumListActivity. bind looks up each id in the source
 * with findRequiredView and casts the view into the matching target field, and unbind clears the
 * same three fields.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class AllAlbumListActivity$$ViewBinder<T extends AllAlbumListActivity>
		implements ButterKnife.ViewBinder<T> {
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text names the field, so a failed lookup or cast reports which binding broke.
		view = finder.findRequiredView(source, R.id.radio_layout,
				"field 'radio_layout'");
		target.radio_layout = finder.castView(view,
				R.id.radio_layout, "field 'radio_layout'");
		view = finder.findRequiredView(source, R.id.tab_2, "field 'tab_2'");
		target.tab_2 = finder.castView(view, R.id.tab_2,
				"field 'tab_2'");
		view = finder.findRequiredView(source, R.id.tab_1, "field 'tab_1'");
		target.tab_1 = finder.castView(view, R.id.tab_1,
				"field 'tab_1'");
	}

	public void unbind(T target) {
		target.radio_layout = null;
		target.tab_2 = null;
		target.tab_1 = null;
	}
}
