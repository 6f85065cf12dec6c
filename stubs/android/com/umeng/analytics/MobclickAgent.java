// Stand-in for Umeng Analytics' MobclickAgent (SDK not served by any registry); from this app's callers.
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟页面统计：替身不上报任何数据。
 */
public class MobclickAgent {

    /**
     * Records nothing here, unlike Umeng, which tracks sessions.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
