/*
 * Stand-in for the PullToRefresh library's base view (com.handmark.pulltorefresh.library): no
 * registry serves the library. A vertical LinearLayout holding the refreshable view; children
 * declared inside it in a layout go into the refreshable view. When the user drags past the start
 * or the end of the content (as the Mode says) and lets go far enough, the listener's onRefresh is
 * called once, until the app calls onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** Pull down at the top of the content (the default). */
        PULL_FROM_START,
        /** Pull up at the bottom of the content. */
        PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    private final float mRefreshDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing = false;
    private boolean mBeingDragged = false;
    private float mInitialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
        mRefreshableView = createRefreshableView(context);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the view that scrolls the content; called from the constructor. */
    protected abstract T createRefreshableView(Context context);

    /** True when the content is scrolled to its start, so a pull down can begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content is scrolled to its end, so a pull up can begin. */
    protected abstract boolean isReadyForPullEnd();

    protected final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Children from the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Ends the refresh started by a pull; the next pull can start another. */
    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPullStart(ev.getY());
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    /** A pull starts when the finger moves past the touch slop in the Mode's direction at that edge. */
    private void checkPullStart(float y) {
        float dy = y - mInitialY;
        if (!mBeingDragged && !mRefreshing
                && (mMode == Mode.PULL_FROM_START && dy > mTouchSlop && isReadyForPullStart()
                || mMode == Mode.PULL_FROM_END && -dy > mTouchSlop && isReadyForPullEnd())) {
            mBeingDragged = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only reached when no child took the touch, e.g. below short content.
                mInitialY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkPullStart(ev.getY());
                if (mBeingDragged) {
                    // The content follows the finger at half speed, only in the pull direction.
                    float dy = ev.getY() - mInitialY;
                    mRefreshableView.setTranslationY(mMode == Mode.PULL_FROM_START ? Math.max(0, dy) / 2
                            : Math.min(0, dy) / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    mRefreshableView.setTranslationY(0);
                    float pulled = mMode == Mode.PULL_FROM_START ? ev.getY() - mInitialY : mInitialY - ev.getY();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mRefreshDistance
                            && mOnRefreshListener != null) {
                        mRefreshing = true;
                        mOnRefreshListener.onRefresh(this);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
