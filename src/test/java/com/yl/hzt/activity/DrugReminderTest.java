/*
 * Exercises medication reminders through the UI. openReminders signs in, taps the home screen's
 * fourth entry and waits for the family list to show 本人. addFamily and addReminder then build the
 * data. rb1 shows family members and rb2 reminders, both through the list with id lv_msgs, so
 * tests look it up again after switching tabs. Add and edit forms finish after saving, and
 * front(screen) resumes the list screen so it shows the change. The alarm test builds the service
 * from the intent the splash screen starts. It then sends the scheduled PendingIntent and reads
 * the notification that results.
 */
package com.yl.hzt.activity;

import static com.yl.hzt.AppHost.nextControlled;
import static com.yl.hzt.activity.HealthHost.front;
import static com.yl.hzt.activity.HealthHost.right;
import static com.yl.hzt.activity.HealthHost.row;
import static com.yl.hzt.activity.HealthHost.tap;
import static com.yl.hzt.activity.HealthHost.listed;
import static com.yl.hzt.activity.HealthHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.service.AlarmService;
import com.yl.hzt.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Medication reminders: Home → 用药提醒 → a family member added, a reminder added (taker,
 * drug, unit, times), listed, edited; rename and slide-delete; AlarmService raises the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class DrugReminderTest {

	@Test
	public void reminderIsAddedListedAndEdited() {
		// The controller is kept so front(screen) can resume the list once child screens finish.
		ActivityController<DrugRemberActivity> screen = openReminders();
		DrugRemberActivity dr = screen.get();
		addFamily(dr, "外婆");
		addReminder(screen, "外婆", "阿司匹林");
		ListView list = dr.findViewById(R.id.lv_msgs);
		// The row joins taker, drug, amount with unit, the 餐前 tag and both times. Amount 2 and
		// unit 片 come from addReminder. 07:00 is already in the form, and 12:00 is the time it
		// adds.
		until(() -> listed(list).contains("外婆 阿司匹林 2片  [餐前] 07:00,12:00"));

		tap(list, "阿司匹林");
		MyRemindEdit edit = AppHost.next();
		edit.findViewById(R.id.iv_arrow_taker).performClick();
		Activity takers = AppHost.next();
		ListView people = takers.findViewById(R.id.lv);
		AppHost.await(() -> people.getAdapter() != null && listed(people).contains("本人"));
		tap(people, "本人");
		AppHost.back(edit, takers);
		((EditText) ((ListView) edit.findViewById(R.id.lv_drug)).getChildAt(0).findViewById(R.id.et_drug_number)).setText("3");
		right(edit);
		AppHost.await(edit::isFinishing);
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		front(screen);
		until(() -> listed(list).contains("本人 阿司匹林 3片  [餐前] 07:00,12:00"));

		((RadioButton) dr.findViewById(R.id.rb1)).setChecked(true);
		// The reminder moved to 本人, so 外婆 is listed on the family tab with a count of 0 reminders.
		until(() -> listed(dr.findViewById(R.id.lv_msgs)).contains("外婆 您有0条提醒"));
	}

	@Test
	public void renamedAndSlideDeleted() {
		ActivityController<DrugRemberActivity> screen = openReminders();
		DrugRemberActivity dr = screen.get();
		addFamily(dr, "舅舅");
		ListView families = dr.findViewById(R.id.lv_msgs);
		// iv_modify on the family row opens the rename dialog, which reuses the et_input and
		// btn_positive ids.
		View row = row(families, "舅舅");
		row.findViewById(R.id.iv_modify).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.et_input)).setText("大舅");
		rename.findViewById(R.id.btn_positive).performClick();
		until(() -> listed(families).contains("大舅"));

		// Adding a reminder for 大舅 shows that the new name reached the taker choice.
		addReminder(screen, "大舅", "维生素C");
		ListView reminders = dr.findViewById(R.id.lv_msgs);
		until(() -> listed(reminders).contains("维生素C"));
		slideDelete(reminders, "维生素C");
		until(() -> !listed(reminders).contains("维生素C"));
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());

		((RadioButton) dr.findViewById(R.id.rb1)).setChecked(true);
		until(() -> listed(dr.findViewById(R.id.lv_msgs)).contains("大舅"));
		// Family members are removed by the same swipe as reminders.
		slideDelete(dr.findViewById(R.id.lv_msgs), "大舅");
		until(() -> !listed(dr.findViewById(R.id.lv_msgs)).contains("大舅"));
	}

	@Test
	public void formsRefuseWhatTheyCannotSave() {
		ActivityController<DrugRemberActivity> screen = openReminders();
		addFamily(screen.get(), "姑姑");
		screen.get().findViewById(R.id.navigation_right_image).performClick();
		Dialog same = ShadowDialog.getLatestDialog();
		((EditText) same.findViewById(R.id.et_input)).setText("姑姑");
		// A family name that already exists is refused with a toast.
		same.findViewById(R.id.btn_positive).performClick();
		AppHost.await(() -> "该服药人已存在".equals(ShadowToast.getTextOfLatestToast()));

		((RadioButton) screen.get().findViewById(R.id.rb2)).setChecked(true);
		AppHost.await(() -> true);
		screen.get().findViewById(R.id.navigation_right_image).performClick();
		MyRemindAdd add = AppHost.next();
		// Saving an empty form reports the missing taker first. With a taker picked, it reports
		// the missing drug name, and the form stays open.
		right(add);
		assertEquals("请选择服药人", ShadowToast.getTextOfLatestToast());
		pickTaker(add, "姑姑");
		right(add);
		assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	/** The splash starts AlarmService; it sets an alarm per reminder time, and the alarm shows a notification. */
	@Test
	public void alarmServiceRaisesTheReminder() throws Exception {
		ActivityController<DrugRemberActivity> screen = openReminders();
		addFamily(screen.get(), "爷爷");
		addReminder(screen, "爷爷", "降压片");
		until(() -> listed(screen.get().findViewById(R.id.lv_msgs)).contains("降压片"));

		// The splash screen is built to record the service intent it starts. The service is then
		// created and started by hand from that intent, since Robolectric records started services
		// rather than running them.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Robolectric.buildService(AlarmService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		AppHost.await(() -> alarmFor(alarms, "爷爷") != null);
		ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(alarms, "爷爷");
		// The alarm for the taker must lie in the future.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
		// Sending the PendingIntent delivers what the alarm would. The first notification must
		// have the taker as title and the amount, unit, tag and drug in its text.
		alarm.operation.send();
		AppHost.await(() -> true);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("爷爷", shadowOf(shown).getContentTitle().toString());
		assertTrue(shadowOf(shown).getContentText().toString().contains("2片[餐前]  降压片"));
	}

	/**
	 * Scans the scheduled alarms for one whose saved intent has a title extra equal to the taker.
	 * It returns the first match, or null, which keeps the caller's wait going.
	 */
	private static ShadowAlarmManager.ScheduledAlarm alarmFor(AlarmManager alarms, String taker) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if (taker.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"))) {
				return alarm;
			}
		}
		return null;
	}

	static ActivityController<DrugRemberActivity> openReminders() {
		Activity home = AppHost.tab(AppHost.signIn(), "TAB_TAG_ONE");
		home.findViewById(R.id.ll_image4).performClick();
		ActivityController<DrugRemberActivity> screen = nextControlled();
		// The 本人 row appears only once the family list has loaded, so the returned screen is ready
		// to use.
		until(() -> listed(screen.get().findViewById(R.id.lv_msgs)).contains("本人"));
		return screen;
	}

	static void addFamily(DrugRemberActivity dr, String name) {
		// On the family tab, the right navigation image opens a name dialog. After confirming, the
		// wait holds until the name is listed.
		dr.findViewById(R.id.navigation_right_image).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.et_input)).setText(name);
		input.findViewById(R.id.btn_positive).performClick();
		until(() -> listed(dr.findViewById(R.id.lv_msgs)).contains(name));
	}

	/** On the reminders tab: "+", the taker, a drug of 2 片, a second time (12:00), saved. */
	static void addReminder(ActivityController<DrugRemberActivity> screen, String taker, String drug) {
		((RadioButton) screen.get().findViewById(R.id.rb2)).setChecked(true);
		AppHost.await(() -> true);
		// On the reminders tab, the same right image opens the add form instead of the name
		// dialog.
		screen.get().findViewById(R.id.navigation_right_image).performClick();
		MyRemindAdd add = AppHost.next();
		pickTaker(add, taker);
		// getChildAt(0) is the form's first drug row, present from the start; name and amount are
		// typed into it.
		View row = ((ListView) add.findViewById(R.id.lv_drug)).getChildAt(0);
		((EditText) row.findViewById(R.id.et_drug_name)).setText(drug);
		((EditText) row.findViewById(R.id.et_drug_number)).setText("2");
		// iv_arrow opens the unit list; 片 is tapped and handed back to the form.
		row.findViewById(R.id.iv_arrow).performClick();
		Activity units = AppHost.next();
		ListView list = units.findViewById(R.id.lv);
		AppHost.await(() -> list.getAdapter() != null && listed(list).contains("片"));
		tap(list, "片");
		AppHost.back(add, units);
		// iv_time_add adds the second time, which appears as 12:00 in the list row.
		add.findViewById(R.id.iv_time_add).performClick();
		right(add);
		AppHost.await(add::isFinishing);
		assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
		front(screen);
	}

	static void pickTaker(MyRemindAdd add, String taker) {
		// The taker list is loaded asynchronously, so the tap waits until the taker's row is
		// listed.
		add.findViewById(R.id.iv_arrow_taker).performClick();
		Activity takers = AppHost.next();
		ListView people = takers.findViewById(R.id.lv);
		AppHost.await(() -> people.getAdapter() != null && listed(people).contains(taker));
		tap(people, taker);
		AppHost.back(add, takers);
	}

	/** A swipe to the left on the row, then a tap on the delete part it shows. */
	static void slideDelete(ListView list, String word) {
		View row = row(list, word);
		// y is the row's vertical middle; a row with top 0 and height 80 gives 40.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// DOWN at x 300, MOVE to 100 after 50 ms, then UP at 100 after 100 ms make a 200-pixel
		// swipe to the left on that row.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
		AppHost.await(() -> true);
		// right_holder is the delete part the swipe reveals; clicking it removes the row.
		row.findViewById(R.id.right_holder).performClick();
	}
}
