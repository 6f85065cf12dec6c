/*
 * Inflates a shared loading layout into itself, tints its own background, and offers show and
 * hide, which switch visibility together with a rotation animation on the spinner image. Both
 * constructors go through init, so the child views and the animation exist before show, hide or
 * setLLoadingBackground can be called.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilalor.lib.R;

public class LoadingLinearLayout extends LinearLayout {
	private Context mContext;
	private ImageView ivLoading;
	private LinearLayout lyLoading;
	private Animation mRotateAnim;

	public LoadingLinearLayout(Context context) {
		super(context);
		init(context);
	}
	
	public LoadingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Inflating with attachToRoot set to true adds the layout's children directly to this
		// view, which is why findViewById on this works right after.
		LayoutInflater.from(context).inflate(R.layout.comm_loading, this, true);
		ivLoading = (ImageView) findViewById(R.id.ivLoading);
		lyLoading = (LinearLayout)findViewById(R.id.lyLoading);
		mRotateAnim = AnimationUtils.loadAnimation(context,R.anim.loading_rotate);
		setBackgroundColor(getResources().getColor(R.color.c_eff4f7));
	}

	public void show() {
		setVisibility(VISIBLE);
		// Clearing first drops any animation left from an earlier show before the same loaded
		// animation is attached again.
		ivLoading.clearAnimation();
		ivLoading.setAnimation(mRotateAnim);
	}

	public void hide() {
		setVisibility(GONE);
		ivLoading.clearAnimation();
	}
	
	/**
	 * Changes the inner container's background, not the outer background that init sets on this
	 * view.
	 */
	public void setLLoadingBackground(int resid){
		lyLoading.setBackgroundResource(resid);
	}

}
