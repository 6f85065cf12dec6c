/*
 * Covers the shop settings reached from the "me" tab: store hours, amounts, delivery switch and
 * notice, the logo and name, sign-out, and the delivery price screen. Each test acts through the
 * screens, then checks up to three places: the views, the app's stored preferences through pref,
 * and the server itself through post. post sends a raw JSON POST carrying a JSESSIONID cookie.
 * Activities here are driven by hand, so comeBack replays the lifecycle a screen goes through when
 * the one above it closes, and lets it reread its data. Several checks rely on values saved
 * earlier in the same test, such as a second sign-in reading the settings back from the server.
 */
package com.prilalor.business;

import static com.prilalor.business.AccountTest.fromMeTab;
import static com.prilalor.business.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilalor.business.ui.activity.ChangeShopNameActivity;
import com.prilalor.business.ui.activity.LoginActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.ModifyAmountActivity;
import com.prilalor.business.ui.activity.NoticeActivity;
import com.prilalor.business.ui.activity.PersonalInfoActivity;
import com.prilalor.business.ui.activity.StoreManagmentActivity;
import com.prilalor.business.ui.widget.BusinessHoursDialogView;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.wheel.WheelView;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

/** Store management, notice, shop info, sign-out, the older delivery-price screen. */
public class ShopSettingsTest extends AppTestBase {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String pref(String key) {
		// This reads the string the app stored under the key, through the same
		// LocalSharedPreferences helper the app uses.
		return LocalSharedPreferences.getPreferenStr(RuntimeEnvironment.getApplication(), key);
	}

