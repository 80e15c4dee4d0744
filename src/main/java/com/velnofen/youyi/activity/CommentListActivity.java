/*
 * Shows the comments for one course, album, meeting or activity, chosen by the id and listtype
 * intent extras. onCreate fills the header from the extras, then starts two HTTP loads: loadDate
 * fills the expert, own and hot lists from one response, and loadDateAll fetches the first page of
 * all comments. Pulling up from the bottom runs GetDataTask, which after a two-second pause calls
 * loadDateAll again to append the next page, using adapter_4's count as the offset. firstAdd and
 * loadfinish are shared between these callbacks to tell the first page from later ones and to skip
 * a load while a page request is running.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.CommenAdapter;
import com.velnofen.youyi.bean.CommenyList;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.MyMessageList;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.view.MyListView;
import com.velnofen.youyi.constant.Constant;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.List;

import org.apache.http.Header;

public class CommentListActivity extends BaseActivity {
	private static String TAG = "CommentListActivity";
	private static final int UP_DATE_UI = 1;

	@Bind(R.id.video_tit_text)
	TextView video_tit_text;
	@Bind(R.id.hot_list)
	MyListView hot_list;
	@Bind(R.id.hot)
	TextView hot;
	@Bind(R.id.all_list)
	MyListView all_list;
	@Bind(R.id.all)
	TextView all;
	@Bind(R.id.for_me_list)
	MyListView for_me_list;
	@Bind(R.id.video_tit)
	TextView video_tit;
	@Bind(R.id.video_name)
	TextView video_name;
	@Bind(R.id.for_me)
	TextView for_me;
	@Bind(R.id.lecturer_list)
	MyListView lecturer_list;
	@Bind(R.id.lecturer)
	TextView lecturer;
	@Bind(R.id.video_time)
	TextView video_time;

	/**
	 * adapter_1 to adapter_3 are rebuilt on each successful loadDate; adapter_4 holds the paged
	 * list of all comments and is created only by the first non-empty page, so later pages depend
	 * on it existing.
	 */
	private CommenAdapter adapter_1;
	private CommenAdapter adapter_2;
	private CommenAdapter adapter_3;
	private CommenAdapter adapter_4;

	private PullToRefreshScrollView mPullRefreshScrollView;

	private int id;// 课程、专辑、会议或活动的id
	private int listtype;// 哪种类型的评论 1：课程 ，2：专辑 ，3：会议 ，其他：活动
	private String tag;// 标签
	private String title;// 标题
	private String addDatetime;// 创建时间
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};
	/**
	 * Stays true until a page with at least one comment arrives; while true the request starts at
	 * offset 0 and its result creates a new adapter instead of appending.
	 */
	private boolean firstAdd = true;// 第一次加载
	/**
	 * Set false in the page request's onStart and true in its onFinish, so GetDataTask can tell
	 * whether a request is still in flight.
	 */
	private boolean loadfinish = true;// 是否加载完成

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_message_list);
		ButterKnife.bind(this);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only a pull from the bottom triggers a refresh, which serves as "load more".
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The refresh starts a GetDataTask rather than loading directly; the
						// task's delay and its loadfinish check decide whether another page is
						// requested.
						new GetDataTask().execute();
					}
				});
		initBack();
		initHeaderTitle("评论");
		// A missing id or listtype defaults to -1; a listtype of -1 falls through to the activity
		// URLs in both loaders.
		id = getIntent().getIntExtra("id", -1);
		listtype = getIntent().getIntExtra("listtype", -1);
		title = getIntent().getStringExtra("title");
		tag = getIntent().getStringExtra("tag");
		addDatetime = getIntent().getStringExtra("addDatetime");
		// Meetings (3) and activities (4) get an organizer label and their own time label; every
		// other type sets only the name and a publish-time label. An exception from Utils.ToDate
		// is caught, so the rest of onCreate still runs and the time view keeps its layout text.
		if (listtype == 3) {
			video_name.setText(title);
			video_tit_text.setText("主办方: ");
			try {
				video_time.setText("召开时间："+Utils.ToDate(addDatetime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (listtype == 4) {
			video_name.setText(title);
			video_tit_text.setText("主办方: ");
			try {
				video_time.setText("开始时间："+Utils.ToDate(addDatetime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			video_name.setText(title);
			try {
				video_time.setText("发布时间："+Utils.ToDate(addDatetime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Comma-separated tags are joined with four spaces each, e.g. "a,b" becomes "a    b    "
		// with a trailing gap; the local tag shadows the field.
		if (tag != null) {
			String[] img_map = tag.split(",");
			String tag = "";
			for (int i = 0; i < img_map.length; i++) {
				tag += img_map[i] + "    ";
			}
			video_tit.setText(tag);
		} else {
			video_tit.setText("暂无标签");
		}

		// Both requests go out at once and their callbacks may arrive in either order; each
		// touches a separate set of views.
		loadDate();
		loadDateAll();
		
	}
      
	/**
	 * Picks the detail URL by listtype and fills three sections from one response. Each section
	 * header is shown only when its list is non-empty. Adapters get type 0 for expert and hot
	 * comments and 1 for the user's own.
	 */
	private void loadDate(){
		String url="";
		if (listtype==1) {
			url = NetRequestConstant.COURSECOMMENTDETAIL+id;
		} else if(listtype==2){
			url = NetRequestConstant.ALBUMCOMMENTDETAIL+id;
		}else if (listtype==3) {
			url = NetRequestConstant.MEETINGCOMMENTDETAIL+id;
		}else {
			url = NetRequestConstant.ACTIVITYCOMMENTDETAIL+id;
		}
		HttpUtil.get(url,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<MessageLogin<CommenyList>> token = new TypeToken<MessageLogin<CommenyList>>() {
						};
						MessageLogin<CommenyList> dataPackage = GSONUtils
								.fromJson(data, token);
						// When state is false nothing changes, so the headers keep the visibility
						// set in the layout.
						if (dataPackage.state) {
							if(!CollectionUtils.isNullOrEmpty(dataPackage.body.expert)){
								lecturer.setVisibility(View.VISIBLE);
								setlist1(dataPackage.body.expert, 0);
							}else {
								lecturer.setVisibility(View.GONE);
							}
							if(!CollectionUtils.isNullOrEmpty(dataPackage.body.my)){
								for_me.setVisibility(View.VISIBLE);
								setlist2(dataPackage.body.my, 1);
							}else {
								for_me.setVisibility(View.GONE);
							}
							if(!CollectionUtils.isNullOrEmpty(dataPackage.body.hot)){
								hot.setVisibility(View.VISIBLE);
								setlist3(dataPackage.body.hot, 0);
							}else {
								hot.setVisibility(View.GONE);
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
					public void onFailure(int statusCode, Header[] headers,
							String data, Throwable throwable) {
						AppToast.toastShortMessage(mContext,
								"网络连接失败，请检查当前网络！");
					}

				});
	}
	/**
	 * Requests one page with limit Constant.PAGE_SIZE, offset by how many comments are already
	 * listed; e.g. if adapter_4 reports 10 items, the next call sends start=10.
	 */
	private void loadDateAll() {
		String url = "";
		if (listtype == 1) {
			url = NetRequestConstant.COURSECOMMENTLIST + id;
		} else if (listtype == 2) {
			url = NetRequestConstant.ALBUMCOMMENTLIST + id;
		} else if (listtype == 3) {
			url = NetRequestConstant.MEETINGCOMMENTLIST + id;
		} else {
			url = NetRequestConstant.ACTIVITYCOMMENTLIST + id;
		}
		RequestParams params = new RequestParams();
		if (firstAdd) {
			params.put("start", 0);
		} else {
			// adapter_4 is non-null here because firstAdd turns false only in the branch that
			// creates it.
			params.put("start", adapter_4.getCount());
		}
		params.put("limit", Constant.PAGE_SIZE);
		HttpUtil.get(url,
				params, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<MessageLogin<List<MyMessageList>>> token = new TypeToken<MessageLogin<List<MyMessageList>>>() {
						};
						MessageLogin<List<MyMessageList>> dataPackage = GSONUtils
								.fromJson(data, token);
						if (dataPackage.state) {
							if (!CollectionUtils
									.isNullOrEmpty(dataPackage.body)) {
								all.setVisibility(View.VISIBLE);
								// The first non-empty page creates adapter_4 with type 2; later
								// pages append to it and then call
								// setListViewHeightBasedOnChildren on all_list.
								if (firstAdd) {
									setlist4(dataPackage.body, 2);
									firstAdd = false;
								} else {
									adapter_4.addAll(dataPackage.body);
									setListViewHeightBasedOnChildren(all_list);
								}
							} else {
								// An empty page is treated as the end of the comments; firstAdd is
								// left as is, so after an empty first page later requests still
								// start at offset 0.
								AppToast.toastShortMessage(mContext, "评论加载完毕");
							}

						}
					}

					@Override
					public void onStart() {
						loadfinish = false;
					}

					@Override
					public void onFinish() {
						// loopj calls onFinish after success and after failure, so a failed
						// request does not block later refreshes.
						loadfinish = true;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String data, Throwable throwable) {
						AppToast.toastShortMessage(mContext,
								"网络连接失败，请检查当前网络！");
					}

				});
	}

	/**
	 * setlist1 to setlist4 each wrap the given list in a new adapter and attach it to its list
	 * view, replacing any earlier adapter.
	 */
	private void setlist1(List<MyMessageList> list, int type) {
		adapter_1 = new CommenAdapter(mContext, list, type);
		lecturer_list.setAdapter(adapter_1);
	}

	private void setlist2(List<MyMessageList> list, int type) {
		adapter_2 = new CommenAdapter(mContext, list, type);
		for_me_list.setAdapter(adapter_2);
	}

	private void setlist3(List<MyMessageList> list, int type) {
		adapter_3 = new CommenAdapter(mContext, list, type);
		hot_list.setAdapter(adapter_3);
	}

	private void setlist4(List<MyMessageList> list, int type) {
		adapter_4 = new CommenAdapter(mContext, list, type);
		all_list.setAdapter(adapter_4);
	}

	/**
	 * Hands the click to the base class; no view ids are handled here.
	 */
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
	 * Runs on each pull-to-refresh. The background step only waits two seconds and returns null;
	 * the real work happens back on the main thread in onPostExecute.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// A new page is requested only when no page request is running; otherwise a message is
			// shown instead. In both cases the pull indicator is reset afterwards.
			if (loadfinish) {
				loadDateAll();
			} else {
				AppToast.toastShortMessage(mContext, "没有更多了！");
			}
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
