/*
 * Stand-in for the WeChat SDK request base class (com.tencent.mm.sdk): no registry serves the SDK.
 * The only request the app sends is SendAuth.Req.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
