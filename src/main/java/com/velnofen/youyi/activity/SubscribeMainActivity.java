/*
 * Shows the user's own subscriptions as a paged pull-to-refresh list, with a header button that
 * opens SubscribeActivity. onCreate binds views and wires the header button. initData then builds
 * an empty list and adapter and sets this activity as the list's refresh and load-more listener.
 * loadDate requests the next page, offset by the adapter's item count and sized by
 * Constant.PAGE_SIZE, and appends what the server returns. The load flags are cleared when a
 * request starts and set again when it ends, so pulls in between are ignored.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.SubscribeMainAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.MySubscribe;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.view.list.XListView;
import com.velnofen.youyi.view.list.XListView.IXListViewListener;
import com.velnofen.youyi.constant.Constant;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SubscribeMainActivity extends BaseActivity implements OnItemClickListener,IXListViewListener{

	private static String TAG = SubscribeMainActivity.class.getSimpleName();
	
	@Bind(R.id.listView)
	XListView listView;			//列表
	private SubscribeMainAdapter adapter;					//适配器
	
	/**
	 * Backing list given to the adapter; initData makes a new one each time it runs.
	 */
	private List<MySubscribe> list;				
	private boolean loadfinish = true;			//数据加载已结束，可加载更多
	private boolean loadRefresh = true;			//数据加载已结束，可刷新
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
		setContentView(R.layout.subscribe_mian_list);
		initBack();
		initHeaderTitle(SubscribeMainActivity.this.getString(R.string.subscribe));
		ButterKnife.bind(this);
		findIcon(R.id.sub_right);
		addOnClickListener(R.id.sub_right);
		initData();
	}
	
	/***
	 * 描述：初始化数据
	 */
	private void initData() {
		// Called on create and on each refresh, so every refresh swaps in a new empty adapter and
		// later pages start again from offset zero.
		listView = (XListView) findViewById(R.id.listView);
		list = new ArrayList<>();
		adapter = new SubscribeMainAdapter(mContext, list);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sub_right:
			// Opens the searchable subscription list; this screen is not finished and stays
			// beneath it.
			intent.setClass(mContext, SubscribeActivity.class);
			startActivity(intent);break;
		default:
			break;
		}
	}
	
	/***
	 * 描述：加载用户订阅信息
	 */
	private void loadDate(){
		RequestParams params = new RequestParams();
		// The offset equals the number of items already shown; for example, with 20 items loaded
		// the next request sends start 20.
		params.put("start", adapter.getCount());
		params.put("limit", Constant.PAGE_SIZE);
		HttpUtil.get(NetRequestConstant.MYSUBSCRIBE, params, new TextHttpResponseHandler(){
			
			/*******************************加载的基底状态********************************************/
			@Override
			public void onStart() {
				// No progress dialog is shown here; only the flags mark the request as running.
				loadfinish = false;
				loadRefresh = false;
			}
			@Override
			public void onFinish() {
				loadfinish = true;
				loadRefresh = true;
			}
			/*******************************加载的基底状态********************************************/
			
			
			/*******************************加载数据********************************************/
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<List<MySubscribe>>> token = new TypeToken<MessageLogin<List<MySubscribe>>>(){};
				MessageLogin<List<MySubscribe>> dataPackage = GSONUtils.fromJson(data, token);
				// Only a successful response with a non-empty body changes the list; an empty page
				// leaves it unchanged.
				if (dataPackage.state) {
					if(!CollectionUtils.isNullOrEmpty(dataPackage.body)){
						// Image loading is paused only while the list is flung.
						listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
						adapter.addAll(dataPackage.body);
					}
				}
			}
			/*******************************加载数据********************************************/
			
			
			/*******************************加载数据错误********************************************/
			@Override
			public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
				// On failure the error is logged with the request constant and a network-error
				// toast is shown; onFinish then turns loading back on.
				LogUtil.e(TAG, NetRequestConstant.MYSUBSCRIBE, throwable);
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
			/*******************************列表加载数据错误********************************************/
				
		});
	}
	
	/******下拉中列表加载监听响应方法*******/
	@Override
	public void onRefresh(int id) {
		// Ignored while a request is running; otherwise the whole list is rebuilt empty.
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
