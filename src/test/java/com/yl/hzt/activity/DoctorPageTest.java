/*
 * Drives the doctor page through the signed-in app and checks each change against the server's
 * answers. A doctor is reached from the my-doctors list or from a keyword search. On the page,
 * visit slots are booked, moved and cancelled, the QR page is opened, and a default doctor is set.
 * A doctor is applied to and then dropped once the doctor agrees. The patient QR bitmap is decoded
 * with ZXing. openMyDoctor, awaitSlots and tapSlot are shared steps. openMyDoctor returns a
 * controller so a test can bring the page back to the front. Tests change server state, so
 * bookMoveAndCancelAVisit makes doctor 101 primary again at its end.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The doctor page: details, visit slots, book and cancel, apply, cancel attention, QR codes. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPageTest {

	/** Opens one of my doctors from the my-doctors tab's doctor list. */
	static ActivityController<MedicalSchool_AgreeActivity> openMyDoctor(String name) {
		Activity tab = AppHost.tab(AppHost.signIn(), "TAB_TAG_TWO");
		// The doctor list sits behind the tab's second radio button, so rb2 is clicked before the
		// list is looked up.
		tab.findViewById(R.id.rb2).performClick();
		// The list view may not exist right after the click, so the lookup waits until
		// findViewById finds it.
		AppHost.await(() -> tab.findViewById(R.id.mydoctor_frag_lv) != null);
		ListView lv = tab.findViewById(R.id.mydoctor_frag_lv);
		// DoctorSteps.row renders every adapter row and returns -1 until one shows the name, so
		// this waits for the server's doctors to be listed.
		AppHost.await(() -> DoctorSteps.row(lv, name) >= 0);
		// The click passes a null view and id 0: the page is chosen by position alone.
		lv.performItemClick(null, DoctorSteps.row(lv, name), 0);
		// A controller rather than the activity is returned, so callers can resume the page later
		// with HealthHost.front.
		ActivityController<MedicalSchool_AgreeActivity> page = AppHost.nextControlled();
		AppHost.await(() -> AppHost.screen(page.get()).contains(name));
		return page;
	}

	/** The slot labels of the grid ("预约就诊" free, "取消预约" booked), once they read as expected. */
	static void awaitSlots(Activity page, String... labels) {
		GridView gv = page.findViewById(R.id.gv);
		AppHost.await(() -> {
			// The grid is read only once its count equals the number of expected labels; a shorter
			// or longer grid keeps the wait going.
			if (gv.getCount() != labels.length) {
				return false;
			}
			// populateItems makes the grid build its child views, without which getChildAt(i)
			// would have nothing to return.
			shadowOf(gv).populateItems();
			for (int i = 0; i < labels.length; i++) {
				// Labels are compared in position order. For example, awaitSlots(page, "取消预约",
				// "预约就诊") holds only when slot 0 reads booked and slot 1 free.
				if (!labels[i].equals(((TextView) gv.getChildAt(i).findViewById(R.id.day)).getText().toString())) {
					return false;
				}
			}
			return true;
		});
	}

	/**
	 * Clicks slot i with position and id both i, asserts the dialog's title is the expected
	 * question and presses its positive button. The children must already be populated, which
	 * awaitSlots does.
	 */
	static void tapSlot(Activity page, int i, String question) {
		GridView gv = page.findViewById(R.id.gv);
		gv.performItemClick(gv.getChildAt(i), i, i);
		assertEquals(question, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
	}

	@Test
	public void bookMoveAndCancelAVisit() {
		// The visit-data queries and QR URL below use id 102 for this doctor.
		ActivityController<MedicalSchool_AgreeActivity> shown = openMyDoctor("李秀兰");
		MedicalSchool_AgreeActivity page = shown.get();
		assertTrue(AppHost.screen(page).contains("李秀兰 | 副主任医师 | 内分泌科 | 北京和平医院 | 擅长糖尿病"));
		awaitSlots(page, "预约就诊", "预约就诊"); // Tuesday and Thursday mornings

		tapSlot(page, 0, "您确定要预约吗?");
		awaitSlots(page, "取消预约", "预约就诊");
		// The booked slot's week text is its date. The regex needs the server's visit data to hold
		// that same date with isAppoint 1, tying the screen to the server.
		String date0 = ((TextView) ((GridView) page.findViewById(R.id.gv)).getChildAt(0).findViewById(R.id.week)).getText().toString();
		assertTrue(AppHost.post("/sec/getdoctorvisitdata.json", "doctorId", "102").toString()
				.matches(".*\"visitDateStr\":\"" + date0 + "\",\"isAppoint\":\"1\".*"));

		// With slot 0 booked, tapping slot 1 asks a different question. Confirming leaves only
		// slot 1 booked, as the next awaitSlots checks.
		tapSlot(page, 1, "如果您要选择本次预约,将要为您取消上次预约!"); // cancels the first, then books
		awaitSlots(page, "预约就诊", "取消预约");
		tapSlot(page, 1, "您确定要取消预约吗?");
		awaitSlots(page, "预约就诊", "预约就诊");
		// After the cancel, no visit of doctor 102 is marked booked anywhere in the server's
		// answer.
		assertFalse(AppHost.post("/sec/getdoctorvisitdata.json", "doctorId", "102").toString().contains("\"isAppoint\":\"1\""));

		// This opens the QR page, whose WebView must load a URL ending in the doctor's id.
		page.findViewById(R.id.rl_two_image4).performClick();
		QrCodeActivity qr = AppHost.next();
		WebView wv = qr.findViewById(R.id.qrcode_wv);
		AppHost.await(() -> shadowOf(wv).getLastLoadedUrl() != null);
		assertTrue(shadowOf(wv).getLastLoadedUrl().endsWith("/home/qrcode/102.htm"));
		GridView gv = page.findViewById(R.id.gv);
		// The adapter is kept before the page is resumed; a different adapter object afterwards
		// shows that resuming reloaded the slots.
		ListAdapter before = gv.getAdapter();
		HealthHost.front(shown); // back from the QR page: the slots show again
		AppHost.await(() -> gv.getAdapter() != before);
		assertEquals(View.VISIBLE, gv.getVisibility());

		page.findViewById(R.id.rl_three).performClick(); // set as default doctor
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Earlier toasts are cleared so the following wait sees only the toast this click raises.
		ShadowToast.reset();
		menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		AppHost.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("设置默认医生成功", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isShowing());
		// No closing brace may come between doctor 102's id and isPrimary 1, so the flag must sit
		// in that doctor's own entry.
		assertTrue(AppHost.post("/sec/getdoctordatalist.json").toString().matches(".*\"id\":\"102\"[^}]*\"isPrimary\":\"1\".*"));
		AppHost.post("/pto/updatePrimaryDoctor.json", "doctorId", "101"); // the seed's primary doctor again
	}

	@Test
	public void applyToADoctorThenCancelAttention() {
		SearchActivity search = FindDoctorTest.openSearch();
		search.findViewById(R.id.et_search).performClick();
		SearchDoctorActivity keyword = AppHost.next();
		((EditText) keyword.findViewById(R.id.et_search)).setText("赵志强");
		keyword.findViewById(R.id.iv_search).performClick();
		ListView lv = keyword.findViewById(R.id.lv);
		// The keyword search is expected to find exactly one doctor, clicked by position 0.
		AppHost.await(() -> lv.getCount() == 1);
		lv.performItemClick(null, 0, 0);
		MedicalSchoolActivity page = AppHost.next();
		AppHost.await(() -> AppHost.screen(page).contains("赵志强"));
		page.findViewById(R.id.rl_two_image3).performClick(); // online consult
		// This doctor is not yet mine, so the consult entry only toasts a refusal.
		assertEquals("当前医生不是您的好友,不能执行此操作", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.rl_two_image2).performClick(); // apply
		ApplicInfoActivity apply = AppHost.next();
		apply.findViewById(R.id.rl_one).performClick();
		AddFriendBingLi records = AppHost.next();
		ListView rl = records.findViewById(R.id.allbingli_lv);
		AppHost.await(() -> rl.getCount() == 1);
		shadowOf(rl).populateItems();
		// Ticking the first record's checkbox and sending returns its id, 401, as the blId extra.
		rl.getChildAt(0).findViewById(R.id.alling_item_cb).performClick();
		records.findViewById(R.id.text_send).performClick();
		assertEquals("401", shadowOf(records).getResultIntent().getStringExtra("blId"));
		AppHost.back(apply, records);
		// Back in the form, ali_num shows how many records were picked: 1.
		assertEquals("1", ((TextView) apply.findViewById(R.id.ali_num)).getText().toString());
		((TextView) apply.findViewById(R.id.applicinfo_edit)).setText("赵医生您好，想请您做我的医生");
		apply.findViewById(R.id.applicinfo_tijiao).performClick();
		AppHost.await(apply::isFinishing);
		assertEquals("提交申请成功", ShadowToast.getTextOfLatestToast());

		// the doctor agrees on the doctors' side, which holds the waiting application
		assertTrue(AppHost.server().doctorAgrees("13800138000", "103"));
		MedicalSchool_AgreeActivity mine = openMyDoctor("赵志强").get();
		// The set button asks for delete confirmation. After confirming, the page finishes and the
		// server's list keeps 101 but no longer holds 103.
		mine.findViewById(R.id.set).performClick();
		assertEquals("确定要删除吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		AppHost.await(mine::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		String left = AppHost.post("/sec/getdoctordatalist.json").toString();
		assertTrue(left.contains("\"id\":\"101\"") && !left.contains("\"id\":\"103\""));
	}

	@Test
	public void patientQrCode() throws Exception {
		AppHost.signIn();
		// The activity is started directly with the extras it reads; photoUrl is left empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErWeiMaHuanzheActivity.class); // nothing starts it
		intent.putExtra("name", "张明").putExtra("sex", "1").putExtra("photoUrl", "");
		ErWeiMaHuanzheActivity qr = AppHost.start(intent);
		assertTrue(AppHost.screen(qr).contains("我的二维码 | 张明"));
		ImageView code = qr.findViewById(R.id.imageView);
		AppHost.await(() -> code.getDrawable() instanceof BitmapDrawable);
		Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
		// getPixels fills one ARGB int per pixel, row by row. RGBLuminanceSource turns these into
		// luminance, HybridBinarizer makes them black and white, and QRCodeReader decodes the
		// result.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		BinaryBitmap shown = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
		assertEquals("patient:1:13800138000", new QRCodeReader().decode(shown).getText()); // the server's code of this patient
	}
}
