/*
 * Builds a title bar from comm_title_four with a left icon, a centre title and a right text label.
 * Each part is configured from XML attributes and shown only when its attribute is given. The bar
 * is painted with the theme's mainColorValue colour. One listener can be set for all three parts,
 * and getters expose them for later changes.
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

public class TitleFourView extends RelativeLayout {

	private ImageView ivLeft;
	private TextView tvCenter;
	private TextView tvRight;
	private Context context;

	public TitleFourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context, attrs);
	}

	public TitleFourView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {

		LayoutInflater.from(context).inflate(R.layout.comm_title_four, this,
				true);
		// The left icon is found under the id tv_left but cast to ImageView, so that id must be an
		// ImageView in the layout.
		ivLeft = (ImageView) findViewById(R.id.tv_left);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvRight = (TextView) findViewById(R.id.tv_right);

		// The right text is handled before the centre text, but each attribute changes only its
		// own view, so the order has no effect on the result.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TitleFour);
		Drawable imageDrawable = typedArray
				.getDrawable(R.styleable.TitleFour_leftFourBg);
		if (imageDrawable != null) {
			ivLeft.setImageDrawable(imageDrawable);
			ivLeft.setBackgroundResource(R.drawable.nav_bg_selector);
			ivLeft.setVisibility(View.VISIBLE);
		}

		// A non-empty right text gets the nav_bg_selector background and becomes visible; a null
		// or empty value leaves the label as the layout defines it.
		String rightText = typedArray
				.getString(R.styleable.TitleFour_rightFourText);
		if (StringUtils.isNotEmpty(rightText)) {
			tvRight.setText(rightText);
			tvRight.setBackgroundResource(R.drawable.nav_bg_selector);
			tvRight.setVisibility(View.VISIBLE);
		}

		String centerText = typedArray
				.getString(R.styleable.TitleFour_centerFourText);
		if (StringUtils.isNotEmpty(centerText)) {
			tvCenter.setText(centerText);
			tvCenter.setVisibility(View.VISIBLE);
		}
		// Resolves the theme's mainColorValue to a resource ID and loads that colour as the bar
		// background.
		final TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.mainColorValue, typedValue,
				true);
		this.setBackgroundColor(context.getResources().getColor(
				typedValue.resourceId));
	}

	/**
	 * The same listener handles the left icon, the centre title and the right text, so the handler
	 * must tell them apart by view id.
	 */
	public void setmOnClickListener(OnClickListener onClickListener) {
		tvRight.setOnClickListener(onClickListener);
		ivLeft.setOnClickListener(onClickListener);
		tvCenter.setOnClickListener(onClickListener);
	}

	public ImageView getTvLeft() {
		return ivLeft;
	}

	public TextView getTvCenter() {
		return tvCenter;
	}

	public TextView getTvRight() {
		return tvRight;
	}
}
