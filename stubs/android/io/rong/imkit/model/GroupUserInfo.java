// Stand-in for RongCloud IMKit's GroupUserInfo (SDK not served by any registry); from this app's callers.
package io.rong.imkit.model;

/**
 * 群组内的用户信息。
 */
public class GroupUserInfo {
}
