// Stand-in for RongCloud IMLib's Conversation (SDK not served by any registry); from this app's callers.
package io.rong.imlib.model;

/**
 * 一个会话：类型 + 目标 id，记着最后一条消息、它的发送时间和未读数。
 * RongIMClient 收到消息时更新它。
 */
public class Conversation {

    /**
     * 会话类型。
     */
    public enum ConversationType {
        /**
         * Only PRIVATE exists in this stub; the SDK's ConversationType also has GROUP, DISCUSSION,
         * CHATROOM, SYSTEM and others.
         */
        PRIVATE
    }

    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private long sentTime;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
