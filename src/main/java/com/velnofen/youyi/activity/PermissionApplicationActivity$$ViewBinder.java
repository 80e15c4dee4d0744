/*
 * Wires the views of a PermissionApplicationActivity to its fields and clears them again. bind
 * looks up each view by resource id in source through the ButterKnife finder, casts it to the
 * field's declared type and assigns it. unbind sets the same twelve fields back to null. The
 * binding has to happen before the activity's code reads any of these fields, since until then
 * they are null.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class PermissionApplicationActivity$$ViewBinder<T extends PermissionApplicationActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when source holds no view with the given id, and the quoted field
     * text names the field in that failure. castView then converts the found view to the type of
     * the target field. The single view local is reused for each of the twelve lookups, and each
     * lookup is independent of the others.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_time, "field 'video_time'");
        target.video_time = finder.castView(view, R.id.video_time, "field 'video_time'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.content_text, "field 'content_text'");
        target.content_text = finder.castView(view, R.id.content_text, "field 'content_text'");
        view = finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
        target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
        view = finder.findRequiredView(source, R.id.input, "field 'input'");
        target.input = finder.castView(view, R.id.input, "field 'input'");
        view = finder.findRequiredView(source, R.id.video_tit, "field 'video_tit'");
        target.video_tit = finder.castView(view, R.id.video_tit, "field 'video_tit'");
        view = finder.findRequiredView(source, R.id.listView_2, "field 'listView_2'");
        target.listView_2 = finder.castView(view, R.id.listView_2, "field 'listView_2'");
        view = finder.findRequiredView(source, R.id.video_name, "field 'video_name'");
        target.video_name = finder.castView(view, R.id.video_name, "field 'video_name'");
        view = finder.findRequiredView(source, R.id.subscribe_num, "field 'subscribe_num'");
        target.subscribe_num = finder.castView(view, R.id.subscribe_num, "field 'subscribe_num'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
        target.subscribe = finder.castView(view, R.id.subscribe, "field 'subscribe'");
        view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
        target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    }

    /**
     * Drops the activity's references to every bound view, so code that runs after this must not
     * use these fields.
     */
    @Override public void unbind(T target) {
        target.video_time = null;
        target.name = null;
        target.content_text = null;
        target.user_img = null;
        target.input = null;
        target.video_tit = null;
        target.listView_2 = null;
        target.video_name = null;
        target.subscribe_num = null;
        target.listView = null;
        target.subscribe = null;
        target.hospital = null;
    }
}
