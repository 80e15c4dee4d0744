/*
 * Shows one course's detail screen: a cover and player area, like, collect and comment counters,
 * and a two-page pager with course info and author info. onCreate fetches the detail and the share
 * data over HTTP; setDate stores the server fields (playAuth, hasRight, counts, play URL) and
 * builds the pager through View, setTab1 and setTab2. Taps on play, comment or buy are gated on
 * playAuth: 1 leads to PermissionApplicationActivity, 2 to the pay dialog, and 0 or 3 allow
 * playback. Like, collect and subscribe flags flip only after the server confirms, and every
 * colour or overlay change goes through mhandler. Returning from payment reloads the detail in
 * onResume.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.FileAdapter;
import com.velnofen.youyi.alipay.PayDemoActivity;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Order;
import com.velnofen.youyi.bean.Share;
import com.velnofen.youyi.bean.VideoDetail;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/*****
 * 课件详情
 * 
 * 
 */
public class VideoDetailActivity extends BaseActivity {
	/**
	 * Log tag for the response bodies and player states written by LogUtil and Log.
	 */
	private static String TAG = "VideoDetailActivity";
	/**
	 * Stays null until the first allowed play tap runs play(); onResume checks it before touching
	 * the overlay.
	 */
	private VideoRootFrame player;
	private List<VideoInfo> videos;
	/*** 头布局 **/
	private TextView subscribe_num, hospital, name, authentication;
	private ImageView user_img;
	private RelativeLayout user_layout;

