/*
 * Copies the activity's layout views into its annotated fields and clears them again. bind looks
 * up each of the 21 ids in the given source through the Finder, casts the found view to the
 * field's declared type and assigns it straight to the activity's package-private field. unbind
 * sets the same 21 fields back to null. bind must run after the layout is in place, since every
 * lookup is required; after unbind the activity holds no view references.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * Generic over T, so one binder serves AlbumDetailActivity and any subclass while writing the
 * fields declared in AlbumDetailActivity. It sits in the same package because those fields have
 * default access.
 */
public class AlbumDetailActivity$$ViewBinder<T extends AlbumDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses findRequiredView for every id, so a layout lacking any of them stops binding with an
   * error that quotes the matching description string, instead of leaving a null field. castView
   * reports a type mismatch with that same string. Assignments run in a fixed order, so a failure
   * partway through leaves the earlier fields set and the later ones unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for each lookup; it only carries the found view from
    // findRequiredView to castView.
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottom_text'");
    target.bottom_text = finder.castView(view, R.id.bottom_text, "field 'bottom_text'");
    view = finder.findRequiredView(source, R.id.collection_layout, "field 'collection_layout'");
    target.collection_layout = finder.castView(view, R.id.collection_layout, "field 'collection_layout'");
    view = finder.findRequiredView(source, R.id.video_tit, "field 'video_tit'");
    target.video_tit = finder.castView(view, R.id.video_tit, "field 'video_tit'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'video_name'");
    target.video_name = finder.castView(view, R.id.video_name, "field 'video_name'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.zan_num, "field 'zan_num'");
    target.zan_num = finder.castView(view, R.id.zan_num, "field 'zan_num'");
    view = finder.findRequiredView(source, R.id.collection, "field 'collection'");
    target.collection = finder.castView(view, R.id.collection, "field 'collection'");
    view = finder.findRequiredView(source, R.id.cover_img, "field 'cover_img'");
    target.cover_img = finder.castView(view, R.id.cover_img, "field 'cover_img'");
    view = finder.findRequiredView(source, R.id.collection_num, "field 'collection_num'");
    target.collection_num = finder.castView(view, R.id.collection_num, "field 'collection_num'");
    view = finder.findRequiredView(source, R.id.see_num, "field 'see_num'");
    target.see_num = finder.castView(view, R.id.see_num, "field 'see_num'");
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    target.zan = finder.castView(view, R.id.zan, "field 'zan'");
    view = finder.findRequiredView(source, R.id.see_layout, "field 'see_layout'");
    target.see_layout = finder.castView(view, R.id.see_layout, "field 'see_layout'");
    view = finder.findRequiredView(source, R.id.zan_layout, "field 'zan_layout'");
    target.zan_layout = finder.castView(view, R.id.zan_layout, "field 'zan_layout'");
    view = finder.findRequiredView(source, R.id.video_list, "field 'video_list'");
    target.video_list = finder.castView(view, R.id.video_list, "field 'video_list'");
    view = finder.findRequiredView(source, R.id.comments_num, "field 'comments_num'");
    target.comments_num = finder.castView(view, R.id.comments_num, "field 'comments_num'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    // castView yields a WebView here, which setDate later configures and loads.
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.icon_collect, "field 'icon_collect'");
    target.icon_collect = finder.castView(view, R.id.icon_collect, "field 'icon_collect'");
    view = finder.findRequiredView(source, R.id.icon_zan, "field 'icon_zan'");
    target.icon_zan = finder.castView(view, R.id.icon_zan, "field 'icon_zan'");
    view = finder.findRequiredView(source, R.id.icon_look, "field 'icon_look'");
    target.icon_look = finder.castView(view, R.id.icon_look, "field 'icon_look'");
    view = finder.findRequiredView(source, R.id.video_time, "field 'video_time'");
    target.video_time = finder.castView(view, R.id.video_time, "field 'video_time'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order. It makes no lookups, so it does not
   * need the source.
   */
  @Override public void unbind(T target) {
    target.bottom_text = null;
    target.collection_layout = null;
    target.video_tit = null;
    target.video_name = null;
    target.content = null;
    target.zan_num = null;
    target.collection = null;
    target.cover_img = null;
    target.collection_num = null;
    target.see_num = null;
    target.zan = null;
    target.see_layout = null;
    target.zan_layout = null;
    target.video_list = null;
    target.comments_num = null;
    target.type = null;
    target.web = null;
    target.icon_collect = null;
    target.icon_zan = null;
    target.icon_look = null;
    target.video_time = null;
  }
}
