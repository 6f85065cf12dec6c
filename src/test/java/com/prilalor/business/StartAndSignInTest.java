/*
 * Robolectric checks of the app's entry flow. The package's launch intent must resolve to
 * LoginActivity, and that activity must show its login button. After the shared sign-in helper
 * from the base class, login state and PHONE are stored, and PASSWORD appears in no default
 * shared-preference value. Tearing LoginActivity down while a sign-in is pending must dismiss the
 * dialog its button opened.
 */
package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.prilalor.business.ui.activity.LoginActivity;
import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartAndSignInTest extends AppTestBase {

	@Test
	public void appStartsAtTheLoginScreen() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof AppApplication);
		// getLaunchIntentForPackage gives null when no launcher activity is registered, so a
		// missing launcher entry fails the next line with a NullPointerException rather than an
		// assertion message.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertTrue(login.findViewById(R.id.btn_login).isShown());
	}

	@Test
	public void signInOpensMainAndSavesTheShop() {
		signInToMain();
		assertTrue(LocalSharedPreferences.isLoginState());
		assertEquals(PHONE, LocalSharedPreferences.getPreferenStr(BaseApplication.getInstance(), "comment_phone"));
		// Checks every stored value, not one key, so the password fails the test under whatever
		// key it might be written.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).getAll().containsValue(PASSWORD));
	}

	@Test
	public void loginScreenGoneWhileSigningInLeavesNoDialogBehind() {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		((EditText) login.findViewById(R.id.et_login_number)).setText(PHONE);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Driving the activity to destroyed before any sign-in result arrives is what the next
		// assertion tests: the dialog must not outlive its activity.
		controller.pause().stop().destroy();
		assertFalse(loading.isShowing());
	}
}
