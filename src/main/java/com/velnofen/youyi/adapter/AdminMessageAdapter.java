/*
 * Shows a chat-style list of admin messages, picking one of two row layouts from each message's
 * send type. createViewByType and setData apply the same test, so the layout inflated for a row
 * always matches the branch that fills it. A null or 0 send type gets my_message_item_right with
 * the sender's avatar; any other value gets my_message_item_lift with an empty avatar URI.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.MyAdminMessageDetail;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

public class AdminMessageAdapter extends BaseListAdapter<MyAdminMessageDetail> {
    private int uid;
    private String TAG="AdminMessageAdapter";

    public AdminMessageAdapter(Context context, List<MyAdminMessageDetail> list,int uid) {
        super(context, list);
        this.uid = uid;
    }

    private View createViewByType(Integer sendtype) {
        if (sendtype == null || sendtype == 0) {
            return createView(R.layout.my_message_item_right);
        } else {
            return createView(R.layout.my_message_item_lift);
        }
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final MyAdminMessageDetail item = list.get(position);

        // A new row is inflated on every call instead of reusing convertView, since a recycled row
        // may carry the other of the two layouts.
        convertView = createViewByType(item.sendType);

        setData(item, convertView);

        return convertView;
    }

    private void setData(final MyAdminMessageDetail item, View convertView) {
        if (item.sendType == null || item.sendType == 0) {
            ImageView user_img = ButterKnife.findById(convertView, R.id.user_img);
            TextView message = ButterKnife.findById(convertView, R.id.message);
            TextView time = ButterKnife.findById(convertView, R.id.time);
            // The avatar path is prefixed with Constant.HTTP_API when present, and the header
            // options are sized 21dp and take the logged-in user's role from getUser().
            ImageLoader.getInstance().displayImage(item.fHeader != null ? Constant.HTTP_API + item.fHeader : "", user_img, ImageLoadOptions.getHeaderOptionsOther(PixelUtil.dp2px(21), getUser().userRole));
            // Both branches format sendDt with Utils.ToString and show msg unchanged.
            time.setText(Utils.ToString(item.sendDt));
            message.setText(item.msg);
        } else {
            ImageView user_img = ButterKnife.findById(convertView, R.id.user_img);
            TextView message = ButterKnife.findById(convertView, R.id.message);
            TextView time = ButterKnife.findById(convertView, R.id.time);
            // Other send types pass an empty URI with the plain 21dp header options, so fHeader is
            // not used for them.
            ImageLoader.getInstance().displayImage("", user_img, ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(21)));
            time.setText(Utils.ToString(item.sendDt));
            message.setText(item.msg);
        }
    }

}
