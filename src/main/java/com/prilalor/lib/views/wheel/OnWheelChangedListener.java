package com.prilalor.lib.views.wheel;

/**
 * WheelView 当前项改变时的回调
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel    当前项改变了的 WheelView
     * @param oldValue 原来的当前项
     * @param newValue 新的当前项
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
