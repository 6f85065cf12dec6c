/*
 * Builds a title bar with a left icon, a center text and two right icons, filling each part from
 * the TitleNine XML attributes given where the view is declared. Each part is applied and made
 * visible only when its attribute is present, so an unset attribute leaves that part as the layout
 * defines it. The bar's background comes from the theme attribute mainColorValue. One click
 * listener can be shared by the three icons, and callers reach any part through the getters.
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
 * 自定义组件 -- \ 左边 图标 中间文字 图标 图标 \
 */
public class TitleNineView extends RelativeLayout {

    /**
     * Child views found after inflation; they are assigned in initView, which both constructors
     * call.
     */
    private ImageView ivLeft;
    private ImageView ivRight1;
    private ImageView ivRight2;
    private TextView tvCenter;

    public TitleNineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleNineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Inflates into this view first, because the findViewById lookups and attribute handling below
     * need the children to exist.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(
                R.layout.comm_title_nine, this, true);

        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivRight1 = (ImageView) findViewById(R.id.iv_right1);
        ivRight2 = (ImageView) findViewById(R.id.iv_right2);

        // Reads only the TitleNine styleable; the array is recycled further down, after every
        // value has been read from it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleNine);

        Drawable leftTitle = typedArray
                .getDrawable(R.styleable.TitleNine_leftNineBg);
        // A null drawable means leftNineBg was not given, so the icon keeps its layout state; when
        // it is set, the icon also gets the shared nav_bg_selector pressed background.
        if (leftTitle != null) {
            ivLeft.setImageDrawable(leftTitle);
            ivLeft.setBackgroundResource(R.drawable.nav_bg_selector);
            ivLeft.setVisibility(View.VISIBLE);
        }

        Drawable rightTitle1 = typedArray.getDrawable(R.styleable.TitleNine_rightNineBg1);
        if (rightTitle1 != null) {
            ivRight1.setImageDrawable(rightTitle1);
            ivRight1.setBackgroundResource(R.drawable.nav_bg_selector);
            ivRight1.setVisibility(View.VISIBLE);
        }

        String centerTitle = typedArray.getString(R.styleable.TitleNine_centerNineText);
        // The center text is applied only when StringUtils.isNotEmpty accepts it, and it gets no
        // pressed background, since setmOnClickListener does not register it.
        if (StringUtils.isNotEmpty(centerTitle)) {
            tvCenter.setText(centerTitle);
            tvCenter.setVisibility(View.VISIBLE);
        }

        Drawable rightTitle2 = typedArray.getDrawable(R.styleable.TitleNine_rightNineBg2);
        if (rightTitle2 != null) {
            ivRight2.setImageDrawable(rightTitle2);
            ivRight2.setBackgroundResource(R.drawable.nav_bg_selector);
            ivRight2.setVisibility(View.VISIBLE);
        }
        typedArray.recycle();

        // Resolves the theme attribute with references followed, then uses its resourceId as a
        // color resource, so mainColorValue must point to a color in the theme.
        TypedValue typeValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.mainColorValue, typeValue, true);
        this.setBackgroundColor(context.getResources().getColor(typeValue.resourceId));
    }

    /**
     * One listener is registered on the left icon and both right icons but not on the center text;
     * the handler can branch on v.getId() among iv_left, iv_right1 and iv_right2.
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        ivRight1.setOnClickListener(mOnClickListener);
        ivLeft.setOnClickListener(mOnClickListener);
        ivRight2.setOnClickListener(mOnClickListener);
    }

    /**
     * The getters let callers change a part after construction, for example hide an icon or
     * replace the center text.
     */
    public ImageView getIvLeft() {
        return ivLeft;
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    public ImageView getIvRight1() {
        return ivRight1;
    }

    public ImageView getIvRight2() {
        return ivRight2;
    }

}
