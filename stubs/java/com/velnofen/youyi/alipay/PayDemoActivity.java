/*
 * Stand-in for the Alipay pay screen (com.velnofen.youyi.alipay.PayDemoActivity): the billing SDK
 * is not available from any registry and there is no billing service here. It shows the order
 * VideoDetailActivity passes (extras order_sn, goods_name, order_fee as a double, pay_return) and a
 * "支付" button; pressing it says payment is not available and closes the screen unpaid
 * (RESULT_CANCELED, as does Back). Nothing here can answer paid: the caller reloads the course
 * detail when it is back in front, and the server still reports the course as not bought.
 */
package com.velnofen.youyi.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PayDemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        String orderSn = getIntent().getStringExtra("order_sn");
        String goodsName = getIntent().getStringExtra("goods_name");
        double orderFee = getIntent().getDoubleExtra("order_fee", 0);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(line(payName(), 20));
        layout.addView(line("订单号：" + (orderSn != null ? orderSn : ""), 16));
        layout.addView(line("商品：" + (goodsName != null ? goodsName : ""), 16));
        layout.addView(line("金额：" + String.format("%.2f", orderFee) + " 元", 16));
        Button pay = new Button(this);
        pay.setText("支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PayDemoActivity.this, "支付服务不可用，订单未支付", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(pay);
        setContentView(layout);
    }

    /** 支付方式的名字（微信支付的替身 activity.PayActivity 换成自己的） */
    protected String payName() {
        return "支付宝支付";
    }

    private TextView line(String text, int sp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setPadding(0, 0, 0, (int) (8 * getResources().getDisplayMetrics().density));
        return view;
    }
}
