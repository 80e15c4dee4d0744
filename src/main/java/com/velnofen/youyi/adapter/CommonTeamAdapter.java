/*
 * Binds each SupportList entry to a commeon_team_item row showing an avatar, an authentication
 * badge, a name, a comment and a hospital. Rows are recycled through bindView, so setData rewrites
 * every view and the listener on each bind. Tapping the avatar of a non-anonymous entry opens that
 * author's detail screen, or the current user's own center when the author is the signed-in user.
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
import com.velnofen.youyi.activity.UserCenterActivity;
import com.velnofen.youyi.activity.UserDetailActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.SupportList;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

/**
 * 评论列表 适配器
 */
public class CommonTeamAdapter extends BaseListAdapter<SupportList> {

	public CommonTeamAdapter(Context mContext, List<SupportList> list) {
		super(mContext, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final SupportList item = list.get(position);
		if (convertView == null) {
			// A view is inflated only when the list has none to recycle; otherwise setData
			// overwrites the old row's contents.
			convertView = createView(R.layout.commeon_team_item);
		}
		setData(item, convertView);
		return convertView;
	}

	/**
	 * 加载数据
	 * 
	 */
	private void setData(final SupportList item, View convertView) {
		ImageView user_img = (ImageView) ButterKnife.findById(convertView,
				R.id.user_img);
		ImageView authentication_img = (ImageView) ButterKnife.findById(
				convertView, R.id.authentication_img);
		TextView name_comeon = (TextView) ButterKnife.findById(convertView,
				R.id.name_comeon);
		TextView content = (TextView) ButterKnife.findById(convertView,
				R.id.content);
		TextView hospital = (TextView) ButterKnife.findById(convertView,
				R.id.hospital);
		// The header path is prefixed with Constant.HTTP_API; a null header passes an empty string
		// rather than a path ending in "null". The avatar size is 25 dp converted to pixels.
		ImageLoader
				.getInstance()
				.displayImage(
						item.header != null ? Constant.HTTP_API + item.header
								: "",
						user_img,
						ImageLoadOptions
								.getHeaderOptions(PixelUtil.dp2px(25)));
		// 判断是否认证
		if ((item.role.intValue() & 4) == 4) {
			// Only the bit worth 4 in role decides the badge: role 6 (binary 110) & 4 = 4 shows
			// it, while role 3 (binary 011) & 4 = 0 sets it to GONE, which also frees its space.
			authentication_img.setVisibility(View.VISIBLE);
		} else {
			authentication_img.setVisibility(View.GONE);
		}
		name_comeon.setText(item.name);
		content.setText(item.comment);
		hospital.setText(item.hospital);

		user_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Anonymous entries get a listener that does nothing, so their author cannot be
				// opened.
				if (item.isAnonymous == false) {
					Intent intent = new Intent();
					// Compares the signed-in user's id from getUser() with the entry's author.
					// When they match, the user goes to their own center, and no userId extra is
					// sent.
					if (!getUser().id.equals(item.userId)) {
						intent.setClass(mContext, UserDetailActivity.class);
						intent.putExtra("userId", item.userId);
					} else {
						intent.setClass(mContext, UserCenterActivity.class);
					}
					mContext.startActivity(intent);
				}
			}
		});
	}
}
