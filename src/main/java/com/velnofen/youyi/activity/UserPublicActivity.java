/*
 * Shows one expert's public page: a header filled from a detail request, a subscribe button, a
 * share action and a paged list of the expert's items. onCreate reads the expert id from the
 * intent, starts the detail and share requests and sets up the list, and every URL is built from
 * that id. isSb holds the subscription state: setDate seeds it from the server, onClick picks add
 * or delete from it, and only successful add or delete responses flip it, after which mhandler
 * redraws the button. loadfinish and loadRefresh stop a new page request from starting while one
 * is in flight.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Share;
import com.velnofen.youyi.bean.UserPublic;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.view.list.XListView;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/** 
 * 医生公众页
 */
public class UserPublicActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private static String TAG = "UserPublicActivity";
	/**
	 * The only message value mhandler acts on; any other what is ignored.
	 */
	private static final int UP_DATE_UI =1;
	@Bind(R.id.icon_message)
	TextView icon_message;
	@Bind(R.id.listView)
	XListView listView;
	@Bind(R.id.icon_collect)
	TextView icon_collect;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.mess)
	TextView mess;
	@Bind(R.id.subscribe)
	TextView subscribe;
	@Bind(R.id.icon_zan)
	TextView icon_zan;
	@Bind(R.id.user_img)
	ImageView user_img;
	@Bind(R.id.hospital)
	TextView hospital;
	@Bind(R.id.look_num)
	TextView look_num;
	@Bind(R.id.look_collect)
	TextView look_collect;
	@Bind(R.id.message_num)
	TextView message_num;
	@Bind(R.id.user_main)
	TextView user_main;
	@Bind(R.id.icon_look)
	TextView icon_look;
	@Bind(R.id.zan_num)
	TextView zan_num;
	/**
	 * initData replaces both the adapter and its backing list each time it runs.
	 */
	private VideoAndAblumAdapter adapter_1;
	private List<LastProcData> list;
	/**
	 * id is the expert id from the intent extra and is appended to every request URL; userId is
	 * set only when the detail response names a linked user, and the user_main click passes it on.
	 */
	private int id,userId;
	/**
	 * Both flags are cleared when a page request starts and set again when it finishes, after
	 * success or failure, so onLoadMore and onRefresh do nothing meanwhile.
	 */
	private boolean loadfinish = true;
	private boolean loadRefresh = true;
	private boolean isSb = false;

	/**
	 * Filled together by loadDataShaer on success and read by showShare; they stay null until that
	 * request succeeds.
	 */
	private String share_link;
	private String share_desc;
	private String share_title;
	private String share_imgUrl;
	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so it is bound to that thread's looper and the button redraw runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI:
				// Text, color and background all come from isSb as it is when the message is
				// handled, not when it was sent.
				if (isSb) {
					subscribe.setText("已订阅");
					subscribe.setTextColor(mContext.getResources().getColor(
							R.color.c555555));
					subscribe
							.setBackgroundResource(R.drawable.shape_biankuang_next);

				} else {
					subscribe.setText("+  订阅");
					subscribe.setTextColor(mContext.getResources().getColor(
							R.color.main_blue));
					subscribe
							.setBackgroundResource(R.drawable.shape_biankuang_blue);

				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_public);
		// Must follow setContentView, because it looks the views up in that content, and precede
		// initData, which uses listView.
		ButterKnife.bind(this);
		initBack();
		findIcon(R.id.icon_look, R.id.icon_zan, R.id.icon_collect,
				R.id.icon_message);
		// A missing extra gives -1, which is then appended to the URLs unchanged.
		id = getIntent().getIntExtra("id", -1);
		addOnClickListener(R.id.subscribe, R.id.user_main, R.id.right_layout);

		// The detail and share requests run at the same time; each shows the shared dialog on
		// start and dismisses it on finish.
		loadGet();
		initData();
		loadDataShaer();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.subscribe:
			// The request is chosen by isSb: subscribed sends a delete, unsubscribed sends an add.
			// Only the success callbacks change isSb and redraw the button from it.
			if (isSb) {
				loadDel();
			} else {
				loadTrue();
			}
			break;
		case R.id.right_layout:
			showShare();
			break;
		case R.id.user_main:
			intent.setClass(mContext, UserDetailActivity.class);
			// When setDate finds no linked user, user_main is hidden, so this branch is reached
			// only after userId was set from the response.
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		}
	}

	private void loadGet() {
		// The URL is the base plus the id as text, e.g. id 42 gives EXPERTDETAIL followed by "42".
		String url = NetRequestConstant.EXPERTDETAIL + id;

        HttpUtil.get(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // The anonymous TypeToken subclass keeps the nested generic type, so GSON can
                // build MessageLogin with a UserPublic body.
                TypeToken<MessageLogin<UserPublic>> tt = new TypeToken<MessageLogin<UserPublic>>() {
                };
                MessageLogin<UserPublic> dataPackage = GSONUtils.fromJson(data, tt);
                // On state false only the server's customMessage is shown and the header stays
                // unfilled.
                if (dataPackage.state) {
                    setDate(dataPackage.body);
                } else {
                    AppToast.toastLongMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
	}
	
	
	private void setDate(UserPublic info) {
		name.setText(info.name);
		initHeaderTitle(info.name + "的公众页");
		hospital.setText(info.hospital);
		mess.setText(info.expMessage);
		// The four counters all go through Utils.getNum before display.
		look_num.setText(Utils.getNum(info.viewCount));
		zan_num.setText(Utils.getNum(info.praiseCount));
		look_collect.setText(Utils.getNum(info.collectCount));
		message_num.setText(Utils.getNum(info.commentCount));

		// A null header path passes an empty string to the image loader instead of a joined URL.
		ImageLoader.getInstance().displayImage(
				info.header!= null?Constant.HTTP_API +info.header: "",
				user_img,
				ImageLoadOptions
						.getHeaderOptions(PixelUtil.dp2px(25)));

		// The server's subscription flag becomes the starting state that the success callbacks change.
		isSb = info.hasSubscribe;
		// A null refUserId means no linked user: the profile link is hidden and userId keeps its
		// default.
		if (info.refUserId == null)
			user_main.setVisibility(View.GONE);
		else
			userId = info.refUserId;
		// The button is redrawn through mhandler rather than directly here, the same way the
		// subscribe callbacks do it.
		mhandler.sendEmptyMessage(UP_DATE_UI);

	}
	
	/**
	 * 订阅
	 */
	private void loadTrue() {
		// Subscribing is a POST to the add endpoint; loadDel sends a DELETE to its own endpoint
		// for the same id.
		String url = NetRequestConstant.SUBSCRIBEADD + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<String>> tt = new TypeToken<MessageLogin<String>>() {
				};
				MessageLogin<String> dataPackage = GSONUtils
						.fromJson(data, tt);
				// isSb changes only here and in loadDel on a successful response; a rejected or
				// failed request leaves the button as it was.
				if (dataPackage.state) {
					AppToast.toastLongMessage(mContext, "订阅成功");
					isSb = true;
					mhandler.sendEmptyMessage(UP_DATE_UI);
				} else {
					AppToast.toastLongMessage(mContext,
							dataPackage.customMessage);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 取消订阅
	 */
	private void loadDel() {
		String url = NetRequestConstant.SUBSCRIBEDEL + id;
		HttpUtil.delete(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<String>> tt = new TypeToken<MessageLogin<String>>() {
				};
				MessageLogin<String> dataPackage = GSONUtils
						.fromJson(data, tt);
				if (dataPackage.state) {
					AppToast.toastLongMessage(mContext, "取消订阅成功");
					isSb = false;
					mhandler.sendEmptyMessage(UP_DATE_UI);
				} else {
					AppToast.toastLongMessage(mContext,
							dataPackage.customMessage);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});

	}

	private void initData() {
		// A new empty list and adapter replace the earlier ones, so a refresh starts the list
		// over; the scroll listener pauses image loading only while the list flings.
		list = new ArrayList<LastProcData>();
		adapter_1 = new VideoAndAblumAdapter(mContext, list);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter_1);
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}

	private void loadActivitys() {
		final String url = NetRequestConstant.EXPERTPRODUCTS + id;
		RequestParams params = new RequestParams();
		// start is the number of items already in the adapter, so each page continues after the
		// shown ones; e.g. with 20 items shown the request asks for up to PAGE_SIZE items starting
		// at 20.
		params.put("start", adapter_1.getCount());
		params.put("limit", Constant.PAGE_SIZE);
		HttpUtil.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				loadfinish = false;
				loadRefresh = false;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<List<LastProcData>>> tt = new TypeToken<MessageLogin<List<LastProcData>>>() {
				};
				MessageLogin<List<LastProcData>> dataPackage = GSONUtils
						.fromJson(data, tt);
				if (dataPackage.state) {
					// A null or empty page adds nothing, and a response with state false is
					// dropped without a message.
					if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {

						listView.setOnScrollListener(new PauseOnScrollListener(
								ImageLoader.getInstance(), false, true));
						adapter_1.addAll(dataPackage.body);
					}

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				LogUtil.e(TAG, url, throwable);
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, opening both gates again.
				loadfinish = true;
				loadRefresh = true;
			}
		});
	}

	@Override
	public void onRefresh(int id) {
		// Ignored while a page request is running; otherwise the list is rebuilt through initData.
		if (loadRefresh) {
			initData();
		}
	}

	@Override
	public void onLoadMore(int id) {
		// Only one page request runs at a time: calls arriving while loadfinish is false are
		// dropped, not queued.
		if (loadfinish) {
			loadActivitys();
		}
	}

	/**
	 * Clicks on list items are received but do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long itemId) {
	}
	
	/**
	 * 分享内容
	 */
	private void loadDataShaer() {
		// Share data is fetched once, at creation, and kept for every later share.
		String url = NetRequestConstant.SHARESHAREEXPERT + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Share>> tt = new TypeToken<MessageLogin<Share>>() {
				};
				MessageLogin<Share> dataPackage = GSONUtils
						.fromJson(data, tt);
				if (dataPackage.state) {
					share_title = dataPackage.body.title;
					share_link = dataPackage.body.link;
					share_desc = dataPackage.body.desc;
					share_imgUrl = dataPackage.body.imgUrl;
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 分享
	 */
	private void showShare() {
		// All share values come from the last successful loadDataShaer response; the one link
		// serves as title URL, content URL and site URL.
		String url = share_link;
		// The SDK is initialized on every share, before the OnekeyShare is built.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitleUrl(url);
		oks.setTitle(share_title);

		oks.setText(share_desc);

		oks.setImageUrl(share_imgUrl);

		oks.setUrl(url);

		oks.setSite(getString(R.string.app_name));

		oks.setSiteUrl(url);

		// 启动分享GUI
		oks.show(mContext);
	}
}
