/*
 * Shows one user's profile and four paged lists of that user's items, chosen by tabs. onCreate
 * binds the views and fetches the profile once through loadGet, whose reply setDate writes into
 * the header widgets and into the ids and WeChat number that onClick later uses. The tab index in
 * type drives the lists: cheng colours the matching bar, initData gives that tab a fresh adapter
 * and asks the list to load, and loadActivitys fetches pages using the adapter's row count as the
 * offset. The loadfinish and loadRefresh flags are cleared while a page request runs, so
 * onLoadMore and onRefresh skip calls during that time.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.CollectionAdapter;
import com.velnofen.youyi.adapter.SubscribeAdapter;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.adapter.VideoAndAblumTwoAdapter;
import com.velnofen.youyi.bean.CarouselData;
import com.velnofen.youyi.bean.LastCollection;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Subscribe;
import com.velnofen.youyi.bean.UserDetail;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.view.list.XListView;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserDetailActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private static String TAG = UserDetailActivity.class.getSimpleName();
	@Bind(R.id.go_public)
	TextView go_public;
	@Bind(R.id.see_more)
	TextView see_more;
	@Bind(R.id.hospital)
	TextView hospital;
	@Bind(R.id.layout_num_3)
	TextView layout_num_3;
	@Bind(R.id.weixin)
	TextView weixin;
	@Bind(R.id.cope)
	TextView cope;
	@Bind(R.id.message)
	TextView message;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.layout_num_1)
	TextView layout_num_1;
	@Bind(R.id.my_self_content)
	TextView my_self_content;
	@Bind(R.id.user_img)
	ImageView user_img;
	@Bind(R.id.icon_up_down)
	TextView icon_up_down;
	@Bind(R.id.layout_1)
	RelativeLayout layout_1;
	@Bind(R.id.view_3)
	View view_3;
	@Bind(R.id.view_2)
	View view_2;
	@Bind(R.id.view_4)
	View view_4;
	@Bind(R.id.layout_2)
	RelativeLayout layout_2;
	@Bind(R.id.layout_3)
	RelativeLayout layout_3;
	@Bind(R.id.layout_4)
	RelativeLayout layout_4;
	@Bind(R.id.layout_num_2)
	TextView layout_num_2;
	@Bind(R.id.layout_num_4)
	TextView layout_num_4;
	@Bind(R.id.view_1)
	View view_1;
	@Bind(R.id.listView)
	XListView listView;

	/**
	 * Indexed by tab, 0 to 3: layout[i] is the clickable tab and view[i] its indicator bar, in the
	 * order built in onCreate.
	 */
	private RelativeLayout[] layout;
	private View[] view;

	private static final int UP_DATE_UI = 1;    //更新界面
	private SubscribeAdapter adapter1;
	private VideoAndAblumTwoAdapter adapter2;
	private CollectionAdapter adapter3;
	private VideoAndAblumAdapter adapter4;
	private List<Subscribe> list1;
	private List<CarouselData> list2;
	private List<LastCollection> list3;
	private List<LastProcData> list4;

	/**
	 * Both are true while no page request is in flight; loadActivitys clears them in onStart and
	 * sets them again in onFinish.
	 */
	private boolean loadfinish = true;
	private boolean loadRefresh = true;
	/**
	 * expId, hisuserId and wxNo are set only by setDate from the profile reply; onClick reads them
	 * for the public-page, message and copy actions.
	 */
	private int expId;
	private int userId;
	private int hisuserId;
	private String wxNo;
	private static final int VIDEO_MAX = 2;
	/**
	 * Current tab: 0 subscriptions, 1 shares, 2 collections, 3 views, matching the request URLs in
	 * loadActivitys. The tab listeners only ever set it to one of these values.
	 */
	private int type = 0;

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
				case UP_DATE_UI:

					break;
			}
		}
	};
	/**
	 * False while the self-introduction is clipped to two lines; each tap on show_more_layout
	 * flips it.
	 */
	private boolean is_show = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_details);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle("个人详情");
		addOnClickListener(R.id.show_more_layout, R.id.cope, R.id.go_public, R.id.message);
		// With no userId extra this is -1, and that value still goes into every request URL.
		userId = getIntent().getIntExtra("userId", -1);
		layout = new RelativeLayout[]{layout_1, layout_2, layout_3, layout_4};
		view = new View[]{view_1, view_2, view_3, view_4};
		// Copying i into the final j gives each listener its own tab index. A tap sets type,
		// recolours the bars and reloads that tab from the start.
		for (int i = 0; i < layout.length; i++) {
			final int j = i;
			layout[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					type = j;
					cheng(type);
					initData();
				}
			});
		}
		// The profile request and the first tab's list setup do not depend on each other's result.
		loadGet();
		initData();
	}

	@Override
	public void onClick(View v) {
		// One Intent is built up front and filled in only by the branches that start an activity.
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
			case R.id.message:
				intent.setClass(mContext, MyMessageActivity.class);
				intent.putExtra("id", hisuserId);
				startActivity(intent);
				break;
			case R.id.go_public:
				intent.setClass(mContext, UserPublicActivity.class);
				intent.putExtra("id", expId);
				startActivity(intent);
				break;
			// Copies whatever setDate stored in wxNo. When the profile had no WeChat number,
			// setDate has already hidden this button.
			case R.id.cope:
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// 设置文本内容到剪切板
				cm.setText(wxNo);
				AppToast.toastShortMessage(mContext, "复制成功!");
				break;
			// Toggles between two visible lines and no line limit, swapping the label and arrow
			// text to match. For example, the first tap, with is_show false, expands the text and
			// sets is_show to true.
			case R.id.show_more_layout:
				if (is_show) {
					my_self_content.setMaxLines(2);
					see_more.setText(getString(R.string.see_more));
					icon_up_down.setText(getString(R.string.icon_up_down));
					findIcon(R.id.icon_up_down);
				} else {
					my_self_content.setMaxLines(Integer.MAX_VALUE);
					see_more.setText("收起");
					icon_up_down.setText(getString(R.string.icon_up));
					findIcon(R.id.icon_up_down);
				}
				is_show = !is_show;
				break;
			default:
				break;
		}
	}


	/**
	 * Paints view[i] in the main blue and every other bar in grey, so for an index from 0 to 3
	 * exactly one bar is highlighted.
	 */
	private void cheng(int i) {
		for (int j = 0; j < view.length; j++) {
			if (j == i) {
				view[j].setBackgroundColor(getResources().getColor(R.color.main_blue));
			} else {
				view[j].setBackgroundColor(getResources().getColor(R.color.ce8e8e8));
			}
		}
	}

	/**
	 * Fetches the profile for userId, with a progress dialog open from onStart to onFinish. A
	 * reply with state true goes to setDate; otherwise the server's customMessage is shown.
	 */
	private void loadGet() {
		String url = NetRequestConstant.EXPERTUSERDETAIL + userId;
		HttpUtil.get(url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<UserDetail>> token = new TypeToken<MessageLogin<UserDetail>>() {
				};
				MessageLogin<UserDetail> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.state) {
					setDate(dataPackage.body);
				} else {
					AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}
			}

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
	}

	private void setDate(UserDetail expertInfo) {
		name.setText(expertInfo.name);
		hospital.setText(expertInfo.hospital);
		// A null header gives an empty URL rather than the API prefix on its own.
		String url = (expertInfo.header != null) ? (Constant.HTTP_API + expertInfo.header) : "";
		ImageLoader.getInstance().displayImage(url, user_img, ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25)));
		// A missing WeChat number hides the copy button and shows a placeholder. Likewise, a null
		// expId below hides the public-page button and leaves expId at its default of 0.
		if (expertInfo.wxNo != null) {
			wxNo = expertInfo.wxNo;
			weixin.setText("微信号： " + expertInfo.wxNo);
		} else {
			cope.setVisibility(View.GONE);
			weixin.setText("暂无微信号");
		}
		if (expertInfo.expId != null) {
			expId = expertInfo.expId;
		} else {
			go_public.setVisibility(View.GONE);
		}
		hisuserId = expertInfo.id;
		my_self_content.setText(expertInfo.selfIntro);
		my_self_content.setMaxLines(2);
		findIcon(R.id.icon_up_down);
		// The four counters follow the tab order: subscriptions, shares, collections, views.
		layout_num_1.setText(Utils.getNum(expertInfo.subscribeCount));
		layout_num_2.setText(Utils.getNum(expertInfo.shareCount));
		layout_num_3.setText(Utils.getNum(expertInfo.collectCount));
		layout_num_4.setText(Utils.getNum(expertInfo.viewCount));
	}

	/**
	 * Each call gives the current tab a new, empty list and adapter. Switching tabs or refreshing
	 * drops the loaded items, and the next page starts again at offset 0, also while a page of
	 * another tab is still loading.
	 */
	private void initData() {
		if (type == 0) {
			list1 = new ArrayList<Subscribe>();
			adapter1 = new SubscribeAdapter(mContext, list1);
		} else if (type == 1) {
			list2 = new ArrayList<CarouselData>();
			adapter2 = new VideoAndAblumTwoAdapter(mContext, list2);
		} else if (type == 2) {
			list3 = new ArrayList<LastCollection>();
			adapter3 = new CollectionAdapter(mContext, list3);
		} else {
			list4 = new ArrayList<LastProcData>();
			adapter4 = new VideoAndAblumAdapter(mContext, list4);
		}
		// The scroll listener pauses image loading while the list is flung, but not during plain
		// scrolling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		// The id 1 is passed back to onRefresh and onLoadMore, which ignore it.
		listView.setXListViewListener(this, 1);
		if (type == 0) {
			listView.setAdapter(adapter1);
		} else if (type == 1) {
			listView.setAdapter(adapter2);
		} else if (type == 2) {
			listView.setAdapter(adapter3);
		} else {
			listView.setAdapter(adapter4);
		}
		// Reopening the guard here lets onLoadMore accept a load for the new tab even if an
		// earlier tab's request has not finished yet.
		loadfinish = true;
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}

	/**
	 * Requests the next page for the current tab. start is the number of rows the adapter already
	 * holds, so after two pages of 10 it sends start=20, limit=10. The reply is read for the tab and
	 * adapter of this request, even if another tab has been picked since.
	 */
	private void loadActivitys() {
		// These final copies shadow the fields for the callbacks. Reading this.type or the adapter
		// fields inside onSuccess would file a late reply under whichever tab is current.
		final int type = this.type;
		final SubscribeAdapter adapter1 = this.adapter1;
		final VideoAndAblumTwoAdapter adapter2 = this.adapter2;
		final CollectionAdapter adapter3 = this.adapter3;
		final VideoAndAblumAdapter adapter4 = this.adapter4;
		String url = "";
		RequestParams params = new RequestParams();
		switch (type) {
			case 0:
				url = NetRequestConstant.USERSUBSCRIBE + userId;
				params.put("start", adapter1.getCount());
				break;
			case 1:
				url = NetRequestConstant.USERSHARE + userId;
				params.put("start", adapter2.getCount());
				break;
			case 2:
				url = NetRequestConstant.USERCOLLECT + userId;
				params.put("start", adapter3.getCount());
				break;
			case 3:
				url = NetRequestConstant.USERVIEW + userId;
				params.put("start", adapter4.getCount());
				break;
		}
		// limit is the page size and start is the offset, so each reply extends the list instead
		// of replacing it.
		params.put("limit", Constant.PAGE_SIZE);
		HttpUtil.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				// The branches go 0, 3, 1, then the rest, which can only be 2, and each parses its
				// own element type. An empty or null body adds nothing, and a reply with state
				// false shows the server's message with a retry hint.
				if (type == 0) {
					TypeToken<MessageLogin<List<Subscribe>>> token = new TypeToken<MessageLogin<List<Subscribe>>>() {
					};
					MessageLogin<List<Subscribe>> dataPackage = GSONUtils.fromJson(data, token);
					if (dataPackage.state) {
						if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
							listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
							adapter1.addAll(dataPackage.body);
						}
					} else {
						AppToast.toastShortMessage(mContext, dataPackage.customMessage + "请稍后再试");
					}
				} else if (type == 3) {
					TypeToken<MessageLogin<List<LastProcData>>> token = new TypeToken<MessageLogin<List<LastProcData>>>() {
					};
					MessageLogin<List<LastProcData>> dataPackage = GSONUtils.fromJson(data, token);
					if (dataPackage.state) {
						if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
							listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
							adapter4.addAll(dataPackage.body);
						}
					} else {
						AppToast.toastShortMessage(mContext, dataPackage.customMessage + "请稍后再试");
					}
				} else if (type == 1) {
					TypeToken<MessageLogin<List<CarouselData>>> token = new TypeToken<MessageLogin<List<CarouselData>>>() {
					};
					MessageLogin<List<CarouselData>> dataPackage = GSONUtils.fromJson(data, token);
					if (dataPackage.state) {
						if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
							listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
							adapter2.addAll(dataPackage.body);
						}
					} else {
						AppToast.toastShortMessage(mContext, dataPackage.customMessage + "请稍后再试");
					}
				} else {
					TypeToken<MessageLogin<List<LastCollection>>> token = new TypeToken<MessageLogin<List<LastCollection>>>() {
					};
					MessageLogin<List<LastCollection>> dataPackage = GSONUtils.fromJson(data, token);
					if (dataPackage.state) {
						if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
							listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
							adapter3.addAll(dataPackage.body);
						}
					} else {
						AppToast.toastShortMessage(mContext, dataPackage.customMessage + "请稍后再试");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onStart() {
				// Closing both guards makes onLoadMore and onRefresh ignore calls until onFinish,
				// which runs after success and failure alike.
				loadfinish = false;
				loadRefresh = false;
			}

			@Override
			public void onFinish() {
				loadfinish = true;
				loadRefresh = true;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * A refresh rebuilds the current tab only when no page request is running; otherwise the pull
	 * is dropped.
	 */
	@Override
	public void onRefresh(int id) {
		if (loadRefresh) {
			initData();
		}
	}

	/**
	 * Only one page request runs at a time: further load calls are dropped while loadfinish is
	 * false.
	 */
	@Override
	public void onLoadMore(int id) {
		if (loadfinish) {
			loadActivitys();
		}
	}
}
