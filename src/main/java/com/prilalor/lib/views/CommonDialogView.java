/*
 * Full-width dialog built from a caller-supplied layout, whose confirm, cancel, title and hint
 * views are found by id. The layout is inflated in onCreate, so no view is looked up until the
 * dialog is first shown. Clicks on the wired buttons go through onClick to the
 * ClickListenerInterface stored by setClicklistener, with "confirm" or "cancel" as the message.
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
import android.widget.TextView;

import com.prilalor.lib.R;

public class CommonDialogView extends Dialog implements View.OnClickListener{
    private Context mContext;
    private ClickListenerInterface clickListenerInterface;
    private TextView mTvConfirm;
    private int confirmId = 0;
    private int cancelId = 0;
    /**
     * Fallback ids, set only when neither confirmId nor cancelId was given; otherwise they stay 0.
     */
    private int cancelView = 0;
    private int confirmView = 0;
    private int titleId = 0;
    private TextView tvTitle;
    private String titleName;
    private int layoutId;

    private TextView tvHint;
    private String hintContent;
    private int hintId = 0;

    public interface ClickListenerInterface {
        void doConfirm(String msg);
        void doCancel(String msg);
    }

    /**
     * Only the layout is given here, so setUpViews falls back to R.id.tv_cancel and
     * R.id.tv_confirm.
     */
    public CommonDialogView(Context context, int layoutId) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public CommonDialogView(Context context, int layoutId, int confirmId, int cancelId) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.layoutId = layoutId;
        this.cancelId = cancelId;
        this.confirmId = confirmId;
    }

    public CommonDialogView(Context context, int layoutId, int confirmId, int cancelId, int titleId, String titleName
    ,int hintId,String hintContent) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.layoutId = layoutId;
        this.cancelId = cancelId;
        this.confirmId = confirmId;
        this.titleId = titleId;
        this.titleName = titleName;
        this.hintId =hintId;
        this.hintContent =hintContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout is inflated without a parent and becomes the whole dialog content, and every
        // findViewById below depends on this having run first.
        View view = inflater.inflate(layoutId, null);
        this.setContentView(view);
        setUpViews();
        setUpListener();
        setUpData();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.width = d.widthPixels; // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(lp);

    }

    private void setUpViews(){
        // A zero id means that button is not wired; a non-zero id must exist in the layout,
        // because the result is used without a null check.
        if(confirmId!=0){
            View tvConfirm = findViewById(confirmId);
            tvConfirm.setOnClickListener(this);
        }
        if(cancelId!=0){
            View tvCancel = findViewById(cancelId);
            tvCancel.setOnClickListener(this);
        }
        // With no ids given, the layout must contain R.id.tv_cancel and R.id.tv_confirm, since
        // both are looked up and get this listener.
        if(cancelId==0&&confirmId==0){
            cancelView = R.id.tv_cancel;
            View tvCancel = findViewById(cancelView);
            tvCancel.setOnClickListener(this);
            confirmView = R.id.tv_confirm;
            View tvConfirm = findViewById(confirmView);
            tvConfirm.setOnClickListener(this);
        }
        if(titleId!=0){
            tvTitle = (TextView) findViewById(titleId);
            // A null titleName leaves the title view with the text it was inflated with.
            if(titleName!=null){
                tvTitle.setText(titleName);
            }
        }
        if(hintId!=0){
            tvHint = (TextView) findViewById(hintId);
            if(hintContent!=null){
                tvHint.setText(hintContent);
            }
        }


    }

    private void setUpListener() {

    }

    private void setUpData() {

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in this order, so a view whose id equals confirmId counts as confirm
        // even if cancelId matches too. setClicklistener must be called before any click, since
        // the listener is used without a null check.
        if(v.getId()==confirmId){
            clickListenerInterface.doConfirm("confirm");
        }else if(v.getId()==cancelId){
            clickListenerInterface.doCancel("cancel");
        }else if(v.getId()==cancelView){
            clickListenerInterface.doCancel("cancel");
        }else if(v.getId()==confirmView){
            clickListenerInterface.doConfirm("confirm");
        }

    }
}
