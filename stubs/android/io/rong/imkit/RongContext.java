// Stand-in for RongCloud IMKit's RongContext (SDK not served by any registry); from this app's callers.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

/**
 * IMKit 的上下文：包着应用的 Context，存着用户信息缓存（用户 id -> UserInfo）。由 RongIM.init 创建。
 */
public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private final Map<String, UserInfo> mUserInfoCache = Collections.synchronizedMap(new HashMap<String, UserInfo>());

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /**
     * RongIM.init 之前为 null。
     */
    public static RongContext getInstance() {
        return sInstance;
    }

    public Map<String, UserInfo> getUserInfoCache() {
        return mUserInfoCache;
    }
}
