/*
 * Collects a phone number, an SMS code and a twice-typed password, and posts them to the server's
 * phone-binding endpoint. Tapping the code button posts the typed number to the SMS endpoint; on
 * success the response body is kept in code and a 60-second countdown locks the button. Tapping
 * the confirm button runs getInput, which reads all four fields into instance strings and
 * validates them. Only then does loadData post the phone, hashed password and code, closing the
 * activity when the server reports success. Both requests show the inherited dialog while they
 * run.
 */
package com.velnofen.youyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.User;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.constant.NetRequestConstant;

import org.apache.http.Header;

/**
 * 更换电话
 */
public class ExchangeTelActivity extends BaseActivity{
	@Bind(R.id.icon_input_two)TextView icon_input_two;
	@Bind(R.id.code_have)TextView code_have;
	@Bind(R.id.registered)Button registered;
	@Bind(R.id.edit_phone)EditText  edit_phone;
	@Bind(R.id.edit_pwd)EditText  edit_pwd;
	@Bind(R.id.edit_code)EditText  edit_code;
	@Bind(R.id.icon_code)TextView icon_code;
	@Bind(R.id.edit_pwd_again)EditText  edit_pwd_again;
	@Bind(R.id.icon_input)TextView icon_input;
	@Bind(R.id.icon_phone)TextView icon_phone;
	/**
	 * phone, code_input and pwd_1 are filled by getInput and read by loadData, so loadData must
	 * run only right after getInput returns true.
	 */
	private String phone;
	private String code_input;
	private String pwd_1;
	private String pwd_2;
	/**
	 * Stays null until an SMS request succeeds; while it is null, getInput skips its local code
	 * comparison.
	 */
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The registration layout is reused, which is why the submit button's text is replaced a
		// few lines below.
		setContentView(R.layout.register);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle(getString(R.string.exchange_tel));
		// Registers the code and confirm buttons so that both taps arrive in onClick.
		addOnClickListener(R.id.code_have,R.id.registered);
		registered.setText(getString(R.string.yes));
		icon();
	}
	/**
	 * The four icon TextViews draw their glyphs with the iconfont typeface inherited from
	 * BaseActivity.
	 */
	private void icon(){
		icon_phone.setTypeface(iconfont);
		icon_code.setTypeface(iconfont);
		icon_input.setTypeface(iconfont);
		icon_input_two.setTypeface(iconfont);
	}
	@Override
	public void onClick(View v) {
		new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.registered:
			if(getInput()){
				loadData();
			}
			break;
		case R.id.code_have:
			// The number is only checked for emptiness here; loadDataCode reads and trims the
			// field again itself.
			if(StringUtils.isEmptyAll(edit_phone.getText().toString().trim())){
				AppToast.toastShortMessage(mContext, getString(R.string.no_phone));
			}else{
			loadDataCode();
			}
			break;
		}
	}
	/**
	 * The checks run in a fixed order, only the first failure is toasted, and the method then
	 * returns false. For example, "abc12" typed twice fails the length rule (5 < 6) before
	 * equality is tested, while "abc123" and "abc124" pass length but fail the match.
	 */
	private boolean getInput(){
		phone = edit_phone.getText().toString().trim();
		code_input = edit_code.getText().toString().trim();
		pwd_1 = edit_pwd.getText().toString().trim();
		pwd_2 = edit_pwd_again.getText().toString().trim();
		if(StringUtils.isEmptyAll(phone)){
			AppToast.toastShortMessage(mContext, getString(R.string.no_phone));
		}else if(StringUtils.isEmptyAll(code_input)){
			AppToast.toastShortMessage(mContext, getString(R.string.no_code));
		}
		else if(StringUtils.isEmptyAll(pwd_1)){
			AppToast.toastShortMessage(mContext, getString(R.string.no_pwd_1));
		}else if(pwd_1.length()<6){
			AppToast.toastShortMessage(mContext, getString(R.string.no_pwd_six));
		}
		else if(!pwd_1.equals(pwd_2)){
			AppToast.toastShortMessage(mContext, getString(R.string.no_pwd_2));
		}
		else if(code != null && !code_input.equals(code)){
			AppToast.toastShortMessage(mContext, getString(R.string.no_code_2));
		
		}else{
			return true;
		}
		return false;
	}	
	private void loadDataCode() {
		RequestParams params = new RequestParams();
		params.put("tel", edit_phone.getText().toString().trim());
		params.put("type", 2);
		HttpUtil.post(NetRequestConstant.GETSMSCODE, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
					                      String responseString, Throwable throwable) {
						AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
					}
	
					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						// a server may still put the verification code in the response body, so it is not logged
						LogUtil.i(TAG, "getSMSCode response received");
						TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {};
						MessageLogin<String> login = GSONUtils.fromJson(data, token);
						// On success the countdown starts and login.body is saved to code for
						// getInput's comparison; a later successful request overwrites it.
						if (login.state) {
							timer_yes.start();
							AppToast.toastShortMessage(mContext, "验证码发送成功");
							code = login.body;
						} else {
							AppToast.toastShortMessage(mContext, login.customMessage);
						}
					}
					@Override
					public void onStart() {
						// onStart and onFinish bracket the request, and onFinish follows either
						// success or failure, so the dialog closes whichever result arrives.
						dialog.show();
					}
					
					@Override
					public void onFinish() {
						dialog.dismiss();
					}
				});
	}
	private void loadData() {
		RequestParams params = new RequestParams();
//		tel,password（MD5）,code
		params.put("tel", phone);
		// Only pwd_1 is sent; pwd_2 serves solely for the equality check in getInput.
		params.put("password", Utils.MD5(pwd_1));
		params.put("code", code_input);
		HttpUtil.post(NetRequestConstant.BINDTEL, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
					                      String responseString, Throwable throwable) {
						AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
					}
	
					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						LogUtil.i(TAG, data);
						TypeToken<MessageLogin<User>> pass = new TypeToken<MessageLogin<User>>() {
						};
						MessageLogin<User> login = GSONUtils.fromJson(data, pass);
						// Success closes the screen. On failure the form stays filled, so the user
						// can retry after reading customMessage.
						if (login.state) {
							finish();
							AppToast.toastShortMessage(mContext, "重置成功！");
						} else {
							AppToast.toastShortMessage(mContext, login.customMessage);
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
	 * Counts 60 seconds in 1-second steps. Each tick shows the whole seconds left (42500 ms left
	 * shows 42) and keeps the button unclickable on a gray background. onFinish restores
	 * clickability, the login background and the original label. Padding is set again after each
	 * background change because a new background drawable can replace the view's padding.
	 */
	CountDownTimer timer_yes = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			code_have.setText(millisUntilFinished / 1000 + "秒后重新发送");
			code_have.setClickable(false);
			code_have.setBackgroundResource(R.drawable.shape_gray);      
			code_have.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(8), PixelUtil.dp2px(3), PixelUtil.dp2px(8));
		}
		
		@Override
		public void onFinish() {
			code_have.setClickable(true);
			code_have.setBackgroundResource(R.drawable.shape_login);
			code_have.setText(getResources().getString(R.string.identifying));
			code_have.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(8), PixelUtil.dp2px(3), PixelUtil.dp2px(8));
		}
	};
	@Override
	public void onDestroy() {
		// Cancelling stops further ticks from writing to code_have after the activity is
		// destroyed.
		timer_yes.cancel();
		super.onDestroy();
	}
}
