/*
 * Checks the income tab's figures, the earnings and scan-pay records, withdrawals and their
 * records by reading shown text and cross-checking sums between screens. Amounts are compared as
 * BigDecimal through money, so a currency sign or trailing zeros never decide a match. Paged lists
 * are read through AptPullToBaseAdapter: loaded waits for a settled data state, rows binds each
 * data row separately, and scrollToEnd asks for the next page. The withdrawal and failed-load
 * flows are written once, and both the income tab and the scan-pay record run them through
 * suppliers that open the screen. Some tests stop and restart the shared server, so they sign in
 * again.
 */
package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.business.ui.activity.CollectionRecordActivity;
import com.prilalor.business.ui.activity.EarningsRecordActivity;
import com.prilalor.business.ui.activity.EarningsRecordInfoActivity;
import com.prilalor.business.ui.activity.FaceWithdrawActivity;
import com.prilalor.business.ui.activity.LoginActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.WebViewActivity;
import com.prilalor.business.ui.activity.WithdrawActivity;
import com.prilalor.business.ui.activity.WithdrawRecordActivity;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.common.Constant;
import com.prilalor.newbusiness.R;
import com.prilalor.standin.StandinServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** Income tab, earnings record, scan-pay record, withdrawals and their records. */
public class IncomeTest extends AppTestBase {

	// ---------------------------------------------------------------- helpers

