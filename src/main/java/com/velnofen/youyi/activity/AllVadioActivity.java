/*
 * Shows one paged list of product entries fetched from PRODUCTLAST. initData finds the list, gives
 * it a new empty adapter and starts the first load. onLoadMore then calls loadActivitys, which
 * asks for the rows after those already shown and appends them. The flags loadfinish and
 * loadRefresh are cleared while a request runs, so pulls made during that time are ignored.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.bean.LastProcData;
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

public class AllVadioActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView listView;
	private List<LastProcData> list;

	private VideoAndAblumAdapter adapter_1;
	private static String TAG = "AllVadioActivity";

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
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_vadio);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle(getString(R.string.new_live));
		initData();
	}


	/**
	 * Also runs on every refresh: it looks up the list again and replaces its adapter with an
	 * empty one, so a refresh starts over from the first page instead of adding to the old rows.
	 */
	private void initData() {
		listView = (XListView) findViewById(R.id.listView);
		list = new ArrayList<LastProcData>();
		adapter_1 = new VideoAndAblumAdapter(mContext, list);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter_1);
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}

	private void loadActivitys() {

		RequestParams params = new RequestParams();
		// The adapter's row count is the offset: an empty adapter asks from 0, and after a first
		// page of 20 rows the next call asks from 20.
		params.put("start", adapter_1.getCount());
		params.put("limit", Constant.PAGE_SIZE);
		final String url = NetRequestConstant.PRODUCTLAST;
		HttpUtil.get(url, params, new TextHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<List<LastProcData>>> token = new TypeToken<MessageLogin<List<LastProcData>>>() {
				};
				MessageLogin<List<LastProcData>> homePageData = GSONUtils
						.fromJson(data, token);
				// A false state or a null or empty body leaves the list unchanged and shows no
				// message.
				if (homePageData.state) {
					if (!CollectionUtils.isNullOrEmpty(homePageData.body)) {
						listView.setOnScrollListener(new PauseOnScrollListener(
								ImageLoader.getInstance(), false, true));
						adapter_1.addAll(homePageData.body);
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

			// Runs after both success and failure, so the list can be pulled again even after a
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
	 * Ignored while a request is in flight; otherwise it drops the shown rows and reloads from the
	 * first page.
	 */
	public void onRefresh(int id) {
		if (loadRefresh) {
			initData();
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
