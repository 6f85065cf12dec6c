// Stand-in for RongCloud IMKit's conversation screen (SDK not served by any registry); from this app's callers.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * 会话界面：这个会话收到的消息（文字显示文字，图片显示“[图片]”），点一条消息交给
 * RongIM.setConversationBehaviorListener 设置的监听器的 onMessageClick。由 RongIM.startConversation 打开。
 */
public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Message> messages = RongIMClient.getInstance().getMessages(
                (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType"),
                getIntent().getStringExtra("targetId"));
        List<String> rows = new ArrayList<String>();
        for (Message message : messages) {
            if (message.getContent() instanceof TextMessage) {
                rows.add(((TextMessage) message.getContent()).getContent());
            } else {
                rows.add(message.getContent() instanceof ImageMessage ? "[图片]" : "");
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        // Only onMessageClick is ever called from this stub; the portrait, link and long-click
        // callbacks never fire, unlike IMKit's conversation screen, which reports them.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(ConversationActivity.this, view, messages.get(position));
                }
            }
        });
        setContentView(list);
    }
}
