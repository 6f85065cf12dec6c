/*
 * Covers the message list and push handling. The helpers reach a tab's message icon through its
 * TitleTwoView, open InformationListActivity from it and wait for the first page, read ids from
 * the adapter, and ask the server for the messages it holds through the app's own client, so the
 * list and the server can be compared. Tests page, delete and clear messages, follow a message to
 * its order or goods, check the new-message mark that getNewMessage and the push_info_state
 * preference drive, and send push broadcasts that MainActivity turns into started activities.
 */
package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.business.bean.InformationEntity;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.common.Constant;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.rongcloud.RongCloudEvent;
import com.prilalor.business.ui.activity.InformationListActivity;
import com.prilalor.business.ui.activity.LoginActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.PersonalInfoActivity;
import com.prilalor.business.ui.activity.ShangChaoAddCommodityActivity;
import com.prilalor.business.ui.activity.ShangChaoDetailsActivity;
import com.prilalor.business.ui.activity.StoreOrderInfoActivity;
import com.prilalor.business.ui.adapter.InformationListAdapter;
import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.lib.views.swipemenu.SwipeLayout;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class MessagesTest extends AppTestBase {

	/** The message icon of the store tab (0) or the orders tab (1). */
	private static ImageView messageIcon(MainActivity main, int tab) {
		// mFBases[tab] must already have its view; tab 0 is the store page and tab 1 the orders
		// page.
		return ((TitleTwoView) main.mFBases[tab].getView().findViewById(R.id.title)).getIvLeft();
	}

	private static int shownIcon(ImageView icon) {
		// Gives the drawable resource id so it can be compared with nav_xiaoxi_icon or
		// nav_xiaoxi_you.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** Taps a tab's message icon and returns the message list it opens, its first page loaded. */
	private static InformationListActivity openMessages(MainActivity main, int tab) {
		messageIcon(main, tab).performClick();
		InformationListActivity info = startedFrom(main, InformationListActivity.class);
		// Tests read counts only after the adapter reports SUCCESS, meaning the first page's
		// answer has been bound.
		waitFor(() -> adapter(info).getDataState() == com.prilalor.lib.common.Constant.DataState.SUCCESS);
		return info;
	}

	private static ListView list(InformationListActivity info) {
		// The pull-to-refresh wrapper holds the plain ListView that carries the adapter.
		return ((PullToRefreshListView) info.findViewById(com.prilalor.lib.R.id.lv_pulltorefresh_main)).getRefreshableView();
	}

	private static InformationListAdapter adapter(InformationListActivity info) {
		return (InformationListAdapter) list(info).getAdapter();
	}

	private static List<Integer> shownIds(InformationListActivity info) {
		List<Integer> ids = new ArrayList<>();
		// Reads entries by data position, so ids come back in the order the list shows them,
		// newest first.
		for (int i = 0; i < adapter(info).getDataCount(); i++) {
			ids.add(adapter(info).getByPosition(i).getId());
		}
		return ids;
	}

	/** Ids of the messages the stand-in holds, newest first (asked through the app's own client). */
	private static List<Integer> heldIds() {
		JsonObject query = new JsonObject();
		// A single page of up to 100 from id "0" covers all 14 seeded messages, so the result is
		// the server's full list.
		query.addProperty("pageSize", 100);
		query.addProperty("id", "0");
		APIJsonResult<List<InformationEntity>> result = new APIUtils<List<InformationEntity>>()
				.executeBody(APIHelper.getInstance().getbusinessMsgList(query));
		// The messages sit under the answer's messageList key, so the key and element type are set
		// before getDatas parses them.
		result.setKey(new TypeToken<List<InformationEntity>>() {}.getType(), "messageList");
		List<Integer> ids = new ArrayList<>();
		for (InformationEntity e : result.getDatas()) {
			ids.add(e.getId());
		}
		return ids;
	}

	/** Taps the row at the given position of the message list (the row the list shows there). */
	private static View row(InformationListActivity info, int position) {
		ListView list = list(info);
		// setSelection scrolls the position into view, and idling lays the rows out so the child
		// can be found.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Child indexes count from the first visible row, not from the top of the data.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static Intent nextStarted(Activity from) {
		// The start may only follow a server answer, so peek waits without removing the intent
		// that get then takes.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void messageListPagesDeletesASlidOpenRowAndClearsAll() {
		InformationListActivity info = openMessages(signInToMain(), 0);
		// The first page holds 10 of the 14 messages, with id 14 newest.
		assertEquals(10, adapter(info).getDataCount());
		assertEquals(14, (int) shownIds(info).get(0));
		assertTrue(info.findViewById(R.id.tv_right).isShown());

		// Scrolling to the end loads the next page.
		list(info).setSelection(adapter(info).getCount() - 1);
		waitFor(() -> adapter(info).getDataCount() == 14);
		// After paging, the list must match the server's full newest-first order exactly.
		assertEquals(heldIds(), shownIds(info));

		// Row 1 holds message 13; opening the swipe exposes the delete menu.
		SwipeLayout swipe = row(info, 1).findViewById(R.id.swipe);
		swipe.open();
		swipe.findViewById(R.id.llMenu).performClick();
		// The row disappears from the adapter at once, while the server's deletion is awaited
		// separately below.
		assertFalse(shownIds(info).contains(13));
		assertEquals(13, adapter(info).getDataCount());
		waitFor(() -> !heldIds().contains(13));

		click(info, R.id.tv_right);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_dialog).performClick();
		waitFor(() -> str(R.string.clear_success_information).equals(latestToast()));
		// Clearing everything leaves the adapter in DataState.NULL, hides the clear button and
		// empties the server's list.
		assertEquals(com.prilalor.lib.common.Constant.DataState.NULL, adapter(info).getDataState());
		assertFalse(info.findViewById(R.id.tv_right).isShown());
		assertTrue(heldIds().isEmpty());
	}

	@Test
	public void messageOpensItsOrderOrItsGoods() {
		InformationListActivity info = openMessages(signInToMain(), 1);
		// Newest first: 14 is about order 66, 12 about goods 8012 (in audit).
		row(info, 0).findViewById(R.id.lyInfo).performClick();
		Intent order = nextStarted(info);
		assertEquals(StoreOrderInfoActivity.class.getName(), order.getComponent().getClassName());
		// The order id is a long extra, and the default of 0 makes a missing extra fail.
		assertEquals(66L, order.getLongExtra("orderId", 0));

		row(info, 2).findViewById(R.id.lyInfo).performClick();
		Intent goods = nextStarted(info);
		assertEquals(ShangChaoDetailsActivity.class.getName(), goods.getComponent().getClassName());
		// A goods message opens ShangChaoDetailsActivity with the goods as a serialized
		// StoreEntity.
		assertEquals(8012L, ((StoreEntity) goods.getSerializableExtra("StoreEntity")).getGoodsId());
	}

	@Test
	public void newMessageMarkFollowsGetNewMessage() {
		MainActivity main = signInToMain();
		click(main, R.id.ivTabMain);
		// Opening the orders tab asks getNewMessage, and its answer marks both titles.
		waitFor(() -> shownIcon(messageIcon(main, 0)) == com.prilalor.lib.R.drawable.nav_xiaoxi_you);
		assertEquals(com.prilalor.lib.R.drawable.nav_xiaoxi_you, shownIcon(messageIcon(main, 1)));

		// Having seen the list, nothing is new any more. The tab sets the plain icons at once when no
		// push mark is stored, before getNewMessage answers; with a mark stored it shows the new-message
		// icons until the answer (nothing new) clears them, so the wait below waits for that answer.
		openMessages(main, 1);
		click(main, R.id.ivTabStore);
		// Storing PushMsg makes the orders tab show the new-message icons until getNewMessage
		// answers that nothing is new.
		LocalSharedPreferences.setPreferenStr(main, "push_info_state", "PushMsg");
		click(main, R.id.ivTabMain);
		waitFor(() -> shownIcon(messageIcon(main, 1)) == com.prilalor.lib.R.drawable.nav_xiaoxi_icon);
		assertEquals(com.prilalor.lib.R.drawable.nav_xiaoxi_icon, shownIcon(messageIcon(main, 0)));
	}

	@Test
	public void pushAliasIsThePhoneWhileSignedIn() {
		MainActivity main = signInToMain();
		// While signed in, the push alias is the phone number used to sign in.
		assertEquals(PHONE, JPushInterface.getAlias(main));
		waitFor(() -> RongCloudEvent.isOnLine);

		click(main, R.id.ivTabMy);
		main.mFBases[4].getView().findViewById(R.id.rlSetHead).performClick();
		PersonalInfoActivity personal = startedFrom(main, PersonalInfoActivity.class);
		click(personal, R.id.tvExit);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_dialog).performClick();
		// Confirming exit resets the alias to "000000", starts LoginActivity and takes the chat
		// connection offline.
		assertEquals("000000", JPushInterface.getAlias(personal));
		assertEquals(LoginActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
		assertFalse(RongCloudEvent.isOnLine);
	}

	private static void push(String extras) {
		// Builds the broadcast MainActivity listens for, with the JSON extras under JPUSH_EXTRAS;
		// idling the looper delivers it.
		Intent intent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
		intent.putExtra(Constant.JPUSH_EXTRAS, extras);
		BaseApplication.getInstance().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushOpensTheOrderTheGoodsOrTheMessageListAndSetsTheMark() {
		MainActivity main = signInToMain();
		// msgType 1 opens the order named by linkId, 4 opens the goods for editing, and 3 with an
		// empty linkId opens the message list.
		push("{\"msgType\":\"1\",\"linkId\":\"65\"}");
		Intent order = nextStarted(main);
		assertEquals(StoreOrderInfoActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(65L, order.getLongExtra("orderId", 0));

		// Goods 8014 failed its audit: it opens for editing.
		push("{\"msgType\":\"4\",\"linkId\":\"8014\"}");
		Intent goods = nextStarted(main);
		assertEquals(ShangChaoAddCommodityActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(8014L, ((StoreEntity) goods.getSerializableExtra("StoreEntity")).getGoodsId());

		push("{\"msgType\":\"3\",\"linkId\":\"\"}");
		assertEquals(InformationListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		// Pushes that open screens leave the mark plain; only SEND_PUSH_MSG stores PushMsg and
		// switches the icon.
		assertEquals(com.prilalor.lib.R.drawable.nav_xiaoxi_icon, shownIcon(messageIcon(main, 0)));
		BaseApplication.getInstance().sendBroadcast(new Intent(Constant.SEND_PUSH_MSG));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PushMsg", LocalSharedPreferences.getPreferenStr(main, "push_info_state"));
		assertEquals(com.prilalor.lib.R.drawable.nav_xiaoxi_you, shownIcon(messageIcon(main, 0)));
	}
}
