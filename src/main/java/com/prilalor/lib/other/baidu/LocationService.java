package com.prilalor.lib.other.baidu;

import android.content.Context;
import android.location.LocationManager;

/**
 * LocationService
 * <p/>
 * 定位服务：BaseApplication 启动时创建，持有应用的 Context 与系统定位管理器。
 */
public class LocationService {

    private Context mContext;
    private LocationManager mLocationManager;

    public LocationService(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }
}
