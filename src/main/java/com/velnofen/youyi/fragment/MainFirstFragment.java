/*
 * Builds the home screen. initView styles the three "more" labels with the icon font, starts one
 * asynchronous GET and registers click handlers. A successful reply is parsed into
 * MessageLogin<Main>, whose body feeds a carousel through ViewPagerProduce and three ListViews
 * through their adapters; each list is then resized to its rows. The "more" labels open the full
 * list screens for albums, videos and activities.
 */
package com.velnofen.youyi.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.AllActivityListActivity;
import com.velnofen.youyi.activity.AllAlbumListActivity;
import com.velnofen.youyi.activity.AllVadioActivity;
import com.velnofen.youyi.adapter.ActivityAdapter;
import com.velnofen.youyi.adapter.MeetAdapter;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.adapter.ViewPagerAdapter;
import com.velnofen.youyi.adapter.base.ViewHolder;
import com.velnofen.youyi.bean.CarouselData;
import com.velnofen.youyi.bean.LastActData;
import com.velnofen.youyi.bean.LastMeetData;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.bean.Main;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.view.ViewPagerProduce;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

import org.apache.http.Header;

/**
 * Home tab: a carousel plus three lists, all filled from one request.
 */
public class MainFirstFragment extends BaseFragment {

	@Bind(R.id.album_more)
	TextView album_more;
	@Bind(R.id.new_live_more)
	TextView new_live_more;
	@Bind(R.id.new_live_list)
	ListView new_live_list;
	@Bind(R.id.pointGroup)
	LinearLayout pointGroup;
	@Bind(R.id.album_list)
	ListView album_list;
	@Bind(R.id.view_pager)
	ViewPager view_pager;
	@Bind(R.id.new_activity_more)
	TextView new_activity_more;
	@Bind(R.id.new_activity_list)
	ListView new_activity_list;
	private String codes;
	/**
	 * Adapters are rebuilt on every successful load, and these fields keep the latest ones.
	 */
	private MeetAdapter adapter_1;
	private VideoAndAblumAdapter adapter_2;
	private ActivityAdapter adapter_3;
	private List<LastMeetData> listMeet;
	private List<LastProcData> listVideo;
	
	@Override
	protected int setContentView() {
		return R.layout.main_first;
	}

	@Override
	protected void initView() {
		icon();
		// The reply arrives later through the handler callbacks, so the lists stay empty until
		// onSuccess runs.
		loadData();
		addOnClickListener(R.id.album_more,R.id.new_live_more,R.id.new_activity_more);
		super.initView();
	}
	
	private void icon() {
		album_more.setTypeface(iconfont);
		new_live_more.setTypeface(iconfont);
		new_activity_more.setTypeface(iconfont);
	}

	/**
	 * Only the three "more" labels open screens; other ids do nothing here.
	 */
	@Override
	public void onClick(View v) {
		// All three cases share this one Intent; only its target class differs.
		Intent intent = new Intent();
		// super.onClick runs first for every id, including ids this switch ignores.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.album_more:
			intent.setClass(mContext, AllAlbumListActivity.class);
			startActivity(intent);
			
			break;
		case R.id.new_live_more:
			intent.setClass(mContext, AllVadioActivity.class);
			startActivity(intent);
			break;
		case R.id.new_activity_more:
			intent.setClass(mContext, AllActivityListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void loadData() {
		// onStart and onFinish are empty, so no loading indicator is shown while the request runs.
		HttpUtil.get(NetRequestConstant.HOSTSECTION,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Any HTTP or network failure only shows a toast; the views keep whatever
						// they already held.
						AppToast.toastShortMessage(mContext,
								"网络连接失败，请检查当前网络！");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// On state true the four sections are filled in order; otherwise the
						// server's customMessage is shown.
						LogUtil.i(TAG, responseString);
						// The anonymous TypeToken subclass keeps the generic type, so Gson can
						// build MessageLogin<Main> with a typed body.
						TypeToken<MessageLogin<Main>> token = new TypeToken<MessageLogin<Main>>() {
						};
						MessageLogin<Main> dataPackage = GSONUtils.fromJson(
								responseString, token);
						if (dataPackage.state) {
							// album_list receives lastMeetData, new_live_list receives
							// lastProcData, and new_activity_list receives activityData.
							setVp(dataPackage.body.carouselData);
							load_1(dataPackage.body.lastMeetData);
							load_2(dataPackage.body.lastProcData);
							load_3(dataPackage.body.activityData);
						}else{
							AppToast.toastShortMessage(mContext, dataPackage.customMessage);
						}
					}
				});
	}
	
