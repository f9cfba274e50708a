/*
 * Robolectric tests of the registration screens against the server AppHost runs. The tests read
 * back the SMS code that server issued with lastCode, and the saved account with store.held
 * through the held helper. The two-step flow goes from the phone screen, which asks for a code, to
 * the password screen, which submits. That flow is checked for a wrong code, a short password and
 * invite codes. The one-screen RegisterActivity form is checked for mismatched passwords and a
 * wrong code. Each failure is asserted through the toast returned by AppHost.toastAfterClick.
 */
package com.yl.hzt.newdowith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.account.LoginActivity;
import com.yl.hzt.account.RegisterActivity;
import com.yl.hzt.activity.MainTabMenuBottomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register from the login screen (phone and SMS code, then password); the one-screen form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void registerWithPhoneCodeThenPassword() {
		AppHost.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		RegisterPhoneNumActivity phone = AppHost.next();
		type(phone, R.id.et_phone, "13571100011");
		assertEquals("验证码正在发送", AppHost.toastAfterClick(phone, R.id.btn_get_code));
		String code = AppHost.server().lastCode("13571100011");
		// This code can never match: if the issued code is "000000" it types "111111", and
		// otherwise "000000".
		type(phone, R.id.et_validcode, code.equals("000000") ? "111111" : "000000");
		// The phone screen moves on without checking the code; the wrong code is only refused when
		// the password screen submits.
		phone.findViewById(R.id.btn_next).performClick();
		RegisterPasswordActivity wrong = AppHost.next();
		type(wrong, R.id.password, "abcdef");
		assertEquals("验证码错误", AppHost.toastAfterClick(wrong, R.id.submit));
		assertNotEquals("13571100011p3", EMClient.getInstance().getCurrentUser());
		// The refused submit left no account stored for the number.
		assertNull(AppHost.server().store.held("13571100011", null));
		// The phone screen is still open, so the right code is typed there and a new password
		// screen is opened.
		type(phone, R.id.et_validcode, code);
		phone.findViewById(R.id.btn_next).performClick();

		RegisterPasswordActivity password = AppHost.next();
		// The number is shown grouped 3-4-4.
		assertTrue(AppHost.screen(password).contains("135-7110-0011"));
		type(password, R.id.password, "abcdef");
		password.findViewById(R.id.submit).performClick();
		assertTrue(AppHost.next() instanceof MainTabMenuBottomActivity);
		assertEquals("注册成功 获得积分20", ShadowToast.getTextOfLatestToast());
		// The toast's 20 points are also the stored integral of the new account.
		assertEquals("20", held("13571100011").get("integral").getAsString());
	}

	@Test
	public void registerRefusesAKnownPhoneAShortPasswordAndAnUnknownInviteCode() {
		AppHost.register("13571100012", "abcdef");
		RegisterPhoneNumActivity phone = Robolectric.buildActivity(RegisterPhoneNumActivity.class).setup().get();
		type(phone, R.id.et_phone, "13571100012");
		// A number already registered is refused when the code is asked for, before any code is
		// sent.
		assertEquals("该手机号已注册", AppHost.toastAfterClick(phone, R.id.btn_get_code));

		type(phone, R.id.et_phone, "13571100013");
		AppHost.toastAfterClick(phone, R.id.btn_get_code);
		type(phone, R.id.et_validcode, AppHost.server().lastCode("13571100013"));
		phone.findViewById(R.id.btn_next).performClick();
		RegisterPasswordActivity password = AppHost.next();
		type(password, R.id.password, "12345");
		// Five characters are refused here, while the six-character "abcdef" passes.
		assertEquals("密码格式不正确", AppHost.toastAfterClick(password, R.id.submit));
		type(password, R.id.password, "abcdef");
		type(password, R.id.invitacode, "NOSUCH");
		assertEquals("邀请码不存在", AppHost.toastAfterClick(password, R.id.submit));
		// Refused submits keep the password screen open, so the same screen takes the valid invite
		// code below.
		assertFalse(password.isFinishing());

		// an inviter's code is taken and the inviter gets the invite points
		type(password, R.id.invitacode, held("13571100012").get("invitationCode").getAsString());
		password.findViewById(R.id.submit).performClick();
		assertTrue(AppHost.next() instanceof MainTabMenuBottomActivity);
		// The inviter's 30 sums its points for registering and those for the invite.
		assertEquals("30", held("13571100012").get("integral").getAsString());
	}

	@Test
	public void oneScreenFormChecksPasswordsAndTheCode() {
		AppHost.server();
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(form, R.id.et_phone, "13571100014");
		assertEquals("验证码正在发送", AppHost.toastAfterClick(form, R.id.btn_get_code));
		String code = AppHost.server().lastCode("13571100014");
		type(form, R.id.et_validcode, code.equals("000000") ? "111111" : "000000");
		type(form, R.id.et_password, "abcdef");
		type(form, R.id.et_password_again, "abcdeg");
		// The mismatched passwords are refused before the wrong code is looked at.
		assertEquals("两次输入的密码不一致", AppHost.toastAfterClick(form, R.id.btn_login));
		type(form, R.id.et_password_again, "abcdef");
		assertEquals("验证码错误", AppHost.toastAfterClick(form, R.id.btn_login));

		type(form, R.id.et_validcode, code);
		form.findViewById(R.id.btn_login).performClick();
		assertTrue(AppHost.next() instanceof MainTabMenuBottomActivity);
		// The one-screen form stores a generated login name starting with "用户_".
		assertTrue(held("13571100014").get("loginName").getAsString().startsWith("用户_"));
	}

	/**
	 * When no account is stored, store.held gives null, as the first test asserts, so this helper
	 * then throws a NullPointerException.
	 */
	static JsonObject held(String phone) {
		return AppHost.server().store.held(phone, null).getAsJsonObject();
	}

	/**
	 * Setting the text directly triggers the field's text watchers, such as the blood pressure
	 * screen's check as text is typed.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
