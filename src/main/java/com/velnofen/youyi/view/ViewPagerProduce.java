/*
 * Drives a carousel. It gives the ViewPager an adapter built from the data, advances one page per
 * interval on the main thread, and colours a row of dots to match the selected page.
 * Auto-scrolling is a single Runnable posted on a Handler. schedule cancels any pending post
 * before reposting; user drags and window detachment cancel it, and going idle or re-attaching
 * reschedules it. Once stop is called, the stopped flag blocks every later reschedule, so the same
 * instance cannot be restarted.
 */
package com.velnofen.youyi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.velnofen.youyi.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图控制器：用数据列表生成ViewPager的页面，定时自动翻页，并同步下方的圆点
 *
 * @param <T> 每一页对应的数据类型
 */
public class ViewPagerProduce<T> {

    private final ViewPager viewPager;
    private final LinearLayout pointGroup;
    private final int count;
    private final long interval;
    private final List<View> points = new ArrayList<View>();
    /**
     * Bound to the main looper, so page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;

    /** 轮播图离开窗口时暂停，回到窗口时继续，页面关闭后不再空转 */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            schedule();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            handler.removeCallbacks(autoScroll);
        }
    };

    /** 到时间翻到下一页 */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // While detached it neither advances nor reposts; the attach listener posts it again
            // on re-attachment.
            if (stopped || !viewPager.isAttachedToWindow()) {
                return;
            }
            // Always moves to the next position. The dots use the position modulo count, so the
            // page index keeps growing here rather than wrapping.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            // Reposts itself, so the cycle continues until it is stopped, detached, or cancelled
            // by a drag.
            handler.postDelayed(this, interval);
        }
    };

    /**
     * @param viewPager  显示轮播的ViewPager
     * @param pointGroup 放圆点的容器，可为null
     * @param context    上下文
     * @param data       每页的数据
     * @param seconds    自动翻页的间隔（秒）
     * @param child      由数据生成页面
     */
    public ViewPagerProduce(ViewPager viewPager, LinearLayout pointGroup, Context context,
                            List<T> data, int seconds, ViewPagerAdapter.ViewPagerChild<T> child) {
        this.viewPager = viewPager;
        this.pointGroup = pointGroup;
        // Null data counts as empty.
        this.count = data == null ? 0 : data.size();
        // Waits at least one second: seconds of 0 or less give 1000 ms, and 5 gives 5000 ms.
        // Multiplying by a long literal keeps the product in long arithmetic.
        this.interval = Math.max(1, seconds) * 1000L;

        // The dots are rebuilt before the count check, so an empty or single-page carousel also
        // clears dots left in the group.
        initPoints(context);
        if (count == 0) {
            // 没有数据时不放页面
            viewPager.setAdapter(null);
            return;
        }
        viewPager.setAdapter(new ViewPagerAdapter<T>(data, context, child));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps any page index onto a dot: with 3 items, page 7 selects dot 1.
                selectPoint(position % count);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 用户拖动时暂停，松手后重新计时
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(autoScroll);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    schedule();
                }
            }
        });
        // Registered only when there is data; stop removes it again.
        viewPager.addOnAttachStateChangeListener(attachListener);
        selectPoint(0);
        schedule();
    }

    /**
     * 停止自动翻页（换新的控制器或页面销毁时调用）
     */
    public void stop() {
        stopped = true;
        handler.removeCallbacks(autoScroll);
        viewPager.removeOnAttachStateChangeListener(attachListener);
    }

    private void schedule() {
        handler.removeCallbacks(autoScroll);
        // A single page never auto-scrolls.
        if (!stopped && count > 1) {
            handler.postDelayed(autoScroll, interval);
        }
    }

    private void initPoints(Context context) {
        if (pointGroup == null) {
            return;
        }
        pointGroup.removeAllViews();
        // One page or none gets no dots, which leaves points empty so selectPoint does nothing.
        if (count < 2) {
            return;
        }
        int size = dp(context, 6);
        int margin = dp(context, 3);
        for (int i = 0; i < count; i++) {
            View point = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            pointGroup.addView(point, lp);
            points.add(point);
        }
    }

    private void selectPoint(int index) {
        // Builds fresh oval drawables on every call: white for the selected dot and translucent
        // white for the others.
        for (int i = 0; i < points.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : Color.parseColor("#80ffffff"));
            points.get(i).setBackground(dot);
        }
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
