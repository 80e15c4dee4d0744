/*
 * Shows the content list of one section, narrowed by a category tree of up to three levels and by
 * optional filters. The section's name and id come from the launching Intent; loadColumn fetches
 * the top categories, fills list_1, takes the first category's id and calls initData, which gives
 * the pull-to-refresh XListView an empty adapter so that loadActivitys can fetch pages by offset.
 * Tapping a category either opens its children in the next level's list or, for a leaf, stores its
 * id and rebuilds the content list through handler message 2. The fields id, is_screen and the
 * four filter values are shared state read by every page request, while the handler's numbered
 * messages change the header row and the pop_layout panel.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.ColumnAdapter;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.app.AppManager;
import com.velnofen.youyi.bean.Column_List;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.view.list.XListView;
import com.velnofen.youyi.constant.Constant;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MainOtherActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * The handler reads this when message 3 runs, so it must be set before that message is posted.
	 */
	public String directory_name_2;

	@Bind(R.id.directory_icon_1)
	ImageView directory_icon_1;
	@Bind(R.id.directory_1)
	TextView directory_1;

	@Bind(R.id.directory_icon_2)
	ImageView directory_icon_2;
	@Bind(R.id.directory_layout_2)
	LinearLayout directory_layout_2;
	@Bind(R.id.directory_2)
	TextView directory_2;
	@Bind(R.id.list_2)
	ListView list_2;
	@Bind(R.id.unlimited_layout_2)
	LinearLayout unlimited_layout_2;
	@Bind(R.id.unlimited_2)
	TextView unlimited_2;

	@Bind(R.id.directory_more)
	TextView directory_more;

	@Bind(R.id.directory_layout_3)
	LinearLayout directory_layout_3;
	@Bind(R.id.directory_3)
	TextView directory_3;
	@Bind(R.id.list_3)
	ListView list_3;
	@Bind(R.id.unlimited_layout_3)
	LinearLayout unlimited_layout_3;
	@Bind(R.id.unlimited_3)
	TextView unlimited_3;
	@Bind(R.id.directory_icon_3)
	ImageView directory_icon_3;

	@Bind(R.id.directory_layout_4)
	LinearLayout directory_layout_4;
	@Bind(R.id.directory_4)
	TextView directory_4;

	@Bind(R.id.list_1)
	ListView list_1;
	@Bind(R.id.unlimited_layout_1)
	LinearLayout unlimited_layout_1;
	@Bind(R.id.unlimited_1)
	TextView unlimited_1;

	@Bind(R.id.pop_layout)
	LinearLayout pop_layout;

	@Bind(R.id.listView)
	XListView listView;
	/**
	 * Both flags go false when a page request starts and back to true when it finishes, on success
	 * or failure. This keeps refresh and load-more from overlapping a running request; initData
	 * opens loadfinish so that a new list's first page is asked for. A reply goes to the adapter
	 * its request was sent for.
	 */
	private boolean loadfinish = true;// 判断是否加载完成
	private boolean loadRefresh = true;// 判断是否下拉加载完成
	/**
	 * Replaced by each initData call; its item count is the paging offset that loadActivitys
	 * sends.
	 */
	private VideoAndAblumAdapter adapter_vadio;
	/**
	 * One adapter per category level, rebuilt by the matching setList_ method and read back in
	 * onItemClick to find the tapped Column_List.
	 */
	private ColumnAdapter adapter_1;
	private ColumnAdapter adapter_2;
	private ColumnAdapter adapter_3;

	public String directory;
	/**
	 * Taken from the Intent's "id" extra, or -1 when that extra is absent, and appended to both
	 * request URLs.
	 */
	private int sectionId;
	/**
	 * Null or empty when no categories came back, which is how loadColumn's onFinish decides to
	 * dismiss the progress dialog itself.
	 */
	private List<Column_List> list;

	private XListView listView_vadio;
	private List<LastProcData> list_vadio;

	public Class<MainOtherActivity> newInstance(int id, String content) {
		MainOtherActivity fragmentActivity = new MainOtherActivity();
		fragmentActivity.directory = content;
		fragmentActivity.sectionId = id;
		return MainOtherActivity.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_other);
		// Must follow setContentView, because the binder looks the views up in the layout just
		// set; every @Bind field is null before this call.
		ButterKnife.bind(this);

		// The more button and the first-level arrow stay hidden until setList_1 knows whether
		// there is more than one category.
		directory_more.setVisibility(View.GONE);
		directory_icon_1.setVisibility(View.GONE);
		directory = getIntent().getStringExtra("name");
		sectionId = getIntent().getIntExtra("id", -1);
		LogUtil.i(TAG, directory + sectionId);
		directory_1.setText(directory);

		initView();
	}

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				pop_layout.setVisibility(View.VISIBLE);
				break;
			case 2:
				pop_layout.setVisibility(View.GONE);
				initData();
				break;
			case 3:
				directory_layout_2.setVisibility(View.VISIBLE);
				directory_2.setText(directory_name_2);
				break;
			case 4:
				directory_layout_3.setVisibility(View.VISIBLE);
				directory_3.setText(directory_name_3);
				break;
			case 5:
				directory_layout_4.setVisibility(View.VISIBLE);
				directory_4.setText(directory_name_4);
				break;
			case 6:
				directory_more.setVisibility(View.GONE);
				break;
			case 7:
				directory_more.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	private void initView() {
		directory_1.setText(directory);

		addOnClickListener(R.id.directory_more, R.id.top, R.id.bottom_layout,
				R.id.more_layout, R.id.screening);
		loadColumn();
	}

	@Override
	public void onClick(View v) {
		// top and bottom_layout close the panel directly, while more_layout and directory_more
		// open it through message 1; every click, whether handled here or not, is then passed on
		// to the base class.
		switch (v.getId()) {
		case R.id.screening:
			digScreen();
			break;
		case R.id.top:
			pop_layout.setVisibility(View.GONE);
			break;
		case R.id.more_layout:
		case R.id.directory_more:
			mhandler.sendEmptyMessage(1);
			break;
		case R.id.bottom_layout:
			pop_layout.setVisibility(View.GONE);
			break;
		}
		super.onClick(v);
	}

	private void loadColumn() {
		// The section id is appended as text, so a sectionId of 12 gives CATEGORYLIST followed by
		// "12".
		String url = NetRequestConstant.CATEGORYLIST
				+ sectionId;
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				// This progress dialog is dismissed in the onFinish of loadActivitys when the
				// categories start the first page, and in this request's own onFinish otherwise.
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<MessageLogin<List<Column_List>>> typeToken = new TypeToken<MessageLogin<List<Column_List>>>() {
				};
				MessageLogin<List<Column_List>> dataPackage = GSONUtils
						.fromJson(responseString, typeToken);
				if (dataPackage.state) {
					list = dataPackage.body;
					if (!CollectionUtils.isNullOrEmpty(list)) {
						// The first category becomes the lastCatId sent with page requests until
						// the user taps another one.
						id = list.get(0).id;
						setList_1(list);
						initData();
					}
				} else {
					AppToast.toastShortMessage(mContext,
							dataPackage.customMessage);
				}

			}

			@Override
			public void onFinish() {
				if (CollectionUtils.isNullOrEmpty(list)) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Attaches a fresh empty adapter, so the next page request starts at offset 0, also while an
	 * older page is still loading. Any filter set by Save applies to that first page.
	 */
	private void initData() {

		listView = (XListView) findViewById(R.id.listView);
		list_vadio = new ArrayList<LastProcData>();
		adapter_vadio = new VideoAndAblumAdapter(mContext, list_vadio);

		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter_vadio);
		loadfinish = true;
		listView.startLoadMore();
		listView.setOnItemClickListener(this);
	}

	private void loadActivitys() {
		String url = NetRequestConstant.CATEGORYOTHERSECTION
				+ sectionId;
		RequestParams params = new RequestParams();
		final VideoAndAblumAdapter adapter = adapter_vadio;
		// Offset paging: with 20 items already in the adapter, the next request asks for start 20
		// and PAGE_SIZE more items.
		params.put("start", adapter_vadio.getCount());
		params.put("limit", Constant.PAGE_SIZE);
		// The category chosen last, set by loadColumn or by a leaf tap in onItemClick.
		params.put("lastCatId", id);
		// Once Save has been pressed, every request of the list (load-more pages, refresh) carries
		// the filter values.
		if (is_screen) {
			params.put("order", sorting);
			params.put("feeType", money);
			params.put("procType", type);
			params.put("showType", see);
		}
		HttpUtil.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				loadfinish = false;
				loadRefresh = false;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, url, throwable);
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<MessageLogin<List<LastProcData>>> typeToken = new TypeToken<MessageLogin<List<LastProcData>>>() {
				};
				MessageLogin<List<LastProcData>> dataPackage = GSONUtils
						.fromJson(responseString, typeToken);
				// A reply whose state is false, or whose body is empty, adds nothing and shows no
				// message; only onFinish runs, so the list simply stops growing.
				if (dataPackage.state) {
					if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
						listView
								.setOnScrollListener(new PauseOnScrollListener(
										ImageLoader.getInstance(), false, true));
						adapter.addAll(dataPackage.body);
					}
				}

			}

			@Override
			public void onFinish() {
				loadfinish = true;
				loadRefresh = true;
				// Closes the progress dialog that loadColumn showed; loadActivitys never shows it
				// again, so for later pages this has nothing to close.
				dialog.dismiss();
			}

		});
	}

	@Override
	public void onRefresh(int id) {
		// A refresh restarts from the first page with the same category id and filters; neither of
		// those is reset.
		if (loadRefresh) {
			initData();
		}
	}

	@Override
	public void onLoadMore(int id) {
		if (loadfinish) {
			loadActivitys();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public String directory_name_3;
	public String directory_name_4;
	/**
	 * Holds 0 until loadColumn or a category tap first sets it.
	 */
	private int id;

	/**
	 * With more than one entry, the arrow and directory_more appear (message 7); otherwise both
	 * are hidden (message 6). The message is queued, so directory_more changes only after this
	 * method returns.
	 */
	private void setList_1(List<Column_List> list) {
		adapter_1 = new ColumnAdapter(mContext, list);
		list_1.setAdapter(adapter_1);
		list_1.setOnItemClickListener(this);
		setListViewHeightBasedOnChildren(list_1);
		if (list.size() > 1) {
			mhandler.sendEmptyMessage(7);
			directory_icon_1.setVisibility(View.VISIBLE);
		} else {
			mhandler.sendEmptyMessage(6);
			directory_icon_1.setVisibility(View.GONE);
		}
	}

	/**
	 * Works like setList_1 for the second level and also reveals that level's container, which a
	 * leaf tap in list_1 hides again.
	 */
	private void setList_2(List<Column_List> list) {
		unlimited_layout_2.setVisibility(View.VISIBLE);
		adapter_2 = new ColumnAdapter(mContext, list);
		list_2.setAdapter(adapter_2);
		list_2.setOnItemClickListener(this);
		setListViewHeightBasedOnChildren(list_2);
		if (list.size() > 1) {
			mhandler.sendEmptyMessage(7);
			directory_icon_2.setVisibility(View.VISIBLE);
		} else {
			mhandler.sendEmptyMessage(6);
			directory_icon_2.setVisibility(View.GONE);
		}
	}

	private void setList_3(List<Column_List> list) {
		unlimited_layout_3.setVisibility(View.VISIBLE);
		adapter_3 = new ColumnAdapter(mContext, list);
		list_3.setAdapter(adapter_3);
		list_3.setOnItemClickListener(this);
		setListViewHeightBasedOnChildren(list_3);
		if (list.size() > 1) {
			mhandler.sendEmptyMessage(7);
			directory_icon_3.setVisibility(View.VISIBLE);
		} else {
			mhandler.sendEmptyMessage(6);
			directory_icon_3.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> view, View itemView, int position, long rowId) {
		if (view == list_1) {
			// 有下级栏目时展开下级列表，否则直接加载该栏目
			if (!CollectionUtils.isNullOrEmpty(((Column_List) adapter_1.getItem(position)).next)) {
				setList_2(((Column_List) adapter_1.getItem(position)).next);
				unlimited_layout_3.setVisibility(View.GONE);
			} else {
				id = ((Column_List) adapter_1.getItem(position)).id;
				unlimited_layout_2.setVisibility(View.GONE);
				unlimited_layout_3.setVisibility(View.GONE);
				mhandler.sendEmptyMessage(2);
				mhandler.sendEmptyMessage(6);
				directory_icon_2.setVisibility(View.GONE);
			}

			// 栏目显示判断
			if (position != 0) {
				// Any position other than 0 puts the tapped entry's name into the level-2 header;
				// position 0 hides that header instead.
				directory_name_2 = ((Column_List) adapter_1.getItem(position)).name;
				mhandler.sendEmptyMessage(3);
			} else {

				if (adapter_1.getCount() > 1) {
					directory_icon_1.setVisibility(View.VISIBLE);
					mhandler.sendEmptyMessage(7);
					directory_layout_2.setVisibility(View.GONE);
				} else {
					directory_icon_1.setVisibility(View.GONE);
					directory_layout_2.setVisibility(View.GONE);
				}
			}

			// A choice at level 1 always hides the deeper headers, so a level-3 or level-4 name
			// from an earlier choice cannot stay visible.
			directory_layout_3.setVisibility(View.GONE);
			directory_layout_4.setVisibility(View.GONE);
		}

		if (view == list_2) {
			if (!CollectionUtils.isNullOrEmpty(((Column_List) adapter_2.getItem(position)).next)) {
				setList_3(((Column_List) adapter_2.getItem(position)).next);
				// setList_3 may already have queued message 6 for a one-entry list, but this 7 is
				// handled after it, so directory_more ends up visible.
				mhandler.sendEmptyMessage(7);
			} else {
				id = ((Column_List) adapter_2.getItem(position)).id;
				mhandler.sendEmptyMessage(2);
				mhandler.sendEmptyMessage(6);
				directory_icon_3.setVisibility(View.GONE);
			}

			if (position != 0) {
				directory_name_3 = ((Column_List) adapter_2.getItem(position)).name;
				mhandler.sendEmptyMessage(4);

			} else {
				if (adapter_2.getCount() > 1) {
					mhandler.sendEmptyMessage(7);
					directory_icon_2.setVisibility(View.VISIBLE);
				} else {
					directory_icon_2.setVisibility(View.GONE);
				}
				directory_layout_3.setVisibility(View.GONE);
			}
			directory_layout_4.setVisibility(View.GONE);
		}

		if (view == list_3) {
			// Level 3 has no deeper list, so every tap here counts as a leaf and reloads the
			// content.
			id = ((Column_List) adapter_3.getItem(position)).id;
			mhandler.sendEmptyMessage(2);
			if (position != 0) {
				directory_name_4 = ((Column_List) adapter_3.getItem(position)).name;
				mhandler.sendEmptyMessage(5);
				mhandler.sendEmptyMessage(6);
			} else {
				if (adapter_3.getCount() > 1) {
					mhandler.sendEmptyMessage(7);
					directory_icon_3.setVisibility(View.VISIBLE);
					directory_layout_4.setVisibility(View.GONE);
				} else {
					directory_icon_3.setVisibility(View.GONE);
					directory_layout_4.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Each holds the index of the checked button within its RadioGroup. They live on the activity,
	 * so they keep the last choice even though each opening of the filter window inflates a fresh
	 * layout.
	 */
	private int sorting = 0;
	private int money = 0;
	private int type = 0;
	private int see = 0;
	private boolean is_screen = false;

	private void digScreen() {
		// This local dialog shadows the progress dialog field of the same name, so the dismiss
		// calls in these listeners close only the filter window.
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.pop_screening);
		dialog.show();

		WindowManager windowManager = mContext.getWindowManager();
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// 设置窗口区域的大小
		lp.width = d.getWidth();
		lp.height = d.getHeight();
		dialog.getWindow().setAttributes(lp);

		Window window = dialog.getWindow();
		RadioGroup sortingGroup = (RadioGroup) window
				.findViewById(R.id.sortingGroup);
		RadioGroup moneyGroup = (RadioGroup) window
				.findViewById(R.id.moneyGroup);
		RadioGroup typeGroup = (RadioGroup) window.findViewById(R.id.typeGroup);
		RadioGroup seeGroup = (RadioGroup) window.findViewById(R.id.seeGroup);
		Button save = (Button) window.findViewById(R.id.save);
		ImageView bottom_layout = (ImageView) window
				.findViewById(R.id.bottom_layout);
		ImageView top = (ImageView) window.findViewById(R.id.top);

		save.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the flag first, then message 2 rebuilds the list so its requests
				// carry the chosen filters.
				is_screen = true;
				mhandler.sendEmptyMessage(2);
				dialog.dismiss();
			}
		});
		sortingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// indexOfChild counts every child of the group, so checking its third child stores
				// 2; the value is stored at once and goes into the next page request whenever
				// is_screen is true.
				sorting = group.indexOfChild(group.findViewById(checkedId));
			}
		});
		moneyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				money = group.indexOfChild(group.findViewById(checkedId));
			}
		});
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				type = group.indexOfChild(group.findViewById(checkedId));
			}
		});
		seeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				see = group.indexOfChild(group.findViewById(checkedId));
			}
		});

		// These top and bottom_layout views belong to the dialog's own layout; they share ids with
		// the activity views handled in onClick, but here they only close the filter window,
		// without rebuilding the list.
		top.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bottom_layout.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Static, so it is shared across instances; it starts at 0, which makes the first back press
	 * always show the prompt.
	 */
	private static long firstTime;

	@Override
	public void onBackPressed() {
		// Exits only when this press comes within 2000 ms of the previous one. For example, a
		// press at 10,000 ms shows the prompt, and a press at 11,500 ms exits because 12,000 is
		// later. firstTime is updated on every press, so presses 2.5 s apart only ever show the
		// prompt.
		if (firstTime + 2000 > System.currentTimeMillis()) {
			AppManager.getAppManager().finishAllActivity();
		} else {
			AppToast.toastShortMessage(mContext, "再按一次退出程序");
		}
		firstTime = System.currentTimeMillis();
	}
}
