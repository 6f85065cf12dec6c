/*
 * Stateless; its one constructor takes a Context and stores nothing.
 */
package com.prilalor.lib.other.baidu;

import android.content.Context;

/**
 * LocationService
 * <p/>
 * 定位服务：BaseApplication 启动时创建。
 */
public class LocationService {

    public LocationService(Context context) {
    }
}