	private static View tab(MainActivity main, int tabId, int index) {
		click(main, tabId);
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so index is
		// the page position in vpMain: 3 for income, 0 for store.
		Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMain + ":" + index);
		return f.getView();
	}

	/** Signs in and opens the income tab once its figures have arrived. */
	private static View incomeTab(MainActivity main) {
		final View v = tab(main, R.id.ivTabInCome, 3);
		// The tab shows the no-data label until its figures arrive, so any other text means they
		// have loaded.
		waitFor(() -> !str(R.string.income_lbl_no_data).equals(text(v, R.id.tvTodayTurnover)));
		return v;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static BigDecimal money(String s) {
		// Keeps only digits, the point and minus, so "¥ 1,234.50" becomes 1234.50 and then 1234.5;
		// stripping the zeros makes 60 and 60.00 compare equal with equals. Text with no digits
		// throws.
		return new BigDecimal(s.replaceAll("[^0-9.\\-]", "")).stripTrailingZeros();
	}

	/** The pull list's adapter once its first page has arrived. */
	private static AptPullToBaseAdapter<?> loaded(Activity a, int listId) {
		final ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		waitFor(() -> {
			ListAdapter ad = lv.getAdapter();
			Constant.DataState s = ((AptPullToBaseAdapter<?>) ad).getDataState();
			// DEFAULT and LOADING mean the first page is not settled yet; any other state ends the
			// wait, a failed one included, so callers check for SUCCESS themselves.
			return s != Constant.DataState.LOADING && s != Constant.DataState.DEFAULT;
		});
		return (AptPullToBaseAdapter<?>) lv.getAdapter();
	}

	/** The data rows as the list shows them. */
	private static List<View> rows(Activity a, int listId) {
		ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		AptPullToBaseAdapter<?> ad = loaded(a, listId);
		List<View> rows = new ArrayList<>();
		// Only SUCCESS gives rows; any other settled state gives an empty list.
		if (ad.getDataState() == Constant.DataState.SUCCESS) {
			for (int i = 0; i < ad.getItemCount(); i++) {
				// Each row is bound without a convertView, so every row is its own view and stays
				// valid while later rows are bound.
				rows.add(ad.getView(i, null, lv));
			}
		}
		return rows;
	}

	/** Scrolls the list to its last row and waits until the next page has been added. */
	private static void scrollToEnd(Activity a, int listId) {
		ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		final AptPullToBaseAdapter<?> ad = (AptPullToBaseAdapter<?>) lv.getAdapter();
		// The data count before the scroll is what the wait compares against.
		final int before = ad.getDataCount();
		// Selecting the last position in the list, getCount - 1, makes the adapter see that the
		// end was reached.
		lv.setSelection(ad.getCount() - 1);
		// Ends when data was added or paging is DESIABLE, so a list with no next page does not
		// keep the wait going.
		waitFor(() -> ad.getDataCount() > before || ad.getState() == AptPullToBaseAdapter.PullState.DESIABLE);
	}

	/** Paging went by the last row's id: every row is older than the one above it. */
	private static void assertNewestFirst(List<View> rows, int timeId) {
		for (int i = 1; i < rows.size(); i++) {
			// Times are compared as text, which orders them by time only when they are fixed width
			// with the most significant part first, as ISO-style dates are; two equal times fail
			// this strict check.
			assertTrue(text(rows.get(i - 1), timeId).compareTo(text(rows.get(i), timeId)) > 0);
		}
	}

	private static BigDecimal sum(List<View> rows, int id) {
		BigDecimal s = BigDecimal.ZERO;
		for (View r : rows) {
			s = s.add(money(text(r, id)));
		}
		return s.stripTrailingZeros();
	}

	/** Opens the month picker below rl_time_select and taps the month of the given day. */
	private static void pickMonth(Activity a, LocalDate day) {
		click(a, R.id.rl_time_select);
		// The latest popup the application has seen is the one the click just opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View menu = popup.getContentView();
		LocalDate now = LocalDate.now();
		// The year list starts at the current year, so the position is the number of years back;
		// last year is position 1.
		tap((ListView) menu.findViewById(R.id.listView), now.getYear() - day.getYear());
		int top = day.getYear() == now.getYear() ? now.getMonthValue() : 12;
		// Months are listed newest first, from the current month in this year and from December in
		// earlier years; with today in May, March of this year is 5 - 3 = 2, and March of last
		// year is 12 - 3 = 9.
		tap((ListView) menu.findViewById(R.id.listView3), top - day.getMonthValue());
		// Picking a month closes the popup.
		assertFalse(popup.isShowing());
		// The month is padded to two digits, so month 3 shows as 03.
		assertEquals(day.getYear() + "年" + String.format("%02d", day.getMonthValue()) + "月", text(a, R.id.tv_cometime));
	}

	private static void tap(ListView list, int position) {
		list.getAdapter().getView(position, null, list).performClick();
		// Idles the main looper so that work posted by the click runs before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the field key by key, as the keyboard does (each key goes through its filters). */
	private static void type(EditText field, String keys) {
		for (char c : keys.toCharArray()) {
			// Inserting one character at a time at the selection end lets an input filter see, and
			// reject, each key on its own.
			field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void retype(EditText field, String keys) {
		// Clearing first means the new value is checked key by key, starting from an empty field.
		field.getText().clear();
		type(field, keys);
	}

	/** The list's rows after picking the month of the given day; each row is dated in that month. */
	private static List<View> monthRows(Activity record, LocalDate day, int list, int date) {
		pickMonth(record, day);
		List<View> rows = rows(record, list);
		assertFalse(rows.isEmpty());
		for (View r : rows) {
			// day.toString() is yyyy-MM-dd, and substring(0, 8) keeps yyyy-MM- with its dash, so
			// only dates in that month match.
			assertTrue(text(r, date).startsWith(day.toString().substring(0, 8)));
		}
		return rows;
	}

	private static String day(LocalDate d) {
		return d.format(DateTimeFormatter.ISO_LOCAL_DATE);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void incomeTabShowsTheShopFiguresAndItsLinks() {
		MainActivity main = signInToMain();
		View tab = incomeTab(main);

		tab.findViewById(R.id.llEarningsRecord).performClick();
		EarningsRecordActivity record = startedFrom(main, EarningsRecordActivity.class);
		Intent opened = record.getIntent();
		// The record screen shows the total passed in its intent as TotalProfit; -1 stands in when
		// the extra is absent, and formatting to two places matches the shown rounding.
		assertEquals(money(text(record, R.id.tvTotalProfit)), money(String.format("%.2f", opened.getDoubleExtra("TotalProfit", -1))));
		List<View> days = rows(record, R.id.lv_pulltorefresh_main);
		// this month's takings by day add up to the tab's month figure; today's row is its turnover
		assertEquals(money(text(tab, R.id.tvMonthIncome)), sum(days, R.id.tvIncome));
		assertEquals(day(LocalDate.now()), text(days.get(0), R.id.tvTime));
		assertEquals(money(text(tab, R.id.tvTodayTurnover)), money(text(days.get(0), R.id.tvIncome)));
		// The count figure must be at least the month's figure.
		assertTrue(money(text(tab, R.id.tvCountIncome)).compareTo(money(text(tab, R.id.tvMonthIncome))) >= 0);

		tab.findViewById(R.id.tv_right).performClick();
		startedFrom(main, WithdrawActivity.class);
		tab.findViewById(R.id.llWithdrawRecord).performClick();
		// peek leaves the start recorded, so startedFrom can still take it next.
		assertEquals(1, shadowOf(main).peekNextStartedActivity().getIntExtra("type", 0));
		startedFrom(main, WithdrawRecordActivity.class);
		tab.findViewById(R.id.llLatestPolicy).performClick();
		// getNextStartedActivity takes the start, and the intent is checked without building the
		// web screen.
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(str(R.string.income_lbl_latest_policy_net), web.getStringExtra("url"));
	}

	@Test
	public void earningsRecordListsAMonthAndADaysOrders() {
		MainActivity main = signInToMain();
		View tab = incomeTab(main);
		tab.findViewById(R.id.llEarningsRecord).performClick();
		EarningsRecordActivity record = startedFrom(main, EarningsRecordActivity.class);

		// today's row opens that day's orders, 20 at first and the rest when scrolled to the end
		View today = rows(record, R.id.lv_pulltorefresh_main).get(0);
		today.findViewById(R.id.llRecord).performClick();
		EarningsRecordInfoActivity info = startedFrom(record, EarningsRecordInfoActivity.class);
		assertEquals(day(LocalDate.now()), text(info, R.id.tv_center));
		// The first page holds 20 orders.
		assertEquals(20, rows(info, R.id.lv_pulltorefresh_main).size());
		scrollToEnd(info, R.id.lv_pulltorefresh_main);
		List<View> orders = rows(info, R.id.lv_pulltorefresh_main);
		// After the next page the list holds as many orders as the tab counts for today.
		assertEquals(text(tab, R.id.tvTodayOrder), String.valueOf(orders.size()));
		assertNewestFirst(orders, R.id.tvTime);
		// The sums of tvrofit and tvInCome over the day's orders must equal the day row's
		// tvAuction and tvIncome.
		assertEquals(money(text(today, R.id.tvAuction)), sum(orders, R.id.tvrofit));
		assertEquals(money(text(today, R.id.tvIncome)), sum(orders, R.id.tvInCome));

		// an earlier month from the picker
		List<View> days = monthRows(record, LocalDate.now().minusDays(33), R.id.lv_pulltorefresh_main, R.id.tvTime);
		// month_data is the picked month's total over its day rows.
		assertEquals(money(text(record, R.id.month_data)), sum(days, R.id.tvAuction));
	}

	@Test
	public void scanPayRecordListsAMonthsPaymentsAndLeadsToWithdraw() {
		MainActivity main = signInToMain();
		final View store = tab(main, R.id.ivTabStore, 0);
		// the layout shows "¥ 0.00" until getStoreFinanceInfo has answered; the record screen takes
		// its total from that answer
		waitFor(() -> text(store, R.id.tv_income_face).startsWith("¥") && !"¥ 0.00".equals(text(store, R.id.tv_income_face)));
		store.findViewById(R.id.rl_income_face).performClick();
		CollectionRecordActivity record = startedFrom(main, CollectionRecordActivity.class);

		// The record screen's total comes from the store tab's answer, so both show the same
		// amount.
		assertEquals(money(text(store, R.id.tv_income_face)), money(text(record, R.id.tvTotalProfit)));
		assertEquals(20, rows(record, R.id.lv_pulltorefresh).size());
		scrollToEnd(record, R.id.lv_pulltorefresh);
		List<View> payments = rows(record, R.id.lv_pulltorefresh);
		// More than 20 rows shows that the scroll added a second page.
		assertTrue(payments.size() > 20);
		assertNewestFirst(payments, R.id.dateTime);
		assertEquals(money(text(record, R.id.month_data)), sum(payments, R.id.amount));
		// the store tab's figure is today's takings, like its order counts
		List<View> today = new ArrayList<>();
		for (View p : payments) {
			// Only rows dated today count toward the store tab's figure.
			if (text(p, R.id.dateTime).startsWith(day(LocalDate.now()))) {
				today.add(p);
			}
		}
		assertEquals(money(text(record, R.id.tvTotalProfit)), sum(today, R.id.amount));

		// 37 days back is always in an earlier month (30 days back is still this month on a 31st);
		// the stand-in has payments 30, 37, 44 ... days back
		monthRows(record, LocalDate.now().minusDays(37), R.id.lv_pulltorefresh, R.id.dateTime);

		click(record, R.id.tv_right);
		startedFrom(record, FaceWithdrawActivity.class);
	}

	/**
	 * Withdraws 60 on the screen; the stand-in lowers the balance (shown on the next visit) and lists
	 * the record with the amount after commission the screen previewed. The screen left open then
	 * gets the refusals for more than the new balance and for a second withdrawal too soon.
	 */
	private static void withdrawAndRefusals(Supplier<Activity> open, Function<Activity, WithdrawRecordActivity> records) {
		Activity screen = open.get();
		// The balance reads 0.00 until it has loaded.
		waitFor(() -> !"0.00".equals(text(screen, R.id.tvAmount)));
		String balance = text(screen, R.id.tvAmount);
		EditText amount = screen.findViewById(R.id.etMoney);
		type(amount, "60");
		// The preview after commission is read before submitting, to compare with the new record
		// later.
		String preview = text(screen, R.id.tvWithdrawMore);
		click(screen, R.id.tvOk);
		Dialog done = dialogWith(R.id.tv_title_dialog);
		assertEquals(str(R.string.withdraw_success_tip_title), ((TextView) done.findViewById(R.id.tv_title_dialog)).getText().toString());
		// Back closes the success dialog, and the screen has to stay open for the refusals below.
		done.onBackPressed();
		assertFalse(screen.isFinishing());

		// The old balance is now more than what is left after taking 60.
		retype(amount, balance);
		click(screen, R.id.tvOk);
		// Refusals come back as toasts after the request answers, so this waits for them.
		waitFor(() -> str(R.string.withdraw_error_000002).equals(latestToast()));
		retype(amount, "50");
		click(screen, R.id.tvOk);
		// 50 stays within the new balance, so the refusal here is for a second withdrawal too
		// soon.
		waitFor(() -> str(R.string.withdraw_error_000003).equals(latestToast()));

		Activity next = open.get();
		waitFor(() -> !"0.00".equals(text(next, R.id.tvAmount)));
		// A new screen shows the balance lowered by 60; a balance of 500.00 would show 440.
		assertEquals(money(balance).subtract(new BigDecimal("60")), money(text(next, R.id.tvAmount)));
		assertFalse(text(next, R.id.tvOk).equals(str(R.string.withdraw_lbl_four)));

		WithdrawRecordActivity list = records.apply(next);
		// Records are listed newest first, so row 0 is this withdrawal.
		View newest = rows(list, R.id.lv_pulltorefresh_main).get(0);
		assertEquals(money("60"), money(text(newest, R.id.tvMoney)));
		assertEquals(money(preview), money(text(newest, R.id.tvRealMoney)));
	}

	@Test
	public void withdrawFromTheIncomeTab() {
		MainActivity main = signInToMain();
		View tab = incomeTab(main);
		// The first supplier reopens the withdraw screen from the tab on each call; the second
		// ignores its argument, because the records link sits on the tab.
		withdrawAndRefusals(() -> {
			tab.findViewById(R.id.tv_right).performClick();
			return startedFrom(main, WithdrawActivity.class);
		}, next -> {
			tab.findViewById(R.id.llWithdrawRecord).performClick();
			return startedFrom(main, WithdrawRecordActivity.class);
		});
	}

	@Test
	public void scanPayWithdrawFromTheScanPayRecord() {
		MainActivity main = signInToMain();
		View store = tab(main, R.id.ivTabStore, 0);
		store.findViewById(R.id.rl_income_face).performClick();
		CollectionRecordActivity record = startedFrom(main, CollectionRecordActivity.class);
		withdrawAndRefusals(() -> {
			click(record, R.id.tv_right);
			return startedFrom(record, FaceWithdrawActivity.class);
		}, next -> {
			click(next, R.id.tv_right);
			return startedFrom(next, WithdrawRecordActivity.class);
		});
	}

	@Test
	public void withdrawRecordsArePaged() {
		MainActivity main = signInToMain();
		View tab = incomeTab(main);
		tab.findViewById(R.id.llWithdrawRecord).performClick();
		WithdrawRecordActivity list = startedFrom(main, WithdrawRecordActivity.class);
		assertEquals(str(R.string.income_lbl_withdraw_record), text(list, R.id.tv_center));
		// The first page holds 20 records.
		assertEquals(20, rows(list, R.id.lv_pulltorefresh_main).size());
		scrollToEnd(list, R.id.lv_pulltorefresh_main);
		List<View> all = rows(list, R.id.lv_pulltorefresh_main);
		assertTrue(all.size() > 20);
		assertNewestFirst(all, R.id.tvTime);
	}

	/** MoneyInputFilter on the amount field, and the range rule that enables the withdraw button. */
	@Test
	public void amountFieldTakesOnlyAMoneyAmountWithinTheRange() {
		MainActivity main = signInToMain();
		View tab = incomeTab(main);
		tab.findViewById(R.id.tv_right).performClick();
		WithdrawActivity screen = startedFrom(main, WithdrawActivity.class);
		waitFor(() -> !"0.00".equals(text(screen, R.id.tvAmount)));
		EditText amount = screen.findViewById(R.id.etMoney);
		// A leading point and the digits after it leave only 0, with the format toast.
		type(amount, ".05");
		assertEquals("0", amount.getText().toString());
		assertEquals("输入的金额格式不正确", latestToast());
		// Typed after that 0, the first point is kept and the second is dropped, giving 0.5.
		type(amount, ".5.");
		assertEquals("0.5", amount.getText().toString());
		// A third decimal digit is dropped: 51.239 keeps 51.23.
		retype(amount, "51.239");
		assertEquals("51.23", amount.getText().toString());
		// Whether the button has a click listener is how the test reads the range rule: 51.23 is
		// inside it and 49.99 is below the lower bound.
		assertTrue(screen.findViewById(R.id.tvOk).hasOnClickListeners());
		retype(amount, "49.99");
		assertFalse(screen.findViewById(R.id.tvOk).hasOnClickListeners());
		retype(amount, "100000000");
		// The ninth digit is dropped, which leaves 10000000; that is still above the range.
		assertEquals("10000000", amount.getText().toString());
		assertFalse(screen.findViewById(R.id.tvOk).hasOnClickListeners());

		// a keyboard that composes sends its point as styled text; a pasted amount with a point;
		// cents selected and typed over
		InputConnection keyboard = amount.onCreateInputConnection(new EditorInfo());
		retype(amount, "0.5");
		keyboard.setComposingText(".", 1);
		keyboard.finishComposingText();
		// A composed point added to 0.5 is refused just like a typed one.
		assertEquals("0.5", amount.getText().toString());
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("amount", "1.5"));
		amount.onTextContextMenuItem(android.R.id.paste);
		// Pasting 1.5 at the end of 0.5 would give two points, so the field keeps 0.5.
		assertEquals("0.5", amount.getText().toString());
		amount.getText().clear();
		clipboard.setPrimaryClip(ClipData.newPlainText("amount", "1.2.3"));
		amount.onTextContextMenuItem(android.R.id.paste);
		// 1.2.3 pasted into the empty field is refused as a whole.
		assertEquals("", amount.getText().toString());
		retype(amount, "51.23");
		// Positions 3 to 5 select the 23 in 51.23, and typing 4 over them gives 51.4.
		amount.setSelection(3, 5);
		keyboard.commitText("4", 1);
		assertEquals("51.4", amount.getText().toString());
	}

	/**
	 * The balance cannot be had while the stand-in is down: the screen shows the network tip, and an
	 * amount typed meanwhile does no harm. Once a stand-in is back (a fresh one, so the user signs in
	 * again), the tip's button loads the balance. A valid amount cut down to a lone point disables
	 * the button again.
	 */
	private static void retryAfterAFailedLoad(Supplier<Activity> open) throws IOException {
		// With the server stopped, the screen's balance request fails.
		server.stop();
		Activity screen = open.get();
		View tip = screen.findViewById(R.id.tipInfoLinearLayout);
		waitFor(() -> tip.getVisibility() == View.VISIBLE);
		EditText amount = screen.findViewById(R.id.etMoney);
		type(amount, "60");
		// The server restarts on the same port, taken from the end of the old base URL, so the
		// address the app uses still reaches it.
		server = StandinServer.start(Integer.parseInt(server.baseUrl().replaceAll(".*:", "")));
		signInToMain();
		click(screen, R.id.bt_tip_refresh);
		waitFor(() -> !"0.00".equals(text(screen, R.id.tvAmount)));
		assertEquals(View.GONE, tip.getVisibility());
		retype(amount, "60.");
		assertTrue(screen.findViewById(R.id.tvOk).hasOnClickListeners());
		// Deleting the first two characters of 60. leaves a lone point.
		amount.getText().delete(0, 2);
		assertEquals(".", amount.getText().toString());
		assertFalse(screen.findViewById(R.id.tvOk).hasOnClickListeners());
	}

	@Test
	public void withdrawRetriesAFailedLoad() throws IOException {
		MainActivity main = signInToMain();
		View tab = incomeTab(main);
		retryAfterAFailedLoad(() -> {
			tab.findViewById(R.id.tv_right).performClick();
			return startedFrom(main, WithdrawActivity.class);
		});
	}

	@Test
	public void scanPayWithdrawRetriesAFailedLoad() throws IOException {
		MainActivity main = signInToMain();
		View store = tab(main, R.id.ivTabStore, 0);
		store.findViewById(R.id.rl_income_face).performClick();
		CollectionRecordActivity record = startedFrom(main, CollectionRecordActivity.class);
		// The record list's first page is settled before the server is stopped.
		loaded(record, R.id.lv_pulltorefresh);
		retryAfterAFailedLoad(() -> {
			click(record, R.id.tv_right);
			return startedFrom(record, FaceWithdrawActivity.class);
		});
	}

	/** The user leaves the app while the income tab's figures are on their way. */
	@Test
	public void leavingWhileTheIncomeFiguresLoad() {
		LoginActivity login = signIn(PHONE, PASSWORD);
		waitFor(login::isFinishing);
		// MainActivity is built from the intent the login screen started, so its lifecycle can be
		// driven by hand.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		requestsDone();
		main.get().findViewById(R.id.ivTabInCome).performClick();
		// Destroys the screen while the tab's figures may still be on their way; the test passes
		// if the late answer raises nothing.
		main.pause().stop().destroy();
		requestsDone();
		// Runs whatever the late answer posted, after the screen is gone.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
