/*
 * Shows one group's notice and joining condition together with the current user's application
 * state, and lets the submit button apply, reapply or leave. onCreate reads the group id from the
 * intent, wires the button and fires a GET request. The response is unwrapped from a MessageLogin
 * envelope and handed to setDate, which fills the views and records the status in the type field.
 * onClick later reads type to choose between a POST of the remark text and a DELETE of membership.
 * A successful reply whose body is true closes the screen.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.bean.GroupDetail;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.constant.NetRequestConstant;

import org.apache.http.Header;

public class AuthenticationActivity extends BaseActivity {
    private static final int UP_DATE_UI = 1;
    @Bind(R.id.condition)
    TextView condition;
    @Bind(R.id.remarks_over)
    TextView remarks_over;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.refuse)
    TextView refuse;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.remarks_edit)
    EditText remarks_edit;
    @Bind(R.id.refuse_text)
    TextView refuse_text;
    /**
     * Group id taken from the intent and appended to every request URL. When the extra is missing
     * the value is -1, so each URL ends in "-1".
     */
    private int id;
    private String title;
    private static String TAG = AuthenticationActivity.class
            .getSimpleName();
    /**
     * Application status copied from the server: -1 when the detail carries no status, otherwise
     * the returned value, which setDate renders as 0 pending, 1 joined and 2 refused. Until
     * loadData succeeds it keeps the int default 0, which onClick ignores.
     */
    private int type;
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it creates the dialog that loadData's onStart
        // shows and loads the icon font that initBack applies.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication);
        // Binding needs the layout set on the line above, because the @Bind fields are looked up
        // by id in it.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", -1);
        addOnClickListener(R.id.submit);
        initBack();
        // loadData runs last, after the views are bound, because its callback writes into them.
        loadData();


    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        super.onClick(v);
        // Status 0 matches neither branch, so a click does nothing while an application is pending
        // or before the detail has loaded.
        switch (v.getId()) {
            case R.id.submit:
                // 未申请或被拒绝时提交申请，已入群时退群
                if (type == -1 || type == 2){
                    loadChange();
                }else if (type ==1){
                    loadChangeQuit();
                }
        }
    }

    private void loadData() {

        // The id is concatenated directly, so id 12 produces GROUPDETAIL followed by "12".
        String url = NetRequestConstant.GROUPDETAIL + id;
        HttpUtil.get(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // The anonymous TypeToken subclass keeps the generic type
                // MessageLogin<GroupDetail> at runtime, so Gson can build body as a GroupDetail
                // instead of a plain map.
                TypeToken<MessageLogin<GroupDetail>> type = new TypeToken<MessageLogin<GroupDetail>>() {
                };
                MessageLogin<GroupDetail> dataPackage = GSONUtils.fromJson(data, type);
                // A false state means the server refused the request; its customMessage is toasted
                // and the views keep their layout defaults.
                if (dataPackage.state) {
                    setDate(dataPackage.body);
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }

            }

            @Override
            public void onStart() {
                // onStart and onFinish bracket the request, so the shared dialog stays up while it
                // runs and is dismissed whether it succeeds or fails.
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });

    }

    private void setDate(GroupDetail info) {
        // type is set before any view changes, so a later click acts on this status. A null notice
        // or an empty condition list falls back to placeholder text, and only the first condition
        // is displayed. When status is null, the status-specific views keep their inflated state.
        initHeaderTitle(info.groupName);
        if (info.status !=null){
            type = info.status;
        }else {
            type = -1;
        }

        content.setText(info.groupNotice!=null?info.groupNotice:"暂无公告");
        condition.setText(info.conditionList !=null && info.conditionList.length > 0?info.conditionList[0]:"暂无条件");
        if (info.status !=null){
            // Pending: the remark is shown read-only, the edit box is hidden, and the button is
            // relabelled and made unclickable so no second request can be sent.
            if (info.status ==0) {
                remarks_over.setText(info.remark!=null?info.remark:"");
                remarks_edit.setVisibility(View.GONE);
                submit.setText("审核中...");
                submit.setClickable(false);
                submit.setBackgroundResource(R.drawable.shape_green);

            } else if (info.status ==1) {
                remarks_over.setText(info.remark!=null?info.remark:"");
                remarks_edit.setVisibility(View.GONE);
                submit.setText("退群");
            } else if (info.status ==2) {
                remarks_edit.setText(info.remark!=null?info.remark:"");
                remarks_over.setVisibility(View.GONE);
                refuse.setVisibility(View.VISIBLE);
                refuse_text.setVisibility(View.VISIBLE);
                refuse_text.setText(info.denyReason!=null?info.denyReason:"");
                submit.setText("重新提交");

            }
        }

    }

    private void loadChange() {
        String url = NetRequestConstant.GROUPAPPLY + id;
        RequestParams params = new RequestParams();
        // The remark is trimmed before sending, so "  hi " is posted as "hi" in the form field
        // "remark".
        params.put("remark",remarks_edit.getText().toString().trim());
        HttpUtil.post(url,params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable throwable) {
                AppToast.toastLongMessage(mContext,"网络连接失败，请检查当前网络！");
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, type);
                // The screen closes only when both state and body are true. When state is true and
                // body is false, the screen stays open with no message.
                if (dataPackage.state) {
                    if (dataPackage.body){
                        AppToast.toastLongMessage(mContext,"申请提交成功，请耐心等待结果！");
                        AuthenticationActivity.this.finish();
                    }
                } else {
                    AppToast.toastLongMessage(mContext, dataPackage.customMessage);
                }
            }
            // These requests show no dialog, so the start and finish hooks do nothing.
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
        });
    }
    private void loadChangeQuit() {
        // Sends a DELETE to GROUPQUIT plus the group id and applies the same success rule as
        // loadChange.
        String url = NetRequestConstant.GROUPQUIT + id;
        HttpUtil.delete(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable throwable) {
                AppToast.toastLongMessage(mContext,"网络连接失败，请检查当前网络！");
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, type);
                if (dataPackage.state) {
                    if (dataPackage.body){
                        AppToast.toastLongMessage(mContext,"退群成功!");
                        AuthenticationActivity.this.finish();
                    }
                } else {
                    AppToast.toastLongMessage(mContext, dataPackage.customMessage);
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
}
