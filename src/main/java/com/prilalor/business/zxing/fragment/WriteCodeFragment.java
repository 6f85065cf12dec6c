/*
 * Lets the user type a bar code by hand and passes an accepted code to the rest of the app through
 * a broadcast. onCreateView inflates the layout and restyles the confirm TextView on every edit,
 * so it looks enabled only while the field holds text. A tap on it checks the text against an
 * 8-or-13-digit pattern, then either broadcasts the code or shows an error toast. hideKeyboard
 * relies on the root view kept by onCreateView, so it must run after that.
 */
package com.prilalor.business.zxing.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.newbusiness.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手动输入条形码
 */
public class WriteCodeFragment extends Fragment {
    /**
     * Action of the broadcast sent by sendBroadcastToFragment; a receiver must register for this
     * exact string to get the typed code.
     */
    public static final String SCAN_RESULT_ACTION = "com.zxing.fragment.ACTION_SCAN_RESULT";

    EditText mEditText = null;
    TextView mTextV = null;
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_writecode, null);
        mEditText = (EditText) view.findViewById(R.id.etFeedback);
        mTextV = (TextView) view.findViewById(R.id.etTextView);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s. An empty string selects the off background
                // with grey text; any other text selects the on background with white text.
                String code = mEditText.getText().toString();
                if (code == null || code.equals("")) {
                    mTextV.setBackgroundResource(com.prilalor.lib.R.drawable.write_btn_selector_off);
                    mTextV.setTextColor(getResources().getColor(com.prilalor.lib.R.color.c_dddddd));
                } else {
                    mTextV.setBackgroundResource(com.prilalor.lib.R.drawable.write_btn_selector_on);
                    mTextV.setTextColor(getResources().getColor(R.color.c_ffffff));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mEditText.getText().toString();
                // Empty input does nothing here and shows no toast.
                if (code != null && !code.equals("")) {
                    // 条形码为8位或13位数字
                    Pattern p = Pattern.compile("^[\\d]{8}|[\\d]{13}$");
                    // matches() demands that the whole text fit one alternative, so only exactly 8
                    // or exactly 13 digits pass: "12345678" is sent, while "123456789" or
                    // "1234567a" shows the error.
                    Matcher m = p.matcher(code);
                    if (m.matches()) {
                        sendBroadcastToFragment(code);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.bar_code_error));
                    }
                }
            }
        });
        return view;
    }

    public void sendBroadcastToFragment(String result) {
        Intent intent = new Intent();
        intent.setAction(SCAN_RESULT_ACTION);
        // The code travels under the extra key "result".
        intent.putExtra("result", result);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the view inflated in onCreateView; flag 0 asks for a plain hide
        // with no conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
