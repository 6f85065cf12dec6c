/*
 * Exercises the orders tab of the main screen through its four pages (undelivered, delivering,
 * arrived, refunds). Each test signs in, opens the tab, taps a page title and waits on that page's
 * adapter before reading rows. Helpers find each page's list by its pager fragment tag, run taps
 * and dialog confirmations on the main looper, and change orders straight through APIHelper so
 * that the screens hold stale rows. All tests share the seeded server orders, so counts such as
 * 20, 25, 4 and 5 depend on that seed and on the order of steps within each test.
 */
package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.business.bean.StoreOrderEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.StoreOrderInfoActivity;
import com.prilalor.business.ui.adapter.AptOrderSuper;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

public class OrdersTest extends AppTestBase {

	/** Signs in and opens the orders tab. */
	static MainActivity ordersTab() {
		// The tab switch is a plain click after sign-in; callers get back the same MainActivity
		// and look up its pages from it.
		MainActivity main = signInToMain();
		click(main, R.id.ivTabMain);
		return main;
	}

	/** The order list of one page of the orders tab (0 undelivered, 1 delivering, 2 arrived, 3 refunds). */
	static PullToRefreshListView page(MainActivity main, int position) {
		// "android:switcher:" + pager id + ":" + position is the tag FragmentPagerAdapter gives
		// its fragments, so a page is found only after the pager has created it. getView() returns
		// null until the fragment's view exists, and the findViewById that follows would then
		// throw.
		View v = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMainFragment + ":" + position).getView();
		return v.findViewById(com.prilalor.lib.R.id.lv_pulltorefresh_main);
	}

	static AptOrderSuper rows(PullToRefreshListView lv) {
		// The adapter sits on the inner ListView that the pull-to-refresh wrapper holds. The cast
		// assumes every order page uses AptOrderSuper.
		return (AptOrderSuper) lv.getRefreshableView().getAdapter();
	}

	/** Taps the page's title in the indicator and waits until its list has loaded. */
	static AptOrderSuper showPage(MainActivity main, int position) {
		// The indicator's children are the page titles in pager order, so child index and pager
		// position are the same number.
		tap(((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(position));
		// The adapter is taken once, but the list is looked up again inside the condition, because
		// the refreshing flag belongs to the PullToRefreshListView and not to the adapter.
		AptOrderSuper a = rows(page(main, position));
		// LOADING and DEFAULT both count as not loaded yet. The wait ends only when the pull has
		// stopped and the adapter has reached some other data state. A page that stays in DEFAULT
		// keeps this waiting.
		waitFor(() -> !page(main, position).isRefreshing() && a.getDataState() != com.prilalor.lib.common.Constant.DataState.LOADING
				&& a.getDataState() != com.prilalor.lib.common.Constant.DataState.DEFAULT);
		return a;
	}

	static void tap(View v) {
		v.performClick();
		// Idling the main looper runs whatever the click posted, such as a dialog, a toast or an
		// adapter update, before the caller inspects the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void confirm() {
		// This takes the most recent dialog, so it must follow the tap that opened the
		// confirmation dialog.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_dialog));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Changes an order as another device would (the app's own calls, from the test). */
	static boolean elsewhere(String call, long id, int state) throws Exception {
		// The body is {"id": id, "orderState": state}. The call name "refund" goes to orderRefund
		// and any other name to updateStoreOrderStatus. The request is executed from the test and
		// not through a screen, so whatever list the app shows keeps the old state.
		JsonObject body = new JsonObject();
		body.addProperty("id", id);
		body.addProperty("orderState", state);
		return ("refund".equals(call) ? APIHelper.getInstance().orderRefund(body) : APIHelper.getInstance().updateStoreOrderStatus(body))
				.execute().body().isSuccess();
	}

	/**
	 * The check passes when every loaded row's orderState is one of the given states. It passes
	 * trivially on an empty adapter. The failure message carries the offending state.
	 */
	static void assertAllInState(AptOrderSuper a, int... states) {
		for (int i = 0; i < a.getDataCount(); i++) {
			int s = a.getByPosition(i).getOrderState();
			boolean ok = false;
			for (int st : states) {
				// Once set, ok stays true. For example, state 6 checked against {5, 6, 7} sets ok
				// on the second comparison, and the third cannot clear it.
				ok |= s == st;
			}
			assertTrue("state " + s, ok);
		}
	}

	@Test
	public void fourPagesListTheirOrdersPageOnScrollingAndRefreshOnPull() throws Exception {
		MainActivity main = ordersTab();
		// seed: 25 to deliver, 4 on their way, 32 arrived, 5 cancelled or refunded
		AptOrderSuper undelivered = showPage(main, 0);
		// 25 orders are seeded but the first load shows 20. Scrolling brings in the other 5 (20 +
		// 5 = 25).
		assertEquals(20, undelivered.getDataCount());
		assertAllInState(undelivered, 2);
		ListView list = page(main, 0).getRefreshableView();
		// Selecting the last row scrolls the list to its end, which is what asks the adapter for
		// the next page.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> undelivered.getDataCount() == 25);
		assertAllInState(undelivered, 2);
		// After the short final page of 5, the adapter stops offering to load more (the enum name
		// is spelled as declared).
		assertEquals(AptPullToBaseAdapter.PullState.DESIABLE, undelivered.getState());

		AptOrderSuper delivering = showPage(main, 1);
		assertEquals(4, delivering.getDataCount());
		assertAllInState(delivering, 3);
		AptOrderSuper arrived = showPage(main, 2);
		// 32 arrived orders are seeded, but without scrolling only the first 20 are loaded.
		assertEquals(20, arrived.getDataCount());
		assertAllInState(arrived, 4);
		AptOrderSuper refunds = showPage(main, 3);
		assertEquals(5, refunds.getDataCount());
		// The refunds page mixes three states, so any of 5, 6 or 7 is accepted.
		assertAllInState(refunds, 5, 6, 7);

		// an order sent out elsewhere shows on the delivering page after a pull from the top
		showPage(main, 1);
		// Only the server changes here. The delivering page still holds its 4 rows until it
		// refreshes.
		assertTrue(elsewhere("status", 66, 3)); // seed: order 66 is the newest to deliver
		// A pull from the top reloads page 1. It grows from 4 to 5, and the newly moved order 66
		// comes first.
		page(main, 1).pullDown();
		waitFor(() -> delivering.getDataCount() == 5);
		assertEquals(66, delivering.getByPosition(0).getStoreOrderId());
	}

	@Test
	public void statusChangeFromTheListMovesTheOrder() {
		MainActivity main = ordersTab();
		AptOrderSuper undelivered = showPage(main, 0);
		// The id is kept because the assertions below follow this order across pages.
		long first = undelivered.getByPosition(0).getStoreOrderId();
		// getChildAt(0) is the first row on screen. It is adapter position 0 only while the list
		// is scrolled to the top, which it is right after loading.
		tap(page(main, 0).getRefreshableView().getChildAt(0).findViewById(R.id.tvPay));
		confirm();
		// The first row changes once the app has dropped the moved order from this page locally.
		waitFor(() -> undelivered.getByPosition(0).getStoreOrderId() != first);
		assertEquals(str(com.prilalor.lib.R.string.order_update_state_success_tip), latestToast());
		AptOrderSuper delivering = showPage(main, 1);
		// Delivering held 4 seeded orders, so 5 means the moved order has arrived there.
		waitFor(() -> delivering.getDataCount() == 5);
		assertEquals(first, delivering.getByPosition(0).getStoreOrderId());
		// delivered: from the delivering page to the arrived page
		tap(page(main, 1).getRefreshableView().getChildAt(0).findViewById(R.id.tvPay));
		confirm();
		// The count drops from 5 back to 4 as the order leaves.
		waitFor(() -> delivering.getDataCount() == 4);
		AptOrderSuper arrived = showPage(main, 2);
		// The order is expected at the head of the arrived page, not just somewhere on it.
		waitFor(() -> arrived.getByPosition(0).getStoreOrderId() == first);
	}

	/** Opens the first order of a page from its row. */
	static StoreOrderInfoActivity openFirst(MainActivity main, int position) {
		// Tapping a row starts StoreOrderInfoActivity from main. The detail counts as loaded once
		// its order number text is non-empty.
		tap(page(main, position).getRefreshableView().getChildAt(0));
		StoreOrderInfoActivity detail = startedFrom(main, StoreOrderInfoActivity.class);
		waitFor(() -> text(detail, R.id.tvOrderNo).length() > 0);
		return detail;
	}

	@Test
	public void detailShowsTheOrderChangesItsStateRefundsItAndHandsItBack() {
		MainActivity main = ordersTab();
		AptOrderSuper undelivered = showPage(main, 0);
		StoreOrderEntity order = undelivered.getByPosition(0);
		StoreOrderInfoActivity detail = openFirst(main, 0);
		// endsWith allows the label to carry text before the order number.
		assertTrue(text(detail, R.id.tvOrderNo).endsWith(order.getStoreOrderNo()));
		// The detail's goods list should have one row per goods entry of the order as the list
		// loaded it.
		assertEquals(order.getStoreGoodsDetailList().size(), ((ListView) detail.findViewById(R.id.lvOrder)).getAdapter().getCount());
		assertEquals(str(com.prilalor.lib.R.string.order_start_go_lbl), text(detail, R.id.tvOrderState));

		// The contact row asks first. Only after confirming does the app start an ACTION_CALL
		// intent with a tel: URI of the order's phone.
		tap(detail.findViewById(R.id.tvPeopleInfo));
		confirm();
		// getNextStartedActivity removes the intent from the queue, so it is read only once.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + order.getContactPhone(), call.getDataString());

		// The state label doubles as the button that advances the order. After confirmation it
		// changes to the "goed" label.
		tap(detail.findViewById(R.id.tvOrderState));
		confirm();
		waitFor(() -> str(com.prilalor.lib.R.string.order_goed_lbl).equals(text(detail, R.id.tvOrderState)));
		assertEquals(str(com.prilalor.lib.R.string.order_update_state_success_tip), latestToast());

		// refund (the title's right button, offered while the order is open)
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_right).getVisibility());
		// The right title button refunds the order, after a confirmation.
		tap(detail.findViewById(R.id.tv_right));
		confirm();
		// The second state line appears only once the refund answer has come back.
		waitFor(() -> detail.findViewById(R.id.tvOrderStateTwo).getVisibility() == View.VISIBLE);
		assertEquals(str(com.prilalor.lib.R.string.super_order_state_six), text(detail, R.id.tvOrderStateTwo));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tvTipOrderInfo).getVisibility());
		// Hiding the refund button prevents a second refund from the same screen.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_right).getVisibility());
		assertEquals(str(com.prilalor.lib.R.string.order_refund_success_tip), latestToast());

		// leaving hands the changed order back: the list drops it, the refunds page holds it
		tap(detail.findViewById(R.id.tv_left));
		// Leaving a changed order finishes the detail with RESULT_OK so that the list can react.
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// Robolectric does not deliver results between activities, so the test passes them on
		// itself. The request intent only has to match the one main started (same component) for
		// the request code to be found.
		shadowOf(main).receiveResult(new Intent(main, StoreOrderInfoActivity.class), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		// The list drops the order locally: 20 loaded rows minus 1 gives 19.
		assertEquals(19, undelivered.getDataCount());
		assertTrue(undelivered.getByPosition(0).getStoreOrderId() != order.getStoreOrderId());
		AptOrderSuper refunds = showPage(main, 3);
		// The refunds page had 5 seeded rows. After it reloads, it shows 6, with this order first.
		waitFor(() -> refunds.getDataCount() == 6);
		assertEquals(order.getStoreOrderId(), refunds.getByPosition(0).getStoreOrderId());
	}

	@Test
	public void detailThatCannotBeHadShowsTheTipWithItsRefreshButton() {
		MainActivity main = ordersTab();
		showPage(main, 0);
		// The row tap queues the detail's intent. The test takes that intent instead of starting
		// the activity, so it can switch the network off before the detail's first load.
		tap(page(main, 0).getRefreshableView().getChildAt(0));
		Intent open = shadowOf(main).getNextStartedActivity();
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
		// The connected network info is kept so it can be restored later in the same test.
		NetworkInfo connected = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null active network makes the device look offline to code that asks
		// ConnectivityManager.
		net.setActiveNetworkInfo(null);
		StoreOrderInfoActivity detail = Robolectric.buildActivity(StoreOrderInfoActivity.class, open).setup().get();
		View tip = detail.findViewById(R.id.tipInfoLinearLayout);
		assertEquals(View.VISIBLE, tip.getVisibility());
		// Offline, the tip's button carries the reconnection label.
		assertEquals(str(com.prilalor.lib.R.string.comm_network_reconnection), text(detail, R.id.bt_tip_refresh));
		tap(detail.findViewById(R.id.bt_tip_refresh));
		// A refresh while still offline only shows the network toast and keeps the tip.
		assertEquals(str(com.prilalor.lib.R.string.comm_network_toast_tip), latestToast());
		net.setActiveNetworkInfo(connected);
		tap(detail.findViewById(R.id.bt_tip_refresh));
		waitFor(() -> text(detail, R.id.tvOrderNo).length() > 0);
		// Once loaded, the tip is hidden again.
		assertEquals(View.GONE, tip.getVisibility());

		// an order the server no longer has: the same tip
		StoreOrderInfoActivity gone = Robolectric.buildActivity(StoreOrderInfoActivity.class,
				new Intent(main, StoreOrderInfoActivity.class).putExtra("orderId", 9999L)).setup().get();
		// The order id travels as a long extra named orderId. 9999 is not among the seeded orders.
		waitFor(() -> gone.findViewById(R.id.tipInfoLinearLayout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void ordersChangedElsewhereGetTheServersRefusal() throws Exception {
		MainActivity main = ordersTab();
		AptOrderSuper undelivered = showPage(main, 0);
		long first = undelivered.getByPosition(0).getStoreOrderId();
		// sent out on another device: the stale row's "start" is refused as already on its way
		assertTrue(elsewhere("status", first, 3));
		tap(page(main, 0).getRefreshableView().getChildAt(0).findViewById(R.id.tvPay));
		confirm();
		// The server refuses the change and the app shows the "ongoing" tip. The row is not
		// removed, as the next line checks.
		waitFor(() -> str(com.prilalor.lib.R.string.order_update_state_ongoing_tip).equals(latestToast()));
		assertEquals(first, undelivered.getByPosition(0).getStoreOrderId());

		// its detail, then refunded elsewhere: delivering is refused as cancelled, refunding as refunded
		StoreOrderInfoActivity detail = openFirst(main, 0);
		assertEquals(str(com.prilalor.lib.R.string.order_goed_lbl), text(detail, R.id.tvOrderState));
		// A refund is made through the API while the detail still offers delivery and refund.
		assertTrue(elsewhere("refund", first, 0));
		tap(detail.findViewById(R.id.tvOrderState));
		confirm();
		// Delivering a refunded order brings the cancel tip.
		waitFor(() -> str(com.prilalor.lib.R.string.order_update_state_cancel_tip).equals(latestToast()));
		tap(detail.findViewById(R.id.tv_right));
		confirm();
		// A second refund brings the first refund-failure tip.
		waitFor(() -> str(com.prilalor.lib.R.string.order_refund_fail_tip_one).equals(latestToast()));
	}
}
