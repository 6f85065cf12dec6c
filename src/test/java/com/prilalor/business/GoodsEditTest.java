package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.ShangChaoAddChoiceActivity;
import com.prilalor.business.ui.activity.ShangChaoAddCommodityActivity;
import com.prilalor.business.ui.activity.ShangChaoDetailsActivity;
import com.prilalor.business.ui.activity.ShangChaoLibraryActivity;
import com.prilalor.business.ui.activity.ShangChaoManageActivity;
import com.prilalor.lib.views.wheel.WheelView;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class GoodsEditTest extends AppTestBase {

	static void type(EditText et, String s) {
		et.requestFocus();
		et.getText().replace(et.getSelectionStart(), et.getSelectionEnd(), s);
		waitFor(() -> true);
	}

	static Dialog dialog() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void exploreCustom() throws Exception {
		MainActivity main = signInToMain();
		click(main, R.id.ivTabMy);
		click(main, R.id.goods_four);
		ShangChaoAddChoiceActivity choice = startedFrom(main, ShangChaoAddChoiceActivity.class);
		click(choice, R.id.addchoice_custom);
		final ShangChaoAddCommodityActivity add = startedFrom(choice, ShangChaoAddCommodityActivity.class);
		waitFor(() -> true);
		Thread.sleep(500);
		click(add, R.id.tvClassValue);
		Dialog d = dialog();
		((WheelView) d.findViewById(R.id.idOneClass)).setCurrentItem(1);
		((WheelView) d.findViewById(R.id.idTwoClass)).setCurrentItem(1);
		d.findViewById(R.id.tv_confirm).performClick();
		System.out.println("CLASS " + text(add, R.id.tvClassValue) + " dlg " + d.isShowing());
		click(add, R.id.ivShaoChaoIco);
		dialog().findViewById(R.id.btn_album).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		System.out.println("PICK " + pick.intent + " " + pick.requestCode);
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
		Uri out = crop.intent.getParcelableExtra("output");
		System.out.println("CROP " + crop.intent + " " + crop.requestCode + " out " + out);
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 4; x++) for (int y = 0; y < 4; y++) img.setRGB(x, y, 0xff0000);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "jpg", bytes);
		try (FileOutputStream f = new FileOutputStream(new File(out.getPath()))) { f.write(bytes.toByteArray()); }
		shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, null);
		waitFor(() -> !"".equals(org.robolectric.util.ReflectionHelpers.getField(add, "attachmentId")));
		System.out.println("ATT " + org.robolectric.util.ReflectionHelpers.getField(add, "attachmentId") + " img " + ((ImageView) add.findViewById(R.id.ivShaoChaoIco)).getDrawable());
		type((EditText) add.findViewById(R.id.etNameValue), "手工饼干");
		type((EditText) add.findViewById(R.id.etSpecValue), "250g");
		type((EditText) add.findViewById(R.id.etBidValue), "4.5");
		type((EditText) add.findViewById(R.id.etPriceValue), "8");
		type((EditText) add.findViewById(R.id.etStockValue), "12");
		type((EditText) add.findViewById(R.id.etAddBarCodeValue), "20000123");
		System.out.println("SUBMIT enabled " + add.findViewById(R.id.btnSubmit).isEnabled());
		click(add, R.id.btnSubmit);
		waitFor(() -> text(add, R.id.etNameValue).isEmpty());
		System.out.println("TOAST " + latestToast());
	}

	@Test
	public void exploreLibraryAndDetails() {
		MainActivity main = signInToMain();
		click(main, R.id.ivTabStore);
		click(main, R.id.ll_goods_manage);
		ShangChaoManageActivity manage = startedFrom(main, ShangChaoManageActivity.class);
		click(manage, R.id.ivAddCommodity);
		ShangChaoAddChoiceActivity choice = startedFrom(manage, ShangChaoAddChoiceActivity.class);
		click(choice, R.id.addchoice_library);
		final ShangChaoLibraryActivity lib = startedFrom(choice, ShangChaoLibraryActivity.class);
		final ListView lv = lib.findViewById(R.id.lvContent);
		waitFor(() -> GoodsManageTest.names(lv).size() > 0);
		System.out.println("LIB " + GoodsManageTest.names(lv));
		ListView menu = lib.findViewById(R.id.lvMenu);
		menu.getChildAt(1).findViewById(R.id.lyMain).performClick();
		waitFor(() -> GoodsManageTest.names(lv).contains("巧克力派"));
		System.out.println("LIB " + GoodsManageTest.names(lv));
		int i = GoodsManageTest.names(lv).indexOf("巧克力派");
		View r = GoodsManageTest.row(lv, i);
		System.out.println("BTN " + ((TextView) r.findViewById(R.id.butOperation4)).getText() + " " + r.findViewById(R.id.butOperation4).isEnabled());
		r.findViewById(R.id.butOperation4).performClick();
		final ShangChaoDetailsActivity det = startedFrom(lib, ShangChaoDetailsActivity.class);
		waitFor(() -> text(det, R.id.tvNameValue).equals("巧克力派"));
		System.out.println("DET " + text(det, R.id.tvClassValue) + " " + text(det, R.id.tvStateValue) + " bc " + text(det, R.id.tvChoiceBarCodeValue));
		click(det, R.id.tvChoiceBarCodeValue);
		Dialog d = dialog();
		((WheelView) d.findViewById(R.id.idOneClass)).setCurrentItem(1);
		d.findViewById(R.id.tvConfirm).performClick();
		System.out.println("BC " + text(det, R.id.tvChoiceBarCodeValue));
		type((EditText) det.findViewById(R.id.etBidValue), "7.5");
		type((EditText) det.findViewById(R.id.etPriceValue), "12.8");
		type((EditText) det.findViewById(R.id.etStockValue), "10");
		System.out.println("SUBMIT enabled " + det.findViewById(R.id.btnSubmit).isEnabled());
		click(det, R.id.btnSubmit);
		waitFor(() -> det.isFinishing());
		System.out.println("TOAST " + latestToast());
		shadowOf(lib).receiveResult(shadowOf(lib).getNextStartedActivityForResult().intent, shadowOf(det).getResultCode(), shadowOf(det).getResultIntent());
		System.out.println("ADDSTATE " + ((StoreEntity) lv.getAdapter().getItem(i)).getAddState());
	}

	static ShangChaoManageActivity manage(String state) {
		MainActivity main = signInToMain();
		click(main, R.id.ivTabMy);
		click(main, "2".equals(state) ? R.id.goods_Two : "4".equals(state) ? R.id.goods_Three : R.id.goods_One);
		ShangChaoManageActivity m = startedFrom(main, ShangChaoManageActivity.class);
		ListView lv = m.findViewById(R.id.lvContent);
		waitFor(() -> GoodsManageTest.names(lv).size() > 0);
		return m;
	}

	@Test
	public void exploreDetails() {
		ShangChaoManageActivity m = manage("1");
		final ListView lv = m.findViewById(R.id.lvContent);
		System.out.println("ROWS " + GoodsManageTest.names(lv) + " " + text(m, R.id.tvcenter));
		GoodsManageTest.row(lv, 0).findViewById(R.id.rlCommodity).performClick();
		final ShangChaoDetailsActivity det = startedFrom(m, ShangChaoDetailsActivity.class);
		waitFor(() -> text(det, R.id.tvNameValue).equals("可口可乐"));
		System.out.println("DET " + text(det, R.id.tvStateValue) + " " + text(det, R.id.tvStockValue) + " bc " + text(det, R.id.tvBarCodeValue) + " right " + ((com.prilalor.lib.views.TitleFourView) det.findViewById(R.id.title_four)).getTvRight().getText());
		type((EditText) det.findViewById(R.id.etAddStockValue), "12");
		click(det, R.id.btnSubmit);
		waitFor(() -> det.isFinishing());
		System.out.println("TOAST " + latestToast() + " result " + shadowOf(det).getResultCode());
		shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, shadowOf(det).getResultCode(), shadowOf(det).getResultIntent());
		waitFor(() -> ((StoreEntity) lv.getAdapter().getItem(0)).getGoodsInventory() == 60);
		System.out.println("STOCK " + ((StoreEntity) lv.getAdapter().getItem(0)).getGoodsInventory());
	}

	@Test
	public void exploreEdit() {
		ShangChaoManageActivity m = manage("4");
		final ListView lv = m.findViewById(R.id.lvContent);
		System.out.println("ROWS " + GoodsManageTest.names(lv) + " " + text(m, R.id.tvcenter));
		GoodsManageTest.row(lv, 1).findViewById(R.id.rlCommodity).performClick();
		final ShangChaoAddCommodityActivity add = startedFrom(m, ShangChaoAddCommodityActivity.class);
		waitFor(() -> text(add, R.id.etNameValue).equals("散装白糖"));
		System.out.println("ADD " + text(add, R.id.tvClassValue) + " hint " + text(add, R.id.tvHint) + " state " + text(add, R.id.tvStateValue) + " enabled " + add.findViewById(R.id.btnSubmit).isEnabled());
		type((EditText) add.findViewById(R.id.etNameValue), "优级");
		type((EditText) add.findViewById(R.id.etAddBarCodeValue), "2000123");
		click(add, R.id.btnSubmit);
		System.out.println("TOAST " + latestToast());
		type((EditText) add.findViewById(R.id.etAddBarCodeValue), "4");
		click(add, R.id.btnSubmit);
		waitFor(() -> add.isFinishing());
		System.out.println("TOAST " + latestToast() + " result " + shadowOf(add).getResultCode());
		shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitFor(() -> GoodsManageTest.names(lv).size() == 1);
		System.out.println("ROWS " + GoodsManageTest.names(lv));
	}
}
