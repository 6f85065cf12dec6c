/*
 * Shortcuts that show a short toast through BaseApplication, given either text or a string
 * resource.
 */
package com.prilalor.lib.utils;

import android.widget.Toast;

import com.prilalor.lib.BaseApplication;

/**
 * ToastUtils
 * <p/>
 * 通过 BaseApplication 的全局 Toast 显示提示（任何线程都可调用）
 */
public class ToastUtils {

    public static void show(String msg) {
        BaseApplication.showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The resource is resolved with the application context, so this works without an
        // Activity.
        show(BaseApplication.getInstance().getString(resId));
    }
}
