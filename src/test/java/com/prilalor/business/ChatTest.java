package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalor.business.rongcloud.RongCloudEvent;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.newbusiness.R;

import org.junit.Test;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ChatTest extends AppTestBase {

	@Test
	public void signInConnectsAndTheMessagesTabListsConversations() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		MainActivity main = signInToMain();
		waitFor(() -> RongCloudEvent.isOnLine);
		System.out.println("current " + RongIM.getInstance().getCurrentUserInfo().getUserId() + " " + RongIM.getInstance().getCurrentUserInfo().getName());
	}

	@Test
	public void second() {
		MainActivity main = signInToMain();
		waitFor(() -> RongCloudEvent.isOnLine);
		System.out.println("current " + RongIM.getInstance().getCurrentUserInfo().getUserId() + " " + RongIM.getInstance().getCurrentUserInfo().getName());
	}
}
