/*
 * Connects the app to the Rong IM SDK and answers the callbacks the SDK asks for. A single
 * instance, built by init, registers itself straight away as user-info provider, group-user-info
 * provider and click-behaviour listener. Message, connection-status and input-extension hooks are
 * registered later by setOtherListener, once a connection succeeds. onRongCloudLien chooses
 * between connecting with the stored token and fetching a new one; getToken fetches on a worker
 * thread and passes the result to mHandler, which saves the token and calls initRongCloud. Sender
 * profiles carried in incoming messages go into a local database that getUserInfo reads back, and
 * the static isOnLine flag tracks connection state across these paths.
 */
package com.prilalor.business.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prilalor.business.AppApplication;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.activity.ImageShowerActivity;
import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.service.DBRongCloudUserInfoService;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.picture.PhotoInputProvider;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.notification.PushNotificationMessage;

import retrofit2.Call;

/**
 * 融云Model层，实现各种接口
 */
public class RongCloudEvent implements RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener,
        RongIM.UserInfoProvider, RongIM.ConversationBehaviorListener, RongIMClient.ConnectionStatusListener,
        RongIMClient.OnReceivePushMessageListener, RongIM.ConversationListBehaviorListener, ApiCallback,
        Handler.Callback ,
        RongIM.GroupUserInfoProvider {

    private static final String TAG = RongCloudEvent.class.getSimpleName();

    /**
     * Set once by init and returned by getInstance, which yields null until init has run.
     */
    private static RongCloudEvent mRongCloudInstance;

    /**
     * Null until initUserInfoService first runs, which creates it on demand.
     */
    public DBRongCloudUserInfoService userInfoService;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 获取融云token的标记
     */
    private final int MSGTYPE_GETTOKEN = 0x0000;
    /**
     * 是否已连接融云
     */
    public static boolean isOnLine = false;

    /**
     * Read only by onRongCloudLien here: when true it fetches a fresh token even if one is already
     * stored.
     */
    public static boolean changID = false;

    /**
     * 连接失败后的重试次数
     */
    private int times = 0;

    /**
     * 初始化 RongCloud.
     */
    private RongCloudEvent(Context context) {
        // Kept for building the database service and reading preferences later, after the
        // constructor has returned.
        this.mContext = context;
        // Registering in the constructor makes the providers active as soon as init is called,
        // before any connection exists.
        initDefaultListener();// 初始化一些监听
    }

    /**
     * 初始化 RongCloud.
     * @param context 上下文
     */
    public static void init(Context context) {

        // The outer check skips the lock once the instance exists, and the inner check stops a
        // second waiting thread from building another instance. Later calls, even with a different
        // context, change nothing.
        if (mRongCloudInstance == null) {

            synchronized (RongCloudEvent.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 获取 RongCloud 实例.
     * @return RongCloud.
     */
    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    /**
     * RongIM.init(this) 后直接可注册的Listener。 <p>
     */
    private void initDefaultListener() {
        // The second argument true asks the SDK to cache what getUserInfo returns, so the database
        // is not queried on every display.
        RongIM.setUserInfoProvider(this, true);// 设置用户信息提供者。
        RongIM.setConversationBehaviorListener(this);// 设置会话界面操作的监听器。
        RongIM.setConversationListBehaviorListener(this);// 设置会话列表界面操作的监听器。
        RongIM.setGroupUserInfoProvider(this, true);// 设置群组用户信息的提供者。

    }

    /**
     * 注册消息接收、连接状态监听器及输入扩展。
     */
    public void setOtherListener() {
        RongIM.getInstance().getRongIMClient();
        // The returned client is not kept; both listeners are set through static methods of
        // RongIMClientWrapper.
        RongIMClientWrapper.setOnReceiveMessageListener(this);// 设置消息接收监听器。
        RongIM.getInstance().getRongIMClient();
        RongIMClientWrapper.setConnectionStatusListener(this);// 设置连接状态变化的监听器.

        TextInputProvider textInputProvider = new TextInputProvider(RongContext.getInstance());
        RongIM.setPrimaryInputProvider(textInputProvider);

        // Private conversations get the photo picker and camera as extension inputs, replacing the
        // extension set for that conversation type.
        InputProvider.ExtendProvider[] providers = {new PhotoInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance())};
        RongIM.getInstance();
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
    }



    /**
     * 消息接收的监听器
     */
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int left) {

        // A profile attached to the message is stored only when its user id matches the real
        // sender, so a profile carried for any other id is ignored.
        MessageContent msg = message.getContent();

        UserInfo info = msg.getUserInfo();
        if (info != null && info.getUserId() != null && info.getUserId().equals(message.getSenderUserId())) {
            setDataRongCloudUserInfo(info);
        }
        // The broadcast carries no extras and is sent for every received message, whether or not a
        // profile was stored; returning false leaves the SDK's own handling in place.
        Intent intent = new Intent();

        intent.setAction("com.rongcloudnews");
        BaseApplication.getInstance().sendBroadcast(intent);

        return false;
    }

    /**
     * 根据ID从本地数据库获取用户信息
     */
    @Override
    public UserInfo getUserInfo(String id) {
        // A null id returns null without touching the database; otherwise the result of selectData
        // is returned as is, null when the id is not stored.
        if (id == null) {
            return null;
        }
        UserInfo userInfo = initUserInfoService().selectData(id);
        if (userInfo != null) {
            return userInfo;
        } else {
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 连接状态变化的监听
     */
    @Override
    public void onChanged(ConnectionStatus status) {
        // Only DISCONNECTED, NETWORK_UNAVAILABLE and the kicked case clear isOnLine; CONNECTED
        // does not set it, which is done in the connect callback's onSuccess. Statuses not listed
        // here are ignored.
        switch (status) {
            case CONNECTED:// 连接成功。
                System.out.println("RongIMClient.ConnectionStatusListener :  连接成功");
                break;
            case DISCONNECTED:// 断开连接。
                System.out.println("RongIMClient.ConnectionStatusListener :  断开连接");
                isOnLine = false;
                break;
            case CONNECTING:// 连接中。
                System.out.println("RongIMClient.ConnectionStatusListener :  连接中");
                break;
            case NETWORK_UNAVAILABLE:// 网络不可用。
                System.out.println("RongIMClient.ConnectionStatusListener :  网络不可用");
                isOnLine = false;
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT: // token已经被第三方使用，通知该账号使用者下线
                System.out.println("RongIMClient.ConnectionStatusListener :  用户账户在其他设备登录，本机会被踢掉线");
                // The iskicked extra lets receivers tell a forced logout from another device apart
                // from an ordinary disconnect.
                Intent intentonOffLine = new Intent();
                intentonOffLine.setAction("com.rongoffline");
                intentonOffLine.putExtra("iskicked", true);
                BaseApplication.getInstance().sendBroadcast(intentonOffLine);
                isOnLine = false;
                break;

        }
    }

    /**
     * 消息发送之前的调用
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {

        return null;
    }

    /**
     * 消息发送到服务器之后的回调
     */
    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode errorCode) {
        return false;
    }

    /**
     * 群组用户信息的提供者
     */

    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return null;
    }

    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {

        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Intent intent = new Intent(context, ImageShowerActivity.class);
            // Prefers the local file URI and falls back to the remote one when no local copy is
            // recorded.
            intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage
                    .getLocalUri());
            if (imageMessage.getThumUri() != null)
                intent.putExtra("thumbnail", imageMessage.getThumUri());
            context.startActivity(intent);
        }
        // true for an image (opened in the viewer above), so the SDK's own preview does not open as
        // well; other messages keep the SDK's default click handling.
        return message.getContent() instanceof ImageMessage;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
        return false;
    }

    /**
     * 当点击用户头像后执行。
     * @param context 上下文。
     * @param conversationType 会话类型。
     * @param user 被点击的用户的信息。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
        return false;
    }

    /**
     * 当长按用户头像后执行。
     * @param context 上下文。
     * @param conversationType 会话类型。
     * @param user 被点击的用户的信息。
     * @return 如果用户自己处理了长按后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                           UserInfo user) {
        return false;
    }

    /**
     * 当点击会话列表中的头像时执行。
     * @param context 上下文。
     * @param conversationType 会话类型。
     * @param s 会话目标 id。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType,
                                               String s) {
        return false;
    }

    /**
     * 当长按会话列表中的头像时执行。
     * @param context 上下文。
     * @param conversationType 会话类型。
     * @param s 会话目标 id。
     * @return 如果用户自己处理了长按后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                                   String s) {
        return false;
    }


    /**
     * 当长按会话后执行。
     * @param context 上下文。
     * @param view 触发长按的 View。
     * @param conversation 会话 Item 的实体。
     * @return 如果用户自己处理了长按后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
        return false;
    }

    /**
     * 当点击会话后执行。
     * @param context 上下文。
     * @param view 触发点击的 View。
     * @param conversation 会话 Item 的实体。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        return false;
    }

    /**
     * Creates the service lazily from mContext on first use; every database access in this class
     * goes through here.
     */
    public DBRongCloudUserInfoService initUserInfoService() {
        if (userInfoService == null) {
            userInfoService = new DBRongCloudUserInfoService(mContext);
        }
        return userInfoService;

    }

    /**
     * 融云用户信息存到本地数据库
     * @param info
     */
    public synchronized void setDataRongCloudUserInfo(UserInfo info) {
        // Inserts when the user has no stored row; otherwise compares name and portrait.
        // String.valueOf turns null portraits into "null", so stored and incoming both null count
        // as equal rather than throwing. Example: stored "Ann" with no portrait and incoming "Ann"
        // with no portrait gives no write.
        UserInfo myInfo = initUserInfoService().selectData(info.getUserId());
        if (myInfo == null) {
            System.out.println("add a new data");
            initUserInfoService().insertData(info);

        } else {
            // 判断本地数据库的用户信息和广播进来的是否一致。
            if (myInfo.getName().equals(info.getName()) && String.valueOf(myInfo.getPortraitUri()).equals(String.valueOf(info.getPortraitUri()))) {
                System.out.println("is  a old data");
            } else { // 如果不一致则更新本地数据库内数据
                System.out.println("updata a  data");
                // On a change the database is updated first, then the SDK's in-memory cache, then
                // refreshUserInfoCache so open screens show the new name and portrait.
                initUserInfoService().updateData(info);
                RongContext.getInstance().getUserInfoCache().put(info.getUserId(), info);
                RongIM.getInstance().refreshUserInfoCache(info);
            }
        }
    }

    /**
     * 数据库存储的数据删除，通过用户ID ；
     * @param userID ；
     */
    public void removeDataUserInfo(String userID) {
        // Removes only the local row; the SDK's in-memory user cache is not touched here.
        initUserInfoService().deleteData(userID);
    }

    /**
     * 连接融云链接的方法，先判断连接是否建立；
     */
    public void onRongCloudLien() {
        // Does nothing unless the user is logged in, the network is up and no connection is
        // recorded as live.
        if (LocalSharedPreferences.isLoginState() && Utils.haveInternet() && !isOnLine) {
            // The stored token is reused unless it is empty or changID is set; otherwise a new
            // token is fetched, and connecting happens once it arrives.
            if (!LocalSharedPreferences.getToken().equals("") && !changID) {
                initRongCloud(LocalSharedPreferences.getToken());
            } else {
                getToken();
            }
        }
    }

    /**
     * 融云连接；
     * @param token
     */
    public void initRongCloud(String token) {
        // Connecting only from the app's main process means calls made from any other process of
        // the app do nothing.
        String processName = AppApplication.getCurProcessName(mContext.getApplicationContext());
        if (mContext.getApplicationInfo().packageName.equals(processName)) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误或过期，重新获取 Token。
                 */

                @Override
                public void onTokenIncorrect() {

                    // times is shared with onError and counts consecutive failures: the first
                    // three failures each refetch a token, raising times to 1, 2 and 3; the fourth
                    // sees 3, resets to 0 and gives up with isOnLine false.
                    if (times < 3) {
                        times++;
                        getToken();
                    } else {
                        times = 0;
                        isOnLine = false;
                    }
                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {

                    String companyName = LocalSharedPreferences.getPreferenStr(mContext, "company_name");
                    String logoUrl = LocalSharedPreferences.getPreferenStr(mContext, "logoAttachmentUrl");

                    // Message, status and input hooks are registered only now, after the
                    // connection is up.
                    RongCloudEvent.getInstance().setOtherListener();

                    // Success clears the retry count so a later failure starts again with three
                    // attempts.
                    times = 0;
                    isOnLine = true;

                    if (RongIM.getInstance() != null) {
                        // Both preferences must be non-empty to use the company name and logo; if
                        // either is empty a placeholder name and default logo are set.
                        if (companyName.equals("") || logoUrl.equals("")) {
                            RongIM.getInstance().setCurrentUserInfo(
                                    new UserInfo(userid, "未定义用户名", Uri.parse("http://images.example/image_default/customerLogo" +
                                            ".png")));
                        } else {
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, companyName, Uri
                                    .parse(logoUrl)));
                        }

                    }

                    // Sent after the current user's profile is set, so receivers of this broadcast
                    // see a connected session with its profile in place.
                    Intent intenton = new Intent();
                    intenton.setAction("com.rongonline");
                    BaseApplication.getInstance().sendBroadcast(intenton);

                    // Attaches the user's own profile to outgoing messages; this is the profile
                    // that onReceived reads on the receiving side.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);// 设置在消息中携带自己的用户信息。

                }

                /**
                 * 连接失败时重新获取 Token，超过重试次数则放弃；
                 * @param errorCode
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (times < 3) {
                        times++;
                        getToken();

                    } else {
                        times = 0;
                        isOnLine = false;
                    }
                }
            });
        }
    }

    public void getToken() {
        // The network call blocks, so it runs on a new thread; the result is posted to mHandler so
        // saving and connecting run on the handler's thread, not the worker.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Call<APIJsonResult<String>> call = APIHelper.getInstance().getToken();
                APIUtils<String> apiUtils = new APIUtils<String>();
                APIJsonResult<String> tokenJsonResultEntity = apiUtils.executeBody(call);
                // 将结果交给主线程处理
                Message msg = Message.obtain();
                // The what value routes the message to the token case in mHandler.
                msg.what = MSGTYPE_GETTOKEN;
                msg.obj = tokenJsonResultEntity;
                mHandler.sendMessage(msg);

            }
        }).start();
    }

    @Override
    public void onComplete(AbstractHttpRequest request, Object result) {

    }

    @Override
    public void onFailure(AbstractHttpRequest request, BaseException error) {

    }

    /**
     * Created with no explicit looper, so it is bound to the looper of the thread that constructs
     * this instance, which init's caller must provide.
     */
    private  Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取token
                case MSGTYPE_GETTOKEN:
                    APIJsonResult<String> jsonGetToken = (APIJsonResult<String>) msg.obj;
                    // The token is saved under the current preference id and read back with the
                    // same key before connecting. On an unsuccessful result nothing happens, so no
                    // connect attempt follows and isOnLine stays false.
                    if (jsonGetToken.isSuccess()) {
                        //token 保存
                        LocalSharedPreferences.setToken(mContext, jsonGetToken.getDatasStr("token"),
                                String.valueOf(LocalSharedPreferences.getpreferenceId()));
                        //token 获取成功进行融云连接
                        initRongCloud(LocalSharedPreferences.getToken((String.valueOf(LocalSharedPreferences
                                .getpreferenceId()))));
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
