package com.yl.hzt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.activity.MainTabMenuBottomActivity;
import com.yl.hzt.welcome.SplashActivity;
import com.yl.hzt.welcome.ViewPagerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: splash, intro pages, login (wrong then right password), and the splash's own re-login. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

	@Test
	public void firstRunGoesThroughIntroAndLogin() {
		AppHost.server();
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ViewPagerActivity intro = AppHost.next();
		intro.findViewById(R.id.tv_pass).performClick();
		LoginActivity login = AppHost.next();

		signIn(login, "13800138000", "wrong");
		AppHost.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		signIn(login, "13800138000", "123456");
		Activity main = AppHost.next();
		assertTrue(main instanceof MainTabMenuBottomActivity);
	}

	@Test
	public void splashSignsInAgainWhenAUserIsStored() {
		AppHost.signIn();
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(AppHost.next() instanceof MainTabMenuBottomActivity);
	}

	static void signIn(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.et_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}
}
