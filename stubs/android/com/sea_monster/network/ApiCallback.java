// Stand-in for RongCloud's bundled com.sea_monster ApiCallback (SDK not served by any registry); from this app's callers.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

/**
 * 网络请求结果的回调。
 */
public interface ApiCallback {

    void onComplete(AbstractHttpRequest request, Object result);

    void onFailure(AbstractHttpRequest request, BaseException error);
}
