/*
 * Collection list screen. onCreate sets the layout, header and edit button, then initData builds
 * the list, its adapter and the XListView. onLoadMore calls loadDate, which requests the page that
 * starts at the adapter's current item count and appends the items it returns. loadfinish and
 * loadRefresh are false from a request's onStart until its onFinish, which blocks both new loads
 * and refreshes while a request is open. The sub_right button flips isDetele and copies it onto
 * every item in list before redrawing.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.CollectionAdapter;
import com.velnofen.youyi.bean.LastCollection;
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

public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static String TAG = "MyCollectionActivity";
    @Bind(R.id.listView)
    XListView listView;
    @Bind(R.id.sub_right)
    TextView sub_right;
    /**
     * The same list object is handed to CollectionAdapter; onClick walks it to set each item's
     * isDelete.
     */
    private List<LastCollection> list;
    private CollectionAdapter adapter;

    /**
     * True while no request is open; loadDate's onStart clears it and onFinish sets it again.
     */
    private boolean loadfinish = true;
    private boolean loadRefresh = true;

    private static final int UP_DATE_UI = 1;

    /**
     * Edit-mode flag, flipped by sub_right and copied to each item.
     */
    private boolean isDetele = false;

    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UP_DATE_UI:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_mian_list);
        ButterKnife.bind(this);
        initBack();
        initHeaderTitle("收藏");

        // The button text comes from a string resource, and findIcon and addOnClickListener run
        // for the same id.
        sub_right.setText(getString(R.string.icon_editor));
        findIcon(R.id.sub_right);
        addOnClickListener(R.id.sub_right);

        initData();
    }

    /**
     * Each call creates a fresh list and adapter, so a refresh drops the loaded items and the next
     * request starts at offset 0. Listener id 1 is passed back to onRefresh and onLoadMore.
     */
    private void initData() {
        listView = (XListView) findViewById(R.id.listView);
        list = new ArrayList<LastCollection>();
        adapter = new CollectionAdapter(mContext, list);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.startLoadMore();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {

            case R.id.sub_right:

                // For example, with isDetele false, a tap sets it true and marks every current
                // item for deletion; the next tap clears all of them.
                isDetele = !isDetele;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isDelete = isDetele;
                }

                adapter.notifyDataSetChanged();

                break;
        }
    }


    /**
     * 加载收藏列表数据
     */
    private void loadDate() {
        RequestParams params = new RequestParams();
        // start is the number of items already in the adapter; with 20 loaded, the next request
        // begins at 20.
        params.put("start", adapter.getCount());
        params.put("limit", Constant.PAGE_SIZE);
        HttpUtil.get(NetRequestConstant.COLLECTLIST, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<List<LastCollection>>> token = new TypeToken<MessageLogin<List<LastCollection>>>() {
                };
                MessageLogin<List<LastCollection>> dataPackage = GSONUtils.fromJson(data, token);
                // Items are appended only when state is true and body is non-empty. A false state
                // or an empty page leaves the list as it was, with no message.
                if (dataPackage.state) {
                    if (!CollectionUtils.isNullOrEmpty(dataPackage.body)) {
                        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
                        adapter.addAll(dataPackage.body);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, final String data, Throwable throwable) {
                LogUtil.e(TAG, NetRequestConstant.COLLECTLIST, throwable);
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onStart() {
                // Blocks onLoadMore and onRefresh until onFinish resets both flags, which it does
                // after either success or failure.
                loadfinish = false;
                loadRefresh = false;
            }

            @Override
            public void onFinish() {
                loadfinish = true;
                loadRefresh = true;

            }
        });
    }

    /**
     * Ignored while a request is open; otherwise the whole list is rebuilt through initData.
     */
    @Override
    public void onRefresh(int id) {
        if (loadRefresh) {
            initData();
        }
    }

    @Override
    public void onLoadMore(int id) {
        if (loadfinish) {
            loadDate();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
