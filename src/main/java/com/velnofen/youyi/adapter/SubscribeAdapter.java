/*
 * Fills list rows for experts the user can subscribe to, showing avatar, name, hospital,
 * subscription count and a toggle button whose look follows item.hasSubscribe. Tapping the button
 * sends a POST to add or a DELETE to remove the subscription for the item's expId. On a success
 * response the handler changes hasSubscribe on the same item object held in the list and calls
 * notifyDataSetChanged, so the row is redrawn from the updated flag rather than refetched. Because
 * rows are recycled through convertView, setData rewrites every widget and listener on each bind.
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
import com.velnofen.youyi.activity.UserPublicActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Subscribe;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

import org.apache.http.Header;

public class SubscribeAdapter extends BaseListAdapter<Subscribe>
{
	/**
	 * Log tag used when printing raw server responses.
	 */
	private static String TAG = "SubscribeAdapter";

	public SubscribeAdapter(Context context, List<Subscribe> list)
	{
		super(context, list);
	}

	/**
	 * Inflates a row only when no recycled view is passed in, so setData must overwrite every
	 * piece of state a previous item may have left on the view.
	 */
	@Override
	public View bindView(int position, View convertView, ViewGroup parent)
	{
		final Subscribe item = list.get(position);

		if (convertView == null)
		{
			convertView = createView(R.layout.subscribe_item);
		}

		setData(item, convertView);

		return convertView;

	}

	private void setData(final Subscribe item, View convertView)
	{
		RelativeLayout user_layout = ButterKnife.findById(convertView, R.id.user_layout);

		ImageView user_img = ButterKnife.findById(convertView, R.id.user_img);
		ImageView approve_img = ButterKnife.findById(convertView, R.id.authentication_img);
		TextView name = ButterKnife.findById(convertView, R.id.name);
		TextView hospital = ButterKnife.findById(convertView, R.id.hospital);
		final TextView subscribe = ButterKnife.findById(convertView, R.id.subscribe);
		TextView subscribe_num = ButterKnife.findById(convertView, R.id.subscribe_num);

		// The header path is appended to the API base; a null header gives an empty path instead
		// of a URL ending in the text "null".
		String pathImg = (item.header != null) ? Constant.HTTP_API + item.header : "";

		// Avatar options are built for a 25dp size converted to pixels for the device.
		ImageLoader.getInstance().displayImage(pathImg, user_img, ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25)));

		name.setText(item.name);

		hospital.setText(item.hospital);

		// Null and 0 both count as not subscribed and any other value counts as subscribed; both
		// branches set text, colour and background so a recycled row never keeps the other state's
		// look.
		if (item.hasSubscribe != null && item.hasSubscribe != 0)
		{
			subscribe.setText("已订阅");
			subscribe.setTextColor(mContext.getResources().getColor(R.color.c555555));
			subscribe.setBackgroundResource(R.drawable.shape_biankuang_next);
		}
		else
		{
			subscribe.setText("+  订阅");
			subscribe.setTextColor(mContext.getResources().getColor(R.color.main_blue));
			subscribe.setBackgroundResource(R.drawable.shape_biankuang_blue);
		}

		// A null count shows "0 次订阅"; otherwise the number is formatted by Utils.getNum before the
		// suffix.
		subscribe_num.setText(item.count != null ? Utils.getNum(item.count) + " 次订阅" : "0 次订阅");

		// The listener is replaced on every bind and captures this row's item, so a recycled view
		// always acts on the item it currently shows; the choice uses the same null-or-0 test as
		// the display above.
		subscribe.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (item.hasSubscribe == null || item.hasSubscribe == 0)
				{
					loadGet(item);
				}
				else
				{
					loadDel(item);
				}
			}
		});

		// Opens the expert's public page, passing expId under the extra key "id".
		user_layout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(mContext, UserPublicActivity.class);
				intent.putExtra("id", item.expId);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * The expert id is appended directly to the SUBSCRIBEADD URL and sent as a POST.
	 */
	private void loadGet(final Subscribe item)
	{
		String url = NetRequestConstant.SUBSCRIBEADD + item.expId;

		HttpUtil.post(url, new TextHttpResponseHandler()
		{

			@Override
			public void onStart()
			{
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				LogUtil.i(TAG, responseString);

				// The anonymous TypeToken subclass keeps the generic type MessageLogin<String> so
				// Gson can build the wrapper.
				TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>()
				{
				};
				MessageLogin<String> dataPackage = GSONUtils.fromJson(responseString, token);
				// Only the state flag decides success; the body is not read. The flag is set
				// locally to 1 and the list redrawn, so the button switches to "已订阅" without
				// another request.
				if (dataPackage.state)
				{
					AppToast.toastLongMessage(mContext, "订阅成功");
					item.hasSubscribe = 1;

					notifyDataSetChanged();
				}
				else
				{
					// A refused request shows the server's own message and leaves the item as it
					// was.
					AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish()
			{
			}
		});
	}

	/**
	 * Mirror of loadGet: the expert id is appended to SUBSCRIBEDEL and sent as a DELETE.
	 */
	private void loadDel(final Subscribe item)
	{
		String url = NetRequestConstant.SUBSCRIBEDEL + item.expId;

		HttpUtil.delete(url, new TextHttpResponseHandler()
		{

			@Override
			public void onStart()
			{
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				LogUtil.i(TAG, responseString);

				TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>()
				{
				};
				MessageLogin<String> dataPackage = GSONUtils.fromJson(responseString, token);
				if (dataPackage.state)
				{
					AppToast.toastLongMessage(mContext, "取消订阅成功");
					// Setting 0 makes the bind test and the click test both treat the expert as
					// not subscribed again.
					item.hasSubscribe = 0;

					notifyDataSetChanged();
				}
				else
				{
					AppToast.toastLongMessage(mContext, dataPackage.customMessage);
				}
			}

			@Override
			public void onFinish()
			{
			}
		});
	}

}
