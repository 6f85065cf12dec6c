/*
 * Application for the merchant app. onCreate runs the shared BaseApplication setup, sets the login
 * page type used when a login expires, then starts the RongCloud IM client and its event handling.
 * The class also keeps a process-wide map for handing objects between pages. A static helper names
 * the current process and falls back through several sources when the running-process list has no
 * match.
 */
package com.prilalor.business;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.prilalor.business.rongcloud.RongCloudEvent;
import com.prilalor.business.ui.activity.LoginActivity;
import com.prilalor.lib.BaseApplication;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppApplication
 * <p/>
 * 商家端 Application：在 BaseApplication 的全局初始化之后，指定登录页并初始化融云。
 */
public class AppApplication extends BaseApplication {

    // 页面之间传递的全局对象（如 "loginState"）
    public static Map<String, Object> objectMap = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        // 登录失效时按它的类型打开登录页（APIUtils.loginFail）
        login = new LoginActivity();
        // 初始化融云
        RongIM.init(this);
        // Runs after RongIM.init, so the IM client is already initialized when RongCloudEvent sets
        // itself up.
        RongCloudEvent.init(this);
    }

    /**
     * 当前进程的名称；主进程的名称即包名
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the system's running-process list; the first matching
        // entry gives the name.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        }
        // 查不到进程列表时，取系统记下的进程名，再不行按清单里的进程名（默认即包名）
        String processName = null;
        // Application.getProcessName exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        }
        if (processName == null) {
            processName = context.getApplicationInfo().processName;
        }
        // Never returns null, because the package name is the last resort.
        return processName != null ? processName : context.getPackageName();
    }
}
