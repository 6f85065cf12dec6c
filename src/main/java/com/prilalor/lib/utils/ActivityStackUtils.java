/*
 * Process-wide, lazily created singleton that keeps a list of live activities and can finish one
 * of them, all of them, or all but one. Every finish path first checks isFinishing, so an activity
 * already closing is not finished twice.
 */
package com.prilalor.lib.utils;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * ActivityStackUtils
 * <p/>
 * 记录打开着的 Activity（BaseActivity 在 onResume 时加入、onDestroy 时移除），用于一次关闭多个页面。
 */
public class ActivityStackUtils {

    private static final String TAG = "---------- ActivityStackUtils ----------";

    private static ActivityStackUtils instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStackUtils() {
    }

    /**
     * Synchronized, so two threads calling this for the first time get the same instance.
     */
    public static synchronized ActivityStackUtils getInstance() {
        if (instance == null) {
            instance = new ActivityStackUtils();
        }
        return instance;
    }

    /**
     * 加入栈；已在栈中的不重复加入
     */
    public void addActivity(Activity activity) {
        // Null and an activity that is already in the list are ignored, so calling this from every
        // onResume adds each activity only once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从栈中移除并关闭
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is finished even if it was never in the list.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈中全部 Activity，包括 activity 本身
     */
    public void finishAllActivity(Activity activity) {
        // Works on a copy and clears the list first, so removals triggered while finishing cannot
        // disturb the loop. The list is empty when this returns.
        List<Activity> activities = new ArrayList<Activity>(activityStack);
        activityStack.clear();
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        // The argument is finished as well, whether or not it was in the list. A null argument
        // skips this step.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭除 activity 以外的全部 Activity
     */
    public void finishAllOtherActivity(Activity activity) {
        // Iterates over a copy because entries are removed from activityStack inside the loop.
        List<Activity> activities = new ArrayList<Activity>(activityStack);
        for (Activity a : activities) {
            // Compares by reference. The kept activity stays in the list, and if it was never
            // added, every listed activity is finished.
            if (a != activity) {
                activityStack.remove(a);
                if (!a.isFinishing()) {
                    a.finish();
                }
            }
        }
    }

    /**
     * 打印栈中的 Activity
     */
    public void printActivityStackList() {
        StringBuilder sb = new StringBuilder();
        for (Activity a : activityStack) {
            sb.append(a.getClass().getSimpleName()).append(" ");
        }
        LogUtils.printLogHurley(Log.INFO, TAG, "ActivityStack: " + sb.toString());
    }
}
