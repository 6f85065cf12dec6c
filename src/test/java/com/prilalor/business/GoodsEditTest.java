/*
 * Drives the goods screens across the library, the details screen (add, shelve, restock, delete)
 * and the custom-goods form (add, edit, resubmit, delete). Each test starts from the server's
 * fresh data, so the names, categories and barcodes it expects come from that data and from the
 * earlier steps of the same test. The list, tab and search helpers come from GoodsManageTest. The
 * helpers here fill the form, pick a category in its wheel dialog, and feed a generated 24x12 JPEG
 * through the album-and-crop flow.
 */
package com.prilalor.business;

import static com.prilalor.business.GoodsManageTest.categories;
import static com.prilalor.business.GoodsManageTest.deleteFrom;
import static com.prilalor.business.GoodsManageTest.goods;
import static com.prilalor.business.GoodsManageTest.item;
import static com.prilalor.business.GoodsManageTest.names;
import static com.prilalor.business.GoodsManageTest.openManage;
import static com.prilalor.business.GoodsManageTest.pickCategory;
import static com.prilalor.business.GoodsManageTest.returnTo;
import static com.prilalor.business.GoodsManageTest.row;
import static com.prilalor.business.GoodsManageTest.shown;
import static com.prilalor.business.GoodsManageTest.switchTab;
import static com.prilalor.business.GoodsManageTest.text;
import static com.prilalor.business.GoodsManageTest.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalor.business.bean.BarCodeEntity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.ShangChaoAddChoiceActivity;
import com.prilalor.business.ui.activity.ShangChaoAddCommodityActivity;
import com.prilalor.business.ui.activity.ShangChaoDetailsActivity;
import com.prilalor.business.ui.activity.ShangChaoLibraryActivity;
import com.prilalor.business.ui.activity.ShangChaoManageActivity;
import com.prilalor.business.ui.activity.ShangChaoSearchActivity;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.wheel.WheelView;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;

/** The goods library, goods details (restock, barcode, shelve, delete) and custom goods (add, edit, delete). */
public class GoodsEditTest extends AppTestBase {

