// Stand-in for RongCloud IMLib's RongIMClient (SDK not served by any registry); from this app's callers.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

/**
 * 融云 IM 客户端的本地替身：没有 IM 服务器，连接状态和会话都保存在内存里。
 * <ul>
 * <li>connect(token, callback)：token 形如 "&lt;userId&gt;@rongcloud-standin"（后台替身就这样发 token）时连接成功，
 * 回调 onSuccess(userId)；空 token 或其它形式回调 onTokenIncorrect()。</li>
 * <li>服务器送来一条消息：{@code RongIMClient.getInstance().receiveMessage(message)}。只在已连接时送达：
 * 按会话类型 + 目标 id（单聊即发送者 id，未设置目标 id 时用发送者 id）新增或更新当前用户的会话
 * （最后一条消息、发送时间、未读数 +1），再交给 OnReceiveMessageListener.onReceived(message, 0)。</li>
 * <li>服务器把本机踢下线（同一账号在别处登录）：{@code RongIMClient.getInstance().kickedOffline()}，
 * 状态变为 KICKED_OFFLINE_BY_OTHER_CLIENT 并通知 ConnectionStatusListener。</li>
 * <li>getConversationList()：当前用户的会话，最近的在前；getMessages(类型, 目标 id)：一个会话收到的消息，先收到的在前。</li>
 * </ul>
 */
public class RongIMClient {

    /** 后台替身发出的 token 的后缀 */
    private static final String TOKEN_SUFFIX = "@rongcloud-standin";

    private static RongIMClient sInstance;

    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String mCurrentUserId;
    private OnReceiveMessageListener mReceiveMessageListener;
    private ConnectionStatusListener mConnectionStatusListener;
    /** 各用户的会话：用户 id -> (会话类型:目标 id -> 会话) */
    private final Map<String, Map<String, Conversation>> mConversations = new HashMap<String, Map<String, Conversation>>();
    /** 各会话的消息：用户 id:会话类型:目标 id -> 消息 */
    private final Map<String, List<Message>> mMessages = new HashMap<String, List<Message>>();

    /**
     * 消息接收监听器。
     */
    public interface OnReceiveMessageListener {
        /**
         * @param message 收到的消息
         * @param left    还剩多少条消息未送达
         */
        boolean onReceived(Message message, int left);
    }

    /**
     * 推送消息监听器。
     */
    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage);
    }

    /**
     * 连接状态变化监听器。
     */
    public interface ConnectionStatusListener {

        /**
         * This stub has only five statuses, while the RongCloud SDK's ConnectionStatus also has
         * others such as TOKEN_INCORRECT and SERVER_INVALID.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    /**
     * 连接结果回调。
     */
    public interface ConnectCallback {

        void onTokenIncorrect();

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    /**
     * 连接错误码。
     */
    public enum ErrorCode {
    }

    public static synchronized RongIMClient getInstance() {
        if (sInstance == null) {
            sInstance = new RongIMClient();
        }
        return sInstance;
    }

    /**
     * 用 token 连接；回调在调用线程上同步执行。
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        // In this stub the token is checked locally and onError is never called, unlike the
        // RongCloud SDK, which sends the token to its server and can report an ErrorCode.
        RongIMClient client = getInstance();
        String userId = null;
        if (token != null && token.endsWith(TOKEN_SUFFIX)) {
            userId = token.substring(0, token.length() - TOKEN_SUFFIX.length());
        }
        if (userId == null || userId.length() == 0) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return client;
        }
        synchronized (client) {
            client.mCurrentUserId = userId;
        }
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
        return client;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        getInstance().mReceiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        getInstance().mConnectionStatusListener = listener;
    }

    /**
     * 注销：断开连接，不再收消息。
     */
    public void logout() {
        synchronized (this) {
            mCurrentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * 当前用户的会话列表，最近的在前；未连接时为空列表。
     */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>();
        if (mCurrentUserId != null && mConversations.get(mCurrentUserId) != null) {
            list.addAll(mConversations.get(mCurrentUserId).values());
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation lhs, Conversation rhs) {
                return Long.compare(rhs.getSentTime(), lhs.getSentTime());
            }
        });
        return list;
    }

    /**
     * 当前用户与 targetId 的会话里的消息，先收到的在前；未连接时为空列表。
     */
    public synchronized List<Message> getMessages(Conversation.ConversationType conversationType, String targetId) {
        List<Message> messages = mMessages.get(mCurrentUserId + ":" + conversationType + ":" + targetId);
        return messages == null ? new ArrayList<Message>() : new ArrayList<Message>(messages);
    }

    /**
     * IM 服务器送来一条消息（替身的入口，见类说明）。
     * @return 是否送达（未连接时不送达）
     */
    public boolean receiveMessage(Message message) {
        OnReceiveMessageListener listener;
        synchronized (this) {
            if (mStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED || mCurrentUserId == null) {
                return false;
            }
            String targetId = message.getTargetId() != null ? message.getTargetId() : message.getSenderUserId();
            Map<String, Conversation> conversations = mConversations.get(mCurrentUserId);
            if (conversations == null) {
                conversations = new LinkedHashMap<String, Conversation>();
                mConversations.put(mCurrentUserId, conversations);
            }
            String key = message.getConversationType() + ":" + targetId;
            Conversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new Conversation(message.getConversationType(), targetId);
                conversations.put(key, conversation);
            }
            conversation.setLatestMessage(message.getContent());
            conversation.setSentTime(message.getSentTime());
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            String messagesKey = mCurrentUserId + ":" + key;
            List<Message> messages = mMessages.get(messagesKey);
            if (messages == null) {
                messages = new ArrayList<Message>();
                mMessages.put(messagesKey, messages);
            }
            messages.add(message);
            listener = mReceiveMessageListener;
        }
        if (listener != null) {
            // left is always 0 in this stub, whereas the SDK passes the number of messages still
            // waiting in the batch being delivered.
            listener.onReceived(message, 0);
        }
        return true;
    }

    /**
     * IM 服务器把本机踢下线（同一账号在其它设备登录）。
     */
    public void kickedOffline() {
        synchronized (this) {
            mCurrentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        mStatus = status;
        ConnectionStatusListener listener = mConnectionStatusListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }
}
