/*
 * Drives the account screens in Robolectric against the local backend that AppTestBase restarts
 * before every test. The tests cover field checks on the login screen, the disclaimer page, a
 * password reset with the SMS code the server records, a password change from the me tab, and a
 * session the restarted server no longer knows. Every test begins with the server's fresh data, so
 * a password changed in one test is back to PASSWORD in the next.
 */
package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.prilalor.business.ui.activity.ForgetPwdActivity;
import com.prilalor.business.ui.activity.LoginActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.SetPwdActivity;
import com.prilalor.business.ui.activity.WebViewActivity;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in checks, disclaimer, forgotten / changed password, expired session. */
public class AccountTest extends AppTestBase {

	/**
	 * setText fires the field's text watchers as typing would, which is how the login button's
	 * enabled state follows the fields.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Signs in and waits for the answer: the main screen opened, or the login screen's toast. */
	static boolean signsIn(String password) {
		// The toast shadow is reset first, so the wait below can't be ended by a toast left over
		// from an earlier sign-in in the same test.
		ShadowToast.reset();
		final LoginActivity login = signIn(PHONE, password);
		// Either a finished login screen or any toast ends the wait; only a finished login screen
		// counts as success.
		waitFor(() -> login.isFinishing() || latestToast() != null);
		return login.isFinishing();
	}

