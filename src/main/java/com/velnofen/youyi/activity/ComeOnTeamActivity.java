/*
 * Shows one support item, identified by the id passed in the intent, with a header and a paged
 * list of supporters below it. onCreate reads the intent extras, then calls loadData to fetch the
 * header detail while a progress dialog shows. It then calls initData to set up the list and ask
 * it to start loading. Each onLoadMore call fetches the next page, using the adapter's current row
 * count as the offset. Two flags stop a new list request while one is still running.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.CommonTeamAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.SupportDetail;
import com.velnofen.youyi.bean.SupportList;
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

public class ComeOnTeamActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private List<SupportList> list;
	@Bind(R.id.listView)
	XListView listView;
	private CommonTeamAdapter adapter;
	/**
	 * Both flags are true whenever no list request is in flight. onStart clears them and onFinish
	 * restores them.
	 */
	private boolean loadfinish = true;
	private boolean loadRefresh = true;
	private static String TAG = ComeOnTeamActivity.class.getSimpleName();
	private static final int UP_DATE_UI = 1;
	@Bind(R.id.comeon_test)
	TextView comeon_test;
	@Bind(R.id.comeon_num)
	TextView comeon_num;
	@Bind(R.id.video_tit)
	TextView video_tit;
	private int id;
	private String title;
	private String tag;
	@Bind(R.id.video_name)
	TextView video_name;
	private String addDatetime;
	@Bind(R.id.video_time)
	TextView video_time;

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commeon_team);
		ButterKnife.bind(this);
		// Falls back to -1 when the extra is absent. The id becomes the path suffix of both
		// request URLs.
		id = getIntent().getIntExtra("id", -1);
		title = getIntent().getStringExtra("title");
		tag = getIntent().getStringExtra("tag");
		addDatetime = getIntent().getStringExtra("addDatetime");
		initBack();
		initHeaderTitle("加油队伍");
		loadData();
		initData();

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {

		default:
			break;
		}

	}

	private void loadData() {
		// The id is appended straight to the path; for example, id 7 gives COURSESUPPORTDETAIL
		// followed by "7".
		String url = NetRequestConstant.COURSESUPPORTDETAIL + id;
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onSuccess(int code, Header[] headers, String msg) {
				LogUtil.i(TAG, msg);
				TypeToken<MessageLogin<SupportDetail>> token = new TypeToken<MessageLogin<SupportDetail>>() {
				};
				MessageLogin<SupportDetail> dataPackage = GSONUtils.fromJson(
						msg, token);
				if (dataPackage.state) {
					setDate(dataPackage.body);

				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);

				}

			}

			@Override
			public void onFailure(int code, Header[] headers, String msg,
					Throwable error) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");

			}

			@Override
			public void onFinish() {
				dialog.dismiss();

			}
		});

	}

	private void setDate(SupportDetail info) {
		video_name.setText(title);
		// Tags are comma separated; for example, "a,b" becomes "a    b    ", with four spaces
		// after each tag including the last. A null tag shows a placeholder.
		if (tag != null) {
			String tag_ = "";
			String[] img_map = tag.split(",");
			for (int i = 0; i < img_map.length; i++) {
				tag_ += img_map[i] + "    ";
			}
			video_tit.setText(tag_);
		} else {
			video_tit.setText("暂无标签");
		}
		video_time.setText("发布时间：" + addDatetime);
		// A null supportCnt shows "0"; otherwise its string form is shown.
		comeon_num.setText(info.supportCnt != null ? info.supportCnt
				+ "" : "0");
		comeon_test.setText(info.thanks);

	}

	private void initData() {
		listView = (XListView) findViewById(R.id.listView);
		// Each call starts a new empty list and adapter, so reaching this through onRefresh
		// discards the loaded rows and paging restarts at offset 0.
		list = new ArrayList<SupportList>();
		adapter = new CommonTeamAdapter(mContext, list);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setPullLoadEnable(true);
		// Loading more is on and pull-to-refresh is off.
		listView.setPullRefreshEnable(false);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.startLoadMore();
		listView.setOnItemClickListener(this);

	}

	private void loadDate() {
		final String url = NetRequestConstant.COURSESUPPORTLIST + id;
		RequestParams params = new RequestParams();
		// The offset is the number of rows already shown; for example, with 20 rows loaded the
		// next request starts at 20 and asks for PAGE_SIZE more.
		params.put("start", adapter.getCount());
		params.put("limit", Constant.PAGE_SIZE);
		HttpUtil.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				loadfinish = false;
				loadRefresh = false;
			}

			@Override
			public void onSuccess(int code, Header[] headers, String msg) {
				LogUtil.i(TAG, msg);
				TypeToken<MessageLogin<List<SupportList>>> token = new TypeToken<MessageLogin<List<SupportList>>>() {
				};

				MessageLogin<List<SupportList>> dataPackage = GSONUtils
						.fromJson(msg, token);
				// A failed state or an empty page adds nothing, so the list stays unchanged.
				if (dataPackage.state
						&& !CollectionUtils.isNullOrEmpty(dataPackage.body)) {
					listView.setOnScrollListener(new PauseOnScrollListener(
							ImageLoader.getInstance(), false, true));
					adapter.addAll(dataPackage.body);

				}

			}

			@Override
			public void onFailure(int code, Header[] headers, String msg,
					Throwable error) {
				// Logs the failing URL with the error before telling the user.
				LogUtil.e(TAG, url, error);
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");

			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so a failed page can be requested again.
				loadfinish = true;
				loadRefresh = true;

			}
		});

	}

	@Override
	public void onRefresh(int arg0) {
		// Refresh is ignored while a list request is running.
		if (loadRefresh) {
			initData();
		}
	}

	@Override
	public void onLoadMore(int arg0) {
		// Load-more is ignored until the current page request finishes, which prevents fetching
		// the same offset twice.
		if (loadfinish) {
			loadDate();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
