/*
 * Shows a paged, searchable list of subscription items fetched from the server. onCreate sets up
 * the header and search icon and binds views. initData then builds an empty list and adapter and
 * connects the pull-to-refresh list to this activity. loadDate requests one page, offset by the
 * adapter's current item count, and appends any items returned. The two load flags block refresh
 * and load-more while a request runs, and a non-empty search is stored as the filter, which is
 * sent with every later page.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.SubscribeAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Subscribe;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.view.list.XListView;
import com.velnofen.youyi.view.list.XListView.IXListViewListener;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SubscribeActivity extends BaseActivity implements OnItemClickListener, IXListViewListener{

	private static String TAG = SubscribeActivity.class.getSimpleName();
	
	@Bind(R.id.serch_edit)
	EditText serch_edit;				//搜索框
	
	@Bind(R.id.listView)
	XListView listView;			//列表
	private SubscribeAdapter adapter;					//适配器
	
	/**
	 * Backing list given to the adapter; initData replaces it with a new one each time it runs.
	 */
	private List<Subscribe> list;				
	private boolean loadfinish = true;			//数据加载已结束，可加载更多
	private boolean loadRefresh = true;			//数据加载已结束，可刷新
	/**
	 * Search text sent with each page request; it stays null until a non-empty search, so earlier
	 * requests carry no filter.
	 */
	private String filter;
	/*******************************消息类型********************************************/
	private static final int UP_DATE_UI = 1;
	/*******************************消息类型********************************************/
	
	@SuppressLint("HandlerLeak")
	private Handler mhandler= new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_list);
		initBack();
		initHeaderTitle(SubscribeActivity.this.getString(R.string.subscribe_hava));
		addOnClickListener(R.id.serch_img);
		findIcon(R.id.serch_img);
		ButterKnife.bind(this);
		initData();
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.serch_img:							//搜索
			String word = serch_edit.getText().toString().trim();
			if(!StringUtils.isEmptyAll(word)){//空的搜索框不搜索，保留当前的过滤条件
				filter = word;
				// Clearing first brings the adapter count to zero, so loadDate asks for start 0
				// instead of continuing after the old results.
				adapter.clear();
				loadDate();
			}
			break;
		default:
			break;
		}
	}
	
	
	/***
	 * 描述：初始化数据
	 */
	private void initData() {
		// Runs on create and again on each pull-to-refresh, so each time a new empty list and
		// adapter replace the old ones; loaded items are dropped while filter is kept.
		listView = (XListView) findViewById(R.id.listView);
		list = new ArrayList<>();
		adapter = new SubscribeAdapter(mContext, list);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}
	
	/***
	 * 描述：加载订阅信息
	 */
	private void loadDate(){
		RequestParams params = new RequestParams();
		// The offset is the number of items already shown; for example, after two full pages of 20
		// the next request asks for start 40.
		params.put("start", adapter.getCount());
		params.put("limit", 20);
		if(!StringUtils.isEmptyAll(filter)){
			params.put("filter", filter);
		}
		HttpUtil.get(NetRequestConstant.SUBSCRIBELIST, params, new TextHttpResponseHandler(){
			
			/*******************************加载的基底状态********************************************/
			@Override
			public void onStart() {
				// Both flags stay false until onFinish, so onRefresh and onLoadMore ignore pulls
				// while this request is in flight.
				loadfinish = false;
				loadRefresh = false;
				dialog.show();
			}
			@Override
			public void onFinish() {
				loadfinish = true;
				loadRefresh = true;
				dialog.dismiss();
			}
			/*******************************加载的基底状态********************************************/
			
			
			/*******************************加载数据********************************************/
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<List<Subscribe>>> token = new TypeToken<MessageLogin<List<Subscribe>>>(){};
				MessageLogin<List<Subscribe>> dataPackage = GSONUtils.fromJson(data, token);
				// Items are added only when the server reports success and sends a non-empty body;
				// otherwise the list stays as it was.
				if (dataPackage.state) {
					if(!CollectionUtils.isNullOrEmpty(dataPackage.body)){
						// Image loading is paused only while the list is flung, not during slow
						// scrolls.
						listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
						adapter.addAll(dataPackage.body);
					}
				}
			}
			/*******************************加载数据********************************************/
			
			
			/*******************************加载数据错误********************************************/
			@Override
			public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
				// A failed request only logs and shows a toast; nothing is added, and onFinish
				// still resets the flags so the user can pull again.
				LogUtil.e(TAG, NetRequestConstant.SUBSCRIBELIST, throwable);
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
			/*******************************列表加载数据错误********************************************/
				
		});
	}
	
	/******下拉中列表加载监听响应方法*******/
	@Override
	public void onRefresh(int id) {
		if(loadRefresh){
			initData();
		}
	}

	@Override
	public void onLoadMore(int id) {
		if(loadfinish){
			loadDate();
		}
	}
	/******下拉中列表加载监听响应方法*******/
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
}
