/*
 * Shows two pageable lists of activities in a ViewPager, switched by a two-button radio group.
 * Page 0 fetches from NetRequestConstant.ACTIVITYOPENINGLIST and page 1 from ACTIVITYHISLIST. Each
 * page is an XListView inflated from the same layout with its own ActivityAdapter; the first is
 * filled at creation, the second only when its page is first selected. The type field, set from
 * the checked button, decides which URL, adapter and offset a request uses. onLoadMore appends a
 * further page, onRefresh rebuilds the tab from empty, and two flags hold back new requests while
 * one runs.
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
import com.velnofen.youyi.adapter.ActivityAdapter;
import com.velnofen.youyi.bean.LastActData;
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

public class AllActivityListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final int UP_DATE_UI = 1;
	private static String TAG = "AllActivityListActivity";
	@Bind(R.id.radio_layout)
	RadioGroup radio_layout;
	@Bind(R.id.tab_1)
	RadioButton tab_1;

	@Bind(R.id.tab_2)
	RadioButton tab_2;
	/**
	 * The two page roots in page order; the pager adapter reads them by position, so index 0 holds
	 * listView1 and index 1 holds listView2.
	 */
	private List<View> mViews;
	private PagerAdapter mAdapter;
	private ViewPager mViewPager;
	private ActivityAdapter adapter_1;
	private ActivityAdapter adapter_2;
	private XListView listView1;
	private XListView listView2;
	/**
	 * Replaced by each initData call with a new empty list that backs the adapter built there.
	 */
	private List<LastActData> listAct;
	/**
	 * True until page 1 is first selected; that tab is then built once, and later visits keep its
	 * rows.
	 */
	private boolean this_two = true;
	/**
	 * Both flags are false while a request is in flight. They gate onLoadMore and onRefresh so a
	 * second request is not started meanwhile; initData opens loadfinish so that a new list's
	 * first page is asked for.
	 */
	private boolean loadfinish = true;
	private boolean loadRefresh = true;
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		};
	};
	/**
	 * Index of the checked radio button: 0 selects listView1, adapter_1 and ACTIVITYOPENINGLIST,
	 * and any other value selects listView2, adapter_2 and ACTIVITYHISLIST.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_activity_list);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle(getString(R.string.new_activity));
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		View();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (arg0 == 0) {
					tab_1.setChecked(true);
				} else if (arg0 == 1) {
					tab_2.setChecked(true);
					if (this_two) {
						initData(listView2, 2);
						this_two = false;
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		radio_layout
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// The button's child index is both the new type and the page to show, so
						// the buttons must sit in the group in page order.
						type = arg0.indexOfChild(arg0.findViewById(arg1));
						mViewPager.setCurrentItem(arg0.indexOfChild(arg0
								.findViewById(arg1)), true);
					}

				});

	}

	/**
	 * Must run before setAdapter. It inflates both pages from one layout, fills only the first
	 * list, and builds a pager adapter that adds and removes the stored views instead of creating
	 * new ones.
	 */
	private void View() {
		mViews = new ArrayList<View>();
		View one = mInflater.inflate(R.layout.all_xlist, null);
		View two = mInflater.inflate(R.layout.all_xlist, null);
		mViews.add(one);
		mViews.add(two);
		listView1 = (XListView) one.findViewById(R.id.listView);
		listView2 = (XListView) two.findViewById(R.id.listView);
		initData(listView1, 0);
		mAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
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
	}

	/**
	 * Resets a tab to empty, because a new list and adapter replace the old ones. Any non-zero num
	 * picks adapter_2, so both 1 from onRefresh and 2 from the page listener build it.
	 */
	private void initData(XListView list, int num) {
		listAct = new ArrayList<LastActData>();
		if (num==0) {
			adapter_1 = new ActivityAdapter(mContext, listAct);
		}else{
			adapter_2 = new ActivityAdapter(mContext, listAct);
		}
		
		// Image loading pauses only during flings: pauseOnScroll is false and pauseOnFling is
		// true.
		list.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		list.setPullLoadEnable(true);// 设置可上拉刷新
		list.setPullRefreshEnable(true);// 设置可下拉刷新
		list.setRefreshTime();
		list.setXListViewListener(this, 1);
		if (num==0) {
			list.setAdapter(adapter_1);
		}else{
			list.setAdapter(adapter_2);
		}
		// Reopens the gate even when a request begun before this reset is still running; that
		// reply goes to the old, discarded adapter.
		loadfinish = true;
		list.startLoadMore();
		list.setOnItemClickListener(this);
	}

	private void loadActivitys() {
		String url;
		if (type==0) {
			url = NetRequestConstant.ACTIVITYOPENINGLIST;
		}else{
			url = NetRequestConstant.ACTIVITYHISLIST;
		}
		
		RequestParams params = new RequestParams();
		// The reply goes to the tab and adapter it was asked for, even if the other tab has been
		// selected since.
		final int tab = type;
		final ActivityAdapter adapter = type == 0 ? adapter_1 : adapter_2;
		// start is the number of rows the tab already holds, so pages follow on: with 10 rows
		// loaded, the next request asks for start=10 and up to Constant.PAGE_SIZE more.
		if (type==0) {
			params.put("start", adapter_1.getCount());
		}else{
			params.put("start", adapter_2.getCount());	
		}
		
		params.put("limit", Constant.PAGE_SIZE);
		HttpUtil.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {

				LogUtil.i(TAG, arg2);
				TypeToken<MessageLogin<List<LastActData>>> token = new TypeToken<MessageLogin<List<LastActData>>>() {
				};
				MessageLogin<List<LastActData>> datapackage = GSONUtils
						.fromJson(arg2, token);
				// A false state, or a null or empty body, adds nothing and shows no message, so
				// the list keeps its rows.
				if (datapackage.state) {
					if (!CollectionUtils.isNullOrEmpty(datapackage.body)) {
						if (tab==0) {
							listView1
							.setOnScrollListener(new PauseOnScrollListener(
									ImageLoader.getInstance(), false, true));
						}else{
							listView2
							.setOnScrollListener(new PauseOnScrollListener(
									ImageLoader.getInstance(), false, true));
						}
						adapter.addAll(datapackage.body);
					}

				}
			}

			@Override
			public void onStart() {
				loadfinish = false;
				loadRefresh = false;
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				LogUtil.e(TAG, url, arg3);
				AppToast.toastShortMessage(mContext,
						"网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				// Runs after success and failure alike, so both gates reopen even when the request
				// fails.
				loadfinish = true;
				loadRefresh = true;
			}
		});
	}

	@Override
	public void onRefresh(int arg0) {
		// Pulling down goes through initData, so every loaded row of the current tab is replaced
		// by a fresh first page.
		if (loadRefresh) {
			if (type==0) {
				initData(listView1, type);
			}else{
				initData(listView2, type);
			}
			
		}
	}

	@Override
	public void onLoadMore(int arg0) {

		// Each accepted call fetches the next page for the tab that type names.
		if (loadfinish) {

			loadActivitys();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
