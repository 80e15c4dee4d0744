/*
 * Shows a paged list of items for one section, narrowed by a category tree and by optional
 * filters. initView starts two independent requests: loadColumn fills the first picker column, and
 * initData installs a fresh list adapter and asks the list for its first page, which loadActivitys
 * fetches. Choosing a category either opens the next picker column or stores a leaf id and posts
 * handler message 2, which closes the picker and restarts the list through initData. Saving the
 * filter dialog turns on extra request parameters and restarts the list the same way. Two flags
 * that the request callbacks set and clear keep a refresh or load-more from starting while a page
 * request is running.
 */
package com.velnofen.youyi.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.ColumnAdapter;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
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

/**
 * Content page for one section. A three-level category picker in pop_layout narrows the paged
 * list, and a filter dialog adds sort and type options to the list's requests.
 */
public class MainOtherFragment extends BaseFragment implements AdapterView.OnItemClickListener,XListView.IXListViewListener {
	/**
	 * Bound from the layout, but initData replaces it with a fresh findViewById result each time
	 * it runs.
	 */
	@Bind(R.id.listView) XListView listView;
	@Bind(R.id.list_1) ListView list_1;
	@Bind(R.id.list_2) ListView list_2;
	@Bind(R.id.list_3) ListView list_3;
	@Bind(R.id.pop_layout) LinearLayout pop_layout;

	@Bind(R.id.directory_layout_2) LinearLayout directory_layout_2;
	@Bind(R.id.directory_layout_3) LinearLayout directory_layout_3;
	@Bind(R.id.directory_layout_4) LinearLayout directory_layout_4;

	@Bind(R.id.directory_1) TextView directory_1;
	@Bind(R.id.directory_2) TextView directory_2;
	@Bind(R.id.directory_3) TextView directory_3;
	@Bind(R.id.directory_4) TextView directory_4;
	@Bind(R.id.directory_more) TextView directory_more;

	@Bind(R.id.unlimited_1) TextView unlimited_1;
	@Bind(R.id.unlimited_2) TextView unlimited_2;
	@Bind(R.id.unlimited_3) TextView unlimited_3;

	@Bind(R.id.unlimited_layout_1) LinearLayout unlimited_layout_1;
	@Bind(R.id.unlimited_layout_2) LinearLayout unlimited_layout_2;
	@Bind(R.id.unlimited_layout_3) LinearLayout unlimited_layout_3;

	/** 栏目(section)名称 */
	public String directory;
	/**
	 * onItemClick sets these before posting messages 3 to 5, and the handler copies them into the
	 * breadcrumb views.
	 */
	public String directory_name_2;
	public String directory_name_3;
	public String directory_name_4;

	/**
	 * The category sent as lastCatId. It stays 0 until a category without children is picked, so
	 * the first load asks for category 0.
	 */
	private int id;
	private int sectionId;

	/**
	 * Each one is rebuilt whenever its column is refilled, and onItemClick reads the clicked
	 * Column_List from it by position.
	 */
	private ColumnAdapter adapter_1;
	private ColumnAdapter adapter_2;
	private ColumnAdapter adapter_3;
	/**
	 * The category tree from loadColumn; a Column_List's next holds its child categories.
	 */
	private List<Column_List> list;

	private XListView listView_vadio ;
	private VideoAndAblumAdapter adapter_vadio;
	/**
	 * The backing list of the current adapter_vadio; initData replaces both together.
	 */
	private List<LastProcData> list_vadio;

