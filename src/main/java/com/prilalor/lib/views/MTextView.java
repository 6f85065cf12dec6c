/*
 * A TextView whose setMText only forwards to setText, so it behaves exactly like a plain TextView.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示多行内容的 TextView（消息中心的消息内容）
 */
public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置显示内容
     */
    public void setMText(CharSequence text) {
        // The text is not processed here; it goes to setText unchanged.
        setText(text);
    }
}
