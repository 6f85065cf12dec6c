// Stand-in for RongCloud IMLib's Message (SDK not served by any registry); from this app's callers.
package io.rong.imlib.model;

/**
 * 一条消息：会话类型、会话目标 id、发送者 id、内容、发送时间（毫秒）。
 * 单聊收到的消息，会话目标 id 就是发送者 id。
 */
public class Message {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageContent content;
    private long sentTime;

    /**
     * The SDK builds a Message with Message.obtain(targetId, type, content) rather than this
     * five-argument constructor.
     */
    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageContent content, long sentTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }
}
