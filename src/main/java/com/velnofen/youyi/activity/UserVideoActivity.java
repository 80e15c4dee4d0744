/*
 * Shows one course application fetched by its id, lets the viewer open the applicant's profile or
 * message them, and submits one of three decisions through the no, yes_1 and yes_2 buttons.
 * onCreate binds the views and calls loadData; loadData fetches the detail and passes it to
 * setDate, which fills the text views and adds group tags. setDate then stores status, isfree and
 * userId and posts UP_DATE_UI, and the handler recolours the three buttons. Each decision method
 * sends a PUT and, when the reply's state and body are both true, updates status and isfree and
 * posts UP_DATE_UI again. onClick reads status and isfree to skip a request that would repeat the
 * decision already in effect.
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
import com.velnofen.youyi.bean.UserVideo;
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
 * 用户视频
 * 
 */
public class UserVideoActivity extends BaseActivity {
	/**
	 * Log tag used by loadData when it logs the raw response text.
	 */
	private static String TAG = "UserVideoActivity";

	
	@Bind(R.id.user_type)
	TextView user_type;//职位
	@Bind(R.id.hospital)
	TextView hospital;//医院
	@Bind(R.id.yes_1)
	LinearLayout yes_1;//是
	@Bind(R.id.beizhu)
	TextView beizhu;//备注
	@Bind(R.id.video_type)
	TextView video_type;//计费模式
	@Bind(R.id.user_img)
	ImageView user_img;//头像
	@Bind(R.id.yes_2)
	LinearLayout yes_2;//免费
	@Bind(R.id.name)
	TextView name;//名字
	@Bind(R.id.message)
	TextView message;//私信
	@Bind(R.id.no)
	Button no;//否
	@Bind(R.id.edit)
	EditText edit;//回复
	@Bind(R.id.video_name)
	TextView video_name;//课程名称
	//已有组别
	private ViewGroup vp_1 ;
	//需求组别
	private ViewGroup vp_2 ;
	/**
	 * Read from the intent extra "id" and appended to every request URL, so id 7 gives
	 * APPLYCOURSEDETAIL followed by "7". It is -1 when the extra is missing.
	 */
	private int id;//申请id
	/**
	 * Set only in setDate. Until the detail has loaded it stays 0, so an early tap on user_layout
	 * or message passes 0 to the next screen.
	 */
	private int userId;//申请人id
	/**
	 * The only message code the handler acts on. It is posted after setDate and after each
	 * successful decision.
	 */
	private static final int UP_DATE_UI = 1;
	//申请状态
	private int status = 0;//"applyStatus":申请状态"0-未处理/1-申请OK/2-申请NG"
	/**
	 * Only meaningful when status is 1, where it tells which acceptance is in effect: loadYes2
	 * sets it to true and loadYes sets it to false.
	 */
	private boolean isfree = false;//是否免费
	/**
	 * Repaints the no, yes_1 and yes_2 backgrounds from status and isfree. Status 0 and any value
	 * other than 1 get the same colours.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI:
				if(status==0){
					no.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
					yes_1.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
					yes_2.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
				}else if(status==1){
					// isfree true grays yes_2, the button that calls loadYes2; false grays yes_1
					// instead. In both cases no takes the cf6937f colour.
					if(isfree){
						no.setBackgroundColor(mContext.getResources().getColor(R.color.cf6937f));
						yes_1.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
						yes_2.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
					}else{
						no.setBackgroundColor(mContext.getResources().getColor(R.color.cf6937f));
						yes_1.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
						yes_2.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
					}
				}else{
					// Reached for status 2, which loadNo sets, and for any value outside 0 and 1.
					no.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
					yes_1.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
					yes_2.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
				}
				break;
			}
		};
	};
	/**
	 * The content view must be set before ButterKnife.bind so that the bound ids exist. Listeners
	 * are attached before loadData runs, so a tap before the reply arrives sees the defaults:
	 * status 0 and isfree false.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_video_detail);
		ButterKnife.bind(this);
		initBack();
		vp_1 = (ViewGroup) findViewById(R.id.vp_1);
		vp_2 = (ViewGroup) findViewById(R.id.vp_2);
		id = getIntent().getIntExtra("id", -1);
		// These are the five ids that onClick switches on.
		addOnClickListener(R.id.no,R.id.yes_1,R.id.yes_2,R.id.user_layout,R.id.message);
		loadData();
	}
	/**
	 * The guards keep a decision from being resent. For example, with status 1 and isfree true,
	 * yes_1 still calls loadYes but yes_2 does nothing. no is ignored only when status is 2.
	 */
	@Override
	public void onClick(View v) {
		// Built for every click but used only by the user_layout and message cases.
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_layout://查看用户详情
			intent.setClass(mContext, UserDetailActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		case R.id.message://私信
			intent.setClass(mContext, MyMessageActivity.class);
			intent.putExtra("id", userId);
			startActivity(intent);
			break;
		case R.id.no:
			if(status!=2)
				loadNo();
			break;
		case R.id.yes_1:
			if(status!=1){
				loadYes();
			}else{
				if(isfree){
					loadYes();
				}
			}
			break;
		case R.id.yes_2:
			if(status!=1){
				loadYes2();
			}else{
				if(!isfree){
					loadYes2();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 获取申请课程详情
	 */
	private void loadData() {
		String url = NetRequestConstant.APPLYCOURSEDETAIL + id;
		// The dialog is shown in onStart and dismissed in onFinish, so it covers the request
		// whether it succeeds or fails.
		HttpUtil.get(url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String data,
					Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
								
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, 
					String data) {
				LogUtil.i(TAG, data);
				// The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
				// can parse body as a UserVideo.
				TypeToken<MessageLogin<UserVideo>> token = new TypeToken<MessageLogin<UserVideo>>() {
				};
				MessageLogin<UserVideo> dataPackage = GSONUtils.fromJson(data,
						token);
				// When state is false, only customMessage is shown; the views stay empty and
				// status stays 0.
				if (dataPackage.state) {
					setDate(dataPackage.body);
				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);
				}
			}

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
	}
	/**
	 * 数据绑定
	 * @param info
	 */
	private void setDate(UserVideo info) {
		// Expects info.userInfo and info.apply to be non-null, because their fields are read here
		// without checks.
		initHeaderTitle("审批-"+info.userInfo.userName);
		// A null userHeader yields an empty URI instead of HTTP_API followed by "null". The header
		// options receive 25dp converted to pixels.
		ImageLoader.getInstance().displayImage(
				info.userInfo.userHeader!=null?(Constant.HTTP_API + info.userInfo.userHeader):"",
				user_img, 
				ImageLoadOptions.getHeaderOptions(PixelUtil
						.dp2px(25)));
		name.setText(info.userInfo.userName);
		user_type.setText(info.userInfo.userRank);
		hospital.setText(info.userInfo.userHospital);
		video_name.setText(info.courseTitle);
		video_type.setText(info.billingModel);
		beizhu.setText(info.apply.applyRemark);
		edit.setHint(info.apply.defaultReason);
		//"applyStatus":申请状态"0-未处理/1-申请OK/2-申请NG"
		//设置已有组别
		LinearLayout scroll = (LinearLayout) vp_1.getChildAt(0);
		// One params object is shared by every tag in this row: 5dp margins on the left, top and
		// bottom, and 0 on the right.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(PixelUtil.dp2px(5), PixelUtil.dp2px(5), 0,
				PixelUtil.dp2px(5));
		// A null or empty owneds list adds no tags.
		if(!CollectionUtils.isNullOrEmpty(info.userInfo.owneds)){
			for (int i = 0; i < info.userInfo.owneds.size(); i++) {
				// Inflated with no parent, so the layout params are set explicitly on the next
				// line.
				View view = mInflater.inflate(R.layout.group, null);
				view.setLayoutParams(params);
				TextView type_1 = ViewHolder.get(view, R.id.type_1);
				type_1.setText(info.userInfo.owneds.get(i).groupName);	
				scroll.addView(view);
			}
		}
		
		//设置需求组别
		LinearLayout scroll_2 = (LinearLayout) vp_2.getChildAt(0);
		LinearLayout.LayoutParams params_2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_2.setMargins(PixelUtil.dp2px(5), PixelUtil.dp2px(5), 0,
				PixelUtil.dp2px(5));
		// Same construction as the row above, filled from info.needs into vp_2.
		if(!CollectionUtils.isNullOrEmpty(info.needs)){
			for (int i = 0; i < info.needs.size(); i++) {
				View view = mInflater.inflate(R.layout.group, null);
				view.setLayoutParams(params_2);
				TextView type_1 = ViewHolder.get(view, R.id.type_1);
				type_1.setText(info.needs.get(i).groupName);	
				scroll_2.addView(view);
			}
		}
		// The state is stored only after the views are built. The repaint is posted to the handler
		// rather than done inline, so it runs on a later turn of the main thread.
		status = info.apply.applyStatus;
		isfree = info.allowFree;
		userId = info.userInfo.userId;
		mhandler.sendEmptyMessage(UP_DATE_UI);
	}
	/**
	 * **是**
	 */
	private void loadYes() {
		// Sends a PUT with no parameters to COURSEAPPLYOK plus the id. Its empty onStart and
		// onFinish mean no dialog is shown.
		String url = NetRequestConstant.COURSEAPPLYOK + id;
		HttpUtil.put(url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String data,
					Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
								
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String data) {
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					// A true state with a false body changes nothing and shows no toast.
					if(dataPackage.body){
						// status 1 with isfree false makes the handler gray yes_1.
						status = 1;
						isfree = false;
						mhandler.sendEmptyMessage(UP_DATE_UI);
						AppToast.toastLongMessage(mContext, "操作成功");
					}
				} else {
					AppToast.toastLongMessage(mContext,
							dataPackage.customMessage);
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
	 * **免费**
	 */
	private void loadYes2() {
		// Same flow as loadYes, but against COURSEAPPLYFREE.
		String url = NetRequestConstant.COURSEAPPLYFREE + id;
		HttpUtil.put(url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String data,
					Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
								
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String data) {
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					if(dataPackage.body){
						status = 1;
						// isfree true makes the handler gray yes_2 rather than yes_1.
						isfree = true;
						mhandler.sendEmptyMessage(UP_DATE_UI);
						AppToast.toastLongMessage(mContext, "操作成功");
					}
				} else {
					AppToast.toastLongMessage(mContext,
							dataPackage.customMessage);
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
	 * **否**
	 */
	private void loadNo() {
		// Sends the trimmed text of edit as the "reason" parameter. The hint set from
		// defaultReason is not part of getText, so an untouched field sends an empty string.
		String url = NetRequestConstant.COURSEAPPLYNG + id;
		RequestParams params = new RequestParams();
		params.put("reason", edit.getText().toString().trim());
		HttpUtil.put(url, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String data,
					Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
								
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String data) {
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					if(dataPackage.body){
						// status 2 makes the handler gray no and restore both yes buttons.
						status = 2;
						isfree = false;
						mhandler.sendEmptyMessage(UP_DATE_UI);
						AppToast.toastLongMessage(mContext, "操作成功");
					}
				} else {
					AppToast.toastLongMessage(mContext,
							dataPackage.customMessage);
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
