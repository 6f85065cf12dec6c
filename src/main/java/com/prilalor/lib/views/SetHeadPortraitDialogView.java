/*
 * Full-width dialog with photograph, album and cancel buttons, used as a source chooser. Its
 * layout is inflated in onCreate during the first show, and the window width is set to the display
 * width. Each button maps to one listener call: album and photograph send doConfirm with "album"
 * or "photograph", and cancel sends doCancel. Button taps do not dismiss the dialog, which leaves
 * closing to the listener, as SelectPicView does.
 */
package com.prilalor.lib.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prilalor.lib.R;

public class SetHeadPortraitDialogView extends Dialog implements View.OnClickListener {
	private Context mContext;
    private TextView mTvConfirm;
    private ClickListenerInterface clickListenerInterface;
    
    public interface ClickListenerInterface {
        public void doConfirm(String operationType);
        public void doCancel();
    }

	public SetHeadPortraitDialogView(Context context) {
		super(context,R.style.DialogTheme);
		this.mContext = context;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
    	LayoutInflater inflater = LayoutInflater.from(mContext); 
        // Inflating with no parent drops the root's layout params, so the width is set on the
        // window below.
        View view = inflater.inflate(R.layout.dlg_set_headportrait,null);  
        this.setContentView(view);  
        setUpViews();  
        setUpListener();  
        setUpData();  
        
     // 以下是为了保证按钮可以水平满屏 
        Window dialogWindow =  this.getWindow();
        // The width change takes effect only once the modified params are written back through
        // setAttributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); //获取屏幕分辨率
        lp.width = d.widthPixels;
        
        dialogWindow.setAttributes(lp);
    }
    
    private void setUpViews() {  
    	Button btnPhotograph =(Button) findViewById(R.id.btn_photograph);
    	btnPhotograph.setOnClickListener(this);
    	Button btnAlbum =(Button)findViewById(R.id.btn_album);
    	btnAlbum.setOnClickListener(this);
    	Button btnCancel =(Button)findViewById(R.id.btn_head_cancel);
    	btnCancel.setOnClickListener(this);
        
    } 
    
    private void setUpListener(){
    	
    }
    private void setUpData(){
    	
    }
    /**
     * Can be set after show, since the listener is read only in onClick, but it must be set before
     * any button is tapped.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
    
    @Override
    public void onClick(View v) {
        // The strings sent here are the contract that SelectPicView compares against to choose
        // gallery or camera.
        if ( v.getId() == R.id.btn_album) {
			clickListenerInterface.doConfirm("album");
        }else if(v.getId() == R.id.btn_photograph)  {
        	
			clickListenerInterface.doConfirm("photograph");
        }else if(v.getId() == R.id.btn_head_cancel){
        	
        	clickListenerInterface.doCancel();
        }
    }	
    

	private void showSelectedResult() {  
	}

}
