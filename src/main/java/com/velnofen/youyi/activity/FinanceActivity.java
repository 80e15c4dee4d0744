/*
 * Shows a report fetched once when the screen opens. onCreate binds the views and calls loadData,
 * which issues a GET with no parameters. On success, setDate copies the parsed Finance body's
 * user, bank, total and current-month figures into text views, and hands the history list to a
 * FianceAdapter for the list view. A failed request shows a network toast, and a false state shows
 * the server's customMessage. The inherited dialog is shown for the duration of the request.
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
import com.velnofen.youyi.adapter.FianceAdapter;
import com.velnofen.youyi.bean.Finance;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.view.MyListView;
import com.velnofen.youyi.constant.NetRequestConstant;

import org.apache.http.Header;

/**
 * 专家财务报告
 */
public class FinanceActivity extends BaseActivity{
	/**
	 * Log tag under which the raw response text is written.
	 */
	private static String TAG = "FinanceActivity";
    private static final int UP_DATE_UI = 0x0001;  
	@Bind(R.id.hospital)TextView hospital;
	@Bind(R.id.bank_name)TextView bank_name;
	@Bind(R.id.bank_id)TextView bank_id;
	@Bind(R.id.name)TextView name;
	@Bind(R.id.yue_shui)TextView yue_shui;
	@Bind(R.id.id_card)TextView id_card;
	@Bind(R.id.money)TextView money;
	@Bind(R.id.bank_num)TextView bank_num;
	@Bind(R.id.money_type)TextView money_type;
	@Bind(R.id.yue_zong)TextView yue_zong;
	@Bind(R.id.yue_over)TextView yue_over;
	@Bind(R.id.money_list)MyListView money_list;
	private FianceAdapter adapter;
	@SuppressLint("HandlerLeak") private Handler mhandler = new Handler() {  
	    @Override
	    public void handleMessage(Message msg) {  
	        super.handleMessage(msg);  
	        switch (msg.what) {    
	            case UP_DATE_UI:  
	                break; 
	        }  
	    }  
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle("专家财务报告");
		loadData();
	}
	@Override
	public void onClick(View v) {
		new Intent();
		super.onClick(v);
		switch (v.getId()) {
		}
	}
	private void loadData() {
		HttpUtil.get(NetRequestConstant.USERFINANCIALREPORT, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Finance>> list = new TypeToken<MessageLogin<Finance>>() {};
				MessageLogin<Finance> login = GSONUtils.fromJson(data,
						list);
				// The state flag alone decides whether the body is displayed or the server's
				// message is toasted.
				if (login.state) {
					setDate(login.body);
				} else {
					AppToast.toastShortMessage(mContext, login.customMessage);
				}
			}
			@Override
			public void onStart() {
				dialog.show();
			}
			// onFinish follows either outcome, so the dialog closes whether the request succeeded
			// or failed.
			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Reads info.user, info.bank and info.monthIncome without checks, so the body must contain all
	 * three. The formatted strings arrive ready from the server and are shown as-is.
	 */
	private void setDate(Finance info){
		name.setText(info.user.userName);
		hospital.setText(info.user.userHospital);
		id_card.setText(info.user.userID);
		bank_name.setText(info.bank.bankName);
		bank_id.setText(info.bank.accountName);
		bank_num.setText(info.bank.accountNo);
		money.setText(info.totalIncomeFmt);
		money_type.setText(info.signStatusTxt);
		yue_zong.setText(info.monthIncome.totalFmt);
		yue_shui.setText(info.monthIncome.taxFmt);
		yue_over.setText(info.monthIncome.incomeFmt);
		// A new adapter is built on each call, so the list's rows are replaced wholesale rather
		// than merged.
		adapter = new FianceAdapter(mContext, info.historyMonthIncome);
		money_list.setAdapter(adapter);
	}
}
