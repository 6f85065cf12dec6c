package com.prilalor.lib.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyInputFilter implements InputFilter {
    /**
     * Upper bound for the whole amount: 10,000,000.
     */
    private static final int MAX_VALUE = 1000_0000;
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";


    private boolean firstZero = false;

    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");
    Pattern number = Pattern.compile("([0-9])*");


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null accepts the typed text, "" rejects it. Returning
        // dest.subSequence(dstart, dend) keeps the replaced range unchanged.
        String sourceText = source.toString();
        String destText = dest.toString();
        // An empty field starts over, so a leading zero can be typed again.
        if (TextUtils.isEmpty(destText)) {
            firstZero = false;
        }

        // Deletions arrive with an empty source, and returning "" lets them through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }


        Matcher matcher = mPattern.matcher(source);
        Matcher numMatcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            firstZero = false;
            if (!matcher.matches()) {
                return "";
            } else {
                // A second decimal point is rejected.
                if (sourceText.contains(POINTER)) { //只允许输入一个小数点
                    return "";
                }
            }
            //验证小数点精度，保证小数点后两位
            int index = destText.indexOf(POINTER);
            // Counts from the point to where the typed text goes, so at most two decimals fit.
            // Example: dest "12.34", index 2, dstart 5 gives len 3, which is rejected; typing over
            // the selected "34" (dstart 3) gives len 1.
            int len = dstart - index;
            if (len > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // An amount cannot begin with a point.
                if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
        }

        if (!sourceText.contains(POINTER)) {
            // After a leading "0", more digits are refused until a point is typed, so "05" is
            // blocked but "0.5" is allowed.
            if (numMatcher.matches() && firstZero) {
                ToastUtils.show("输入的金额格式不正确");
                return "";
            }
        }

        if (sourceText.equals(ZERO) && firstZero) {
            ToastUtils.show("输入的金额格式不正确");
            return "";
        }
        // The limit is tested as if the source were appended at the end, wherever the cursor is.
        // Text that is no number, such as a pasted "1.2.3", is rejected.
        double sumText;
        try {
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        // firstZero is only set when "0" is the very first character of the field.
        if(dstart==0 && start==0 &&sourceText.equals(ZERO)){
            firstZero = true;
        }
        return null;
    }
}
