/*
 * Shows one group-membership application and lets the user approve or reject it. onCreate binds
 * the views, reads the application id from the intent and calls loadData, whose GET response fills
 * the screen through setDate. setDate stores the application status and the applicant's userId,
 * which onClick then uses. The user row and message link open other screens for that applicant,
 * while the yes and no buttons send PUT requests through loadYes and loadNo. Each path that
 * changes status posts UP_DATE_UI to mhandler, which recolours the two buttons to match.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.base.ViewHolder;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.UserGroup;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import org.apache.http.Header;

/**
 * @Description: 审批详情
 */
public class UserGroupActivity extends BaseActivity {
	private static String TAG = "UserGroupActivity";
	private static final int UP_DATE_UI = 1;

	/**
	 * Application status: setDate copies it from the server, loadYes sets 1 and loadNo sets 2
	 * after a successful reply, and 0 is the starting value. Both onClick and mhandler branch on
	 * it.
	 */
	private int status = 0;

	/*
	 * 参数
	 */
	private int id, userId;

	@Bind(R.id.yes)
	Button yes;

	@Bind(R.id.message)
	TextView message;

	@Bind(R.id.hospital)
	TextView hospital;

	@Bind(R.id.condition)
	TextView condition;

	/*
	 * 用户信息
	 */

	@Bind(R.id.user_img)
	ImageView user_img;

	@Bind(R.id.no)
	Button no;

	@Bind(R.id.name)
	TextView name;

	@Bind(R.id.user_type)
	TextView user_type;

	@Bind(R.id.edit)
	EditText edit;

	@Bind(R.id.beizhu)
	TextView beizhu;

	@Bind(R.id.content)
	TextView content;

