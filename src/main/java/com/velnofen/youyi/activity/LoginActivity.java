/*
 * Runs the login screen, where a phone-and-password login or a WeChat login is posted to the
 * server; on success the user profile is fetched and stored in the YouYi preferences before the
 * screen closes. onCreate binds views, registers a receiver for the WeChat result broadcast and
 * wires click handlers, and onDestroy unregisters that receiver. Password login runs onClick, then
 * getInput, then loadData, then loadDataGetInfo. WeChat login sends an auth request in WXLogin,
 * and the receiver later passes the openid and nickname to loadDataOther, which also ends in
 * loadDataGetInfo. The phone and pwd fields are filled by getInput and read later by the network
 * callbacks.
 */
package com.velnofen.youyi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.app.AppConstant;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.User;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CookieUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.icon_pwd)
    TextView icon_pwd;
    @Bind(R.id.edit_pwd)
    EditText edit_pwd;
    @Bind(R.id.icon_weixin)
    TextView icon_weixin;
    @Bind(R.id.edit_phone)
    EditText edit_phone;
    @Bind(R.id.icon_phone)
    TextView icon_phone;

    /**
     * Only getInput assigns these; loadData hashes pwd and loadDataGetInfo stores it once the
     * profile fetch succeeds.
     */
    private String phone, pwd;
    /**
     * Kept so onDestroy can unregister the same instance that WxReturn registered; it stays null
     * until WxReturn runs.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Must follow setContentView, because binding looks up the ids in the layout just set, and
        // icon() below needs these fields non-null.
        ButterKnife.bind(this);// 初始化注解
        initBack();
        //注册广播
        WxReturn();

        initHeaderTitle(getString(R.string.login));
        addOnClickListener(R.id.registered, R.id.login, R.id.forget_pwd, R.id.icon_weixin);// 初始化点击事件
        icon();// 初始化字体图标
    }

    /**
     * 接收微信授权返回的用户信息并登录
     */
    private void WxReturn() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra must hold a JSON object; get throws JSONException when openid or
                // nickname is absent, and that is the only exception the catch handles.
                String josn = intent.getStringExtra("josn");
                try {
                    JSONObject json1 = new JSONObject(josn);
                    String openid = (String) json1.get("openid");
                    String nickname = (String) json1.get("nickname");
                    loadDataOther(openid, nickname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        //函数注册：只收持有本应用签名级权限的发送者（即本应用的 WXEntryActivity）发来的广播
        IntentFilter filter = new IntentFilter("com.velnofen.youyi.wxdl");
        // The null scheduler argument makes onReceive run on the main thread, so loadDataOther and
        // its toasts start from there.
        mContext.registerReceiver(receiver, filter, "com.velnofen.youyi.permission.WXDL", null);
    }

    private void icon() {
        // iconfont is not declared in this class, so it comes from BaseActivity; these three
        // TextViews draw their glyphs with it.
        icon_phone.setTypeface(iconfont);
        icon_pwd.setTypeface(iconfont);
        icon_weixin.setTypeface(iconfont);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Created before the switch so the register and forgot-password cases can share it; the
        // base class sees every click before the switch dispatches on the id.
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {

            // 注册
            case R.id.registered:
                intent.setClass(mContext, RegisterActivity.class);
                startActivity(intent);
                // Register replaces this screen, while forgot-password leaves it on the back
                // stack.
                finish();
                break;

            // 登录
            case R.id.login:
                // getInput both validates the input and copies the trimmed text into phone and
                // pwd, so it must run before loadData.
                if(getInput()){
                    loadData();
                }
                break;
            // 忘记密码
            case R.id.forget_pwd:
                intent.setClass(mContext, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.icon_weixin:
                WXLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Checks phone first and then password, and shows a toast for the first one
     * StringUtils.isEmptyAll rejects; it returns true only when neither is rejected.
     */
    private boolean getInput() {
        phone = edit_phone.getText().toString().trim();
        pwd = edit_pwd.getText().toString().trim();
        if (StringUtils.isEmptyAll(phone)) {
            AppToast.toastShortMessage(mContext,getString(R.string.no_phone));
            return false;
        } else if (StringUtils.isEmptyAll(pwd)) {
            AppToast.toastShortMessage(mContext,getString(R.string.no_pwd_1));
            return false;
        } else {
            return true;
        }
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        // The tel value is read again from the field, trimmed the same way as in getInput; the
        // password goes out as Utils.MD5 of pwd, not as typed.
        params.put("tel", edit_phone.getText().toString().trim());
        params.put("password", Utils.MD5(pwd));
        // loadDataGetInfo sends no credentials of its own, so it relies on whatever this login
        // leaves on the shared HttpUtil client.
        CookieUtils.saveCookie(HttpUtil.getClient(), mContext);
        HttpUtil.post(NetRequestConstant.LOGIN, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String datas) {
                LogUtil.i(TAG, datas);
                TypeToken<MessageLogin<User>> token = new TypeToken<MessageLogin<User>>(){};
                // The state flag picks the branch: true goes on to fetch the profile, and false
                // shows the server's customMessage and keeps the user on this screen.
                MessageLogin<User> dataPackage = GSONUtils.fromJson(datas, token);
                if (dataPackage.state) {
                    loadDataGetInfo();
                } else {
                    AppToast.toastShortMessage(mContext,dataPackage.customMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                // Any failed request, including a non-2xx status, shows the same fixed toast,
                // whatever the status code or throwable.
                AppToast.toastShortMessage(mContext,
                        "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5f53\u524d\u7f51\u7edc\uff01");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void loadDataOther(final String openId, final String name) {
        RequestParams params = new RequestParams();
        params.put("openId", openId);
        params.put("loginType", 1);
        params.put("nickName", name);
        CookieUtils.saveCookie(HttpUtil.getClient(), mContext);
        HttpUtil.post(NetRequestConstant.LOGINBYOTHER, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String datas) {
                LogUtil.i(TAG, datas);
                TypeToken<MessageLogin<User>> token = new TypeToken<MessageLogin<User>>(){};
                MessageLogin<User> dataPackage = GSONUtils.fromJson(datas, token);
                if (dataPackage.state) {
                    // The WeChat identity is saved only after the server accepts it; other_state
                    // is set to 1 only in this path, never by password login.
                    SharedPreferences settings = mContext.getSharedPreferences("YouYi", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("openId", openId);
                    editor.putString("name", name);
                    editor.putInt("other_state", 1);
                    editor.commit();
                    loadDataGetInfo();
                } else {
                    AppToast.toastShortMessage(mContext,dataPackage.customMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext,
                        "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5f53\u524d\u7f51\u7edc\uff01");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void loadDataGetInfo() {
        // Sent with no parameters, so the reply is the profile of whichever account the preceding
        // login set up on the client.
        HttpUtil.get(NetRequestConstant.GETUSERINFO, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<User>> token = new TypeToken<MessageLogin<User>>(){};
                MessageLogin<User> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.state) {
                    // user is inherited; it is updated in memory and also written as JSON under
                    // the user key so it persists.
                    user = dataPackage.body;
                    SharedPreferences settings = mContext.getSharedPreferences("YouYi", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("user", GSONUtils.toJson(user));
                    editor.putInt("state", 1);
                    editor.putString("password", pwd);
                    editor.commit();
                    // commit writes the preferences synchronously, so the screen closes only after
                    // the profile and login state are stored.
                    finish();
                } else {
                    AppToast.toastShortMessage(mContext,dataPackage.customMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext,
                        "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5f53\u524d\u7f51\u7edc\uff01");
            }

            @Override
            public void onFinish() {
                // dialog is inherited; onFinish runs after both success and failure, so this
                // request always dismisses it, while the two login requests leave it alone.
                dialog.dismiss();
            }
        });
    }

    /**
     * 微信登陆
     */
    private void WXLogin() {
        // A new API object is created and registered with AppConstant.Wx_AppID on every tap,
        // replacing the static WXapi.
        WXapi = WXAPIFactory.createWXAPI(mContext, AppConstant.Wx_AppID, true);
        // 将该app注册到微信
        WXapi.registerApp(AppConstant.Wx_AppID);
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope requests profile access, not just the openid; the result comes
        // back through the broadcast WxReturn listens for, not through this method.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        WXapi.sendReq(req);
    }

    public static String mAppid;
    public static IWXAPI WXapi;
    /**
     * 请求openid地址和请求信息 注意格式化参数 根据APPID,SECRET,CODE
     */
    public static String GetCodeRequest = System.getProperty("youyi.wx", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    /**
     * 获取用户信息的地址 根据ACCESS_TOKEN和OPENID
     */
    public static String GetUserInfo = System.getProperty("youyi.wx", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    @Override
    public void onDestroy() {
        // receiver is null only if WxReturn never ran; unregistering before super.onDestroy stops
        // the anonymous receiver, which holds this activity, from outliving it.
        if(receiver != null){
            mContext.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
