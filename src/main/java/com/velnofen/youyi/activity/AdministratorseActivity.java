/*
 * Shows a one-screen administrator report: on creation it requests
 * NetRequestConstant.USERSTATISTICS once and writes eleven counts into bound TextViews. onCreate
 * must bind the views before calling loadData, because the response handler writes into those
 * fields. The inherited dialog is shown when the request starts and dismissed when it finishes,
 * whatever the outcome. A reply whose state is false shows its customMessage, and a network
 * failure shows a fixed toast.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.bean.Administratorses;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.constant.NetRequestConstant;

import org.apache.http.Header;

public class AdministratorseActivity extends BaseActivity {
	private static final int UP_DATE_UI = 1;
	private static String TAG = AdministratorseActivity.class.getSimpleName();

	@Bind(R.id.down_1)
	TextView down_1;

	@Bind(R.id.down_2)
	TextView down_2;

	@Bind(R.id.down_3)
	TextView down_3;

	@Bind(R.id.see_1)
	TextView see_1;

	@Bind(R.id.see_2)
	TextView see_2;

	@Bind(R.id.see_3)
	TextView see_3;

	@Bind(R.id.see_4)
	TextView see_4;

	@Bind(R.id.see_5)
	TextView see_5;

	@Bind(R.id.login_1)
	TextView login_1;

	@Bind(R.id.login_2)
	TextView login_2;

	@Bind(R.id.login_3)
	TextView login_3;

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks the ids up in it.
		setContentView(R.layout.administrators);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle("管理员报表");
		loadData();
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
	 * Issues a GET with no parameters; onFinish follows both success and failure, so the dialog
	 * never stays open.
	 */
	private void loadData() {
		HttpUtil.get(NetRequestConstant.USERSTATISTICS,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						LogUtil.i(TAG, arg2);
						// The anonymous TypeToken subclass keeps the full generic type, so Gson
						// builds body as Administratorses and not as a plain map.
						TypeToken<MessageLogin<Administratorses>> token = new TypeToken<MessageLogin<Administratorses>>() {
						};
						MessageLogin<Administratorses> datapackage = GSONUtils
								.fromJson(arg2, token);
						// Only a true state fills the views; otherwise the server's customMessage
						// is shown and the texts already on screen stay as they are.
						if (datapackage.state) {
							setDate(datapackage.body);

						} else {
							AppToast.toastShortMessage(mContext,
									datapackage.customMessage);
						}
					}

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						AppToast.toastShortMessage(mContext,
								"网络连接失败，请检查当前网络！");
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}
				});
	}

	/**
	 * down_1..3 take allDownloadCnt, iosDownloadCnt and andDownloadCnt; see_1..5 take the browse,
	 * view, praise, collect and comment totals; login_1..3 take the all, wx and tel
	 * registered-user counts. Prefixing "" turns each value into text, so a count of 120 shows as
	 * "120". Were a count an int, passing it straight to setText would pick the overload that
	 * takes a resource id.
	 */
	private void setDate(Administratorses acts) {
		down_1.setText(""+acts.allDownloadCnt);
		down_2.setText(""+acts.iosDownloadCnt);
		down_3.setText(""+acts.andDownloadCnt);
		see_1.setText(""+acts.totalBrowseCnt);
		see_2.setText(""+acts.totalViewCnt);
		see_3.setText(""+acts.totalPraiseCnt);
		see_4.setText(""+acts.totalCollectCnt);
		see_5.setText(""+acts.totalCommentCnt);
		login_1.setText(""+acts.allRegisteUserCnt);
		login_2.setText(""+acts.wxRegisteUserCnt);
		login_3.setText(""+acts.telRegisteUserCnt);
	}

}
