/*
 * Centred dialog holding one PickerView with OK and cancel labels. Everything is built in the
 * constructor, so data, selection, title and colour setters can be called right after creating it,
 * before show. OK calls the DialogClick given to the constructor and then dismisses. Cancel, back
 * and touching outside dismiss without any callback. The picked value is read from the picker
 * through getVauleOne.
 */
package com.prilalor.lib.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilalor.lib.R;

import java.util.List;

/**
 * 自定义立即送达弹窗
 */
public class SendTimeViewDialog extends Dialog implements View.OnClickListener {

	private PickerView pvOne;
	private Context context;
	private DialogClick mclick;
	
	private String vauleOne;

	/**
	 * click must not be null if the OK label can be tapped, since onClick calls it directly.
	 */
	public SendTimeViewDialog(Context context, DialogClick click) {
		super(context, R.style.dialog);
		this.context = context;
		this.mclick = click;
		setContentView(R.layout.v_sendtime_dialog);
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		m.getDefaultDisplay(); 
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		setCancelable(true);  
		setCanceledOnTouchOutside(true);
		findViewById(R.id.tv_ok_dialog).setOnClickListener(this);
		findViewById(R.id.tv_cancel_dialog).setOnClickListener(this);

		// The picker is looked up after setContentView, so every picker setter below depends on
		// this constructor having run.
		pvOne = (PickerView) findViewById(R.id.pv_one);
	}
	
	
	public void setSelectedOne(int i) {
		pvOne.setSelected(i);
	}
	
	public void setOnSelectListenerOne(PickerView.onSelectListener onSelectListener) {
		pvOne.setOnSelectListener(onSelectListener);
	}
	
	public String getVauleOne(){
		return pvOne.getValue();
	}
	
	
	public void setDataOne(List<String> data){
		pvOne.setData(data);
	}
	
	
	/**
	 * Setting a title also forces the title view visible.
	 */
	public void setCusTitle(String title){
		((TextView)findViewById(R.id.tv_title_dialog)).setText(title);
		((TextView)findViewById(R.id.tv_title_dialog)).setVisibility(View.VISIBLE);
	}
	
	public void setCancelTitle(String title){
		((TextView)findViewById(R.id.tv_cancel_dialog)).setText(title);
	}
	
	/**
	 * The value goes straight to setTextColor, so it must be a resolved colour value, not a
	 * resource id.
	 */
	public void  setCancelTitleColor(int colorId){
		((TextView)findViewById(R.id.tv_cancel_dialog)).setTextColor(colorId);
	}
	
	public void  setOkTitleColor(int colorId){
		((TextView)findViewById(R.id.tv_ok_dialog)).setTextColor(colorId);
	}
	
	/**
	 * Exposes the label views so callers can change them further than the setters allow.
	 */
	public TextView getCancelBtn(){
		return ((TextView)findViewById(R.id.tv_cancel_dialog));
	}
	
	public TextView getOkBtn(){
		return ((TextView)findViewById(R.id.tv_ok_dialog));
	}
	
	public void setOkTitle(String title){
		 ((TextView)findViewById(R.id.tv_ok_dialog)).setText(title);
	}
	
	public  interface DialogClick{
		void  onClick(View view);
	}


	public void onClick(View view) {
		// The callback runs first and receives the OK view, and only then is the dialog dismissed.
		if (view.getId() == R.id.tv_ok_dialog) {//确定
			mclick.onClick(view);
			dismiss();
			
		}else if (view.getId() == R.id.tv_cancel_dialog) {//取消
			dismiss();
		}
	}

	
	
	
}
