/*
 * Builds a title bar with an icon on each side and three center labels, filled from the TitleSix
 * XML attributes. Icons are applied only when their drawable attribute is non-null, and each
 * center label only when StringUtils.isNotEmpty accepts its string, so any part can be left unset.
 * The icons get the nav_bg_selector pressed background, and the bar takes its color from the theme
 * attribute mainColorValue. setmOnClickListener routes taps from all five parts to one listener.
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
 * 自定义组件 -- | 图标 文字 文字 文字 图标 |
 */
public class TitleSixView extends RelativeLayout {

    /**
     * Both icons are looked up with the ids tv_left and tv_right, so click handlers compare
     * against those ids.
     */
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvCenterOne;
    private TextView tvCenterTwo;
    private TextView tvCenterThree;

    public TitleSixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleSixView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Inflate first; the five lookups below search the children of this view.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(
                R.layout.comm_title_six, this, true);

        ivLeft = (ImageView) findViewById(R.id.tv_left);
        tvCenterOne = (TextView) findViewById(R.id.tv_center_one);
        tvCenterTwo = (TextView) findViewById(R.id.tv_center_two);
        tvCenterThree = (TextView) findViewById(R.id.tv_center_three);
        ivRight = (ImageView) findViewById(R.id.tv_right);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleSix);

        Drawable leftTitle = typedArray
                .getDrawable(R.styleable.TitleSix_leftSixBg);
        // A missing leftSixBg leaves ivLeft as the layout defines it; otherwise it shows the
        // drawable over the pressed-state background.
        if (leftTitle != null) {
            ivLeft.setImageDrawable(leftTitle);
            ivLeft.setBackgroundResource(R.drawable.nav_bg_selector);
            ivLeft.setVisibility(View.VISIBLE);
        }

        Drawable rightTitle = typedArray
                .getDrawable(R.styleable.TitleSix_rightSixBg);
        if (rightTitle != null) {
            ivRight.setImageDrawable(rightTitle);
            ivRight.setBackgroundResource(R.drawable.nav_bg_selector);
            ivRight.setVisibility(View.VISIBLE);
        }
        // The three center labels are independent: setting only centerTitleTextSixTwo, for
        // example, shows tvCenterTwo and leaves the other two unchanged.
        String centerTitle = typedArray.getString(R.styleable.TitleSix_centerTitleTextSixOne);
        if (StringUtils.isNotEmpty(centerTitle)) {
            tvCenterOne.setText(centerTitle);
            tvCenterOne.setVisibility(View.VISIBLE);
        }

        String centerTitle2 = typedArray.getString(R.styleable.TitleSix_centerTitleTextSixTwo);
        if (StringUtils.isNotEmpty(centerTitle2)) {
            tvCenterTwo.setText(centerTitle2);
            tvCenterTwo.setVisibility(View.VISIBLE);
        }

        String centerTitle3 = typedArray.getString(R.styleable.TitleSix_centerTitleTextSixThree);
        if (StringUtils.isNotEmpty(centerTitle3)) {
            tvCenterThree.setText(centerTitle3);
            tvCenterThree.setVisibility(View.VISIBLE);
        }

        // Uses the resourceId of the resolved theme attribute as a color resource, so
        // mainColorValue must point to a color.
        TypedValue typeValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.mainColorValue, typeValue, true);
        this.setBackgroundColor(context.getResources().getColor(typeValue.resourceId));
    }

    /**
     * Here the center labels also get the listener, so a handler sees five ids: tv_left, tv_right,
     * tv_center_one, tv_center_two and tv_center_three.
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        ivRight.setOnClickListener(mOnClickListener);
        ivLeft.setOnClickListener(mOnClickListener);
        tvCenterOne.setOnClickListener(mOnClickListener);
        tvCenterTwo.setOnClickListener(mOnClickListener);
        tvCenterThree.setOnClickListener(mOnClickListener);
    }

    /**
     * Accessors let callers update any part later, for example to change a center label's text.
     */
    public ImageView getIvLeft() {
        return ivLeft;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvCenterOne() {
        return tvCenterOne;
    }

    public TextView getTvCenterTwo() {
        return tvCenterTwo;
    }

    public TextView getTvCenterThree() {
        return tvCenterThree;
    }
}
