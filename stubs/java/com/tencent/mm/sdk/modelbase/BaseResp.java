/*
 * Stand-in for the WeChat SDK answer base class (com.tencent.mm.sdk): no registry serves the SDK.
 * errCode is 0 when the user agreed.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
