/*
 * Regex checks for a phone number, an integer and an amount. Null input always yields false.
 */
package com.prilalor.lib.utils;

import java.util.regex.Pattern;

/**
 * CheckUtils
 * <p/>
 * 输入校验
 */
public class CheckUtils {

    // 大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 整数
    private static final Pattern INTEGER = Pattern.compile("^\\d+$");
    // 金额：整数或最多两位小数
    private static final Pattern AMOUNT = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    /**
     * 是否为合法手机号
     */
    public static boolean isPhoneNumberValid(String phone) {
        // Example: "13812345678" passes. "12812345678" fails on the second digit, and any string
        // that is not exactly 11 digits fails.
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 是否为整数（只含数字）
     */
    public static boolean isNumerics(String str) {
        // Example: "007" passes. "", "-3" and "1.0" fail, because only one or more digits are
        // accepted.
        return str != null && INTEGER.matcher(str).matches();
    }

    /**
     * 是否为金额（整数或最多两位小数）
     */
    public static boolean isNumeric1(String str) {
        // Example: "12", "12.5" and "12.50" pass. "12.345", "12.", ".5" and "-1" fail.
        return str != null && AMOUNT.matcher(str).matches();
    }
}
