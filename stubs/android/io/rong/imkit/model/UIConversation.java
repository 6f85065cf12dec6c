// Stand-in for RongCloud IMKit's UIConversation (SDK not served by any registry); from this app's callers.
package io.rong.imkit.model;

/**
 * 会话列表界面中的一个会话条目。
 */
public class UIConversation {
}
