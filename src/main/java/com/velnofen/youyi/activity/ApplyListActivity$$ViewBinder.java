/*
 * Wires the seven views that ApplyListActivity marks with @Bind. bind looks each one up by its
 * layout id in the given source, casts it to the field's declared type and stores it in the
 * target. unbind sets the same seven fields back to null. The generated class lives in the
 * activity's package, so it can write the package-private fields directly.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.view.list.XListView;

public class ApplyListActivity$$ViewBinder<T extends ApplyListActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails rather than returning null when the id is absent, and the quoted
		// text names the field in that error; castView likewise reports a view of the wrong type.
		view = finder.findRequiredView(source, R.id.message_tab_3, "field 'message_tab_3'");
		target.message_tab_3 = finder.castView(view, R.id.message_tab_3, "field 'message_tab_3'");
		view = finder.findRequiredView(source, R.id.message_tab_2, "field 'message_tab_2'");
		target.message_tab_2 = finder.castView(view, R.id.message_tab_2, "field 'message_tab_2'");
		view = finder.findRequiredView(source, R.id.message_tab_1, "field 'message_tab_1'");
		target.message_tab_1 = finder.castView(view, R.id.message_tab_1, "field 'message_tab_1'");
		view = finder.findRequiredView(source, R.id.yuanjiao_2, "field 'yuanjiao_2'");
		target.yuanjiao_2 = finder.castView(view, R.id.yuanjiao_2, "field 'yuanjiao_2'");
		view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = finder.castView(view, R.id.listView, "field 'listView'");
		view = finder.findRequiredView(source, R.id.yuanjiao_1, "field 'yuanjiao_1'");
		target.yuanjiao_1 = finder.castView(view, R.id.yuanjiao_1, "field 'yuanjiao_1'");
		view = finder.findRequiredView(source, R.id.yuanjiao_3, "field 'yuanjiao_3'");
		target.yuanjiao_3 = finder.castView(view, R.id.yuanjiao_3, "field 'yuanjiao_3'");
	}

	/**
	 * Clears every field that bind set, so the activity drops its view references after unbinding.
	 */
	@Override public void unbind(T target) {
		target.message_tab_3 = null;
		target.message_tab_2 = null;
		target.message_tab_1 = null;
		target.yuanjiao_2 = null;
		target.listView = null;
		target.yuanjiao_1 = null;
		target.yuanjiao_3 = null;
	}
}
