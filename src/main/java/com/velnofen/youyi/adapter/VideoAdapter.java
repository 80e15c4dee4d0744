/*
 * Lists course applications, showing the applicant and course name with three actions: reject
 * (no), approve (yes) and approve as free (free_layout). Each action sends a PUT with the applyId,
 * and on a success response whose body is true it updates applyResult and allowFree on the same
 * item object and calls notifyDataSetChanged. The bind colours the action that matches the item's
 * current state gray, and that action's click handler does nothing. For example, with applyResult
 * 1 and allowFree true, free_layout is gray and ignores taps, while yes calls loadYes and no calls
 * loadNo.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.UserVideoActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Video;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.List;

import org.apache.http.Header;

public class VideoAdapter extends BaseListAdapter<Video>
{

	public VideoAdapter(Context context, List<Video> list)
	{
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent)
	{
		final Video item = list.get(position);

		if (convertView == null)
		{
			convertView = createView(R.layout.approve_video_item);
		}

		setData(item, convertView);

		return convertView;

	}

	private void setData(final Video item, View convertView)
	{
		LinearLayout free_layout = ButterKnife.findById(convertView, R.id.free_layout);
		final TextView no = ButterKnife.findById(convertView, R.id.no);
		final TextView yes = ButterKnife.findById(convertView, R.id.yes);
		TextView name = ButterKnife.findById(convertView, R.id.name);
		TextView type = ButterKnife.findById(convertView, R.id.type);
		RelativeLayout layout = ButterKnife.findById(convertView, R.id.layout);
		TextView type_num = ButterKnife.findById(convertView, R.id.type_num);

		name.setText(item.applyUserName);
		type_num.setText(item.courseName);

		// Any applyResult other than 0, 1 or 2 sets no colours, so a recycled row keeps the
		// colours of the item it last showed.
		if (item.applyResult == 0)
		{
			no.setBackgroundColor(mContext.getResources().getColor(R.color.cf6937f));
			yes.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
			free_layout.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
		}
		else if (item.applyResult == 1)
		{
			// Under result 1, allowFree tells which approval was made: true after loadYes2 (free
			// grayed), false after loadYes (yes grayed).
			if (item.allowFree)
			{
				no.setBackgroundColor(mContext.getResources().getColor(R.color.cf6937f));
				yes.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
				free_layout.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
			}
			else
			{
				no.setBackgroundColor(mContext.getResources().getColor(R.color.cf6937f));
				yes.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
				free_layout.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
			}
		}
		else if (item.applyResult == 2)
		{
			no.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
			yes.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
			free_layout.setBackgroundColor(mContext.getResources().getColor(R.color.c4cd29f));
		}

		// Opens the application's detail screen with applyId under the extra key "id".
		layout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(mContext, UserVideoActivity.class);
				intent.putExtra("id", item.applyId);
				mContext.startActivity(intent);
			}
		});

		yes.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Approve stays active unless the item is already at result 1 with allowFree
				// false, the state loadYes itself sets.
				if (item.applyResult != 1)
				{
					loadYes(item);
				}
				else
				{
					if (item.allowFree)
					{
						loadYes(item);
					}
				}
			}
		});

		free_layout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Free approval is blocked only when the item is at result 1 with allowFree true,
				// the state loadYes2 sets.
				if (item.applyResult != 1)
				{
					loadYes2(item);
				}
				else
				{
					if (!item.allowFree)
					{
						loadYes2(item);
					}
				}
			}
		});

		no.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Reject is blocked only once the item is at result 2, the state loadNo sets.
				if (item.applyResult != 2)
				{
					loadNo(item);
				}
			}
		});

	}

	/**
	 * Sends a PUT to COURSEAPPLYOK with the application id appended.
	 */
	private void loadYes(final Video item)
	{
		String url = NetRequestConstant.COURSEAPPLYOK + item.applyId;

		HttpUtil.put(url, new TextHttpResponseHandler()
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
				// The TypeToken subclass keeps MessageLogin<Boolean> so Gson decodes the body as a
				// Boolean.
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>()
				{
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(responseString, token);
				// Success needs both state and body true; state true with body false changes
				// nothing and shows no message.
				if (dataPackage.state)
				{
					if (dataPackage.body)
					{
						AppToast.toastLongMessage(mContext, "操作成功");
						item.applyResult = 1;
						// Clearing allowFree makes the next bind gray the yes button and keep
						// free_layout active.
						item.allowFree = false;
						notifyDataSetChanged();
					}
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

	/**
	 * Same flow as loadYes but against COURSEAPPLYFREE, ending in result 1 with allowFree true.
	 */
	private void loadYes2(final Video item)
	{
		String url = NetRequestConstant.COURSEAPPLYFREE + item.applyId;

		HttpUtil.put(url, new TextHttpResponseHandler()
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
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>()
				{
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(responseString, token);
				if (dataPackage.state)
				{
					if (dataPackage.body)
					{
						AppToast.toastLongMessage(mContext, "操作成功");
						item.applyResult = 1;
						// With allowFree true the next bind grays free_layout and keeps yes
						// active, so the user can switch to a normal approval.
						item.allowFree = true;
						notifyDataSetChanged();
					}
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

	/**
	 * Sends a PUT to COURSEAPPLYNG; on success only applyResult becomes 2, and allowFree is left
	 * as it was because the result-2 colours do not read it.
	 */
	private void loadNo(final Video item)
	{
		String url = NetRequestConstant.COURSEAPPLYNG + item.applyId;

		HttpUtil.put(url, new TextHttpResponseHandler()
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
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>()
				{
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(responseString, token);
				if (dataPackage.state)
				{
					if (dataPackage.body)
					{
						AppToast.toastLongMessage(mContext, "操作成功");
						item.applyResult = 2;
						notifyDataSetChanged();
					}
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
