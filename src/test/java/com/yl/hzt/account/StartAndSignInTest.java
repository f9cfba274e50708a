/*
 * Covers the ways into and out of the app: the splash and intro pages, password login, the
 * splash's automatic sign-in, the remember-me box, resetting a password with an SMS code, and
 * logging out from the Me tab. Each test sets up through AppHost (server, signIn or register),
 * builds its first activity with Robolectric, and follows later screens with AppHost.next. Login
 * failures are recognised by their toast, with no activity started. The helper signIn only fills
 * in the form and presses login without waiting, so callers await the toast or take the next
 * screen themselves.
 */
package com.yl.hzt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.yl.hzt.AppConstants;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Splash, intro pages, login (wrong then right password), the splash's own re-login,
 * remember-me, forgot password with an SMS code, and log out from the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

	@Test
	public void firstRunGoesThroughIntroAndLogin() {
		AppHost.server();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash moves on only after a delay, so the main looper's clock is advanced three
		// seconds to let that happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ViewPagerActivity intro = AppHost.next();
		// tv_pass skips the remaining intro pages and goes straight to login.
		intro.findViewById(R.id.tv_pass).performClick();
		LoginActivity login = AppHost.next();

		EMClient.getInstance().logout(false); // the chat client outlives each test
		signIn(login, "13800138000", "wrong");
		AppHost.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A refused login starts no activity and leaves the chat client without a current user.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(EMClient.getInstance().getCurrentUser());

		signIn(login, "13800138000", "123456");
		Activity main = AppHost.next();
		assertTrue(main instanceof MainTabMenuBottomActivity);
	}

	@Test
	public void splashSignsInAgainWhenAUserIsStored() {
		// AppHost.signIn leaves a stored user behind, which makes the splash sign in again and
		// open the main tabs instead of the intro.
		AppHost.signIn();
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(AppHost.next() instanceof MainTabMenuBottomActivity);
	}

	@Test
	public void rememberMeFillsTheNextLoginOnlyWhenTicked() {
		AppHost.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Tapping the row toggles the remember box, so the box is ticked before this first login.
		login.findViewById(R.id.rl_rember).performClick();
		signIn(login, "13800138000", "123456");
		// Takes the main screen that the login started, so it does not remain as the next started
		// activity for later steps.
		AppHost.next();

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A new login screen starts with the box ticked and both fields filled from the previous
		// login.
		assertTrue(((CheckBox) login.findViewById(R.id.ch_remember)).isChecked());
		assertEquals("13800138000", text(login, R.id.et_username));
		assertEquals("123456", text(login, R.id.et_password));

		// Unticks the box and logs in with the fields as they were filled, after which the next
		// login screen starts empty and unticked.
		login.findViewById(R.id.rl_rember).performClick();
		login.findViewById(R.id.btn_login).performClick();
		AppHost.next();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertFalse(((CheckBox) login.findViewById(R.id.ch_remember)).isChecked());
		assertEquals("", text(login, R.id.et_username));
		assertEquals("", text(login, R.id.et_password));
	}

	@Test
	public void forgotPasswordSetsANewOneWithTheSmsCode() {
		AppHost.register("13571100001", "abcdef");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgetinfo).performClick();
		ForgetPasswordActivity forget = AppHost.next();
		((EditText) forget.findViewById(R.id.et_username)).setText("13571100001");
		assertEquals("验证码正在发送", AppHost.toastAfterClick(forget, R.id.btn_get_code));
		((EditText) forget.findViewById(R.id.et_valid_code)).setText(AppHost.server().lastCode("13571100001"));
		((EditText) forget.findViewById(R.id.et_password)).setText("654321");
		((EditText) forget.findViewById(R.id.et_password_again)).setText("654321");
		assertEquals("密码修改成功", AppHost.toastAfterClick(forget, R.id.btn_submit));
		// A successful reset opens the login screen, which is taken from here on.
		login = AppHost.next();

		// Clears toasts so that the await reacts only to this login's answer.
		ShadowToast.reset();
		signIn(login, "13571100001", "abcdef");
		AppHost.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		signIn(login, "13571100001", "654321");
		assertTrue(AppHost.next() instanceof MainTabMenuBottomActivity);
	}

	@Test
	public void forgotPasswordRefusesAnUnknownPhoneAndAWrongCode() {
		AppHost.server();
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		((EditText) forget.findViewById(R.id.et_username)).setText("13571100099");
		assertEquals("该手机号未注册", AppHost.toastAfterClick(forget, R.id.btn_get_code));
		// After the unknown-phone refusal the code button keeps its original label.
		assertEquals("获取验证码", text(forget, R.id.btn_get_code));

		((EditText) forget.findViewById(R.id.et_username)).setText("13800138000");
		AppHost.toastAfterClick(forget, R.id.btn_get_code);
		String code = AppHost.server().lastCode("13800138000");
		((EditText) forget.findViewById(R.id.et_valid_code)).setText(code.equals("000000") ? "111111" : "000000");
		((EditText) forget.findViewById(R.id.et_password)).setText("654321");
		((EditText) forget.findViewById(R.id.et_password_again)).setText("654322");
		// The mismatch between the two passwords is reported before any code check. Only after the
		// passwords match does the wrong code get refused, and the screen stays open.
		assertEquals("两次密码输入不一致或者密码为空!", AppHost.toastAfterClick(forget, R.id.btn_submit));
		((EditText) forget.findViewById(R.id.et_password_again)).setText("654321");
		assertEquals("验证码错误", AppHost.toastAfterClick(forget, R.id.btn_submit));
		assertFalse(forget.isFinishing());
	}

	@Test
	public void logOutFromTheMeTab() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		AbsPersonalInfoActivity me = AppHost.tab(main, "TAB_TAG_FIVE");
		me.findViewById(R.id.rl_logout).performClick();
		// Logging out asks for confirmation in a dialog; the dialog's positive button carries it
		// out.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

		// Logging out finishes the main tabs and the Me tab, clears the login flag, kills the
		// process (recorded by ShadowProcess) and starts the login screen.
		assertTrue(main.isFinishing() && me.isFinishing());
		assertFalse(AppConstants.getIsLogin(me));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * Fills in the phone and password and presses login without waiting for any answer.
	 */
	static void signIn(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.et_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}
}
