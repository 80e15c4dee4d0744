/*
 * Runs the site search screen, which shows a hint area, a hot-keyword list and a search-history
 * list, and sends the chosen keyword to SerchResultActivity. When firstSerch() returns zero, only
 * the hint is shown and a flag is saved. Otherwise two HTTP requests start: one for the
 * hot-keyword display setting, which leads to a hot-keyword request when the setting is nonzero,
 * and one for the history. The response callbacks store results in list_2 and list_4 and post
 * codes to mhandler, whose cases change visibility and bind adapters; after the hot list, the
 * history list or a history clear, a HIS_HINT check brings the hint back when both lists are
 * empty. Clicks switch between the first three hot keywords and the full list, clear the history
 * on the server, or start a search and close this screen.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.SerchHisAdapter;
import com.velnofen.youyi.adapter.SerchHotAdapter;
import com.velnofen.youyi.bean.HotShowCnt;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.SerchHis;
import com.velnofen.youyi.bean.SerchHot;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @Package com.velnofen.youyi.activity
 * @Description: 搜索界面
 */

public class SerchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Tag passed to LogUtil with each raw response body.
	 */
	private static String TAG = "SerchActivity";
	@Bind(R.id.history_layout)
	LinearLayout history_layout;// 历史记录区域
	@Bind(R.id.serch_img)
	TextView serch_img;// 搜索按钮

	@Bind(R.id.hint_layout)
	LinearLayout hint_layout;// 搜索提示区域

	@Bind(R.id.show_more_layout_1)
	LinearLayout show_more_layout_1;// 展示更多布局
	@Bind(R.id.icon_up_down_1)
	TextView icon_up_down_1;// 展示更多布局的符号

	@Bind(R.id.show_more_layout_2)
	LinearLayout show_more_layout_2;// 展示更多布局

	@Bind(R.id.hot_layout)
	LinearLayout hot_layout;// 热门关键字布局
	@Bind(R.id.history_list)
	ListView history_list;// 历史列表

	@Bind(R.id.serch_edit)
	EditText serch_edit;// 搜索输入框
	@Bind(R.id.see_more_1)
	TextView see_more_1;

	@Bind(R.id.hot_list)
	ListView hot_list;


	private SerchHisAdapter adapter_his;
	private SerchHotAdapter adapter_hot;

	/**
	 * Codes handled by mhandler: 0 shows only the hint area, 1 starts the hot-keyword request, and
	 * 2 shows the history area in place of the hint.
	 */
	private static final int UP_DATE_UI = 0;
	private static final int UP_DATE_UI_HOT = 1;
	private static final int  UP_DATE_UI_HIS=2;

	/**
	 * Code 3 fills the hot list from list_2, 4 fills the history list from list_4, and 5 falls
	 * back to code 0 when both lists are empty.
	 */
	private static final int HOT_UI = 3;
	private static final int HIS_UI = 4;
	private static final int HIS_HINT = 5;

	/**
	 * Created as a field with no looper given, so it runs on the looper of the thread that creates
	 * the activity. Cases that post further codes queue them behind the message being handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UP_DATE_UI://第一次进入   或者  请求搜索页面设置  演示次数为0次的时候
				hot_layout.setVisibility(View.GONE);
				history_layout.setVisibility(View.GONE);
				hint_layout.setVisibility(View.VISIBLE);
				break;
			case UP_DATE_UI_HOT:
				loadDataHot();
				break;
			case UP_DATE_UI_HIS://历史记录存在时  显示历史区域
				history_layout.setVisibility(View.VISIBLE);
				hint_layout.setVisibility(View.GONE);
				break;
			case HOT_UI://更新热门搜索数据
				// An empty or null list_2 hides the hot area; otherwise the area is shown and, if
				// needed, cut down for the collapsed view.
				if (CollectionUtils.isNullOrEmpty(list_2)) {
					hot_layout.setVisibility(View.GONE);
				} else {
					hot_layout.setVisibility(View.VISIBLE);
					// 判断热门搜索的条数，加载相应的热门数据
					if (list_2.size() > 3) {
						// 只加载前三个
						for (int i = 0; i < 3; i++) {
							// With five hot keywords, indexes 0 to 2 are appended to list_1 and
							// list_1 is bound, so three rows show until the show-more toggle binds
							// all five.
							SerchHot bean = new SerchHot();
							bean = list_2.get(i);
							list_1.add(bean);
						}
						load_hot(list_1);
					} else {
						// Three or fewer keywords are shown all at once, so the show-more row is
						// hidden.
						load_hot(list_2);
						show_more_layout_1.setVisibility(View.GONE);
					}
				}
				hint_layout.setVisibility(View.GONE);//隐藏搜索页面提示布局


				// Posted rather than run inline, so the empty check runs after this case has
				// finished.
				mhandler.sendEmptyMessage(HIS_HINT);
				break;
			case HIS_UI:// 更新历史搜索
				load_his(list_4);
				history_layout.setVisibility(View.VISIBLE);
				mhandler.sendEmptyMessage(HIS_HINT);
				break;
			case HIS_HINT://某个区域隐藏后，判断剩下的区域是否需要隐藏
				// Example: after the history is cleared, list_4 is empty; if list_2 is also empty
				// or was never loaded, code 0 hides both areas and shows the hint.
				if(CollectionUtils.isNullOrEmpty(list_2)&&CollectionUtils.isNullOrEmpty(list_4)){
					//热门数据和历史数据都为空
					mhandler.sendEmptyMessage(UP_DATE_UI);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set from the display-setting response; only whether it is zero is used, to choose between
	 * code 0 and code 1.
	 */
	private int  hotShowCnt;//热门关键词显示次数设置
	/**
	 * False while list_1 is bound to the hot list and true while the full list_2 is bound; flipped
	 * on each show-more click.
	 */
	private boolean isdown_1 = false;
	/**
	 * list_1 holds the first hot keywords copied from list_2, list_2 the full hot list from the
	 * server, and list_4 the history entries. The response callbacks replace or clear these before
	 * posting the codes that read them.
	 */
	private List<SerchHot> list_1 = new ArrayList<>();
	private List<SerchHot> list_2 = new ArrayList<>();
	private List<SerchHis> list_4 = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serch);
		ButterKnife.bind(this);
		initBack();
		initHeaderTitle("站内搜索");
		addOnClickListener(R.id.show_more_layout_1, R.id.show_more_layout_2,
				R.id.serch_img);
		findIcon(R.id.icon_up_down_1, R.id.serch_img);
		// A zero shows only the hint and stores firstSerch=1 in the private YouYi preferences,
		// with no request on that visit. Otherwise the setting and history requests start together
		// and may finish in either order.
		if (firstSerch()==0) {
			mhandler.sendEmptyMessage(UP_DATE_UI);
			// 记录进入过搜索页面
			SharedPreferences.Editor editor = mContext.getSharedPreferences("YouYi", MODE_PRIVATE)
					.edit();
			editor.putInt("firstSerch", 1);
			editor.commit();
		}else {
			//获取热门关键字显示次数的设置
			loadDataSET();
			// 获取历史搜索列表
			loadDataHis();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.serch_img:
			// The trimmed text is both checked and sent, so leading or trailing spaces never reach
			// the result screen. finish removes this screen from the back stack.
			if(!StringUtils.isEmptyAll(serch_edit.getText().toString().trim())){
				intent.setClass(mContext, SerchResultActivity.class);
				intent.putExtra("serch_content", serch_edit.getText().toString()
						.trim());
				startActivity(intent);
				finish();
			}else{
				AppToast.toastShortMessage(mContext, "请输入搜索关键字");
			}
			break;
		case R.id.show_more_layout_1:
			// The first press binds the full list_2 and swaps the label and icon text; the next
			// press binds list_1 again, and so on.
			if (isdown_1) {
				see_more_1.setText(getString(R.string.see_more_hot));
				icon_up_down_1.setText(getString(R.string.icon_up_down));
				findIcon(R.id.icon_up_down_1);
				load_hot(list_1);
			} else {
				see_more_1.setText(getString(R.string.packs));
				icon_up_down_1.setText(getString(R.string.icon_up));
				findIcon(R.id.icon_up_down_1);
				load_hot(list_2);
			}
			isdown_1 = !isdown_1;
			break;
		case R.id.show_more_layout_2:
			loadDataDelete();
			break;
		default:
			break;
		}
	}

	/**
	 * Only when both state and body are true is list_4 emptied and the history area hidden, after
	 * which HIS_HINT decides whether the hint returns. A false state shows the server's
	 * customMessage, and a true state with a false body changes nothing.
	 */
	private void loadDataDelete() {
		HttpUtil.delete(NetRequestConstant.CLEARHISTORY,
				new TextHttpResponseHandler() {
		    	@Override
		    	public void onFailure(int statusCode, Header[] headers,
		    			String data, Throwable throwable) {
		    		AppToast.toastShortMessage(mContext,
		    				"网络连接失败，请检查当前网络！");
		    	}

		    	@Override
		    	public void onSuccess(int statusCode, Header[] headers,
		    			String data) {
		    		LogUtil.i(TAG, data);
					TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
					};
		    		MessageLogin<Boolean> dataPackage = GSONUtils
		    				.fromJson(data, token);
		    		if (dataPackage.state) {
						if (dataPackage.body) {
		    				list_4.clear();
		    				history_layout.setVisibility(View.GONE);
		    				mhandler.sendEmptyMessage(HIS_HINT);// 隐藏历史布局检查
		    			}
		    		} else {
		    			AppToast.toastShortMessage(mContext,
		    					dataPackage.customMessage);
		    		}
		    	}

		    	@Override
		    	public void onStart() {
		    	}

		    	@Override
		    	public void onFinish() {
		    	}
		    });
	}

	/**加载热门关键词设置演示次数*/
	private void loadDataSET() {
		// A hotShowCnt of zero posts code 0, and the hot keywords are then not fetched; any other
		// value posts code 1, which runs loadDataHot from the handler.
		HttpUtil.get(NetRequestConstant.SEARCHSET,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String data, Throwable throwable) {
						AppToast.toastShortMessage(mContext,
								"网络连接失败，请检查当前网络！");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<MessageLogin<HotShowCnt>> token = new TypeToken<MessageLogin<HotShowCnt>>() {
						};
						MessageLogin<HotShowCnt> dataPackage = GSONUtils
								.fromJson(data, token);
						if (dataPackage.state) {
							hotShowCnt = dataPackage.body.hotShowCnt;
							if (hotShowCnt==0) {
								//加载数据演示次数为0  隐藏控件
								mhandler.sendEmptyMessage(UP_DATE_UI);
							} else {
								//获取热门关键字并展示
								mhandler.sendEmptyMessage(UP_DATE_UI_HOT);
							}
						} else {
							AppToast.toastShortMessage(mContext,
									dataPackage.customMessage);
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**获取热门搜索*/
	private void loadDataHot() {
		// The body replaces list_2 as received; code 3 then decides between hiding the area and
		// binding rows.
		HttpUtil.get(NetRequestConstant.SEARCHHOTFIELDLIST,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String data, Throwable throwable) {
						AppToast.toastShortMessage(mContext,
								"网络连接失败，请检查当前网络！");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<MessageLogin<List<SerchHot>>> token = new TypeToken<MessageLogin<List<SerchHot>>>() {
						};
						MessageLogin<List<SerchHot>> dataPackage = GSONUtils
								.fromJson(data, token);
						if (dataPackage.state) {
							list_2 = dataPackage.body;
							mhandler.sendEmptyMessage(HOT_UI);// 更新热门搜索
						} else {
							AppToast.toastShortMessage(mContext,
									dataPackage.customMessage);
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});

	}

	/**获取历史记录*/
	private void loadDataHis() {
		HttpUtil.get(NetRequestConstant.SEARCHHISFIELDLIST,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String data, Throwable throwable) {
						AppToast.toastShortMessage(mContext,
								"网络连接失败，请检查当前网络！");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String data) {
						LogUtil.i(TAG, data);
						TypeToken<MessageLogin<List<SerchHis>>> token = new TypeToken<MessageLogin<List<SerchHis>>>() {
						};
						MessageLogin<List<SerchHis>> dataPackage = GSONUtils
								.fromJson(data, token);
						if (dataPackage.state) {
							// Code 2 is posted before code 4, so the history area is shown and the
							// hint hidden before the adapter is bound. An empty history only hides
							// the history area and leaves the hint as it is.
							if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
								list_4 = dataPackage.body;
								mhandler.sendEmptyMessage(UP_DATE_UI_HIS);
								mhandler.sendEmptyMessage(HIS_UI);// 加载历史搜索
							} else {
								//历史记录为空   隐藏
								history_layout.setVisibility(View.GONE);
							}
						} else {
							AppToast.toastShortMessage(mContext,
									dataPackage.customMessage);
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * Builds a new adapter on each call, so switching between list_1 and list_2 rebinds the whole
	 * list before the height is set.
	 */
	private void load_hot(List<SerchHot> list) {
		adapter_hot = new SerchHotAdapter(mContext, list);
		hot_list.setAdapter(adapter_hot);
		hot_list.setOnItemClickListener(this);
		setListViewHeightBasedOnChildren(hot_list);
	}

	/**
	 * Same steps as load_hot, for the history list; both lists use this activity as their item
	 * listener.
	 */
	private void load_his(List<SerchHis> list) {
		adapter_his = new SerchHisAdapter(mContext, list);
		history_list.setAdapter(adapter_his);
		history_list.setOnItemClickListener(this);
		setListViewHeightBasedOnChildren(history_list);
	}

	/**
	 * A hot_list row reads its keyword from list_2 at the clicked position, which also works in
	 * the collapsed view because list_1 copies list_2's first items in order: row 2 of three is
	 * list_2.get(2). Rows of any other list are read from list_4. Both paths open the results
	 * screen and close this one.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posision,
			long id) {
		Intent intent = new Intent();
		if (parent == hot_list) {
			intent.setClass(mContext, SerchResultActivity.class);
			intent.putExtra("serch_content", list_2.get(posision).hotField);
			startActivity(intent);
			finish();
		} else {
			intent.setClass(mContext, SerchResultActivity.class);
			intent.putExtra("serch_content", list_4.get(posision).hisField);
			startActivity(intent);
			finish();
		}
	}

}
