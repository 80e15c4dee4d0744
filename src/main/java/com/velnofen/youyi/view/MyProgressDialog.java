package com.velnofen.youyi.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框：内容换成圆形进度条（见BaseActivity.initProgressDialog），进度显示在RoundProgressBar上
 */
public class MyProgressDialog extends ProgressDialog {

    private RoundProgressBar roundProgressBar;

    public MyProgressDialog(Context context) {
        super(context);
    }

    public void setRoundProgressBar(RoundProgressBar roundProgressBar) {
        this.roundProgressBar = roundProgressBar;
    }

    @Override
    public void setProgress(int value) {
        super.setProgress(value);
        if (roundProgressBar != null) {
            roundProgressBar.setProgress(value);
        }
    }
}