	/** Replaces the whole field, as selecting all and typing does. */
	static void retype(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).selectAll();
		type(a, id, s);
	}

	static void titleRight(Activity a) {
		((TitleFourView) a.findViewById(R.id.title_four)).getTvRight().performClick();
	}

	/** The test's photo is 24x12 pixels. */
	static boolean showsThePhoto(ImageView iv) {
		// Only a BitmapDrawable counts, so a placeholder of any other drawable type is not taken
		// for the photo.
		if (!(iv.getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		// The size check tells the uploaded picture apart from any other bitmap, since uploadPhoto
		// writes a 24x12 JPEG.
		return b.getWidth() == 24 && b.getHeight() == 12;
	}

	/** Fills the custom-goods form's name, spec, bid, price, stock and barcode. */
	static void fillForm(Activity add, String name, String spec, String bid, String price, String stock, String code) {
		type(add, R.id.etNameValue, name);
		type(add, R.id.etSpecValue, spec);
		type(add, R.id.etBidValue, bid);
		type(add, R.id.etPriceValue, price);
		type(add, R.id.etStockValue, stock);
		type(add, R.id.etAddBarCodeValue, code);
	}

	/** Picks 休闲零食-膨化食品 in the form's category dialog (over getCategoryList). */
	static void chooseClass(ShangChaoAddCommodityActivity add) {
		waitFor(() -> {
			// The click is repeated on every pass until a showing dialog holds the second wheel,
			// so a first click before the category list has loaded is retried.
			click(add, R.id.tvClassValue);
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.idTwoClass) != null;
		});
		Dialog classes = ShadowDialog.getLatestDialog();
		((WheelView) classes.findViewById(R.id.idOneClass)).setCurrentItem(1);
		((WheelView) classes.findViewById(R.id.idTwoClass)).setCurrentItem(1);
		classes.findViewById(R.id.tv_confirm).performClick();
	}

	/** Picks a photo from the album; returns the crop step, whose output file the picture is read from. */
	static ShadowActivity.IntentForResult pickPhoto(ShangChaoAddCommodityActivity add) {
		click(add, R.id.ivShaoChaoIco);
		dialogWith(R.id.btn_album).findViewById(R.id.btn_album).performClick();
		// The album choice starts an ACTION_PICK for a result.
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Returning a media URI makes the form start the crop step, which is the next activity
		// started for a result.
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		return shadowOf(add).getNextStartedActivityForResult();
	}

	/** Picks and crops the test's photo, waits until it is uploaded and shown, and returns its jpeg. */
	static byte[] uploadPhoto(ShangChaoAddCommodityActivity add) throws Exception {
		ShadowActivity.IntentForResult crop = pickPhoto(add);
		// The crop intent's "output" extra names the file the form reads the picture from, so the
		// test writes the JPEG there itself.
		Uri output = crop.intent.getParcelableExtra("output");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A new TYPE_INT_RGB image has all pixels zero, so the JPEG is a plain black 24x12
		// picture; its bytes are returned so they can be compared with what the server serves.
		ImageIO.write(new BufferedImage(24, 12, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			out.write(jpeg.toByteArray());
		}
		// The crop result carries no data: the form reads the output file, then uploads it and
		// shows it once the upload is done.
		shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, null);
		waitFor(() -> showsThePhoto(add.findViewById(R.id.ivShaoChaoIco)));
		return jpeg.toByteArray();
	}

	@Test
	public void libraryItemIsListedInTheShop() {
		MainActivity main = signInToMain();
		ShangChaoAddChoiceActivity choice = addChoiceFromMeTab(main);
		click(choice, R.id.addchoice_library);
		ShangChaoLibraryActivity library = startedFrom(choice, ShangChaoLibraryActivity.class);
		ListView list = goods(library);
		// The library first lists the goods of its first category; picking 休闲零食 switches the list
		// to that category's items.
		waitFor(() -> names(list).equals(asList("可口可乐", "雪碧", "橙汁", "苹果汁", "矿泉水")));
		pickCategory(library, "休闲零食");
		waitFor(() -> names(list).equals(asList("苏打饼干", "巧克力派", "薯片 原味")));
		TextView add = row(list, "巧克力派").findViewById(R.id.butOperation4);
		assertEquals(str(R.string.comm_add), add.getText().toString());
		add.performClick();

		ShangChaoDetailsActivity details = startedFrom(library, ShangChaoDetailsActivity.class);
		waitFor(() -> text(details, R.id.tvNameValue).equals("巧克力派"));
		assertEquals("休闲零食-饼干糕点", text(details, R.id.tvClassValue));
		assertEquals(str(R.string.commodity_not_added), text(details, R.id.tvStateValue));
		type(details, R.id.etBidValue, "7.5");
		type(details, R.id.etPriceValue, "12.8");
		type(details, R.id.etStockValue, "10");
		// The form is complete apart from the barcode, and submit stays disabled until one is
		// chosen.
		assertFalse(details.findViewById(R.id.btnSubmit).isEnabled()); // no barcode chosen yet
		click(details, R.id.tvChoiceBarCodeValue);
		Dialog codes = dialogWith(R.id.idOneClass);
		((WheelView) codes.findViewById(R.id.idOneClass)).setCurrentItem(1);
		codes.findViewById(R.id.tvConfirm).performClick();
		// Index 1 of the barcode wheel picks 6900000500712, which the details screen then shows.
		assertEquals("6900000500712", text(details, R.id.tvChoiceBarCodeValue));
		click(details, R.id.btnSubmit);
		// The details screen must finish and hand back to the library before the success toast is
		// read.
		returnTo(library, details);
		assertEquals(str(R.string.commodity_add_success), latestToast());
		TextView added = row(list, "巧克力派").findViewById(R.id.butOperation4);
		// Once added, the row's button reads as added and is disabled, so the same item can't be
		// added twice.
		assertEquals(str(R.string.commodity_add), added.getText().toString());
		assertFalse(added.isEnabled());

		// the shop's goods now hold it, on shelf, with the prices, stock and barcode given
		ShangChaoManageActivity m = openManage(R.id.goods_One);
		pickCategory(m, "休闲零食");
		waitFor(() -> names(goods(m)).contains("巧克力派"));
		// The price typed as "12.8" comes back from the server formatted with two decimals.
		assertEquals("12.80", item(goods(m), "巧克力派").getGoodsOutPrice());
		assertEquals(10, item(goods(m), "巧克力派").getGoodsInventory());
		assertEquals(1, item(goods(m), "巧克力派").getGoodsBarCodeList().size());
		BarCodeEntity code = item(goods(m), "巧克力派").getGoodsBarCodeList().get(0);
		assertEquals("6900000500712", code.getGoodsBarCode());
	}

	@Test
	public void detailsShelveWithANewBarcodeDeleteAndRestock() {
		ShangChaoManageActivity m = openManage(R.id.goods_Two);
		ListView list = goods(m);
		// goods_Two opens the manage screen on its off-shelf tab, which holds one item in the
		// fresh data.
		assertEquals("已下架", text(m, R.id.tvcenter));
		assertEquals(asList("散装花生"), names(list));
		row(list, "散装花生").findViewById(R.id.butOperation1).performClick(); // 上架
		ShangChaoDetailsActivity shelve = startedFrom(m, ShangChaoDetailsActivity.class);
		waitFor(() -> text(shelve, R.id.tvNameValue).equals("散装花生"));
		assertEquals(str(R.string.commodity_to_undercarriage), text(shelve, R.id.tvStateValue));
		assertEquals("6.00", text(shelve, R.id.etBidValue));
		type(shelve, R.id.etStockValue, "6");
		type(shelve, R.id.etBarCodeValue, "20000088");
		click(shelve, R.id.btnSubmit); // saves the barcode, then shelves
		returnTo(m, shelve);
		assertEquals(str(R.string.commodity_grounding_success), latestToast());
		// Once shelved, 散装花生 leaves the off-shelf list, and 生抽酱油 shows in its place.
		waitFor(() -> names(list).equals(asList("生抽酱油")));

		// deleteFrom opens the item in ShangChaoDetailsActivity and uses tvNameValue to tell when
		// it has loaded.
		deleteFrom(m, list, "生抽酱油", ShangChaoDetailsActivity.class, R.id.tvNameValue);
		waitFor(() -> names(list).equals(asList("抽纸")));

		switchTab(m, 0);
		// Tab 0 lists the goods on shelf, starting with the drinks category, so the shelved item
		// is found under 休闲零食.
		waitFor(() -> names(list).equals(asList("可口可乐", "雪碧", "橙汁", "矿泉水")));
		pickCategory(m, "休闲零食");
		waitFor(() -> names(list).contains("散装花生"));
		row(list, "散装花生").findViewById(R.id.butOperation1).performClick(); // 补货
		ShangChaoDetailsActivity restock = startedFrom(m, ShangChaoDetailsActivity.class);
		waitFor(() -> text(restock, R.id.tvNameValue).equals("散装花生"));
		assertEquals("20000088", text(restock, R.id.tvBarCodeValue));
		// The stock of 6 and the barcode come from the shelving step above.
		assertEquals("6", text(restock, R.id.tvStockValue));
		type(restock, R.id.etAddStockValue, "4");
		click(restock, R.id.btnSubmit);
		returnTo(m, restock);
		assertEquals(str(R.string.commodity_replenishment_success), latestToast());
		waitFor(() -> names(list).equals(asList("可口可乐", "雪碧", "橙汁", "矿泉水")));
		pickCategory(m, "休闲零食");
		// Example: the 6 set when shelving plus the 4 restocked give inventory 10.
		waitFor(() -> names(list).contains("散装花生") && item(list, "散装花生").getGoodsInventory() == 10);
	}

	@Test
	public void restockRefusesABarcodeOfWrongLengthOrOneInUse() {
		ShangChaoManageActivity m = openManage(R.id.goods_One);
		pickCategory(m, "休闲零食");
		waitFor(() -> names(goods(m)).contains("手工馒头"));
		row(goods(m), "手工馒头").findViewById(R.id.butOperation1).performClick();
		ShangChaoDetailsActivity d = startedFrom(m, ShangChaoDetailsActivity.class);
		waitFor(() -> text(d, R.id.tvNameValue).equals("手工馒头"));
		type(d, R.id.etAddStockValue, "5");
		// An item without a barcode keeps submit disabled until one is typed.
		assertFalse(d.findViewById(R.id.btnSubmit).isEnabled()); // an item without a barcode needs one
		// A seven-digit code is refused for its length, while the eight-digit and thirteen-digit
		// codes elsewhere in this file are accepted.
		type(d, R.id.etBarCodeValue, "2000123");
		click(d, R.id.btnSubmit);
		assertEquals(str(R.string.commodity_barcode_msg), latestToast());
		// retype replaces "2000123" instead of appending to it.
		retype(d, R.id.etBarCodeValue, "6900000500101"); // 可口可乐's
		click(d, R.id.btnSubmit);
		Dialog inUse = dialogWith(R.id.tv_content_dialog);
		assertEquals(str(R.string.commodity_barcode_hint), ((TextView) inUse.findViewById(R.id.tv_content_dialog)).getText().toString());
		// A barcode already in use brings up a dialog, and the details screen stays open.
		assertFalse(d.isFinishing());
	}

	@Test
	public void customItemWithCategoryAndPhotoGoesToAudit() throws Exception {
		MainActivity main = signInToMain();
		ShangChaoAddChoiceActivity choice = addChoiceFromMeTab(main);
		click(choice, R.id.addchoice_custom);
		ShangChaoAddCommodityActivity add = startedFrom(choice, ShangChaoAddCommodityActivity.class);

		chooseClass(add);
		assertEquals("休闲零食-膨化食品", text(add, R.id.tvClassValue));

		// offline, a picked photo is not uploaded and the loading dialog does not stay over the form
		ConnectivityManager cm = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connected network info is kept so it can be restored after the offline check.
		NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// The crop result arrives while there is no active network, so the form shows the network
		// toast and no upload starts.
		shadowOf(add).receiveResult(pickPhoto(add).intent, Activity.RESULT_OK, null);
		assertEquals(str(com.prilalor.lib.R.string.comm_network_toast_tip), latestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(cm).setActiveNetworkInfo(connected);
		// Back online, the full pick, crop and upload runs, and the picture shows in the form.
		byte[] jpeg = uploadPhoto(add);

		fillForm(add, "手工饼干", "250g", "4.5", "8", "12", "20000123");
		assertTrue(add.findViewById(R.id.btnSubmit).isEnabled());
		click(add, R.id.btnSubmit);
		// After a successful save the form clears for the next item, and the category goes back to
		// its hint text.
		waitFor(() -> text(add, R.id.etNameValue).isEmpty()); // the form clears for the next item
		assertEquals(str(R.string.commodity_add_commodity_success), latestToast());
		assertEquals(str(R.string.commodity_class_hint), text(add, R.id.tvClassValue));

		// it waits in audit; the stand-in serves the uploaded picture, and the item shows it
		click(main, R.id.ivTabStore);
		click(main, R.id.ll_goods_manage);
		// The store tab's goods manage entry opens the screen; tab 2 lists goods in audit, which
		// start with two drinks in the fresh data, so the new item is found under 休闲零食.
		ShangChaoManageActivity m = shown(startedFrom(main, ShangChaoManageActivity.class));
		switchTab(m, 2);
		waitFor(() -> categories(m).equals(asList("酒水饮料", "休闲零食")) && names(goods(m)).equals(asList("自制酸梅汤", "鲜榨豆浆")));
		pickCategory(m, "休闲零食");
		waitFor(() -> names(goods(m)).equals(asList("手工饼干")));
		// The attachment path is relative to the server's base URL, and the bytes served there
		// must equal the JPEG that was uploaded.
		try (InputStream in = new URL(server.baseUrl() + item(goods(m), "手工饼干").getAttachmentPath()).openStream()) {
			assertArrayEquals(jpeg, in.readAllBytes());
		}
		row(goods(m), "手工饼干").performClick();
		ShangChaoDetailsActivity details = startedFrom(m, ShangChaoDetailsActivity.class);
		waitFor(() -> text(details, R.id.tvNameValue).equals("手工饼干"));
		assertEquals(str(R.string.commodity_to_audit), text(details, R.id.tvStateValue));
		assertEquals("20000123", text(details, R.id.tvBarCodeValue));
		waitFor(() -> showsThePhoto(details.findViewById(R.id.ivShaoChaoIco)));
	}

	@Test
	public void auditFailedItemIsEditedAndResubmittedOrDeleted() {
		// goods_Three opens the manage screen on its audit-failed tab.
		ShangChaoManageActivity m = openManage(R.id.goods_Three);
		ListView list = goods(m);
		assertEquals("审核失败", text(m, R.id.tvcenter));
		assertEquals(asList("手工年糕", "散装白糖"), names(list));
		row(list, "散装白糖").performClick();
		ShangChaoAddCommodityActivity edit = startedFrom(m, ShangChaoAddCommodityActivity.class);
		waitFor(() -> text(edit, R.id.etNameValue).equals("散装白糖"));
		// tvHint shows the reason the audit failed, as given by the server.
		assertEquals("商品名称与图片不符", text(edit, R.id.tvHint));
		assertEquals("粮油调味-调味品", text(edit, R.id.tvClassValue));
		// The loaded item has no barcode, so submit stays disabled until one is typed.
		assertFalse(edit.findViewById(R.id.btnSubmit).isEnabled());
		retype(edit, R.id.etNameValue, "优级白糖");
		type(edit, R.id.etAddBarCodeValue, "20000099");
		click(edit, R.id.btnSubmit); // saves the barcode, then the item
		returnTo(m, edit);
		assertEquals(str(R.string.commodity_add_commodity_success), latestToast());
		// The resubmitted item leaves the failed list.
		waitFor(() -> names(list).equals(asList("手工年糕")));

		deleteFrom(m, list, "手工年糕", ShangChaoAddCommodityActivity.class, R.id.etNameValue);
		TipInfoLinearLayout tip = m.findViewById(R.id.tipInfoLinearLayout);
		waitFor(() -> tip.getVisibility() == View.VISIBLE
				&& tip.getTipRemarkTextView().getText().toString().equals(str(R.string.commodity_to_fail_hint)));
		// Deleting the last failed item leaves the category menu empty and shows the tip for an
		// empty failed list.
		assertEquals(0, ((ListView) m.findViewById(R.id.lvMenu)).getCount()); // the menu lets its last category go

		switchTab(m, 2);
		// The resubmitted item, renamed 优级白糖, now waits in audit under its category 粮油调味.
		waitFor(() -> categories(m).equals(asList("酒水饮料", "粮油调味")) && names(list).equals(asList("自制酸梅汤", "鲜榨豆浆")));
		pickCategory(m, "粮油调味");
		waitFor(() -> names(list).equals(asList("优级白糖")));
	}

	@Test
	public void itemThatFailedToLoadCannotBeResubmitted() throws Exception {
		ShangChaoManageActivity m = openManage(R.id.goods_Three);
		// 散装白糖 is deleted from the search while this list still shows it
		ShangChaoSearchActivity s = GoodsManageTest.reopenSearch(m);
		ListView found = s.findViewById(R.id.lvResult);
		GoodsManageTest.search(s, "散装白糖");
		waitFor(() -> names(found).equals(asList("散装白糖")));
		deleteFrom(s, found, "散装白糖", ShangChaoAddCommodityActivity.class, R.id.etNameValue);
		// Tapping the stale row opens the edit form for an item the server no longer has.
		row(goods(m), "散装白糖").performClick();
		ShangChaoAddCommodityActivity edit = startedFrom(m, ShangChaoAddCommodityActivity.class);
		// The details request fails, so there is no field to wait for; the test waits for the
		// requests to end and then finds the name empty.
		requestsDone();
		assertEquals("", text(edit, R.id.etNameValue));
		chooseClass(edit);
		uploadPhoto(edit);
		fillForm(edit, "白糖", "500g", "3", "5", "12", "20000099");
		// Even with every field filled and a photo uploaded, submit stays disabled for an item
		// whose details never loaded.
		assertFalse(edit.findViewById(R.id.btnSubmit).isEnabled());
	}

	@Test
	public void customItemChecksNameAndPricesBeforeSaving() {
		ShangChaoManageActivity m = openManage(R.id.goods_Three);
		row(goods(m), "手工年糕").performClick();
		ShangChaoAddCommodityActivity edit = startedFrom(m, ShangChaoAddCommodityActivity.class);
		waitFor(() -> text(edit, R.id.etNameValue).equals("手工年糕"));
		// A name containing "#" fails the name check, and the toast is asserted right after the
		// click.
		retype(edit, R.id.etNameValue, "年糕#1");
		click(edit, R.id.btnSubmit);
		assertEquals(str(R.string.commodity_name_tip1), latestToast());
		retype(edit, R.id.etNameValue, "年糕");
		// A bid that ends in a decimal point fails the bid format check.
		retype(edit, R.id.etBidValue, "8.");
		click(edit, R.id.btnSubmit);
		assertEquals(str(R.string.commodity_bid_format), latestToast());
		retype(edit, R.id.etBidValue, "8");
		// A price with three decimals fails the price format check.
		retype(edit, R.id.etPriceValue, "15.125");
		click(edit, R.id.btnSubmit);
		assertEquals(str(R.string.commodity_price_format1), latestToast());
		// None of the three refusals saves anything, so the edit screen stays open.
		assertFalse(edit.isFinishing());
	}
}
