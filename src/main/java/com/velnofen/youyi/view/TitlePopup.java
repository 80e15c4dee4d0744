/*
 * Builds a horizontal popup of text buttons inside a rounded dark LinearLayout, with one button
 * per addAction call and thin dividers between them. Each button remembers its index in mActions,
 * dismisses the popup when clicked, and reports its action and index to the registered listener.
 * show measures the row at its natural size and places the popup to the left of the anchor,
 * centred vertically. When the popup would run past the left screen edge, it drops down below the
 * anchor instead.
 */
package com.velnofen.youyi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向的小弹出菜单（评论/删除等），显示在锚点控件的左侧；
 * 第i个菜单项就是第i个addAction加入的项，点击后回调并关闭
 */
public class TitlePopup extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mContent;
    /**
     * Actions in insertion order. The position given to the listener indexes this list, not
     * mContent, where dividers interleave so that action i sits at child 2i.
     */
    private final List<ActionItem> mActions = new ArrayList<ActionItem>();
    private OnItemOnClickListener mItemOnClickListener;

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    /**
     * @param type 调用方的菜单种类（0只有评论，否则带删除）；菜单的内容和宽度完全由addAction加入的项决定
     */
    public TitlePopup(Context context, int width, int height, int type) {
        super(context);
        mContext = context;

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        mContent.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#e6333333"));
        bg.setCornerRadius(dp(4));
        mContent.setBackground(bg);

        setContentView(mContent);
        // The popup's size comes from the constructor arguments; show positions the popup from the
        // measured content size instead.
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 有背景点外面才会关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addAction(ActionItem action) {
        if (action == null) {
            return;
        }
        // The index is captured before the add, so the first action gets 0, and the click listener
        // uses it to look the action up again.
        final int position = mActions.size();
        mActions.add(action);

        // A divider 1 px wide and 20 dp tall precedes every action except the first.
        if (position > 0) {
            View divider = new View(mContext);
            divider.setBackgroundColor(Color.parseColor("#66ffffff"));
            mContent.addView(divider, new LinearLayout.LayoutParams(1, dp(20)));
        }
        TextView item = new TextView(mContext);
        item.setText(action.mTitle);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setGravity(Gravity.CENTER);
        item.setPadding(dp(16), dp(8), dp(16), dp(8));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so anything the listener opens
                // appears after this popup is gone.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActions.get(position), position);
                }
            }
        });
        mContent.addView(item, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    /**
     * 显示在锚点左侧、与锚点垂直居中；左边放不下时显示在锚点下方
     */
    public void show(View anchor) {
        // Nothing is shown until at least one action has been added.
        if (mActions.isEmpty()) {
            return;
        }
        // UNSPECIFIED specs measure the row at its natural size, independent of the popup's own
        // width and height.
        mContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = mContent.getMeasuredWidth();
        int popupHeight = mContent.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup's right edge sits 8 dp left of the anchor. At density 2, an anchor at x 600
        // with a 400 px popup gives 600 - 400 - 16 = 184, which is on screen; a negative result
        // selects the drop-down instead.
        int x = location[0] - popupWidth - dp(8);
        // Centres the popup vertically on the anchor: an anchor 100 px tall and a popup 80 px tall
        // put the popup's top 10 px below the anchor's top.
        int y = location[1] + (anchor.getHeight() - popupHeight) / 2;
        if (x >= 0) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } else {
            showAsDropDown(anchor);
        }
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
