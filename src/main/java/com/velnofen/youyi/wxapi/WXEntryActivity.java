/*
 * Completes a WeChat sign-in: the WeChat SDK delivers its response to this activity, and a
 * successful SendAuth response carries a code. That code is exchanged over HTTP for an access
 * token and openid, and those fetch the user profile, whose raw JSON is broadcast. The second
 * request starts only from the first one's success callback. Every branch shown ends in finish(),
 * so the activity lives only for the exchange.
 */
package com.velnofen.youyi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.activity.LoginActivity;
import com.velnofen.youyi.app.AppConstant;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权回调：用 code 换取 access_token 和 openid，再取用户信息，
 * 以广播 com.velnofen.youyi.wxdl（extra "josn"）交给登录和绑定页面；收发两头都要本应用的签名级权限
 * com.velnofen.youyi.permission.WXDL（AndroidManifest.xml），别的应用收不到也发不进来
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstant.Wx_AppID, false);
        // handleIntent reads the intent WeChat started this activity with and calls back into this
        // handler; when it can't, there is nothing to wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // A non-zero errCode covers refusal and cancelling; a response of any other type is
        // dropped as well.
        if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
            getAccessToken(((SendAuth.Resp) resp).code);
        } else {
            // 用户拒绝或取消授权
            finish();
        }
    }

    /**
     * 用 code 换取 access_token 和 openid
     */
    private void getAccessToken(String code) {
        // Fills the APPID, SECRET and CODE placeholders of the URL template that LoginActivity
        // holds.
        String url = LoginActivity.GetCodeRequest.replace("APPID", AppConstant.Wx_AppID)
                .replace("SECRET", AppConstant.WX_APP_SECRET).replace("CODE", code);
        HttpUtil.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                try {
                    JSONObject json = new JSONObject(data);
                    // getString throws JSONException when a key is missing, as in an error reply
                    // without access_token. The catch then closes the activity without any
                    // broadcast.
                    getUserInfo(json.getString("access_token"), json.getString("openid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                AppToast.toastShortMessage(WXEntryActivity.this,
                        "网络连接失败，请检查当前网络！");
                finish();
            }
        });
    }

    /**
     * 获取用户信息并广播给登录页面
     */
    private void getUserInfo(String accessToken, String openid) {
        // Fills the ACCESS_TOKEN and OPENID placeholders with the values from the first reply.
        String url = LoginActivity.GetUserInfo.replace("ACCESS_TOKEN", accessToken).replace("OPENID", openid);
        HttpUtil.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // The body is sent unparsed; only receivers holding the permission named in the
                // second argument get it.
                Intent intent = new Intent("com.velnofen.youyi.wxdl");
                intent.putExtra("josn", data);
                sendBroadcast(intent, "com.velnofen.youyi.permission.WXDL");
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                AppToast.toastShortMessage(WXEntryActivity.this,
                        "网络连接失败，请检查当前网络！");
                finish();
            }
        });
    }
}
