/*
 * Shows a full-width popup where the user types a comment and posts it to the URL given in the
 * starting intent's "loadUrl" extra. onCreate reads that URL and binds the views, and taps on the
 * send button or on the close area go to onClick. Send trims the text and, if it is not empty,
 * calls loadDataComment. That method shows the shared dialog during the request and closes the
 * popup only when the server reports both a true state and a true body.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;

import org.apache.http.Header;

/**
 * Popup for writing and sending a comment to the URL passed in "loadUrl".
 */
public class PopMessageActivity extends BaseActivity {
	private static String TAG = PopMessageActivity.class.getSimpleName();
	@Bind(R.id.input_mes) Button input_mes;
	@Bind(R.id.close_layout) RelativeLayout close_layout;
	@Bind(R.id.text_edit) EditText text_edit;
	private static final int UP_DATE_UI = 1;
	/** 网络连接地址 */
	private String loadUrl;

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
		setContentView(R.layout.pop_message);
		// Read once here, and every later send posts to this value, so it has to be present in the
		// intent that starts the popup.
		loadUrl = getIntent().getStringExtra("loadUrl");
		
		ButterKnife.bind(this);
		addOnClickListener(R.id.input_mes, R.id.close_layout);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.close_layout:
			finish();
			break;
		case R.id.input_mes:
			// Input made only of whitespace trims to an empty string, so it gets the empty-content
			// toast instead of a request.
			if (!StringUtils.isEmptyAll(text_edit.getText().toString().trim())) {
				loadDataComment(text_edit.getText().toString().trim());
			} else {
				AppToast.toastShortMessage(mContext, "评论内容不能为空！");
			}
			break;
		}
	}
	

	private void loadDataComment(final String comment) {
		String url = loadUrl;
		RequestParams params = new RequestParams();

		params.put("comment", comment);
		HttpUtil.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String json) {
				LogUtil.i(TAG, json);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> up = GSONUtils.fromJson(json, token);
				// A false state shows the server's customMessage. A true state with a false body
				// shows nothing and leaves the popup open, so the text can be sent again.
				if (up.state) {
					
					if (up.body) {
						AppToast.toastShortMessage(mContext, "发送成功！");
						finish();
					}
				} else {
					AppToast.toastShortMessage(mContext, up.customMessage);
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
	public void onResume() {
		// Sizes the window to the display width and full parent height before the base resume
		// runs, so the popup spans the screen width.
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mContext.getWindow().setLayout(dm.widthPixels, LayoutParams.MATCH_PARENT);
		super.onResume();
	}
}
