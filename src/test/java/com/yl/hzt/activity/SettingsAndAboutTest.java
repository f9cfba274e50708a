/*
 * Drives the settings screen from the Me tab and the pages it leads to, checking what they show,
 * the toasts they raise and what the server stores. row clicks a row of the about list by building
 * that row's view from the adapter. type fills the three password fields before each click, and
 * AppHost.toastAfterClick returns the toast a click produces. The password test works on a newly
 * registered account rather than the usual signed-in one.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.account.AbsPersonalInfoActivity;
import com.yl.hzt.account.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (message switch, clear cache), change password, about pages, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {

	@Test
	public void settingsAboutPagesAndFeedback() throws IOException {
		AbsPersonalInfoActivity me = AppHost.tab(AppHost.signIn(), "TAB_TAG_FIVE");
		me.findViewById(R.id.person_setting).performClick();
		SettingActivity settings = AppHost.next();

		// the switch shows "on" until tapped; each tap shows the state it stores
		ImageView messages = (ImageView) settings.findViewById(R.id.iv_switch);
		// getCreatedFromResId tells which drawable resource the switch image was made from.
		assertEquals(R.drawable.icon_on, shadowOf(messages.getDrawable()).getCreatedFromResId());
		messages.performClick();
		assertEquals(R.drawable.icon_off, shadowOf(messages.getDrawable()).getCreatedFromResId());
		// A settings screen built from scratch also shows "off", so the tap stored the state and
		// did not only redraw it.
		assertEquals(R.drawable.icon_off, shadowOf(((ImageView) Robolectric.buildActivity(SettingActivity.class)
				.setup().get().findViewById(R.id.iv_switch)).getDrawable()).getCreatedFromResId());

		File cached = new File(settings.getCacheDir(), "page.json");
		// An empty file in the cache directory gives the clear step something to remove.
		new FileOutputStream(cached).close();
		settings.findViewById(R.id.rl_huancun).performClick();
		// Nothing is cleared until the confirm dialog's positive button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		settings.findViewById(R.id.rl_about).performClick();
		AboutYYYActivity about = AppHost.next();
		// Rows 0 to 4 each open a web page whose data starts with "<p>" followed by the row's
		// title; the version text must match the app's version.
		String[] pages = {"功能介绍", "用户协议", "隐私政策", "当前版本 1.2.0", "关于我们"};
		for (int i = 0; i < pages.length; i++) {
			row(about, i);
			// Each page's WebView is loaded with data rather than a URL, so
			// getLastLoadDataWithBaseURL is what gets read.
			WebView page = (WebView) AppHost.next().findViewById(R.id.gongneng);
			String start = "<p>" + pages[i];
			AppHost.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
					&& shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith(start));
		}

		// Position 6 opens feedback; position 5 is not used here.
		row(about, 6);
		SuggestFeedbackActivity feedback = AppHost.next();
		assertEquals("请输入反馈内容", AppHost.toastAfterClick(feedback, R.id.navigation_right_text));
		((EditText) feedback.findViewById(R.id.mine_feedback_edit)).setText("希望增加夜间模式");
		((EditText) feedback.findViewById(R.id.edit_num)).setText("1380013");
		// A seven-digit number is refused as a contact, and the full eleven-digit one is accepted.
		assertEquals("请输入联系方式", AppHost.toastAfterClick(feedback, R.id.navigation_right_text));
		((EditText) feedback.findViewById(R.id.edit_num)).setText("13800138000");
		assertEquals("反馈成功", AppHost.toastAfterClick(feedback, R.id.navigation_right_text));
		// The server store keeps feedback per phone number, with the newest entry last.
		JsonArray held = AppHost.server().store.held("13800138000", "feedback").getAsJsonArray();
		assertEquals("希望增加夜间模式", held.get(held.size() - 1).getAsJsonObject().get("content").getAsString());

		Activity type = Robolectric.buildActivity(TypeActivity.class, new Intent()).setup().get();
		// TypeActivity started with an empty intent shows text ending in "aaaa".
		assertTrue(AppHost.screen(type).endsWith("aaaa"));
	}

	@Test
	public void changePasswordChecksTheOldOne() {
		AbsPersonalInfoActivity me = AppHost.tab(AppHost.register("13571100041", "abcdef"), "TAB_TAG_FIVE");
		me.findViewById(R.id.setting_item_update_pwd).performClick();
		ModifyPasswordActivity change = AppHost.next();
		type(change, "abcdef", "123123", "123124");
		// Mismatched new passwords are refused, then a wrong old password, and finally the correct
		// set succeeds and closes the screen.
		assertEquals("两次密码输入不一致", AppHost.toastAfterClick(change, R.id.btn_ok));
		type(change, "wrong1", "123123", "123123");
		assertEquals("原密码错误", AppHost.toastAfterClick(change, R.id.btn_ok));
		type(change, "abcdef", "123123", "123123");
		assertEquals("修改密码成功", AppHost.toastAfterClick(change, R.id.btn_ok));
		assertTrue(change.isFinishing());

		// the new token still serves the Me tab; the new password signs in
		me.findViewById(R.id.jkbbtn).performClick();
		assertTrue(AppHost.next() instanceof ExchangeActivity);
		// A fresh login screen signs in with the new password and reaches the main tabs.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("13571100041");
		((EditText) login.findViewById(R.id.et_password)).setText("123123");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(AppHost.next() instanceof MainTabMenuBottomActivity);
	}

	static void row(AboutYYYActivity about, int position) {
		ListView rows = (ListView) about.findViewById(R.id.lv_setting);
		// performItemClick needs a row view, so a fresh one is built from the adapter, and the
		// position is also passed as the id.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
	}

	static void type(ModifyPasswordActivity change, String old, String fresh, String again) {
		((EditText) change.findViewById(R.id.et_password_src)).setText(old);
		((EditText) change.findViewById(R.id.et_password_new)).setText(fresh);
		((EditText) change.findViewById(R.id.et_password_again)).setText(again);
	}
}
