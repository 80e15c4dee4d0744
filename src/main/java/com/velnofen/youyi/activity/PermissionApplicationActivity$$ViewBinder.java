package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class PermissionApplicationActivity$$ViewBinder<T extends PermissionApplicationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.video_time, "field 'video_time'");
        target.video_time = (TextView) finder.castView(view, R.id.video_time, "field 'video_time'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.content_text, "field 'content_text'");
        target.content_text = (EditText) finder.castView(view, R.id.content_text, "field 'content_text'");
        view = (View) finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
        target.user_img = (ImageView) finder.castView(view, R.id.user_img, "field 'user_img'");
        view = (View) finder.findRequiredView(source, R.id.input, "field 'input'");
        target.input = (Button) finder.castView(view, R.id.input, "field 'input'");
        view = (View) finder.findRequiredView(source, R.id.video_tit, "field 'video_tit'");
        target.video_tit = (TextView) finder.castView(view, R.id.video_tit, "field 'video_tit'");
        view = (View) finder.findRequiredView(source, R.id.listView_2, "field 'listView_2'");
        target.listView_2 = (ListView) finder.castView(view, R.id.listView_2, "field 'listView_2'");
        view = (View) finder.findRequiredView(source, R.id.video_name, "field 'video_name'");
        target.video_name = (TextView) finder.castView(view, R.id.video_name, "field 'video_name'");
        view = (View) finder.findRequiredView(source, R.id.subscribe_num, "field 'subscribe_num'");
        target.subscribe_num = (TextView) finder.castView(view, R.id.subscribe_num, "field 'subscribe_num'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
        target.subscribe = (TextView) finder.castView(view, R.id.subscribe, "field 'subscribe'");
        view = (View) finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
        target.hospital = (TextView) finder.castView(view, R.id.hospital, "field 'hospital'");
    }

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
