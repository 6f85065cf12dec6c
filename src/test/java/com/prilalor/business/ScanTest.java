/*
 * Drives the barcode and checkstand QR features by feeding synthetic camera frames through
 * Robolectric's camera shadow and decoding the app's QR images with zxing. frame draws a zxing
 * BitMatrix into an NV21 buffer. showToCamera reaches an activity's or fragment's scanCamera field
 * by reflection and calls its preview callback. The app's decode path then starts the next screen,
 * asks in a dialog or shows a toast, and the tests wait on that. The tests rely on the server's
 * seeded goods and shop, and one of them edits the server's shop JSON before sign-in.
 */
package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.QRCodeCheckstandActivity;
import com.prilalor.business.ui.activity.QRCodeSaveActivity;
import com.prilalor.business.ui.activity.ShangChaoAddChoiceActivity;
import com.prilalor.business.ui.activity.ShangChaoAddCommodityActivity;
import com.prilalor.business.ui.activity.ShangChaoDetailsActivity;
import com.prilalor.business.ui.activity.ShangChaoManageActivity;
import com.prilalor.business.zxing.activity.BarCodeActivity;
import com.prilalor.business.zxing.activity.CaptureActivity;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Barcodes and the checkstand QR code: scan listing, scanning into a form, the checkstand. */
public class ScanTest extends AppTestBase {

