/*
 * Renders a mixed list of LastProcData entries as cards and sends taps to the matching detail
 * screen. bindView picks a layout from the item's diff through createViewByType, then setData
 * looks up that layout's child views by id, fills in counts, cover image, titles and a price tag,
 * and attaches a click listener. The two methods must agree on diff: the album branch reads
 * title_2, so it relies on diff 1 getting the album layout, while diffs 2, 3 and 4 all share the
 * video layout. Every click first checks getLogin(), and any value other than 1 shows a toast and
 * opens LoginActivity instead of the detail screen.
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
import com.velnofen.youyi.activity.AlbumDetailActivity;
import com.velnofen.youyi.activity.LoginActivity;
import com.velnofen.youyi.activity.MeetingActivity;
import com.velnofen.youyi.activity.VideoDetail2Activity;
import com.velnofen.youyi.activity.VideoDetailActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

public class VideoAndAblumAdapter extends BaseListAdapter<LastProcData> {
	public VideoAndAblumAdapter(Context context,
			List<LastProcData> list) {
		super(context, list);
	}

	// diff 1 is an album, every other type uses the video layout
	private View createViewByType(Integer type){
		// type is an Integer compared with 1 by unboxing, so a null diff throws
		// NullPointerException here.
		if(type==1)
			return createView(R.layout.album_item);
		else
			return createView(R.layout.video_item);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call from the item's own diff, so the layout always carries
		// the ids that setData looks up, whatever layout convertView held.
		final LastProcData item =  list.get(position);
		View view=createViewByType(item.diff);
		// For a diff outside 1 to 4, no branch in setData runs and the view is returned with its
		// layout contents unfilled.
		setData(item,view);
		return view;
	}

	// diff 2 and 4 are videos, 1 an album, 3 a meeting
	private void setData(final LastProcData item,View convertView){
		if(item.diff==2||item.diff==4){
			RelativeLayout layout=ButterKnife.findById(convertView, R.id.layout);
			ImageView video_img=ButterKnife.findById(convertView, R.id.video_img);
			TextView isfree=ButterKnife.findById(convertView, R.id.isfree);
			TextView title=ButterKnife.findById(convertView, R.id.title);
			TextView content=ButterKnife.findById(convertView, R.id.content);
			TextView time=ButterKnife.findById(convertView, R.id.time);
			TextView icon_look=ButterKnife.findById(convertView, R.id.icon_look);
			TextView look_num=ButterKnife.findById(convertView, R.id.look_num);
			TextView icon_zan=ButterKnife.findById(convertView, R.id.icon_zan);
			TextView zan_num=ButterKnife.findById(convertView, R.id.zan_num);
			TextView icon_collect=ButterKnife.findById(convertView, R.id.icon_collect);
			TextView look_collect=ButterKnife.findById(convertView, R.id.look_collect);
			TextView icon_message=ButterKnife.findById(convertView, R.id.icon_message);
			TextView message_num=ButterKnife.findById(convertView, R.id.message_num);
			// The four icon labels take the iconfont typeface, while the numbers beside them keep
			// the layout's font.
			icon_look.setTypeface(iconfont);
			icon_zan.setTypeface(iconfont);
			icon_collect.setTypeface(iconfont);
			icon_message.setTypeface(iconfont);
			// Each raw count goes through Utils.getNum before display, and the same four counts
			// fill every card type.
			look_num.setText(Utils.getNum(item.viewCount));
			zan_num.setText(Utils.getNum(item.praiseCount));
			look_collect.setText(Utils.getNum(item.collectCount));
			message_num.setText(Utils.getNum(item.commentCount));
			// A null cover passes an empty string, not Constant.HTTP_API plus "null", which plain
			// string concatenation would produce; default_news is the drawable handed to the load
			// options for video cards.
			ImageLoader.getInstance().displayImage((item.cover!= null ? Constant.HTTP_API+item.cover : ""),
					video_img,ImageLoadOptions.getDefaultOptions(R.drawable.default_news));
			title.setText(item.title);
			// Video cards show hostName and hospName without labels, unlike meeting cards, which
			// prefix the host and format a date.
			content.setText(item.hostName);
			time.setText(item.hospName);
			// paid tag only when not free and the price is non-zero
			if(!item.isFree&&item.price!=0.0){
				isfree.setText("付");
				isfree.setBackgroundColor(mContext.getResources().getColor(R.color.red_pay));
			}else{
				// Reached when isFree is true or price is exactly 0.0: isFree false with price 0.0
				// gets this green tag, and so does isFree true with price 5.
				isfree.setText("免");
				isfree.setBackgroundColor(mContext.getResources().getColor(R.color.green));
			}
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only a getLogin() result of 1 counts as logged in; the check runs at tap
					// time, so logging in later takes effect without rebinding.
					if(getLogin()==1){
						Intent intent=new Intent();
						// A null productType or 0 opens VideoDetailActivity; any other value, for
						// example 1, opens VideoDetail2Activity.
						if(item.productType!=null){
							if(item.productType==0){
								intent.setClass(mContext, VideoDetailActivity.class);
							}else{
								intent.setClass(mContext, VideoDetail2Activity.class);
							}
						}else{
							intent.setClass(mContext, VideoDetailActivity.class);
						}
						// The detail screen gets the item's id under the key "id", the same key
						// the album and meeting branches use.
						intent.putExtra("id",item.id);
						mContext.startActivity(intent);
					}else{
						// After the toast, LoginActivity is started from the adapter's context,
						// and the tapped item's id is not passed along.
						AppToast.toastShortMessage(mContext, "请先登录");
						Intent intent=new Intent();
						intent.setClass(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}
				}
			});
		}else if(item.diff==1){
			ImageView video_img=ButterKnife.findById(convertView, R.id.video_img);
			TextView title_2=ButterKnife.findById(convertView, R.id.title_2);
			TextView icon_look=ButterKnife.findById(convertView, R.id.icon_look);
			TextView look_num=ButterKnife.findById(convertView, R.id.look_num);
			TextView icon_zan=ButterKnife.findById(convertView, R.id.icon_zan);
			TextView zan_num=ButterKnife.findById(convertView, R.id.zan_num);
			TextView icon_collect=ButterKnife.findById(convertView, R.id.icon_collect);
			TextView look_collect=ButterKnife.findById(convertView, R.id.look_collect);
			TextView icon_message=ButterKnife.findById(convertView, R.id.icon_message);
			TextView message_num=ButterKnife.findById(convertView, R.id.message_num);
			// The album layout has no isfree, content or time views, so albums show only the
			// cover, title_2 and counts.
			final RelativeLayout layout=ButterKnife.findById(convertView, R.id.layout);
			icon_look.setTypeface(iconfont);
			icon_zan.setTypeface(iconfont);
			icon_collect.setTypeface(iconfont);
			icon_message.setTypeface(iconfont);
			look_num.setText(Utils.getNum(item.viewCount));
			zan_num.setText(Utils.getNum(item.praiseCount));
			look_collect.setText(Utils.getNum(item.collectCount));
			message_num.setText(Utils.getNum(item.commentCount));
			ImageLoader.getInstance().displayImage((item.cover!= null ? Constant.HTTP_API+item.cover : ""),
					video_img,ImageLoadOptions.getDefaultOptions(R.drawable.default_album));
			title_2.setText(item.title);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(getLogin()==1){
						Intent intent=new Intent();
						// Albums always open AlbumDetailActivity; productType is not read in this
						// branch.
						intent.setClass(mContext, AlbumDetailActivity.class);
						intent.putExtra("id",item.id);
						mContext.startActivity(intent);
					}else{
						AppToast.toastShortMessage(mContext, "请先登录");
						Intent intent=new Intent();
						intent.setClass(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}
				}
			});
		}else if(item.diff==3){
			RelativeLayout layout=ButterKnife.findById(convertView, R.id.layout);
			ImageView video_img=ButterKnife.findById(convertView, R.id.video_img);
			TextView isfree=ButterKnife.findById(convertView, R.id.isfree);
			TextView title=ButterKnife.findById(convertView, R.id.title);
			TextView content=ButterKnife.findById(convertView, R.id.content);
			TextView time=ButterKnife.findById(convertView, R.id.time);
			TextView icon_look=ButterKnife.findById(convertView, R.id.icon_look);
			TextView look_num=ButterKnife.findById(convertView, R.id.look_num);
			TextView icon_zan=ButterKnife.findById(convertView, R.id.icon_zan);
			TextView zan_num=ButterKnife.findById(convertView, R.id.zan_num);
			TextView icon_collect=ButterKnife.findById(convertView, R.id.icon_collect);
			TextView look_collect=ButterKnife.findById(convertView, R.id.look_collect);
			TextView icon_message=ButterKnife.findById(convertView, R.id.icon_message);
			TextView message_num=ButterKnife.findById(convertView, R.id.message_num);
			// Meetings hide the price tag entirely, so isFree and price are never read for diff 3.
			isfree.setVisibility(View.GONE);
			icon_look.setTypeface(iconfont);
			icon_zan.setTypeface(iconfont);
			icon_collect.setTypeface(iconfont);
			icon_message.setTypeface(iconfont);
			look_num.setText(Utils.getNum(item.viewCount));
			zan_num.setText(Utils.getNum(item.praiseCount));
			look_collect.setText(Utils.getNum(item.collectCount));
			message_num.setText(Utils.getNum(item.commentCount));
			ImageLoader.getInstance().displayImage((item.cover!= null ? Constant.HTTP_API+item.cover : ""),
					video_img,ImageLoadOptions.getDefaultOptions(R.drawable.default_news));
			title.setText(item.title);
			// Unlike the video branch, hostName gets a host label here; a null hostName shows as
			// the label followed by "null".
			content.setText("主办方："+item.hostName);
			try {
				// The date conversion is guarded because Utils.ToDate may throw; on failure the
				// trace is printed and time keeps whatever text the freshly created layout gave
				// it.
				time.setText("召开时间："+Utils.ToDate(item.openDt));
			} catch (Exception e) {
				e.printStackTrace();
			}
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(getLogin()==1){
						Intent intent=new Intent();
						// MeetingActivity opens only after the same login gate used by the other
						// card types.
						intent.setClass(mContext, MeetingActivity.class);
						intent.putExtra("id",item.id);
						mContext.startActivity(intent);
					}else{
						AppToast.toastShortMessage(mContext, "请先登录");
						Intent intent=new Intent();
						intent.setClass(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}
				}
			});
		}
		
	}
}
