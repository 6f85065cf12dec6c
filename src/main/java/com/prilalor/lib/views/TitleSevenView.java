/*
 * Builds a title bar with a left label, a center label, and on the right both a label and an icon,
 * filled from the TitleSeven XML attributes. Each part is applied and made visible only when its
 * attribute is present: a non-null drawable for the icon, and a string that StringUtils.isNotEmpty
 * accepts for each label. The tappable parts get the nav_bg_selector background and share one
 * listener set through setmOnClickListener. The bar's color comes from the theme attribute
 * mainColorValue.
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
 * 自定义组件 -- | 文字 文字 文字 图标 |
 */
public class TitleSevenView extends RelativeLayout {

    /**
     * References to the inflated children, assigned in initView, which each constructor calls.
     */
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvCenter;
    private ImageView ivRight;

    public TitleSevenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleSevenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Inflation attaches comm_title_seven to this view, so the findViewById calls below search its
     * children.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(
                R.layout.comm_title_seven, this, true);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleSeven);

        String leftTitle = typedArray
                .getString(R.styleable.TitleSeven_leftSevenText);
        if (StringUtils.isNotEmpty(leftTitle)) {
            tvLeft.setText(leftTitle);
            tvLeft.setBackgroundResource(R.drawable.nav_bg_selector);
            tvLeft.setVisibility(View.VISIBLE);
        }

        // A right icon and a right label can be set together; each one's visibility depends only
        // on its own attribute.
        Drawable image = typedArray
                .getDrawable(R.styleable.TitleSeven_rightSevenBg);
        if (image != null) {
            ivRight.setImageDrawable(image);
            ivRight.setBackgroundResource(R.drawable.nav_bg_selector);
            ivRight.setVisibility(View.VISIBLE);
        }

        // The center label gets text and visibility but no pressed background, matching that
        // setmOnClickListener does not register it.
        String centerTitle = typedArray.getString(R.styleable.TitleSeven_centerSevenText);
        if (StringUtils.isNotEmpty(centerTitle)) {
            tvCenter.setText(centerTitle);
            tvCenter.setVisibility(View.VISIBLE);
        }

        String rightTitle = typedArray.getString(R.styleable.TitleSeven_rightSevenText);
        if (StringUtils.isNotEmpty(rightTitle)) {
            tvRight.setText(rightTitle);
            tvRight.setBackgroundResource(R.drawable.nav_bg_selector);
            tvRight.setVisibility(View.VISIBLE);
        }

        // Uses the resourceId of the resolved theme attribute as a color resource, so
        // mainColorValue must point to a color.
        TypedValue typeValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.mainColorValue, typeValue, true);
        this.setBackgroundColor(context.getResources().getColor(typeValue.resourceId));
    }

    /**
     * One listener covers ivRight, tvLeft and tvRight; it can branch on v.getId() among iv_right,
     * tv_left and tv_right to know which was tapped.
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        ivRight.setOnClickListener(mOnClickListener);
        tvLeft.setOnClickListener(mOnClickListener);
        tvRight.setOnClickListener(mOnClickListener);
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    /**
     * Accessors for callers that need to change a part after inflation, such as swapping the right
     * icon.
     */
    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvRight() {
        return tvRight;
    }

}
