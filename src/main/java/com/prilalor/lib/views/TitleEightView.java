/*
 * Builds a title bar from comm_title_eight with a left icon, a centre title, a right icon and a
 * right text label. Each part is filled in and made visible only when its XML attribute is
 * present. The bar background comes from the theme's mainColorValue attribute. setmOnClickListener
 * attaches one listener to the three clickable parts, and the getters expose all four children.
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

public class TitleEightView extends RelativeLayout {

	private ImageView ivLeft;
	private TextView tvCenter;
	private ImageView ivRight;
	private TextView tvRight;

	public TitleEightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public TitleEightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	/**
	 * Both constructors run this. It inflates the layout, caches the children, and then applies
	 * the attributes; the children must be found before any attribute can be applied to them.
	 */
	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.comm_title_eight, this,
				true);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		tvRight = (TextView) findViewById(R.id.tv_right);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TitleEight);
		Drawable imageDrawable = typedArray
				.getDrawable(R.styleable.TitleEight_leftEightBg);
		if (imageDrawable != null) {
			ivLeft.setImageDrawable(imageDrawable);
			// The clickable parts (both icons and the right text) get the nav_bg_selector
			// background, but only when they are configured. The centre title does not get it.
			ivLeft.setBackgroundResource(R.drawable.nav_bg_selector);
			ivLeft.setVisibility(View.VISIBLE);
		}
		imageDrawable = typedArray
				.getDrawable(R.styleable.TitleEight_rightEightBg);
		if (imageDrawable != null) {
			ivRight.setImageDrawable(imageDrawable);
			ivRight.setBackgroundResource(R.drawable.nav_bg_selector);
			ivRight.setVisibility(View.VISIBLE);
		}
		String centerText = typedArray
				.getString(R.styleable.TitleEight_centerEightText);
		if (StringUtils.isNotEmpty(centerText)) {
			tvCenter.setText(centerText);
			tvCenter.setVisibility(View.VISIBLE);
		}
		String rightText = typedArray
				.getString(R.styleable.TitleEight_rightEightText);
		if (StringUtils.isNotEmpty(rightText)) {
			tvRight.setText(rightText);
			tvRight.setBackgroundResource(R.drawable.nav_bg_selector);
			tvRight.setVisibility(View.VISIBLE);
		}
		typedArray.recycle();
		// Resolves mainColorValue through the theme with reference resolution and passes its
		// resourceId to getColor. The theme must therefore define that attribute as a reference to
		// a color resource.
		final TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.mainColorValue, typedValue,
				true);
		this.setBackgroundColor(context.getResources().getColor(
				typedValue.resourceId));
	}

	/**
	 * One listener is shared by the left icon, the right icon and the right text, so the handler
	 * must use the clicked view's id to tell them apart. The centre title is not wired.
	 */
	public void setmOnClickListener(OnClickListener onClickListener) {
		ivRight.setOnClickListener(onClickListener);
		ivLeft.setOnClickListener(onClickListener);
		tvRight.setOnClickListener(onClickListener);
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

	public TextView getTvRight() {
		return tvRight;
	}
}