    /**
     * Holds the carousel driver from the latest load, so a later load can call stop() on it before
     * replacing it.
     */
    protected ViewPagerProduce<CarouselData> pagerProduce;
	private void setVp(List<CarouselData> info) {
		ViewPager vp = view_pager;
		if(pagerProduce != null){
			pagerProduce.stop();
		}
		pagerProduce = new ViewPagerProduce<CarouselData>(vp,pointGroup,mContext,info,2,new ViewPagerAdapter.ViewPagerChild<CarouselData>() {
			
			@Override
			public View crateView(CarouselData carousel, Context cxt) {
				View view = mInflater.inflate(R.layout.image_arr, null);
				ImageView adv_img = ViewHolder.get(view, R.id.adv_img);
				TextView isfree = ViewHolder.get(view, R.id.isfree);
				TextView type = ViewHolder.get(view, R.id.type);
				TextView content = ViewHolder.get(view, R.id.content);
				TextView bottom_text = ViewHolder.get(view, R.id.bottom_text);
				TextView icon_look = ViewHolder.get(view, R.id.icon_look);
				TextView look_num = ViewHolder.get(view, R.id.look_num);
				TextView icon_zan = ViewHolder.get(view, R.id.icon_zan);
				TextView zan_num = ViewHolder.get(view, R.id.zan_num);
				TextView icon_collect = ViewHolder.get(view, R.id.icon_collect);
				TextView look_collect = ViewHolder.get(view, R.id.look_collect);
				TextView icon_message = ViewHolder.get(view, R.id.icon_message);
				TextView message_num = ViewHolder.get(view, R.id.message_num);
				
				icon_look.setTypeface(iconfont);
				icon_zan.setTypeface(iconfont);
				icon_collect.setTypeface(iconfont);
				icon_message.setTypeface(iconfont);
				
				look_num.setText(Utils.getNum(carousel.viewCount));
				zan_num.setText(Utils.getNum(carousel.praiseCount));
				look_collect.setText(Utils.getNum(carousel.collectCount));
				message_num.setText(Utils.getNum(carousel.commentCount));
				
				type.setText(Utils.getType(carousel.cType));
				type.setBackgroundColor(mContext.getResources().getColor(Utils.getColor(carousel.cType)));
				
				content.setText(carousel.title);
				// Types 1 and 2 show a free or paid badge and types 3 and 6 hide it; any other
				// type leaves the badge and the bottom line as inflated.
				if (carousel.cType == 1) {
					isfree.setVisibility(View.VISIBLE);
					if (carousel.isFree) {
						isfree.setText("免");
						isfree.setBackgroundColor(mContext.getResources().getColor(R.color.green));
					}else {
						isfree.setText("付");
						isfree.setBackgroundColor(mContext.getResources().getColor(R.color.red_pay));
					}
					// If procAddDt is null or not in yyyy-MM-dd HH:mm form, ToDate throws and the
					// bottom line keeps its layout text.
					try {
						bottom_text.setText("发布时间："+Utils.ToDate(carousel.procAddDt));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if (carousel.cType == 2) {
					isfree.setVisibility(View.VISIBLE);
					if (carousel.isFree) {
						isfree.setText("免");
						isfree.setBackgroundColor(mContext.getResources().getColor(R.color.green));
					}else {
						isfree.setText("付");
						isfree.setBackgroundColor(mContext.getResources().getColor(R.color.red_pay));
					}
					bottom_text.setText(carousel.hospName+"   主讲人："+carousel.hostName);
				}else if (carousel.cType == 3) {
					isfree.setVisibility(View.GONE);
					try {
						bottom_text.setText("主办方："+carousel.hostName+"   召开时间："+Utils.ToDate(carousel.openDt));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if (carousel.cType == 6) {
					isfree.setVisibility(View.GONE);
					bottom_text.setText(carousel.hostName);
				}
				
				// A null bg gives an empty URI instead of one built from HTTP_API alone; the
				// options are built around the default news drawable.
				String image = carousel.bg != null ? Constant.HTTP_API+carousel.bg:"";
				ImageLoader.getInstance().displayImage(image, adv_img, ImageLoadOptions.getDefaultOptions(R.drawable.default__index_news));
				return view;
			}
		} );
		// Returns the pager to its first page once the new carousel is attached.
		vp.setCurrentItem(0);
    }
	
	private void load_1(List<LastMeetData> list){
		adapter_1 = new MeetAdapter(mContext,list);
		album_list.setAdapter(adapter_1);
		// The height is recalculated only after setAdapter because it is measured from the rows
		// the new adapter supplies; load_2 and load_3 repeat this for their lists.
		setListViewHeightBasedOnChildren(album_list);
	}
	private void load_2(List<LastProcData> list){
		adapter_2 = new VideoAndAblumAdapter(mContext,list);
		new_live_list.setAdapter(adapter_2);
		setListViewHeightBasedOnChildren(new_live_list);
	}
	private void load_3(List<LastActData> list){
		adapter_3 = new ActivityAdapter(mContext,list);
		new_activity_list.setAdapter(adapter_3);
		setListViewHeightBasedOnChildren(new_activity_list);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
