/*
 * Fills list rows with activity cover images and makes each row open that activity's detail screen
 * for a logged-in user, or the login screen otherwise. bindView inflates activity_item only when
 * no recycled row is given, and setData binds the image and click listener on every call, so a
 * recycled row follows its new item.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.ActivityDetailActivity;
import com.velnofen.youyi.activity.LoginActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.LastActData;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

public class ActivityAdapter extends BaseListAdapter<LastActData> {

	public ActivityAdapter(Context context, List<LastActData> list) {
		super(context, list);

	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final LastActData item = list.get(position);
		if (convertView == null) {
			convertView = createView(R.layout.activity_item);
		}

		setData(item, convertView);

		return convertView;
	}

	private void setData(final LastActData item, View convertView) {
		RelativeLayout layout = ButterKnife.findById(convertView,
				R.id.activity_layout);
		ImageView activity_img = ButterKnife.findById(convertView,
				R.id.activity_img);
		// A null cover passes an empty URI; otherwise the relative path is appended to
		// Constant.HTTP_API, with default_news handed to the display options.
		ImageLoader.getInstance().displayImage(
				item.cover != null ? Constant.HTTP_API + item.cover : "",
				activity_img, ImageLoadOptions.getDefaultOptions(R.drawable.default_news));
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A getLogin() value of 1 counts as logged in; any other value shows a short
				// "please log in first" toast and opens LoginActivity instead of the detail.
				if (getLogin() == 1) {
					Intent intent = new Intent();
					intent.setClass(mContext, ActivityDetailActivity.class);
					// The detail screen receives the item's id under the "id" extra.
					intent.putExtra("id", item.id);
					mContext.startActivity(intent);
				}else {
					AppToast.toastShortMessage(mContext, "请先登录");
					Intent intent = new Intent();
		            intent.setClass(mContext, LoginActivity.class);
		            mContext.startActivity(intent);
				}
			}
		});
	}

}
