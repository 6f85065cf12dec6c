// Stand-in for JPush's JPushInterface (SDK not served by any registry); from this app's callers.
package cn.jpush.android.api;

import android.content.Context;

/**
 * 极光推送入口的本地替身：没有推送服务器，只记住设置的别名。
 * 测试可用 getAlias(context) 读出最后设置的别名。
 */
public class JPushInterface {

    private static String sAlias;

    public static void init(Context context) {
    }

    /**
     * 设置别名；回调在调用线程上同步执行，结果码 0 表示成功。
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) {
            // Called at once with 0 here, unlike JPush, which reports its server's result later.
            callback.gotResult(0, alias, null);
        }
    }

    /**
     * 最后设置的别名，未设置时为 null。
     */
    public static String getAlias(Context context) {
        return sAlias;
    }
}
