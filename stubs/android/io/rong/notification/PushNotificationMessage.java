// Stand-in for RongCloud IMLib's PushNotificationMessage (SDK not served by any registry); from this app's callers.
package io.rong.notification;

/**
 * 融云推送通知消息（应用在后台时由推送送达）。
 */
public class PushNotificationMessage {
}
