/*
 * Builds a title bar from comm_title_five with a left icon, two centre text labels and a right
 * icon. Each part is set up from XML attributes and made visible only when its attribute is
 * present. The bar background comes from the theme's mainColorValue. A single listener can be
 * attached to all four parts, and each part is exposed through a getter so callers can change it
 * later.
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

public class TitleFiveView extends RelativeLayout {

	private ImageView ivLeft;
	private TextView tvCenterOne;
	private TextView tvCenterTwo;
	private ImageView ivRight;

	public TitleFiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public TitleFiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.comm_title_five, this,
				true);
		// The icons are looked up under the ids tv_left and tv_right and cast to ImageView, so
		// those ids must name ImageViews in comm_title_five.
		ivLeft = (ImageView) findViewById(R.id.tv_left);
		tvCenterOne = (TextView) findViewById(R.id.tv_center_one);
		tvCenterTwo = (TextView) findViewById(R.id.tv_center_two);
		ivRight = (ImageView) findViewById(R.id.tv_right);

		// Attributes are read in a fixed pattern: a drawable sets the image and the selector
		// background and shows the icon, and a non-empty string sets the text and shows the label.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TitleFive);
		Drawable imageDrawable = typedArray
				.getDrawable(R.styleable.TitleFive_leftFiveBg);
		if (imageDrawable != null) {
			ivLeft.setImageDrawable(imageDrawable);
			ivLeft.setBackgroundResource(R.drawable.nav_bg_selector);
			ivLeft.setVisibility(View.VISIBLE);
		}
		imageDrawable = typedArray
				.getDrawable(R.styleable.TitleFive_rightFiveBg);
		if (imageDrawable != null) {
			ivRight.setImageDrawable(imageDrawable);
			ivRight.setBackgroundResource(R.drawable.nav_bg_selector);
			ivRight.setVisibility(View.VISIBLE);
		}
		String centerOneText = typedArray
				.getString(R.styleable.TitleFive_centerTitleTextOne);
		if (StringUtils.isNotEmpty(centerOneText)) {
			tvCenterOne.setText(centerOneText);
			tvCenterOne.setVisibility(View.VISIBLE);
		}

		String centerTwoText = typedArray
				.getString(R.styleable.TitleFive_centerTitleTextTwo);
		if (StringUtils.isNotEmpty(centerTwoText)) {
			tvCenterTwo.setText(centerTwoText);
			tvCenterTwo.setVisibility(View.VISIBLE);
		}
		// The background colour is taken from the theme attribute mainColorValue, which must
		// resolve to a color resource ID that getColor can load.
		final TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.mainColorValue, typedValue,
				true);
		this.setBackgroundColor(context.getResources().getColor(
				typedValue.resourceId));
	}

	/**
	 * All four parts share this listener, both centre labels included, so the handler must use the
	 * view id to tell which was tapped.
	 */
	public void setmOnClickListener(OnClickListener onClickListener) {
		ivRight.setOnClickListener(onClickListener);
		ivLeft.setOnClickListener(onClickListener);
		tvCenterOne.setOnClickListener(onClickListener);
		tvCenterTwo.setOnClickListener(onClickListener);
	}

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
}
