/*
 * Stand-in for the WeChat SDK API handle (com.tencent.mm.sdk.openapi.IWXAPI): no registry serves
 * the SDK. Made by WXAPIFactory; only the calls the app makes.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
