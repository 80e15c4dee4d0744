/*
 * Shows group-join applications, each row with the applicant's name, the group name and two
 * buttons that approve or reject. The button colors reflect applyResult, and each button ignores a
 * click that would repeat the current result. A click on an active button sends a PUT to an
 * approve or reject endpoint keyed by applyId. When the reply has state true and body true, the
 * item's applyResult is changed in memory and notifyDataSetChanged rebinds the rows so the colors
 * follow. Tapping elsewhere on the row opens UserGroupActivity for that application.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.UserGroupActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.Group;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

import org.apache.http.Header;

/**
 * 群组申请 适配器
 * 
 * 
 */
public class GroupAdapter extends BaseListAdapter<Group> {

	public GroupAdapter(Context mContext, List<Group> list) {
		super(mContext, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final Group item = list.get(position);
		if (convertView == null) {
			convertView = createView(R.layout.approve_group_item);
		}
		setData(item, convertView);
		return convertView;
	}

	/**
	 * 加载数据
	 * 
	 */
	private void setData(final Group item, View convertView) {
		RelativeLayout layout = (RelativeLayout) ButterKnife.findById(convertView, R.id.layout);
		TextView no = (TextView) ButterKnife.findById(convertView, R.id.no);
		TextView yes = (TextView) ButterKnife.findById(convertView, R.id.yes);
		TextView name = (TextView) ButterKnife.findById(convertView, R.id.name);
		TextView type = (TextView) ButterKnife.findById(convertView, R.id.type);

		name.setText(item.applyUserName);
		type.setText("群组：" + item.groupName);
		//applyResult申请结果 0:待定 1:已批准 2:已拒绝
		if (item.applyResult==0) {
			// Pending (0) leaves both buttons colored, so both are clickable.
			no.setBackgroundColor(mContext.getResources().getColor(
					R.color.cf6937f));
			yes.setBackgroundColor(mContext.getResources().getColor(
					R.color.c4cd29f));
		} else if (item.applyResult==1) {
			// Approved (1) grays the yes button, whose handler then ignores clicks. Rejected (2)
			// grays the no button in the same way.
			no.setBackgroundColor(mContext.getResources().getColor(
					R.color.cf6937f));
			yes.setBackgroundColor(mContext.getResources().getColor(
					R.color.gray));
		} else if (item.applyResult==2) {
			no.setBackgroundColor(mContext.getResources().getColor(
					R.color.gray));
			yes.setBackgroundColor(mContext.getResources().getColor(
					R.color.c4cd29f));
		}

		// Listeners are set again on every bind, so a recycled row acts on the item it now shows,
		// not the one it held before.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, UserGroupActivity.class);
				intent.putExtra("id", item.applyId);
				mContext.startActivity(intent);
			}
		});

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: an approved item (1) ignores yes. Tapping no calls loadNo, and a
				// confirmed reply moves the item to 2.
				if (item.applyResult != 1) {
					loadYes(item);
				}
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.applyResult != 2) {
					loadNo(item);
				}
			}
		});
	}

	/**
	 * Sends PUT /apply/groupApplyOK/{applyId}. A transport failure only shows a network toast and
	 * leaves the item unchanged. On a reply with state false, the server's customMessage is shown.
	 * With state true and body true, the item is marked approved and the list refreshes; with
	 * state true and body false, nothing changes and nothing is shown.
	 */
	private void loadYes(final Group item) {
		String url = Constant.HTTP_API + "/apply/groupApplyOK/"+item.applyId;
		HttpUtil.put(url, new TextHttpResponseHandler() {
			
			@Override
			 public void onFailure(int code, Header[] headers, String data,
	                    Throwable throwable) {
	                AppToast.toastLongMessage(mContext,
	                        "网络连接失败，请检查当前网络！");
	            }

	            @Override
	            public void onSuccess(int code, Header[] headers, String data) {
	                // The anonymous TypeToken subclass keeps the generic argument
	                // MessageLogin<Boolean>, so GSONUtils can parse body as a Boolean.
	                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {};
	                MessageLogin<Boolean> dataPackage = GSONUtils
	                        .fromJson(data, token);
	                if (dataPackage.state) {
	                	if (dataPackage.body == true) {
		                	AppToast.toastLongMessage(mContext,
		                            "操作成功");
		                    // Changing the shared item before notifyDataSetChanged is what
		                    // recolors the buttons and makes the yes click a no-op for this row.
		                    item.applyResult=1;
		                    notifyDataSetChanged();
						}
	                    
	                } else {
	                    AppToast.toastLongMessage(mContext,
	                            dataPackage.customMessage);
	                }
	            }

	            @Override
	            public void onFinish() {
	            }

	            @Override
	            public void onStart() {
	            }
		});
	}
	/**
	 * Works like loadYes against /apply/groupApplyNG/{applyId}. On confirmation the item becomes 2
	 * (rejected), which grays the no button.
	 */
	private void loadNo(final Group item) {
		String url = Constant.HTTP_API + "/apply/groupApplyNG/"+item.applyId;
		HttpUtil.put(url, new TextHttpResponseHandler() {
			
			@Override
			 public void onFailure(int code, Header[] headers, String data,
	                    Throwable throwable) {
	                AppToast.toastLongMessage(mContext,
	                        "网络连接失败，请检查当前网络！");
	            }

	            @Override
	            public void onSuccess(int code, Header[] headers, String data) {
	                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {};
	                MessageLogin<Boolean> dataPackage = GSONUtils
	                        .fromJson(data, token);
	                if (dataPackage.state) {
	                	if (dataPackage.body == true) {
	                		AppToast.toastLongMessage(mContext,
	                				"操作成功");
	                		item.applyResult=2;
	                		notifyDataSetChanged();
						}
	                    
	                } else {
	                    AppToast.toastLongMessage(mContext,
	                            dataPackage.customMessage);
	                }
	            }

	            @Override
	            public void onFinish() {
	            }

	            @Override
	            public void onStart() {
	            }
		});
	}
}
