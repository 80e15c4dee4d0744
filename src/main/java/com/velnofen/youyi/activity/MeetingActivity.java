/*
 * Shows a meeting's details and lets the user like, collect, comment on and share it. onCreate
 * binds the views, wires click handlers and starts two requests keyed by the id extra: loadData
 * fetches the detail, which setDate copies into the header, counters and fields before building
 * three pager pages, and loadDataShaer stores the share texts later read by showShare. Like and
 * collect taps send a post or a delete depending on isZan or isCon, and only a successful response
 * with a true body changes the count, the flag and the colors. Color and tab updates go through
 * mhandler, so they run as queued messages on the main thread after the current callback returns.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.bean.MeetDetail;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Share;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.view.MyListView;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MeetingActivity extends BaseActivity {
	/**
	 * web shows the brief page of the first tab and web_all the style page of the second; both are
	 * found in View() and loaded in setTab1 and setTab2.
	 */
	private WebView web, web_all;
	/**
	 * Holds the three inflated tab pages in pager order; the adapter reads this list for both its
	 * count and each page, so list order is page order.
	 */
	private List<View> mViews;
	private PagerAdapter mAdapter;
	/**
	 * Meeting id from the intent extra, -1 when absent; it is appended to every request URL, e.g.
	 * id 42 with MEETINGDETAIL gives that constant followed by 42.
	 */
	private int id;
	/**
	 * title, tag and addDatetime are filled from the detail and forwarded to the comment list; the
	 * share_ fields stay null until the share request succeeds.
	 */
	private String title, tag, originalUrl, addDatetime, share_title,
			share_desc, share_link, share_imgUrl;
	private LinearLayout see_layout_tab_1;
	private TextView video_name, video_tit, video_time, icon_up_down;
	private ViewPager mViewPager;
	@Bind(R.id.icon_comments)
	TextView icon_comments;
	@Bind(R.id.say_something)
	TextView say_something;
	@Bind(R.id.comments_num)
	TextView comments_num;
	@Bind(R.id.type)
	TextView type;
	@Bind(R.id.meeting_tab_1)
	RadioButton meeting_tab_1;
	@Bind(R.id.bottom_text)
	TextView bottom_text;
	@Bind(R.id.meeting_tab_2)
	RadioButton meeting_tab_2;
	@Bind(R.id.content)
	TextView content;
	@Bind(R.id.zan_layout)
	LinearLayout zan_layout;
	@Bind(R.id.comment_layout)
	LinearLayout comment_layout;
	@Bind(R.id.icon_look)
	TextView icon_look;
	@Bind(R.id.collection)
	TextView collection;
	@Bind(R.id.zan_num)
	TextView zan_num;
	@Bind(R.id.zan)
	TextView zan;
	@Bind(R.id.bottom_time_text)
	TextView bottom_time_text;
	@Bind(R.id.collection_layout)
	LinearLayout collection_layout;
	@Bind(R.id.cover_img)
	ImageView cover_img;
	@Bind(R.id.meeting_tab_3)
	RadioButton meeting_tab_3;
	@Bind(R.id.see_layout)
	LinearLayout see_layout;
	@Bind(R.id.icon_collect)
	TextView icon_collect;
	@Bind(R.id.meeting_layout)
	RadioGroup meeting_layout;
	@Bind(R.id.see_num)
	TextView see_num;
	@Bind(R.id.icon_zan)
	TextView icon_zan;
	@Bind(R.id.collection_num)
	TextView collection_num;
	private MyListView video_list;
	private MeetDetail detail;
	private VideoAndAblumAdapter adapter;
	private static String TAG = "MeetingActivity";
	/**
	 * Message codes for mhandler: 1 fills the three tabs, 2 and 3 color the like row blue or
	 * white, 4 and 5 do the same for the collect row.
	 */
	private static final int UP_DATE_UI = 1;
	private static final int UP_DATE_ZAN = 2;
	private static final int UP_DATE_ZAN_CEN = 3;
	private static final int UP_DATE_COLLECTION = 4;
	private static final int UP_DATE_COLLECTION_CEN = 5;

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		// Each case only touches views and resources; UP_DATE_UI needs detail and the tab views to
		// be set before it is handled, which holds because setDate assigns both before the message
		// is posted.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI:
				setTab1();
				setTab2();
				setTab3();
				break;
			case UP_DATE_ZAN:
				// Blue marks the liked state; icon, label and count are all recolored so the three
				// stay consistent.
				zan_num.setTextColor(getResources().getColor(R.color.main_blue));
				icon_zan.setTextColor(getResources()
						.getColor(R.color.main_blue));
				zan.setTextColor(getResources().getColor(R.color.main_blue));
				break;
			case UP_DATE_ZAN_CEN:
				zan_num.setTextColor(getResources().getColor(R.color.white));
				icon_zan.setTextColor(getResources().getColor(R.color.white));
				zan.setTextColor(getResources().getColor(R.color.white));
				break;
			case UP_DATE_COLLECTION:
				collection_num.setTextColor(getResources().getColor(
						R.color.main_blue));
				icon_collect.setTextColor(getResources().getColor(
						R.color.main_blue));
				collection.setTextColor(getResources()
						.getColor(R.color.main_blue));
				break;
			case UP_DATE_COLLECTION_CEN:
				collection_num.setTextColor(getResources().getColor(
						R.color.white));
				icon_collect.setTextColor(getResources().getColor(R.color.white));
				collection.setTextColor(getResources().getColor(R.color.white));
				break;
			default:
				break;
			}
		}
	};
	/**
	 * isZan and isCon mirror whether the user has liked or collected this meeting; setDate seeds
	 * them from the server and they decide which request a tap sends.
	 */
	private boolean isZan = false;
	private boolean isCon = false;
	/**
	 * Local like and collect counts, seeded by setDate and moved by one per confirmed toggle, so
	 * the shown number changes without refetching the detail.
	 */
	private int zanNum;
	private int conNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting);
		// Read before any request is built, since every URL below is this id appended to a
		// constant.
		id = getIntent().getIntExtra("id", -1);
		// Binding must follow setContentView, because the binder looks the ids up in the layout
		// just set.
		ButterKnife.bind(this);
		findIcon(R.id.icon_look, R.id.icon_zan, R.id.icon_collect,
				R.id.icon_comments);
		addOnClickListener(R.id.zan_layout, R.id.say_something,
				R.id.collection_layout, R.id.comment_layout, R.id.right_layout);
		initBack();
		initHeaderTitle(getString(R.string.album));
		// The detail and share requests run side by side; neither waits for the other, and
		// showShare reads whatever the share request has stored by the time of the tap.
		loadData();
		loadDataShaer();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// super.onClick sees every click before the switch below handles it.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.collection_layout:
			// The request is chosen from isCon as it stands at tap time, before any response has
			// arrived.
			if (isCon) {
				loadDataCollectCen();
			} else {
				loadDataCollect();
			}
			break;
		case R.id.say_something:
			dig();
			break;
		case R.id.comment_layout:
			// Opens the comment list with listtype 3 plus the title, host and date copied from the
			// detail; before loadData succeeds these extras are null.
			intent.setClass(mContext, CommentListActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("listtype", 3);
			intent.putExtra("title", title);
			intent.putExtra("tag", tag);
			intent.putExtra("addDatetime", addDatetime);
			startActivity(intent);
			break;
		case R.id.zan_layout:
			if (isZan) {
				loadDataZancen();
			} else {
				loadDataZan();
			}
			// isZan, like isCon, flips only in the success callbacks.
			break;
		case R.id.right_layout:
			showShare();
			break;
		default:
			break;
		}

	}

	/**
	 * Posts a like for this meeting, showing the activity's dialog on start and dismissing it on
	 * finish whatever the outcome. With state and body both true, zanNum grows by one, e.g. 7
	 * becomes 8, the row turns blue and isZan flips to true; a false state shows the server's
	 * customMessage, and a true state with a false body changes nothing.
	 */
	private void loadDataZan() {
		String url = NetRequestConstant.MEETINGPRAISE + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				// A transport failure only shows a toast; count, flag and colors keep their
				// previous values.
				AppToast.toastShortMessage(mContext,
						"网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					if (dataPackage.body) {
						// Count, text, color and flag change together here so the next tap sends
						// the matching cancel request.
						zanNum += 1;
						zan_num.setText(Utils.getNum(zanNum));
						mhandler.sendEmptyMessage(UP_DATE_ZAN);
						isZan = !isZan;
					}
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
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
	 * Mirror of loadDataZan using an HTTP DELETE: a confirmed cancel lowers zanNum by one, e.g. 8
	 * to 7, recolors the row white, flips isZan back and toasts a confirmation.
	 */
	private void loadDataZancen() {
		String url = NetRequestConstant.MEETINGPRAISECANCELMEETING + id;
		HttpUtil.delete(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext,
						"网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					if (dataPackage.body) {
						zanNum -= 1;
						zan_num.setText(Utils.getNum(zanNum));
						mhandler.sendEmptyMessage(UP_DATE_ZAN_CEN);
						isZan = !isZan;
						AppToast.toastShortMessage(mContext, "取消赞成功");
					}

				}  else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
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
	 * Collect counterpart of loadDataZan: a post that, when confirmed, raises conNum by one, turns
	 * the collect row blue and flips isCon, so the next tap on collection_layout cancels instead.
	 */
	private void loadDataCollect() {
		String url = NetRequestConstant.COLLECTMEETCOLLECT + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext,
						"网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					if (dataPackage.body) {
						conNum += 1;
						collection_num.setText(Utils.getNum(conNum));
						mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
						isCon = !isCon;
					}
				}  else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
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
	 * Undoes a collection with a DELETE; on confirmation conNum drops by one, e.g. 3 to 2, the row
	 * returns to white and isCon flips back.
	 */
	private void loadDataCollectCen() {
		String url = NetRequestConstant.COLLECTMEETCOLLECTDELMEET + id;
		HttpUtil.delete(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext,
						"网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
				};
				MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					if (dataPackage.body) {
						conNum -= 1;
						collection_num.setText(Utils.getNum(conNum));
						mhandler.sendEmptyMessage(UP_DATE_COLLECTION_CEN);
						isCon = !isCon;
					}
				}  else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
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
	 * Fetches the meeting detail; only a true state reaches setDate, so otherwise the counters,
	 * flags and pager stay in their initial state.
	 */
	private void loadData() {
		String url = NetRequestConstant.MEETINGDETAIL + id;
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext,
						"网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<MeetDetail>> token = new TypeToken<MessageLogin<MeetDetail>>() {
				};
				MessageLogin<MeetDetail> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					setDate(dataPackage.body);
				}else{
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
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
	 * Copies the detail into the header views and fields, seeds flags and counters, then builds
	 * the pager. detail is set here before View() posts UP_DATE_UI, whose handling reads it.
	 */
	private void setDate(MeetDetail info) {
		detail = new MeetDetail();
		detail = info;
		content.setText(info.title);
		bottom_text.setText("主办方：" + info.hostName);
		// A date Utils.ToDate cannot handle only skips the time line; the rest of the screen is
		// still filled.
		try {
			bottom_time_text.setText("召开时间：" + Utils.ToDate(info.openDatetime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		see_num.setText(Utils.getNum(info.viewCount));
		isZan = info.hasPraise;
		isCon = info.hasCollect;

		title = info.title;
		tag = info.hostName;
		originalUrl = info.originalUrl;
		addDatetime = info.openDatetime;
		// Only the true cases post a color change; false leaves the layout's default colors in
		// place.
		if (isZan) {
			mhandler.sendEmptyMessage(UP_DATE_ZAN);
		}
		if (isCon) {
			mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
		}
		// Counters start from the server values so later toggles add or subtract one from the
		// server's count.
		zanNum=info.praiseCount;
		conNum=info.collectCount;
		zan_num.setText(Utils.getNum(info.praiseCount));
		collection_num.setText(Utils.getNum(info.collectCount));
		comments_num.setText(Utils.getNum(info.commentCount));
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		// A null cover is replaced rather than prefixed, so the request never contains the text
		// null.
		ImageLoader.getInstance().displayImage(
				info.cover != null ? Constant.HTTP_API + info.cover : "", cover_img,
				ImageLoadOptions.getDefaultOptions());
		// Builds the pages and the adapter before it is handed to the pager on the next line.
		View();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the radio buttons in step with swipes: page 0 checks tab 1, page 1 tab 2,
				// page 2 tab 3; any other position changes nothing.
				if (position == 0) {
					meeting_tab_1.setChecked(true);
				} else if (position == 1) {
					meeting_tab_2.setChecked(true);
				} else if (position == 2) {
					meeting_tab_3.setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * 创建三个标签页并设置 ViewPager 的适配器
	 */
	private void View() {
		// Each call replaces mViews and the adapter; views from the inflated pages are kept in
		// fields for setTab1, setTab2 and setTab3.
		mViews = new ArrayList<View>();
		View first = mInflater.inflate(R.layout.meeting_tab_1, null);
		View second = mInflater.inflate(R.layout.meeting_tab_2, null);
		View third = mInflater.inflate(R.layout.meeting_tab_3, null);
		video_name = (TextView) first.findViewById(R.id.video_name);//标题
		video_tit = (TextView) first.findViewById(R.id.video_tit);//主办单位
		video_time = (TextView) first.findViewById(R.id.video_time);//召开时间
		icon_up_down = (TextView) first.findViewById(R.id.icon_up_down);//查看原文
		web = (WebView) first.findViewById(R.id.web);
		// The first page has its own see_layout id, looked up within first, separate from the
		// bound field of the same id.
		see_layout_tab_1 = (LinearLayout) first.findViewById(R.id.see_layout);//查看原文的父布局
		web_all = (WebView) second.findViewById(R.id.web_all);
		video_list = (MyListView) third.findViewById(R.id.video_list);

		mViews.add(first);
		mViews.add(second);
		mViews.add(third);
		// Posted before the adapter exists; it is handled only after the current callback returns,
		// by which time setDate has attached the adapter and detail is set.
		mhandler.sendEmptyMessage(UP_DATE_UI);

		mAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
									Object object) {
				// Removes the page by position because instantiateItem hands back the view itself
				// as the key.
				container.removeView(mViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Identity comparison works because instantiateItem returns the page view as its
				// object.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return mViews.size();
			}
		};
		meeting_layout
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						// Maps the checked button to its index among the group's children, e.g.
						// checking the second button shows page 1; any other child placed before
						// the buttons would shift that index.
						mViewPager.setCurrentItem(
								group.indexOfChild(group.findViewById(checkedId)),
								true);
					}

				});
	}

	private void setTab1() {
		// Reads detail, so this runs only from the UP_DATE_UI message after setDate.
		video_name.setText(detail.title);
		video_tit.setText(detail.hostName);
		video_time.setText("召开时间：" + detail.openDatetime);
		icon_up_down.setTypeface(iconfont);
		see_layout_tab_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty or missing originalUrl shows a toast instead of opening the web page.
				if (!StringUtils.isEmptyAll(originalUrl)) {
					Intent intent = new Intent();
					intent.setClass(mContext, WebActivity.class);
					intent.putExtra("web_url", originalUrl);
					intent.putExtra("title", "会议通知");
					startActivity(intent);
				}else{
					AppToast.toastShortMessage(mContext, "暂无原始会讯！");
				}
			}
		});
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(NetRequestConstant.MEETINGBRIEF + id);
		// Links inside the page are loaded in this view by HelloWebViewClient rather than handed
		// elsewhere.
		web.setWebViewClient(new HelloWebViewClient());
	}

	private void setTab2() {
		web_all.getSettings().setJavaScriptEnabled(true);
		web_all.loadUrl(NetRequestConstant.MEETINGSTYLE + id);
		web_all.setWebViewClient(new HelloWebViewClient());
	}

	private void setTab3() {
		// A null or empty list leaves the third page's list without an adapter.
		if (!CollectionUtils.isNullOrEmpty(detail.list)) {
			adapter = new VideoAndAblumAdapter(mContext, detail.list);
			video_list.setAdapter(adapter);
			setListViewHeightBasedOnChildren(video_list);
		}

	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Opens originalUrl in a dialog sized to the full display width and height, with a back label
	 * that cancels it; the size is applied after show, and the views are looked up through the
	 * dialog's window.
	 */
	private void digWeb() {
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.web);
		dialog.show();
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		lp.height = display.getHeight(); // 设置高度
		dialog.getWindow().setAttributes(lp);

		Window window = dialog.getWindow();
		WebView web_all = (WebView) window.findViewById(R.id.web_all);
		TextView back_left = (TextView) window.findViewById(R.id.back_left);
		TextView header_htv_subtitle = (TextView) window
				.findViewById(R.id.header_htv_subtitle);
		web_all.getSettings().setJavaScriptEnabled(true);
		web_all.loadUrl(originalUrl);
		web_all.setWebViewClient(new HelloWebViewClient());
		header_htv_subtitle.setText("会议通知");
		back_left.setTypeface(iconfont);
		back_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * @Description: 点评
	 */
	private void dig() {
		// The comment itself is written in PopMessageActivity, which receives this meeting's
		// comment endpoint as loadUrl.
		Intent intent=new Intent();
		intent.setClass(mContext, PopMessageActivity.class);
		intent.putExtra("loadUrl", NetRequestConstant.MEETINGCOMMENT + id);
		startActivity(intent);
	}
	/**
	 * @Description: 发表评论
	 */
	private void loadDataComment(String comment, final Dialog dia) {
		// Posts the comment text as a form field to the same endpoint dig passes on; on a
		// confirmed result it toasts and cancels dia, while the progress shown in onStart is the
		// activity's own dialog, not dia.
		String url = NetRequestConstant.MEETINGCOMMENT + id;
		RequestParams params = new RequestParams();
		params.put("comment", comment);
		HttpUtil.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext,
                        "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data,
                        token);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        AppToast.toastShortMessage(mContext, "评论成功！");
                        dia.cancel();
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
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
	 * @Description: 加载分享内容
	 */
	private void loadDataShaer() {
		// Requests the share texts; on a true state all four share fields are replaced, otherwise
		// they keep their previous values and the server message is shown.
		String url = NetRequestConstant.SHARESHAREMEETING + id;
		HttpUtil.post(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String data, Throwable throwable) {
				AppToast.toastShortMessage(mContext,
						"网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<Share>> token = new TypeToken<MessageLogin<Share>>() {
				};
				MessageLogin<Share> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.state) {
					share_title=dataPackage.body.title;
					share_link=dataPackage.body.link;
					share_desc=dataPackage.body.desc;
					share_imgUrl=dataPackage.body.imgUrl;
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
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
	 * @Description: 分享
	 */
	private void showShare() {
		// share_link serves as title URL, page URL and site URL; all share values are whatever the
		// share request stored, still null if it has not succeeded yet.
		String url = share_link;

		// ShareSDK is initialised on every share, before the share dialog is built.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitleUrl(url);
		oks.setTitle(share_title);
		// text是分享文本
		oks.setText(share_desc);
		oks.setImageUrl(share_imgUrl);
		oks.setUrl(url);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		oks.show(mContext);
	}

}
