// Stand-in for RongCloud's bundled com.sea_monster BaseException (SDK not served by any registry); from this app's callers.
package com.sea_monster.exception;

/**
 * 网络请求失败时交给 ApiCallback.onFailure 的异常。
 */
public class BaseException extends Exception {
}
