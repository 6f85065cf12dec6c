/*
 * A ListView whose constructors all turn off overscroll, so the list shows no edge glow or bounce.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView
 * 关闭滑动过度效果
 */

public class VCustomListView extends ListView {

    public VCustomListView(Context context) {
        super(context);
        setOverScrollMode();
    }

    public VCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode();
    }

    public VCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode();
    }

    /**
     * 设置滑动过度模式   OVER_SCROLL_NEVER
     */
    private void setOverScrollMode() {
        // setOverScrollMode exists from API level 9, so it is called only above 8; on older
        // devices the list is left unchanged.
        if (Build.VERSION.SDK_INT > 8) {
            this.setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }
}
