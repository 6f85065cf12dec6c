/*
 * Measures the grid with an effectively unbounded AT_MOST height, so it sizes itself to all its
 * rows instead of scrolling inside a scrolling parent.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView 不滚动：测量时展开全部行，放在 ScrollView 中使用
 */
public class VNoScrollGridView extends GridView {

    public VNoScrollGridView(Context context) {
        super(context);
    }

    public VNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VNoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE shifted right by
        // 2 is the largest size that fits beside them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
