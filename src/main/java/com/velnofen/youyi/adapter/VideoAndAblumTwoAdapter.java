/*
 * Renders a mixed list of carousel items, picking a row layout from each item's cType (1, 2, 3 or
 * 6, as the note in createViewByType lists). bindView builds a new row for the item's type, and
 * setData fills it and attaches click handlers that open the matching detail screen, or send users
 * who are not logged in to the login screen. Type 6 rows carry a subscribe button that calls
 * loadGet or loadDel. Their success callbacks flip the item's hasSubscribe flag and call
 * notifyDataSetChanged, so the row is rebuilt and the button shows the new state.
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

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.AlbumDetailActivity;
import com.velnofen.youyi.activity.LoginActivity;
import com.velnofen.youyi.activity.MeetingActivity;
import com.velnofen.youyi.activity.UserPublicActivity;
import com.velnofen.youyi.activity.VideoDetail2Activity;
import com.velnofen.youyi.activity.VideoDetailActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.CarouselData;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

import org.apache.http.Header;

/**
 * The list, mContext, iconfont, createView and getLogin used below are not declared here, so they
 * come from BaseListAdapter.
 */
public class VideoAndAblumTwoAdapter extends BaseListAdapter<CarouselData> {

	public VideoAndAblumTwoAdapter(Context context, List<CarouselData> list) {
		super(context, list);
	}

	/**
	 * Types 2 and 3 share video_item, and 6 and every other value fall to subscribe_item. The
	 * Integer is unboxed for each comparison, so a null type throws a NullPointerException.
	 */
	private View createViewByType(Integer type) {
		// 1 资料 2 视频 3 会议 6 专栏
		return type == 1 ? createView(R.layout.album_item)
				: (type == 2 ? createView(R.layout.video_item) : (type == 3 ? createView(R.layout.video_item) :(type == 6 ? createView(R.layout.subscribe_item):createView(R.layout.subscribe_item))));
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		CarouselData item = list.get(position);
		// The passed convertView is always replaced by a newly built view, so a recycled row of
		// another type is never filled with this item's data.
		convertView = createViewByType(item.cType);
		setData(item, convertView);
		return convertView;
	}

