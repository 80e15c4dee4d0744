/*
 * Lists identity verification requests and lets the viewer approve or reject each one from its
 * row. bindView recycles approve_identity_item rows, and setData fills name, type, code and image,
 * colors the two buttons from verifyResult and attaches new listeners bound to the current item.
 * The yes and no buttons call loadYes and loadNo, which send an HTTP PUT for the item's id. When
 * the server reports success, they write the new verifyResult into the item and call
 * notifyDataSetChanged so the buttons are recolored. Tapping elsewhere on the row opens
 * UserAuthenticationActivity for that id.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.UserAuthenticationActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.Authentication;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

import org.apache.http.Header;

public class AuthenticationAdapter extends BaseListAdapter<Authentication> {

	public AuthenticationAdapter(Context context, List<Authentication> list) {
		super(context, list);

	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final Authentication item = list.get(position);
		if (convertView == null) {
			convertView = createView(R.layout.approve_identity_item);
		}

		setData(item, convertView);

		return convertView;
	}

	private void setData(final Authentication item, View convertView) {
		RelativeLayout layout = ButterKnife.findById(convertView, R.id.layout);
		TextView no = ButterKnife.findById(convertView, R.id.no);
		TextView yes = ButterKnife.findById(convertView, R.id.yes);
		TextView name = ButterKnife.findById(convertView, R.id.name);
		TextView type = ButterKnife.findById(convertView, R.id.type);
		TextView type_num = ButterKnife.findById(convertView, R.id.type_num);
		ImageView type_img = ButterKnife.findById(convertView, R.id.type_img);
		name.setText(item.verifyUserName);
		type.setText(item.verifyTypeName);
		type_num.setText(item.verifyCode);
		ImageLoader.getInstance().displayImage(
				item.verifyImgUrl != null ? Constant.HTTP_API + item.verifyImgUrl : "",
				type_img, ImageLoadOptions.getDefaultOptions());
		// A verifyResult of 0 colors both buttons, 1 grays yes and 2 grays no, marking the
		// decision already taken; any other value leaves both backgrounds as they were.
		if (item.verifyResult == 0) {
					no.setBackgroundColor(mContext.getResources().getColor(R.color.cf6937f));;
					yes.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));;
		} else if (item.verifyResult == 1) {
			        no.setBackgroundColor(mContext.getResources().getColor(R.color.cf6937f));;
					yes.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
		} else if (item.verifyResult == 2) {
			        no.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
					yes.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));;
		}
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, UserAuthenticationActivity.class);
				intent.putExtra("id",item.verifyId);
				mContext.startActivity(intent);
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // A click on yes is ignored once verifyResult is 1, and the no handler likewise
				 // ignores 2, so the decision already recorded is not sent again.
				 if(item.verifyResult!=1)
				 loadYes(item);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 if(item.verifyResult!=2)
				 loadNo(item);
			}
		});
	}

	private void loadYes(final Authentication item) {
		// The verification id is appended to the endpoint, so id 42 requests VERIFYOK followed by
		// "42".
		String url=NetRequestConstant.VERIFYOK+item.verifyId;
		HttpUtil.put(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				// The anonymous TypeToken subclass keeps the generic type MessageLogin<Boolean>,
				// so GSONUtils can parse body as a Boolean.
				TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, type);
				// Only state true with body true updates the item; state true with body false does
				// nothing, and state false shows the server's customMessage.
				if (dataPackage.state == true) {
					if(dataPackage.body){
						AppToast.toastLongMessage(mContext, "操作成功");
						// Setting 1 before notifyDataSetChanged makes the redraw gray the yes
						// button and makes its handler ignore later clicks.
						item.verifyResult=1;
						notifyDataSetChanged();
					}
				} else {
					// 获取失败！
				AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
				// Any transport failure shows the same network error toast and leaves the item
				// unchanged.
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}
		});
	}
	
	private void loadNo(final Authentication item) {
		// Mirrors loadYes against VERIFYNG and records 2 on success, so the next redraw grays the
		// no button.
		String url=NetRequestConstant.VERIFYNG+item.verifyId;
		HttpUtil.put(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, type);
				if (dataPackage.state == true) {
					if(dataPackage.body){
						AppToast.toastLongMessage(mContext, "操作成功");
						item.verifyResult=2;
						notifyDataSetChanged();
					}
				} else {
					// 获取失败！
				AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}
		});
	}

}
