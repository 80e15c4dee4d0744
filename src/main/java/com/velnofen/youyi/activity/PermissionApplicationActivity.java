/*
 * Shows one course's permission-application page: the title, tags and publish time from the
 * launching intent, the owner's profile and subscription state, and two lists of conditions, all
 * filled from a detail request. Each onResume posts UP_DATE_UI to mhandler, which runs loadData,
 * and its response goes to setDate. setDate fills the views, stores expId and isSub, and builds
 * both list adapters. A click on the subscribe view sends an add or a delete request chosen by
 * isSub, and each success flips isSub and posts the matching button-style message. A click on
 * input posts the trimmed reason text as an application and closes the page once the server
 * accepts it.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.PermissionsVideoAdapter;
import com.velnofen.youyi.bean.Conditions;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Permission;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

import org.apache.http.Header;

public class PermissionApplicationActivity extends BaseActivity {

    /**
     * Message codes handled by mhandler: UP_DATE_UI reloads the page data, and the other two
     * restyle the subscribe button.
     */
    private static final int UP_DATE_UI = 1;
    private static final int UP_DATE_SUBSCRIBE = 6;// 更新订阅按钮为已订阅状态
    private static final int UP_DATE_SUBSCRIBE_CEN = 7;// 更新订阅按钮为未订阅状态

    private static String TAG = "PermissionApplicationActivity";
    private PermissionsVideoAdapter adapter_1, adapter_2;

    @Bind(R.id.video_time) TextView video_time;
    @Bind(R.id.name) TextView name;
    @Bind(R.id.user_img) ImageView user_img;
    @Bind(R.id.video_tit) TextView video_tit;
    @Bind(R.id.listView_2) ListView listView_2;
    @Bind(R.id.video_name) TextView video_name;
    @Bind(R.id.subscribe_num) TextView subscribe_num;
    @Bind(R.id.listView) ListView listView;
    @Bind(R.id.subscribe) TextView subscribe;
    @Bind(R.id.content_text) EditText content_text;
    @Bind(R.id.input) Button input;
    @Bind(R.id.hospital) TextView hospital;

    /**
     * Comma-separated course tags from the intent. The value is null when the extra is missing,
     * and setDate then shows a placeholder instead.
     */
    private String tag;
    private String title;
    private String addDatetime;
    /**
     * Course id from the intent, or -1 if the extra is absent. It is appended to both the detail
     * URL and the apply URL.
     */
    private int id;
    /**
     * Subscription target id taken from the detail response. It stays 0 until setDate sees a
     * subscribe section, and both subscribe URLs end with it.
     */
    private int expId;

    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UP_DATE_UI:
                    loadData();
                    break;
                case UP_DATE_SUBSCRIBE:
                    subscribe.setText("已订阅");//已订阅
                    subscribe.setTextColor(mContext.getResources().getColor(R.color.c555555));
                    subscribe.setBackgroundResource(R.drawable.shape_biankuang_next);
                    break;
                case UP_DATE_SUBSCRIBE_CEN:
                    subscribe.setText("+  订阅");
                    subscribe.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                    subscribe.setBackgroundResource(R.drawable.shape_biankuang_blue);
                    break;
            }
        }
    };
    private Boolean isUpdate = true;
    /**
     * Subscription state as last reported or confirmed by the server. It decides whether a click
     * on subscribe adds or removes the subscription.
     */
    private boolean isSub = false;//是否订阅

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_application);
        ButterKnife.bind(this);
        // Intent extras are read once here. title, tag and addDatetime are only shown later by
        // setDate, after the detail request returns.
        id = getIntent().getIntExtra("id", -1);
        title = getIntent().getStringExtra("title");
        tag = getIntent().getStringExtra("tag");
        addDatetime = getIntent().getStringExtra("addDatetime");
        addOnClickListener(R.id.subscribe, R.id.input);
        initBack();
        initHeaderTitle("权限申请");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.subscribe:
                // isSub picks the request: true sends a delete to unsubscribe and false sends a
                // post to subscribe. isSub itself changes only after that request succeeds.
                if (isSub) {
                    loadSubCen();
                } else {
                    loadSub();
                }
                break;
            case R.id.input:
                // The reason is trimmed first, so text made only of spaces counts as empty and
                // produces the hint toast instead of a request.
                if (!StringUtils.isEmptyAll(content_text.getText().toString().trim())) {
                    loadApply();
                } else {
                    AppToast.toastShortMessage(mContext, "请说明要看此课件的理由！");
                }
                break;
        }
    }

    private void loadData() {
        String url = NetRequestConstant.APPLYDETAIL + id;
        // The shared dialog is shown for the whole request, through onStart and onFinish. On
        // success the body is parsed as MessageLogin<Permission>, and state then decides between
        // filling the page and toasting the server's customMessage.
        HttpUtil.get(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);

                TypeToken<MessageLogin<Permission>> token = new TypeToken<MessageLogin<Permission>>() {
                };
                MessageLogin<Permission> data = GSONUtils.fromJson(s, token);
                if (data.state) {
                    setDate(data.body);
                } else {
                    AppToast.toastShortMessage(mContext, data.customMessage);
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

    private void setDate(Permission info) {
        video_name.setText(title);
        // Each tag is followed by four spaces, the last one included, so "a,b" becomes "a    b
        // ".
        if (tag != null) {
            String[] text = tag.split(",");
            String tags = "";
            for (int i = 0; i < text.length; i++) {
                tags += text[i] + "    ";
            }
            video_tit.setText(tags);
        } else {
            video_tit.setText("暂无标签");
        }
        video_time.setText("发布时间：" + addDatetime);
        // Without a subscribe section, the profile views, expId and isSub keep their previous
        // values and the button is not restyled.
        if (info.subscribe != null) {
            expId = info.subscribe.expId;
            // A missing header path loads an empty URI instead of the API base plus the path. The
            // size passed to the options is 25dp converted to pixels.
            ImageLoader.getInstance().displayImage(info.subscribe.header != null ? Constant.HTTP_API + info.subscribe.header : "", user_img,
                    ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25.0F)));
            name.setText(info.subscribe.name);
            hospital.setText(info.subscribe.hospital);
            subscribe_num.setText(Utils.getNum(info.subscribe.count.intValue()) + " 次订阅");
            // hasSubscribe 1 means subscribed, and any other value is treated as not subscribed.
            // isSub is set together with the button message, so the next click picks the matching
            // request.
            if (info.subscribe.hasSubscribe.intValue() == 1) {
                mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE);
                isSub = true;
            } else {
                isSub = false;
                mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE_CEN);
            }
        }
        // Both lists get new adapters on every load, so each resume replaces the previous rows.
        setList1(info.necessary);
        setList2(info.conditions);
    }

    private void setList1(List<Conditions> necessary) {
        adapter_1 = new PermissionsVideoAdapter(mContext, necessary);
        listView.setAdapter(adapter_1);
        setListViewHeightBasedOnChildren(listView);
    }

    private void setList2(List<Conditions> conditions) {
        adapter_2 = new PermissionsVideoAdapter(mContext, conditions);
        listView_2.setAdapter(adapter_2);
        setListViewHeightBasedOnChildren(listView_2);
    }

    // 订阅
    private void loadSub() {
        // Unlike loadData, no dialog is shown here. Only a server-confirmed success changes isSub
        // and the button, while a failed or rejected request leaves both as they were.
        String url = NetRequestConstant.SUBSCRIBEADD + expId;
        HttpUtil.post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
                };
                MessageLogin<String> data = GSONUtils.fromJson(s, token);
                if (data.state) {
                    AppToast.toastLongMessage(mContext, "订阅成功");
                    isSub = true;
                    mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE);
                } else {
                    AppToast.toastLongMessage(mContext, data.customMessage);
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

    // 取消订阅
    private void loadSubCen() {
        // Mirrors loadSub: it sends a delete for expId and, on a confirmed success, clears isSub
        // and restores the unsubscribed button style.
        String url = NetRequestConstant.SUBSCRIBEDEL + expId;
        HttpUtil.delete(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
                };
                MessageLogin<String> data = GSONUtils.fromJson(s, token);
                if (data.state) {
                    AppToast.toastLongMessage(mContext, "取消订阅成功");
                    isSub = false;
                    mhandler.sendEmptyMessage(UP_DATE_SUBSCRIBE_CEN);
                } else {
                    AppToast.toastLongMessage(mContext, data.customMessage);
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

    // 申请权限
    private void loadApply() {
        String url = NetRequestConstant.COURSEAPPLY + id;
        RequestParams params = new RequestParams();
        // The reason goes in the remark parameter, trimmed the same way as for the empty check in
        // onClick.
        params.put("remark", content_text.getText().toString().trim());
        HttpUtil.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> data = GSONUtils.fromJson(s, token);
                if (data.state) {
                    // The page closes only when both state and body are true. A true state with a
                    // false body gives no toast and keeps the page open.
                    if (data.body) {
                        AppToast.toastShortMessage(mContext, "课件已申请，请耐心等待审核结果");
                        finish();
                    }
                } else {
                    AppToast.toastLongMessage(mContext, data.customMessage);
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

    @Override
    protected void onResume() {
        // The message is only queued, so loadData runs after onResume returns. Coming back from
        // any other screen reloads the whole page.
        mhandler.sendEmptyMessage(UP_DATE_UI);
        super.onResume();
    }
}
