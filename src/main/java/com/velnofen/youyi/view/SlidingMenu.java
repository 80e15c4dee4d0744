/*
 * Slides a side menu in from the left by scrolling horizontally between 0, where the menu is
 * shown, and the menu width, where it is hidden. onMeasure sizes the menu and content children
 * from the measured width, onLayout parks the scroll at the end that matches isOpen, and toggle
 * animates between the two ends with a ValueAnimator. Finger drags are ignored, so the view only
 * scrolls through code. onScrollChanged hides the menu whenever it is fully off screen.
 */
package com.velnofen.youyi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑菜单：唯一的子控件是横向LinearLayout，里面第一个是菜单，第二个是内容。
 * 菜单宽度为屏幕宽度减去右边露出的一截内容，内容占满屏幕；只通过toggle()打开/关闭，
 * 不拦截手指滑动（内容里的ViewPager照常左右滑）。
 */
public class SlidingMenu extends HorizontalScrollView {

    /** 菜单打开时内容露出的宽度（dp） */
    private static final int MENU_RIGHT_PADDING_DP = 80;
    private static final long SCROLL_DURATION = 250;

    /**
     * Pixel width of the content strip left visible beside an open menu; fixed at construction
     * from the screen density.
     */
    private final int menuRightPadding;
    private int menuWidth;
    private boolean isOpen;
    /**
     * Holds at most one running scroll animation; toggle cancels the previous one before starting
     * a new one.
     */
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the dp constant to pixels, rounding to nearest: at density 3.0 this is 80 * 3 +
        // 0.5 = 240 px.
        menuRightPadding = (int) (MENU_RIGHT_PADDING_DP * getResources().getDisplayMetrics().density + 0.5f);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0 && getChildCount() > 0) {
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            if (wrapper.getChildCount() >= 2) {
                // The menu leaves the padding of content visible, so width 1080 with padding 240
                // gives 840; it is clamped at 0 for very narrow widths. Both child widths are
                // written into their layout params before super.onMeasure, so the wrapper measures
                // with them.
                menuWidth = Math.max(0, width - menuRightPadding);
                wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
                wrapper.getChildAt(1).getLayoutParams().width = width;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only when the bounds change, so an animation in progress is not interrupted by
        // ordinary relayouts.
        if (changed) {
            // 初始（及尺寸变化后）直接停在当前状态：关闭时把菜单藏到左边
            scrollTo(isOpen ? 0 : menuWidth, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 菜单完全收起时设为不可见，滑出来时再显示
        if (menuWidth > 0 && getChildCount() > 0) {
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            if (wrapper.getChildCount() >= 2) {
                // menuWidth is the closed scroll position set by onLayout and toggle, so the menu
                // is hidden exactly when fully scrolled away.
                wrapper.getChildAt(0).setVisibility(l >= menuWidth ? INVISIBLE : VISIBLE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent means the scroll view never starts a drag, so
        // touches reach the children instead.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 打开/关闭菜单
     */
    public void toggle() {
        // The flag flips first, so calling again during an animation reverses direction, and the
        // cancelled animation's current scrollX becomes the new start.
        isOpen = !isOpen;
        if (animator != null) {
            animator.cancel();
        }
        // 用属性动画滚动（不依赖绘制时的computeScroll）
        animator = ValueAnimator.ofInt(getScrollX(), isOpen ? 0 : menuWidth);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
