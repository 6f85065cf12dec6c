/*
 * Drives the signed-in main screen under Robolectric by clicking tabs and rows, then waiting for
 * views to show server answers before asserting. The static helpers read a TextView's text, click
 * a view and drain the main looper, read the resource an ImageView was built from, and pop the
 * next started activity while checking its class. Expected figures come from seeded server data.
 * Some tests first change that data through APIHelper, so each one must change the data, then pull
 * to refresh, then wait.
 */
package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.prilalor.business.common.Constant;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.rongcloud.MessageConversationFragment;
import com.prilalor.business.ui.adapter.AptOrderSuper;
import com.prilalor.business.ui.activity.CollectionRecordActivity;
import com.prilalor.business.ui.activity.LoginActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.QRCodeCheckstandActivity;
import com.prilalor.business.ui.activity.SetPwdActivity;
import com.prilalor.business.ui.activity.ShangChaoAddChoiceActivity;
import com.prilalor.business.ui.activity.ShangChaoManageActivity;
import com.prilalor.business.ui.activity.StoreManagmentActivity;
import com.prilalor.business.ui.activity.WebViewActivity;
import com.prilalor.business.ui.fragment.InComeFragment;
import com.prilalor.business.ui.fragment.MainFragment;
import com.prilalor.business.ui.fragment.PersonalCenterFragment;
import com.prilalor.business.ui.fragment.StoreMessageFragment;
import com.prilalor.business.zxing.activity.BarCodeActivity;
import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTestBase {

	static String text(View root, int id) {
		// A missing id gives null and so a NullPointerException on getText; any other view type
		// fails the cast.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Clicks a view and lets the main looper run (the bound click listeners ignore a second click until it has). */
	static void tap(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawable resource an ImageView shows. */
	static int imageRes(ImageView iv) {
		// Returns the resource id the drawable was inflated from, so tests can compare it with the
		// lib drawables nav_xiaoxi_icon and nav_xiaoxi_you.
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	/** The next activity the main screen started: its class and intent. */
	static Intent next(MainActivity main, Class<?> type) {
		// getNextStartedActivity removes the intent from the queue, so each call checks the
		// following start; with nothing queued the getComponent call throws instead of failing an
		// assertion.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void tabsSelectTheirPagesAndBackOnTheFirstAsksToLeave() {
		MainActivity main = signInToMain();
		// Tabs and pages are index-aligned with the pager positions, and mFBases holds the
		// fragment at each position.
		int[] tabs = {R.id.ivTabStore, R.id.ivTabMain, R.id.ivTabMessage, R.id.ivTabInCome, R.id.ivTabMy};
		Class<?>[] pages = {StoreMessageFragment.class, MainFragment.class, MessageConversationFragment.class,
				InComeFragment.class, PersonalCenterFragment.class};
		ViewPager vp = main.findViewById(R.id.vpMain);
		// Walking from the last tab to the first makes every click move the pager (starting at 0,
		// the first click goes to 4) and ends on page 0.
		for (int i = tabs.length - 1; i >= 0; i--) {
			click(main, tabs[i]);
			assertEquals(i, vp.getCurrentItem());
			assertTrue(pages[i].isInstance(main.mFBases[i]));
			for (int t = 0; t < tabs.length; t++) {
				// Exactly one tab may be selected, the one just clicked.
				assertEquals(t == i, main.findViewById(tabs[t]).isSelected());
			}
		}
		// the income page loads its figures only in show(), which selecting its tab calls
		click(main, R.id.ivTabInCome);
		View income = main.mFBases[3].getView();
		// 22 is the seeded count of today's orders, the same figure the store tab shows as its
		// online count.
		waitFor(() -> "22".equals(text(income, R.id.tvTodayOrder)));

		// back on another tab returns to the first; back there asks before leaving
		main.onBackPressed();
		assertEquals(0, vp.getCurrentItem());
		assertTrue(main.findViewById(R.id.ivTabStore).isSelected());
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The exit dialog's message is compared with the string resource, and confirming it
		// finishes the whole activity.
		assertEquals(str(R.string.setting_account_exit_lbl_two), text(dialog.getWindow().getDecorView(), R.id.tv_content_dialog));
		tap(dialog.findViewById(R.id.tv_ok_dialog));
		assertTrue(main.isFinishing());
	}

	@Test
	public void storeTabShowsScanPayFiguresRefreshesAndOpensItsShortcuts() throws Exception {
		MainActivity main = signInToMain();
		// Page 0 of mFBases is the store page.
		View store = main.mFBases[0].getView();
		// the layout shows "0" until getStoreFinanceInfo has answered (it sets every figure at once)
		waitFor(() -> !"0".equals(text(store, R.id.tv_all_todayorder)));
		// seed: 22 orders arrived today, 24 scan payments today
		assertEquals("22", text(store, R.id.tv_online_todayorder));
		assertEquals("24", text(store, R.id.tv_face_todayorder));
		assertEquals("46", text(store, R.id.tv_all_todayorder));
		// substring(2) drops the two-character "¥ " prefix checked below, leaving a number that
		// parses as a double.
		double online = Double.parseDouble(text(store, R.id.tv_income_online).substring(2));
		double face = Double.parseDouble(text(store, R.id.tv_income_face).substring(2));
		// Total income must equal online plus face, within 0.001 to absorb double rounding, just
		// as the counts give 22 + 24 = 46.
		assertEquals(online + face, Double.parseDouble(text(store, R.id.tv_income_all).substring(2)), 0.001);
		assertTrue(text(store, R.id.tv_income_face).startsWith("¥ "));

		// an order delivered elsewhere shows after a pull from the top (the tab may have asked twice on
		// opening: those answers are in before the order changes, so neither can overwrite the new figures)
		requestsDone();
		JsonObject arrive = new JsonObject();
		arrive.addProperty("id", 41); // seed: orders 38 to 41 are on their way
		arrive.addProperty("orderState", 4);
		// The order is moved to state 4 through the client rather than the screen, so only the
		// pull can make the tab show it, taking the online count from 22 to 23.
		assertTrue(APIHelper.getInstance().updateStoreOrderStatus(arrive).execute().body().isSuccess());
		((PullToRefreshScrollView) store.findViewById(R.id.pull_refresh_scrollview)).pullDown();
		waitFor(() -> "23".equals(text(store, R.id.tv_online_todayorder)));

		// new-message mark: the orders page asks getNewMessage and marks both titles
		ImageView mark = store.findViewById(R.id.tv_left);
		// Starting from the plain icon proves that the switch awaited below comes from opening the
		// orders tab.
		assertEquals(com.prilalor.lib.R.drawable.nav_xiaoxi_icon, imageRes(mark));
		click(main, R.id.ivTabMain);
		waitFor(() -> imageRes(mark) == com.prilalor.lib.R.drawable.nav_xiaoxi_you);
		click(main, R.id.ivTabStore);

		// shortcuts
		ViewPager vp = main.findViewById(R.id.vpMain);
		// The online income row switches to the income tab (index 3) inside the same activity
		// instead of starting a new one.
		tap(store.findViewById(R.id.rl_income_online));
		assertEquals(3, vp.getCurrentItem());
		assertTrue(main.ivTabInCome.isSelected());
		click(main, R.id.ivTabStore);
		tap(store.findViewById(R.id.ll_order_manage));
		assertEquals(1, vp.getCurrentItem());
		click(main, R.id.ivTabStore);
		tap(store.findViewById(R.id.rl_income_face));
		// The face figure parsed above travels as the faceRecord extra; the default of -1 makes a
		// missing extra fail.
		assertEquals(face, next(main, CollectionRecordActivity.class).getDoubleExtra("faceRecord", -1), 0.001);
		tap(store.findViewById(R.id.ll_checkstand));
		assertEquals(face, next(main, QRCodeCheckstandActivity.class).getDoubleExtra("faceRecord", -1), 0.001);
		tap(store.findViewById(R.id.ll_store_manage));
		next(main, StoreManagmentActivity.class);
		tap(store.findViewById(R.id.ll_goods_manage));
		next(main, ShangChaoManageActivity.class);
		tap(store.findViewById(R.id.ll_saomashangjia));
		next(main, BarCodeActivity.class);
		tap(store.findViewById(R.id.ll_data_statistical));
		// Data statistics only shows a toast and starts nothing.
		assertEquals(str(R.string.store_message_data_string), latestToast());
	}

	@Test
	public void aTurnedMainScreenTakesTheAnswersOnTheirWayAndKeepsItsPages() {
		LoginActivity login = signIn(PHONE, PASSWORD);
		waitFor(() -> login.isFinishing());
		// Building the activity from the intent login started gives a controller that can recreate
		// it later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		MainActivity main = controller.get();
		requestsDone();
		// pulls on the store and me tabs; the screen turns before the stand-in answers them
		synchronized (server) {
			((PullToRefreshScrollView) main.mFBases[0].getView().findViewById(R.id.pull_refresh_scrollview)).pullDown();
			click(main, R.id.ivTabMy);
			((PullToRefreshScrollView) main.mFBases[4].getView().findViewById(R.id.pull_refresh_scrollview)).pullDown();
			// recreate destroys and rebuilds the activity, so controller.get() afterwards returns
			// a new instance with new pages in mFBases.
			controller.recreate();
		}
		requestsDone();
		// Drains the main looper so callbacks queued by the delayed answers run before the new
		// instance is checked.
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity turned = controller.get();

		// a push marks the titles of the store and orders tabs
		BaseApplication.getInstance().sendBroadcast(new Intent(Constant.SEND_PUSH_MSG));
		shadowOf(Looper.getMainLooper()).idle();
		// The mark reaching the new instance's store page shows the broadcast receiver is
		// registered again after recreation.
		assertEquals(com.prilalor.lib.R.drawable.nav_xiaoxi_you,
				imageRes(turned.mFBases[0].getView().findViewById(R.id.tv_left)));

		// the orders tab's pages list their own orders
		click(turned, R.id.ivTabMain);
		AptOrderSuper delivering = OrdersTest.showPage(turned, 1);
		// Page 1 still listing the four seeded orders on their way, all in state 3, shows the
		// pages work after the turn.
		assertEquals(4, delivering.getDataCount());
		OrdersTest.assertAllInState(delivering, 3);
	}

	@Test
	public void meTabShowsShopAndAuditFailedCountAndOpensItsLinks() throws Exception {
		MainActivity main = signInToMain();
		click(main, R.id.ivTabMy);
		View me = main.mFBases[4].getView();
		// seed: two goods failed audit
		waitFor(() -> me.findViewById(R.id.tvfailure_num).getVisibility() == View.VISIBLE);
		assertEquals("2", text(me, R.id.tvfailure_num));
		// The seeded shop name, the one the rename below replaces.
		assertEquals("邻里便利店", text(me, R.id.tvName));

		// a pull from the top reloads the shop (renamed elsewhere) from getShopInfo
		JsonObject rename = new JsonObject();
		rename.addProperty("shopName", "邻里便利店二号");
		// The rename goes through the client so only the pull can bring the new name onto the
		// screen.
		assertTrue(APIHelper.getInstance().updateShopNameInfo(rename).execute().body().isSuccess());
		((PullToRefreshScrollView) me.findViewById(R.id.pull_refresh_scrollview)).pullDown();
		waitFor(() -> "邻里便利店二号".equals(text(me, R.id.tvName)));
		// The same reload stores the logo's full URL, built on server.baseUrl(), in shared
		// preferences.
		assertEquals(server.baseUrl() + "/files/logo-10001.png",
				LocalSharedPreferences.getPreferenStr(BaseApplication.getInstance(), "logoAttachmentUrl"));
		// the layout's placeholder (morentupian, 96x96) is a BitmapDrawable too: wait for the stand-in's
		// logo art (48x48)
		ImageView logo = me.findViewById(R.id.ivHead);
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 48);

		int[] states = {R.id.goods_One, R.id.goods_Two, R.id.goods_Three};
		// Index-aligned with states: the three goods rows open ShangChaoManageActivity with
		// goodsState 1, 2 and 4.
		String[] goodsState = {"1", "2", "4"};
		for (int i = 0; i < states.length; i++) {
			tap(me.findViewById(states[i]));
			assertEquals(goodsState[i], next(main, ShangChaoManageActivity.class).getStringExtra("goodsState"));
		}
		tap(me.findViewById(R.id.goods_four));
		next(main, ShangChaoAddChoiceActivity.class);
		tap(me.findViewById(R.id.llPwd));
		// Password change reuses SetPwdActivity, told apart by the operation extra.
		assertEquals("ModifyPwd", next(main, SetPwdActivity.class).getStringExtra("operation"));
		tap(me.findViewById(R.id.llSix));
		Intent rules = next(main, WebViewActivity.class);
		assertEquals("发布规则", rules.getStringExtra("title"));
		assertTrue(rules.getStringExtra("url").endsWith("productpublishrule.html"));

		// customer service: confirm in the dialog starts a call to the number without hyphens
		tap(me.findViewById(R.id.llFive));
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(R.id.tv_confirm));
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
		// Confirming also closes the dialog.
		assertFalse(dialog.isShowing());
	}
}
