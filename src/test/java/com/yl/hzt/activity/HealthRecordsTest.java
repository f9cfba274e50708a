/*
 * Exercises health records from Me's health file through the photo page (PhotoManagerActivity) and
 * the record page (BingLiActivity). newRecord is the shared step: it puts pictures into the
 * MediaStore, picks them on the photo wall, writes a remark and saves. Each edit screen is saved
 * with right() and then handed back to the screen under it with AppHost.back. The health file is
 * kept as an ActivityController so front() can pause and resume it and its lists reload. Several
 * tests register a new phone number so their lists start empty, and server state is checked
 * through AppHost.post.
 */
package com.yl.hzt.activity;

import static com.yl.hzt.AppHost.nextControlled;
import static com.yl.hzt.activity.HealthHost.front;
import static com.yl.hzt.activity.HealthHost.right;
import static com.yl.hzt.activity.HealthHost.tap;
import static com.yl.hzt.activity.HealthHost.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.widgets.XListView;


import net.simonvt.timepicker.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Health records: Me → 健康档案 → new record (album photos, remark) → the record's page
 * (time, hospital, department, doctor, photos, delete); the exam tab; the record as a chat opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {

	@Test
	public void newRecordIsListedOpenedAndEdited() throws Exception {
		// a new user: no record yet, the no-record picture; the first record shows the list instead
		ActivityController<HealthFileActivity> file = openHealthFile(AppHost.register("13571100181", "abcdef"));
		ListView list = file.get().findViewById(R.id.zhenduan_listview);
		View none = file.get().findViewById(R.id.frag_zhenduan_nobingli);
		AppHost.await(() -> none.getVisibility() == View.VISIBLE);
		newRecord(file, "头痛三天", 1);
		assertEquals("病历更新成功", ShadowToast.getTextOfLatestToast());
		AppHost.await(() -> listed(list).contains("头痛三天"));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, none.getVisibility());

		tap(list, "头痛三天");
		BingLiActivity record = AppHost.next();
		AppHost.await(() -> AppHost.screen(record).contains("已有1张照片"));
		assertTrue(AppHost.screen(record).contains("已有信息录入"));
		ListView items = record.findViewById(R.id.bingli);
		tap(items, 0);
		Activity time = AppHost.next();
		// The shown date is kept so the expected time text can be built from it plus the clock's
		// 08:30.
		String day = ((TextView) time.findViewById(R.id.bingli_time)).getText().toString().trim();
		time.findViewById(R.id.choose_time).performClick();
		// This TimePickerDialog comes from net.simonvt.timepicker, not the platform, and is
		// fetched as the latest dialog shown.
		TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
		clock.updateTime(8, 30);
		clock.getButton(Dialog.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> !clock.isShowing());
		right(time);
		AppHost.back(record, time);
		tap(items, 1);
		Activity hospital = AppHost.next();
		((EditText) hospital.findViewById(R.id.mine_age_et)).setText("华中科技大学同济医学院附属协和医院");
		right(hospital);
		AppHost.back(record, hospital);
		tap(items, 2);
		Activity dept = AppHost.next();
		ListView depts = dept.findViewById(R.id.showList);
		AppHost.await(() -> depts.getAdapter() != null);
		// tap by word looks rows up through the adapter, so the department need not be scrolled
		// into view.
		tap(depts, "内分泌科");
		AppHost.back(record, dept);
		tap(items, 3);
		Activity doctor = AppHost.next();
		((EditText) doctor.findViewById(R.id.mine_age_et)).setText("赵医生");
		right(doctor);
		AppHost.back(record, doctor);
		right(record);
		AppHost.await(record::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// Pausing and resuming the health file brings it to the front as if the record screen had
		// closed above it, so it reloads its list.
		front(file);
		tap(list, "头痛三天");
		BingLiActivity again = AppHost.next();
		AppHost.await(() -> AppHost.screen(again).contains("赵医生"));
		String shown = AppHost.screen(again);
		// The record page shortens the hospital to its first 14 characters plus "...": the
		// 21-character name set above becomes the 14 shown.
		assertTrue(shown, shown.contains("时间 | " + day + " 08:30 | 医院 | 华中科技大学同济医学院附属协... | 科室 | 内分泌科"));
		// the remark cleared and saved: the record keeps no remark, and the hospital's whole name
		again.findViewById(R.id.setting_item_beizhu).performClick();
		Activity note = AppHost.next();
		((EditText) note.findViewById(R.id.mine_age_et)).setText("");
		right(note);
		AppHost.back(again, note);
		right(again);
		AppHost.await(again::isFinishing);
		// The record is read back from the server by the id in its Intent. The cleared remark
		// comes back empty, and the hospital keeps its full name although the page showed it
		// shortened.
		JsonObject held = AppHost.post("/pto/medRecordInfo.json", "medRecordId", again.getIntent().getStringExtra("recordsId"))
				.getAsJsonObject("returnObj");
		assertEquals("", held.get("remarks").getAsString());
		assertEquals("华中科技大学同济医学院附属协和医院", held.getAsJsonObject("patientMedAdditional").get("hospital").getAsString());
	}

	@Test
	public void deletedRecordLeavesTheListAndTheChatLinkShowsNoData() throws Exception {
		ActivityController<HealthFileActivity> file = openHealthFile();
		ListView list = file.get().findViewById(R.id.zhenduan_listview);
		newRecord(file, "腰痛待删", 1);
		AppHost.await(() -> listed(list).contains("腰痛待删"));
		tap(list, "腰痛待删");
		BingLiActivity record = AppHost.next();
		String id = record.getIntent().getStringExtra("recordsId");

		// the record as a doctor chat opens it (DoctorChatFragment: medRecordId), with its photo
		BingLiDetailActivity detail = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
				BingLiDetailActivity.class).putExtra("medRecordId", id));
		AppHost.await(() -> AppHost.screen(detail).contains("腰痛待删"));
		tap((android.widget.AdapterView<?>) detail.findViewById(R.id.gv_photo), 0);
		Activity viewer = AppHost.next();
		assertTrue(viewer instanceof GrideViewPicsDetailsActivity);

		AppHost.await(() -> AppHost.screen(record).contains("已有1张照片"));
		record.findViewById(R.id.delete_bingli_rl).performClick();
		// Deleting asks for confirmation; the dialog's positive button confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		AppHost.await(record::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		front(file);
		AppHost.await(() -> !listed(list).contains("腰痛待删"));

		BingLiDetailActivity gone = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
				BingLiDetailActivity.class).putExtra("medRecordId", id));
		// Once the record is deleted, the same id shows the no-data view and a toast.
		AppHost.await(() -> gone.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
		assertEquals("没有该病历", ShadowToast.getTextOfLatestToast());
	}

	/** Deleting the second of two photos on the record's photo page deletes that photo on the server. */
	@Test
	public void deletingTheSecondPhotoKeepsTheFirst() throws Exception {
		ActivityController<HealthFileActivity> file = openHealthFile();
		ListView list = file.get().findViewById(R.id.zhenduan_listview);
		newRecord(file, "两张照片", 2);
		AppHost.await(() -> listed(list).contains("两张照片"));
		tap(list, "两张照片");
		BingLiActivity record = AppHost.next();
		AppHost.await(() -> AppHost.screen(record).contains("已有2张照片"));
		record.findViewById(R.id.setting_item_bingli).performClick();
		// nextControlled returns the controller so the photo page can be brought to the front
		// again after the viewer closes.
		ActivityController<PhotoManagerActivity> photos = nextControlled();
		GridView grid = photos.get().findViewById(R.id.gv);
		// The first photo's path is kept to check later that the one left is the first, not the
		// second.
		String first = (String) grid.getAdapter().getItem(0);
		tap(grid, 1);
		Activity viewer = AppHost.next();
		android.widget.Gallery gallery = viewer.findViewById(R.id.details_gridview_gallery);
		// The gallery's selection listener is called directly so the viewer's current photo is the
		// second one, the one del then removes.
		gallery.getOnItemSelectedListener().onItemSelected(gallery, null, 1, 1);
		viewer.findViewById(R.id.del).performClick();
		viewer.findViewById(R.id.exit).performClick();
		// The viewer exits, the photo page comes back to the front, and its right text saves the
		// change and finishes it.
		AppHost.back(photos.get(), viewer);
		front(photos);
		right(photos.get());
		AppHost.await(photos.get()::isFinishing);
		AppHost.back(record, photos.get());
		assertTrue(AppHost.screen(record).contains("已有1张照片"));

		front(file);
		tap(list, "两张照片");
		BingLiActivity again = AppHost.next();
		AppHost.await(() -> AppHost.screen(again).contains("已有1张照片"));
		again.findViewById(R.id.setting_item_bingli).performClick();
		PhotoManagerActivity shown = AppHost.next();
		GridView left = shown.findViewById(R.id.gv);
		assertEquals(first, left.getAdapter().getItem(0));

		// a photo deleted in the viewer and left by the back key leaves the photo page too
		tap(left, 0);
		Activity last = AppHost.next();
		last.findViewById(R.id.del).performClick();
		// The back key is delivered straight to onKeyDown, the path this check covers instead of
		// the exit button.
		last.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.back(shown, last);
		assertEquals(1, left.getAdapter().getCount());
	}

	@Test
	public void examRecordGoesToTheExamTab() throws Exception {
		ActivityController<HealthFileActivity> file = openHealthFile();
		((RadioButton) file.get().findViewById(R.id.healthfile_tjjl)).setChecked(true);
		AppHost.await(() -> file.get().findViewById(R.id.tijian_listview) != null);
		// A record added while the exam tab is checked is filed as an exam record, and the
		// diagnosis tab then leaves it out.
		newRecord(file, "年度体检", 1);
		ListView exams = file.get().findViewById(R.id.tijian_listview);
		AppHost.await(() -> listed(exams).contains("年度体检"));
		((RadioButton) file.get().findViewById(R.id.healthfile_zdjl)).setChecked(true);
		AppHost.await(() -> file.get().findViewById(R.id.zhenduan_listview) != null);
		ListView diagnoses = file.get().findViewById(R.id.zhenduan_listview);
		// The diagnosis list is waited on until it holds more than two adapter rows, so its seeded
		// records have loaded before the check.
		AppHost.await(() -> diagnoses.getAdapter() != null && diagnoses.getAdapter().getCount() > 2);
		assertFalse(listed(diagnoses).contains("年度体检"));
	}

	@Test
	public void examTabShowsTheListAgainWhenARecordFollowsTheDeletedLast() throws Exception {
		ActivityController<HealthFileActivity> file = openHealthFile(AppHost.register("13571100183", "abcdef"));
		((RadioButton) file.get().findViewById(R.id.healthfile_tjjl)).setChecked(true);
		AppHost.await(() -> file.get().findViewById(R.id.tijian_listview) != null);
		newRecord(file, "年度体检", 1);
		ListView exams = file.get().findViewById(R.id.tijian_listview);
		AppHost.await(() -> listed(exams).contains("年度体检"));
		tap(exams, "年度体检");
		BingLiActivity record = AppHost.next();
		AppHost.await(() -> AppHost.screen(record).contains("已有1张照片"));
		record.findViewById(R.id.delete_bingli_rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		AppHost.await(record::isFinishing);
		front(file);
		// With its only exam deleted the list is hidden (GONE); the next record must make it
		// visible again.
		AppHost.await(() -> exams.getVisibility() == View.GONE);
		newRecord(file, "复查体检", 1);
		AppHost.await(() -> listed(exams).contains("复查体检"));
		assertEquals(View.VISIBLE, exams.getVisibility());
	}

	@Test
	public void examTabPullToRefreshAfterLoadMoreShowsTheFirstPage() {
		ActivityController<HealthFileActivity> file = openHealthFile(AppHost.register("13571100182", "abcdef"));
		// Eleven exam records are added straight on the server, more than the first page shows, so
		// the oldest appears only after load-more.
		for (int n = 1; n <= 11; n++) {
			AppHost.post("/pto/addMedicalExamRecord.json", "remarks", "体检" + n);
		}
		((RadioButton) file.get().findViewById(R.id.healthfile_tjjl)).setChecked(true);
		AppHost.await(() -> file.get().findViewById(R.id.tijian_listview) != null);
		XListView exams = file.get().findViewById(R.id.tijian_listview);
		// texts() puts a space after every text, so "体检11 " and "体检1 " match different rows and
		// neither matches the other.
		AppHost.await(() -> listed(exams).contains("体检11 "));
		// the load-more footer, then a pull down
		ShopCalls.view(exams, exams.getAdapter().getCount() - 1).performClick();
		AppHost.await(() -> listed(exams).contains("体检1 "));
		int all = exams.getAdapter().getCount();
		long t = SystemClock.uptimeMillis();
		exams.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
		exams.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
		exams.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
		// The pull-to-refresh replaces the longer list with the first page only, so the row count
		// changes and the newest record is listed again.
		AppHost.await(() -> exams.getAdapter().getCount() != all);
		assertTrue(listed(exams).contains("体检11 "));
	}

	@Test
	public void formsRefuseWhatTheyCannotSave() {
		ActivityController<HealthFileActivity> file = openHealthFile();
		// The "+" opens the photo page, and saving it with no photo is refused with a toast.
		file.get().findViewById(R.id.navigation_right_image).performClick();
		PhotoManagerActivity photos = AppHost.next();
		right(photos);
		assertEquals("请添加病历图片", ShadowToast.getTextOfLatestToast());

		ListView list = file.get().findViewById(R.id.zhenduan_listview);
		AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		tap(list, 1);
		BingLiActivity record = AppHost.next();
		tap((ListView) record.findViewById(R.id.bingli), 1);
		Activity hospital = AppHost.next();
		((EditText) hospital.findViewById(R.id.mine_age_et)).setText("一二三四五六七八九十一二三四五六七八九十一");
		right(hospital);
		assertEquals("医院名称长度不能超过20个字", ShadowToast.getTextOfLatestToast());
		assertFalse(hospital.isFinishing());
	}

	static ActivityController<HealthFileActivity> openHealthFile() {
		return openHealthFile(AppHost.signIn());
	}

	static ActivityController<HealthFileActivity> openHealthFile(MainTabMenuBottomActivity main) {
		// Row 1 of Me's settings list opens the health file, and its controller is returned so
		// callers can bring it to the front again.
		Activity me = AppHost.tab(main, "TAB_TAG_FIVE");
		tap((ListView) me.findViewById(R.id.lv_setting), 1);
		return nextControlled();
	}

	/** "+" on the health file: album photos and a remark, saved; the health file comes back to the front. */
	static void newRecord(ActivityController<HealthFileActivity> file, String remark, int photos) throws Exception {
		for (int i = 0; i < photos; i++) {
			// Each picture gets its own name and a width of 40 plus its index, so no two files are
			// the same.
			HealthHost.galleryPicture("p" + i + ".png", 40 + i);
		}
		file.get().findViewById(R.id.navigation_right_image).performClick();
		ActivityController<PhotoManagerActivity> pm = nextControlled();
		pm.get().findViewById(R.id.gv_add).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pick_photo).performClick();
		Activity wall = AppHost.next();
		// The photo wall's grid and its confirm text are found by type and by text through
		// CoursesTest.find.
		GridView grid = CoursesTest.find(wall, GridView.class, null);
		for (int i = 0; i < photos; i++) {
			tap(grid, i);
		}
		CoursesTest.find(wall, TextView.class, "确定").performClick();
		// The wall answers by starting the photo page again; that Intent is delivered to the
		// existing controller through newIntent rather than building a second instance.
		pm.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		pm.get().findViewById(R.id.write_remark).performClick();
		Activity note = AppHost.next();
		((EditText) note.findViewById(R.id.mine_age_et)).setText(remark);
		right(note);
		AppHost.back(pm.get(), note);
		right(pm.get());
		// Saving finishes the photo page, and the health file is then brought to the front so it
		// reloads.
		AppHost.await(pm.get()::isFinishing);
		front(file);
	}
}
