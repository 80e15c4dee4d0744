/*
 * Shows two paged lists of meeting entries in a ViewPager, one page per radio tab, and fills each
 * list from its own server endpoint. onCreate builds both pages and starts loading the first list
 * at once, while the second list is set up the first time its page is selected. The pager and the
 * radio group keep each other in step, and the checked tab's index becomes type, which picks the
 * endpoint and adapter that loadActivitys uses. Each request asks for the next page by sending the
 * current row count as start. Two shared flags block new loads and refreshes while a request is in
 * flight.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.MeetAdapter;
import com.velnofen.youyi.bean.LastMeetData;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.view.list.XListView;
import com.velnofen.youyi.constant.Constant;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AllAlbumListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView listView1;
	private XListView listView2;

	private PagerAdapter mAdapter;
	private ViewPager mViewPager;
	private List<View> mViews;
	/**
	 * Replaced by a new empty list on every initData call, so each new adapter starts empty; the
	 * field refers only to the list from the latest call.
	 */
	private List<LastMeetData> listMeet;
	@Bind(R.id.radio_layout)
	RadioGroup radio_layout;
	@Bind(R.id.tab_2)
	RadioButton tab_2;
	@Bind(R.id.tab_1)
	RadioButton tab_1;

	/**
	 * adapter_1 backs listView1 and adapter_2 backs listView2; initData recreates them, which is
	 * how a refresh drops the rows already shown.
	 */
	private MeetAdapter adapter_1;
	private MeetAdapter adapter_2;
	private static String TAG = "AllAlbumListActivity";

	private boolean this_two = true;
	/**
	 * Both flags are cleared when a request starts and set again when it finishes. While a request
	 * is running, onLoadMore and onRefresh do nothing; initData opens loadfinish so that a new
	 * list's first page is asked for.
	 */
	private boolean loadfinish = true;
	private boolean loadRefresh = true;
	private static final int UP_DATE_UI = 1;
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI:

				break;
			}
		}
	};
	/**
	 * Set by the radio group listener: 0 selects OPENINGLIST and adapter_1, and any other value
	 * selects HISLIST and adapter_2.
	 */
	private int type = 0;// 0/直播，1/往期直播

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_album_list);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle(getString(R.string.album));
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		// Must run before setAdapter, because it builds mViews and listView1 and also starts
		// loading the first page.
		View();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Checking a tab here fires the radio group listener, which sets type to the page
			// index, so swiping also changes which endpoint later loads use.
			public void onPageSelected(int arg0) {
				if (arg0 == 0) {
					tab_1.setChecked(true);
				} else if (arg0 == 1) {
					tab_2.setChecked(true);
					// the second list is only loaded the first time its page is shown
					if (this_two) {
						initData(listView2, 2);
						this_two = false;
					}
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// For example, checking the child at index 1 sets type to 1 and scrolls the pager to page
		// 1, which in turn runs onPageSelected for that page.
		radio_layout
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						type = group.indexOfChild(group
								.findViewById(checkedId));
						mViewPager.setCurrentItem((group.indexOfChild(group
								.findViewById(checkedId))), true);
					}
				});
	}

	/**
	 * Inflates the two pages, keeps them in mViews in page order, and wraps them in a PagerAdapter
	 * that attaches and detaches these same two views instead of creating new ones.
	 */
	private void View() {
		mViews = new ArrayList<View>();
		View view = mInflater.inflate(R.layout.all_xlist, null);
		View view2 = mInflater.inflate(R.layout.all_xlist, null);

		mViews.add(view);
		mViews.add(view2);

		listView1 = (XListView) view.findViewById(R.id.listView);
		listView2 = (XListView) view2.findViewById(R.id.listView);

		initData(listView1, 0);
		mAdapter = new PagerAdapter() {
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(mViews.get(position));
			}

			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position);
				container.addView(view);
				return view;
			}

			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			public int getCount() {
				return mViews.size();
			}
		};
	}

	/**
	 * Gives the list a new empty adapter, turns on pull-to-refresh and load-more with this
	 * activity as the listener, then starts loading. pos 0 means adapter_1, and any other pos
	 * means adapter_2.
	 */
	private void initData(XListView listV, int pos) {
		listMeet = new ArrayList<LastMeetData>();
		if (pos == 0) {
			adapter_1 = new MeetAdapter(mContext, listMeet);
		} else {
			adapter_2 = new MeetAdapter(mContext, listMeet);
		}
		listV.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listV.setPullLoadEnable(true);
		listV.setPullRefreshEnable(true);
		listV.setRefreshTime();
		listV.setXListViewListener(this, 1);
		if (pos == 0) {
			listV.setAdapter(adapter_1);
		} else {
			listV.setAdapter(adapter_2);
		}
		loadfinish = true;
		listV.startLoadMore();
		listV.setOnItemClickListener(this);
	}

	/**
	 * Requests the next page for the tab in type and appends it to that tab's adapter. Nothing is
	 * added when state is false or the body is null or empty, and a failure only logs and shows a
	 * toast.
	 */
	private void loadActivitys() {
		String url;
		if (type == 0) {
			url = NetRequestConstant.OPENINGLIST;
		} else {
			url = NetRequestConstant.HISLIST;
		}
		RequestParams params = new RequestParams();
		final int tab = type;
		final MeetAdapter adapter = type == 0 ? adapter_1 : adapter_2;
		if (type == 0) {
			// start is the number of rows the adapter already holds, so pages follow on from each
			// other: with 20 rows shown, the next request starts at offset 20 and asks for up to
			// PAGE_SIZE rows.
			params.put("start", adapter_1.getCount());
		} else {
			params.put("start", adapter_2.getCount());
		}
		params.put("limit", Constant.PAGE_SIZE);
		HttpUtil.get(url, params, new TextHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<List<LastMeetData>>> token = new TypeToken<MessageLogin<List<LastMeetData>>>() {
				};
				MessageLogin<List<LastMeetData>> homePageData = GSONUtils
						.fromJson(data, token);
				if (homePageData.state) {
					if (!CollectionUtils.isNullOrEmpty(homePageData.body)) {
						// The rows go to the tab and adapter the request was sent for, even if the
						// other tab has been selected since.
						if (tab == 0) {
							listView1.setOnScrollListener(new PauseOnScrollListener(
									ImageLoader.getInstance(), false, true));
						} else {
							listView2.setOnScrollListener(new PauseOnScrollListener(
									ImageLoader.getInstance(), false, true));
						}
						adapter.addAll(homePageData.body);
					}
				}

			}

			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				LogUtil.e(TAG, url, throwable);
				AppToast.toastShortMessage(mContext,
						"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5f53\u524d\u7f51\u7edc\uff01");
			}

			public void onStart() {
				loadfinish = false;
				loadRefresh = false;
			}

			// onFinish follows both success and failure, so both flags open again even after a
			// network error.
			public void onFinish() {
				loadfinish = true;
				loadRefresh = true;
			}
		});
	}

	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
	}

	/**
	 * Rebuilds the current tab's list from scratch, dropping its rows and loading the first page
	 * again. It is ignored while a request is running.
	 */
	public void onRefresh(int id) {
		if (loadRefresh) {
			if (type == 0)
				initData(listView1, type);
			else
				initData(listView2, type);
		}
	}

	/**
	 * Ignored while a request is running, so a second request can't go out with the same start
	 * count before the first has added its rows.
	 */
	public void onLoadMore(int id) {
		if (loadfinish) {
			loadActivitys();
		}
	}

}
