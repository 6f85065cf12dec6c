/*
 * Static wrapper around JPushInterface.setAlias whose result is only written to the log.
 */
package com.prilalor.lib.common;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.utils.LogUtils;

import java.util.Set;

/**
 * PushSet
 * <p/>
 * 极光推送别名设置：登录后以手机号为别名，推送时按别名找到本设备；退出登录时改成无人使用的别名。
 */
public class PushSet {

    private static final String TAG = "---------- PushSet ----------";

    /**
     * 设置别名
     */
    public static void setAlias(String alias) {
        // The call returns at once. The outcome arrives later in mAliasCallback, always with the
        // application context, so no Activity is held.
        JPushInterface.setAlias(BaseApplication.getInstance(), alias, mAliasCallback);
    }

    /**
     * One shared callback for every call. A nonzero code is logged as an error together with the
     * alias, and nothing is retried.
     */
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // 0 表示设置成功
            if (code == 0) {
                LogUtils.printLogHurley(Log.INFO, TAG, "Set alias success: " + alias);
            } else {
                LogUtils.printLogHurley(Log.ERROR, TAG, "Set alias failed, errorCode = " + code + ", alias: " + alias);
            }
        }
    };
}
