/*
 * Renders a private conversation. Messages whose sender fUid equals the uid given at construction
 * use a right-hand layout, and all others use a left-hand layout. Own messages load the avatar
 * with options built from the signed-in user's userRole. Other messages use the plain header
 * options, and tapping their text opens UserDetailActivity for the sender.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.UserDetailActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.MyMessageDetail;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

/**
 * 私信界面 适配器
 */
public class MessageAdapter extends BaseListAdapter<MyMessageDetail> {
    /**
     * The id treated as "self" when choosing a side; it is fixed for the adapter's lifetime.
     */
    private int uid;
    private String TAG = "MessageAdapter";

    public MessageAdapter(Context mContext, List<MyMessageDetail> feedList, int uid) {
        super(mContext, feedList);
        this.uid = uid;
    }

    /**
     * 根据发送者选择模板
     */
    private View createViewByType(Integer fUid) {
        // 自己发送的消息显示在右侧
        if (fUid == uid) {
            // fUid is an Integer that is unboxed for the comparison with the int uid, so values
            // are compared, not references.
            return createView(R.layout.my_message_item_right);
        }
        return createView(R.layout.my_message_item_lift);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        MyMessageDetail feed = list.get(position);
        // convertView is always replaced: a recycled row may hold the other side's layout, so each
        // bind inflates a fresh view.
        convertView = createViewByType(feed.fUid);
        setData(feed, convertView);
        return convertView;
    }

    /**
     * 加载数据
     */
    private void setData(final MyMessageDetail mMessage, View convertView) {
        // Both branches look up the same ids, so both layouts have to define user_img, message and
        // time.
        if (mMessage.fUid == uid) {
            ImageView user_img = (ImageView) ButterKnife.findById(convertView, R.id.user_img);
            TextView message = (TextView) ButterKnife.findById(convertView, R.id.message);
            TextView time = (TextView) ButterKnife.findById(convertView, R.id.time);

            ImageLoader.getInstance().displayImage(
                    mMessage.fHeader != null ? Constant.HTTP_API + mMessage.fHeader : "", user_img,
                    ImageLoadOptions.getHeaderOptionsOther(PixelUtil.dp2px(21), getUser().userRole));

            time.setText(mMessage.sendDtTxt);
            message.setText(mMessage.msg);
        } else {
            ImageView user_img = (ImageView) ButterKnife.findById(convertView, R.id.user_img);
            TextView message = (TextView) ButterKnife.findById(convertView, R.id.message);
            TextView time = (TextView) ButterKnife.findById(convertView, R.id.time);

            ImageLoader.getInstance().displayImage(
                    mMessage.fHeader != null ? Constant.HTTP_API + mMessage.fHeader : "", user_img,
                    ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(21)));

            time.setText(mMessage.sendDtTxt);
            message.setText(mMessage.msg);
            // Only incoming messages get a click listener. Because views are never recycled here,
            // an own-message row cannot inherit a stale listener.
            message.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, UserDetailActivity.class);
                    intent.putExtra("userId", mMessage.fUid);
                    mContext.startActivity(intent);

                }
            });
        }
    }
}
