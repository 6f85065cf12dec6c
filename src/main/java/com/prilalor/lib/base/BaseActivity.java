/*
 * Base activity that makes the status bar translucent on API 19 and up and keeps track of the
 * foreground activity. Each onResume stores the activity in static fields here and in
 * BaseApplication and adds it to the ActivityStackUtils stack. onDestroy passes the activity to
 * that stack's finishActivity.
 */
package com.prilalor.lib.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.utils.ActivityStackUtils;

/**
 * 基类activity
 * 继承FragmentActivity  支持fragment
 *
 */
public abstract class BaseActivity extends FragmentActivity {

    private static Activity currActivity;


    public static Activity getCurrActivity() {
        return currActivity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= 19){//android 4.4以上支持状态栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updated on every resume, so both fields name the most recently resumed activity.
        currActivity = this;
        BaseApplication.currentActivity = currActivity;
        ActivityStackUtils.getInstance().addActivity(currActivity);
        ActivityStackUtils.getInstance().printActivityStackList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackUtils.getInstance().finishActivity(this);
    }

}
