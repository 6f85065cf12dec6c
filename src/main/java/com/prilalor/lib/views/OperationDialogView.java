/*
 * Bottom dialog with a save-image button and a cancel button. Its content is built in onCreate
 * through init, which runs during the first show, and the window is then widened to the full
 * display width. dialogShow shows the dialog, then pins it to the bottom with a slide animation. A
 * save tap is passed to the listener as doConfirm("SaveImg"), while cancel only dismisses and does
 * not call doCancel.
 */
package com.prilalor.lib.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.prilalor.lib.R;

public class OperationDialogView extends Dialog implements View.OnClickListener {
	private Context mContext;
	private Window dialogWindow;
	private ClickListenerInterface clickListenerInterface;
	
	public interface ClickListenerInterface {
		public void doConfirm(String operationType);
		public void doCancel();
	}

	public OperationDialogView(Context context) {
		super(context, R.style.DialogTheme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dlg_operation, null);
		setContentView(view);
		setUpViews();

		// dialogWindow is assigned only here, during the first show(), which is why dialogShow
		// calls show() before touching it.
		dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = mContext.getResources().getDisplayMetrics();
		// Takes the display width in pixels, so on a 1080-pixel-wide screen the dialog becomes
		// 1080 pixels wide and its buttons span the screen.
		lp.width = d.widthPixels;
		dialogWindow.setAttributes(lp);
	}

	private void setUpViews() {
		Button btnSaveImg = (Button) findViewById(R.id.btnSaveImg);
		btnSaveImg.setOnClickListener(this);

		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	// 设置窗口显示
	public void dialogShow() {
		this.show();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.add_address_animstyle);
	}

	@Override
	public void onClick(View v) {
		// A listener must be set through setClicklistener before the save button is tapped,
		// because it is called without a null check.
		if (v.getId() == R.id.btnSaveImg) {
			clickListenerInterface.doConfirm("SaveImg");
		} else if (v.getId() == R.id.btnCancel) {
			this.dismiss();
		}
	}
}
