/*
 * Shows a centered dialog with a spinning image and one line of text while data loads. The
 * constructor loads the rotation animation once. show attaches it to the image and dismiss clears
 * it first, so the same dialog can be shown and hidden again and again with the spin restarting
 * each time.
 */
package com.prilalor.lib.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalor.lib.R;

/**
 * 
 * <br/>
 * 作用：提示用户加载数据的弹出框
 * 使用：new VCustomLoadingDialog(context).show();
 */
public class VCustomLoadingDialog extends Dialog {
	private ImageView ivLoading;
	private TextView tvLoading;
	private Animation mRotateAnim;
	public VCustomLoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.v_loading_dialog);
		ivLoading=(ImageView) this.findViewById(R.id.ivLoading);
		tvLoading=(TextView) this.findViewById(R.id.tv_loading);
		//动画效果
		mRotateAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
		ivLoading.setAnimation(mRotateAnim);
		
		WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		m.getDefaultDisplay();
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		
		// The back key and taps outside both cancel the dialog, and cancelling goes through
		// dismiss, which stops the animation.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 
	 * <br/>
	 * 功能简述：设置弹出框显示的提示文字
	 * @param loadText 提示文字资源id
	 */
	public void setLoadText(int loadText){
		// Takes a string resource id, not literal text.
		tvLoading.setText(loadText);
		
	}
	@Override
	public void show() {
		super.show();
		// Put back after every show because dismiss clears it from the image.
		ivLoading.setAnimation(mRotateAnim);
	}
	@Override
	public void dismiss() {
		ivLoading.clearAnimation();
		super.dismiss();
	}
}
