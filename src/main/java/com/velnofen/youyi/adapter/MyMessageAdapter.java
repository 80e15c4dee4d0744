/*
 * Lists message conversations in message_item_2 rows showing the other party's avatar, name,
 * hospital, latest message text and send time. The yuanjiao view is hidden on every row. Tapping a
 * row opens MyMessageActivity for that conversation.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.MyMessageActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.MyMessage;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

public class MyMessageAdapter extends BaseListAdapter<MyMessage> {
	private int type;

	public MyMessageAdapter(Context mContext, List<MyMessage> list, int type) {
		super(mContext, list);
		this.type = type;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final MyMessage item = list.get(position);
		if (convertView == null) {
			// Rows are recycled; setData rewrites every text, the avatar and the click listener
			// each time.
			convertView = createView(R.layout.message_item_2);
		}
		setData(item, convertView);
		return convertView;
	}

	/**
	 * 加载数据
	 * 
	 */
	private void setData(final MyMessage item, View convertView) {
		RelativeLayout user_mess_layout = (RelativeLayout) ButterKnife
				.findById(convertView, R.id.user_mess_layout);
		ImageView user_img = (ImageView) ButterKnife.findById(convertView,
				R.id.user_img);
		TextView yuanjiao = (TextView) ButterKnife.findById(convertView,
				R.id.yuanjiao);
		TextView name = (TextView) ButterKnife
				.findById(convertView, R.id.name);
		TextView hospital = (TextView) ButterKnife.findById(convertView,
				R.id.hospital);
		TextView yuanwen = (TextView) ButterKnife.findById(convertView,
				R.id.yuanwen);
		TextView time = (TextView) ButterKnife
				.findById(convertView, R.id.time);

		// A null header passes an empty string rather than a path prefixed with Constant.HTTP_API.
		// The image is sized from 25 dp converted to pixels.
		ImageLoader
				.getInstance()
				.displayImage(
						item.header != null ? Constant.HTTP_API
								+ item.header : "", user_img,
						ImageLoadOptions
								.getHeaderOptions(PixelUtil.dp2px(25)));

		yuanjiao.setVisibility(View.GONE);
		name.setText(item.name);
		hospital.setText(item.hospital);
		yuanwen.setText(item.msg);
		time.setText(item.sendDtTxt);

		// The listener captures this bind's item, so a recycled row opens the conversation it
		// currently shows.
		user_mess_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, MyMessageActivity.class);
				// The counterpart's uid is sent under the "id" key.
				intent.putExtra("id", item.uid);
				mContext.startActivity(intent);
			}
		});
	}
}
