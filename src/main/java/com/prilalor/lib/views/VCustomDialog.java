/*
 * Shows a centered confirmation dialog built from the v_dialog layout, with two alternative button
 * groups, llStyleOne and llStyleTwo. Setting the OK or Cancel text shows llStyleOne and hides
 * llStyleTwo, and setting the center text does the reverse, so the last of these setters called
 * picks the style. Every button press goes to the DialogClick callback and then closes the dialog.
 * The title stays hidden until a setCusTitle overload is called.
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

/**
 * 弱引导对话框
 * 确定 ／ 取消 按钮
 */
public class VCustomDialog extends Dialog implements View.OnClickListener {
    /**
     * Callback for all three buttons; onClick calls it without a null check, so it must be
     * non-null.
     */
    private DialogClick mclick;
    private Context context;
    private View llStyleOne;
    private View llStyleTwo;
    /**
     * 对话框两个按钮的点击事件接口
     */
    public interface DialogClick {
        /**
         * Called for both the OK button and the center button; v.getId() tells them apart.
         */
        void onClick(View v);

        /**
         * Called only for the Cancel button.
         */
        void onCancelClick(View v);
    }

    /**
     * Uses the R.style.dialog theme and sets the content view before anything else, since every
     * findViewById below needs it.
     */
    public VCustomDialog(Context context, DialogClick mclick) {
        super(context, R.style.dialog);
        this.context = context;
        this.mclick = mclick;
        setContentView(R.layout.v_dialog);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The title starts hidden; either setCusTitle overload makes it visible again.
        TextView tx = (TextView) findViewById(R.id.tv_title_dialog);
        tx.setVisibility(View.GONE);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // A back press or a touch outside dismisses the dialog without calling DialogClick.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_ok_dialog).setOnClickListener(this);
        findViewById(R.id.tv_cancel_dialog).setOnClickListener(this);
        findViewById(R.id.tv_center_dialog).setOnClickListener(this);
        llStyleOne = findViewById(R.id.llStyleOne);
        llStyleTwo = findViewById(R.id.llStyleTwo);
    }

    /**
     * Sets the text and shows the title that the constructor hid.
     */
    public void setCusTitle(String str) {
        ((TextView) findViewById(R.id.tv_title_dialog)).setText(str);
        ((TextView) findViewById(R.id.tv_title_dialog))
                .setVisibility(View.VISIBLE);
    }

    /**
     * Same as the String overload, but takes a string resource id.
     */
    public void setCusTitle(int id) {
        ((TextView) findViewById(R.id.tv_title_dialog)).setText(id);
        ((TextView) findViewById(R.id.tv_title_dialog))
                .setVisibility(View.VISIBLE);
    }

    public void setCusContent(String str) {
        ((TextView) findViewById(R.id.tv_content_dialog)).setText(str);
    }

    /**
     * Returns the content view so callers can style it beyond plain text, for example its color or
     * gravity.
     */
    public TextView getCusContent() {
        return ((TextView) findViewById(R.id.tv_content_dialog));
    }

    /**
     * Switches to the llStyleOne group; whichever of the OK, Cancel or center setters runs last
     * decides which group shows.
     */
    public void setCancelTitle(String str) {
        llStyleOne.setVisibility(View.VISIBLE);
        llStyleTwo.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_cancel_dialog)).setText(str);
    }

    public void setCancelTitle(int id) {
        llStyleOne.setVisibility(View.VISIBLE);
        llStyleTwo.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_cancel_dialog)).setText(id);
    }

    /**
     * The int goes straight to setTextColor, so it is a color value, not a color resource id; the
     * same holds for setOkTitleColor.
     */
    public void setCancelTitleColor(int id) {
        ((TextView) findViewById(R.id.tv_cancel_dialog)).setTextColor(id);
    }

    public void setOkTitleColor(int id) {
        ((TextView) findViewById(R.id.tv_ok_dialog)).setTextColor(id);
    }

    public TextView getCancelBtn() {
        return ((TextView) findViewById(R.id.tv_cancel_dialog));
    }

    public TextView getOkBtn() {
        return ((TextView) findViewById(R.id.tv_ok_dialog));
    }

    public void setOkTitle(String str) {
        llStyleOne.setVisibility(View.VISIBLE);
        llStyleTwo.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_ok_dialog)).setText(str);
    }

    public void setOkTitle(int id) {
        llStyleOne.setVisibility(View.VISIBLE);
        llStyleTwo.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_ok_dialog)).setText(id);
    }


    /**
     * Switches to the llStyleTwo group by hiding llStyleOne; a press on the center button goes to
     * DialogClick.onClick, just like the OK button.
     */
    public void setCenterTitle(String str) {
        llStyleOne.setVisibility(View.GONE);
        llStyleTwo.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_center_dialog)).setText(str);
    }

    /**
     * Each branch calls the callback before dismiss, so the callback runs while the dialog is
     * still showing; clicks on any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok_dialog) {
            mclick.onClick(v);
            this.dismiss();
        } else if (v.getId() == R.id.tv_cancel_dialog) {
            mclick.onCancelClick(v);
            this.dismiss();
        } else if (v.getId() == R.id.tv_center_dialog) {
            mclick.onClick(v);
            this.dismiss();
        }
    }
}
