/*
 * Builds a title bar with an icon on each side and a center label, filled from the TitleTwo XML
 * attributes. The icons appear only when their drawable attribute is non-null, and they get the
 * nav_bg_selector pressed background. The label appears only when StringUtils.isNotEmpty accepts
 * its text. The bar's background color comes from the theme attribute mainColorValue, and
 * setmOnClickListener shares one listener between the two icons.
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
 * 自定义组件 -- | 图标 文字 图标 |
 */
public class TitleTwoView extends RelativeLayout {

    /**
     * Both icons are found by the ids tv_left and tv_right, which are the ids click handlers
     * compare against.
     */
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvCenter;

    public TitleTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleTwoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Inflation comes first so the lookups below find children attached to this view.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(
                R.layout.comm_title_two, this, true);

        ivLeft = (ImageView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivRight = (ImageView) findViewById(R.id.tv_right);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleTwo);

        Drawable leftTitle = typedArray
                .getDrawable(R.styleable.TitleTwo_leftTwoBg);
        // Without leftTwoBg the left icon keeps the state the layout gives it.
        if (leftTitle != null) {
            ivLeft.setImageDrawable(leftTitle);
            ivLeft.setBackgroundResource(R.drawable.nav_bg_selector);
            ivLeft.setVisibility(View.VISIBLE);
        }

        // The right icon and the center text are read from this second TypedArray, obtained with
        // the same attributes and styleable.
        typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleTwo);
        Drawable rightTitle = typedArray
                .getDrawable(R.styleable.TitleTwo_rightTwoBg);
        if (rightTitle != null) {
            ivRight.setImageDrawable(rightTitle);
            ivRight.setBackgroundResource(R.drawable.nav_bg_selector);
            ivRight.setVisibility(View.VISIBLE);
        }

        String centerTitle = typedArray.getString(R.styleable.TitleTwo_centerTwoText);
        if (StringUtils.isNotEmpty(centerTitle)) {
            tvCenter.setText(centerTitle);
            tvCenter.setVisibility(View.VISIBLE);
        }

        // Uses the resourceId of the resolved theme attribute as a color resource, so
        // mainColorValue must point to a color.
        TypedValue typeValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.mainColorValue, typeValue, true);
        this.setBackgroundColor(context.getResources().getColor(typeValue.resourceId));
    }

    /**
     * Only the icons receive the listener; a handler can branch on v.getId() between tv_left and
     * tv_right.
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        ivRight.setOnClickListener(mOnClickListener);
        ivLeft.setOnClickListener(mOnClickListener);
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    public ImageView getIvRight() {
        return ivRight;
    }
}
