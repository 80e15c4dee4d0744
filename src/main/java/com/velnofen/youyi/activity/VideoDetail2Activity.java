/*
 * Shows one courseware item on two swipeable pages and lets the user like it, collect it,
 * subscribe to its author, comment on it and share it. onCreate reads the item id from the intent
 * and starts three requests. The detail response goes to setDate, which builds both pages and
 * fills them through setTab1 and setTab2. The share response fills the share_* fields, and the
 * view-log response is only logged. The like, collect and subscribe buttons choose the add or
 * cancel request from isZan, isCon and isSub, and the success callbacks post codes to mhandler to
 * restyle the buttons. The radio tabs and the ViewPager follow each other's selection, and a
 * download-complete receiver is registered only between onResume and onPause.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.velnofen.youyi.bean.Attachs;
import com.velnofen.youyi.bean.MessageLogin;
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
import com.velnofen.youyi.view.MyListView;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoDetail2Activity extends BaseActivity {
	private static String TAG = VideoDetail2Activity.class.getSimpleName();
	@Bind(R.id.courseware_tab_1)
	RadioButton courseware_tab_1;
	/**
	 * Bound by the generated ViewBinder in onCreate. Tab 1 and tab 2 must be direct children of
	 * this group, in page order, because its listener turns the checked child's index straight
	 * into a pager position.
	 */
	@Bind(R.id.courseware_layout)
	RadioGroup courseware_layout;
	@Bind(R.id.courseware_tab_2)
	RadioButton courseware_tab_2;
	/**
	 * These are not bound by ButterKnife: bt_1 (collect), bt_2 and bt_3 (like) sit in the inflated
	 * first page and stay null until View() runs.
	 */
	private TextView bt_1;
	private TextView bt_2;
	private TextView bt_3;

	@Bind(R.id.comments_num)
	TextView comments_num;
	/**
	 * Read from the intent extra "id", with -1 when the extra is absent, and appended to every
	 * course request URL.
	 */
	private int id;// 大的ID
	/**
	 * Set only when the detail has a subscribe block. Otherwise it keeps 0, and that 0 goes into
	 * the expert-brief URL and the author-page intent.
	 */
	private int expId;// 作者的ID
	/**
	 * Assigned by setDate before View() runs, because setTab1 and setTab2 read it directly.
	 */
	private VideoDetail detail;

	private ViewPager mViewPager;

	/**
	 * Holds the two inflated pages; a page's index is both its pager position and its radio tab
	 * index.
	 */
	private List<View> mViews;
	private PagerAdapter mAdapter;

	private TextView video_name;
	private TextView video_tit;
	private TextView video_file;
	private TextView icon_look;
	private TextView look;

	private TextView video_time;
	private List<Attachs> filelist;
	private FileAdapter fileadapter;

	private MyListView video_list;
	private ListView file_list;

	/**
	 * Filled only by a successful share request; until then showShare passes nulls to the share
	 * dialog.
	 */
	private String share_title;
	private String share_link;
	private String share_desc;
	private String share_imgUrl;

	// --------------作者部分-------------------

	private TextView name;
	private TextView hospital;
	private TextView subscribe_num;
	private TextView subscribe;

	private ImageView user_img;

	/**
	 * Copied from detail in setTab1 and forwarded to the comment and team screens; null until the
	 * detail response arrives.
	 */
	private String title;
	private String tag;

	private String addDatetime;

	private WebView web;
	private WebView web_tab2;

	private RelativeLayout user_layout;

	/**
	 * Message codes for mhandler. Codes 2 to 7 set the label, and for most of them the style, of
	 * bt_3, bt_1 or subscribe.
	 */
	private static final int UP_DATE_UI = 1;
	private static final int UP_DATE_ZAN = 2;
	private static final int UP_DATE_ZAN_CEN = 3;
	private static final int UP_DATE_COLLECTION = 4;
	private static final int UP_DATE_COLLECTION_CEN = 5;
	private static final int UP_DATE_SUBSCRIBE = 6;
	private static final int UP_DATE_SUBSCRIBE_CEN = 7;

	private static final int UP_DATE_JURISDICTION = 8;

	/**
	 * Obtained in onCreate and passed to every FileAdapter this activity creates.
	 */
	private DownloadManager manager;
	DownloadCompleteReceiver receiver;

	/**
	 * Created on the main thread, so handleMessage runs there. This lets the network callbacks and
	 * the setup code queue button restyles instead of changing the views inline.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_ZAN:

				bt_3.setText("取消点赞");
				bt_3.setBackgroundResource(R.drawable.shape_gray);
				break;
			// The label and the background set for UP_DATE_ZAN are both reset here.
			case UP_DATE_ZAN_CEN:

				bt_3.setText("点赞");
				bt_3.setBackgroundResource(R.drawable.shape_biankuang_blue);
				break;
			case UP_DATE_COLLECTION:
				bt_1.setText("取消收藏");
				bt_1.setBackgroundResource(R.drawable.shape_gray);
				break;
			case UP_DATE_COLLECTION_CEN:
				bt_1.setText("收藏");
				break;
			case UP_DATE_SUBSCRIBE:
				subscribe.setText("已订阅");
				subscribe.setTextColor(mContext.getResources().getColor(
						R.color.c555555));
				subscribe.setBackgroundResource(R.drawable.shape_biankuang_next);
				break;
			case UP_DATE_SUBSCRIBE_CEN:
				subscribe.setText("+  订阅");
				subscribe.setTextColor(mContext.getResources().getColor(
						R.color.main_blue));
				subscribe.setBackgroundResource(R.drawable.shape_biankuang_blue);
				break;
			}
		}
	};

	@SuppressWarnings("unused")
	private static final int PLAY_START = 10;
	private static final int PLAY_PAUSE = 11;
	private static final int PLAY_PAUSE_2 = 12;

	private int zanNum;
	private int conNum;

	/**
	 * These follow the server state. isZan and isCon come from the detail response and isSub from
	 * setTab2; afterwards only successful requests change them, so each button's next click
	 * chooses add or cancel from them.
	 */
	private boolean isZan = false;
	private boolean isCon = false;
	private boolean isSub = false;

	/**
	 * ButterKnife.bind must run before any bound field is used, and receiver must exist before
	 * onResume registers it. The three requests start together and may finish in any order; only
	 * the detail response builds the pages.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.courseware);
		ButterKnife.bind(this);
		manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		receiver = new DownloadCompleteReceiver();
		initBack();
		findIcon(R.id.icon_comments);
		id = getIntent().getIntExtra("id", -1);
		addOnClickListener(R.id.say_something, R.id.right_layout,
				R.id.comment_layout);
		initHeaderTitle("课件");

		loadData();
		loadDataShaer();
		loadTime();

	}

	/**
	 * Reports a view of this item to LOOKLOG with a "/" separator (id 42 gives LOOKLOG/42), unlike
	 * the other URLs, which append id directly. The body is parsed as a wildcard type because only
	 * state is checked, and success only writes a log line.
	 */
	private void loadTime() {
		String url = NetRequestConstant.LOOKLOG + "/" + id;
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<?>> token = new TypeToken<MessageLogin<?>>() {
				};
				MessageLogin<?> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.state) {
					LogUtil.i(TAG, "哦了");
				}
			}

			@Override
			public void onFinish() {

			}
		});

	}

	/**
	 * The Intent is created up front but used only by the comment branch. Before the detail
	 * response arrives, the title, tag and addDatetime it forwards are still null.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.say_something:
			dig();
			break;
		case R.id.right_layout:// 分享
			showShare();
			break;
		case R.id.comment_layout:// 评论
			intent.setClass(mContext, CommentListActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("listtype", 1);
			intent.putExtra("title", title);
			intent.putExtra("tag", tag);
			intent.putExtra("addDatetime", addDatetime);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Fetches the item detail while the progress dialog shows; onFinish dismisses the dialog after
	 * either outcome. Only a true state builds the pages through setDate; otherwise the server's
	 * customMessage is toasted and the pager stays empty.
	 */
	private void loadData() {
		String url = NetRequestConstant.COURSEDETAIL + id;
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<VideoDetail>> token = new TypeToken<MessageLogin<VideoDetail>>() {
				};
				MessageLogin<VideoDetail> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {

					setDate(dataPackage.body);

				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Uses the same dialog as loadData, so whichever of the two requests finishes first dismisses
	 * it while the other may still be running.
	 */
	private void loadDataShaer() {
		String url = NetRequestConstant.SHARESHARECOURSE + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Share>> token = new TypeToken<MessageLogin<Share>>() {
				};
				MessageLogin<Share> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.state) {
					share_title = dataPackage.body.title;
					share_link = dataPackage.body.link;
					share_desc = dataPackage.body.desc;
					share_imgUrl = dataPackage.body.imgUrl;

				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});

	}

	private void setDate(VideoDetail info) {

		detail = info;

		comments_num.setText(info.viewCount != null ? "" + info.commentCount
				+ "" : "0");

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		// View() must run before setAdapter because it creates mAdapter, and it needs detail,
		// which is assigned just above.
		View();
		mViewPager.setAdapter(mAdapter);
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					// Keeps the radio tabs in step with swiping. With two pages, only positions 0
					// and 1 occur.
					@Override
					public void onPageSelected(int arg0) {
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
	 * Inflates both pages without a parent and looks up every page widget before setTab1 and
	 * setTab2 write to them. It then creates the adapter and the tab listener, so it must run once
	 * per detail response, after detail is set.
	 */
	private void View() {
		mViews = new ArrayList<View>();
		View v1 = mInflater.inflate(R.layout.courseware_tab_1, null);
		View v2 = mInflater.inflate(R.layout.video_new_tab_2, null);
		video_name = (TextView) v1.findViewById(R.id.video_name);
		video_tit = (TextView) v1.findViewById(R.id.video_tit);
		video_file = (TextView) v1.findViewById(R.id.video_file);
		icon_look = (TextView) v1.findViewById(R.id.icon_look);
		look = (TextView) v1.findViewById(R.id.look);
		bt_1 = (TextView) v1.findViewById(R.id.bt_1);
		bt_2 = (TextView) v1.findViewById(R.id.bt_2);
		bt_3 = (TextView) v1.findViewById(R.id.bt_3);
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
		// 把几个view对象添加到viewpager对应的views中
		mViews.add(v1);
		mViews.add(v2);

		setTab1();
		setTab2();

		// 定义一个PagerAdapter
		mAdapter = new PagerAdapter() {

			/**
			 * 作用：判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是
			 * 相同的。
			 */
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1; // o是由instantiateItem返回的一个key
			}

			/**
			 * 页面个数，至少是要>=1
			 */
			@Override
			public int getCount() {
				return mViews.size();
			}

			/**
			 * 作用：销毁一个 给定位置的 页面。
			 */
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Removes the stored page instead of the passed object. They are the same View,
				// because instantiateItem returns the page itself as its key.
				container.removeView(mViews.get(position));
			}

			/**
			 * 作用：将给定位置的view 添加到ViewGroup（容器）中，创建并显示出来。
			 */
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages live in mViews for the activity's whole life, so a destroyed page is
				// re-added as the same View and keeps its filled state instead of being inflated
				// again.
				View view = mViews.get(position);
				container.addView(view);
				return view;
			}
		};

		// Turns the checked RadioButton into its child index and scrolls the pager there with
		// animation. For example, checking courseware_tab_2 as the second child gives position 1.
		courseware_layout
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int position = group.indexOfChild(group
								.findViewById(checkedId));
						mViewPager.setCurrentItem(position, true);
					}
				});

	}

	/**
	 * Fills the first page from detail. It also copies title, tag and addDatetime for the intents
	 * and seeds isZan and isCon before the click listeners read them.
	 */
	private void setTab1() {

		title = detail.title;
		tag = detail.tag;
		addDatetime = detail.addDatetime;

		video_name.setText(detail.title);
		look.setText(detail.viewCount + "人观看");
		icon_look.setTypeface(iconfont);
		// The tags are split on commas and each one is followed by four spaces. For example, "a,b"
		// becomes "a    b    ", and a tag string with no comma shows as one entry.
		if (detail.tag != null) {
			String[] img_map = detail.tag.split(",");
			String tag = "";
			for (int i = 0; i < img_map.length; i++) {
				tag = tag + img_map[i] + "    ";
			}
			video_tit.setText(tag);
		} else {
			video_tit.setText("暂无标签");
		}
		// If Utils.ToDate throws, the exception is only printed, and video_time keeps the text
		// from its layout.
		try {
			video_time.setText("发布时间：" + Utils.ToDate(detail.addDatetime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// JavaScript is enabled, and HelloWebViewClient keeps clicked links inside this WebView.
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(NetRequestConstant.COURSEBRIEF + id);
		web.setWebViewClient(new HelloWebViewClient());

		// A null or empty attachment list hides the file heading. Otherwise the list gets an
		// adapter, and the height call comes after setAdapter so it works on the new adapter.
		if (detail.attachs != null) {
			if (CollectionUtils.isNullOrEmpty(detail.attachs)) {
				video_file.setVisibility(View.GONE);
			} else {
				fileadapter = new FileAdapter(mContext, detail.attachs,manager);
				file_list.setAdapter(fileadapter);
				setListViewHeightBasedOnChildren(file_list);
			}
		} else {
			video_file.setVisibility(View.GONE);
		}

		// A flag that is false posts nothing, so the layout's default button look stays; a true
		// flag queues the "cancel" style through mhandler.
		isZan = detail.hasPraise;
		isCon = detail.hasCollect;

		if (isZan) {
			mhandler.sendEmptyMessage(UP_DATE_ZAN);
		}

		if (isCon) {
			mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
		}

		bt_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCon) {
					loadDataCollectCen();
				} else {
					loadDataCollect();
				}

			}
		});

		// Opens ComeOnTeamActivity with the same id and header data that the comment screen
		// receives.
		bt_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(mContext, ComeOnTeamActivity.class);
				intent.putExtra("id", id);

				intent.putExtra("title", title);
				intent.putExtra("tag", tag);
				intent.putExtra("addDatetime", addDatetime);

				startActivity(intent);
			}
		});

		bt_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isZan) {
					loadDataZancen();
				} else {
					loadDataZan();
				}
				// Like isCon, isZan flips only in the success callbacks.
			}
		});
	}

	/**
	 * Fills the author page. Without a subscribe block, only the click listeners and the
	 * expert-brief WebView are set up, both using expId as it stands.
	 */
	private void setTab2() {

		if (detail.subscribe != null) {
			expId = detail.subscribe.expId;
			// A null header passes an empty URI to ImageLoader instead of a URL built from
			// HTTP_API.
			ImageLoader.getInstance().displayImage(
					detail.subscribe.header != null ? Constant.HTTP_API
							+ detail.subscribe.header : "", user_img,
					ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25.0F)));

			name.setText(detail.subscribe.name);
			hospital.setText(detail.subscribe.hospital);

			subscribe_num.setText(Utils.getNum(detail.subscribe.count) + " 次订阅");
			// Only a value of exactly 1 counts as subscribed; any other value sets the
			// unsubscribed style and isSub false.
			if (detail.subscribe.hasSubscribe == 1) {
				mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE);
				isSub = true;
			} else {
				isSub = false;
				mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE_CEN);
			}

			// An expertType of 1 hides the author row, which also removes its click target.
			if ((detail.subscribe.expertType != null)
					&& ((detail.subscribe.expertType).shortValue() == 1)) {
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

		// Loads the expert brief for expId and keeps its links inside the WebView, as on the first
		// page.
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
				// Like isZan, isSub is set only in the success callbacks.

			}
		});

	}

	/**
	 * Repeats setTab1's attachment setup for any given list, with the height call after
	 * setAdapter.
	 */
	private void setFile(List<Attachs> list) {
		fileadapter = new FileAdapter(mContext, list,manager);
		file_list.setAdapter(fileadapter);
		setListViewHeightBasedOnChildren(file_list);

	}

	// 点赞
	private void loadDataZan() {

		String url = NetRequestConstant.COURSEPRAISE + id;
		// Likes the item with a POST.
		HttpUtil.post(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				// Both state and body must be true for the like to take effect. A true state with
				// a false body leaves isZan and bt_3 unchanged and shows no toast.
				if (dataPackage.state) {

					if (dataPackage.body) {
						mhandler.sendEmptyMessage(UP_DATE_ZAN);
						AppToast.toastShortMessage(mContext, "点赞成功");
						isZan = !isZan;
					}
				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Cancels a like with a DELETE. It uses the same state-and-body rule as loadDataZan and
	 * restores the plain like style on success.
	 */
	private void loadDataZancen() {

		String url = NetRequestConstant.PRAISECANCELCOURSE + id;
		HttpUtil.delete(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {

					if (dataPackage.body) {
						zanNum--;
						mhandler.sendEmptyMessage(UP_DATE_ZAN_CEN);
						AppToast.toastShortMessage(mContext, "取消赞成功");
						isZan = !isZan;
					}
				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});

	}

	// 收藏
	private void loadDataCollect() {
		String url = NetRequestConstant.COLLECTCOURSECOLLECT + id;
		// Follows the same state-and-body rule as liking, but a successful collect shows no toast.
		HttpUtil.post(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {

					if (dataPackage.body) {
						conNum++;
						mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
						isCon = !isCon;
					}
				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});

	}

	private void loadDataCollectCen() {
		// Removes the collection with a DELETE; on success only bt_1's label is reset by mhandler.
		String url = NetRequestConstant.COLLECTDELCOURSE + id;
		HttpUtil.delete(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					if (dataPackage.body) {
						conNum--;
						mhandler.sendEmptyMessage(UP_DATE_COLLECTION_CEN);
						isCon = !isCon;
					}
				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});

	}

	// 订阅
	private void loadSub() {

		// Subscribe requests use expId instead of id, show no progress dialog and use long toasts.
		// Success depends on state alone and ignores the string body. isSub is set to true instead
		// of toggled, so a repeated success cannot flip it back.
		String url = NetRequestConstant.SUBSCRIBEADD + expId;
		HttpUtil.post(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
				};
				MessageLogin<String> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					AppToast.toastLongMessage(mContext, "订阅成功");
					mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE);
					isSub = true;
				} else {
					AppToast.toastLongMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish() {

			}
		});

	}

	private void loadSubCen() {
		// Unsubscribes expId with a DELETE; success sets isSub to false and restores the blue
		// subscribe style.
		String url = NetRequestConstant.SUBSCRIBEDEL + expId;
		HttpUtil.delete(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
				};
				MessageLogin<String> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					AppToast.toastLongMessage(mContext, "取消订阅成功");
					mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE_CEN);
					isSub = false;
				} else {
					AppToast.toastLongMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish() {

			}
		});

	}

	/**
	 * Opens PopMessageActivity with this item's comment URL. No result is awaited, so this path
	 * does not update comments_num.
	 */
	private void dig() {
		Intent intent = new Intent();
		intent.setClass(mContext, PopMessageActivity.class);
		intent.putExtra("loadUrl", NetRequestConstant.COURSECOMMENT + id);
		startActivity(intent);
	}

	/**
	 * Initialises ShareSDK on every call and uses share_link as the title URL, link and site URL.
	 * If the share request has not succeeded yet, all four share values are null.
	 */
	private void showShare() {
		String url = share_link;
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitleUrl(url);
		oks.setTitle(share_title);
		oks.setText(share_desc);
		oks.setImageUrl(share_imgUrl);
		LogUtil.i(TAG, "" + share_link + share_title + share_desc + share_imgUrl);
		oks.setUrl(url);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		oks.show(mContext);
	}

	/**
	 * Returning true after loadUrl keeps every link inside the same WebView instead of handing it
	 * to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;

		}

	}

	@Override
	protected void onResume() {
		// The receiver is registered on every resume and unregistered on every pause.
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Must stay paired with the registration in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Registered for the system download-complete broadcast, so it shows its toast for any
	 * finished download, not only attachments started from this screen.
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) { // 下载完成
				// The download id is read with -1 as the fallback when the extra is missing.
				long downId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				AppToast.toastShortMessage(mContext, "下载完成");
			}
		}
	}

}