	/*** tab-1 **/
	private TextView video_name, video_tit, video_file, video_time;
	private WebView web;
	private ListView file_list;
	/*** list adapter **/
	private FileAdapter fileadapter;
	private VideoDetail detail;
	/*** pager Adapter **/
	private PagerAdapter mAdapter;
	/*** pager View **/
	private List<View> mViews;
	private ViewPager mViewPager;
	private WebView web_tab2;
	/**
	 * Message codes for mhandler. The PLAY_ codes drive the cover overlay, and the UP_DATE_ codes
	 * recolour or relabel the counter, subscribe and permission views.
	 */
	private static final int PLAY_START = 10;
	private static final int PLAY_PAUSE = 11;
	private static final int PLAY_PAUSE_2 = 12;
	private static final int UP_DATE_UI = 1;
	private static final int UP_DATE_ZAN = 2;
	private static final int UP_DATE_ZAN_CEN = 3;
	private static final int UP_DATE_COLLECTION = 4;
	private static final int UP_DATE_COLLECTION_CEN = 5;
	private static final int UP_DATE_SUBSCRIBE = 6;
	private static final int UP_DATE_SUBSCRIBE_CEN = 7;
	private static final int UP_DATE_JURISDICTION = 8;
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI:
				break;
			// The ZAN and COLLECTION pairs paint the icon, count and label blue for the active
			// state and white for the inactive state; the three views always change together.
			case UP_DATE_ZAN:
				zan_num.setTextColor(getResources().getColor(R.color.main_blue));
				icon_zan.setTextColor(getResources().getColor(R.color.main_blue));
				zan.setTextColor(getResources().getColor(R.color.main_blue));
				break;
			case UP_DATE_ZAN_CEN:
				zan_num.setTextColor(getResources().getColor(R.color.white));
				icon_zan.setTextColor(getResources().getColor(R.color.white));
				zan.setTextColor(getResources().getColor(R.color.white));
				break;
			case UP_DATE_COLLECTION:
				collection_num.setTextColor(getResources().getColor(R.color.main_blue));
				icon_collect.setTextColor(getResources().getColor(R.color.main_blue));
				collection.setTextColor(getResources().getColor(R.color.main_blue));
				break;
			case UP_DATE_COLLECTION_CEN:
				collection_num.setTextColor(getResources().getColor(R.color.white));
				icon_collect.setTextColor(getResources().getColor(R.color.white));
				collection.setTextColor(getResources().getColor(R.color.white));
				break;
			case UP_DATE_SUBSCRIBE:
				subscribe.setText("已订阅");
				subscribe.setTextColor(mContext.getResources().getColor(R.color.c555555));
				subscribe.setBackgroundResource(R.drawable.shape_biankuang_next);
				break;
			case UP_DATE_SUBSCRIBE_CEN:
				subscribe.setText("+  订阅");
				subscribe.setTextColor(mContext.getResources().getColor(R.color.main_blue));
				subscribe.setBackgroundResource(R.drawable.shape_biankuang_blue);
				break;
			// Reads hasRight at handling time, not at posting time, so the latest value from
			// setDate wins.
			case UP_DATE_JURISDICTION:
				if (hasRight) {
					authentication.setBackgroundResource(R.drawable.shape_green);
					authentication.setText(getResources().getString(R.string.icon_ok));
				} else {
					authentication.setBackgroundResource(R.drawable.shape_red);
					authentication.setText(getResources().getString(R.string.icon_no));
				}
				authentication.setTypeface(iconfont);
				break;
			case PLAY_START:
				video_top_layout.setVisibility(View.GONE);
				break;
			// Sent when the player reports state 6. With playAuth 1 it opens the permission screen
			// and sets isUp so the next state change pauses the player; with playAuth 2 it pauses
			// and opens the pay dialog; other values only show the overlay.
			case PLAY_PAUSE:
				video_top_layout.setVisibility(View.VISIBLE);
				if (playAuth == 1) {
					AppToast.toastShortMessage(mContext, "您需要获取更多权限来观看视频");
					Intent intent = new Intent();
					intent.setClass(mContext, PermissionApplicationActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					intent.putExtra("tag", tag);
					intent.putExtra("addDatetime", addDatetime);
					startActivity(intent);
					isUp = true;
				} else if (playAuth == 2) {
					player.pause();
					AppToast.toastShortMessage(mContext, "您需要付费观看视频");
					pay();
				}
				break;
			case PLAY_PAUSE_2:
				video_top_layout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * hasRight colours the permission badge and gates the authentication tap; isUp is a one-shot
	 * flag that the player listener consumes to pause playback after the permission screen has
	 * been opened.
	 */
	private boolean hasRight, isUp = false;
	private String addDatetime;
	private int id;
	private String title;
	private String tag;
	private int expId;
	private int zanNum, conNum;
	private String share_title, share_desc, share_link, share_imgUrl;
	private TextView subscribe;
	/**
	 * Ensures the view-log request in loadTime is sent at most once per activity instance, on the
	 * first play tap.
	 */
	private boolean hasfirstplay = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must follow setContentView so the @Bind fields exist before loadData's
		// callbacks fill them. The DownloadManager is obtained before setDate so setTab1 can hand
		// it to FileAdapter; the receiver is created here but registered only while resumed.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video2);
		ButterKnife.bind(this);
		manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		receiver = new DownloadCompleteReceiver();
		initBack();
		// Defaults to -1 when the caller passes no id; every detail, like, collect, buy, share and
		// comment URL appends this value.
		id = getIntent().getIntExtra("id", -1);
		findIcon(R.id.icon_look, R.id.icon_zan, R.id.icon_collect, R.id.icon_comments, R.id.icon_play,
				R.id.icon_comeon);
		addOnClickListener(R.id.zan_layout, R.id.say_something, R.id.collection_layout, R.id.icon_play,
				R.id.go_to_comeon_layout, R.id.go_to_comeon, R.id.comment_layout, R.id.right_layout);
		initHeaderTitle("课件");
		// The detail and share requests run in parallel and both show and dismiss the same
		// inherited progress dialog, so it may close when the first of them finishes.
		loadData();
		loadDataShaer();
	}