	/** A 640x480 NV21 camera frame showing the given barcode on white (Y plane, neutral UV). */
	static byte[] frame(BitMatrix code) {
		// An NV21 frame is a w*h luma plane followed by w*h/2 interleaved chroma bytes. At 640x480
		// that is 307200 + 153600 = 460800 bytes.
		int w = 640, h = 480;
		byte[] nv21 = new byte[w * h * 3 / 2];
		// Luma 0xff makes the whole picture white before the code is drawn.
		Arrays.fill(nv21, (byte) 0xff);
		// Chroma 128 is neutral, so only luma matters and the frame is grey.
		Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
		// The code is centred. A 400x160 matrix gives left = (640 - 400) / 2 = 120 and top = (480
		// - 160) / 2 = 160. A matrix larger than the frame would give negative offsets.
		int left = (w - code.getWidth()) / 2, top = (h - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Set modules get luma 16, the darkest value in the video range. Only the luma
					// plane is written.
					nv21[(top + y) * w + left + x] = 16;
				}
			}
		}
		return nv21;
	}

	static byte[] ean13(String code) {
		// Width 400 and height 160 are requested, which fits inside the 640x480 frame.
		return frame(new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 400, 160));
	}

	/** Hands one frame to the camera that the screen (or its fragment) holds in scanCamera. */
	static void showToCamera(Object screen, byte[] nv21) {
		// Both field names are looked up by reflection, so renaming scanCamera or its camera field
		// breaks every scanning test.
		Object scanCamera = ReflectionHelpers.getField(screen, "scanCamera");
		Camera camera = ReflectionHelpers.getField(scanCamera, "camera");
		// The shadow hands the bytes to the preview callback the app registered, as though the
		// camera had delivered a frame.
		shadowOf(camera).invokePreviewCallback(nv21);
	}

	static BarCodeActivity openScanListing() {
		MainActivity main = signInToMain();
		click(main, R.id.ll_saomashangjia);
		return startedFrom(main, BarCodeActivity.class);
	}

	/** The typed-code page of the scan listing: enters the code and confirms it. */
	static void typeCode(BarCodeActivity bar, String code) {
		((ViewGroup) bar.findViewById(R.id.segment_control)).getChildAt(1).performClick();
		((EditText) bar.findViewById(R.id.etFeedback)).setText(code);
		// Segment child 1 is the typed-code page. The two lines above switch to it and fill in the
		// code before this confirms it.
		click(bar, R.id.etTextView);
	}

	static <T extends Activity> T waitStarted(Activity from, Class<T> type) {
		// A scan leads to a server answer before the next screen starts, so the test waits until
		// an intent is queued and only then takes it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return startedFrom(from, type);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void scanListingOpensTheItemOrANewCustomItem() {
		BarCodeActivity bar = openScanListing();
		// mFBases holds the pages of the segment control. Index 0 is the camera page's fragment,
		// which holds scanCamera.
		Object captureFragment = ((Object[]) ReflectionHelpers.getField(bar, "mFBases"))[0];

		// a camera frame with a code of an item the shop has (可口可乐, on sale) opens its details
		showToCamera(captureFragment, ean13("6900000500101"));
		// The started details screen receives the goods as a serialized StoreEntity extra, so its
		// id can be checked without the UI.
		ShangChaoDetailsActivity own = waitStarted(bar, ShangChaoDetailsActivity.class);
		assertEquals(8001, ((StoreEntity) own.getIntent().getSerializableExtra("StoreEntity")).getGoodsId());
		assertEquals("可口可乐", text(own, R.id.tvNameValue));

		// a typed code that only the library knows (苹果汁) opens the library item's details
		typeCode(bar, "6900000500408");
		ShangChaoDetailsActivity lib = waitStarted(bar, ShangChaoDetailsActivity.class);
		assertEquals("苹果汁", text(lib, R.id.tvNameValue));

		// an unknown code asks first, then opens a new custom item with the code filled in
		typeCode(bar, "6901234567892");
		// Confirming the dialog, not the typed code itself, is what starts the custom item form.
		dialogWith(R.id.tv_ok_dialog).findViewById(R.id.tv_ok_dialog).performClick();
		ShangChaoAddCommodityActivity add = startedFrom(bar, ShangChaoAddCommodityActivity.class);
		// The unknown code is carried into the new item's barcode field.
		assertEquals("6901234567892", text(add, R.id.etAddBarCodeValue));
	}

	/** Taps the form's scan icon, shows the code to CaptureActivity's camera and hands its result back. */
	static void scanInto(Activity form, String code) {
		// The scan icon starts CaptureActivity for a result. The assertion below checks which
		// activity was requested.
		click(form, R.id.ivScan);
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
		// Robolectric does not launch the requested activity, so CaptureActivity is built from the
		// same intent and set up by hand.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
		showToCamera(capture, ean13(code));
		// One readable frame is enough for CaptureActivity to finish with its result.
		assertTrue(capture.isFinishing());
		// The result is passed back to the form as the system would, under the request intent the
		// form sent.
		shadowOf(form).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	@Test
	public void scanACodeIntoTheCustomItemAndTheDetailsForms() {
		MainActivity main = signInToMain();
		click(main, R.id.ll_goods_manage);
		ShangChaoManageActivity manage = startedFrom(main, ShangChaoManageActivity.class);
		click(manage, R.id.ivAddCommodity);
		ShangChaoAddChoiceActivity choice = startedFrom(manage, ShangChaoAddChoiceActivity.class);
		click(choice, R.id.addchoice_custom);
		ShangChaoAddCommodityActivity add = startedFrom(choice, ShangChaoAddCommodityActivity.class);
		// The custom item form takes a scanned code into its barcode field.
		scanInto(add, "6901234567892");
		assertEquals("6901234567892", text(add, R.id.etAddBarCodeValue));

		// an item on sale without a barcode (手工馒头): its details take a scanned code
		ListView menu = manage.findViewById(R.id.lvMenu);
		ListView rows = manage.findViewById(R.id.lvContent);
		// the first category's goods have loaded before another is tapped (a later answer would replace its goods)
		waitFor(() -> menu.getChildCount() > 1 && rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		// The second category of the left menu is selected through its lyMain view.
		menu.getChildAt(1).findViewById(R.id.lyMain).performClick();
		waitFor(() -> indexOf(rows, "手工馒头") >= 0);
		rows.setSelection(indexOf(rows, "手工馒头")); // scrolls down to it
		// indexOf searches adapter items, but the row view exists only after layout, so the test
		// waits for it separately.
		waitFor(() -> row(rows, "手工馒头") != null);
		// rlCommodity is the part of the row that opens the item's details.
		row(rows, "手工馒头").findViewById(R.id.rlCommodity).performClick();
		ShangChaoDetailsActivity details = startedFrom(manage, ShangChaoDetailsActivity.class);
		// The details load asynchronously, and scanning needs the scan icon to be shown.
		waitFor(() -> details.findViewById(R.id.ivScan).isShown());
		scanInto(details, "6901234567892");
		assertEquals("6901234567892", text(details, R.id.etBarCodeValue));
	}

	static int indexOf(ListView list, String name) {
		// This searches every item the adapter holds, not only visible rows. It returns -1 while
		// the adapter is null or when no item has that goods name.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (name.equals(((StoreEntity) list.getAdapter().getItem(i)).getGoodsName())) {
				return i;
			}
		}
		return -1;
	}

	static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only rows on screen are searched. Children without a tvName are skipped, and null is
			// returned until the wanted row is laid out.
			TextView tv = list.getChildAt(i).findViewById(R.id.tvName);
			if (tv != null && name.equals(tv.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Native graphics: saving hands the JPEG file to MediaStore.insertImage, which SDK 35 decodes with ImageDecoder. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void checkstandShowsThePayLinkAsQrAndSavesIt() throws Exception {
		MainActivity main = signInToMain();
		click(main, R.id.ll_checkstand);
		QRCodeCheckstandActivity checkstand = startedFrom(main, QRCodeCheckstandActivity.class);
		ImageView qr = checkstand.findViewById(R.id.show_qrcode);
		// The QR image is set asynchronously. The wait ends once it is a bitmap that can be
		// decoded.
		waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
		// The pay link is the server's base URL followed by /scp/pay/10001.
		assertEquals(server.baseUrl() + "/scp/pay/10001", decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));

		click(checkstand, R.id.save_qrcode);
		QRCodeSaveActivity save = startedFrom(checkstand, QRCodeSaveActivity.class);
		// a file where the picture folder should be: the picture cannot be written, and the user is told so
		File inTheWay = new File(Environment.getExternalStorageDirectory(), "prilalor");
		inTheWay.getParentFile().mkdirs();
		// createNewFile returns true only if no such file or folder existed, so the setup is known
		// to hold.
		assertTrue(inTheWay.createNewFile());
		click(save, R.id.btn_save);
		assertEquals("保存失败", latestToast());
		// On failure no media-scanner broadcast is sent.
		assertTrue(shadowOf(save.getApplication()).getBroadcastIntents().stream()
				.noneMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
		// With the file removed, a second save goes through.
		assertTrue(inTheWay.delete());
		click(save, R.id.btn_save);
		List<Intent> sent = shadowOf(save.getApplication()).getBroadcastIntents();
		// The newest broadcast is the media scan of the saved file, whose path comes from its data
		// URI.
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		File file = new File(scan.getData().getPath());
		assertEquals("prilalor", file.getParentFile().getName());
		// The saved JPEG is read back from disk and must decode to the same pay link as the
		// screen.
		assertEquals(server.baseUrl() + "/scp/pay/10001", decodeQr(BitmapFactory.decodeByteArray(Files.readAllBytes(file.toPath()), 0, (int) file.length())));
	}

	@Test
	public void aRotatedScanListingSwitchesBackToTheCameraThatReadsTheNextCode() {
		MainActivity main = signInToMain();
		click(main, R.id.ll_saomashangjia);
		// The intent main queued is used to build BarCodeActivity through a controller, so that it
		// can be recreated.
		ActivityController<BarCodeActivity> controller = Robolectric.buildActivity(BarCodeActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// recreate() runs a configuration change: the old instance is destroyed and a new one
		// built.
		controller.recreate();
		BarCodeActivity bar = controller.get();
		ViewGroup segments = bar.findViewById(R.id.segment_control);
		// Switching to the typed-code page and back to the camera page exercises the switch after
		// recreation.
		segments.getChildAt(1).performClick();
		segments.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment is read from the recreated activity, because the first instance's fragments
		// belong to the destroyed activity.
		Object captureFragment = ((Object[]) ReflectionHelpers.getField(bar, "mFBases"))[0];
		showToCamera(captureFragment, ean13("6900000500101"));
		assertEquals("可口可乐", text(waitStarted(bar, ShangChaoDetailsActivity.class), R.id.tvNameValue));
	}

	@Test
	public void cancellingAnUnknownCodeResumesTheCameraAndARefusedItemOpensItsEditForm() {
		BarCodeActivity bar = openScanListing();
		Object captureFragment = ((Object[]) ReflectionHelpers.getField(bar, "mFBases"))[0];
		// An unknown code opens a dialog with the not-found text instead of starting a screen.
		showToCamera(captureFragment, ean13("6901234567892"));
		Dialog ask = dialogWith(R.id.tv_content_dialog);
		assertEquals(str(R.string.bar_code_notfind), ((TextView) ask.findViewById(R.id.tv_content_dialog)).getText().toString());
		ask.findViewById(R.id.tv_cancel_dialog).performClick();
		// Cancelling resumes the camera. Idling lets that run before the next frame is shown.
		shadowOf(Looper.getMainLooper()).idle();

		// 手工年糕 failed its review (state 3): the camera reads again and opens the item's edit form
		showToCamera(captureFragment, ean13("2000000801407"));
		// The refused item opens in the add/edit form, filled with its name and barcode.
		ShangChaoAddCommodityActivity edit = waitStarted(bar, ShangChaoAddCommodityActivity.class);
		assertEquals("手工年糕", text(edit, R.id.etNameValue));
		assertEquals("2000000801407", text(edit, R.id.etAddBarCodeValue));
	}

	@Test
	public void codesThatAreNoGoodsBarcodesAreRefused() {
		BarCodeActivity bar = openScanListing();
		// the camera reads a CODE 128 label: the backend refuses it (000002)
		Object captureFragment = ((Object[]) ReflectionHelpers.getField(bar, "mFBases"))[0];
		// CODE 128 is drawn into the same kind of frame as the EAN-13 codes.
		showToCamera(captureFragment, frame(new Code128Writer().encode("A1B2C3", BarcodeFormat.CODE_128, 400, 160)));
		waitFor(() -> str(R.string.bar_code_error).equals(latestToast()));
		// a typed code of the wrong length is refused before asking
		ShadowToast.reset();
		// "12345" is too short, so the app shows the error itself and neither asks nor starts a
		// screen.
		typeCode(bar, "12345");
		assertEquals(str(R.string.bar_code_error), latestToast());
		assertNull(shadowOf(bar).getNextStartedActivity());
	}

	@Test
	public void checkstandWithoutPayLinkSaysSo() {
		// The server's shop JSON is reached by reflection and changed before sign-in, so the shop
		// info the app receives has no scpPath.
		JsonObject shop = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "data"), "shop");
		shop.remove("scpPath");
		MainActivity main = signInToMain();
		click(main, R.id.ll_checkstand);
		QRCodeCheckstandActivity checkstand = startedFrom(main, QRCodeCheckstandActivity.class);
		waitFor(() -> str(R.string.qrcode_no_url).equals(latestToast()));
		// Without a link, the tip view replaces the QR image and repeats the toast's text.
		assertTrue(checkstand.findViewById(R.id.tipInfoLinearLayout).isShown());
		assertEquals(str(R.string.qrcode_no_url), text(checkstand, R.id.tv_tip_info));
	}

	/**
	 * The QR code's text. The link holds the stand-in's port, which is new on every run, and for a
	 * few ports zxing's single-code detector does not find the code in a clean image of it (the same
	 * code drawn at another size reads); the multiple-code detector, which searches the finder
	 * patterns otherwise, is asked then.
	 */
	static String decodeQr(Bitmap bitmap) throws Exception {
		// The ARGB pixels are copied into a luminance source. HybridBinarizer then turns them into
		// the black and white image the readers need.
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
		try {
			return new QRCodeReader().decode(image).getText();
		} catch (ReaderException notRead) {
			// decodeMultiple throws if it finds nothing either, so a failure still surfaces as an
			// exception from this method.
			return new QRCodeMultiReader().decodeMultiple(image)[0].getText();
		}
	}
}
