/*
 * Drives the Me tab and the profile editors through Robolectric against the server that AppHost
 * hosts, checking both the toasts each screen shows and the record the server keeps afterwards.
 * Each test registers a phone of its own, opens the Me tab with AppHost.tab and moves between
 * screens by clicking views and taking the next started activity with AppHost.next. The helpers
 * are shared by both tests: row clicks a list row with a built row view, save taps the title bar's
 * right text and checks that the editor closes, held reads a user's record straight from the
 * server's store, and newAvatar answers the album and crop requests that the avatar flow starts.
 */
package com.yl.hzt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.yl.hzt.AppConstants;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.activity.AgeActivity;
import com.yl.hzt.activity.ExchangeActivity;
import com.yl.hzt.activity.HeightActivity;
import com.yl.hzt.activity.InputInfoActivity;
import com.yl.hzt.activity.ModifyPersonActivity;
import com.yl.hzt.activity.MyCodeActivity;
import com.yl.hzt.activity.NameActivity;
import com.yl.hzt.activity.SexActivity;
import com.yl.hzt.activity.WeightActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rd.framework.core.security.MD5;
import rd.framework.core.security.SecurityFactory;

/** The Me tab (summary, points, coins, avatar, menu), the profile editors, allergies, my QR. */
@RunWith(RobolectricTestRunner.class)
public class MeAndProfileTest {

	@Test
	public void profileIsEditedFieldByField() {
		// A phone number used by no other test keeps the server record that this test reads back
		// apart from the other tests' users.
		AbsPersonalInfoActivity me = AppHost.tab(AppHost.register("13571100031", "abcdef"), "TAB_TAG_FIVE");
		me.findViewById(R.id.mine_person).performClick();
		ModifyPersonActivity profile = AppHost.next();

		// The profile list's rows 0 to 4 open the name, sex, age, height and weight editors in
		// that order, as the screens taken after each click show.
		row(profile, R.id.mp_lv_one, 0);
		NameActivity name = AppHost.next();
		((EditText) name.findViewById(R.id.per_info)).setText("王 五!");
		// The name is typed with a space and "!", but the summary checked at the end expects 王五,
		// so the saved name has both removed.
		assertEquals("姓名保存成功", save(name));
		row(profile, R.id.mp_lv_one, 1);
		SexActivity sex = AppHost.next();
		// Sex row 1 ends up shown as 女 in the summary and held as "0" on the server.
		row(sex, R.id.mine_sex_lv, 1);
		assertEquals("修改性别成功", save(sex));
		row(profile, R.id.mp_lv_one, 2);
		AgeActivity age = AppHost.next();
		age.findViewById(R.id.choose_time).performClick();
		// The birthday is picked in a DatePickerDialog that choose_time opens, not in a separate
		// activity, so it is taken as the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// a birthday still ahead this year (tomorrow's date in 1990): the age is one less than the years
		java.time.LocalDate birthday = java.time.LocalDate.now().plusDays(1).withYear(1990);
		// DatePicker months count from zero, so the month value is lowered by one: a birthday in
		// March is passed as 2.
		picker.updateDate(1990, birthday.getMonthValue() - 1, birthday.getDayOfMonth());
		// Clearing the toasts first means the await below can only be satisfied by the toast that
		// this save produces.
		ShadowToast.reset();
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// The save is answered asynchronously, so the toast is awaited instead of read straight
		// after the click.
		AppHost.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("生日修改成功", ShadowToast.getTextOfLatestToast());
		row(profile, R.id.mp_lv_one, 3);
		HeightActivity height = AppHost.next();
		((EditText) height.findViewById(R.id.per_info)).setText("180");
		assertEquals("身高修改成功", save(height));
		row(profile, R.id.mp_lv_one, 4);
		WeightActivity weight = AppHost.next();
		((EditText) weight.findViewById(R.id.per_info)).setText("75");
		// The weight's toast is not checked here; the summary below shows that 75 was saved.
		save(weight);

		// Row 0 of the Me menu opens the profile screen again, so its summary is built from the
		// newly saved values.
		row(me, R.id.lv_setting, 0);
		ModifyPersonActivity again = AppHost.next();
		// Period counts only whole years, and the birthday falls one day after today, so in a year
		// 34 years after 1990 this gives 33.
		int years = java.time.Period.between(birthday, java.time.LocalDate.now()).getYears();
		// AppHost.screen joins the screen's texts with " | ", and endsWith checks only the final
		// five label and value pairs.
		AppHost.await(() -> AppHost.screen(again).endsWith(
				"姓名 | 王五 | 性别 | 女 | 年龄 | " + years + "岁 | 身高 | 180cm | 体重 | 75kg"));
		JsonObject held = held("13571100031");
		// The held birthday has the same form as LocalDate.toString, year-month-day with dashes.
		assertEquals(birthday.toString(), held.get("birthday").getAsString());

		// the sex screen opens on the held sex: confirming it keeps that sex
		row(again, R.id.mp_lv_one, 1);
		assertEquals("修改性别成功", save(AppHost.next()));
		// The held sex is still the "0" from the earlier choice, because nothing was picked before
		// confirming.
		assertEquals("0", held("13571100031").get("sex").getAsString());
	}

