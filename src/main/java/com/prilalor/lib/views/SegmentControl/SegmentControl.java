/*
 * Builds a row of equal-width TextView segments from the layout's android:text split on the bar
 * character, highlights one segment and reports taps. Each segment's click handler first repaints
 * the selection, then calls the listener with that segment's index. The constructor selects index
 * 0 without any callback.
 */
package com.prilalor.lib.views.SegmentControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分段选择控件：一排文字，选中的一段高亮，点击时回调所点的序号。
 * 各段文字取自布局的 android:text，以 "|" 分隔，例如 android:text="扫码|输入条码"
 */
public class SegmentControl extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#2A9DF4");
    private static final int COLOR_NORMAL = Color.WHITE;

    private OnSegmentControlClickListener mOnSegmentControlClickListener;
    private int mSelectedIndex = 0;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = ta.getText(0);
        ta.recycle();
        // A missing text attribute gives no segments. split treats its argument as a regex, hence
        // the escaped bar, and it drops trailing empty strings, so "A|B|" yields two segments
        // while "A||B" yields three, the middle one empty.
        String[] texts = text == null ? new String[0] : text.toString().split("\\|");
        for (int i = 0; i < texts.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(texts[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 6 dp converted to pixels for this screen; the horizontal padding is twice the
            // vertical.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            // Copied into a final local so each anonymous listener keeps its own index rather than
            // reading the loop variable.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (mOnSegmentControlClickListener != null) {
                        mOnSegmentControlClickListener.onSegmentControlClick(index);
                    }
                }
            });
            // Width 0 with weight 1 shares the row evenly among all segments.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectedIndex(0);
    }

    /**
     * 选中第 index 段（只改变显示，不回调）
     */
    private void setSelectedIndex(int index) {
        // Every call rebuilds each segment's background. The selected segment is filled with
        // COLOR_SELECTED and gets COLOR_NORMAL text, the others get the reverse, and all keep a
        // 1-pixel COLOR_SELECTED outline. An index outside 0 to childCount-1 leaves every segment
        // unselected.
        mSelectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = i == mSelectedIndex;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            bg.setStroke(1, COLOR_SELECTED);
            tv.setBackgroundDrawable(bg);
            tv.setTextColor(selected ? COLOR_NORMAL : COLOR_SELECTED);
            tv.setSelected(selected);
        }
    }

    /**
     * Only one listener is held: a later call replaces it, and null stops callbacks.
     */
    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mOnSegmentControlClickListener = listener;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
