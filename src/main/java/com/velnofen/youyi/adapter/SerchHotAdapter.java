/*
 * Shows hot-search rows in a reusable serch_item layout. Each row holds a SerchHot item's hotField
 * text and its query count, formatted through Utils.getNum with a fixed suffix appended.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.SerchHot;
import com.velnofen.youyi.constant.Utils;

import java.util.List;

public class SerchHotAdapter extends BaseListAdapter<SerchHot> {
    public SerchHotAdapter(Context context, List<SerchHot> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final SerchHot item = list.get(position);
        if (convertView == null) {
            convertView = createView(R.layout.serch_item);
        }
        setData(item, convertView);
        return convertView;
    }


    private void setData(final SerchHot item, View convertView) {
        final TextView serch_name = ButterKnife.findById(convertView, R.id.serch_name);
        final TextView serch_num = ButterKnife.findById(convertView, R.id.serch_num);

        serch_name.setText(item.hotField);
        // intValue() unboxes the count before it is formatted, and concatenating the suffix hands
        // setText a String rather than a number it would read as a resource id.
        serch_num.setText(Utils.getNum(item.hotCount.intValue())+"次查询");
    }
}
