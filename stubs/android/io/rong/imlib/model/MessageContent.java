// Stand-in for RongCloud IMLib's MessageContent (SDK not served by any registry); from this app's callers.
package io.rong.imlib.model;

/**
 * 消息内容的基类；发送方可在内容中携带自己的用户信息。
 */
public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
