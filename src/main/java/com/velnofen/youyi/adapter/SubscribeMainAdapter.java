/*
 * Renders rows of experts the user has subscribed to, each with avatar, name, hospital and a
 * nested ListView of that expert's latest products. On each bind with products, a fresh
 * VideoAndAblumAdapter over a new list is attached to the inner ListView and its height is fixed
 * from its children; otherwise the inner list is detached and its height reset. The fields mList
 * and madapter are overwritten on every such bind, so they refer only to the most recently bound
 * row. Tapping the user area opens UserPublicActivity with the expert's id.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.UserPublicActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.bean.MySubscribe;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public class SubscribeMainAdapter extends BaseListAdapter<MySubscribe>
{
	/**
	 * Backing list of the inner adapter created by the latest bind that had products; replaced on
	 * each such bind.
	 */
	private List<LastProcData> mList;
	/**
	 * Refers to the inner adapter of the latest bound row with products, not to any fixed row.
	 */
	public VideoAndAblumAdapter madapter;

	public SubscribeMainAdapter(Context context, List<MySubscribe> list)
	{
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent)
	{
		final MySubscribe item = list.get(position);

		if (convertView == null)
		{
			convertView = createView(R.layout.subscribe_mian_item);
		}

		setData(item, convertView);

		return convertView;

	}

	private void setData(final MySubscribe item, View convertView)
	{
		RelativeLayout user_layout = ButterKnife.findById(convertView, R.id.user_layout);

		ImageView user_img = ButterKnife.findById(convertView, R.id.user_img);
		ImageView approve_img = ButterKnife.findById(convertView, R.id.authentication_img);
		TextView name = ButterKnife.findById(convertView, R.id.name);
		TextView icon_in = ButterKnife.findById(convertView, R.id.icon_in);
		TextView hospital = ButterKnife.findById(convertView, R.id.hospital);
		ListView listView = ButterKnife.findById(convertView, R.id.listView);

		String pathImg = (item.header != null) ? Constant.HTTP_API + item.header : "";

		ImageLoader.getInstance().displayImage(pathImg, user_img, ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25)));

		name.setText(item.name);
		// Applies the icon font provided by the base adapter so the text renders as a glyph.
		icon_in.setTypeface(iconfont);
		hospital.setText(item.hospital);

		// A null product list and an empty one both take the else branch.
		if (!CollectionUtils.isNullOrEmpty(item.lastProducts))
		{
			mList = new ArrayList<LastProcData>();
			// The inner adapter starts on an empty list and is filled by addAll afterwards.
			madapter = new VideoAndAblumAdapter(mContext, mList);
			listView.setAdapter(madapter);
			madapter.addAll(item.lastProducts);
			// Runs after addAll so the height is computed from the filled rows; a ListView nested
			// inside a list row needs an explicit height to show all of its items.
			setListViewHeightBasedOnChildren(listView);
		}
		else
		{
			// 复用的行不留上一位专家的产品和高度
			listView.setAdapter(null);
			listView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		// Opens the expert's public page with expId passed under the extra key "id".
		user_layout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(mContext, UserPublicActivity.class);
				intent.putExtra("id", item.expId);
				mContext.startActivity(intent);
			}
		});
	}
}
