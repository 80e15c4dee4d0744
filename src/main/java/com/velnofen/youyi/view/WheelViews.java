/*
 * A vertical wheel picker built on ScrollView. setItems pads the list with blank rows, fills a
 * column of TextViews, and sizes the view to show exactly offset*2+1 rows. Scrolling recolours the
 * row under the centre. After the finger lifts, a Runnable polls scrollY every 50 ms until it
 * stops changing, then snap rounds to the nearest row, smooth-scrolls onto it and reports the
 * choice. All row arithmetic assumes every row has the height measured from the first one, and the
 * centre row is marked by two lines drawn over the content.
 */
package com.velnofen.youyi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的一列文字，停下后吸附到中间一项并回调。
 * 上下各留offset个空行，所以可见行数是offset*2+1，回调的selectedIndex包含这offset
 * （offset为1时第一项的序号是1）。
 */
public class WheelViews extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#23afff");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    /** 判断滚动是否停下的检查间隔 */
    private static final int CHECK_DELAY = 50;

    /**
     * The scroll view's only child; it holds one TextView per entry of items, in the same order.
     */
    private final LinearLayout views;
    private final Paint linePaint = new Paint();
    /** 带上下空行的完整列表 */
    private final List<String> items = new ArrayList<String>();
    private int offset = 1;
    /**
     * Height of one row in px, measured from the first row. It stays 0 until setItems creates
     * rows, and each method that divides by it or draws with it checks for 0 first.
     */
    private int itemHeight;
    /**
     * The scrollY seen at the previous poll; scrollerTask compares against it to tell whether
     * scrolling has stopped.
     */
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Runs repeatedly until two polls 50 ms apart see the same scrollY, then snaps once.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                // 还在滚动，稍后再看
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            snap();
        }
    };

    public WheelViews(Context context) {
        this(context, null);
    }

    public WheelViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linePaint.setColor(COLOR_SELECTED);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * 上下留出的空行数，需在setItems之前调用
     */
    public void setOffset(int offset) {
        // Negative values are treated as 0.
        this.offset = Math.max(0, offset);
    }

    public void setItems(List<String> list) {
        // With offset 1 and the list [A, B, C], items becomes ["", A, B, C, ""] and five rows are
        // created.
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }

        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        View first = views.getChildAt(0);
        if (first != null) {
            // The first row is measured once with unspecified specs, because layout has not
            // happened yet.
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = first.getMeasuredHeight();
        }
        // 高度正好显示offset*2+1行
        ViewGroup.LayoutParams lp = getLayoutParams();
        // With offset 1 and itemHeight 120, the view is 360 px tall.
        int height = itemHeight * (offset * 2 + 1);
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            lp.height = height;
            setLayoutParams(lp);
        }
        // Returns to the top, where the first real entry sits in the centre row, and highlights
        // that row.
        scrollTo(0, 0);
        refreshItemColors(0);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemColors(t);
    }

    /** 中间那一行高亮 */
    private void refreshItemColors(int scrollY) {
        if (itemHeight == 0) {
            return;
        }
        // Rounds scrollY to whole rows and adds offset: with 100 px rows, scrollY 240 gives
        // round(2.4) + 1 = 3, the fourth row.
        int center = Math.round((float) scrollY / itemHeight) + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            tv.setTextColor(i == center ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On lift or cancel, polling starts. Removing any earlier post first keeps a single poll
        // chain alive while a fling may still be moving.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // 慢一点，便于停在想要的项上
        super.fling(velocityY / 3);
    }

    /** 停下后吸附到最近的一项并回调 */
    private void snap() {
        // Needs at least one real entry, since blank rows alone leave nothing to select.
        if (itemHeight == 0 || items.size() <= offset * 2) {
            return;
        }
        // With 100 px rows, scrollY 240 rounds to index 2, so the target scroll position is 200.
        int index = Math.round((float) getScrollY() / itemHeight);
        // The last valid scroll index belongs to the last real entry: 3 real entries with offset 1
        // give 5 - 2 - 1 = 2.
        int last = items.size() - offset * 2 - 1;
        index = Math.max(0, Math.min(index, last));
        int target = index * itemHeight;
        if (target != getScrollY()) {
            smoothScrollTo(0, target);
        }
        // The reported index counts the leading blanks and indexes items: scroll index 2 with
        // offset 1 reports 3, which is C in ["", A, B, C, ""].
        int selectedIndex = index + offset;
        if (onWheelViewListener != null) {
            // Reported at once, even while smoothScrollTo is still moving toward the target.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (itemHeight == 0) {
            return;
        }
        // 选中行的上下两条线，不随内容滚动
        float top = getScrollY() + itemHeight * offset;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }
}