	/** Opens the me tab and taps one of its rows; returns the activity it started. */
	static <T extends Activity> T fromMeTab(MainActivity main, int row, Class<T> type) {
		click(main, R.id.ivTabMy);
		// The fragment tag follows the "android:switcher:<pager id>:<position>" form used by
		// FragmentPagerAdapter, so position 4 is the me tab's page, looked up after the tab click.
		main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMain + ":4")
				.getView().findViewById(row).performClick();
		return startedFrom(main, type);
	}

	@Test
	public void signInRefusesEmptyPasswordBadPhoneAndWrongPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_login_number, PHONE);
		// With only the phone typed, the button is disabled, and performClick on a disabled view
		// does nothing, so onClick is called directly to reach the empty-password toast.
		assertFalse(login.findViewById(R.id.btn_login).isEnabled());
		login.onClick(login.findViewById(R.id.btn_login));
		assertEquals(str(R.string.login_pwd_empty), latestToast());

		// The password here is the correct one, so the only fault is the five-digit phone number,
		// and the format toast must come from the local check.
		type(login, R.id.et_login_number, "12345");
		type(login, R.id.et_login_pwd, PASSWORD);
		click(login, R.id.btn_login);
		assertEquals(str(R.string.login_number_format), latestToast());

		// signsIn uses the seed PHONE, so the refusal can only be for the password, and the stored
		// login state must stay false.
		assertFalse(signsIn("654321"));
		assertEquals(str(R.string.user_wrony_pwd), latestToast());
		assertFalse(LocalSharedPreferences.isLoginState());
	}

	@Test
	public void disclaimerOpensTheWebPage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.iv_login_statement);
		WebViewActivity web = startedFrom(login, WebViewActivity.class);
		assertEquals("免责声明", ((TitleFourView) web.findViewById(R.id.webview_title)).getTvCenter().getText().toString());
		assertEquals(web.getIntent().getStringExtra("url"),
				shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl());
		// Only the path is checked, because the host comes from the prilalor.host property, which
		// holds a new URL every run.
		assertTrue(web.getIntent().getStringExtra("url").endsWith("/agreement/merchantsDisclaimer2.html"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_forget_pwd);
		final ForgetPwdActivity forget = startedFrom(login, ForgetPwdActivity.class);
		type(forget, R.id.et_number, PHONE);
		click(forget, R.id.btn_login_time);
		// The send-code button disables as soon as it is tapped.
		assertFalse(forget.findViewById(R.id.btn_login_time).isEnabled());
		// The request runs off the main thread, so the test polls until the server has recorded a
		// code for the number.
		waitFor(() -> server.smsCode(PHONE) != null);
		String code = server.smsCode(PHONE);

		// Picks a code that surely differs from the one sent: if the server sent 000000, the wrong
		// code is 111111.
		type(forget, R.id.et_verification, code.equals("000000") ? "111111" : "000000");
		click(forget, R.id.btn_next_step);
		waitFor(() -> "验证码错误".equals(latestToast()));
		// A refused code starts no screen, so the set-password step must not have opened.
		assertNull(shadowOf(forget).getNextStartedActivity());

		type(forget, R.id.et_verification, code);
		click(forget, R.id.btn_next_step);
		waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
		final SetPwdActivity set = startedFrom(forget, SetPwdActivity.class);
		// The operation and phone extras tell the set-password screen it is finishing a reset for
		// this number.
		assertEquals("ForgetPwd", set.getIntent().getStringExtra("operation"));
		assertEquals(PHONE, set.getIntent().getStringExtra("userPhone"));
		type(set, R.id.et_new_pwd, "654321");
		type(set, R.id.et_confirm_pwd, "654321");
		click(set, R.id.btn_setpwd_confirm);
		waitFor(() -> set.isFinishing());
		// Once the new password is saved, the set-password screen finishes and returns to the
		// login screen.
		startedFrom(set, LoginActivity.class);

		// The old password now fails and the new one succeeds, so the reset reached the server's
		// account data.
		assertFalse(signsIn(PASSWORD));
		assertTrue(signsIn("654321"));
	}

	@Test
	public void passwordIsChangedFromTheMeTab() {
		final SetPwdActivity set = fromMeTab(signInToMain(), R.id.llPwd, SetPwdActivity.class);
		// Changing the password from the me tab asks for the current password, so that row must be
		// visible.
		assertEquals(View.VISIBLE, set.findViewById(R.id.rl_original_pwd).getVisibility());
		type(set, R.id.et_original_pwd, "000000");
		type(set, R.id.et_new_pwd, "abc123");
		type(set, R.id.et_confirm_pwd, "abc124");
		click(set, R.id.btn_setpwd_confirm);
		// The mismatch toast is asserted right after the click with no wait, so the check runs on
		// the device before any request.
		assertEquals(str(R.string.confirm_pwd_unequal), latestToast());

		type(set, R.id.et_confirm_pwd, "abc123");
		click(set, R.id.btn_setpwd_confirm);
		// "000000" isn't the account's password, so the server refuses it and the screen stays
		// open for another try.
		waitFor(() -> "原密码错误".equals(latestToast()));
		assertFalse(set.isFinishing());

		type(set, R.id.et_original_pwd, PASSWORD);
		click(set, R.id.btn_setpwd_confirm);
		waitFor(() -> set.isFinishing());
		assertEquals(str(R.string.user_pwd_success), latestToast());
		// After the change, the old password fails and "abc123" signs in.
		assertFalse(signsIn(PASSWORD));
		assertTrue(signsIn("abc123"));
	}

	@Test
	public void expiredSessionClearsTheLoginAndLeadsToTheLoginScreen() throws Exception {
		// Cleared first, so the wait below can only be ended by a dialog that this test's expired
		// session raises.
		APIUtils.vCustomDialog = null;
		final SetPwdActivity set = fromMeTab(signInToMain(), R.id.llPwd, SetPwdActivity.class);
		// startServer stops the server and starts a new one on the same port with fresh data, so
		// the app still reaches it but the session ID it holds is unknown.
		startServer(); // the backend restarts: the session it handed out is no longer known
		type(set, R.id.et_original_pwd, PASSWORD);
		type(set, R.id.et_new_pwd, "abc123");
		type(set, R.id.et_confirm_pwd, "abc123");
		click(set, R.id.btn_setpwd_confirm);
		waitFor(() -> APIUtils.vCustomDialog != null && APIUtils.vCustomDialog.isShowing());
		assertFalse(LocalSharedPreferences.isLoginState());
		// The stored session ID is emptied along with the login flag when the server rejects the
		// session.
		assertEquals("", LocalSharedPreferences.getPreferenStr(set, "sessionID"));
		assertEquals(str(R.string.login_overdue_hint), APIUtils.vCustomDialog.getCusContent().getText().toString());

		APIUtils.vCustomDialog.findViewById(R.id.tv_ok_dialog).performClick();
		// The login screen is started through the application context, not from the set-password
		// activity, so the intent is read from the application's shadow.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(set.isFinishing());
	}
}
