/*
 * Shows one private-message thread and lets the user post to it. onCreate reads the thread id from
 * the intent, binds views, wires the send icon and calls loadDate, which fetches the thread and
 * hands it to a new MessageAdapter through setlist. Tapping the icon calls loadAdd when the
 * trimmed input is non-empty. A successful post clears the input and runs loadDate again, so the
 * list is rebuilt from the server rather than appended locally. The id field is shared by both
 * requests as the suffix of their URLs.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.MessageAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.MyMessageDetail;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.List;

import org.apache.http.Header;

public class MyMessageActivity extends BaseActivity {
	
	
	@Bind(R.id.message_list)ListView message_list ;
	@Bind(R.id.icon_input)TextView icon_input ;
	@Bind(R.id.edit_message)EditText edit_message ;
	private MessageAdapter adapter ;
	private static String TAG = MyMessageActivity.class.getSimpleName() ;
	private List<MyMessageDetail> list ;
	private int id ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_list);
		// Defaults to -1 when the extra is absent, and that value is still appended to both
		// request URLs.
		id = getIntent().getIntExtra("id", -1) ; //消息列表id
		// Binding must follow setContentView, since the binder looks the views up in the inflated
		// layout.
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle("私信");
		
		findIcon(R.id.icon_input);
		addOnClickListener(R.id.icon_input);

		loadDate();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.icon_input:
			// Whitespace-only input counts as empty here, so "   " shows the prompt instead of
			// posting.
			if (!StringUtils.isEmptyAll(edit_message.getText().toString().trim())) {
				loadAdd();
			} else {
				AppToast.toastShortMessage(mContext, "请输入内容！");
			}
			break;
		default:
			break;
		}
	}
	
	private void loadDate(){
		// For example, id 42 gives MESSAGEDETAIL followed by "42"; start 0 with limit 10000 asks
		// for the whole thread in one page.
		String url = NetRequestConstant.MESSAGEDETAIL + id ; //获取私信列表
		RequestParams params = new RequestParams();
		params.put("start", 0);
		params.put("limit", 10000);
		HttpUtil.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseText) {
				LogUtil.i(TAG, responseText);
				TypeToken<MessageLogin<List<MyMessageDetail>>> data = new TypeToken<MessageLogin<List<MyMessageDetail>>>() {};
				MessageLogin<List<MyMessageDetail>> dataPackage = GSONUtils.fromJson(responseText, data);
				// An empty or failed reply leaves the current adapter in place, so the previous
				// messages stay on screen.
				if (dataPackage.state && !CollectionUtils.isNullOrEmpty(dataPackage.body)) {
					setlist(dataPackage.body);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
		});
	}
	
	private static final int UP_DATE_UI = 1 ;
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI:
				setListViewHeightBasedOnChildren(message_list);
				break;
			}
		}
	};
	private void setlist(List<MyMessageDetail> list) {
		// Each load builds a fresh adapter from the full list instead of appending, passing the
		// current user's id from getUser_2(); the height call runs after setAdapter, on the list
		// that now holds the new data.
		adapter = new MessageAdapter(mContext, list, getUser_2().id);
		message_list.setAdapter(adapter);
		setListViewHeightBasedOnChildren(message_list);
	}
	
	
	
	/**
	 * 添加通信（发消息）
	 */
	private void loadAdd(){
		String url = NetRequestConstant.messageadd + id ; 
		RequestParams params = new RequestParams();
		// The posted text is trimmed the same way as in the emptiness check in onClick.
		params.put("message", edit_message.getText().toString().trim());
		HttpUtil.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseText) {
				LogUtil.i(TAG, responseText);
				TypeToken<MessageLogin<Boolean>> data = new TypeToken<MessageLogin<Boolean>>() {};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(responseText, data);
				// Both the state flag and a true body are required; otherwise nothing is shown and
				// the input keeps its text.
				if (dataPackage.state&&dataPackage.body) {
					AppToast.toastShortMessage(mContext, "发送成功");
					edit_message.setText("");
					loadDate();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
		});
	}
	
	
}
