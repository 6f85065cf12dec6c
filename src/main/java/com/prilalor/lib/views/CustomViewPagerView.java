/*
 * A ViewPager that ignores touch entirely. Both touch hooks return false, so pages change only
 * when code calls setCurrentItem.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager 不响应手势滑动，页面只随底部/顶部标签切换（setCurrentItem）
 */
public class CustomViewPagerView extends ViewPager {

    public CustomViewPagerView(Context context) {
        super(context);
    }

    public CustomViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent means the pager never claims a gesture, so
        // touches fall through to its children or its parent.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
