/*
 * Shows one identity-verification record and lets a reviewer approve or reject it. onCreate binds
 * the views, reads the record id and calls loadData, whose GET response is parsed and handed to
 * setDate to fill the views and store status, verifyImage and userId. Taps open the certificate
 * photo, the applicant's profile or messages, or send a PUT through loadYes or, with the typed
 * reason, loadNo. setDate and both successful decisions post UP_DATE_UI to mhandler, which
 * recolours the two decision buttons from status.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.bean.AuthenticationDetail;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Photo;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import org.apache.http.Header;

/**
 * 类说明: 用户认证信息
 */
public class UserAuthenticationActivity extends BaseActivity {
	/**
	 * log 标签
	 */
	private static String TAG = UserAuthenticationActivity.class.getSimpleName();
	@Bind(R.id.hospital)
	TextView hospital;
	@Bind(R.id.edit)
	EditText edit;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.no)
	Button no;
	@Bind(R.id.image)
	ImageView image;
	@Bind(R.id.user_type)
	TextView user_type;
	@Bind(R.id.message)
	TextView message;
	@Bind(R.id.num)
	TextView num;
	@Bind(R.id.yes)
	Button yes;
	@Bind(R.id.user_img)
	ImageView user_img;
	@Bind(R.id.num_type)
	TextView num_type;
	
	/**
	 * Taken from the "id" extra, or -1 when the extra is absent, and appended to every request
	 * URL.
	 */
	private int id;//认证编号
	private int userId;
	private String verifyImage;//认证证件照
	/**
	 * 0 is pending, 1 approved and 2 rejected, as the handler's branches label them; it stays 0
	 * until setDate reads the server value.
	 */
	private int status = 0;// 认证状态
	private static final int UP_DATE_UI = 1;
	
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI:
				// Pending keeps both buttons coloured, the decided outcome's button turns gray,
				// and any other status leaves the colours untouched.
				if (status == 0) {// 未审核
					no.setBackgroundColor(mContext.getResources().getColor(R.color.cf6937f));
					yes.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
				}else if (status==1) {//已通过
					no.setBackgroundColor(mContext.getResources().getColor(R.color.cf6937f));
					yes.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
				}else if (status==2) {//未通过
					no.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
					yes.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
				}
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identity_detail);
		ButterKnife.bind(this);
		initBack();
		id = getIntent().getIntExtra("id", -1);
		addOnClickListener(R.id.no,R.id.yes,R.id.user_layout,R.id.message,R.id.image);
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		// One Intent is built up front and filled only by the branch that navigates.
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.image:
		    if (!StringUtils.isEmptyAll(verifyImage)) {
		        // The viewer gets a one-element Photo array holding the relative certificate path,
		        // and the "ID" extra makes it start at index 0.
		        intent.setClass(mContext, PhotoActivity.class);
                intent.putExtra("ID", 0);
                Photo[] photos = new Photo[1];
                Photo photo = new Photo();
                photo.Path = verifyImage;
                photos[0] = photo;
                intent.putExtra("Photos", photos);
                mContext.startActivity(intent);               
            }
			break;
		case R.id.user_layout:
				intent.setClass(mContext, UserDetailActivity.class);
				// userId stays 0 until setDate has run.
				intent.putExtra("userId", userId);
				startActivity(intent);
			break;
		case R.id.message:
				intent.setClass(mContext, MyMessageActivity.class);
				intent.putExtra("id", userId);
				startActivity(intent);
			break;
		case R.id.no://审核未通过
			// A decision is skipped when it is already the current status; for example, with
			// status 1 only no sends a request, through loadNo.
			if (status!=2) {
				loadNo();
			}
			break;
		case R.id.yes://审核通过
			if (status!=1) {
				loadYes();
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 加载认证的信息
	 *@return void
	 */
	private void loadData() {
		// With id 42 the GET goes to VERIFYDETAIL followed by 42.
		String url = NetRequestConstant.VERIFYDETAIL + id;
		HttpUtil.get(url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext,"网络连接失败，请检查当前网络！");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LogUtil.i(TAG, responseString);
				// The anonymous TypeToken subclass keeps the generic arguments, so GSONUtils can
				// build the nested AuthenticationDetail body.
				TypeToken<MessageLogin<AuthenticationDetail>> type = new TypeToken<MessageLogin<AuthenticationDetail>>() {};
				MessageLogin<AuthenticationDetail> data = GSONUtils.fromJson(responseString, type);
				// A false state shows the server's customMessage instead of filling the screen.
				if (data.state) {
					setDate(data.body);
				}else {
					AppToast.toastShortMessage(mContext, data.customMessage);
				}
			}
			@Override
			public void onStart() {
				// The progress dialog covers only this load; the approve and reject calls show
				// none.
				dialog.show();
			}
			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 认证的信息初始化
	 *@param info
	 *@return void
	 */
	private void setDate(AuthenticationDetail info) {
		verifyImage = info.verifyImage;
		initHeaderTitle("审批-"+info.userInfo.userName);
		// A missing avatar path becomes an empty URI rather than HTTP_API alone, and the avatar
		// options take 25dp converted to pixels.
		ImageLoader.getInstance().displayImage(info.userInfo.userHeader!=null?(Constant.HTTP_API+info.userInfo.userHeader):"", user_img, ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25.0F)));
		ImageLoader.getInstance().displayImage(info.verifyImage!=null?(Constant.HTTP_API+info.verifyImage):"", image, ImageLoadOptions.getDefaultOptions());
		name.setText(info.userInfo.userName);
		user_type.setText(info.userInfo.userRank);
		hospital.setText(info.userInfo.userHospital);
		num_type.setText(info.verifyTypeTxt+": ");
		num.setText(info.verifyCode);
		edit.setHint(info.defaultReason);
		// status is stored before the message is posted, so the handler colours the buttons for
		// the loaded value.
		status = info.verifyStatus;
		userId = info.userInfo.userId;
		mhandler.sendEmptyMessage(UP_DATE_UI);
	}
	
	/**
	 * 审核通过
	 *@return void
	 */
	private void loadYes() {
		String url = NetRequestConstant.VERIFYOK+id;
		HttpUtil.put(url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {};
				MessageLogin<Boolean> data = GSONUtils.fromJson(responseString, type);
				// status changes only when both state and body are true; a true state with a false
				// body produces no toast and no change.
				if (data.state) {
					if (data.body) {
						AppToast.toastLongMessage(mContext, "操作成功");
						status=1;
						mhandler.sendEmptyMessage(UP_DATE_UI);
					}
				}else {
					AppToast.toastLongMessage(mContext, data.customMessage);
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
	
	/**
	 * 审核未通过
	 *@return void
	 */
	private void loadNo() {
		String url = NetRequestConstant.VERIFYNG+id;
		RequestParams params = new RequestParams();
		// The typed reason is sent trimmed. The defaultReason hint is not part of getText, so an
		// untouched field sends an empty reason.
		params.put("reason", edit.getText().toString().trim());
		HttpUtil.put(url, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {};
				MessageLogin<Boolean> data = GSONUtils.fromJson(responseString, type);
				if (data.state) {
					if (data.body) {
						// Marks the record rejected, so a further tap on no is ignored in onClick.
						status=2;
						mhandler.sendEmptyMessage(UP_DATE_UI);
						AppToast.toastLongMessage(mContext, "操作成功");
					}
				}else {
					AppToast.toastLongMessage(mContext, data.customMessage);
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
