/*
 * Process-wide setup and shared state for the app. onCreate stores the instance in a static field
 * before calling init. init sets up a reusable custom Toast, the Baidu location service and map
 * SDK, the image loader with its disc cache and JPush, and logs the Umeng channel. Static fields
 * expose this state to the rest of the code, including a string-keyed map written through
 * setGlobalData and read through getGlobalData. showToast posts its text and duration to a static
 * Handler, so the shared Toast is touched only inside handleMessage.
 */
package com.prilalor.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.other.baidu.LocationService;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.views.addressview.bean.ProvinceEntity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseApplication
 * <p/>
 * 基 Application 方法
 */
public class BaseApplication extends Application {

    // 保存全部数据
    private static Map<String, Object> globalData = new HashMap<String, Object>();
    /**
     * Set in onCreate; it stays null until the framework creates the Application.
     */
    public static BaseApplication application;
    public static Object login;
    public static Handler headers;
    private static LocationService locationService;
    public Vibrator mVibrator;//定位震动
    public static List<ProvinceEntity> provinceList;
    public static Activity currentActivity = null;
    private static Toast mToast;
    private static TextView mtvMsg;
    /**
     * The only message code handleMessage reacts to; other codes fall through the switch
     * untouched.
     */
    private static final int what_msg = 1;
    public static boolean upImg = false;

    /**
     * Returns null until initBaiDuMap has run during onCreate.
     */
    public static LocationService getLocationService() {
        return locationService;
    }

    /**
     * ********************** 初始化全局数据 ******************
     */
    public void init() {
        System.out.println("------------------版本信息：2015-12-28(V1.0.0)版本开发");

        // 初始化 Toast控件框
        initToast();

        //初始化百度地图需要的参数
        initBaiDuMap();
        //初始化imageloader
        initImageLoader(this);
        //初始化极光推送
        initJPush();
        //输入友盟信息
        initUmengChannel();
    }


    public void initUmengChannel() {
        // Only logs the channel read from the app's Umeng configuration; nothing else is set up
        // here.
        LogUtils.printLiKai(Log.ERROR, "----------UMENG_CHANNEL----------", "UMENG_CHANNEL:  " + AnalyticsConfig.getChannel(this));
    }

    //初始化极光推送
    public void initJPush() {
        // 初始化 JPush
        JPushInterface.init(this);
    }

    // 初始化imageLoader
    public void initImageLoader(Context context) {
        // LIFO ordering starts the most recently requested image first, and the memory cache keeps
        // only one size of each image. Files go into an unbounded disc cache in the directory from
        // getFileCache, named by hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(
                        new UnlimitedDiscCache(getFileCache(this)))
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取文件
     * 获取缓存路径
     */
    public File getFileCache(Context context){
        File cacheDir = null;
        //判断sd卡是否存在
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // External storage is used when it is mounted, giving a directory at
            // Constant.IMAGE_CACHE_PATH below its root; otherwise the app's internal cache
            // directory is used.
            cacheDir = new File(Environment.getExternalStorageDirectory(), Constant.IMAGE_CACHE_PATH);
        }else {
            cacheDir = context.getCacheDir();//获取系统默认缓存文件夹
        }

        // mkdirs also creates any missing parents; the same File is returned whether or not it had
        // to be created.
        if (!cacheDir.exists()){
            //创建文件夹
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    //初始化baidumap
    private void initBaiDuMap() {
        // Fills the static field read by getLocationService and the mVibrator field, then
        // initializes the Baidu map SDK with the application context.
        locationService = new LocationService(getApplicationContext());
        //获取系统震动服务
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

    public static Object getGlobalData(String strKey) {
        return globalData.get(strKey);
    }

    public static void setGlobalData(String strKey, Object objValue) {
        globalData.put(strKey, objValue);
    }

    /**
     * ********************** Application 初始化 *******************
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before init, because initToast builds its view and Toast from getInstance(),
        // which would otherwise return null.
        application = this;
        init();
    }

    public static BaseApplication getInstance() {
        return application;
    }

    /**
     * 初始化 Toast
     */
    private void initToast() {
        // One Toast and its message TextView are built here once and reused by every showToast
        // call.
        View mToastView = LayoutInflater.from(getInstance()).inflate(
                R.layout.toast, null);
        mToast = new Toast(getInstance());
        mtvMsg = (TextView) mToastView
                .findViewById(R.id.tvToastContent);
        mToast.setView(mToastView);
    }

    /**
     * @param msg    显示内容
     * @param length 显示时间
     */
    public static void showToast(String msg, int length) {
        // Both values travel as strings in a map; for example, length Toast.LENGTH_SHORT (0)
        // becomes "0" and is parsed back to 0 in handleMessage.
        Map<String, String> map = new HashMap<String, String>();
        map.put("msg", msg);
        map.put("length", "" + length);
        Message message = new Message();
        message.what = what_msg;
        message.obj = map;
        // Sending through mHandler moves the Toast work onto the looper that handler was bound to
        // when it was created, rather than the caller's thread.
        mHandler.sendMessage(message);
    }

    /**
     * 消息处理
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case what_msg:
                    // Replaces the shared TextView's text and the Toast's duration before show, so
                    // each call reuses the same Toast with the latest message.
                    Map<String, String> map = (HashMap<String, String>) msg.obj;
                    mtvMsg.setText(map.get("msg"));
                    mToast.setDuration(Integer.parseInt("" + map.get("length")));
                    mToast.show();
                    break;
            }
        }
    };
}
