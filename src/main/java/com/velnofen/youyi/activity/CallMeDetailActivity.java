/*
 * Builds a two-page contact screen. The first page is a WebView showing a contact page, and the
 * second is a message list with a text box for messages to the admin. onCreate binds the views and
 * calls setDate, which calls View() to inflate both pages, configure each page and create the
 * pager adapter. setTab2 also starts the first message fetch. The radio buttons and the pager
 * follow each other in both directions. Sending a message posts the text, and a confirmed success
 * clears the box and refetches the whole list.
 */
package com.velnofen.youyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.AdminMessageAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.MyAdminMessageDetail;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CallMeDetailActivity extends BaseActivity {
	@Bind(R.id.callme_tab_2)
	RadioButton callme_tab_2;
	@Bind(R.id.callme_tab_1)
	RadioButton callme_tab_1;
	@Bind(R.id.callme_layout)
	RadioGroup callme_layout;
	private ViewPager mViewPager;
	private PagerAdapter mAdapter;
	private WebView web;
	private ListView message_list;
	private List<View> mViews;
	private EditText edit_message;
	private TextView icon_input;
	private AdminMessageAdapter adapter;
	private List<MyAdminMessageDetail> list = new ArrayList<>();
	private static String TAG = CallMeDetailActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callme);
		// Binding must happen before setDate, because View() attaches a listener to callme_layout,
		// which is still null until ButterKnife fills it.
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle("联系我们");
		setDate();

	}

	private void setDate() {
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		// View() is where mAdapter is created, so it has to run before setAdapter; reversing them
		// would hand the pager a null adapter.
		View();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Page 0 checks the first tab and page 1 the second; other indexes leave the
				// buttons alone.
				if (arg0 == 0) {
					callme_tab_1.setChecked(true);
				} else if (arg0 == 1) {
					callme_tab_2.setChecked(true);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	private void View() {
		mViews = new ArrayList<View>();
		// Both pages are inflated without a parent because the pager attaches them later in
		// instantiateItem. Their order in mViews is the page index.
		View tab_1 = mInflater.inflate(R.layout.meeting_tab_2, null);
		View tab_2 = mInflater.inflate(R.layout.callme_list, null);
		web = (WebView) tab_1.findViewById(R.id.web_all);
		message_list = (ListView) tab_2.findViewById(R.id.message_list);
		icon_input = (TextView) tab_2.findViewById(R.id.icon_input);
		edit_message = (EditText) tab_2.findViewById(R.id.edit_message);
		mViews.add(tab_1);
		mViews.add(tab_2);
		// Both setup methods use the page views found just above, so they must follow those
		// lookups.
		setTab1();
		setTab2();
		mAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// The page is removed from the container but kept in mViews, so instantiateItem
				// re-adds the same instance and its web page and list keep their state.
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
				// Identity comparison works because instantiateItem returns the page view itself
				// as its key.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return mViews.size();
			}
		};
		callme_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position among the group's children becomes the page index.
				// This assumes the group lists its buttons in the same order as mViews.
				int currentItem = group.indexOfChild(group
						.findViewById(checkedId));
				mViewPager.setCurrentItem(currentItem, true);

			}
		});
	}

	private void setTab1() {
		// JavaScript is enabled before the page loads.
		web.getSettings().setJavaScriptEnabled(true);

		web.loadUrl(NetRequestConstant.CONTACTME);

		// Installs a client that keeps link navigation inside this WebView.
		web.setWebViewClient(new HelloWebViewClient());

	}

	private void setTab2() {
		icon_input.setTypeface(iconfont);
		icon_input.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The emptiness check runs on trimmed text. loadAdd reads and trims the box again
				// rather than receiving this value.
				String message = edit_message.getText().toString().trim();
				if (!StringUtils.isEmpty(message)) {
					loadAdd();
				}

			}
		});
		loadDate();
	}

	private void loadDate() {
		String url = NetRequestConstant.MESSAGEADMINDETAIL;
		RequestParams params = new RequestParams();
		// Offset 0 with a limit of 10000 asks for the whole history in one request, with no
		// paging.
		params.put("start", 0);
		params.put("limit", 10000);
		HttpUtil.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int code, Header[] headers, String msg) {
				LogUtil.i(TAG, msg);
				TypeToken<MessageLogin<List<MyAdminMessageDetail>>> token = new TypeToken<MessageLogin<List<MyAdminMessageDetail>>>() {
				};
				MessageLogin<List<MyAdminMessageDetail>> dataPackage = GSONUtils
						.fromJson(msg, token);
				// The list is replaced only when the state is true and the body is non-empty. A
				// failed or empty response leaves the previous adapter showing.
				if (dataPackage.state) {
					if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
						// A fresh list and adapter on each load mean the refetch after sending
						// replaces the old rows instead of appending duplicates.
						list = new ArrayList<MyAdminMessageDetail>();
						adapter = new AdminMessageAdapter(mContext, list,
								getUser_2().id);
						adapter.addAll(dataPackage.body);
						message_list.setAdapter(adapter);
						setListViewHeightBasedOnChildren(message_list);

					}

				}

			}

			@Override
			public void onFailure(int code, Header[] headers, String msg,
					Throwable error) {
				// A network failure only shows a toast; the list keeps what it had.
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");

			}

			@Override
			public void onFinish() {
			}
		});
	}

	private void loadAdd() {
		String url = NetRequestConstant.MESSAGEADDADMIN;
		RequestParams params = new RequestParams();
		params.put("message", edit_message.getText().toString().trim());
		HttpUtil.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int code, Header[] headers, String msg) {
				LogUtil.i(TAG, msg);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(msg,
						token);
				if (dataPackage.state) {
					// Success needs both the response state and the Boolean body to be true;
					// otherwise nothing visible happens.
					if (dataPackage.body) {
						AppToast.toastShortMessage(mContext, "发送成功");
						edit_message.setText("");
						// Refetches the full list so the message just sent appears.
						loadDate();

					}

				}

			}

			@Override
			public void onFailure(int code, Header[] headers, String msg,
					Throwable error) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");

			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * Loads every requested URL in the same WebView and returns true, so links open inside the
	 * page instead of being handed to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Opens the message popup activity and passes the send endpoint as its "loadUrl" extra.
	 */
	private void dig() {
		Intent intent = new Intent();
		intent.setClass(mContext, PopMessageActivity.class);
		intent.putExtra("loadUrl", NetRequestConstant.MESSAGEADDADMIN);
		startActivity(intent);

	}
}
