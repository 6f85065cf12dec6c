/*
 * Centered dialog with two PickerView columns, each with its own title label, plus OK and cancel
 * buttons. The layout is set in the constructor, so the setters can run before show(). OK runs the
 * DialogClick callback and then dismisses, while cancel, the back key and a touch outside only
 * dismiss. The callback reads the picks through getVauleOne and getValueTwo.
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
 * 自定义的提示框
 */
public class CustomPickerViewDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private DialogClick mclick;

    private PickerView pvOne;
    private PickerView pvTwo;
    private TextView tv_one;
    private TextView tv_two;
    private String vauleOne;
    private String vauleTwo;

    public interface DialogClick {
        void onClick(View v);
    }


    /**
     * click must be non-null, since OK calls it without a check.
     */
    public CustomPickerViewDialog(Context context, DialogClick click) {
        super(context, R.style.dialog);
        this.context = context;
        this.mclick = click;
        setContentView(R.layout.v_pickerview_dialog);
        WindowManager wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmManager.getDefaultDisplay();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // Closing by back key or outside touch skips mclick, so callers get no event for these.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Only these two buttons route to onClick; picker selections are reported through the
        // listeners set with setOnSelectListenerOne and setOnSelectListenerTwo.
        findViewById(R.id.tv_ok_dialog).setOnClickListener(this);
        findViewById(R.id.tv_cancel_dialog).setOnClickListener(this);

        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        pvOne = (PickerView) findViewById(R.id.pv_one);
        pvTwo = (PickerView) findViewById(R.id.pv_two);

    }

    /**
     * 设置选中位置
     *
     * @param selected
     */
    public void setSelectedOne(int selected) {
        pvOne.setSelected(selected);
    }

    public void setSelectedTwo(int selected) {
        pvTwo.setSelected(selected);
    }

    /**
     * 设置选择监听
     *
     * @param onSelectListener
     */
    public void setOnSelectListenerOne(PickerView.onSelectListener onSelectListener) {
        pvOne.setOnSelectListener(onSelectListener);
    }

    public void setOnSelectListenerTwo(PickerView.onSelectListener onSelectListener) {
        pvTwo.setOnSelectListener(onSelectListener);
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setDataOne(List<String> list, String title) {
        // Sets the column's items and its heading in one call, passing the list to the PickerView
        // as given.
        pvOne.setData(list);
        tv_one.setText(title);
    }

    public void setDataTwo(List<String> list, String title) {
        pvTwo.setData(list);
        tv_two.setText(title);
    }

    /**
     * Returns what the picker reports as its current value, not a stored field.
     */
    public String getVauleOne() {
        return pvOne.getValue();
    }

    public String getValueTwo() {
        return pvTwo.getValue();
    }

    /**
     * 设置title
     *
     * @param cusTitle
     */
    public void setCusTitle(String cusTitle) {
        ((TextView) findViewById(R.id.tv_title_dialog)).setText(cusTitle);
        ((TextView) findViewById(R.id.tv_title_dialog)).setVisibility(View.VISIBLE);
    }

    /**
     * 设置cancel
     *
     * @param cancelTitle
     */
    public void setCancelTitle(String cancelTitle) {
        ((TextView) findViewById(R.id.tv_cancel_dialog)).setText(cancelTitle);
    }

    public void setCancelTitleColor(int resId) {
        ((TextView) findViewById(R.id.tv_cancel_dialog)).setTextColor(resId);
    }

    public void setOkTitleColor(int resId) {
        ((TextView) findViewById(R.id.tv_ok_dialog)).setTextColor(resId);
    }

    /**
     * Exposes the button for styling; its click listener is this dialog, so replacing it would
     * bypass onClick.
     */
    public TextView getCancelBtn() {
        return (TextView) findViewById(R.id.tv_cancel_dialog);
    }

    public TextView getOkBtn() {
        return (TextView) findViewById(R.id.tv_ok_dialog);
    }

    /**
     * 设置ok
     *
     * @param okTitle
     */
    public void setOkTitle(String okTitle) {
        ((TextView) findViewById(R.id.tv_ok_dialog)).setText(okTitle);
    }

    @Override
    public void onClick(View v) {
        // mclick runs before dismiss, while the dialog is still showing.
        if (v.getId() == R.id.tv_ok_dialog) {
            mclick.onClick(v);
            dismiss();
        } else if (v.getId() == R.id.tv_cancel_dialog) {
            dismiss();
        }
    }

}
