// Stand-in for RongCloud IMKit's RongIMClientWrapper (SDK not served by any registry); from this app's callers.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

/**
 * IMKit 对 RongIMClient 的包装：注册监听器。
 */
public class RongIMClientWrapper {

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }
}
