/*
 * Stand-in for the WeChat Pay pay screen (com.velnofen.youyi.activity.PayActivity): the billing SDK
 * is not available from any registry and there is no billing service here. It is the Alipay
 * stand-in (alipay.PayDemoActivity) under WeChat Pay's name: it shows the order and closes unpaid.
 */
package com.velnofen.youyi.activity;

import com.velnofen.youyi.alipay.PayDemoActivity;

public class PayActivity extends PayDemoActivity {

    @Override
    protected String payName() {
        return "微信支付";
    }
}
