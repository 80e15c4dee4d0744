/*
 * Stand-in for the WeChat SDK callback interface (com.tencent.mm.sdk.openapi): no registry serves
 * the SDK. IWXAPI.handleIntent hands WeChat's answer to onResp.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
