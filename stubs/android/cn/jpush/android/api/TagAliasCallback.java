// Stand-in for JPush's TagAliasCallback (SDK not served by any registry); from this app's callers.
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名/标签的结果回调；responseCode 为 0 表示成功。
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
