/*
 * Shows a tip panel made of an image, a message, an optional remark and an optional button, all
 * inside a scroll view inflated from common_tip_info. It can be built from XML attributes or from
 * four resource IDs, and in both cases a part is filled in only when its value is present, so
 * absent parts keep the look the layout gives them. After construction, callers use the setters to
 * change content and make a part visible, getters to reach the child views (for example to attach
 * a click listener to the refresh button), and show, hide or reInitView to switch the panel as a
 * whole.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.Utils;

public class TipInfoLinearLayout extends LinearLayout {

	/**
	 * Target of this class's setBackgroundColor and the view returned by getMainView, so the
	 * colour is applied to the scroll view rather than to the outer layout.
	 */
	private ScrollView mainScrollView;
	private ImageView mTipImageView;
	private TextView mTipInfoTextView;
	private TextView mTipRemarkTextView;
	private Button mRefreshButton;

	/**
	 * XML constructor: inflates the layout into this view, caches the children, then applies the
	 * tipImage, tipInfo, tipRemark and tipButtonText attributes.
	 */
	public TipInfoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_tip_info, this,
				true);
		mainScrollView = (ScrollView) findViewById(R.id.mainScrollView);
		mTipImageView = (ImageView) findViewById(R.id.iv_tip_image);
		mTipInfoTextView = (TextView) findViewById(R.id.tv_tip_info);
		mTipRemarkTextView = (TextView) findViewById(R.id.tv_tip_remark);
		mRefreshButton = (Button) findViewById(R.id.bt_tip_refresh);
		// A null or empty string attribute is skipped; only the remark and the button are also
		// switched to VISIBLE, while the info text keeps its layout visibility.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TipInfoLinearLayout);
		Drawable imageDrawable = typedArray
				.getDrawable(R.styleable.TipInfoLinearLayout_tipImage);
		if (imageDrawable != null) {
			mTipImageView.setImageDrawable(imageDrawable);
		}
		String tipInfo = typedArray
				.getString(R.styleable.TipInfoLinearLayout_tipInfo);
		if (StringUtils.isNotEmpty(tipInfo)) {
			mTipInfoTextView.setText(tipInfo);

		}
		String tipRemark = typedArray
				.getString(R.styleable.TipInfoLinearLayout_tipRemark);
		if (StringUtils.isNotEmpty(tipRemark)) {
			mTipRemarkTextView.setText(tipRemark);
			mTipRemarkTextView.setVisibility(View.VISIBLE);
		}
		String tipButtonText = typedArray
				.getString(R.styleable.TipInfoLinearLayout_tipButtonText);
		if (StringUtils.isNotEmpty(tipButtonText)) {
			mRefreshButton.setText(tipButtonText);
			mRefreshButton.setVisibility(View.VISIBLE);
		}
		// The TypedArray must be recycled once all attributes are read, and never used after this
		// call.
		typedArray.recycle();
	}

	/**
	 * 
	 * @param context
	 * @param imageResource
	 *            图片资源ID
	 * @param infoStringResource
	 *            提示信息资源ID
	 * @param remarkStringResource
	 *            提示备注资源ID
	 * @param buttonStringResource
	 *            按钮资源ID
	 */
	public TipInfoLinearLayout(Context context, int imageResource,
			int infoStringResource, int remarkStringResource,
			int buttonStringResource) {
		// Code constructor: a resource ID of 0 means "leave that part unset". For example, (ctx,
		// 0, infoId, 0, 0) sets only the message and leaves the image, remark and button as
		// inflated.
		super(context);
		LayoutInflater.from(context).inflate(R.layout.common_tip_info, this,
				true);
		mainScrollView = (ScrollView) findViewById(R.id.mainScrollView);
		mTipImageView = (ImageView) findViewById(R.id.iv_tip_image);
		mTipInfoTextView = (TextView) findViewById(R.id.tv_tip_info);
		mTipRemarkTextView = (TextView) findViewById(R.id.tv_tip_remark);
		mRefreshButton = (Button) findViewById(R.id.bt_tip_refresh);
		if (imageResource != 0) {
			mTipImageView.setImageResource(imageResource);
		}

		if (infoStringResource != 0) {
			mTipInfoTextView.setText(infoStringResource);
		}

		if (remarkStringResource != 0) {
			mTipRemarkTextView.setText(remarkStringResource);
			mTipRemarkTextView.setVisibility(View.VISIBLE);
		}
		if (buttonStringResource != 0) {
			mRefreshButton.setText(buttonStringResource);
			mRefreshButton.setVisibility(View.VISIBLE);
		}
	}

	public Button getRefreshButton() {
		return mRefreshButton;
	}

	public ImageView getTipImageView() {
		return mTipImageView;
	}

	public TextView getTipInfoTextView() {
		return mTipInfoTextView;
	}

	public TextView getTipRemarkTextView() {
		return mTipRemarkTextView;
	}

	public void setTipInfo(int strRes) {
		mTipInfoTextView.setText(strRes);
		mTipInfoTextView.setVisibility(View.VISIBLE);
	}

	public void setTipInfo(String strRes) {
		mTipInfoTextView.setText(strRes);
		mTipInfoTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Overrides View.setBackgroundColor, so calling it on this view colours the inner scroll view
	 * and not the layout itself.
	 */
	public void setBackgroundColor(int mainLoadColor) {
		mainScrollView.setBackgroundColor(mainLoadColor);
	}

	public void setTipRemark(int remarkRes) {
		mTipRemarkTextView.setText(remarkRes);
		mTipRemarkTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * A null remark becomes "" so the TextView shows an empty line instead of receiving null; the
	 * remark is still made visible.
	 */
	public void setTipRemark(String remarkRes) {
		if (remarkRes == null) {
			remarkRes = "";
		}
		mTipRemarkTextView.setText(remarkRes);
		mTipRemarkTextView.setVisibility(View.VISIBLE);
	}

	public void setTipRefreshButtonText(int buttonTextRes) {
		mRefreshButton.setText(buttonTextRes);
		mRefreshButton.setVisibility(View.VISIBLE);
	}

	public View getMainView() {
		return mainScrollView;
	}

	public void setTipImage(int drawableId) {
		mTipImageView.setImageResource(drawableId);
		mTipImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * The image's LayoutParams are cast to LinearLayout.LayoutParams, so this only works while the
	 * image's parent in common_tip_info is a LinearLayout. marginTop goes through Utils.dip2px
	 * before it is stored as topMargin.
	 */
	public void setTipImageMarginTop(int marginTop) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTipImageView
				.getLayoutParams();
		layoutParams.topMargin = Utils.dip2px(marginTop);
		mTipImageView.setLayoutParams(layoutParams);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * 初始化试图,默认没有图片和文字
	 */
	public void reInitView() {
		// The image is made INVISIBLE, so it keeps its space and the text below does not shift up.
		// The three other parts are made GONE and take no space until a setter makes them visible
		// again.
		mTipImageView.setVisibility(View.INVISIBLE);
		mTipInfoTextView.setVisibility(View.GONE);
		mTipRemarkTextView.setVisibility(View.GONE);
		mRefreshButton.setVisibility(View.GONE);
	}
}