	/*
	 * 圈组
	 */
	private ViewGroup vp_1;

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI:
				// With status 1 (approved) only yes turns gray, and with 2 (rejected) only no
				// turns gray. Status 0 shows both buttons in their colours, and any other value
				// leaves the colours as they were.
				if (status == 0) {
					no.setBackgroundColor(mContext.getResources().getColor(
							R.color.cf6937f));
					yes.setBackgroundColor(mContext.getResources().getColor(
							R.color.c4cd29f));
				} else if (status == 1) {
					no.setBackgroundColor(mContext.getResources().getColor(
							R.color.cf6937f));
					yes.setBackgroundColor(mContext.getResources().getColor(
							R.color.gray));
				} else if (status == 2) {
					no.setBackgroundColor(mContext.getResources().getColor(
							R.color.gray));
					yes.setBackgroundColor(mContext.getResources().getColor(
							R.color.c4cd29f));
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_group_detail);
		ButterKnife.bind(this);
		initBack();
		vp_1 = (ViewGroup) findViewById(R.id.vp_1);
		// This is -1 when the intent carries no id, and it is still appended unchanged to every
		// request URL.
		id = getIntent().getIntExtra("id", -1);
		// Passes these four ids to the base class's addOnClickListener; onClick below handles the
		// same four ids.
		addOnClickListener(R.id.no, R.id.yes, R.id.user_layout, R.id.message);
		loadData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_layout:// 用户信息
			intent.setClass(mContext, UserDetailActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		case R.id.message:// 他的消息
			intent.setClass(mContext, MyMessageActivity.class);
			intent.putExtra("id", userId);
			startActivity(intent);
			break;
		case R.id.no:// 拒绝
			// A reject request is skipped once status is 2, so repeated taps do nothing. The yes
			// case is guarded the same way for status 1.
			if (status != 2)
				loadNo();
			break;
		case R.id.yes:// 同意
			if (status != 1)
				loadYes();
			break;
		}
	}

	private void loadData() {
		// The application id is appended directly to the endpoint; for example, id 42 gives
		// APPLYGROUPDETAIL followed by "42".
		String url = NetRequestConstant.APPLYGROUPDETAIL + id;
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<UserGroup>> token = new TypeToken<MessageLogin<UserGroup>>() {
				};
				MessageLogin<UserGroup> dataPackage = GSONUtils
						.fromJson(data, token);
				// When state is false the server's customMessage is shown and setDate is not
				// called, so the screen stays unfilled.
				if (dataPackage.state) {
					setDate(dataPackage.body);
				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onStart() {
				// Only this request shows and dismisses the shared dialog; loadYes and loadNo
				// leave onStart and onFinish empty.
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
	}

	private void setDate(UserGroup info) {
		initHeaderTitle("审批-" + info.userInfo.userName);
		// A null header path gives an empty URI, so HTTP_API is never prefixed to null.
		ImageLoader
				.getInstance()
				.displayImage(
						info.userInfo.userHeader != null ? Constant.HTTP_API
								+ info.userInfo.userHeader : "", user_img,
						ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25)));

		name.setText(info.userInfo.userName);
		user_type.setText(info.userInfo.userRank);
		hospital.setText(info.userInfo.userHospital);
		content.setText(info.groupNotice);
		condition.setText(info.groupCondition);
		beizhu.setText(info.apply.applyRemark);
		edit.setHint(info.apply.defaultReason);

		// Group tags go into the first child of vp_1, which must be a LinearLayout or the cast
		// fails. Each call appends one inflated view per entry in owneds. All of them share one
		// params object with 5dp left, top and bottom margins.
		LinearLayout scroll = (LinearLayout) vp_1.getChildAt(0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(PixelUtil.dp2px(5), PixelUtil.dp2px(5), 0,
				PixelUtil.dp2px(5));
		if (!CollectionUtils.isNullOrEmpty(info.userInfo.owneds)) {
			for (int i = 0; i < info.userInfo.owneds.size(); i++) {
				View view = mInflater.inflate(R.layout.group, null);
				view.setLayoutParams(params);
				TextView type_1 = ViewHolder.get(view, R.id.type_1);
				type_1.setText(info.userInfo.owneds.get(i).groupName);
				scroll.addView(view);
			}
		}
		// These are stored after the views are filled. The handler message then applies the stored
		// status to the buttons.
		status = info.apply.applyStatus;
		userId = info.userInfo.userId;

		mhandler.sendEmptyMessage(UP_DATE_UI);
	}

	/*
	 * 将申请同意
	 */
	private void loadYes() {
		String url = NetRequestConstant.GROUPAPPLYOK + id;
		HttpUtil.put(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils
						.fromJson(data, token);
				if (dataPackage.state) {
					// A true state with a false body shows nothing and keeps status, so the button
					// colours stay as they are.
					if (dataPackage.body)// 接口返回值true或false
					{
						// 专家圈中同意审批，调用方法:groupApplyOK
						AppToast.toastLongMessage(mContext, "操作成功");
						// Setting 1 turns the yes button gray, and onClick then ignores later taps
						// on yes.
						status = 1;
						mhandler.sendEmptyMessage(UP_DATE_UI);
					}
				} else {
					AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/*
	 * 拒绝申请
	 */
	private void loadNo() {
		String url = NetRequestConstant.GROUPAPPLYNG + id;
		RequestParams params = new RequestParams();
		// Only typed text is read, not the hint set from defaultReason, so a field left untouched
		// sends an empty reason.
		params.put("reason", edit.getText().toString().trim());
		HttpUtil.put(url, params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils
						.fromJson(data, token);
				if (dataPackage.state) {
					if (dataPackage.body)// 接口返回值true或false
					{
						// 专家圈中拒绝审批，调用方法:groupApplyNG
						AppToast.toastLongMessage(mContext, "操作成功");
						// Setting 2 grays the no button and blocks further rejections. Each guard
						// in onClick checks only its own value, so an approved application can
						// still be rejected, and a rejected one approved.
						status = 2;
						mhandler.sendEmptyMessage(UP_DATE_UI);
					}
				} else {
					AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}
		});
	}
}
