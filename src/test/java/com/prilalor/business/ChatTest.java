/*
 * Tests the RongCloud messaging the app hosts. Each test signs in, waits until RongCloudEvent
 * reports the IM connection online, and then injects events through RongIMClient: incoming text
 * and image messages, a kick-off, and a refused cached token. The messages tab is read by building
 * every row from its list adapter, and image messages are followed into the image viewer.
 */
package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalor.business.rongcloud.RongCloudEvent;
import com.prilalor.business.ui.activity.ImageShowerActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ChatTest extends AppTestBase {

	private static MainActivity signInAndConnect() {
		MainActivity main = signInToMain();
		// Reaching the main screen doesn't mean the IM connection is up; the test waits until
		// RongCloudEvent reports it online.
		waitFor(() -> RongCloudEvent.isOnLine);
		return main;
	}

	/** A customer's message as the IM server hands it over; with info, it carries the sender's profile. */
	private static void receive(String customerId, String text, UserInfo info, long time) {
		TextMessage content = TextMessage.obtain(text);
		content.setUserInfo(info);
		RongIMClient.getInstance().receiveMessage(
				new Message(Conversation.ConversationType.PRIVATE, customerId, customerId, content, time));
		// Idling delivers the listener callbacks posted to the main thread, so the list is up to
		// date before it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages tab's rows as "name|latest text|unread". */
	private static List<String> conversationRows(MainActivity main) {
		// Page 2 of mFBases is the messages tab, the same pager item that tapping ivTabMessage
		// selects.
		ListView list = main.mFBases[2].getView().findViewById(R.id.conversation_list);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built by the adapter with no recycled view, so every conversation is
			// read, including those scrolled off screen.
			View row = adapter.getView(i, null, list);
			TextView unread = row.findViewById(R.id.conversation_item_unread);
			rows.add(text(row, R.id.conversation_item_name) + "|" + text(row, R.id.conversation_item_content) + "|"
					+ (unread.getVisibility() == View.VISIBLE ? unread.getText() : ""));
		}
		return rows;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void signInConnectsAndTheMessagesTabListsCustomersConversations() {
		MainActivity main = signInAndConnect();
		UserInfo me = RongIM.getInstance().getCurrentUserInfo();
		assertEquals("10001", me.getUserId());
		assertEquals("邻里便利店", me.getName());

		click(main, R.id.ivTabMessage);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
		assertTrue(main.mFBases[2].getView().findViewById(R.id.conversation_empty).isShown());

		receive("c2001", "在吗？", new UserInfo("c2001", "张先生", Uri.parse("http://127.0.0.1/c2001.png")), 1000);
		receive("c2002", "几点能送到？", new UserInfo("c2002", "李女士", Uri.parse("http://127.0.0.1/c2002.png")), 2000);
		// Without a profile in the message, the name comes from the SQLite cache.
		receive("c2001", "再加一瓶酱油", null, 3000);
		// Example: c2001 received messages at 1000 and 3000, so its row shows the later text with
		// 2 unread and comes before c2002, whose only message came at 2000.
		assertEquals(Arrays.asList("张先生|再加一瓶酱油|2", "李女士|几点能送到？|1"), conversationRows(main));
		// A profile without a portrait, from a known and from a new customer.
		receive("c2002", "好的", new UserInfo("c2002", "李女士", null), 4000);
		receive("c2003", "有冰的吗？", new UserInfo("c2003", "王先生", null), 5000);
		// Example: c2003's message at 5000 puts it first with 1 unread, c2002 follows with its
		// 4000 message and 2 unread, and c2001 at 3000 drops to last.
		assertEquals(Arrays.asList("王先生|有冰的吗？|1", "李女士|好的|2", "张先生|再加一瓶酱油|2"), conversationRows(main));
		assertFalse(main.mFBases[2].getView().findViewById(R.id.conversation_empty).isShown());
	}

	@Test
	public void aTappedImageInAConversationOpensTheImageViewer() throws Exception {
		MainActivity main = signInAndConnect();
		File file = new File(main.getCacheDir(), "chat-photo.jpg");
		ShopSettingsTest.writeImage(file);
		Uri local = Uri.fromFile(file);
		RongIMClient.getInstance().receiveMessage(new Message(Conversation.ConversationType.PRIVATE, "c2001", "c2001",
				new ImageMessage(local, local, Uri.parse(server.baseUrl() + "/files/chat-photo.jpg")), 1000));
		click(main, R.id.ivTabMessage);
		ListView conversations = main.mFBases[2].getView().findViewById(R.id.conversation_list);
		// Row 0 is c2001's conversation, the only one in this test.
		conversations.performItemClick(null, 0, 0);
		ConversationActivity chat = startedFrom(main, ConversationActivity.class);
		// The conversation screen's message list is the first child of its content view.
		ListView messages = (ListView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
		// The adapter gives "[图片]" as the item for an image message.
		assertEquals("[图片]", messages.getAdapter().getItem(0));
		messages.performItemClick(null, 0, 0);
		ImageShowerActivity shower = startedFrom(chat, ImageShowerActivity.class);
		// The viewer receives the local URI under the "photo" extra.
		assertEquals(local, shower.getIntent().getParcelableExtra("photo"));
		final ImageView image = shower.findViewById(R.id.showimages_im_msg);
		waitFor(() -> ShopSettingsTest.shows40x30(image));
	}

	@Test
	public void signedInElsewhereShowsTheOfflineDialogAndTheMessagesTabReconnects() {
		MainActivity main = signInAndConnect();
		// Simulates the IM server signing this user out; the offline dialog is shown once the main
		// looper is idled.
		RongIMClient.getInstance().kickedOffline();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(str(R.string.off_rong_line), text(dialog.getWindow().getDecorView(), R.id.tv_content_dialog));
		assertFalse(RongCloudEvent.isOnLine);

		click(main, R.id.ivTabMessage);
		// Opening the messages tab again starts a new connection, so RongCloudEvent reports online
		// again.
		waitFor(() -> RongCloudEvent.isOnLine);
	}

	@Test
	public void aCachedTokenTheImServerRefusesIsFetchedAgain() {
		// A token cached for user 10001 that the IM server refuses, so connecting has to fetch a
		// new one and cache it under the same user.
		LocalSharedPreferences.setToken(BaseApplication.getInstance(), "expired", "10001");
		signInAndConnect();
		assertEquals("10001@rongcloud-standin", LocalSharedPreferences.getToken("10001"));
	}
}
