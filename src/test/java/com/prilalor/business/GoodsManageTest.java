/*
 * Drives the goods management, search and add-choice screens under Robolectric, and checks what
 * their lists show against the server's data. The static helpers read names and entities straight
 * from the list adapters, so a name's index in names also finds its entity and its bound row.
 * Changes made earlier in a test stay on the server, so each later expectation already includes
 * earlier shelving and deletions. Screens started for a result only hear back through returnTo,
 * which deleteFrom uses after deleting on the screen it opened.
 */
package com.prilalor.business;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalor.business.bean.StoreClassifyEntity;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.ShangChaoAddChoiceActivity;
import com.prilalor.business.ui.activity.ShangChaoAddCommodityActivity;
import com.prilalor.business.ui.activity.ShangChaoDetailsActivity;
import com.prilalor.business.ui.activity.ShangChaoLibraryActivity;
import com.prilalor.business.ui.activity.ShangChaoManageActivity;
import com.prilalor.business.ui.activity.ShangChaoSearchActivity;
import com.prilalor.business.zxing.activity.BarCodeActivity;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Goods management (state tabs, categories, shelving, deleting), search, and the add-goods choice. */
public class GoodsManageTest extends AppTestBase {

	// ---------------------------------------------------------------- helpers (GoodsEditTest uses them too)

	/** The goods management screen from the store tab's shortcut, with its first goods shown. */
	static ShangChaoManageActivity openManage() {
		// The store tab has to be selected before its goods shortcut can be clicked.
		MainActivity main = signInToMain();
		click(main, R.id.ivTabStore);
		click(main, R.id.ll_goods_manage);
		// shown blocks until the first goods are listed, so callers can read names at once.
		return shown(startedFrom(main, ShangChaoManageActivity.class));
	}

	/** The goods management screen from one of the me tab's goods links (goods_One, goods_Two, goods_Three). */
	static ShangChaoManageActivity openManage(int meLink) {
		MainActivity main = signInToMain();
		click(main, R.id.ivTabMy);
		click(main, meLink);
		return shown(startedFrom(main, ShangChaoManageActivity.class));
	}

	/**
	 * The goods arrive asynchronously, so this waits instead of asserting; a list that stays empty
	 * keeps it waiting.
	 */
	static ShangChaoManageActivity shown(ShangChaoManageActivity m) {
		waitFor(() -> !names(goods(m)).isEmpty());
		return m;
	}

	static ListView goods(Activity a) {
		return a.findViewById(R.id.lvContent);
	}

