/*
 * Shows the full, paged result list for one search category, chosen by the "type" extra: 1 uses
 * the meeting list URL and MeetAdapter, 2 the product URL and VideoAndAblumAdapter, 3 the expert
 * URL and SubscribeAdapter. onCreate reads the query, type and result count from the intent, binds
 * the views, and calls initData to pick the adapter and set up the XListView. Pull-up and
 * pull-down gestures on that list reach onLoadMore and onRefresh. onLoadMore runs loadData, which
 * appends each fetched page to the same adapter. The loadfinish and loadRefresh flags are cleared
 * when a request starts and set again when it finishes, so only one request runs at a time.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.MeetAdapter;
import com.velnofen.youyi.adapter.SubscribeAdapter;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.bean.LastMeetData;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Subscribe;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.view.list.XListView;
import com.velnofen.youyi.constant.Constant;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SerchOverActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	private final static String TAG = SerchOverActivity.class.getSimpleName();

	@Bind(R.id.serch_edit)
	EditText serch_edit;
	@Bind(R.id.serch_img)
	TextView serch_img;
	@Bind(R.id.serch_num_1)
	TextView serch_num_1;
	@Bind(R.id.test_type)
	TextView test_type;
	/**
	 * Total result count passed in by the caller, used only for the count label; it is -1 when the
	 * extra is missing.
	 */
	private int num;
	private String serch_content;
	private XListView listView;
	/**
	 * Category 1, 2 or 3 from the intent; it selects which list/adapter pair initData creates and
	 * which URL loadData calls, so only the matching adapter field is non-null.
	 */
	private int type;
	private List<LastMeetData> list1;
	private List<LastProcData> list2;
	private List<Subscribe> list3;
	private MeetAdapter adapter_1;
	private VideoAndAblumAdapter adapter_2;
	private SubscribeAdapter adapter_3;
	/**
	 * True while no request is in flight; onLoadMore starts a new page only when this is set.
	 */
	private boolean loadfinish = true;
	/**
	 * Gates onRefresh the same way loadfinish gates onLoadMore, so a refresh cannot rebuild the
	 * adapter mid-request.
	 */
	private boolean loadRefresh = true;

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
				case UP_DATE_UI:
					break;
			}
		}
	};
	private static final int UP_DATE_UI = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serch_over);

		ButterKnife.bind(this);

		// Both int extras fall back to -1 when the caller did not supply them.
		serch_content = getIntent().getStringExtra("serch_content");
		type = getIntent().getIntExtra("type", -1);
		num = getIntent().getIntExtra("num", -1);

		findIcon(R.id.serch_img);

		addOnClickListener(R.id.serch_img);

		initBack();

		initHeaderTitle(serch_content);

		// The label is the formatted count followed by the "results" suffix.
		serch_num_1.setText(Utils.getNum(num) + "个结果");

		serch_edit.setText(serch_content);

		initData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
			case R.id.serch_img:
				// Only a query that is non-empty after trimming is sent on; finish() makes the new
				// result screen replace this one instead of stacking on top of it.
				if (!StringUtils.isEmptyAll(serch_edit.getText().toString().trim())) {
					intent.setClass(mContext, SerchResultActivity.class);
					intent.putExtra("serch_content", serch_edit.getText().toString().trim());
					startActivity(intent);
					finish();
				} else {
					AppToast.toastShortMessage(mContext, "请输入搜索关键字");
				}
				break;

		}
	}

	/**
	 * Each call builds a fresh empty list and adapter for the current type, so calling it again
	 * from onRefresh discards the loaded rows, and the next loadData starts from offset 0.
	 */
	private void initData() {
		listView = (XListView) findViewById(R.id.serch_list_1);
		switch (type) {
			case 1:
				list1 = new ArrayList<LastMeetData>();
				adapter_1 = new MeetAdapter(mContext, list1);
				listView.setAdapter(adapter_1);
				break;
			case 2:
				list2 = new ArrayList<LastProcData>();
				adapter_2 = new VideoAndAblumAdapter(mContext, list2);
				listView.setAdapter(adapter_2);
				break;
			case 3:
				list3 = new ArrayList<Subscribe>();
				adapter_3 = new SubscribeAdapter(mContext, list3);
				listView.setAdapter(adapter_3);
				break;
			default:
				break;

		}
		// Image loading keeps running during normal scrolling (second argument false) and pauses
		// only while the list is flung (third argument true).
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		// The listener id 1 is passed back to onRefresh and onLoadMore, which ignore it.
		listView.setXListViewListener(this, 1);
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}

	/**
	 * Pages by offset: "start" is the number of rows the adapter already holds, and "limit" is
	 * PAGE_SIZE. For example, with 20 rows loaded, the server is asked for the next PAGE_SIZE rows
	 * after those 20.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("filter", serch_content);
		String url;
		if (type == 1) {
			url = NetRequestConstant.SEARCHMEETINGLIST;
			params.put("start", adapter_1.getCount());
		} else if (type == 2) {
			url = NetRequestConstant.SEARCHPRODUCTLIST;
			params.put("start", adapter_2.getCount());
		} else {
			url = NetRequestConstant.SEARCHEXPERTLIST;
			params.put("start", adapter_3.getCount());
		}
		params.put("limit", Constant.PAGE_SIZE);
		HttpUtil.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				// The three branches repeat one pattern. A TypeToken keeps the generic list type
				// for Gson, and the element type must match the adapter created for the same type
				// in initData.
				if (type == 1) {
					TypeToken<MessageLogin<List<LastMeetData>>> token = new TypeToken<MessageLogin<List<LastMeetData>>>() {
					};
					MessageLogin<List<LastMeetData>> dataPackage = GSONUtils.fromJson(data, token);
					if (dataPackage.state) {
						// A null or empty body leaves the list unchanged, so a final empty page
						// just stops further growth.
						if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
							listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false,
									true));
							adapter_1.addAll(dataPackage.body);
						}
					} else {
						// When the server reports state false, its customMessage is shown and no
						// rows are added.
						AppToast.toastShortMessage(mContext, dataPackage.customMessage);

					}
				} else if (type == 2) {
					TypeToken<MessageLogin<List<LastProcData>>> token = new TypeToken<MessageLogin<List<LastProcData>>>() {
					};
					MessageLogin<List<LastProcData>> dataPackage = GSONUtils.fromJson(data, token);
					if (dataPackage.state) {
						if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
							listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false,
									true));
							adapter_2.addAll(dataPackage.body);
						}
					} else {
						AppToast.toastShortMessage(mContext, dataPackage.customMessage);

					}
				} else {
					TypeToken<MessageLogin<List<Subscribe>>> token = new TypeToken<MessageLogin<List<Subscribe>>>() {
					};
					MessageLogin<List<Subscribe>> dataPackage = GSONUtils.fromJson(data, token);
					if (dataPackage.state) {
						if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
							listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false,
									true));
							adapter_3.addAll(dataPackage.body);
						}
					} else {
						AppToast.toastShortMessage(mContext, dataPackage.customMessage);

					}
				}
			}

			// Runs after either success or failure, so both flags are restored and the dialog is
			// dismissed on every outcome.
			@Override
			public void onFinish() {
				loadfinish = true;
				loadRefresh = true;
				dialog.dismiss();
			}

			@Override
			public void onStart() {
				loadfinish = false;
				loadRefresh = false;
				dialog.show();
			}

		});
	}

	@Override
	public void onRefresh(int id) {
		if (loadRefresh) {
			initData();
		}

	}

	@Override
	public void onLoadMore(int id) {
		if (loadfinish) {
			loadData();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
