/*
 * Copies each of MainActivity's thirteen views from the source into the matching field on the
 * target, looking each one up by resource id and casting it to the field's type; unbind sets the
 * same thirteen fields back to null. ButterKnife.bind on the activity goes through this binder, so
 * it has to run after the content view exists or the required lookups fail.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with the quoted field description when the
   * id is missing from the source, and castView then converts the found View to the field's
   * declared type. A view of the wrong class is therefore reported against the same field name.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_subscribe, "field 'icon_subscribe'");
    target.icon_subscribe = finder.castView(view, R.id.icon_subscribe, "field 'icon_subscribe'");
    view = finder.findRequiredView(source, R.id.icon_examination, "field 'icon_examination'");
    target.icon_examination = finder.castView(view, R.id.icon_examination, "field 'icon_examination'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
    target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
    view = finder.findRequiredView(source, R.id.yuanjiao_2, "field 'yuanjiao_2'");
    target.yuanjiao_2 = finder.castView(view, R.id.yuanjiao_2, "field 'yuanjiao_2'");
    view = finder.findRequiredView(source, R.id.icon_callme, "field 'icon_callme'");
    target.icon_callme = finder.castView(view, R.id.icon_callme, "field 'icon_callme'");
    view = finder.findRequiredView(source, R.id.icon_in, "field 'icon_in'");
    target.icon_in = finder.castView(view, R.id.icon_in, "field 'icon_in'");
    view = finder.findRequiredView(source, R.id.user_img_big, "field 'user_img_big'");
    target.user_img_big = finder.castView(view, R.id.user_img_big, "field 'user_img_big'");
    view = finder.findRequiredView(source, R.id.icon_mess, "field 'icon_mess'");
    target.icon_mess = finder.castView(view, R.id.icon_mess, "field 'icon_mess'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.icon_collection, "field 'icon_collection'");
    target.icon_collection = finder.castView(view, R.id.icon_collection, "field 'icon_collection'");
    view = finder.findRequiredView(source, R.id.yuanjiao_1, "field 'yuanjiao_1'");
    target.yuanjiao_1 = finder.castView(view, R.id.yuanjiao_1, "field 'yuanjiao_1'");
    view = finder.findRequiredView(source, R.id.serch_img, "field 'serch_img'");
    target.serch_img = finder.castView(view, R.id.serch_img, "field 'serch_img'");
    view = finder.findRequiredView(source, R.id.zhezhao, "field 'zhezhao'");
    target.zhezhao = finder.castView(view, R.id.zhezhao, "field 'zhezhao'");
  }

  /**
   * Clears every field that bind filled, so the activity stops holding the views after unbinding;
   * any of these fields read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.icon_subscribe = null;
    target.icon_examination = null;
    target.user_img = null;
    target.yuanjiao_2 = null;
    target.icon_callme = null;
    target.icon_in = null;
    target.user_img_big = null;
    target.icon_mess = null;
    target.user_name = null;
    target.icon_collection = null;
    target.yuanjiao_1 = null;
    target.serch_img = null;
    target.zhezhao = null;
  }
}