	/**
	 * Only sets fields on the new instance; initView later shows content in directory_1.
	 */
	public static MainOtherFragment newInstance(int id, String content) {
		MainOtherFragment fragment = new MainOtherFragment();
		fragment.directory = content;
		fragment.sectionId = id;
		return fragment;
	}
	@Override
	protected int setContentView() {
		return R.layout.main_other;
	}
	/**
	 * Gathers view changes by message code. sendEmptyMessage only queues, so each change runs
	 * after the current click handler has returned, in the order the messages were sent.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				pop_layout.setVisibility(View.VISIBLE);
				break;
			// Every category or filter choice is applied through this case: it closes the picker
			// and restarts paging from the first page.
			case 2:
				pop_layout.setVisibility(View.GONE);
				initData();
				break;
			// Cases 3 to 5 show one breadcrumb level each and read the name that was stored before
			// the message was sent.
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
			// 6 hides and 7 shows the entry that reopens the picker, depending on whether a deeper
			// level exists.
			case 6:
				directory_more.setVisibility(View.GONE);;
				break;
			case 7:
				directory_more.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void initView() {
		// The first breadcrumb always holds the section name passed to newInstance.
		directory_1.setText(directory);
		addOnClickListener(R.id.directory_more,R.id.top,R.id.bottom_layout,R.id.more_layout,R.id.screening);
		// Neither call waits for the other, so the item list can fill before the category picker
		// has any rows.
		loadColumn();
        initData();
		super.initView();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// top and bottom_layout close the picker directly, while more_layout and directory_more
		// open it through message 1.
		case R.id.bottom_layout:
			pop_layout.setVisibility(View.GONE);
			break;
		case R.id.more_layout:
			mhandler.sendEmptyMessage(1);
			break;
		case R.id.directory_more:
			mhandler.sendEmptyMessage(1);
			break;
		case R.id.screening:
			digScreen();
			break;
		case R.id.top:
			pop_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	    // The base class sees every click after the local cases have run.
	    super.onClick(v);
	}
	private void loadColumn() {
		// The constant is joined with the number 3 to form the request path; loadActivitys uses
		// the same suffix.
		HttpUtil.get(NetRequestConstant.CATEGORYLIST + 3, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<MessageLogin<List<Column_List>>> token = new TypeToken<MessageLogin<List<Column_List>>>() {
				};
				MessageLogin<List<Column_List>> dataPackage = GSONUtils.fromJson(responseString,
						token);
				// When state is false, the server's customMessage is shown and list_1 keeps
				// whatever it had.
				if (dataPackage.state) {
					list = dataPackage.body;
					setList_1(list);
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}
		});
	}

	/**
	 * Swaps in a new empty adapter, so earlier rows are dropped and paging restarts at start 0,
	 * also while an older page is still loading (its rows go to its own adapter). Used for the
	 * first load, pull-to-refresh and every category or filter change.
	 */
	private void initData() {

	    listView = (XListView) findViewById(R.id.listView);
        list_vadio = new ArrayList<LastProcData>();
        adapter_vadio = new VideoAndAblumAdapter(mContext, list_vadio);
        // The ImageLoader pause listener is built with pauseOnScroll false and pauseOnFling true,
        // so images pause only during flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
		// Registers this fragment for pull-to-refresh and load-more with id 1; onRefresh and
		// onLoadMore ignore the id.
		listView.setXListViewListener(this,1);
        listView.setAdapter(adapter_vadio);
        // Forces the flag on so the load-more that comes next is not blocked by a request that is
        // still running against the previous adapter.
        loadfinish = true;
        listView.startLoadMore();
        listView.setOnItemClickListener(this);
    }

