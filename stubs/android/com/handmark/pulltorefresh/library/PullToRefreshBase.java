// Stand-in for the PullToRefresh library's PullToRefreshBase (not served by any registry); from this app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新的容器：上面一行提示（LoadingLayout），下面是可刷新的 View（getRefreshableView()）。
 * 可刷新 View 已在顶部时向下拖过一段距离再松手，或调用 pullDown()，即开始刷新并回调 OnRefreshListener.onRefresh；
 * setRefreshing() 由代码直接开始刷新；onRefreshComplete() 结束刷新。Mode.DISABLED 时不能下拉。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 允许的拉动方向。
     */
    public enum Mode {
        /**
         * Only these two modes exist in this stub, unlike the library, which also has
         * PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY.
         */
        DISABLED,
        PULL_FROM_START
    }

    /**
     * 刷新回调。
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 顶部的刷新提示：拉动/刷新时显示，附带“上次更新”标签。
     */
    public static class LoadingLayout extends TextView {

        private CharSequence mState = "";
        private CharSequence mLastUpdatedLabel;

        /**
         * In this stub the header is a plain centred TextView that is shown and hidden through
         * visibility, unlike the library's header, which has an arrow and a progress image and
         * slides in as the content scrolls.
         */
        public LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        void setState(CharSequence state) {
            mState = state;
            setText(mLastUpdatedLabel == null ? mState : mState + "\n" + mLastUpdatedLabel);
        }

        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdatedLabel = label;
            setState(mState);
        }
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;

    private final int mTouchSlop;
    private final int mPullDistance;
    private float mDownY;
    private boolean mPulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /**
     * 建立可刷新的 View。
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的 View 是否已滚到顶部（此时才能下拉）。
     */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final LoadingLayout getLoadingLayoutProxy() {
        return mHeader;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * 本次（或最近一次）刷新的方向。
     */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 用户把列表从顶部拉下并松手：Mode 允许且不在刷新中时开始刷新。
     */
    public final void pullDown() {
        if (mMode == Mode.PULL_FROM_START && !mRefreshing) {
            startRefresh();
        } else if (!mRefreshing) {
            mHeader.setVisibility(GONE);
        }
    }

    /**
     * 由代码开始刷新（不在刷新中时），同样回调 OnRefreshListener。
     */
    public final void setRefreshing() {
        if (!mRefreshing) {
            startRefresh();
        }
    }

    /**
     * 刷新结束，收起提示。
     */
    public final void onRefreshComplete() {
        // Hides the header at once in this stub, unlike the library, which scrolls it back out of
        // view.
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    private void startRefresh() {
        mRefreshing = true;
        mCurrentMode = Mode.PULL_FROM_START;
        mHeader.setState("正在刷新...");
        mHeader.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - mDownY > mTouchSlop && isReadyForPullStart()) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return super.onTouchEvent(event);
        }
        float distance = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the header text changes while dragging here; the content does not follow
                // the finger as it does in the library.
                mHeader.setState(distance > mPullDistance ? "松开刷新" : "下拉刷新");
                mHeader.setVisibility(VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                mPulling = false;
                if (distance > mPullDistance) {
                    pullDown();
                } else {
                    mHeader.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                mHeader.setVisibility(GONE);
                break;
            default:
                break;
        }
        return true;
    }
}
