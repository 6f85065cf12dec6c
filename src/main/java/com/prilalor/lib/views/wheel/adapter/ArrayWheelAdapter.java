/*
 * Holds an array for WheelView. It returns each item's text, and the text size converted from sp
 * to pixels with the context's display metrics.
 */
package com.prilalor.lib.views.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * WheelView 的数组数据：每项显示 toString() 的文字
 */
public class ArrayWheelAdapter<T> {

    private Context context;
    private T[] items;
    /**
     * 文字大小，单位 sp
     */
    private int textSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 文字大小，单位 px
     */
    public float getTextSizePx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
    }

    public int getItemsCount() {
        // A null array counts as empty.
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indexes and null entries give an empty string instead of throwing.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }
}
