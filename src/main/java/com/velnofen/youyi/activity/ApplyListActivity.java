/*
 * Shows three approval lists behind three radio tabs: tab 0 pages Authentication items from
 * VERIFYLIST, tab 1 Group items from APPLYGROUPLIST and tab 2 Video items from APPLYCOURSELIST. A
 * tab click runs SetTab, which hides that tab's badge, records list_type and calls initData to
 * give the tab a fresh list and adapter. onLoadMore and onRefresh then route by list_type to
 * loadDate1, loadDate2 or loadDate3, which append one page at a time. Separately, onCreate sends
 * three loadDateNum checks that reveal a tab's badge view when the server answers true for its
 * stored time.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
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
import com.velnofen.youyi.adapter.AuthenticationAdapter;
import com.velnofen.youyi.adapter.GroupAdapter;
import com.velnofen.youyi.adapter.VideoAdapter;
import com.velnofen.youyi.bean.Authentication;
import com.velnofen.youyi.bean.Group;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Video;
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

public class ApplyListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,XListView.IXListViewListener {
	private static String TAG=ApplyListActivity.class.getSimpleName();
	private static final int UP_DATE_UI = 1;
	@Bind(R.id.message_tab_3)RadioButton message_tab_3;
	@Bind(R.id.message_tab_2)RadioButton message_tab_2;
	@Bind(R.id.message_tab_1)RadioButton message_tab_1;
	@Bind(R.id.listView)XListView listView;
	@Bind(R.id.yuanjiao_1)TextView yuanjiao_1;
	@Bind(R.id.yuanjiao_2)TextView yuanjiao_2;
	@Bind(R.id.yuanjiao_3)TextView yuanjiao_3;
	/**
	 * Both flags turn false when a list request starts and true when it ends. They are shared by
	 * all three tabs, so load-more and refresh gestures are dropped until the current request
	 * finishes; initData opens loadfinish so that a new list's first page is asked for. A reply
	 * goes to the adapter its request was sent for.
	 */
	private boolean loadfinish=true;
	private boolean loadRefresh=true;
	/**
	 * list1/adapter1 back tab 0, list2/adapter2 tab 1 and list3/adapter3 tab 2; initData creates
	 * each pair together and is the only place they are assigned, so each stays null until its tab
	 * is first opened.
	 */
	private List<Authentication> list1;
	private List<Group> list2;
	private List<Video> list3;
	private AuthenticationAdapter adapter1;
	private GroupAdapter adapter2;
	private VideoAdapter adapter3;
	/**
	 * Times sent by loadDateNum: time1 goes with type 1, time2 with type 2, time3 with type 3.
	 */
	private String time1;
	private String time2;
	private String time3;
	@SuppressWarnings({ "deprecation", "unchecked" })
	@SuppressLint("HandlerLeak")
	private Handler mhandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI:
				break;
			}
		};
	};
	/**
	 * Selected tab, 0 to 2, also the index into radio; it starts at 0, so the first initData (from
	 * onResume) loads the Authentication list.
	 */
	private int list_type=0;
	private RadioButton[] radio;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_list);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle("审批");
		// A missing key falls back to the user's lastLoginDatetime, so until a time is stored the
		// badge checks send the last login time.
		SharedPreferences sf=mContext.getSharedPreferences("YouYi", MODE_PRIVATE);
		time1=sf.getString("applytime1", getUser_2().lastLoginDatetime);
		time2=sf.getString("applytime2", getUser_2().lastLoginDatetime);
		time3=sf.getString("applytime3", getUser_2().lastLoginDatetime);
		// Array order fixes the mapping: message_tab_1 is index 0, message_tab_2 index 1,
		// message_tab_3 index 2, matching list_type and the yuanjiao_1..3 badges in SetTab.
		radio=new RadioButton[] { message_tab_1, message_tab_2, message_tab_3 };
		for (int i = 0; i < radio.length; i++) {
			// The anonymous listener can only capture a final local, so each pass copies i; the
			// third button thus calls SetTab(2).
			final int tabIndex = i;
			radio[i].setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					SetTab(tabIndex);
				}});
		}
		// Badge checks run once per creation, not on resume; their types count from 1, one above
		// the tab index.
		loadDateNum(1);
		loadDateNum(2);
		loadDateNum(3);
	}
	
	/**
	 * For example SetTab(1) hides yuanjiao_2, unchecks radio[0] and radio[2], sets list_type to 1
	 * and rebuilds list2 from empty.
	 */
	private void SetTab(int ji) {
		if (ji == 0) {
			yuanjiao_1.setVisibility(View.GONE);
		} else if (ji == 1) {
			yuanjiao_2.setVisibility(View.GONE);
		} else if (ji == 2) {
			yuanjiao_3.setVisibility(View.GONE);
		} 
		for (int i = 0; i < radio.length; i++) {
			if (i != ji) {
				radio[i].setChecked(false);
			}
		}
		list_type=ji;
		initData(list_type);
	}

	/**
	 * This replaces the chosen tab's list and adapter with empty ones, so startLoadMore fetches
	 * from start 0, also while another page is still loading. The other tabs' lists are left as
	 * they were.
	 */
	private void initData(int type) {
		// The listener is reset on every rebuild to pause image loading on flings only (the
		// booleans are pauseOnScroll, then pauseOnFling), undoing the scroll pausing that
		// loadDate1 turns on.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setOnItemClickListener(this);
		// onRefresh and onLoadMore ignore the id they receive and route only by list_type.
		listView.setXListViewListener(this,1);
		switch (type) {
		case 0:
			list1=new ArrayList<Authentication>();
			adapter1=new AuthenticationAdapter(mContext, list1);
			listView.setAdapter(adapter1);
			break;
		case 1:
			list2=new ArrayList<Group>();
			adapter2=new GroupAdapter(mContext, list2);
			listView.setAdapter(adapter2);
			break;
		case 2:
			list3=new ArrayList<Video>();
			adapter3=new VideoAdapter(mContext, list3);
			listView.setAdapter(adapter3);
			break;
		}
		loadfinish=true;
		listView.startLoadMore();
	}
	@Override
	protected void onResume() {
		// onCreate never calls initData, so this is where the first list and adapter are created;
		// returning to the activity also rebuilds the current tab and drops the pages already
		// shown.
		initData(list_type);
		super.onResume();
	}
	
	private void loadDate1(){
			String url=NetRequestConstant.VERIFYLIST;
			RequestParams params=new RequestParams();
			final AuthenticationAdapter adapter=adapter1;
			// start is the number of rows already shown, so pages follow one another: with 20 rows
			// in the adapter the next request asks for start 20 and up to PAGE_SIZE more.
			params.put("start", adapter1.getCount());
			params.put("limit", Constant.PAGE_SIZE);
			getApplyTime1();
			HttpUtil.get(url, params, new TextHttpResponseHandler() {
				
				public void onSuccess(int statusCode, Header[] headers, String data) {
					LogUtil.i(TAG, data);
					TypeToken<MessageLogin<List<Authentication>>> tokena = new TypeToken<MessageLogin<List<Authentication>>>(){};
					MessageLogin<List<Authentication>> datas=GSONUtils.fromJson(data, tokena);
					// A false state or an empty or null body adds nothing, so the count stays put
					// and the next load-more asks for the same start again.
					if(datas.state && !CollectionUtils.isNullOrEmpty(datas.body)){
						// Only this list pauses image loading during plain scrolls as well once a
						// page arrives; loadDate2 and loadDate3 keep pausing on flings only.
						listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
						adapter.addAll(datas.body);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
					AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
				}
				
				@Override
				public void onStart() {
					loadfinish=false;
					loadRefresh=false;
				}
				
				@Override
				public void onFinish() {
					loadfinish=true;
					loadRefresh=true;
				}
			});
	}
	
	private void loadDate2(){
			String url=NetRequestConstant.APPLYGROUPLIST;
			RequestParams params=new RequestParams();
			final GroupAdapter adapter=adapter2;
			params.put("start", adapter2.getCount());
			params.put("limit", Constant.PAGE_SIZE);
			getApplyTime2();
			HttpUtil.get(url, params, new TextHttpResponseHandler() {
				
				public void onSuccess(int statusCode, Header[] headers, String data) {
					LogUtil.i(TAG, data);
					TypeToken<MessageLogin<List<Group>>> tokena = new TypeToken<MessageLogin<List<Group>>>(){};
					MessageLogin<List<Group>> datas=GSONUtils.fromJson(data, tokena);
					if(datas.state && !CollectionUtils.isNullOrEmpty(datas.body)){
						listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true));
						adapter.addAll(datas.body);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
					AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
				}
				
				@Override
				public void onStart() {
					loadfinish=false;
					loadRefresh=false;
				}
				
				@Override
				public void onFinish() {
					loadfinish=true;
					loadRefresh=true;
				}
			});
	}

	private void loadDate3(){
			String url=NetRequestConstant.APPLYCOURSELIST;
			RequestParams params=new RequestParams();
			final VideoAdapter adapter=adapter3;
			params.put("start", adapter3.getCount());
			params.put("limit", Constant.PAGE_SIZE);
			getApplyTime3();
			HttpUtil.get(url, params, new TextHttpResponseHandler() {
				
				public void onSuccess(int statusCode, Header[] headers, String data) {
					LogUtil.i(TAG, data);
					TypeToken<MessageLogin<List<Video>>> tokena = new TypeToken<MessageLogin<List<Video>>>(){};
					MessageLogin<List<Video>> datas=GSONUtils.fromJson(data, tokena);
					if(datas.state && !CollectionUtils.isNullOrEmpty(datas.body)){
						listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true));
						adapter.addAll(datas.body);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
					AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
				}
				
				@Override
				public void onStart() {
					loadfinish=false;
					loadRefresh=false;
				}
				
				@Override
				public void onFinish() {
					loadfinish=true;
					loadRefresh=true;
				}
			});
	}
	
	@Override
	public void onClick(View v) {
		Intent mIntent=new Intent();
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onRefresh(int id) {
		// A refresh during a pending page request is dropped; otherwise the current tab is
		// rebuilt, discarding its rows, and loads again from start 0.
		if(loadRefresh){
			initData(list_type);
		}
	}

	@Override
	public void onLoadMore(int id) {
		// Any list_type other than 0 or 1 goes to loadDate3; while a page request is pending the
		// gesture does nothing.
		if(loadfinish){
			if(list_type==0){
				loadDate1();
			}else if(list_type==1){
				loadDate2();
			}else{
				loadDate3();
			}
		}
	}
	
	
	/**
	 * type runs 1 to 3, one above the tab index: type 1 sends time1 to HASNEWVERIFY and controls
	 * yuanjiao_1 on tab 0. A type outside 1 to 3 leaves url empty and adds no parameter.
	 */
	private void loadDateNum(final int type){
			String url="";
			RequestParams params=new RequestParams();
			if(type==1){
				url=NetRequestConstant.HASNEWVERIFY;
				params.put("lastVerifyUptDt", time1);
			}else if(type==2){
				url=NetRequestConstant.HASNEWGROUPAPPLY;
				params.put("lastGroupApplyUptDt", time2);
			}else if(type==3){
				url=NetRequestConstant.HASNEWCOURSEAPPLY;
				params.put("lastCourseApplyUptDt", time3);
			}
			HttpUtil.get(url, params,new TextHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, String data) {
					LogUtil.i(TAG, data);
					TypeToken<MessageLogin<Boolean>> tokena = new TypeToken<MessageLogin<Boolean>>(){};
					MessageLogin<Boolean> datas=GSONUtils.fromJson(data, tokena);
					// A badge is shown only when state and body are both true; for example type 2
					// with a true reply reveals yuanjiao_2 until SetTab(1) hides it, while a false
					// body leaves the badge as it was.
					if(datas.state && datas.body){
						if(type==1){
							yuanjiao_1.setVisibility(View.VISIBLE);
						}else if(type==2){
							yuanjiao_2.setVisibility(View.VISIBLE);
						}else if(type==3){
							yuanjiao_3.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onFinish() {
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
					AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
				}
				
			});
	}
	
}
