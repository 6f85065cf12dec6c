/*
 * Watches the decor view's global layouts and compares each visible-frame height with the last
 * accepted height. The first layout only records a baseline. After that, a drop of more than 200px
 * fires keyBoardShow and a rise of more than 200px fires keyBoardHide, each with the size of the
 * change, and the baseline moves to the new height. Instances are made only through setListener.
 */
package com.prilalor.lib.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * SoftKeyBoardListener
 * <p/>
 * 监听软键盘的弹出与收起：根视图可见区域的高度变小超过 200px 视为弹出，恢复视为收起，
 * 回调的 height 为键盘高度（可见区域高度的变化量）。
 */
public class SoftKeyBoardListener {

    // 根视图
    private View rootView;
    // 记录根视图可见区域的高度
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    /**
     * The observer callback refers to this instance, so the instance stays alive as long as the
     * decor view's observer holds the listener.
     */
    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getWindowVisibleDisplayFrame gives the part of the window not covered by system
                // UI such as the soft keyboard.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // 0 means no layout has been seen yet. The first height becomes the baseline
                // without firing any callback.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // When the height has not changed, both the baseline and the listener are left
                // alone.
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // 可见高度变小，软键盘弹出
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // Example: the baseline is 1920 and the new height is 1100, a difference of
                    // 820 > 200, so keyBoardShow(820) is called. Changes of 200px or less are
                    // ignored and do not move the baseline. For instance, two drops of 150 and 100
                    // are both measured from the old baseline, and the second one (250 in total)
                    // fires.
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // Stores the keyboard-open height as the new baseline, so the later hide is
                    // measured from it.
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // 可见高度变大，软键盘收起
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    // Example: from 1100 back to 1920 calls keyBoardHide(820), and the baseline
                    // returns to 1920.
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * The only way to create a listener. The instance is not returned, so it cannot be detached
     * through this class.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }
}