	/** The user comes back to a screen when the one above it closes. */
	static void comeBack(Activity a) {
		// Pause, stop, restart, start and resume is the order Android runs when a covered activity
		// comes back. Idling lets work posted from those callbacks finish.
		Instrumentation in = ShadowInstrumentation.getInstrumentation();
		in.callActivityOnPause(a);
		in.callActivityOnStop(a);
		in.callActivityOnRestart(a);
		in.callActivityOnStart(a);
		in.callActivityOnResume(a);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types an amount into the store screen's input pop-up and saves it. */
	static void enterAmount(String amount) {
		// This takes the application's latest pop-up, so it must follow the click that opened the
		// amount input.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((TextView) popup.getContentView().findViewById(R.id.etInput)).setText(amount);
		popup.getContentView().findViewById(R.id.tvSave).performClick();
	}

	/** A small JPEG written where the app expects the picture; returns its bytes. */
	static byte[] writeImage(File file) throws Exception {
		file.getParentFile().mkdirs();
		// ImageIO writes an all-black 40x30 JPEG. That size is what shows40x30 later uses to
		// recognise it.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return Files.readAllBytes(file.toPath());
	}

	static boolean shows40x30(ImageView v) {
		Drawable d = v.getDrawable();
		// The picture is identified only by its bitmap size of 40 by 30, not by its content.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 40
				&& ((BitmapDrawable) d).getBitmap().getHeight() == 30;
	}

	/** What the stand-in answers to a call made with the given session: {code, message, datas}. */
	static JsonObject post(String path, String session) throws Exception {
		// The request goes straight to the server, outside the app. The session in the cookie
		// decides whose shop is asked, and getInputStream throws on an HTTP error status.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", "JSESSIONID=" + session);
		try (OutputStream out = c.getOutputStream()) {
			out.write("{}".getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** The shop as the stand-in now holds it (asked with the app's session). */
	static JsonObject shopOnServer() throws Exception {
		// The shop fields sit under datas.user in the answer.
		return post("/v3/personCenter/getShopInfo.json", pref("sessionID")).getAsJsonObject("datas").getAsJsonObject("user");
	}

	@Test
	public void storeSettingsAreSentAndShownAgainAfterANewSignIn() throws Exception {
		// llTwo on the "me" tab opens store management.
		final StoreManagmentActivity store = fromMeTab(signInToMain(), R.id.llTwo, StoreManagmentActivity.class);
		assertEquals("08:00-22:00", text(store, R.id.tvBusinesshours));
		click(store, R.id.lltwo);
		BusinessHoursDialogView hours = (BusinessHoursDialogView) ShadowDialog.getLatestDialog();
		((WheelView) hours.findViewById(R.id.idStartTime)).setCurrentItem(19); // 09:30; ends now run from 10:00
		((WheelView) hours.findViewById(R.id.idEndTime)).setCurrentItem(22); // 21:00
		// Confirming sends the hours chosen on the two wheels.
		hours.findViewById(R.id.tv_confirm).performClick();
		waitFor(() -> "09:30-21:00".equals(text(store, R.id.tvBusinesshours)));

		click(store, R.id.llThree);
		enterAmount("30");
		waitFor(() -> "30".equals(text(store, R.id.tvStartamount)));
		click(store, R.id.llFour);
		enterAmount("6.5");
		waitFor(() -> "6.5".equals(text(store, R.id.tvDeliveryamount)));
		// Turning the switch on opens the amount pop-up for the free-delivery amount.
		click(store, R.id.ivswitch);
		enterAmount("88");
		waitFor(() -> "88".equals(text(store, R.id.tvSetdeliveryamount)));
		assertEquals(View.VISIBLE, store.findViewById(R.id.llSetdeliveryamount).getVisibility());

		click(store, R.id.llone);
		final NoticeActivity notice = startedFrom(store, NoticeActivity.class);
		// The notice screen starts with the notice the app stored locally.
		assertEquals(pref("userNotice"), text(notice, R.id.etFeedback));
		type(notice, R.id.etFeedback, "周日休息");
		((TitleFourView) notice.findViewById(R.id.titleFour)).getTvRight().performClick();
		// Saving finishes the notice screen once the server has answered.
		waitFor(() -> notice.isFinishing());
		// The store screen shows the new notice only after it comes back into view.
		comeBack(store);
		assertEquals("周日休息", text(store, R.id.tvNoticeSummary));

		// a new sign-in on a phone that kept nothing: the shop's settings come from the backend
		PreferenceManager.getDefaultSharedPreferences(store).edit().clear().commit();
		// Sign-in uses the same server, so all six values below must have been stored there by the
		// earlier saves.
		StoreManagmentActivity again = fromMeTab(signInToMain(), R.id.llTwo, StoreManagmentActivity.class);
		assertEquals("09:30-21:00", text(again, R.id.tvBusinesshours));
		assertEquals("30", text(again, R.id.tvStartamount));
		assertEquals("周日休息", text(again, R.id.tvNoticeSummary));
		assertEquals("6.5", text(again, R.id.tvDeliveryamount));
		assertEquals("88", text(again, R.id.tvSetdeliveryamount));
		assertEquals(View.VISIBLE, again.findViewById(R.id.llSetdeliveryamount).getVisibility());
	}

	@Test
	public void storeSettingsRefuseBadInputAndTheSwitchTurnsOffOnAReopenedScreen() throws Exception {
		MainActivity main = signInToMain();
		StoreManagmentActivity first = fromMeTab(main, R.id.llTwo, StoreManagmentActivity.class);
		click(first, R.id.llThree);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Saving with nothing typed is refused with the empty-amount tip.
		popup.getContentView().findViewById(R.id.tvSave).performClick();
		assertEquals(str(R.string.store_null_amount), latestToast());
		// "3." is refused as not a number.
		enterAmount("3.");
		assertEquals(str(R.string.store_not_number), latestToast());
		// The server still holds 20, so neither bad input was sent.
		assertEquals("20", shopOnServer().get("sendPrice").getAsString());

		click(first, R.id.ivswitch);
		enterAmount("60");
		// The flag stored as "1" shows the switch was saved as on.
		waitFor(() -> "1".equals(pref("distributionFlag")));
		first.finish();
		// reopened, the switch shows on from what was saved and turns off without the amount pop-up
		final StoreManagmentActivity store = fromMeTab(main, R.id.llTwo, StoreManagmentActivity.class);
		assertEquals(View.VISIBLE, store.findViewById(R.id.llSetdeliveryamount).getVisibility());
		click(store, R.id.ivswitch);
		waitFor(() -> "0".equals(pref("distributionFlag")));
		assertEquals(View.GONE, store.findViewById(R.id.llSetdeliveryamount).getVisibility());
		// Turning the switch off clears only the flag. The free amount of 60 stays on the server.
		assertEquals("0", shopOnServer().get("distributionFlag").getAsString());
		assertEquals("60", shopOnServer().get("freeAmount").getAsString());
	}

	@Test
	public void shopInfoTakesANewLogoAndName() throws Exception {
		MainActivity main = signInToMain();
		final PersonalInfoActivity info = fromMeTab(main, R.id.rlSetHead, PersonalInfoActivity.class);
		// Storage is reported as mounted before the photo choice is made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
		click(info, R.id.rl_SetHead);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_photograph).performClick();
		// The camera is asked for a result, with EXTRA_OUTPUT naming the file. The test writes a
		// JPEG there as a camera app would.
		IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		byte[] jpeg = writeImage(new File(photo.getPath()));
		// The result carries no data, so the app has to use the file at its own output URI.
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// After the photo, the app asks for a crop of it.
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null); // cropped in place
		// The stored logo URL changes to the uploaded file once the upload has finished.
		waitFor(() -> pref("logoAttachmentUrl").contains("/files/upload-"));
		assertTrue(shows40x30((ImageView) info.findViewById(R.id.iv_Head)));
		try (InputStream in = new URL(pref("logoAttachmentUrl")).openStream()) {
			// The file downloaded from the logo URL must match the written JPEG byte for byte.
			assertArrayEquals(jpeg, in.readAllBytes());
		}

		click(info, R.id.rl_SetshopName);
		final ChangeShopNameActivity change = startedFrom(info, ChangeShopNameActivity.class);
		type(change, R.id.shopname_edit, "街角便利店");
		((TitleFourView) change.findViewById(R.id.shopname_title)).getTvRight().performClick();
		// Saving finishes the name screen after the server has answered.
		waitFor(() -> change.isFinishing());
		// Both screens under it are brought back, so each one rereads the name.
		comeBack(info);
		assertEquals("街角便利店", text(info, R.id.tv_shop_name));
		comeBack(main);
		// The "me" tab is pager page 4 of vpMain, found by its pager fragment tag.
		View meTab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMain + ":4").getView();
		assertEquals("街角便利店", ((TextView) meTab.findViewById(R.id.tvName)).getText().toString());
		// The new name also reaches the server, not just the screens.
		assertEquals("街角便利店", shopOnServer().get("name").getAsString());
	}

	@Test
	public void signOutReturnsToLoginAndEndsTheSession() throws Exception {
		MainActivity main = signInToMain();
		// The session is kept so it can be tried again after sign-out.
		String session = pref("sessionID");
		assertEquals(PHONE, JPushInterface.getAlias(main));
		PersonalInfoActivity info = fromMeTab(main, R.id.rlSetHead, PersonalInfoActivity.class);
		click(info, R.id.tvExit);
		// Sign-out asks for confirmation first.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_dialog).performClick();
		startedFrom(info, LoginActivity.class);
		// Both the info screen and main close, leaving only login.
		assertTrue(info.isFinishing() && main.isFinishing());
		// The push alias is changed from the phone number to "000000".
		assertEquals("000000", JPushInterface.getAlias(main));
		// The session is cleared asynchronously, so the test waits for it.
		waitFor(() -> pref("sessionID").isEmpty());
		assertFalse(LocalSharedPreferences.isLoginState());
		// The server answers the old session with code 999998 instead of shop data.
		assertEquals("999998", post("/v3/personCenter/getShopInfo.json", session).get("code").getAsString());
	}

	@Test
	public void modifyAmountSavesTheDeliveryPriceAndRefusesBadAmounts() throws Exception {
		signInToMain();
		// The screen is built directly from an intent, after sign-in has stored the shop's values.
		final ModifyAmountActivity modify = Robolectric.buildActivity(ModifyAmountActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ModifyAmountActivity.class)).setup().get();
		// The field starts with the shop's current delivery price of 20.
		assertEquals("20", text(modify, R.id.tv_login_number));
		TextView save = ((TitleFourView) modify.findViewById(R.id.title_four)).getTvRight();
		type(modify, R.id.tv_login_number, "");
		save.performClick();
		// An empty amount brings the send hint.
		assertEquals(str(R.string.send_hint), latestToast());
		type(modify, R.id.tv_login_number, "05");
		save.performClick();
		// "05" is refused by the app's amount format check.
		assertEquals("输入的金额格式不正确", latestToast());
		type(modify, R.id.tv_login_number, "15");
		save.performClick();
		// A valid amount is saved and the screen finishes once the server has answered.
		waitFor(() -> modify.isFinishing());
		assertEquals("15", pref("sendPrice"));
		// The new price is stored both locally and on the server.
		assertEquals("15", shopOnServer().get("sendPrice").getAsString());
	}
}
