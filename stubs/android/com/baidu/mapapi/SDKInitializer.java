// Stand-in for Baidu Map SDK's SDKInitializer (SDK not served by any registry); from this app's callers.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 百度地图 SDK 的初始化；替身里没有要做的事。
 */
public class SDKInitializer {

    /**
     * Empty here, unlike Baidu's, which loads the map engine.
     */
    public static void initialize(Context context) {
    }
}
