/*
 * Connects each widget field of UserDetailActivity to the view with the matching resource id in
 * the given source, and later clears those fields again. bind looks up every id with
 * findRequiredView. It then casts the result to the field's declared type with castView, except
 * for the four plain View separators, which are stored as found. unbind sets the same twenty-three
 * fields back to null, so the fields are only usable between a bind call and the next unbind.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * Generic in T so the same binder serves UserDetailActivity and any subclass of it, writing
 * straight into fields that are package-visible from this package.
 */
public class UserDetailActivity$$ViewBinder<T extends com.velnofen.youyi.activity.UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. Each description string is what the finder
   * reports when an id is absent or the view has the wrong type, so a layout missing any of these
   * ids makes binding fail instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_public, "field 'go_public'");
    target.go_public = finder.castView(view, R.id.go_public, "field 'go_public'");
    view = finder.findRequiredView(source, R.id.see_more, "field 'see_more'");
    target.see_more = finder.castView(view, R.id.see_more, "field 'see_more'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    view = finder.findRequiredView(source, R.id.layout_num_3, "field 'layout_num_3'");
    target.layout_num_3 = finder.castView(view, R.id.layout_num_3, "field 'layout_num_3'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.cope, "field 'cope'");
    target.cope = finder.castView(view, R.id.cope, "field 'cope'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.layout_num_1, "field 'layout_num_1'");
    target.layout_num_1 = finder.castView(view, R.id.layout_num_1, "field 'layout_num_1'");
    view = finder.findRequiredView(source, R.id.my_self_content, "field 'my_self_content'");
    target.my_self_content = finder.castView(view, R.id.my_self_content, "field 'my_self_content'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
    target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
    view = finder.findRequiredView(source, R.id.icon_up_down, "field 'icon_up_down'");
    target.icon_up_down = finder.castView(view, R.id.icon_up_down, "field 'icon_up_down'");
    view = finder.findRequiredView(source, R.id.layout_1, "field 'layout_1'");
    target.layout_1 = finder.castView(view, R.id.layout_1, "field 'layout_1'");
    // view_3 and the other separator fields are typed View, so the found view is assigned without
    // a cast. Each lookup is independent of the others, so their order does not matter.
    view = finder.findRequiredView(source, R.id.view_3, "field 'view_3'");
    target.view_3 = view;
    view = finder.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_2 = view;
    view = finder.findRequiredView(source, R.id.view_4, "field 'view_4'");
    target.view_4 = view;
    view = finder.findRequiredView(source, R.id.layout_2, "field 'layout_2'");
    target.layout_2 = finder.castView(view, R.id.layout_2, "field 'layout_2'");
    view = finder.findRequiredView(source, R.id.layout_3, "field 'layout_3'");
    target.layout_3 = finder.castView(view, R.id.layout_3, "field 'layout_3'");
    view = finder.findRequiredView(source, R.id.layout_4, "field 'layout_4'");
    target.layout_4 = finder.castView(view, R.id.layout_4, "field 'layout_4'");
    view = finder.findRequiredView(source, R.id.layout_num_2, "field 'layout_num_2'");
    target.layout_num_2 = finder.castView(view, R.id.layout_num_2, "field 'layout_num_2'");
    view = finder.findRequiredView(source, R.id.layout_num_4, "field 'layout_num_4'");
    target.layout_num_4 = finder.castView(view, R.id.layout_num_4, "field 'layout_num_4'");
    view = finder.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_1 = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Dropping the references lets the views go with the layout. Nothing else needs undoing here,
   * since bind set no listeners.
   */
  @Override public void unbind(T target) {
    target.go_public = null;
    target.see_more = null;
    target.hospital = null;
    target.layout_num_3 = null;
    target.weixin = null;
    target.cope = null;
    target.message = null;
    target.name = null;
    target.layout_num_1 = null;
    target.my_self_content = null;
    target.user_img = null;
    target.icon_up_down = null;
    target.layout_1 = null;
    target.view_3 = null;
    target.view_2 = null;
    target.view_4 = null;
    target.layout_2 = null;
    target.layout_3 = null;
    target.layout_4 = null;
    target.layout_num_2 = null;
    target.layout_num_4 = null;
    target.view_1 = null;
    target.listView = null;
  }
}
