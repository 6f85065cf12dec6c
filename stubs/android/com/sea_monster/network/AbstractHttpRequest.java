// Stand-in for RongCloud's bundled com.sea_monster AbstractHttpRequest (SDK not served by any registry); from this app's callers.
package com.sea_monster.network;

/**
 * 一次网络请求，ApiCallback 的回调用它指明是哪一个请求。
 */
public abstract class AbstractHttpRequest {
}
