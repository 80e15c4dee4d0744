/*
 * A ListView with a pull-down refresh header and a load-more footer, both built in code and added
 * around the caller's adapter. onTouchEvent turns vertical finger movement into header height or
 * footer bottom margin, switching to a ready state past a threshold. On release it starts a
 * refresh or load, notifies the IXListViewListener with the stored id, and animates the header or
 * margin back. Loading ends when the adapter's data observer fires or when a Runnable posted three
 * seconds after the latest start runs; both paths call stopRefresh and stopLoadMore. Scrolling the
 * footer into view while the list is moving also starts a load.
 */
package com.velnofen.youyi.view.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉（或滚到底部、点底部）加载更多的ListView，头部和底部都在代码里生成。
 * <p>
 * 调用方不会通知加载结束：适配器数据一变（notifyDataSetChanged）就收起刷新头、底部恢复“查看更多”；
 * 请求没有带回数据时，过一段时间也会恢复，避免一直显示“正在加载”。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    /** 手指移动距离与头部/底部拉伸距离之比 */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;
    /** 上拉超过这个距离(dp)松手就加载更多 */
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;
    /** 没等到数据变化时，多久后恢复刷新头和底部 */
    private static final long STATE_TIMEOUT = 3000;

    /**
     * Display states shared by header and footer: NORMAL shows the pull hint, READY the release
     * hint once past the threshold, and LOADING the progress bar.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Chooses what animateBack drives: the header height or the footer's bottom margin.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private OnScrollListener mScrollListener;
    private IXListViewListener mListener;
    /**
     * Passed back unchanged to onRefresh and onLoadMore, so one listener can tell several lists
     * apart.
     */
    private int mListenerId;

    /**
     * One animator is shared by the header and the footer; starting another animation or touching
     * down cancels the one running.
     */
    private ValueAnimator mAnimator;
    /**
     * Last raw Y of the finger; -1 means no gesture is being tracked.
     */
    private float mLastY = -1;
    /**
     * Kept from onScrollStateChanged so that onScroll can skip calls made while the list is idle.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    // 头部
    private LinearLayout mHeaderContainer;
    private LinearLayout mHeaderContent;
    private TextView mHeaderArrow;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Full height of the header content, 60 dp. Pulling past it arms the refresh, and a running
     * refresh rests at this height.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from the release that starts a refresh until stopRefresh runs; it blocks a second
     * refresh and keeps the header showing the loading state.
     */
    private boolean mPullRefreshing;

    // 底部
    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private ProgressBar mFooterProgress;
    private TextView mFooterHint;
    /**
     * Footer bottom margin, in px, beyond which a release loads more.
     */
    private int mPullLoadDelta;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Ensures the footer view is added to the list only once, however many times setAdapter is
     * called.
     */
    private boolean mFooterAdded;

    private ListAdapter mAdapter;

    /** 数据变了说明这次刷新/加载已经有结果 */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            stopRefresh();
            stopLoadMore();
        }

        @Override
        public void onInvalidated() {
            // Invalidation ends the states the same way a change does.
            stopRefresh();
            stopLoadMore();
        }
    };

    /**
     * Fallback that ends a refresh or load if no data change arrives within STATE_TIMEOUT; both
     * stop methods do nothing once their flag is already clear.
     */
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            stopRefresh();
            stopLoadMore();
        }
    };

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The list listens to its own scroll events; the setOnScrollListener override keeps
        // callers from replacing this listener.
        super.setOnScrollListener(this);
        mHeaderHeight = dp(60);
        mPullLoadDelta = dp(PULL_LOAD_MORE_DELTA_DP);

        // 头部：外层高度随下拉变化，内容固定高度贴底
        LinearLayout headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        // The container starts at height 0 and invisible, so the header takes no space until
        // pulled. Its content is a fixed-height row pinned to the bottom, so it is revealed from
        // the bottom up as the container grows.
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        headerView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mHeaderContainer.setVisibility(View.INVISIBLE);

        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.HORIZONTAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderContainer.addView(mHeaderContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));

        mHeaderArrow = new TextView(context);
        mHeaderArrow.setTextColor(Color.parseColor("#999999"));
        mHeaderArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mHeaderArrow.setText("↓");
        mHeaderContent.addView(mHeaderArrow);

        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderContent.addView(mHeaderProgress);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(dp(12), 0, 0, 0);
        mHeaderHint = new TextView(context);
        mHeaderHint.setTextColor(Color.parseColor("#555555"));
        mHeaderHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderHint.setText("下拉刷新");
        texts.addView(mHeaderHint);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(Color.parseColor("#999999"));
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(mHeaderTime);
        mHeaderContent.addView(texts);

        // Added with no data and as not selectable.
        addHeaderView(headerView, null, false);
        setHeaderDividersEnabled(false);

        // 底部：内容的下边距随上拉变化
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterContent.setPadding(0, dp(14), 0, dp(14));
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterProgress.setVisibility(View.GONE);
        mFooterContent.addView(mFooterProgress);
        mFooterHint = new TextView(context);
        mFooterHint.setTextColor(Color.parseColor("#999999"));
        mFooterHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterHint.setPadding(dp(8), 0, 0, 0);
        mFooterHint.setText("查看更多");
        mFooterContent.addView(mFooterHint);
        // Tapping the footer loads more when loading is enabled and not already running.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnablePullLoad && !mPullLoading) {
                    startLoadMore();
                }
            }
        });
        // 默认不显示，setPullLoadEnable(true)后才出现
        mFooterContent.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，放在设置适配器之前
        if (!mFooterAdded) {
            mFooterAdded = true;
            // Added before super.setAdapter, so the list wraps the adapter together with the
            // header and footer.
            addFooterView(mFooterView, null, false);
        }
        if (mAdapter != null) {
            // Detaching from the previous adapter stops its changes from ending this list's
            // loading states.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // 自己要监听滚动，调用方的监听另外保存并转发
        mScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Disabling only hides the header content, so the header stays in the list, and
        // onTouchEvent stops growing it.
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Enabling clears any pending load and resets the hint to its normal text.
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
            mFooterContent.setVisibility(View.VISIBLE);
        } else {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    /**
     * 把头部的“最后更新”时间设为现在
     */
    public void setRefreshTime() {
        mHeaderTime.setText("最后更新：" + timeFormat.format(new Date()));
    }

    public void setXListViewListener(IXListViewListener l, int id) {
        mListener = l;
        mListenerId = id;
    }

    /**
     * 显示“正在加载”并让监听加载下一页
     */
    public void startLoadMore() {
        // The flag is set before the listener runs, so a data change made synchronously inside
        // onLoadMore can end the load immediately.
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        // Restarts the three-second fallback.
        scheduleTimeout();
        if (mListener != null) {
            mListener.onLoadMore(mListenerId);
        }
    }

    private void stopRefresh() {
        // Acts only while refreshing, so repeated data changes or a late timeout have no further
        // effect.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            // With the flag already false, this collapses the header to 0.
            resetHeaderHeight();
        }
    }

    private void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    private void scheduleTimeout() {
        // Removing the pending post first means only the latest start counts, and a refresh
        // followed by a load share one timeout.
        removeCallbacks(mTimeout);
        postDelayed(mTimeout, STATE_TIMEOUT);
    }

    private void setHeaderState(int state) {
        // The arrow and the spinner swap places; the spinner shows only while loading.
        mHeaderArrow.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_READY:
                mHeaderArrow.setText("↑");
                mHeaderHint.setText("松开刷新");
                break;
            case STATE_LOADING:
                mHeaderHint.setText("正在刷新...");
                break;
            default:
                mHeaderArrow.setText("↓");
                mHeaderHint.setText("下拉刷新");
                break;
        }
    }

    private void setFooterState(int state) {
        mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_READY:
                mFooterHint.setText("松开载入更多");
                break;
            case STATE_LOADING:
                mFooterHint.setText("正在加载...");
                break;
            default:
                mFooterHint.setText("查看更多");
                break;
        }
    }

    private int getHeaderVisibleHeight() {
        // The container's layout height is the visible height of the header.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        // Negative heights clamp to 0, so pushing up past closed simply hides the header.
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
        // 收起时整个头部不可见
        mHeaderContainer.setVisibility(lp.height > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        // Clamped at 0; the margin is how far the footer has been pulled up.
        lp.bottomMargin = Math.max(0, margin);
        mFooterContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // delta arrives already divided by OFFSET_RADIO and is truncated to whole pixels.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!mPullRefreshing) {
            // The refresh is armed once the header is taller than its content, above 120 px at
            // density 2. While a refresh runs, the loading state is left alone.
            setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
        }
        // 让列表停在顶部、头部完整露出（不用setSelection(0)：非触摸模式下它会跳过不可选的头部）
        setSelectionFromTop(getHeaderViewsCount(), getHeaderVisibleHeight() + getDividerHeight());
    }

    /** 收回头部：正在刷新时停在完整高度，否则收起 */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // Nothing happens when the header is already closed, or when a refresh runs and the header
        // is no taller than its content.
        if (height == 0 || (mPullRefreshing && height <= mHeaderHeight)) {
            return;
        }
        // Released at 150 px with 120 px content while refreshing, the header animates to 120;
        // otherwise it animates to 0.
        int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
        animateBack(SCROLL_BACK_HEADER, height, finalHeight);
    }

    private void updateFooterHeight(float delta) {
        int margin = getFooterBottomMargin() + (int) delta;
        // The threshold is checked against the new, unclamped margin before it is stored.
        if (!mPullLoading) {
            setFooterState(margin > mPullLoadDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            animateBack(SCROLL_BACK_FOOTER, margin, 0);
        }
    }

    /** 用属性动画把头部高度或底部边距收回到目标值 */
    private void animateBack(final int which, int from, int to) {
        // Cancelling leaves the previous target at whatever value it had reached.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (which == SCROLL_BACK_HEADER) {
                    setHeaderVisibleHeight(value);
                } else {
                    setFooterBottomMargin(value);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sets a starting point when none is tracked, so a move is never measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                // 手指按下时停住正在收回的动画
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header branch runs at the top when the header is already showing or the
                // finger moves down; movement is divided by 1.8, so a 90 px move changes the
                // height by 50 px. The footer branch runs when the last row is visible and the
                // footer is already pulled or the finger moves up; the sign is flipped so that
                // pulling up grows the margin.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部往下拉
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部往上拉
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Every other action, including up and cancel, ends the gesture.
                mLastY = -1;
                if (getHeaderVisibleHeight() > 0) {
                    // A release past the content height starts one refresh. A release during a
                    // running refresh only animates the header back to full height.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && getHeaderVisibleHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        scheduleTimeout();
                        if (mListener != null) {
                            mListener.onRefresh(mListenerId);
                        }
                    }
                    resetHeaderHeight();
                }
                // The footer follows the same pattern: a release past the load threshold starts
                // loading, then the margin animates back to 0.
                if (getFooterBottomMargin() > 0) {
                    if (mEnablePullLoad && !mPullLoading
                            && getFooterBottomMargin() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event is always passed on to ListView as well, so ordinary scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored for the auto-load check in onScroll before the event is forwarded.
        mScrollState = scrollState;
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 用户滚动到底部（底部露出来）时自动加载下一页
        if (mEnablePullLoad && !mPullLoading && mScrollState != SCROLL_STATE_IDLE
                && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            // Loads when loading is enabled and not running, the list is moving, the last row is
            // visible, and there is at least one real item besides the header and footer. With 1
            // header, 10 items and 1 footer the total is 12; first 5 plus 7 visible reaches 12,
            // which triggers a load.
            startLoadMore();
        }
        // The caller's listener still receives every call, after the auto-load check.
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
