/*
 * Builds a text-only title bar with left, center and right labels, each filled from the TitleOne
 * XML attributes and shown only when StringUtils.isNotEmpty accepts its text. The side labels get
 * the shared nav_bg_selector pressed background, and the center label does not. The background
 * color comes from the theme attribute mainColorValue, and setmOnClickListener wires one listener
 * to the two side labels.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.StringUtils;

/**
 * 自定义组件 -- | 文字 文字 文字 |
 */
public class TitleOneView extends RelativeLayout {

    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvCenter;

    public TitleOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleOneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Inflation must come first so the three lookups find the children attached to this view.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(
                R.layout.comm_title_one, this, true);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvRight = (TextView) findViewById(R.id.tv_right);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleOne);

        // If leftOneText is missing or empty, tvLeft keeps the state the layout gives it.
        String leftTitle = typedArray.getString(R.styleable.TitleOne_leftOneText);
        if (StringUtils.isNotEmpty(leftTitle)) {
            tvLeft.setText(leftTitle);
            tvLeft.setBackgroundResource(R.drawable.nav_bg_selector);
            tvLeft.setVisibility(View.VISIBLE);
        }

        String rightTitle = typedArray.getString(R.styleable.TitleOne_rightOneText);
        if (StringUtils.isNotEmpty(rightTitle)) {
            tvRight.setText(rightTitle);
            tvRight.setBackgroundResource(R.drawable.nav_bg_selector);
            tvRight.setVisibility(View.VISIBLE);
        }

        String centerTitle = typedArray.getString(R.styleable.TitleOne_centerOneText);
        if (StringUtils.isNotEmpty(centerTitle)) {
            tvCenter.setText(centerTitle);
            tvCenter.setVisibility(View.VISIBLE);
        }

        // Resolves the theme attribute with references followed and uses its resourceId as a color
        // resource, so mainColorValue must point to a color.
        TypedValue typeValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.mainColorValue, typeValue, true);
        this.setBackgroundColor(context.getResources().getColor(typeValue.resourceId));
    }

    /**
     * Only tvLeft and tvRight receive the listener; a handler can branch on v.getId() to tell
     * tv_left from tv_right.
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        tvLeft.setOnClickListener(mOnClickListener);
        tvRight.setOnClickListener(mOnClickListener);
    }

    /**
     * The getters let callers change the labels later, for example to set a center title known
     * only at run time.
     */
    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    public TextView getTvRight() {
        return tvRight;
    }

}
