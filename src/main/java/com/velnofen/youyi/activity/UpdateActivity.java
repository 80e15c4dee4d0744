/*
 * Shows an update prompt built from the Update object passed in the launching intent. For a forced
 * update the message changes, and both the close area and the back key do nothing, so the user can
 * only go on to the download. Otherwise either one finishes the screen. Confirm opens the download
 * address in whatever app handles a view intent, and onResume stretches the window to the full
 * screen width.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.bean.Update;
import com.velnofen.youyi.constant.NetRequestConstant;

public class UpdateActivity extends BaseActivity {
	
	private static String TAG = UpdateActivity.class.getSimpleName();
	private Update update = new Update();
	
	@Bind(R.id.ture_text)
	TextView ture_text;					//text文本
	@Bind(R.id.close_layout)
	RelativeLayout close_layout;		//关闭
	@Bind(R.id.confirm)
	Button confirm;						//确定
	
	
	/*******************************消息类型********************************************/
	private static final int UP_DATE_UI = 1;
	/*******************************消息类型********************************************/
	
	@SuppressLint("HandlerLeak")
	private Handler mhandler= new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_update);
		ButterKnife.bind(this);
		addOnClickListener(R.id.confirm,R.id.close_layout);
		// The caller must put an Update under the "Update" extra, because isForce is read from it
		// straight away.
		update = (Update) getIntent().getSerializableExtra("Update");
		if(update.isForce){
			ture_text.setText("发现版本更新，请更新后使用");
		}
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.close_layout:					//取消
			if(!update.isForce){
				finish();
			}
			break;
		case R.id.confirm:							//确定
			// The screen is not finished after the download starts, so it is still shown when the
			// user comes back.
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(NetRequestConstant.DOWNLOADAPKFILE);
		    intent.setData(content_url);
		    startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		DisplayMetrics dm = new DisplayMetrics();
		UpdateActivity.this.mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // The width comes from the display's pixel width and the height fills the parent; this is
	    // set before super.onResume runs.
	    UpdateActivity.this.mContext.getWindow().setLayout(dm.widthPixels, LayoutParams.MATCH_PARENT);
	    super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		if(!update.isForce){
			finish();
		}
	}

}
