/*
 * Stand-in for the WeChat SDK login request and answer (com.tencent.mm.sdk.modelmsg.SendAuth): no
 * registry serves the SDK. The app fills Req.scope and Req.state; the answer carries the
 * authorisation code and the request's state back.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
