package com.velnofen.youyi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 从底部弹出的选图菜单：拍照 / 从相册中选择 / 取消。
 * 构造时即在parent所在窗口底部显示；点了拍照或相册后先关闭，再执行调用方给的监听。
 */
public class PhotoPopupWindows extends PopupWindow {

    private View.OnClickListener cameraOnclick;
    private View.OnClickListener chooseOnclick;

    public PhotoPopupWindows(Context mContext, View parent) {
        super(mContext);

        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#f0f0f0"));

        TextView camera = createButton(mContext, "拍照");
        TextView choose = createButton(mContext, "从相册中选择");
        TextView cancel = createButton(mContext, "取消");

        content.addView(camera, buttonParams(0));
        content.addView(choose, buttonParams(1));
        content.addView(cancel, buttonParams(dp(mContext, 8)));

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cameraOnclick != null) {
                    cameraOnclick.onClick(v);
                }
            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (chooseOnclick != null) {
                    chooseOnclick.onClick(v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** “拍照”被点击时执行 */
    public void setCameraOnclick(View.OnClickListener listener) {
        cameraOnclick = listener;
    }

    /** “从相册中选择”被点击时执行 */
    public void setChooseOnclick(View.OnClickListener listener) {
        chooseOnclick = listener;
    }

    private static TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#555555"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 14);
        button.setPadding(0, padding, 0, padding);
        return button;
    }

    private static LinearLayout.LayoutParams buttonParams(int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        return lp;
    }

    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
