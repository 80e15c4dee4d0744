/*
 * Shows search-history rows in a reusable serch_item layout. Each row holds a SerchHis item's
 * hisField text and its query count, formatted through Utils.getNum with a fixed suffix appended.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.SerchHis;
import com.velnofen.youyi.constant.Utils;

import java.util.List;

public class SerchHisAdapter extends BaseListAdapter<SerchHis> {
    public SerchHisAdapter(Context context, List<SerchHis> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final SerchHis item = list.get(position);
        if (convertView == null) {
            convertView = createView(R.layout.serch_item);
        }
        setData(item, convertView);
        return convertView;
    }


    private void setData(final SerchHis item, View convertView) {
        final TextView serch_name = ButterKnife.findById(convertView, R.id.serch_name);
        final TextView serch_num = ButterKnife.findById(convertView, R.id.serch_num);

        serch_name.setText(item.hisField);
        // intValue() unboxes the count before it is formatted, and concatenating the suffix hands
        // setText a String rather than a number it would read as a resource id.
        serch_num.setText(Utils.getNum(item.hisCount.intValue())+"次查询");
    }
}
