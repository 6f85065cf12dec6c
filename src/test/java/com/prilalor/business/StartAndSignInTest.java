package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.prilalor.business.ui.activity.LoginActivity;
import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.newbusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartAndSignInTest extends AppTestBase {

	@Test
	public void appStartsAtTheLoginScreen() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof AppApplication);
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
	}
}