	// 分页加载当前栏目下的列表，保存过的筛选条件用于之后的每次请求
	private void loadActivitys() {

		RequestParams params = new RequestParams();
		// Captured now, so the reply adds its rows to the adapter it was requested for, even if
		// initData has swapped adapters in the meantime.
		final VideoAndAblumAdapter adapter = adapter_vadio;
		// The offset is the number of rows already shown: 0 on a fresh adapter, and twice
		// PAGE_SIZE after two full pages.
		params.put("start", adapter_vadio.getCount());
		params.put("limit", Constant.PAGE_SIZE);
		// Always sent, so the first request after loading carries lastCatId 0.
		params.put("lastCatId", id);
		// Filter values are the zero-based radio indices saved from the dialog, and they are sent
		// only once is_screen is true.
		if (is_screen) {
			params.put("order", sorting);
			params.put("feeType", money);
			params.put("procType", type);
			params.put("showType", see);
		}
		HttpUtil.get(NetRequestConstant.CATEGORYOTHERSECTION + 3, params,new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, String responseString) {
								LogUtil.i(TAG, responseString);
								TypeToken<MessageLogin<List<LastProcData>>> token = new TypeToken<MessageLogin<List<LastProcData>>>() {
								};
								MessageLogin<List<LastProcData>> dataPackage = GSONUtils
										.fromJson(responseString, token);
								// A failed state or an empty body adds nothing, so the next
								// load-more sends the same start again.
								if (dataPackage.state
										&& !CollectionUtils.isNullOrEmpty(dataPackage.body)) {
									// The scroll listener is installed again on every non-empty
									// page.
									listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
									adapter.addAll(dataPackage.body);
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable throwable) {
								LogUtil.e(TAG, NetRequestConstant.CATEGORYOTHERSECTION + 3, throwable);
								AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
							}
							@Override
							public void onStart() {
								// Clearing both flags makes onLoadMore and onRefresh ignore calls
								// until onFinish.
								loadfinish= false;
								loadRefresh=false;
							}
							@Override
							public void onFinish() {
								// onFinish runs after both success and failure, so a failed page
								// does not leave loading blocked.
								loadfinish= true;
								loadRefresh=true;
							}
						});
	}
	@Override
	public void onRefresh(int id) {
		// A refresh is skipped while a page request is running. Otherwise the list is rebuilt from
		// an empty adapter.
		if (loadRefresh) {
			initData();
			//加载数据
		}
	}

	@Override
	public void onLoadMore(int id) {
		// Load-more requests arriving while one is running are dropped, not queued.
		if (loadfinish) {
			loadActivitys();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	/**
	 * The first column is filled once, from loadColumn's result, and it shares this fragment's
	 * click handler with the other two columns.
	 */
	private void setList_1(List<Column_List> list) {
		adapter_1 = new ColumnAdapter(mContext, list);
		list_1.setAdapter(adapter_1);
		list_1.setOnItemClickListener(this);
		setListViewHeightBasedOnChildren(list_1);
	}
	/**
	 * Shows the second column, which is hidden again when a first-level item without children is
	 * chosen.
	 */
	private void setList_2(List<Column_List> list) {
		unlimited_layout_2.setVisibility(View.VISIBLE);
		adapter_2 = new ColumnAdapter(mContext, list);
		list_2.setAdapter(adapter_2);
		list_2.setOnItemClickListener(this);
		setListViewHeightBasedOnChildren(list_2);
	}
	private void setList_3(List<Column_List> list) {
		unlimited_layout_3.setVisibility(View.VISIBLE);
		adapter_3 = new ColumnAdapter(mContext, list);
		list_3.setAdapter(adapter_3);
		list_3.setOnItemClickListener(this);
		setListViewHeightBasedOnChildren(list_3);
	}
	/**
	 * The long parameter id hides the field, hence this.id below. The clicked column is found by
	 * comparing parent with each of the three lists.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (parent == list_1) {
			// An item with children opens the next column and keeps the picker open. An item
			// without children becomes the category and restarts the list.
			if (!CollectionUtils.isNullOrEmpty(((Column_List) adapter_1.getItem(position)).next)) {
				setList_2(((Column_List) adapter_1.getItem(position)).next);
				unlimited_layout_3.setVisibility(View.GONE);
				mhandler.sendEmptyMessage(7);
			}else {
				this.id=((Column_List) adapter_1.getItem(position)).id;
				unlimited_layout_2.setVisibility(View.GONE);
				unlimited_layout_3.setVisibility(View.GONE);
				mhandler.sendEmptyMessage(2);
			}
			// Runs on both branches, so the second breadcrumb always names the last first-level
			// choice.
			directory_name_2 = ((Column_List) adapter_1.getItem(position)).name;
			mhandler.sendEmptyMessage(3);
			// A new first-level choice hides the deeper breadcrumbs, because those levels no
			// longer belong to it.
			directory_layout_3.setVisibility(View.GONE);
			directory_layout_4.setVisibility(View.GONE);
		}
		if (parent == list_2) {
			if (!CollectionUtils.isNullOrEmpty(((Column_List) adapter_2.getItem(position)).next)) {
				setList_3(((Column_List) adapter_2.getItem(position)).next);
				mhandler.sendEmptyMessage(7);
			}else {
				this.id=((Column_List) adapter_2.getItem(position)).id;
				mhandler.sendEmptyMessage(2);
			}
			directory_name_3 = ((Column_List) adapter_2.getItem(position)).name;
			mhandler.sendEmptyMessage(4);
			directory_layout_4.setVisibility(View.GONE);
		}
		// Third-level items are always treated as final; next is not checked here.
		if (parent == list_3) {
			this.id=((Column_List) adapter_3.getItem(position)).id;
			mhandler.sendEmptyMessage(2);
			directory_name_4 = ((Column_List) adapter_3.getItem(position)).name;
			mhandler.sendEmptyMessage(5);
			// With no level below the third, the entry that reopens the picker is hidden.
			mhandler.sendEmptyMessage(6);
		}
	}
	/**
	 * Set and cleared by loadActivitys's callbacks and forced on by initData; it decides whether
	 * onLoadMore starts a request.
	 */
	private boolean loadfinish=true;
	/**
	 * Decides whether onRefresh rebuilds the list. Only loadActivitys's callbacks change it.
	 */
	private boolean loadRefresh=true;
	/**
	 * The four filter fields hold the zero-based index of the chosen radio button and are 0 until
	 * one changes.
	 */
	private int sorting=0;
	private int money=0;
	private int type=0;
	private int see=0;
	/**
	 * Becomes true on save and is never set back to false, so later requests keep the filters.
	 */
	private boolean is_screen=false;
	private void digScreen() {
		// A new dialog is built on each open, so its radio groups start from the layout's
		// defaults, while the filter fields keep their earlier values.
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.pop_screening);
		dialog.show();
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The dialog window is sized to the full display width and height.
		lp.width = display.getWidth(); // 设置宽度
		lp.height = display.getHeight();
		dialog.getWindow().setAttributes(lp);

		Window window=dialog.getWindow();

		RadioGroup sortingGroup=(RadioGroup)window.findViewById(R.id.sortingGroup);
		RadioGroup moneyGroup=(RadioGroup)window.findViewById(R.id.moneyGroup);
		RadioGroup typeGroup=(RadioGroup)window.findViewById(R.id.typeGroup);
		RadioGroup seeGroup=(RadioGroup)window.findViewById(R.id.seeGroup);
		Button  save=(Button)window.findViewById(R.id.save);
		ImageView bottom_layout=(ImageView)window.findViewById(R.id.bottom_layout);
		ImageView top=(ImageView)window.findViewById(R.id.top);

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From now on every loadActivitys call sends the filter values.
				is_screen=true;
				// Message 2 restarts the list so the next request uses the filters; the dialog
				// closes right after the message is queued.
				mhandler.sendEmptyMessage(2);
				dialog.dismiss();
			}
		});
		// Each group writes its index as soon as the selection changes, even if the dialog is then
		// closed without saving. For example, checking the third button stores 2.
		sortingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb=(RadioButton)group.findViewById(checkedId);
				int checkedIndex= group.indexOfChild(rb);
				//选中第几个RadioButton，从0开始数 
				sorting=checkedIndex;
			}
		});
		moneyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){ 
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		 
		        RadioButton rb=(RadioButton)group.findViewById(checkedId);
		        int checkedIndex= group.indexOfChild(rb);
		        //选中第几个RadioButton，从0开始数 
				money=checkedIndex;
		    }
		});
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){ 
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		 
		        RadioButton rb=(RadioButton)group.findViewById(checkedId);
		        int checkedIndex= group.indexOfChild(rb);
		        //选中第几个RadioButton，从0开始数 
				type=checkedIndex;
		    }
		});
		seeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb=(RadioButton)group.findViewById(checkedId);
				int checkedIndex= group.indexOfChild(rb);
				see=checkedIndex;
		    }
		});
		// Closing through top or bottom_layout neither sets is_screen nor restarts the list.
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bottom_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
