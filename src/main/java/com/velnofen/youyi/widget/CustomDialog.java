/*
 * Builds a loading dialog whose whole content is a ProgressBar centred in a LinearLayout; touches
 * outside it don't dismiss it, so it stays until dismissed in code.
 */
package com.velnofen.youyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 加载中对话框：请求开始时 show，结束时 dismiss，内容是一个转动的进度圈
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
