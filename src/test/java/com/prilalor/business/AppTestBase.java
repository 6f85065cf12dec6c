/*
 * Shared Robolectric harness for the app's tests. Before each test it stops any previous
 * StandinServer and starts a new one on the port the first start picked, publishes the server's
 * URL in the prilalor.host system property, and resets the static singletons that would otherwise
 * outlive the per-test Application. After each test it waits for in-flight requests to finish. Its
 * helpers idle the main looper themselves, so work the app posts from its own threads runs; they
 * also poll conditions with a ten-second limit and read toasts, started activities and dialogs.
 */
package com.prilalor.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalor.business.rongcloud.RongCloudEvent;
import com.prilalor.business.ui.activity.LoginActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.ShangChaoAddChoiceActivity;
import com.prilalor.lib.BaseApplication;
import com.prilalor.newbusiness.R;
import com.prilalor.standin.StandinServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Starts the backend stand-in on a free loopback port (fresh seed data for every test) and points
 * the app at it through the prilalor.host setting, then drives the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * The account the server's fresh data contains; a test that changes its password changes it
	 * only on that test's server.
	 */
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "123456";

	protected static StandinServer server;
	/**
	 * Zero until the first start, which lets the server choose a free port; after that it holds
	 * that port, so every later server in this class's statics reuses it.
	 */
	private static int port;

	@Before
	public void startServer() throws Exception {
		notAtTheEndOfADay();
		if (server != null) {
			server.stop();
		}
		// The previous server is stopped first, because the new one binds the same port.
		server = StandinServer.start(port);
		if (port == 0) {
			port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+).*", "$1"));
		}
		// Set for every test, not only the first: a test of another graphics mode runs in a sandbox of
		// its own (its own statics, so its own stand-in and port) but shares the JVM's properties, and
		// an app class first loaded after it (ServerInterfaces, say) must still read this stand-in.
		System.setProperty("prilalor.host", server.baseUrl());
	}

	/**
	 * The stand-in dates its records from the day it starts (today's orders, this month's payments),
	 * while the screens and the stand-in's figures read "today" and "this month" from the clock as
	 * the test goes on. A test is therefore not begun in the last two minutes of a day (and so of a
	 * month or a year): it waits until the new day has begun.
	 */
	private static void notAtTheEndOfADay() throws InterruptedException {
		LocalDate day = LocalDate.now();
		// Example: at 23:58:30 the gap to midnight is 1m30s, under two minutes, so the loop sleeps
		// in one-second steps until the date changes; at 23:57:00 the gap is 3m and the test
		// starts at once.
		if (Duration.between(LocalDateTime.now(), day.plusDays(1).atStartOfDay()).compareTo(Duration.ofMinutes(2)) < 0) {
			while (!LocalDate.now().isAfter(day)) {
				Thread.sleep(1000);
			}
		}
	}

	/**
	 * Lets the requests the test left in flight end and land while this test's stand-in still runs:
	 * the next test restarts the stand-in on the same port, and a request cut off there would be
	 * answered by the new one (as an unknown session, which signs the next test out) or land in the
	 * next test.
	 */
	@After
	public void idleAfter() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// The wait is bounded at ten seconds; after that the test ends even if a request is still
		// running.
		while (requestInFlight() && System.currentTimeMillis() < end) {
			// The looper is idled on every pass, so responses the worker threads post to the main
			// thread are delivered, along with any follow-up requests they start.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until none of the app's requests is in flight (what they brought is then on its way to the screen). */
	public static void requestsDone() {
		waitFor(() -> !requestInFlight());
	}

	/** Whether one of the app's worker threads is inside its network layer (com.prilalor.lib.net). */
	private static boolean requestInFlight() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			// Only other threads are inspected; the calling thread is running this check, not a
			// request.
			if (e.getKey() == Thread.currentThread()) {
				continue;
			}
			for (StackTraceElement frame : e.getValue()) {
				// A thread counts while any frame in its stack belongs to a class in
				// com.prilalor.lib.net, nested classes included; a request that has been queued
				// but not yet entered on a thread is not seen.
				if (frame.getClassName().startsWith("com.prilalor.lib.net.")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the main looper until the condition holds (work from the app's own threads lands there). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				// The looper is idled before every check, so the condition is always checked at
				// least once and sees work that was already posted.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				// After ten seconds of failed checks the wait fails the test.
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met in time");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// AssertionErrors, whether from the timeout or from inside the condition, pass through
			// unchanged; any other exception from call is wrapped in a RuntimeException.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The text of the app's own toast (BaseApplication's toast view), or null. */
	public static String latestToast() {
		// Idling first lets a toast that a callback posted be shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		// Requires the latest toast to use the app's toast layout, which contains tvToastContent.
		TextView tv = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastContent);
		return tv.getText().toString();
	}

	public static String str(int id) {
		return BaseApplication.getInstance().getString(id);
	}

	/** The activity the given one started last, created and resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startedFrom(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so each started
		// activity can be claimed only once, and only the oldest unclaimed one is compared with
		// type.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the login screen and signs in with the given account; returns the login activity. */
	public static LoginActivity signIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_number)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
		// Returns without waiting; callers wait for the login screen to finish or for a toast.
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Signs in with the seed account and returns the main screen it opens. */
	public static MainActivity signInToMain() {
		final LoginActivity login = signIn(PHONE, PASSWORD);
		// The login screen finishes only after a successful sign-in, so a refused sign-in fails
		// this wait after ten seconds.
		waitFor(() -> login.isFinishing());
		return startedFrom(login, MainActivity.class);
	}

	/** The add-goods choice, from the me tab's link. */
	public static ShangChaoAddChoiceActivity addChoiceFromMeTab(MainActivity main) {
		click(main, R.id.ivTabMy);
		// goods_four is found through the main activity once the me tab is showing.
		click(main, R.id.goods_four);
		return startedFrom(main, ShangChaoAddChoiceActivity.class);
	}

	public static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		if (v == null) {
			// A missing view fails with the resource's entry name rather than a
			// NullPointerException.
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		}
		v.performClick();
		// Idling after the click makes toasts and views the click posted visible to the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Robolectric makes a new Application for every test but keeps the static fields of the JVM. The
	 * process-wide singletons that hold the Application, the RongCloud connection and its
	 * conversations, and the push alias start over here as in a fresh process, and are set up again
	 * as AppApplication.onCreate sets them up.
	 */
	@Before
	public void freshProcessSingletons() throws Exception {
		// Clears every static field of each class whose type is that same class, which are the
		// fields holding their shared instance.
		for (Class<?> c : new Class<?>[] {RongCloudEvent.class, RongIM.class, RongContext.class, RongIMClient.class}) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// The connection flags start offline, as in a new process, so waits on isOnLine only end
		// once this test's connection is made.
		RongCloudEvent.isOnLine = false;
		RongCloudEvent.changID = false;
		Field alias = JPushInterface.class.getDeclaredField("sAlias");
		alias.setAccessible(true);
		alias.set(null, null);
		RongIM.init(RuntimeEnvironment.getApplication());
		RongCloudEvent.init(RuntimeEnvironment.getApplication());
	}

	/** Waits until a dialog holding the given view shows (not the loading dialog), and returns it. */
	public static android.app.Dialog dialogWith(final int viewId) {
		// A dialog counts only if it is showing and contains the given view, so the loading dialog
		// and any other dialog are passed over.
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(viewId) != null);
		return org.robolectric.shadows.ShadowDialog.getLatestDialog();
	}
}
