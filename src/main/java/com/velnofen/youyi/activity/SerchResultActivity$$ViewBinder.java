/*
 * Attaches the fifteen view fields of a SerchResultActivity to views found by id in the given
 * source, and sets them back to null in unbind. The fields are the search box and icon, the
 * no-result hint, and for each of the three result sections its layout, list, count label and
 * "more" icon.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class SerchResultActivity$$ViewBinder<T extends SerchResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent, so their order has no effect, but every id must be in the layout
   * or findRequiredView throws with the quoted field name. castView casts to the field's declared
   * type, so a view of another kind, such as a serch_list_1 that is not a ListView, fails here at
   * bind time.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The suffixes 1, 2 and 3 group the ids by section: layout, list, count label and more icon
    // share a suffix.
    view = finder.findRequiredView(source, R.id.serch_layout_3, "field 'serch_layout_3'");
    target.serch_layout_3 = finder.castView(view, R.id.serch_layout_3, "field 'serch_layout_3'");
    view = finder.findRequiredView(source, R.id.serch_img, "field 'serch_img'");
    target.serch_img = finder.castView(view, R.id.serch_img, "field 'serch_img'");
    view = finder.findRequiredView(source, R.id.serch_list_2, "field 'serch_list_2'");
    target.serch_list_2 = finder.castView(view, R.id.serch_list_2, "field 'serch_list_2'");
    view = finder.findRequiredView(source, R.id.hint_layout, "field 'hint_layout'");
    target.hint_layout = finder.castView(view, R.id.hint_layout, "field 'hint_layout'");
    view = finder.findRequiredView(source, R.id.icon_more_1, "field 'icon_more_1'");
    target.icon_more_1 = finder.castView(view, R.id.icon_more_1, "field 'icon_more_1'");
    view = finder.findRequiredView(source, R.id.serch_list_3, "field 'serch_list_3'");
    target.serch_list_3 = finder.castView(view, R.id.serch_list_3, "field 'serch_list_3'");
    view = finder.findRequiredView(source, R.id.serch_num_1, "field 'serch_num_1'");
    target.serch_num_1 = finder.castView(view, R.id.serch_num_1, "field 'serch_num_1'");
    view = finder.findRequiredView(source, R.id.serch_num_3, "field 'serch_num_3'");
    target.serch_num_3 = finder.castView(view, R.id.serch_num_3, "field 'serch_num_3'");
    view = finder.findRequiredView(source, R.id.serch_num_2, "field 'serch_num_2'");
    target.serch_num_2 = finder.castView(view, R.id.serch_num_2, "field 'serch_num_2'");
    view = finder.findRequiredView(source, R.id.icon_more_3, "field 'icon_more_3'");
    target.icon_more_3 = finder.castView(view, R.id.icon_more_3, "field 'icon_more_3'");
    view = finder.findRequiredView(source, R.id.serch_list_1, "field 'serch_list_1'");
    target.serch_list_1 = finder.castView(view, R.id.serch_list_1, "field 'serch_list_1'");
    view = finder.findRequiredView(source, R.id.serch_layout_1, "field 'serch_layout_1'");
    target.serch_layout_1 = finder.castView(view, R.id.serch_layout_1, "field 'serch_layout_1'");
    view = finder.findRequiredView(source, R.id.serch_layout_2, "field 'serch_layout_2'");
    target.serch_layout_2 = finder.castView(view, R.id.serch_layout_2, "field 'serch_layout_2'");
    view = finder.findRequiredView(source, R.id.icon_more_2, "field 'icon_more_2'");
    target.icon_more_2 = finder.castView(view, R.id.icon_more_2, "field 'icon_more_2'");
    view = finder.findRequiredView(source, R.id.serch_edit, "field 'serch_edit'");
    target.serch_edit = finder.castView(view, R.id.serch_edit, "field 'serch_edit'");
  }

  /**
   * Clears all fifteen fields so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.serch_layout_3 = null;
    target.serch_img = null;
    target.serch_list_2 = null;
    target.hint_layout = null;
    target.icon_more_1 = null;
    target.serch_list_3 = null;
    target.serch_num_1 = null;
    target.serch_num_3 = null;
    target.serch_num_2 = null;
    target.icon_more_3 = null;
    target.serch_list_1 = null;
    target.serch_layout_1 = null;
    target.serch_layout_2 = null;
    target.icon_more_2 = null;
    target.serch_edit = null;
  }
}
