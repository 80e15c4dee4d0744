/*
 * Shows four message tabs over one paging list: related to me, my posts, private messages and
 * system messages. onCreate wires the tab buttons to SetTab, reads three last-seen times from
 * shared preferences, loads tab 0 and runs loadDateNum for three categories to show new-message
 * badges. A tab switch or pull-to-refresh rebuilds an empty adapter through initData, initData2 or
 * initData3. Load-more goes to loadDate, loadDate2 or loadDate3, which page from the adapter's
 * current count. The shared loadfinish and loadRefresh flags are cleared by every request while it
 * runs, and they gate onLoadMore and onRefresh.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.MyMessageAdapter;
import com.velnofen.youyi.adapter.MyMessageListAdapter;
import com.velnofen.youyi.adapter.MyMessageTwoAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.MsgSys;
import com.velnofen.youyi.bean.MyMessage;
import com.velnofen.youyi.bean.MyMessageList;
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

public class MyMessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {
	
	
	@Bind(R.id.message_tab_1)RadioButton message_tab_1 ;
	@Bind(R.id.message_tab_2)RadioButton message_tab_2 ;
	@Bind(R.id.message_tab_3)RadioButton message_tab_3 ;
	@Bind(R.id.message_tab_4)RadioButton message_tab_4 ;
	@Bind(R.id.yuanjiao_1)TextView yuanjiao_1 ;
	@Bind(R.id.yuanjiao_3)TextView yuanjiao_3 ;
	@Bind(R.id.yuanjiao_4)TextView yuanjiao_4 ;
	@Bind(R.id.listView)XListView listView ;

	private MyMessageListAdapter adapter ; 
	private MyMessageAdapter adapter_2 ; 
	private MyMessageTwoAdapter adapter_3 ;
	private static String TAG = MyMessageListActivity.class.getSimpleName() ;
	private List<MyMessageList> list ;
	private List<com.velnofen.youyi.bean.MyMessage> list_2 ;
	private List<MsgSys> list_3 ;

	/**
	 * Holds the tabs in index order 0 to 3, matching the values SetTab writes into list_type.
	 */
	private RadioButton[] radio;
	/**
	 * Timestamps sent as lastUptDt by loadDateNum: time1 for related, time2 for private and time3
	 * for system messages.
	 */
	private String time1,time2,time3 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle("消息");
		
		// Built after ButterKnife.bind, since before it these fields are null.
		radio = new RadioButton[] { message_tab_1, message_tab_2, message_tab_3,message_tab_4 };
		for (int i = 0; i < radio.length; i++) {
			// Copying i into a final local lets each listener capture its own index, so tapping
			// the third button calls SetTab(2).
			final int j = i;
			radio[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SetTab(j);
				}
			});
		}
		
		//从sharedpreferences获取最新消息的时间参数
		SharedPreferences sf = mContext.getSharedPreferences("YouYi", Context.MODE_PRIVATE);
		// With no saved value, each time defaults to the user's lastLoginDatetime from
		// getUser_2().
		time1 = sf.getString("time1", getUser_2().lastLoginDatetime);
		time2 = sf.getString("time2", getUser_2().lastLoginDatetime);
		time3 = sf.getString("time3", getUser_2().lastLoginDatetime);
		
		initData(0);

		// Arguments 1, 3 and 4 select the related, private and system checks; these map to tabs 0,
		// 2 and 3, which own the badges yuanjiao_1, yuanjiao_3 and yuanjiao_4. Tab 1 has no check
		// and no badge.
		loadDateNum(1);
		loadDateNum(3);
		loadDateNum(4);		
	}
	
	
	private int list_type = 0;//0为与我相关，1为我发表的，2为私信,3为系统消息
	private void SetTab(int tab) {
		// Opening a tab hides its badge; for example, SetTab(2) hides yuanjiao_3. Tab 1 skips this
		// step.
		if (tab == 0) {
			yuanjiao_1.setVisibility(View.GONE);
		}else if (tab == 2) {
			yuanjiao_3.setVisibility(View.GONE);
		}else if (tab == 3) {
			yuanjiao_4.setVisibility(View.GONE);
		}
		
		// Unchecks every other button so the tapped one is the only checked tab.
		for (int i = 0; i < radio.length; i++) {
			if (i != tab) {
				radio[i].setChecked(false);
			}
		}
		list_type = tab ;
		// Tabs 0 and 1 share initData and one adapter type, told apart by the type argument and by
		// list_type in loadDate; tabs 2 and 3 each have their own list and adapter.
		if (list_type == 0||list_type == 1) {
			initData(list_type);
		}else if (list_type == 2) {
			initData2(list_type);
		}else {
			initData3(list_type);
		}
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


	/**
	 * Replaces the adapter with one over a new empty list, so the next loadDate call pages from
	 * the new adapter's count rather than from the old rows.
	 */
	private void initData(int type) {
		listView = (XListView) findViewById(R.id.listView);
		list = new ArrayList<MyMessageList>();
		adapter = new MyMessageListAdapter(mContext, list,type);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		// onRefresh and onLoadMore in this class ignore their id argument and branch on list_type
		// instead.
		listView.setXListViewListener(this,1);
		listView.setAdapter(adapter);
		loadfinish = true;
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}
	// 请求进行中为false；initData先把loadfinish置为true，新列表才会请求自己的第一页
	private boolean loadfinish = true,loadRefresh = true;
	private void loadDate() {
		String url = "";
		RequestParams params = new RequestParams();
		if (list_type == 0) {
			// 获取与我相关数据
			url = NetRequestConstant.COMMENTLIST;
			// Only the related tab sends lastUptDt, taken from getTime1(); my posts sends just the
			// paging parameters.
			params.put("lastUptDt" , getTime1());
		} else if(list_type == 1 ){
			// 获取我发表数据
			url = NetRequestConstant.COMMENTMYCOMMECTS;
		} 

		// Capturing the adapter in a final local means a reply arriving after a tab switch or
		// refresh appends to the adapter it was requested for, not to the one now shown.
		final MyMessageListAdapter adapter = this.adapter;
		// The paging offset is the row count so far: with 20 rows shown, the request asks for
		// start 20 and limit Constant.PAGE_SIZE.
		params.put("start", adapter.getCount());
		params.put("limit", Constant.PAGE_SIZE);
		HttpUtil.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// While a request runs both flags are false, so further load-more and refresh
				// gestures are dropped; onFinish restores them after either success or failure.
				loadfinish = false ;
				loadRefresh = false;
			}

			@Override
			public void onFinish() {
				loadfinish = true ;
				loadRefresh = true ;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseText) {
				LogUtil.i(TAG, responseText);
				TypeToken<MessageLogin<List<MyMessageList>>> data = new TypeToken<MessageLogin<List<MyMessageList>>>() {
				};
				MessageLogin<List<MyMessageList>> dataPackage = GSONUtils.fromJson(
						responseText, data);
				// An empty or unsuccessful page adds nothing and leaves the list as it was.
				if (dataPackage.state && !CollectionUtils.isNullOrEmpty(dataPackage.body)) {
					listView.setOnScrollListener(new PauseOnScrollListener(
							ImageLoader.getInstance(), false, true));

					adapter.addAll(dataPackage.body);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
		});
	}

	
	/****第二调用接口*****/
	private void initData2(int type) {
		listView = (XListView) findViewById(R.id.listView);
		list_2 = new ArrayList<com.velnofen.youyi.bean.MyMessage>();
		adapter_2 = new MyMessageAdapter(mContext, list_2,type);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this,1);
		listView.setAdapter(adapter_2);
		loadfinish = true;
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}
	private void loadDate2() {
		String url = NetRequestConstant.MESSAGELIST;
		RequestParams params = new RequestParams();
		// Follows the same pattern as loadDate for private messages: fixed URL, lastUptDt from
		// getTime2(), and the reply bound to the adapter captured here.
		final MyMessageAdapter adapter = adapter_2;
		params.put("start", adapter_2.getCount());
		params.put("limit", Constant.PAGE_SIZE);
		params.put("lastUptDt" , getTime2());
		HttpUtil.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				loadfinish = false ;
				loadRefresh = false;
			}

			@Override
			public void onFinish() {
				loadfinish = true ;
				loadRefresh = true ;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseText) {
				LogUtil.i(TAG, responseText);
				TypeToken<MessageLogin<List<com.velnofen.youyi.bean.MyMessage>>> data = new TypeToken<MessageLogin<List<com.velnofen.youyi.bean.MyMessage>>>() {
				};
				MessageLogin<List<com.velnofen.youyi.bean.MyMessage>> dataPackage = GSONUtils.fromJson(
						responseText, data);
				if (dataPackage.state && !CollectionUtils.isNullOrEmpty(dataPackage.body)) {
					listView.setOnScrollListener(new PauseOnScrollListener(
							ImageLoader.getInstance(), false, true));

					adapter.addAll(dataPackage.body);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
		});
	}
	
	//系统消息
	private void initData3(int type) {
		listView = (XListView) findViewById(R.id.listView);
		list_3 = new ArrayList<MsgSys>();
		adapter_3 = new MyMessageTwoAdapter(mContext, list_3,type);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this,1);
		listView.setAdapter(adapter_3);
		loadfinish = true;
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}
	private void loadDate3() {
		String url = NetRequestConstant.SYSMSGANDRLIST;
		RequestParams params = new RequestParams();
		// Does the same for system messages with getTime3(); the offset is taken from adapter_3's
		// count at call time.
		final MyMessageTwoAdapter adapter = adapter_3;
		params.put("start", adapter_3.getCount());
		params.put("limit", Constant.PAGE_SIZE);
		params.put("lastUptDt" , getTime3());
		HttpUtil.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				loadfinish = false ;
				loadRefresh = false;
			}

			@Override
			public void onFinish() {
				loadfinish = true ;
				loadRefresh = true ;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseText) {
				LogUtil.i(TAG, responseText);
				TypeToken<MessageLogin<List<MsgSys>>> data = new TypeToken<MessageLogin<List<MsgSys>>>() {
				};
				MessageLogin<List<MsgSys>> dataPackage = GSONUtils.fromJson(
						responseText, data);
				if (dataPackage.state && !CollectionUtils.isNullOrEmpty(dataPackage.body)) {
					listView.setOnScrollListener(new PauseOnScrollListener(
							ImageLoader.getInstance(), false, true));

					adapter.addAll(dataPackage.body);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
		});
	}
	
	
	@Override
	public void onRefresh(int id) {
		// Refresh rebuilds the current tab from scratch, but only when no request is running;
		// while loadRefresh is false the gesture does nothing.
		if (loadRefresh) {
			if (list_type == 2) {
				initData2(list_type);
			}else if (list_type == 3) {
				initData3(list_type);
			}else {
				initData(list_type);
			}
		}
	}

	@Override
	public void onLoadMore(int id) {
		// Load-more picks the fetcher from list_type: 2 and 3 have their own, and any other value
		// uses loadDate.
		if (loadfinish) {
			if (list_type == 2) {
				loadDate2();
			}else if (list_type == 3) {
				loadDate3();
			}else {
				loadDate();
			}
		}
	}
	
	

	@SuppressLint("HandlerLeak") private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}
	
	/**
	 * 查询是否有新消息，有则在对应tab显示提示
	 */
	private void loadDateNum(final int type){
		String url = "";
		RequestParams params = new RequestParams();
		// Any type other than 1, 3 or 4 leaves the URL empty and sends no lastUptDt.
		if (type == 1) {
			//与我相关
			url = NetRequestConstant.HASNEWRELATED ;
			params.put("lastUptDt", time1);
		}else if (type == 3) {
			//私信
			url = NetRequestConstant.HASNEWPRIVATE ;
			params.put("lastUptDt", time2);
		}else if (type == 4) {
			//系统消息
			url = NetRequestConstant.HASNEWSYSMSG ;
			params.put("lastUptDt", time3);
			params.put("platform", 1);
		}
		HttpUtil.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// These checks also clear the shared flags, so while any of the three is in
				// flight, load-more and refresh on the list are ignored.
				loadfinish = false;
				loadRefresh = false;
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseText) {
				LogUtil.i(TAG, responseText+"        "+type);
				TypeToken<MessageLogin<Boolean>> data = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(
						responseText, data);
				// When the server answers with state true and body true, the badge for that type
				// is shown; it stays visible until SetTab opens the matching tab.
				if (dataPackage.state && dataPackage.body) {
					if (type == 1) {
						yuanjiao_1.setVisibility(View.VISIBLE);
					}else if (type == 3) {
						yuanjiao_3.setVisibility(View.VISIBLE);
					}else if (type == 4) {
						yuanjiao_4.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFinish() {
				loadfinish = true;
				loadRefresh = true;
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
		});
	}
}
