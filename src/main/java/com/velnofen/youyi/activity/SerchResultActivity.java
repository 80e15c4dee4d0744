/*
 * Runs one combined search for the query and shows up to three result sections: meetings, courses
 * and experts. onCreate and the search icon both call loadData, which sends the query as "filter"
 * to SEARCHLIST and parses a SerchData body. setDate then fills each section that has rows, hides
 * each empty one, and shows hint_layout only when all three are empty. Each "more" icon opens
 * SerchOverActivity with the query, that section's total and a type of 1, 2 or 3, which must match
 * the categories that activity pages through.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.MeetAdapter;
import com.velnofen.youyi.adapter.SubscribeAdapter;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.bean.LastMeetData;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.SerchData;
import com.velnofen.youyi.bean.Subscribe;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.List;

import org.apache.http.Header;

public class SerchResultActivity extends BaseActivity {

	private final static String TAG = SerchResultActivity.class.getSimpleName();
	@Bind(R.id.serch_layout_3)
	LinearLayout serch_layout_3;
	@Bind(R.id.serch_img)
	TextView serch_img;
	@Bind(R.id.serch_list_2)
	ListView serch_list_2;
	@Bind(R.id.hint_layout)
	LinearLayout hint_layout;
	@Bind(R.id.icon_more_1)
	TextView icon_more_1;
	@Bind(R.id.serch_list_3)
	ListView serch_list_3;
	@Bind(R.id.serch_num_1)
	TextView serch_num_1;
	@Bind(R.id.serch_num_3)
	TextView serch_num_3;
	@Bind(R.id.serch_num_2)
	TextView serch_num_2;
	@Bind(R.id.icon_more_3)
	TextView icon_more_3;
	@Bind(R.id.serch_list_1)
	ListView serch_list_1;
	@Bind(R.id.serch_layout_1)
	LinearLayout serch_layout_1;
	@Bind(R.id.serch_layout_2)
	LinearLayout serch_layout_2;
	@Bind(R.id.icon_more_2)
	TextView icon_more_2;
	@Bind(R.id.serch_edit)
	EditText serch_edit;
	private String serch_content;
	/**
	 * Body of the last successful search response.
	 */
	private SerchData date;
	/**
	 * Section totals forwarded as the "num" extra; setDate writes them only for non-empty
	 * sections, so an empty section keeps its previous value, or 0 before any result.
	 */
	private int num_1;
	private int num_2;
	private int num_3;
	private MeetAdapter adapter_1;
	private VideoAndAblumAdapter adapter_2;
	private SubscribeAdapter adapter_3;
	/**
	 * Set per section by setDate and combined there to decide whether the no-result hint is shown.
	 */
	private boolean no_result_1 = false;
	private boolean no_result_2 = false;
	private boolean no_result_3 = false;
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
				case UP_DATE_UI:
					break;
			}
		}
	};
	private static final int UP_DATE_UI = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serch_result);

		ButterKnife.bind(this);

		// The query comes only from the intent and is searched immediately at the end of onCreate.
		serch_content = getIntent().getStringExtra("serch_content");

		findIcon(R.id.icon_more_1, R.id.icon_more_2, R.id.icon_more_3, R.id.serch_img);

		initBack();

		initHeaderTitle(serch_content);

		serch_edit.setText(serch_content);

		addOnClickListener(R.id.icon_more_1, R.id.icon_more_2, R.id.icon_more_3, R.id.serch_img);

		loadData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
			case R.id.serch_img:
				// Unlike SerchOverActivity, a new query stays on this screen: it replaces
				// serch_content, updates the title and reloads in place.
				if (!StringUtils.isEmptyAll(serch_edit.getText().toString().trim())) {
					serch_content = serch_edit.getText().toString().trim();
					initHeaderTitle(serch_content);
					loadData();
				} else {
					AppToast.toastShortMessage(mContext, "请输入要搜索的内容！");
				}
				break;
			// Type 1 makes SerchOverActivity use MeetAdapter and the meeting list URL, matching
			// the meetData section shown in serch_list_1.
			case R.id.icon_more_1:
				intent.setClass(mContext, SerchOverActivity.class);
				intent.putExtra("serch_content", serch_content);
				intent.putExtra("num", num_1);
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
			case R.id.icon_more_2:
				intent.setClass(mContext, SerchOverActivity.class);
				intent.putExtra("serch_content", serch_content);
				intent.putExtra("num", num_2);
				intent.putExtra("type", 2);
				startActivity(intent);

				break;
			case R.id.icon_more_3:
				intent.setClass(mContext, SerchOverActivity.class);
				intent.putExtra("serch_content", serch_content);
				intent.putExtra("num", num_3);
				intent.putExtra("type", 3);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Sends only the filter, with no paging parameters; onStart and onFinish are empty, so no
	 * progress dialog is shown here.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("filter", serch_content);
		HttpUtil.get(NetRequestConstant.SEARCHLIST, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<MessageLogin<SerchData>> token = new TypeToken<MessageLogin<SerchData>>() {
				};
				MessageLogin<SerchData> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.state) {
					date = new SerchData();
					date = dataPackage.body;
					setDate(date);
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);

				}

			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, Header[] arg1, String arg2, Throwable arg3) {
				AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
			}

		});
	}

	/**
	 * info and its meetData, courseData and expertData must be non-null; only a dataList may be
	 * null, which counts as empty. For example, if meetData holds 3 rows with total 27,
	 * serch_list_1 shows those 3 rows, num_1 becomes 27 and the label shows the formatted 27. If
	 * courseData is empty, serch_layout_2 is hidden and no_result_2 becomes true, so the hint
	 * stays hidden because section 1 has rows.
	 */
	private void setDate(SerchData info) {
		if (!CollectionUtils.isNullOrEmpty(info.meetData.dataList)) {
			load_1(info.meetData.dataList);
			num_1 = info.meetData.total;
			serch_num_1.setText(Utils.getNum(info.meetData.total) + "个结果");
			serch_layout_1.setVisibility(View.VISIBLE);
			no_result_1 = false;
		} else {
			serch_layout_1.setVisibility(View.GONE);
			no_result_1 = true;
		}
		if (!CollectionUtils.isNullOrEmpty(info.courseData.dataList)) {
			load_2(info.courseData.dataList);
			num_2 = info.courseData.total;
			serch_num_2.setText(Utils.getNum(info.courseData.total) + "个结果");
			serch_layout_2.setVisibility(View.VISIBLE);
			no_result_2 = false;
		} else {
			serch_layout_2.setVisibility(View.GONE);
			no_result_2 = true;
		}
		if (!CollectionUtils.isNullOrEmpty(info.expertData.dataList)) {
			load_3(info.expertData.dataList);
			num_3 = info.expertData.total;
			serch_num_3.setText(Utils.getNum(info.expertData.total) + "个结果");
			serch_layout_3.setVisibility(View.VISIBLE);
			no_result_3 = false;
		} else {
			serch_layout_3.setVisibility(View.GONE);
			no_result_3 = true;
		}
		if (no_result_1 && no_result_2 && no_result_3) {
			hint_layout.setVisibility(View.VISIBLE);
		} else {
			hint_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * A new adapter on every search replaces the earlier rows; the height helper runs after
	 * setAdapter so it sees the new rows.
	 */
	private void load_1(List<LastMeetData> list) {
		adapter_1 = new MeetAdapter(mContext, list);
		serch_list_1.setAdapter(adapter_1);
		setListViewHeightBasedOnChildren(serch_list_1);
	}

	/**
	 * Same steps as load_1, for the course section and serch_list_2.
	 */
	private void load_2(List<LastProcData> list) {
		adapter_2 = new VideoAndAblumAdapter(mContext, list);
		serch_list_2.setAdapter(adapter_2);
		setListViewHeightBasedOnChildren(serch_list_2);
	}

	/**
	 * Same steps as load_1, for the expert section and serch_list_3.
	 */
	private void load_3(List<Subscribe> list) {
		adapter_3 = new SubscribeAdapter(mContext, list);
		serch_list_3.setAdapter(adapter_3);
		setListViewHeightBasedOnChildren(serch_list_3);
	}

}