	static List<String> names(ListView lv) {
		List<String> l = new ArrayList<>();
		// The adapter check sits in the loop condition, so a list with no adapter yet gives an
		// empty list instead of throwing; this is what lets shown poll before the first load.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			l.add(((StoreEntity) lv.getAdapter().getItem(i)).getGoodsName());
		}
		return l;
	}

	static StoreEntity item(ListView lv, String name) {
		// Precondition: the name must be listed, because indexOf returns -1 otherwise and the
		// adapter is then asked for item -1.
		return (StoreEntity) lv.getAdapter().getItem(names(lv).indexOf(name));
	}

	/** The list row of the named goods, as the list's adapter binds it. */
	static View row(ListView lv, String name) {
		int i = names(lv).indexOf(name);
		// Asserting first turns a missing name into a message listing the current names, instead
		// of an adapter error.
		assertTrue(name + " not in " + names(lv), i >= 0);
		// Binds a new row with no convertView, so the row and its click listeners exist even when
		// the row is not laid out on screen.
		return lv.getAdapter().getView(i, null, lv);
	}

	static List<String> categories(Activity a) {
		ListView menu = a.findViewById(R.id.lvMenu);
		List<String> l = new ArrayList<>();
		// As in names, a menu without an adapter gives an empty list.
		for (int i = 0; menu.getAdapter() != null && i < menu.getAdapter().getCount(); i++) {
			l.add(((StoreClassifyEntity) menu.getAdapter().getItem(i)).getName());
		}
		return l;
	}

	/** Taps a first category in the left list. */
	static void pickCategory(Activity a, String name) {
		ListView menu = a.findViewById(R.id.lvMenu);
		int i = categories(a).indexOf(name);
		// The click goes to a laid-out child, not a freshly bound view, so this waits until enough
		// children exist; the child index equals the adapter index only while the menu is not
		// scrolled.
		waitFor(() -> menu.getChildCount() > i);
		menu.getChildAt(i).findViewById(R.id.lyMain).performClick();
	}

	static List<String> chips(Activity a) {
		ViewGroup g = a.findViewById(R.id.lyClass);
		List<String> l = new ArrayList<>();
		// Every child of lyClass is read as a TextView, in the order the group holds them.
		for (int i = 0; i < g.getChildCount(); i++) {
			l.add(((TextView) g.getChildAt(i)).getText().toString());
		}
		return l;
	}

	/** Opens the title's state menu and picks entry i (0 on shelf, 1 off shelf, 2 in audit, 3 audit failed). */
	static void switchTab(ShangChaoManageActivity m, int i) {
		click(m, R.id.tvcenter);
		ListView menu = m.findViewById(R.id.lv_main);
		// The state menu has four entries, and waiting for all four makes getChildAt(i) valid for
		// any i from 0 to 3.
		waitFor(() -> menu.getChildCount() == 4);
		menu.getChildAt(i).findViewById(R.id.llShangChao).performClick();
	}

	static void confirmDialog() {
		// The same confirm button serves the shelving and the delete dialogs.
		dialogWith(R.id.tv_ok_dialog).findViewById(R.id.tv_ok_dialog).performClick();
	}

	/** Types at the cursor, as the keyboard does. */
	static void type(Activity a, int id, String s) {
		EditText et = a.findViewById(id);
		// Focus first, so the field has a cursor the way it does under a keyboard.
		et.requestFocus();
		// Replacing the selection inserts at the cursor when nothing is selected, and the edit
		// goes through the field's input filters and text watchers.
		et.getText().replace(et.getSelectionStart(), et.getSelectionEnd(), s);
		waitFor(() -> true);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the child screen to finish and hands its result to the screen that started it. */
	static void returnTo(Activity parent, Activity child) {
		// Waits for the child to finish, then delivers its result to the parent by hand, since the
		// two activities are built separately.
		waitFor(child::isFinishing);
		// getNextStartedActivityForResult takes the parent's oldest recorded start, so there must
		// be one call for each screen started for a result, made in the order they were started.
		shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void search(ShangChaoSearchActivity s, String word) {
		((EditText) s.findViewById(R.id.etSearch)).setText("");
		// type inserts at the cursor, which is why the field is cleared just before; old text
		// would otherwise stay.
		type(s, R.id.etSearch, word);
		// Once the field holds text, tvCancel is the button that submits the search.
		click(s, R.id.tvCancel);
	}

	static ShangChaoSearchActivity reopenSearch(ShangChaoManageActivity m) {
		click(m, R.id.ivSearch);
		// Each call starts a new search screen; any earlier one stays open.
		return startedFrom(m, ShangChaoSearchActivity.class);
	}

	/** Opens the named goods from the list, deletes them on the screen that opens, and returns its result. */
	static void deleteFrom(Activity from, ListView list, String name, Class<? extends Activity> screen, int nameView) {
		row(list, name).performClick();
		// Which screen opens depends on the goods' state, so the caller names the class it
		// expects.
		Activity opened = startedFrom(from, screen);
		// Waiting for the name makes sure the delete acts on the goods that were loaded.
		waitFor(() -> text(opened, nameView).equals(name));
		GoodsEditTest.titleRight(opened); // 删除
		confirmDialog();
		// Delivering the deletion result back is what takes the row out of the list it was opened
		// from, as the search test checks.
		returnTo(from, opened);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void managementSwitchesStatesFiltersByCategoryAndShelvesOrDeletes() {
		// A single flow over shared server data: each step's expected list includes the effects of
		// the steps before it.
		ShangChaoManageActivity m = openManage();
		ListView goods = goods(m);
		assertEquals("已上架", text(m, R.id.tvcenter));
		assertEquals(asList("酒水饮料", "休闲零食", "粮油调味"), categories(m));
		assertEquals(asList("可口可乐", "雪碧", "橙汁", "矿泉水"), names(goods));
		assertEquals(asList("全部", "碳酸饮料", "果汁饮品", "饮用水"), chips(m));
		((ViewGroup) m.findViewById(R.id.lyClass)).getChildAt(2).performClick();
		// Tapping the third chip narrows the list to that sub-category's goods.
		assertEquals(asList("橙汁"), names(goods));

		pickCategory(m, "休闲零食");
		waitFor(() -> names(goods).equals(asList("苏打饼干", "薯片 原味", "手工馒头")));
		row(goods, "薯片 原味").findViewById(R.id.butOperation2).performClick(); // 下架
		confirmDialog();
		// The goods just taken off shelf leave the on-shelf list without a tab switch.
		waitFor(() -> names(goods).equals(asList("苏打饼干", "手工馒头")));
		assertEquals(str(R.string.commodity_undercarriage_success), latestToast());

		switchTab(m, 1);
		// State 1 now holds the goods taken off shelf above.
		waitFor(() -> names(goods).equals(asList("薯片 原味", "散装花生")));
		assertEquals("已下架", text(m, R.id.tvcenter));
		row(goods, "散装花生").findViewById(R.id.butOperation2).performClick(); // 删除
		confirmDialog();
		waitFor(() -> names(goods).equals(asList("薯片 原味")));
		assertEquals(str(R.string.commodity_delete_success), latestToast());

		// States 2 and 3 are only checked for what they list.
		switchTab(m, 2);
		waitFor(() -> names(goods).equals(asList("自制酸梅汤", "鲜榨豆浆")));
		switchTab(m, 3);
		waitFor(() -> names(goods).equals(asList("手工年糕", "散装白糖")));
		// the stand-in keeps both changes: the off-shelf tab loads again without the deleted item
		switchTab(m, 1);
		// A full reload rebuilds the category list from the server, so the off-shelf categories
		// replace those of the on-shelf tab.
		waitFor(() -> names(goods).equals(asList("薯片 原味")) && categories(m).equals(asList("休闲零食", "粮油调味", "日用百货")));
	}

	@Test
	public void categoriesTappedQuicklyKeepTheirOwnGoodsAndAReloadDropsTheEmptyHint() throws Exception {
		// The switchTab(m, 1) at the end reloads the same state this link opens, so the category
		// emptied below is the one missing after that reload.
		ShangChaoManageActivity m = openManage(R.id.goods_Two);
		ListView goods = goods(m);
		ListView menu = m.findViewById(R.id.lvMenu);
		TipInfoLinearLayout hint = m.findViewById(R.id.tipNullHint);
		// 抽纸, all that 日用百货 holds off shelf, is deleted from the search while this screen stays as it was
		ShangChaoSearchActivity s = reopenSearch(m);
		ListView found = s.findViewById(R.id.lvResult);
		search(s, "抽纸");
		waitFor(() -> names(found).equals(asList("抽纸")));
		deleteFrom(s, found, "抽纸", ShangChaoDetailsActivity.class, R.id.tvNameValue);
		// The management screen has not reloaded, so it still lists its three categories,
		// including the one just emptied.
		waitFor(() -> menu.getChildCount() == 3);
		View emptied = menu.getChildAt(2).findViewById(R.id.lyMain); // 日用百货
		pickCategory(m, "粮油调味");
		Thread.sleep(500); // its answer is back, but not yet handled, when the next category is tapped
		// The emptied category is tapped while the earlier answer is still pending, and the hint
		// must win: the late answer may not overwrite the newer category's empty result.
		emptied.performClick();
		waitFor(() -> hint.getVisibility() == View.VISIBLE);
		// Asking again for the other category shows its own goods, not the emptied one's.
		pickCategory(m, "粮油调味");
		waitFor(() -> names(goods).equals(asList("生抽酱油")));
		pickCategory(m, "日用百货"); // asked again: it holds nothing
		waitFor(() -> hint.getVisibility() == View.VISIBLE);

		// reloading the tab shows its first category's goods, without the hint
		switchTab(m, 1);
		// After the reload the emptied category is gone and the first remaining category's goods
		// are shown.
		waitFor(() -> categories(m).equals(asList("休闲零食", "粮油调味")) && names(goods).equals(asList("散装花生")));
		assertEquals(View.GONE, hint.getVisibility());
	}

	@Test
	public void searchFindsShopOrLibraryGoodsAndOpensTheirDetails() {
		ShangChaoManageActivity m = openManage();
		ShangChaoSearchActivity shop = reopenSearch(m);
		ListView found = shop.findViewById(R.id.lvResult);
		// Typing alone does not search; the button changes its label once the field has text.
		type(shop, R.id.etSearch, "手工");
		assertEquals("搜索", text(shop, R.id.tvCancel));
		click(shop, R.id.tvCancel);
		// The shop search matches goods in any state: the first result is on shelf and the second
		// failed audit.
		waitFor(() -> names(found).equals(asList("手工馒头", "手工年糕")));
		row(found, "手工馒头").performClick();
		ShangChaoDetailsActivity onShelf = startedFrom(shop, ShangChaoDetailsActivity.class);
		waitFor(() -> text(onShelf, R.id.tvNameValue).equals("手工馒头"));
		assertEquals(str(R.string.commodity_to_grounding), text(onShelf, R.id.tvStateValue));
		row(found, "手工年糕").performClick(); // audit failed: opens the form to resubmit
		ShangChaoAddCommodityActivity failed = startedFrom(shop, ShangChaoAddCommodityActivity.class);
		waitFor(() -> text(failed, R.id.etNameValue).equals("手工年糕"));

		// a new answer replaces the list, and goods deleted on their details screen leave it
		search(shop, "抽");
		waitFor(() -> names(found).equals(asList("生抽酱油", "抽纸")));
		deleteFrom(shop, found, "生抽酱油", ShangChaoDetailsActivity.class, R.id.tvNameValue);
		// No wait is needed: returnTo has already delivered the result, and the row is gone.
		assertEquals(asList("抽纸"), names(found));
		// A second search screen opened from the same management screen.
		ShangChaoSearchActivity fresh = reopenSearch(m);
		ListView again = fresh.findViewById(R.id.lvResult);
		search(fresh, "抽纸");
		waitFor(() -> names(again).equals(asList("抽纸")));
		deleteFrom(fresh, again, "抽纸", ShangChaoDetailsActivity.class, R.id.tvNameValue);
		// Deleting the last result empties the list.
		assertEquals(asList(), names(again));
		// The same screen still searches after its list has emptied.
		search(fresh, "散装");
		waitFor(() -> names(again).equals(asList("散装花生", "散装白糖")));

		// a name past 100 (a Chinese character counts 2) is cut back, with its toast
		StringBuilder longName = new StringBuilder();
		// 55 characters count as 110, which is over the limit; the field keeps the first 50, which
		// count as exactly 100.
		for (int i = 0; i < 55; i++) {
			longName.append("糖");
		}
		((EditText) shop.findViewById(R.id.etSearch)).setText("");
		type(shop, R.id.etSearch, longName.toString());
		assertEquals(longName.substring(0, 50), text(shop, R.id.etSearch));
		assertEquals(str(R.string.commodity_search_tip), latestToast());

		// the library's search finds library goods; one already in the shop is marked and not opened
		click(m, R.id.ivAddCommodity);
		// The add-choice screen is reached from the management screen's add button.
		ShangChaoAddChoiceActivity choice = startedFrom(m, ShangChaoAddChoiceActivity.class);
		click(choice, R.id.addchoice_library);
		ShangChaoLibraryActivity library = startedFrom(choice, ShangChaoLibraryActivity.class);
		((TitleTwoView) library.findViewById(R.id.titleTwo)).findViewById(R.id.tv_right).performClick();
		// The library's title button opens the same search screen class, which here searches
		// library goods.
		ShangChaoSearchActivity lib = startedFrom(library, ShangChaoSearchActivity.class);
		ListView libFound = lib.findViewById(R.id.lvResult);
		type(lib, R.id.etSearch, "汁");
		click(lib, R.id.tvCancel);
		waitFor(() -> names(libFound).equals(asList("橙汁", "苹果汁")));
		View added = row(libFound, "橙汁");
		// tvAddstate marks goods that the shop already has.
		assertEquals(View.VISIBLE, added.findViewById(R.id.tvAddstate).getVisibility());
		added.performClick();
		// A marked row starts no screen.
		assertNull(shadowOf(lib).getNextStartedActivity());
		row(libFound, "苹果汁").performClick();
		ShangChaoDetailsActivity libItem = startedFrom(lib, ShangChaoDetailsActivity.class);
		waitFor(() -> text(libItem, R.id.tvNameValue).equals("苹果汁"));
		assertEquals(str(R.string.commodity_not_added), text(libItem, R.id.tvStateValue));
	}

	@Test
	public void addChoiceLeadsToTheLibraryACustomItemOrScanning() {
		MainActivity main = signInToMain();
		click(main, R.id.ivTabStore);
		click(main, R.id.ll_goods_manage);
		// Goods are not waited for here, because only the add button is used.
		ShangChaoManageActivity m = startedFrom(main, ShangChaoManageActivity.class);
		click(m, R.id.ivAddCommodity);
		startedFrom(m, ShangChaoAddChoiceActivity.class);

		// addChoiceFromMeTab opens the same choice screen by another route.
		ShangChaoAddChoiceActivity choice = addChoiceFromMeTab(main);
		click(choice, R.id.addchoice_library);
		ShangChaoLibraryActivity library = startedFrom(choice, ShangChaoLibraryActivity.class);
		waitFor(() -> categories(library).equals(asList("酒水饮料", "休闲零食", "粮油调味", "日用百货")));
		// Each option on the choice screen starts its own screen, and startedFrom takes the starts
		// in order.
		click(choice, R.id.addchoice_custom);
		ShangChaoAddCommodityActivity custom = startedFrom(choice, ShangChaoAddCommodityActivity.class);
		assertEquals("", text(custom, R.id.etNameValue));
		// A custom item starts with an empty name and the submit button disabled.
		assertFalse(custom.findViewById(R.id.btnSubmit).isEnabled());
		click(choice, R.id.addchoice_scan);
		// For scanning only the started intent is checked; no barcode screen is built.
		assertEquals(BarCodeActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
	}
}
