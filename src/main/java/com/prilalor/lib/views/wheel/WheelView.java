/*
 * Draws a vertical list of adapter items around a centre line, with the current item in a darker
 * colour between two separator lines, and changes the current item from drags and flings. During a
 * move, scrollOffset collects finger travel, and every half item of travel steps currentItem by
 * one through setCurrentItem, which clamps the index and notifies listeners. On release the offset
 * returns to zero and a fling can jump several items. Item height follows the adapter's text size,
 * and the measured height fits visibleItems rows.
 */
package com.prilalor.lib.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.prilalor.lib.views.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示 adapter 的若干项，中间一项为当前项；上下拖动或快速滑动改变当前项，
 * 当前项每次改变都通知 OnWheelChangedListener
 */
public class WheelView extends View {

    private static final int COLOR_CURRENT = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#AAAAAA");
    private static final int COLOR_LINE = Color.parseColor("#DDDDDD");

    /**
     * Null until setViewAdapter is called. Without it, only the separator lines are drawn and
     * touches are ignored.
     */
    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem = 0;
    /**
     * Sets both the measured height and how many rows are drawn on each side: visibleItems / 2 +
     * 1. With 5, three rows are drawn above and three below, one more than fits, so partly
     * scrolled rows still show.
     */
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * 拖动中未满一项的偏移，正数表示向后面的项滚动
     */
    private float scrollOffset = 0;
    private float lastY;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Drops any partial drag offset left over from the previous data.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项（超出范围时取最近的一项）；当前项改变时通知监听
     */
    public void setCurrentItem(int index) {
        // An absent or empty adapter leaves currentItem unchanged.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Example: with 10 items, -3 becomes 0 and 12 becomes 9. Listeners are told only when the
        // clamped index differs from the current one.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private float getTextSizePx() {
        if (viewAdapter != null) {
            return viewAdapter.getTextSizePx();
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    }

    private int getItemHeight() {
        // Row height is 2.2 times the text size, and at least 1 px so the divisions by it never
        // see zero. For example, 18 sp at density 2 is 36 px, which gives rows of 79 px.
        return Math.max(1, (int) (getTextSizePx() * 2.2f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 rows of 79 px with no padding ask for 395 px, and resolveSize then fits that
        // to the parent's height spec.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (viewAdapter == null) {
            return;
        }
        textPaint.setTextSize(getTextSizePx());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= viewAdapter.getItemsCount()) {
                continue;
            }
            // Rows sit one item height apart from the centre and shift up by scrollOffset. The
            // text is moved by half its ascent plus descent so that its vertical middle sits on y.
            float y = centerY + i * itemHeight - scrollOffset;
            textPaint.setColor(i == 0 ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawText(viewAdapter.getItemText(index).toString(), centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return false;
        }
        // The tracker is created lazily for each gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive offset, which advances toward later items.
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                // 偏移超过半项时当前项前进/后退一项
                while (scrollOffset > itemHeight / 2f && currentItem < viewAdapter.getItemsCount() - 1) {
                    // Subtracting a whole row keeps the drawn text in place as the index advances.
                    // With rows of 79 px, an offset of 50 becomes -29 and currentItem grows by
                    // one.
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem > 0) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // At the first or last item the loops stop early, and this clamp keeps the offset
                // within half a row so the wheel cannot be dragged past its ends.
                scrollOffset = Math.max(-itemHeight / 2f, Math.min(scrollOffset, itemHeight / 2f));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = currentItem;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Velocity is in pixels per second; a positive value means the finger is
                    // moving down.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityY = velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // 快速滑动：按速度多滚若干项（约 0.3 秒的滑动距离）
                        target = currentItem + Math.round(-velocityY * 0.3f / itemHeight);
                    }
                }
                // Example: a velocity of -2000 px/s with 79 px rows gives round(600 / 79) = 8, so
                // the wheel jumps 8 items forward, and setCurrentItem clamps the target to the
                // item range. The leftover offset is dropped, so the wheel snaps into place
                // without animation.
                scrollOffset = 0;
                setCurrentItem(target);
                invalidate();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Always consumes the event while the adapter has items, so the down event is claimed and
        // the rest of the gesture arrives here.
        return true;
    }
}
