/*
 * Connects FinanceActivity's twelve view fields to the views of its inflated layout, and later
 * releases them. bind looks up each id under source through the finder, casts it to the field's
 * declared type and assigns it; eleven fields become TextViews and money_list becomes the
 * MyListView. unbind sets the same twelve fields back to null. Any field added to bind needs a
 * matching null in unbind, or its view stays referenced.
 */
package com.velnofen.youyi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

public class FinanceActivity$$ViewBinder<T extends com.velnofen.youyi.activity.FinanceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted field description when the id is
    // missing from the layout. castView fails likewise when the found view is not the field's
    // type, so every one of these ids must exist with a matching type.
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
    target.bank_name = finder.castView(view, R.id.bank_name, "field 'bank_name'");
    view = finder.findRequiredView(source, R.id.bank_id, "field 'bank_id'");
    target.bank_id = finder.castView(view, R.id.bank_id, "field 'bank_id'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.yue_shui, "field 'yue_shui'");
    target.yue_shui = finder.castView(view, R.id.yue_shui, "field 'yue_shui'");
    view = finder.findRequiredView(source, R.id.id_card, "field 'id_card'");
    target.id_card = finder.castView(view, R.id.id_card, "field 'id_card'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.bank_num, "field 'bank_num'");
    target.bank_num = finder.castView(view, R.id.bank_num, "field 'bank_num'");
    view = finder.findRequiredView(source, R.id.yue_over, "field 'yue_over'");
    target.yue_over = finder.castView(view, R.id.yue_over, "field 'yue_over'");
    view = finder.findRequiredView(source, R.id.money_list, "field 'money_list'");
    target.money_list = finder.castView(view, R.id.money_list, "field 'money_list'");
    view = finder.findRequiredView(source, R.id.yue_zong, "field 'yue_zong'");
    target.yue_zong = finder.castView(view, R.id.yue_zong, "field 'yue_zong'");
    view = finder.findRequiredView(source, R.id.money_type, "field 'money_type'");
    target.money_type = finder.castView(view, R.id.money_type, "field 'money_type'");
  }

  @Override public void unbind(T target) {
    // Nulling every field lets the views be released while the activity object may still be alive.
    target.hospital = null;
    target.bank_name = null;
    target.bank_id = null;
    target.name = null;
    target.yue_shui = null;
    target.id_card = null;
    target.money = null;
    target.bank_num = null;
    target.yue_over = null;
    target.money_list = null;
    target.yue_zong = null;
    target.money_type = null;
  }
}
