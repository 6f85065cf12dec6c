/*
 * Starts the app from its launcher intent, prints the visible text of the first screen, signs in
 * with the seed account and prints the main screen. AppTestBase has already started the local
 * backend and pointed the app at it before start runs. Printing walks the decor view's tree depth
 * first, one line per visible text, indented one space per level.
 */
package com.prilalor.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalor.business.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: runs the app in Robolectric from the manifest's launcher against the
 * backend stand-in, prints what the login screen shows, signs in with the stand-in's shop account
 * and prints the main screen. Not part of the test suite (its name is not a test name).
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() {
		System.out.println("Backend stand-in: " + server.baseUrl());
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher activity is read from the manifest through the package manager, so
		// whichever activity it names is built, with the launch intent attached.
		Activity login = Robolectric.buildActivity(loginClass(launch), launch).setup().get();
		print(login);
		MainActivity main = signInToMain();
		// A condition that is already true still idles the main looper once, so work posted after
		// sign-in reaches the screen before it is printed.
		waitFor(() -> true);
		print(main);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> loginClass(Intent launch) {
		try {
			// The launcher component's class name is loaded and cast unchecked; a class that can't
			// be found ends the run with an IllegalStateException.
			return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity activity) {
		System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// isShown is false for a view whose own visibility or any ancestor's isn't VISIBLE, so
		// hidden branches are skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			String text = tv.getText().toString().trim();
			// An empty EditText prints its hint in brackets, so empty input fields still appear in
			// the output.
			if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) {
				text = "[" + tv.getHint() + "]";
			}
			if (!text.isEmpty()) {
				// Newlines become spaces, so each view's text stays on one output line.
				System.out.println(indent + text.replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + " ");
			}
		}
	}
}
