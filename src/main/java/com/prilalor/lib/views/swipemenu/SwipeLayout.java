/*
 * Lets a row slide its top child left to reveal the first child behind it. onInterceptTouchEvent
 * watches for a mostly horizontal move past the touch slop and then takes the gesture.
 * onTouchEvent moves the surface's translationX between minus the bottom view's width and zero,
 * and on release the row snaps open or closed. open and close set the translation but notify
 * listeners only when the state changes, and onLayout reapplies the translation for the current
 * state after each layout.
 */
package com.prilalor.lib.views.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可向左滑开的行：第一个子 View 是底层的菜单（如删除按钮，靠右放置），最后一个子 View 是表层内容。
 * 横向拖动表层把它向左移开，露出菜单；松手时超过菜单宽度一半则打开，否则关闭。
 */
public class SwipeLayout extends FrameLayout {

    private final List<SwipeListener> mSwipeListeners = new ArrayList<SwipeListener>();
    /**
     * System touch slop in pixels: how far a finger may move before it counts as a drag.
     */
    private final int mTouchSlop;
    private boolean mOpen = false;
    private float mDownX;
    private float mDownY;
    /**
     * Surface translation when the drag started, so a drag on an open row begins from minus the
     * drag distance.
     */
    private float mStartTranslation;
    /**
     * True from startDrag until release; while it is set, onLayout leaves the translation to the
     * finger.
     */
    private boolean mDragging = false;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface SwipeListener {
        /**
         * 开始拖开（其他行应关闭）
         */
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public View getSurfaceView() {
        // The surface is the last child because FrameLayout draws later children on top.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public View getBottomView() {
        // With only one child, that child is the surface and there is no bottom view, so dragging
        // is disabled.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    /**
     * The drag distance is the bottom view's laid-out width. It is 0 before layout or when there
     * is no bottom view.
     */
    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // 还没有布局时宽度为 0，布局后在 onLayout 中按打开状态重新放置
        surface.setTranslationX(-getDragDistance());
        // Listeners fire only on a real change, so the repeated open calls from the manager's
        // applyState on every bind report nothing again.
        if (!mOpen) {
            mOpen = true;
            for (SwipeListener l : mSwipeListeners) {
                l.onOpen(this);
            }
        }
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            // The translation is reset even when already closed, so a surface moved by an
            // unfinished drag returns to zero.
            surface.setTranslationX(0);
        }
        if (mOpen) {
            mOpen = false;
            for (SwipeListener l : mSwipeListeners) {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        // Skipped during a drag so that a relayout does not pull the surface away from the finger.
        if (surface != null && !mDragging) {
            surface.setTranslationX(mOpen ? -getDragDistance() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only decides whether to take the gesture from the children; returning true sends the
        // rest of the gesture to onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Takes over only when both layers exist and the move is past the slop and more
                // horizontal than vertical. With dx 20, dy 5 and slop 8 the drag starts; with dx
                // 20 and dy 30 the vertical move is left to the parent.
                if (getSurfaceView() != null && getBottomView() != null
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        // Resetting mDownX to the current point keeps the surface from jumping by the slop
        // distance already travelled. Asking the parent not to intercept keeps a list from
        // starting to scroll mid-swipe.
        mDownX = ev.getX();
        mStartTranslation = getSurfaceView().getTranslationX();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // onStartOpen fires only when starting from closed, so dragging an open row does not close
        // the others.
        if (!mOpen) {
            for (SwipeListener l : mSwipeListeners) {
                l.onStartOpen(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        // Without both layers the view behaves as a plain FrameLayout.
        if (surface == null || getBottomView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Returning true on down is what delivers the following move and up events when no
                // child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // Reached when no child took the down event, so interception never ran; only
                    // horizontal distance is checked here.
                    if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                        startDrag(ev);
                    } else {
                        return true;
                    }
                }
                // The new position is the start translation plus finger travel, clamped between
                // minus the drag distance and 0. With a 160 px menu and a closed row, moving 50 px
                // left gives -50, moving 200 px left gives -160, and moving right stays at 0.
                float t = mStartTranslation + ev.getX() - mDownX;
                surface.setTranslationX(Math.max(-getDragDistance(), Math.min(0, t)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without a drag changes nothing.
                if (mDragging) {
                    mDragging = false;
                    // Snaps by distance alone. With a 160 px menu, a surface at -90 opens, while
                    // one at -80 closes because 80 is not more than 80.
                    if (-surface.getTranslationX() > getDragDistance() / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