	private void setData(final CarouselData item, View convertView) {
		// Only types 2, 1, 3 and 6 are bound. Any other type keeps the bare subscribe_item layout
		// with no data and no click handlers.
		if (item.cType == 2) {

			RelativeLayout layout = ButterKnife
					.findById(convertView, R.id.layout);

			ImageView video_img = ButterKnife.findById(convertView,
					R.id.video_img);

			TextView isfree = ButterKnife.findById(convertView, R.id.isfree);
			TextView title = ButterKnife.findById(convertView, R.id.title);
			TextView content = ButterKnife.findById(convertView, R.id.content);
			TextView time = ButterKnife.findById(convertView, R.id.time);

			TextView icon_look = ButterKnife
					.findById(convertView, R.id.icon_look);
			TextView look_num = ButterKnife.findById(convertView, R.id.look_num);

			TextView icon_zan = ButterKnife.findById(convertView, R.id.icon_zan);
			TextView zan_num = ButterKnife.findById(convertView, R.id.zan_num);

			TextView icon_collect = ButterKnife.findById(convertView,
					R.id.icon_collect);
			TextView look_collect = ButterKnife
					.findById(convertView, R.id.look_collect);

			TextView icon_message = ButterKnife.findById(convertView,
					R.id.icon_message);
			TextView message_num = ButterKnife.findById(convertView,
					R.id.message_num);

			icon_look.setTypeface(iconfont);
			icon_zan.setTypeface(iconfont);
			icon_collect.setTypeface(iconfont);
			icon_message.setTypeface(iconfont);

			look_num.setText(Utils.getNum(item.viewCount));
			zan_num.setText(Utils.getNum(item.praiseCount));
			look_collect.setText(Utils.getNum(item.collectCount));
			message_num.setText(Utils.getNum(item.commentCount));

			// A null bg passes an empty URI rather than HTTP_API followed by "null". default_news
			// is the placeholder passed through the load options.
			ImageLoader.getInstance().displayImage(
					item.bg != null ? Constant.HTTP_API + item.bg : "",
					video_img,
					ImageLoadOptions.getDefaultOptions(R.drawable.default_news));
			title.setText(item.title);
			content.setText(item.hostName);
			time.setText(item.hospName);

			// The badge shows the free character on green for free items, and the paid character
			// on red_pay otherwise.
			if (item.isFree) {
				isfree.setText("免");
				isfree.setBackgroundColor(mContext.getResources().getColor(
						R.color.green));
			} else {
				isfree.setText("付");
				isfree.setBackgroundColor(mContext.getResources().getColor(
						R.color.red_pay));
			}

			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Only a getLogin() result of exactly 1 counts as logged in. Any other value
					// shows the log-in-first toast and opens LoginActivity.
					if (getLogin() == 1) {
						Intent intent = new Intent();
						// A null productType or 0 opens VideoDetailActivity, and any other value
						// (for example 1) opens VideoDetail2Activity.
						if (item.productType != null) {
							if (item.productType == 0) {
								intent.setClass(mContext,
										VideoDetailActivity.class);
							} else {
								intent.setClass(mContext,
										VideoDetail2Activity.class);
							}
						} else {

							intent.setClass(mContext, VideoDetailActivity.class);
						}
						// Each detail screen receives procId under the "id" extra, and every
						// branch below follows the same key.
						intent.putExtra("id", item.procId);
						mContext.startActivity(intent);
					} else {
						AppToast.toastShortMessage(mContext, "请先登录");
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}

				}
			});

		} else if (item.cType == 1) {
			// Album rows have no free/paid badge and no host or hospital lines, only the title_2
			// text, the counters and the cover.
			ImageView video_img = ButterKnife.findById(convertView,
					R.id.video_img);

			TextView title_2 = ButterKnife.findById(convertView, R.id.title_2);

			TextView icon_look = ButterKnife
					.findById(convertView, R.id.icon_look);
			TextView look_num = ButterKnife.findById(convertView, R.id.look_num);

			TextView icon_zan = ButterKnife.findById(convertView, R.id.icon_zan);
			TextView zan_num = ButterKnife.findById(convertView, R.id.zan_num);

			TextView icon_collect = ButterKnife.findById(convertView,
					R.id.icon_collect);
			TextView look_collect = ButterKnife
					.findById(convertView, R.id.look_collect);

			TextView icon_message = ButterKnife.findById(convertView,
					R.id.icon_message);
			TextView message_num = ButterKnife.findById(convertView,
					R.id.message_num);
			RelativeLayout layout = ButterKnife
					.findById(convertView, R.id.layout);

			icon_look.setTypeface(iconfont);
			icon_zan.setTypeface(iconfont);
			icon_collect.setTypeface(iconfont);
			icon_message.setTypeface(iconfont);

			look_num.setText(Utils.getNum(item.viewCount));
			zan_num.setText(Utils.getNum(item.praiseCount));
			look_collect.setText(Utils.getNum(item.collectCount));
			message_num.setText(Utils.getNum(item.commentCount));

			ImageLoader
					.getInstance()
					.displayImage(
							item.bg != null ? Constant.HTTP_API + item.bg : "",
							video_img,
							ImageLoadOptions
									.getDefaultOptions(R.drawable.default_album));
			title_2.setText(item.title);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getLogin() == 1) {
						Intent intent = new Intent();
						intent.setClass(mContext, AlbumDetailActivity.class);
						intent.putExtra("id", item.procId);
						mContext.startActivity(intent);
					} else {
						AppToast.toastShortMessage(mContext, "请先登录");
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}

				}
			});

		}else if(item.cType ==3){
			
			RelativeLayout layout = ButterKnife
					.findById(convertView, R.id.layout);

			ImageView video_img = ButterKnife.findById(convertView,
					R.id.video_img);

			TextView isfree = ButterKnife.findById(convertView, R.id.isfree);
			TextView title = ButterKnife.findById(convertView, R.id.title);
			TextView content = ButterKnife.findById(convertView, R.id.content);
			TextView time = ButterKnife.findById(convertView, R.id.time);

			TextView icon_look = ButterKnife
					.findById(convertView, R.id.icon_look);
			TextView look_num = ButterKnife.findById(convertView, R.id.look_num);

			TextView icon_zan = ButterKnife.findById(convertView, R.id.icon_zan);
			TextView zan_num = ButterKnife.findById(convertView, R.id.zan_num);

			TextView icon_collect = ButterKnife.findById(convertView,
					R.id.icon_collect);
			TextView look_collect = ButterKnife
					.findById(convertView, R.id.look_collect);

			TextView icon_message = ButterKnife.findById(convertView,
					R.id.icon_message);
			TextView message_num = ButterKnife.findById(convertView,
					R.id.message_num);
			// video_item is reused for meetings, so the free/paid badge is hidden instead of being
			// filled.
			isfree.setVisibility(View.GONE);
			icon_look.setTypeface(iconfont);
			icon_zan.setTypeface(iconfont);
			icon_collect.setTypeface(iconfont);
			icon_message.setTypeface(iconfont);

			look_num.setText(Utils.getNum(item.viewCount));
			zan_num.setText(Utils.getNum(item.praiseCount));
			look_collect.setText(Utils.getNum(item.collectCount));
			message_num.setText(Utils.getNum(item.commentCount));

			ImageLoader.getInstance().displayImage(
					item.bg != null ? Constant.HTTP_API + item.bg : "",
					video_img,
					ImageLoadOptions.getDefaultOptions(R.drawable.default_news));
			title.setText(item.title);
			// content and time get fixed label prefixes here, unlike the video branch, which shows
			// the raw values.
			content.setText("主办方："+item.hostName);
			// If ToDate throws, the exception is only printed, and the time view keeps whatever
			// text the freshly built layout gives it.
			try {
				time.setText("召开时间："+Utils.ToDate(item.procAddDt));
			} catch (Exception e) {
				e.printStackTrace();
			}
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getLogin() == 1) {
						Intent intent = new Intent();
						intent.setClass(mContext,
											MeetingActivity.class);						
						intent.putExtra("id", item.procId);
						mContext.startActivity(intent);
					} else {
						AppToast.toastShortMessage(mContext, "请先登录");
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}

				}
			});
		}else if(item.cType == 6){
			// Column rows show the author's avatar, name and hospital, plus a subscribe toggle.
			// Unlike the other types, opening the author needs no login check.
			RelativeLayout user_layout = ButterKnife.findById(convertView, R.id.user_layout);
			ImageView user_img = ButterKnife.findById(convertView,R.id.user_img);
			ImageView view = ButterKnife.findById(convertView,R.id.authentication_img);
			TextView name = ButterKnife.findById(convertView,R.id.name);
			TextView hospital = ButterKnife.findById(convertView,R.id.hospital);
			TextView subscribe = ButterKnife.findById(convertView,R.id.subscribe);
			TextView subscribe_num = ButterKnife.findById(convertView,R.id.subscribe_num);
			// The avatar uses header options sized from 25dp converted to pixels, rather than the
			// cover placeholder options used above.
			ImageLoader.getInstance().displayImage(
					item.bg != null ? Constant.HTTP_API + item.bg : "",
					user_img,
					ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25f)));
			name.setText(item.title);
			hospital.setText(item.hospName);
			// Button text, colour and border all follow hasSubscribe, and loadGet or loadDel
			// update that flag after the server confirms.
			if(!item.hasSubscribe){
				subscribe.setText("+  订阅");
				subscribe.setTextColor(mContext.getResources().getColor(R.color.main_blue));
				subscribe.setBackgroundResource(R.drawable.shape_biankuang_blue);
			}else{
				subscribe.setText("已订阅");
				subscribe.setTextColor(mContext.getResources().getColor(R.color.c555555));
				subscribe.setBackgroundResource(R.drawable.shape_biankuang_next);
			}
			// A null subscribeCount shows the zero-count label instead of being passed to
			// Utils.getNum.
			subscribe_num.setText(item.subscribeCount != null?(Utils.getNum(item.subscribeCount)+" 次订阅") :"0 次订阅");
			subscribe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// hasSubscribe is read when the button is tapped, not when the row is bound,
					// so the request matches the item's current state.
					if(!item.hasSubscribe){
						loadGet(item);
						
					}else{
						loadDel(item);
					}
				}
			});
			user_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(mContext, UserPublicActivity.class);
					intent.putExtra("id", item.procId);
					mContext.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * Subscribes by POSTing to SUBSCRIBEADD with procId appended. Nothing on the item changes
	 * until a successful reply arrives.
	 */
	private void loadGet(final CarouselData item) {
		String url = NetRequestConstant.SUBSCRIBEADD+item.procId;
		HttpUtil.post(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String data,
			                           Throwable throwable) {
				// Any HTTP or connection failure gives the same network-error toast, and
				// hasSubscribe stays unchanged.
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {

				// The anonymous TypeToken subclass keeps the generic MessageLogin<String> type at
				// runtime, so Gson can build the wrapper with its type argument.
				TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
				};
				MessageLogin<String> dataPackage = GSONUtils.fromJson(data,
						token);

				// A reply that parses but has state false is a server-side refusal. Its
				// customMessage is shown, and the flag is left as it was.
				if (dataPackage.state) {
					AppToast.toastShortMessage(mContext, "订阅成功");
					item.hasSubscribe = true;
					// Rebuilding all rows makes bindView run again, so this item's button is
					// redrawn in the subscribed style.
					notifyDataSetChanged();
				} else {
					AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}


			}
		});
	}

	/**
	 * Unsubscribes by sending an HTTP DELETE to SUBSCRIBEDEL with procId appended. Its reply
	 * handling mirrors loadGet, with the flag cleared on success.
	 */
	private void loadDel(final CarouselData item) {

		String url = NetRequestConstant.SUBSCRIBEDEL+item.procId;

		HttpUtil.delete(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String data,
			                           Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {

				TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
				};
				MessageLogin<String> dataPackage = GSONUtils.fromJson(data,
						token);

				if (dataPackage.state) {
					AppToast.toastShortMessage(mContext, "取消订阅成功");
					item.hasSubscribe = false;
					// After hasSubscribe is set to false, the refresh redraws the button in the
					// unsubscribed style.
					notifyDataSetChanged();
				} else {
					AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}


			}
		});
	}


}