	@Test
	public void avatarAllergiesPointsAndMyQr() {
		AbsPersonalInfoActivity me = AppHost.tab(AppHost.register("13571100032", "abcdef"), "TAB_TAG_FIVE");
		// After registration the Me tab shows 20, 20 and 0 ahead of the allergy entry; the
		// exchange screen later receives 20 points and 0 coins.
		AppHost.await(() -> AppHost.screen(me).contains("20 | 20 | 0 | 过敏史"));

		// the session ended by a password change elsewhere: the server refuses the picture
		MD5 md5 = SecurityFactory.getMD5();
		// Changing the password on the server issues a new token while the app keeps its old one,
		// so the first upload is refused. Storing the returned token with AppConstants.putToken
		// makes the second upload succeed. Both passwords are sent as MD5 digests.
		JsonObject changed = AppHost.post("/sec/changeUserPassword.json", "password", md5.encrypt("abcdef"), "newpassword",
				md5.encrypt("abcdefg"));
		assertEquals("修改头像失败", newAvatar(me));
		AppConstants.putToken(me, changed.get("token").getAsString());
		assertEquals("修改头像成功", newAvatar(me));
		// The saved photo URL sits under the server's own /files/up path.
		assertTrue(held("13571100032").get("photoUrl").getAsString().startsWith(AppHost.server().baseUrl() + "/files/up"));
		// Clears the activities that the avatar flow started, so that the next screen taken after
		// the allergy click is the allergy editor.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		me.findViewById(R.id.setting_item_guominshi).performClick();
		InputInfoActivity allergies = AppHost.next();
		((EditText) allergies.findViewById(R.id.inputinfo_edit)).setText("花粉");
		assertEquals("过敏史上传成功", save(allergies));
		assertEquals("花粉", held("13571100032").get("allergies").getAsString());

		// The jkbbtn button passes the points and coins on to the exchange screen as string
		// extras.
		me.findViewById(R.id.jkbbtn).performClick();
		ExchangeActivity exchange = AppHost.next();
		assertEquals("20", exchange.getIntent().getStringExtra("pointStr"));
		assertEquals("0", exchange.getIntent().getStringExtra("healthCoinStr"));

		// Row 4 of the Me menu opens the QR screen, whose text ends with the invitation code that
		// the server keeps for this user.
		row(me, R.id.lv_setting, 4);
		MyCodeActivity code = AppHost.next();
		String invitation = held("13571100032").get("invitationCode").getAsString();
		AppHost.await(() -> AppHost.screen(code).endsWith("邀请码：" + invitation));
	}

	/** Picks a picture from the album for the avatar, crops it and answers the toast. */
	static String newAvatar(AbsPersonalInfoActivity me) {
		// Tapping the avatar opens a popup window instead of an activity, so every window view is
		// searched for one that is shown and holds btn_pick_photo. The album pick is then answered
		// with a content URI, and the crop request that follows is answered with a 30 by 30 bitmap
		// in the "data" extra. Toasts are cleared just before that last result, so the text
		// returned is the upload's answer.
		me.findViewById(R.id.circle_image).performClick();
		ShadowWindowManagerImpl windows = Shadow.extract(me.getWindowManager());
		for (View v : windows.getViews()) {
			if (v.isShown() && v.findViewById(R.id.btn_pick_photo) != null) {
				v.findViewById(R.id.btn_pick_photo).performClick();
			}
		}
		ShadowActivity shadow = shadowOf(me);
		ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		ShadowToast.reset();
		shadow.receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
		AppHost.await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Reads the user's record from the server's store directly rather than through the app's
	 * screens.
	 */
	static JsonObject held(String phone) {
		return AppHost.server().store.held(phone, null).getAsJsonObject();
	}

	/**
	 * Hands the list's click listener a row view built by the adapter instead of null, and passes
	 * the position as the row id as well.
	 */
	static void row(Activity activity, int list, int position) {
		ListView rows = (ListView) activity.findViewById(list);
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
	}

	/** Taps the navigation bar's right text (保存 / 确定) and waits for the answer's toast. */
	static String save(Activity editor) {
		// Besides returning the toast text, save asserts that the editor is finishing, so an
		// editor that stays open fails the test.
		String toast = AppHost.toastAfterClick(editor, R.id.navigation_right_text);
		assertTrue(editor.isFinishing());
		return toast;
	}
}
