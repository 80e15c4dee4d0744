/*
 * Shows whether the account has a phone number and a WeChat account bound, and lets the user bind
 * either. onCreate fetches both flags into bind_tel and bind_weixin, then posts UP_DATE_UI so
 * mhandler restyles the two buttons. The WeChat button starts an authorization request. Its result
 * returns as a broadcast whose openid is sent to the server, and a successful bind triggers a
 * fresh fetch of the flags.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.app.AppConstant;
import com.velnofen.youyi.bean.BindTel;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPermissionsActivity extends BaseActivity {

    private static String TAG = RegisterPermissionsActivity.class.getSimpleName();
    @Bind(R.id.have_phone)
    TextView have_phone;
    @Bind(R.id.have_weixin)
    TextView have_weixin;
    private BroadcastReceiver receiver;
    public static String mAppid;
    /**
     * The host comes from the youyi.wx system property, falling back to the public WeChat API
     * host; APPID, SECRET and CODE stay as literal placeholders in this string.
     */
    public static String GetCodeRequest = System.getProperty("youyi.wx", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    public static String GetUserInfo = System.getProperty("youyi.wx", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    private static final int UP_DATE_UI = 0X01;
    /**
     * Both flags start false, so until the first fetch succeeds the buttons keep their layout
     * styling and a phone tap opens RegisterActivity.
     */
    private boolean bind_tel = false;
    private boolean bind_weixin = false;
    public static IWXAPI WXapi;

    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UP_DATE_UI:
                    // A bound item gets the grey 已获取 label and border, an unbound one the blue
                    // bind label and border; bindTel true with bindWx false gives a grey phone
                    // button and a blue WeChat button.
                    if (bind_tel) {
                        have_phone.setText("已获取");
                        have_phone.setTextColor(mContext.getResources().getColor(R.color.c555555));
                        have_phone.setBackgroundResource(R.drawable.shape_biankuang_next);
                    } else {
                        have_phone.setText("+  绑定");
                        have_phone.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                        have_phone.setBackgroundResource(R.drawable.shape_biankuang_blue);
                    }
                    if (bind_weixin) {
                        have_weixin.setText("已获取");
                        have_weixin.setTextColor(mContext.getResources().getColor(R.color.c555555));
                        have_weixin.setBackgroundResource(R.drawable.shape_biankuang_next);
                    } else {
                        have_weixin.setText("+  绑定");
                        have_weixin.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                        have_weixin.setBackgroundResource(R.drawable.shape_biankuang_blue);
                    }
                    break;
            }
        }
    };


    // Receives the WeChat login result and binds its openid to the account; only senders holding the app's
    // signature permission (the app's own WXEntryActivity) reach it
    private void WxReturn() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra key is spelled josn, so the sender must use that exact name; a payload
                // that is not JSON or lacks openid throws JSONException, which is only printed,
                // and no bind request is made.
                String josn = intent.getStringExtra("josn");
                try {
                    String openidString = (String) new JSONObject(josn).get("openid");
                    loadDataCheWeixin(openidString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        IntentFilter filter = new IntentFilter("com.velnofen.youyi.wxdl");
        // Passing the permission means the system delivers only broadcasts whose sender holds it;
        // the registration is undone in onDestroy.
        mContext.registerReceiver(receiver, filter, "com.velnofen.youyi.permission.WXDL", null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_permissions);
        // Views must be bound before the fetch below, since its result reaches mhandler, which
        // writes to have_phone and have_weixin.
        ButterKnife.bind(this);
        initBack();
        initHeaderTitle(getString(R.string.regiseter_center));
        addOnClickListener(R.id.have_phone, R.id.have_weixin);
        loadDataGetInfo();
        WxReturn();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.have_phone:
                // An already bound phone leads to ExchangeTelActivity, otherwise RegisterActivity,
                // using the flags from the last successful fetch.
                if (bind_tel) {
                    intent.setClass(mContext, ExchangeTelActivity.class);
                } else {
                    intent.setClass(mContext, RegisterActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.have_weixin:
                WXLogin();
                break;
        }
    }

    /**
     * Fetches the bind state with a GET. When state is true it copies body.bindTel and body.bindWx
     * into the flags and posts UP_DATE_UI. When state is false it toasts customMessage, and a
     * network failure shows a fixed toast. dialog is dismissed in onFinish either way.
     */
    private void loadDataGetInfo() {
        HttpUtil.get(NetRequestConstant.GETREGISTERRIGHT, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<BindTel>> token = new TypeToken<MessageLogin<BindTel>>(){};
                MessageLogin<BindTel> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.state) {
                    bind_tel = dataPackage.body.bindTel;
                    bind_weixin = dataPackage.body.bindWx;
                    mhandler.sendEmptyMessage(UP_DATE_UI);
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Sends the openid as the openId form field in a PUT. A reply with state true and body true
     * re-runs loadDataGetInfo so the WeChat button takes its bound style; body false changes
     * nothing and shows nothing.
     */
    private void loadDataCheWeixin(String openidString) {
        RequestParams params = new RequestParams();
        params.put("openId", openidString);
        HttpUtil.put(NetRequestConstant.BINDWX, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>(){};
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.state) {
                    if (dataPackage.body){
                        loadDataGetInfo();
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each tap makes a new IWXAPI, stores it in the static WXapi and registers the app id before
     * sending; the request asks for the snsapi_userinfo scope and carries a fixed state string.
     */
    private void WXLogin() {
        WXapi = WXAPIFactory.createWXAPI(mContext, AppConstant.Wx_AppID, true);
        WXapi.registerApp(AppConstant.Wx_AppID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        WXapi.sendReq(req);
    }

    @Override
    public void onDestroy() {
        // receiver is null if onCreate never reached WxReturn; unregistering before
        // super.onDestroy stops further deliveries to this activity.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
