/*
 * Shows the merchant's RongCloud conversations in a ListView with an empty-state label, and opens
 * RongCloud's conversation screen for a tapped row. loadConversations is the only refresh path.
 * onCreateView calls it once, show calls it when the page becomes visible, and a broadcast
 * receiver calls it on the new-message and online actions. The receiver lives from onCreateView to
 * onDestroyView. Each refresh replaces the whole list rather than merging changes.
 */
package com.prilalor.business.rongcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalor.lib.base.AptBase;
import com.prilalor.lib.common.FBase;
import com.prilalor.newbusiness.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * 消息Page：与顾客的融云会话列表。页面显示时、连上融云（"com.rongonline"）和收到新消息
 * （"com.rongcloudnews"，RongCloudEvent 发出）时重新读取；点一行打开融云的会话界面。
 */
public class MessageConversationFragment extends FBase {

    private ListView lvConversation;
    private TextView tvEmpty;
    private ConversationAdapter adapter;
    /**
     * Backing list for the rows. It is cleared and refilled on every refresh, and the click
     * handler reads rows from it by position.
     */
    private List<Conversation> conversations = new ArrayList<Conversation>();

    /**
     * Either action triggers a full reload; the intent's contents are never read.
     */
    private BroadcastReceiver rongCloudReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadConversations();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_message_conversation, container, false);
        lvConversation = (ListView) view.findViewById(R.id.conversation_list);
        tvEmpty = (TextView) view.findViewById(R.id.conversation_empty);
        adapter = new ConversationAdapter(getActivity(), conversations);
        lvConversation.setAdapter(adapter);
        lvConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes conversations, the same list the adapter was built with.
                Conversation conversation = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), null);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rongcloudnews");
        filter.addAction("com.rongonline");
        // Paired with the unregister in onDestroyView. Recreating the view registers the receiver
        // again, so the two calls must stay balanced.
        getActivity().registerReceiver(rongCloudReceiver, filter);

        // First load, done after the adapter and views exist.
        loadConversations();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the receiver registered in onCreateView, so no broadcast reaches views that have
        // been torn down.
        getActivity().unregisterReceiver(rongCloudReceiver);
        super.onDestroyView();
    }

    @Override
    public void show() {
        loadConversations();
    }

    /**
     * 切走时没有要停下的东西，新消息仍由广播刷新列表
     */
    @Override
    public void hide() {
    }

    /**
     * 从融云读取会话列表（最近的在前）。
     */
    private void loadConversations() {
        // show may run before onCreateView has built the adapter and views. Loading is skipped
        // then and happens in onCreateView instead.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        // When RongIM.getInstance() is null, the list stays empty and the empty label shows.
        if (RongIM.getInstance() != null) {
            List<Conversation> list = RongIM.getInstance().getRongIMClient().getConversationList();
            if (list != null) {
                conversations.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty label shows only when no conversations were loaded.
        tvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class ConversationAdapter extends AptBase<Conversation> {

        /**
         * Formats the send time as month-day hour:minute. There is one instance per adapter, used
         * only from getView.
         */
        private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

        public ConversationAdapter(Context ctx, List<Conversation> data) {
            super(ctx, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row once and caches its views in a ViewHolder tag for reuse. Every
            // field is set below on every call, so a recycled row keeps no old text.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adp_message_conversation, parent, false);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.conversation_item_name);
                holder.tvContent = (TextView) convertView.findViewById(R.id.conversation_item_content);
                holder.tvTime = (TextView) convertView.findViewById(R.id.conversation_item_time);
                holder.tvUnread = (TextView) convertView.findViewById(R.id.conversation_item_unread);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Conversation conversation = list.get(position);

            // 顾客名称取本地保存的融云用户信息，没有时显示 id
            String targetId = conversation.getTargetId();
            // Guards against RongCloudEvent not being set up; without a stored name, the raw
            // target id is shown.
            UserInfo userInfo = RongCloudEvent.getInstance() != null ? RongCloudEvent.getInstance().getUserInfo(targetId) : null;
            holder.tvName.setText(userInfo != null && userInfo.getName() != null ? userInfo.getName() : targetId);

            // A text message shows its text, an image shows a fixed label, any other type shows
            // another label, and no latest message leaves the line empty.
            MessageContent content = conversation.getLatestMessage();
            if (content instanceof TextMessage) {
                holder.tvContent.setText(((TextMessage) content).getContent());
            } else if (content instanceof ImageMessage) {
                holder.tvContent.setText(R.string.screens_conversation_image);
            } else if (content != null) {
                holder.tvContent.setText(R.string.screens_conversation_other);
            } else {
                holder.tvContent.setText("");
            }

            // A sent time of 0 or less shows no time.
            holder.tvTime.setText(conversation.getSentTime() > 0 ? timeFormat.format(new Date(conversation.getSentTime())) : "");

            int unread = conversation.getUnreadMessageCount();
            // The badge shows the unread count only when it is above zero. Otherwise it is hidden,
            // so a recycled row never shows a stale count.
            if (unread > 0) {
                holder.tvUnread.setText(String.valueOf(unread));
                holder.tvUnread.setVisibility(View.VISIBLE);
            } else {
                holder.tvUnread.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvContent;
            TextView tvTime;
            TextView tvUnread;
        }
    }
}
