/*
 * Shows meeting cards in video_item rows: cover image, title, host, open time and four counters,
 * each counter paired with a glyph in the inherited iconfont typeface. Counts pass through
 * Utils.getNum before display, and the open time passes through Utils.ToDate. Tapping a card opens
 * MeetingActivity with the meeting id when getLogin() returns 1. Otherwise it shows a short log-in
 * prompt and opens LoginActivity instead.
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
import com.velnofen.youyi.activity.LoginActivity;
import com.velnofen.youyi.activity.MeetingActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.LastMeetData;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

public class MeetAdapter extends BaseListAdapter<LastMeetData> {
	public MeetAdapter(Context mContext, List<LastMeetData> list) {
		super(mContext, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final LastMeetData item = list.get(position);
		if (convertView == null) {
			convertView = createView(R.layout.video_item);
		}
		setData(item, convertView);
		return convertView;
	}

	/**
	 * 加载数据
	 * 
	 */
	private void setData(final LastMeetData item, View convertView) {
		RelativeLayout layout = (RelativeLayout) ButterKnife.findById(convertView, R.id.layout);
		ImageView video_img = (ImageView) ButterKnife.findById(convertView, R.id.video_img);
		TextView isfree = (TextView) ButterKnife.findById(convertView, R.id.isfree);
		TextView title = (TextView) ButterKnife.findById(convertView, R.id.title);
		TextView content = (TextView) ButterKnife.findById(convertView, R.id.content);
		TextView time = (TextView) ButterKnife.findById(convertView, R.id.time);
		TextView icon_look = (TextView) ButterKnife.findById(convertView, R.id.icon_look);
		TextView look_num = (TextView) ButterKnife.findById(convertView, R.id.look_num);
		TextView icon_zan = (TextView) ButterKnife.findById(convertView, R.id.icon_zan);
		TextView zan_num = (TextView) ButterKnife.findById(convertView, R.id.zan_num);
		TextView icon_collect = (TextView) ButterKnife.findById(convertView, R.id.icon_collect);
		TextView look_collect = (TextView) ButterKnife.findById(convertView, R.id.look_collect);
		TextView icon_message = (TextView) ButterKnife.findById(convertView, R.id.icon_message);
		TextView message_num = (TextView) ButterKnife.findById(convertView, R.id.message_num);

		// The isfree tag is hidden on every meeting row.
		isfree.setVisibility(View.GONE);
		icon_look.setTypeface(iconfont);
		icon_zan.setTypeface(iconfont);
		icon_collect.setTypeface(iconfont);
		icon_message.setTypeface(iconfont);

		// All four counters are written on each bind; how they are formatted is left to
		// Utils.getNum.
		look_num.setText(Utils.getNum(item.viewCount));
		zan_num.setText(Utils.getNum(item.praiseCount));
		look_collect.setText(Utils.getNum(item.collectCount));
		message_num.setText(Utils.getNum(item.commentCount));

		// A null cover passes an empty string instead of a path prefixed with Constant.HTTP_API.
		// default_news is the drawable resource handed to the load options.
		ImageLoader.getInstance().displayImage(
				item.cover != null ? Constant.HTTP_API + item.cover : "",
				video_img, ImageLoadOptions.getDefaultOptions(R.drawable.default_news));

		title.setText(item.title);
		// Title and host are set on each bind, so a recycled row never keeps the previous
		// meeting's text.
		content.setText("主办方：" + item.hostName);
		
		// If openDatetime cannot be converted, the exception is logged and the time is left
		// empty, so a recycled row does not show the previous meeting's time.
		try {
			time.setText("召开时间：" + Utils.ToDate(item.openDatetime));
		} catch (Exception e) {
			e.printStackTrace();
			time.setText("");
		}
		
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login state is read when the row is tapped, not when it is bound. A user who
				// logs in later can therefore open rows already on screen without a rebind.
				if (getLogin() == 1) {
					Intent intent = new Intent();
					intent.setClass(mContext, MeetingActivity.class);
					intent.putExtra("id", item.id);
					mContext.startActivity(intent);
				} else {
					AppToast.toastShortMessage(mContext, "请先登录");
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
	}
}
