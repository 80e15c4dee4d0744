/*
 * Shows the name of each Column_List entry as one text row of the pop_directory_item layout,
 * reusing a recycled row when the list view supplies one.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.Column_List;

import java.util.List;

public class ColumnAdapter extends BaseListAdapter<Column_List> {
    public ColumnAdapter(Context context, List<Column_List> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final Column_List item = list.get(position);
        // Every row uses the same single layout, so a recycled view can be refilled as is; setData
        // overwrites its only text field on each bind.
        if (convertView == null) {
            convertView = createView(R.layout.pop_directory_item);
        }
        // 将数据设置到ID
        setData(item, convertView);
        return convertView;
    }

    private void setData(final Column_List item, View convertView) {
        TextView unlimited = (TextView) ButterKnife.findById(convertView, R.id.unlimited);
        unlimited.setText(item.name);
    }
}
