package com.yl.hzt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yl.hzt.account.LoginActivity;
import com.yl.hzt.activity.MainTabMenuBottomActivity;
import com.yl.hzt.newdowith.RegisterPasswordActivity;
import com.yl.hzt.newdowith.RegisterPhoneNumActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import hzt.server.BackendServer;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of running the app under Robolectric: starts the backend stand-in once and points
 * the app's server setting at it, runs the main looper while background answers come in, starts
 * the activity that the app asked for, and reads a screen's texts.
 */
public final class AppHost {

	private static BackendServer server;

	private AppHost() {
	}

	/** The backend stand-in, started on a free port; {@code hzt.server} points at it. */
	public static synchronized BackendServer server() {
		if (server == null) {
			server = BackendServer.start(0);
			System.setProperty("hzt.server", server.baseUrl());
		}
		return server;
	}

	/** Posts to the backend stand-in with the signed-in user's stored token and answers its JSON. */
	public static JsonObject post(String path, String... kv) {
		try {
			StringBuilder body = new StringBuilder("token=" + AppConstants.getToken(RuntimeEnvironment.getApplication()));
			for (int i = 0; i + 1 < kv.length; i += 2) {
				body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (answers arrive from real threads). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next activity that the app starts, and starts it as the system would. */
	public static <T extends Activity> T next() {
		return AppHost.<T>nextControlled().get();
	}

	/** The next activity that the app starts, kept with its controller (to pause and resume it). */
	public static <T extends Activity> ActivityController<T> nextControlled() {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return controller(started[0]);
	}

	/** Starts the activity that an intent names, as the system would. */
	public static <T extends Activity> T start(Intent intent) {
		return AppHost.<T>controller(intent).get();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> controller(Intent intent) {
		stopEarlierMainScreens();
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> started = Robolectric.buildActivity(cls, intent).setup();
			if (started.get() instanceof MainTabMenuBottomActivity) {
				mainScreens.add((MainTabMenuBottomActivity) started.get());
			}
			return started;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static final List<MainTabMenuBottomActivity> mainScreens = new ArrayList<>();

	/**
	 * The main screens of earlier tests stop their new-message polling, as they would with their
	 * process gone (the app never cancels that timer); else their answers for a lost session toast
	 * into later tests.
	 */
	private static void stopEarlierMainScreens() {
		for (MainTabMenuBottomActivity main : new ArrayList<>(mainScreens)) {
			if (main.getApplication() != RuntimeEnvironment.getApplication()) {
				try {
					java.lang.reflect.Field timer = MainTabMenuBottomActivity.class.getDeclaredField("timer");
					timer.setAccessible(true);
					((Timer) timer.get(main)).cancel();
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
				mainScreens.remove(main);
			}
		}
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	public static void back(Activity parent, Activity child) {
		Assert.assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		await(() -> true);
	}

	/** Signs the seed user in through the login screen and returns the main tab screen. */
	public static MainTabMenuBottomActivity signIn() {
		server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		return next();
	}

	/**
	 * Registers a new user through login → register (phone and SMS code, then password) and
	 * returns the main tab screen it opens; for tests that change a user's data.
	 */
	public static MainTabMenuBottomActivity register(String phone, String password) {
		server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		RegisterPhoneNumActivity phoneScreen = next();
		((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
		phoneScreen.findViewById(R.id.btn_get_code).performClick();
		await(() -> server.lastCode(phone) != null);
		((EditText) phoneScreen.findViewById(R.id.et_validcode)).setText(server.lastCode(phone));
		phoneScreen.findViewById(R.id.btn_next).performClick();
		RegisterPasswordActivity passwordScreen = next();
		((EditText) passwordScreen.findViewById(R.id.password)).setText(password);
		passwordScreen.findViewById(R.id.submit).performClick();
		return next();
	}

	/**
	 * The host's part of a tab (TAB_TAG_ONE ... TAB_TAG_FIVE): Robolectric's TabHost starts no
	 * activity, so this starts the one that the main screen gave the tab.
	 */
	public static <T extends Activity> T tab(MainTabMenuBottomActivity main, String tag) {
		TabHost host = (TabHost) main.findViewById(R.id.tabhost);
		return start(shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent());
	}

	/** Clicks a view of the screen and waits for the toast that follows. */
	public static String toastAfterClick(Activity activity, int id) {
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts that a screen shows, in layout order. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder(activity.getClass().getName());
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
