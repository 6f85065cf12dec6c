/*
 * Builds a title bar with a left label, a center label and a right icon, filled from the
 * TitleThree XML attributes. Each part is applied and shown only when its attribute is present:
 * the labels must pass StringUtils.isNotEmpty and the icon must be non-null. The background color
 * is read from the theme attribute mainColorValue. setmOnClickListener shares one listener between
 * the left label and the right icon.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.StringUtils;

/**
 * 自定义组件 -- | 文字 文字 图标 |
 */
public class TitleThreeView extends RelativeLayout {

    /**
     * ivRight is looked up by the id tv_right, and that is the id a click handler sees for the
     * icon.
     */
    private TextView tvLeft;
    private ImageView ivRight;
    private TextView tvCenter;

    public TitleThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleThreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(
                R.layout.comm_title_three, this, true);

        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivRight = (ImageView) findViewById(R.id.tv_right);

        // The array is recycled once the three attributes are read; no value may be read from it
        // after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleThree);

        String leftTitle = typedArray.getString(R.styleable.TitleThree_leftThreeText);
        if (StringUtils.isNotEmpty(leftTitle)) {
            tvLeft.setText(leftTitle);
            tvLeft.setBackgroundResource(R.drawable.nav_bg_selector);
            tvLeft.setVisibility(View.VISIBLE);
        }

        Drawable rightTitle = typedArray
                .getDrawable(R.styleable.TitleThree_rightThreeBg);
        if (rightTitle != null) {
            ivRight.setImageDrawable(rightTitle);
            ivRight.setBackgroundResource(R.drawable.nav_bg_selector);
            ivRight.setVisibility(View.VISIBLE);
        }

        // The center text comes from the attribute named centerTwoText within the TitleThree
        // styleable.
        String centerTitle = typedArray.getString(R.styleable.TitleThree_centerTwoText);
        if (StringUtils.isNotEmpty(centerTitle)) {
            tvCenter.setText(centerTitle);
            tvCenter.setVisibility(View.VISIBLE);
        }
        typedArray.recycle();

        // Uses the resourceId of the resolved theme attribute as a color resource, so
        // mainColorValue must point to a color.
        TypedValue typeValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.mainColorValue, typeValue, true);
        this.setBackgroundColor(context.getResources().getColor(typeValue.resourceId));
    }

    /**
     * The center label is not registered, so only taps on tv_left and tv_right reach the listener.
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        ivRight.setOnClickListener(mOnClickListener);
        tvLeft.setOnClickListener(mOnClickListener);
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    public ImageView getIvRight() {
        return ivRight;
    }
}
