// Stand-in for RongCloud IMKit's RongIM (SDK not served by any registry); from this app's callers.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * IMKit 入口。init(context) 建立单例（之前 getInstance() 为 null）；连接、收消息、会话列表由 RongIMClient 完成
 * （见 RongIMClient 的说明）。这里保存会话界面的监听器和当前用户信息，startConversation 打开会话界面
 * （ConversationActivity）。
 */
public class RongIM {

    private static RongIM sInstance;

    private static ConversationBehaviorListener sConversationBehaviorListener;

    private UserInfo mCurrentUserInfo;

    /**
     * 发送消息的监听器。
     */
    public interface OnSendMessageListener {

        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /**
     * 消息发送失败的原因。
     */
    public enum SentMessageErrorCode {
    }

    /**
     * 用户信息提供者：IMKit 显示某个用户时按 id 取他的信息。
     */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /**
     * 群组用户信息提供者。
     */
    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    /**
     * 会话界面操作的监听器；返回 true 表示已自行处理。
     */
    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /**
     * 会话列表界面操作的监听器；返回 true 表示已自行处理。
     */
    public interface ConversationListBehaviorListener {

        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                                String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    private RongIM() {
    }

    public static void init(Context context) {
        RongContext.init(context);
        if (sInstance == null) {
            sInstance = new RongIM();
        }
    }

    /**
     * init 之前为 null。
     */
    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * 用 token 连接融云，见 RongIMClient.connect。
     */
    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    /**
     * 注销：断开连接，清掉当前用户信息。
     */
    public void logout() {
        mCurrentUserInfo = null;
        RongIMClient.getInstance().logout();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return mCurrentUserInfo;
    }

    /**
     * 发出的消息是否携带当前用户信息。
     */
    public void setMessageAttachedUserInfo(boolean state) {
    }

    /**
     * 用新的用户信息刷新缓存。
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    /**
     * The provider is dropped in this stub, so getUserInfo is never called, unlike IMKit, which
     * asks it for the users it has to display.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    static ConversationBehaviorListener getConversationBehaviorListener() {
        return sConversationBehaviorListener;
    }

    /**
     * The listener is dropped here, so its callbacks never run, unlike IMKit's conversation list,
     * which reports clicks to it.
     */
    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
    }

    public static void setPrimaryInputProvider(InputProvider provider) {
    }

    /**
     * 替换该会话类型的全部输入扩展（替身的会话界面没有输入栏）。
     */
    public static void resetInputExtensionProvider(Conversation.ConversationType conversationType,
                                                   InputProvider.ExtendProvider[] providers) {
    }

    /**
     * 打开与 targetId 的会话界面（替身不显示标题）。
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId,
                                  String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversationType", conversationType);
        intent.putExtra("targetId", targetId);
        context.startActivity(intent);
    }
}