	/**
	 * Routes taps from the views registered in onCreate; each branch either calls a server toggle
	 * chosen by the current flag or opens another screen, setting goOther where onResume should
	 * hide the overlay on return.
	 */
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		// isZan picks the request: true sends the cancel, false sends the like; the flag itself
		// changes only in the success callback.
		case R.id.zan_layout:// 点赞
			if (isZan) {
				loadDataZancen();
			} else {
				loadDataZan();
			}
			break;
		case R.id.collection_layout:// 收藏
			if (isCon) {
				loadDataCollectCen();
			} else {
				loadDataCollect();
			}
			break;
		case R.id.say_something:/*** 说点什么 **/
			// havePlay opens the permission screen or the pay dialog for playAuth 1 or 2 and
			// returns false, so the comment popup opens only for other values.
			if (havePlay()) {
				dig();
			}
			break;
		case R.id.user_layout:
			intent.setClass(mContext, UserPublicActivity.class);
			intent.putExtra("id", expId);
			startActivity(intent);
			goOther = true;
			break;
		case R.id.subscribe:
			if (isSub) {
				loadSubCen();
			} else {
				loadSub();
			}
			break;
		case R.id.right_layout:
			showShare();
			break;
		case R.id.icon_play:
			// The first tap also logs the view through loadTime, even if the user is then
			// redirected.
			if (hasfirstplay) {
				loadTime();
				hasfirstplay = false;
			}
			// After the first successful start (firstPlay false) a tap only resumes the existing
			// player, and only while isHavePlay is true. On the first tap playAuth decides: 1 or 2
			// redirect and leave firstPlay true so later taps check again; any other value builds
			// the player in play(). If firstPlay is false while isHavePlay is false, the tap does
			// nothing further.
			if (!firstPlay && isHavePlay) {
				mhandler.sendEmptyMessage(PLAY_START);
				player.play();
			} else {
				if (firstPlay) {
					if (playAuth == 1) {
						AppToast.toastShortMessage(mContext, "您需要获取更多权限来观看视频");
						intent.setClass(mContext, PermissionApplicationActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("title", title);
						intent.putExtra("tag", tag);
						intent.putExtra("addDatetime", addDatetime);
						startActivity(intent);
						isUp = true;
					} else if (playAuth == 2) {
						AppToast.toastShortMessage(mContext, "您需要付费观看视频");
						pay();
					} else {
						mhandler.sendEmptyMessage(PLAY_START);
						play();
						firstPlay = false;
					}
				}
			}
			break;
		case R.id.go_to_comeon:
			intent.setClass(mContext, ComeOnTeamActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			intent.putExtra("tag", tag);
			intent.putExtra("addDatetime", addDatetime);
			startActivity(intent);
			goOther = true;
			break;
		case R.id.go_to_comeon_layout:
			// The button text set in setDate picks the action: "加油" opens the support team screen,
			// any other text (the "购买" label) opens payment unless playAuth is 1.
			if ("加油".equals(comeon.getText().toString())) {
				intent.setClass(mContext, ComeOnTeamActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				intent.putExtra("tag", tag);
				intent.putExtra("addDatetime", addDatetime);
				startActivity(intent);
			} else {
				if (havePlay2()) {
					pay();
				}
			}
			goOther = true;
			break;
		case R.id.comment_layout:
			if (havePlay2()) {
				intent.setClass(mContext, CommentListActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("listtype", 1);
				intent.putExtra("title", title);
				intent.putExtra("tag", tag);
				intent.putExtra("addDatetime", addDatetime);
				startActivity(intent);
				goOther = true;
			}
			break;
		case R.id.authentication:
			if (!hasRight) {
				intent.setClass(mContext, PermissionApplicationActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				intent.putExtra("tag", tag);
				intent.putExtra("addDatetime", addDatetime);
				startActivity(intent);
				isUp = true;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * GETs the view-log URL for this course; a successful reply is only logged, and failure shows
	 * a network toast without blocking playback.
	 */
	private void loadTime() {
		String url = NetRequestConstant.LOOKLOG + "/" + id;
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<?>> token = new TypeToken<MessageLogin<?>>() {
				};
				MessageLogin<?> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					LogUtil.i(TAG, "哦了");
				}
			}
		});
	}

	/**
	 * GETs the course detail and passes the body to setDate. It runs from onCreate and again from
	 * onResume after a payment, so setDate must tolerate repeated calls.
	 */
	private void loadData() {
		String url = NetRequestConstant.COURSEDETAIL + id;
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<VideoDetail>> token = new TypeToken<MessageLogin<VideoDetail>>() {
				};
				MessageLogin<VideoDetail> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					setDate(dataPackage.body);
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}
		});
	}

	/**
	 * Cached from the detail: play_url feeds play(), playAuth drives every permission gate,
	 * playSed holds the preview length in seconds, gopay marks a pending payment, and isHavePlay
	 * is true only for playAuth 0 or 3.
	 */
	private String play_url;
	private int playAuth, playSed;
	private double price = 0;
	private boolean gopay = false;
	private boolean isHavePlay = false;

	/**
	 * Copies the server state into fields, labels the price row, fills the counters and rebuilds
	 * the pager. Example: price 9.9, playAuth 2 and billingCycle 24 give "价格：9.9 元 24 小时" with the
	 * button "购买"; billingCycle 0 or null drops the hour suffix. A paid course with playAuth 0 or
	 * 3 shows "已购买" plus the deadline when present, and a free course shows the support text.
	 */
	private void setDate(VideoDetail info) {
		detail = info;
		hasRight = info.hasRight;
		playAuth = info.playAuth;
		playSed = info.previewSeconds;
		if (playAuth == 3 || playAuth == 0) {
			isHavePlay = true;
		} else {
			isHavePlay = false;
		}
		mhandler.sendEmptyMessage(UP_DATE_JURISDICTION);
		ImageLoader.getInstance().displayImage(
				info.cover != null ? Constant.HTTP_API + info.cover : "", cover_img,
				ImageLoadOptions.getDefaultOptions());
		title = info.title;
		tag = info.tag;
		addDatetime = info.addDatetime;
		// A zero or negative server price is stored as 0.
		price = info.price > 0 ? info.price : 0;
		if (info.price > 0) {
			if (playAuth == 3 || playAuth == 0) {
				pay_type
						.setText(info.deadline != null ? "已购买，到期时间：" + Utils.ToStringTwo(info.deadline) : "已购买");
				comeon.setText("加油");
			} else {
				pay_type.setText("价格：" + info.price + " 元 "
						+ (info.billingCycle != null ? (info.billingCycle == 0 ? "" : (info.billingCycle + " 小时")) : ""));
				comeon.setText("购买");
			}
		} else {
			pay_type.setText(info.support != null ? info.support : "有您的支持，我们会做的更好");
			comeon.setText("加油");
		}
		play_url = info.playUrl;
		see_num.setText(Utils.getNum(info.viewCount));
		isZan = info.hasPraise;
		zanNum = info.praiseCount;
		isCon = info.hasCollect;
		// Only the active states are posted; the inactive colours are never sent here, so false
		// leaves the views at their current colours.
		if (isZan) {
			mhandler.sendEmptyMessage(UP_DATE_ZAN);
		}
		if (isCon) {
			mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
		}
		zanNum = info.praiseCount;
		conNum = info.collectCount;
		zan_num.setText(Utils.getNum(info.praiseCount));
		collection_num.setText(Utils.getNum(info.collectCount));
		comments_num.setText(Utils.getNum(info.commentCount));
		// Each call inflates new pages, a new adapter and a new page listener, so the reload after
		// payment replaces the earlier pager content rather than updating it.
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		View();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeps the tab radio buttons in step with swipes. Checking an already checked
				// button fires no change, so this listener and the group listener in View() do not
				// call each other endlessly.
				if (arg0 == 0) {
					courseware_tab_1.setChecked(true);
				} else if (arg0 == 1) {
					courseware_tab_2.setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Must run after detail is set: it inflates the two pages, looks up their child views, fills
	 * them through setTab1 and setTab2, and then creates the adapter that serves the two cached
	 * pages.
	 */
	private void View() {
		mViews = new ArrayList<View>();
		View v1 = mInflater.inflate(R.layout.video_tab_1, null);
		View v2 = mInflater.inflate(R.layout.video_new_tab_2, null);

		video_name = (TextView) v1.findViewById(R.id.video_name);
		video_tit = (TextView) v1.findViewById(R.id.video_tit);
		video_file = (TextView) v1.findViewById(R.id.video_file);
		authentication = (TextView) v1.findViewById(R.id.authentication);
		file_list = (ListView) v1.findViewById(R.id.file_list);
		video_time = (TextView) v1.findViewById(R.id.video_time);
		web = (WebView) v1.findViewById(R.id.web);

		web_tab2 = (WebView) v2.findViewById(R.id.web_tab2);
		user_img = (ImageView) v2.findViewById(R.id.user_img);
		name = (TextView) v2.findViewById(R.id.name);
		hospital = (TextView) v2.findViewById(R.id.hospital);
		subscribe_num = (TextView) v2.findViewById(R.id.subscribe_num);
		subscribe = (TextView) v2.findViewById(R.id.subscribe);
		user_layout = (RelativeLayout) v2.findViewById(R.id.user_layout);
		mViews.add(v1);
		mViews.add(v2);
		setTab1();
		setTab2();
		// The pages are kept in mViews and only added to or removed from the container;
		// instantiateItem returns the view itself, which is why isViewFromObject compares by
		// identity.
		mAdapter = new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(mViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return mViews.size();
			}
		};
		courseware_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position among the group's children is used as the page
				// index, e.g. the second child selects page 1.
				mViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), true);
			}
		});
	}

	/**
	 * Fills the info page. Tags split on commas are joined with four spaces after each, so "a,b"
	 * becomes "a    b    "; a null tag shows "暂无标签". The local tag lives only inside that if
	 * block, so the listener below still reads the field.
	 */
	private void setTab1() {
		title = detail.title;
		tag = detail.tag;
		addDatetime = detail.addDatetime;
		video_name.setText(detail.title);
		authentication.setTypeface(iconfont);
		if (detail.tag != null) {
			String img_map[] = detail.tag.split(",");
			String tag = "";
			for (int i = 0; i < img_map.length; i++) {
				tag += img_map[i] + "    ";
			}
			video_tit.setText(tag);
		} else {
			video_tit.setText("暂无标签");
		}
		// A date that Utils.ToDate cannot handle is only printed, so the rest of the tab is still
		// set up with the time left unset.
		try {
			video_time.setText("发布时间：" + Utils.ToDate(detail.addDatetime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mhandler.sendEmptyMessage(UP_DATE_JURISDICTION);
		// The brief page loads with JavaScript on, and HelloWebViewClient keeps followed links
		// inside this WebView.
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(NetRequestConstant.COURSEBRIEF + id);
		web.setWebViewClient(new HelloWebViewClient());
		// A null or empty attachment list hides the file heading; otherwise FileAdapter gets the
		// shared DownloadManager so its downloads raise the completion broadcast this activity
		// listens for.
		if (detail.attachs != null) {
			if (CollectionUtils.isNullOrEmpty(detail.attachs)) {
				video_file.setVisibility(View.GONE);
			} else {
				fileadapter = new FileAdapter(mContext, detail.attachs, manager);
				file_list.setAdapter(fileadapter);
				setListViewHeightBasedOnChildren(file_list);
			}
		} else {
			video_file.setVisibility(View.GONE);
		}
		isZan = detail.hasPraise;
		isCon = detail.hasCollect;
		if (isZan) {
			mhandler.sendEmptyMessage(UP_DATE_ZAN);
		}
		if (isCon) {
			mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
		}
		authentication.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!hasRight) {
					Intent intent = new Intent();
					intent.setClass(mContext, PermissionApplicationActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					intent.putExtra("tag", tag);
					intent.putExtra("addDatetime", addDatetime);
					startActivity(intent);
					isUp = true;
				}
			}
		});
	}

	/**
	 * Fills the author page. With no subscribe block, expId keeps its earlier value (0 on the
	 * first load), and the expert page and subscribe requests use that id. expertType 1 hides the
	 * author row, yet the row's click listener is still attached.
	 */
	private void setTab2() {
		if (detail.subscribe != null) {
			expId = detail.subscribe.expId;
			ImageLoader.getInstance().displayImage(
					detail.subscribe.header != null ? Constant.HTTP_API + detail.subscribe.header
							: "",
					user_img, ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25)));
			name.setText(detail.subscribe.name);
			hospital.setText(detail.subscribe.hospital);
			subscribe_num.setText(Utils.getNum(detail.subscribe.count) + " 次订阅");
			if (detail.subscribe.hasSubscribe == 1) {
				mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE);
				isSub = true;
			} else {
				isSub = false;
				mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE_CEN);
			}

			if (detail.subscribe.expertType != null && detail.subscribe.expertType == 1) {
				user_layout.setVisibility(View.GONE);
			}
		}
		user_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, UserPublicActivity.class);
				intent.putExtra("id", expId);
				startActivity(intent);
			}
		});
		web_tab2.getSettings().setJavaScriptEnabled(true);
		web_tab2.loadUrl(NetRequestConstant.EXPERTBRIEF + expId);
		web_tab2.setWebViewClient(new HelloWebViewClient());
		subscribe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSub) {
					loadSubCen();
				} else {
					loadSub();
				}
			}
		});
	}

	/**** 点赞 **/
	private void loadDataZan() {
		String url = NetRequestConstant.COURSEPRAISE + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					if (dataPackage.body) {
						zanNum += 1;
						zan_num.setText(Utils.getNum(zanNum));
						mhandler.sendEmptyMessage(UP_DATE_ZAN);
						isZan = !isZan;
						AppToast.toastShortMessage(mContext, "点赞成功");
					}
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}
		});
	}

	/*** 取消点赞 **/
	private void loadDataZancen() {
		String url = NetRequestConstant.PRAISECANCELCOURSE + id;
		HttpUtil.delete(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					if (dataPackage.body) {
						zanNum -= 1;
						zan_num.setText(Utils.getNum(zanNum));
						mhandler.sendEmptyMessage(UP_DATE_ZAN_CEN);
						isZan = !isZan;
						AppToast.toastShortMessage(mContext, "取消赞成功");
					}
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}
		});
	}

	/**
	 * Seeded from the server in setDate and setTab1 and changed only by confirmed toggle
	 * responses; onClick reads them to choose between add and cancel.
	 */
	private boolean isZan = false;
	private boolean isCon = false;
	private boolean isSub = false;

	/** 收藏 **/
	private void loadDataCollect() {
		// Same flow as the like request, applied to conNum and the collect views, but with no
		// toast on success.
		String url = NetRequestConstant.COLLECTCOURSECOLLECT + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					if (dataPackage.body) {
						conNum += 1;
						collection_num.setText(Utils.getNum(conNum));
						mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
						isCon = !isCon;
					}
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}
		});
	}

	/** 取消收藏 **/
	private void loadDataCollectCen() {
		String url = NetRequestConstant.COLLECTDELCOURSE + id;
		HttpUtil.delete(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {

				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					if (dataPackage.body) {
						conNum -= 1;
						collection_num.setText(Utils.getNum(conNum));
						mhandler.sendEmptyMessage(UP_DATE_COLLECTION_CEN);
						isCon = !isCon;
					}
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}
		});
	}

	/*** 订阅 **/
	private void loadSub() {
		// Subscription follows the author's expId, not the course id. It shows no progress dialog,
		// uses long toasts, and sets isSub to true outright instead of flipping it.
		String url = NetRequestConstant.SUBSCRIBEADD + expId;
		HttpUtil.post(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
				};
				MessageLogin<String> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					AppToast.toastLongMessage(mContext, "订阅成功");
					mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE);
					isSub = true;
				} else {
					AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}
			}
		});
	}

	/** 取消订阅 **/
	private void loadSubCen() {
		String url = NetRequestConstant.SUBSCRIBEDEL + expId;
		HttpUtil.delete(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
				};
				MessageLogin<String> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					AppToast.toastLongMessage(mContext, "取消订阅成功");
					mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE_CEN);
					isSub = false;
				} else {
					AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}
			}
		});
	}

	/**
	 * Opens the comment popup and passes it the URL that comments on this course go to.
	 */
	private void dig() {
		Intent intent = new Intent();
		intent.setClass(mContext, PopMessageActivity.class);
		intent.putExtra("loadUrl", NetRequestConstant.COURSECOMMENT + id);
		startActivity(intent);
	}

	/**
	 * goOther marks a trip to another screen so onResume can hide the cover overlay when a player
	 * exists; firstPlay stays true until play() has run once.
	 */
	private boolean goOther = false;
	private boolean firstPlay = true;
	private DownloadManager manager;

	private void pay() {
		// The local dialog shadows the inherited progress dialog; it is resized to the display's
		// full width and height after show(), because the window attributes are applied to the
		// shown window.
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.pop_pay);
		dialog.show();
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth());
		lp.height = display.getHeight();
		dialog.getWindow().setAttributes(lp);

		final Window window = dialog.getWindow();
		final TextView icon_close = (TextView) window.findViewById(R.id.icon_close);
		final TextView icon_alipay = (TextView) window.findViewById(R.id.icon_alipay);
		final TextView icon_in = (TextView) window.findViewById(R.id.icon_in);
		final TextView icon_wxpay = (TextView) window.findViewById(R.id.icon_wxpay);
		final TextView icon_in_2 = (TextView) window.findViewById(R.id.icon_in_2);
		final TextView view1 = (TextView) window.findViewById(R.id.pay_know);
		final RelativeLayout alipay_layout = (RelativeLayout) window.findViewById(R.id.alipay_layout);
		final RelativeLayout wxpay_layout = (RelativeLayout) window.findViewById(R.id.wxpay_layout);
		icon_close.setTypeface(iconfont);
		icon_alipay.setTypeface(iconfont);
		icon_in.setTypeface(iconfont);
		icon_wxpay.setTypeface(iconfont);
		icon_in_2.setTypeface(iconfont);
		icon_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// Each payment row starts an order of its own type (1 or 2) and closes the dialog at once,
		// without waiting for the order request.
		alipay_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPay(1);
				dialog.cancel();
			}
		});
		wxpay_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPay(2);
				dialog.cancel();
			}
		});
	}

	/**
	 * POSTs an order for this course and opens the payment screen for the chosen type: 1 uses
	 * PayDemoActivity with the Alipay notify URL, anything else uses PayActivity with the WeChat
	 * notify URL. gopay then makes onResume reload the detail so the new playAuth takes effect.
	 */
	private void loadPay(final int type) {
		String url = NetRequestConstant.COURSEBUY + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// Uses the inherited progress dialog field, since pay()'s local dialog is not in
				// scope here.
				dialog.show();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<Order>> token = new TypeToken<MessageLogin<Order>>() {
				};
				MessageLogin<Order> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					Intent intent = new Intent();
					String pay_return;
					if (type == 1) {
						pay_return = NetRequestConstant.ALIPAYNOTIFY;
						intent.setClass(mContext, PayDemoActivity.class);
					} else {
						pay_return = NetRequestConstant.WXPAYNOTIFY;
						intent.setClass(mContext, PayActivity.class);
					}
					intent.putExtra("order_sn", dataPackage.body.orderNo);
					intent.putExtra("goods_name", dataPackage.body.remark);
					intent.putExtra("order_fee", dataPackage.body.payPrice);
					intent.putExtra("pay_return", pay_return);
					startActivity(intent);
					gopay = true;
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}
		});
	}

	/**
	 * Builds the player on the first allowed play. Both quality entries, "标清" and "高清", carry the
	 * same play_url, so switching quality selects the same stream. The state listener and the
	 * full-screen handler are attached around player.play(videos).
	 */
	private void play() {
		player = (VideoRootFrame) findViewById(R.id.player);
		videos = new ArrayList<VideoInfo>();
		VideoInfo v1 = new VideoInfo();
		v1.description = "标清";
		v1.type = VideoInfo.VideoType.MP4;
		v1.url = play_url;
		videos.add(v1);

		VideoInfo v2 = new VideoInfo();
		v2.description = "高清";
		v2.type = VideoInfo.VideoType.MP4;
		v2.url = play_url;
		videos.add(v2);
		player.setListener(new PlayerListener() {

			@Override
			public void onStateChanged(int playerState) {
				Log.d(TAG, "player states:" + playerState);
				// Consumes isUp once: whatever the new state is, playback pauses if the permission
				// screen was opened.
				if (isUp) {
					player.pause();
					isUp = false;
				}
				// State 6 goes straight to PLAY_PAUSE. State 4 shows the overlay after one second,
				// but only if the activity is not in full screen at that moment.
				if (playerState == 6) {
					mhandler.sendEmptyMessage(PLAY_PAUSE);
				} else if (playerState == 4) {
					final Runnable runnable = new Runnable() {

						@Override
						public void run() {
							if (!isfell) {
								mhandler.sendEmptyMessage(PLAY_PAUSE_2);
							}
						}
					};
					// Uses the separate plain handler only for the delay; the overlay change
					// itself still goes through mhandler.
					handler.postDelayed(runnable, 1000);
				}
			}

			@Override
			public void onError(Exception e) {
				e.printStackTrace();
			}

		});
		player.play(videos);
		player.setToggleFullScreenHandler(new UiChangeInterface() {
			@Override
			public void OnChange() {
				// When the player reports full screen, this restores portrait, the page chrome, a
				// 180dp player height and a normal window, and clears isfell; otherwise it hides
				// the chrome, forces landscape, fills the screen and sets isfell. Without
				// isHavePlay the progress bar is made invisible but keeps its space.
				if (player.isFullScreen()) {
					isfell = false;
					scr_layout.setVisibility(View.VISIBLE);
					title_layout.setVisibility(View.VISIBLE);
					bottom_layout.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(180));
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					player.setLayoutParams(laParams);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					isfell = true;
					scr_layout.setVisibility(View.GONE);
					title_layout.setVisibility(View.GONE);
					bottom_layout.setVisibility(View.GONE);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					SeekBar seekbar = (SeekBar) findViewById(R.id.mediacontroller_progress);
					if (isHavePlay) {
						seekbar.setVisibility(View.VISIBLE);
					} else {
						seekbar.setVisibility(View.INVISIBLE);
					}
					player.setLayoutParams(laParams);
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			}
		});
	}

	/**
	 * Gate used before commenting: playAuth 1 opens the permission screen with no toast, 2 opens
	 * the pay dialog, and both return false; every other value returns true. Unlike the play path,
	 * it does not set isUp.
	 */
	private Boolean havePlay() {
		Intent intent = new Intent();
		if (playAuth == 1) {
			intent.setClass(mContext, PermissionApplicationActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			intent.putExtra("tag", tag);
			intent.putExtra("addDatetime", addDatetime);
			startActivity(intent);
			return false;
		} else if (playAuth == 2) {
			pay();
			return false;
		}
		return true;
	}

	/**
	 * Looser gate: only playAuth 1 is blocked, with a toast and the permission screen, so paid
	 * courses with playAuth 2 still reach comments and payment.
	 */
	private Boolean havePlay2() {
		Intent intent = new Intent();
		if (playAuth == 1) {
			AppToast.toastShortMessage(mContext, "您需要更多的权限");
			intent.setClass(mContext, PermissionApplicationActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			intent.putExtra("tag", tag);
			intent.putExtra("addDatetime", addDatetime);
			startActivity(intent);
			return false;
		}
		return true;
	}

	private void showShare() {
		// Uses the share fields filled by loadDataShaer; a tap before that reply arrives, or after
		// it fails, passes null values to the share sheet.
		String url = share_link;
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitleUrl(url);
		oks.setTitle(share_title);
		oks.setText(share_desc);
		oks.setImageUrl(share_imgUrl);
		LogUtil.i(TAG, share_link + share_title + share_desc + share_imgUrl);
		oks.setUrl(url);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		// 启动分享GUI
		oks.show(mContext);
	}

	/**
	 * POSTs for this course's share content and stores its title, link, description and image URL
	 * for showShare; failure leaves them unset.
	 */
	private void loadDataShaer() {
		String url = NetRequestConstant.SHARESHARECOURSE + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<Share>> token = new TypeToken<MessageLogin<Share>>() {
				};
				MessageLogin<Share> dataPackage = GSONUtils.fromJson(arg2, token);
				if (dataPackage.state) {
					share_title = dataPackage.body.title;
					share_link = dataPackage.body.link;
					share_desc = dataPackage.body.desc;
					share_imgUrl = dataPackage.body.imgUrl;
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}
		});
	}

	/**
	 * True while the player is in landscape full screen; it blocks the back key and suppresses the
	 * delayed overlay for state 4.
	 */
	private boolean isfell = false;

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view and returning true keeps link navigation inside the
			// app's WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Package-visible so VideoDetailActivity$$ViewBinder can assign them; they are valid only
	 * after ButterKnife.bind in onCreate.
	 */
	@Bind(R.id.video_top_layout) RelativeLayout video_top_layout;
	@Bind(R.id.courseware_tab_1) RadioButton courseware_tab_1;
	@Bind(R.id.courseware_tab_2) RadioButton courseware_tab_2;
	@Bind(R.id.scr_layout) LinearLayout scr_layout;
	DownloadCompleteReceiver receiver;
	@Bind(R.id.title_layout) RelativeLayout title_layout;
	@Bind(R.id.bottom_layout) LinearLayout bottom_layout;

	@Bind(R.id.courseware_layout) RadioGroup courseware_layout;
	@Bind(R.id.see_layout) LinearLayout see_layout;
	@Bind(R.id.see_num) TextView see_num;

	@Bind(R.id.collection_layout) LinearLayout collection_layout;
	@Bind(R.id.collection) TextView collection;
	@Bind(R.id.pay_type) TextView pay_type;

	@Bind(R.id.cover_img) ImageView cover_img;
	@Bind(R.id.icon_zan) TextView icon_zan;
	@Bind(R.id.icon_collect) TextView icon_collect;

	@Bind(R.id.zan_layout) LinearLayout zan_layout;

	@Bind(R.id.zan_num) TextView zan_num;
	@Bind(R.id.zan) TextView zan;
	@Bind(R.id.collection_num) TextView collection_num;
	@Bind(R.id.comments_num) TextView comments_num;

	@Bind(R.id.comeon) TextView comeon;

	@Bind(R.id.icon_look) TextView icon_look;

	@Override
	protected void onResume() {
		// Registered on every resume and unregistered in onPause, so download toasts appear only
		// while this screen is in the foreground.
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// After returning from another screen, the cover overlay is hidden only when a player
		// already exists; goOther is cleared either way only in that case.
		if (goOther && player != null) {
			video_top_layout.setVisibility(View.GONE);
			goOther = false;
		}
		// Reloads the detail once after a payment screen returns, picking up the server's new
		// playAuth and price labels.
		if (gopay) {
			loadData();
			gopay = false;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private boolean StopHandler = false;

	/**************************************** 广播 *******************************************/
	class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				AppToast.toastShortMessage(mContext, "下载完成");
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In full screen, back is refused with a toast asking to minimise first; otherwise the
		// activity finishes. Both paths return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isfell) {
				AppToast.toastShortMessage(mContext, "请先将视频最小化！");
				return false;
			} else {
				finish();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		StopHandler = true;
		super.onDestroy();
	}

	/**
	 * Plain main-thread handler used only to post the one-second runnable from the player
	 * listener.
	 */
	Handler handler = new Handler();
}
