/*
 * Robolectric tests for the vital signs screens, driven through AppHost and HealthHost against the
 * server AppHost runs. Each flow starts from the health file screen and checks its 健康管理 option,
 * which starts HealthManagerActivity. The test keeps that activity's controller so front(manager)
 * can bring it back after an input screen finishes. Input screens are opened with right(...) and
 * fetched with AppHost.next(); asynchronous answers are waited for with AppHost.await before
 * asserting on list rows, summary fields and toasts. openHealthManager packages the opening steps
 * and waits until the first list is filled.
 */
package com.yl.hzt.activity;

import static com.yl.hzt.AppHost.nextControlled;
import static com.yl.hzt.activity.HealthHost.front;
import static com.yl.hzt.activity.HealthHost.pickDate;
import static com.yl.hzt.activity.HealthHost.right;
import static com.yl.hzt.activity.HealthHost.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.fragment.TimeFragment;
import com.yl.hzt.fragment.ZheLineFragment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Vital signs: 健康档案 → 健康管理 → record blood pressure (at a picked time), blood sugar
 * before and after a meal, and temperature; each tab shows the readings and the summary.
 */
@RunWith(RobolectricTestRunner.class)
public class VitalSignsTest {

	@Test
	public void readingsAreRecordedAndSummed() {
		HealthFileActivity file = HealthRecordsTest.openHealthFile().get();
		((RadioButton) file.findViewById(R.id.healthfile_jkgl)).setChecked(true);
		// The controller, not just the activity, is kept because front(manager) needs it after
		// each input screen closes.
		ActivityController<HealthManagerActivity> manager = nextControlled();
		HealthManagerActivity hm = manager.get();
		// tabs switched before their answers come: each answer finds its tab gone
		for (int tab : new int[] { R.id.healthmanager_image2, R.id.healthmanager_image1, R.id.healthmanager_image3, R.id.healthmanager_image1 }) {
			((RadioButton) hm.findViewById(tab)).setChecked(true);
		}
		// The loop ends on healthmanager_image1, so this waits for the empty-data text on the tab
		// left selected. It shows that the earlier tabs' late answers did not break the screen.
		AppHost.await(() -> AppHost.screen(hm).contains("您还没有录入数据"));

		right(hm);
		Activity pressure = AppHost.next();
		((EditText) pressure.findViewById(R.id.gaoya)).setText("150");
		((EditText) pressure.findViewById(R.id.diya)).setText("95");
		// This opens a separate time screen, and the next line fetches it from AppHost.
		pressure.findViewById(R.id.choose_time).performClick();
		Activity when = AppHost.next();
		when.findViewById(R.id.choose_time).performClick();
		// Months count from 0 as in Calendar, so (2016, 2, 5) is 5 March 2016, the "2016-03-05"
		// expected below.
		pickDate(2016, 2, 5);
		// The time of day is read back from the screen rather than fixed, and the expected row
		// adds ":00" seconds to it.
		String clock = ((TextView) when.findViewById(R.id.xueya_time_01)).getText().toString();
		right(when);
		AppHost.back(pressure, when);
		right(pressure);
		// Saving answers asynchronously, so the toast is only checked once the input screen is
		// finishing.
		AppHost.await(pressure::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		front(manager);
		// Rows read "date time high low", so this reading appears as "2016-03-05 hh:mm:00 150 95".
		AppHost.await(() -> listed(hm.findViewById(R.id.lv)).contains("2016-03-05 " + clock + ":00 150 95"));
		assertEquals("150", ((TextView) hm.findViewById(R.id.xueya_gaoya)).getText().toString());
		assertEquals("95", ((TextView) hm.findViewById(R.id.xueya_diya)).getText().toString());
		assertFalse(listed(hm.findViewById(R.id.lv)).contains("您还没有录入数据"));

		// blood sugar: 3.5 before a meal is low, 9.1 after a meal is in range (6.7-11, as the rows show)
		((RadioButton) hm.findViewById(R.id.healthmanager_image2)).setChecked(true);
		right(hm);
		Activity sugar = AppHost.next();
		((EditText) sugar.findViewById(R.id.before_food_data)).setText("3.5");
		((EditText) sugar.findViewById(R.id.after_food_data)).setText("9.1");
		right(sugar);
		AppHost.await(sugar::isFinishing);
		front(manager);
		// Once 9.1 is listed, both blood sugar readings have been saved and the summary below has
		// been redrawn.
		AppHost.await(() -> listed(hm.findViewById(R.id.xuetang_lv)).contains("9.1"));
		// Of the two readings, none is high and one, 3.5, is low: 0 of 2 gives 0% and 1 of 2 gives
		// 50%.
		assertEquals("0%", ((TextView) hm.findViewById(R.id.xuetang_max)).getText().toString());
		assertEquals("50%", ((TextView) hm.findViewById(R.id.xuetang_min)).getText().toString());
		assertFalse(listed(hm.findViewById(R.id.xuetang_lv)).contains("您还没有录入数据"));

		((RadioButton) hm.findViewById(R.id.healthmanager_image3)).setChecked(true);
		// Each temperature goes through its own input screen, and the manager is brought to the
		// front after each save.
		for (String value : new String[] { "36.8", "38.6" }) {
			right(hm);
			Activity temperature = AppHost.next();
			((EditText) temperature.findViewById(R.id.tiwen)).setText(value);
			right(temperature);
			AppHost.await(temperature::isFinishing);
			front(manager);
		}
		AppHost.await(() -> listed(hm.findViewById(R.id.tiwen_lv)).contains("38.6"));
		assertFalse(listed(hm.findViewById(R.id.tiwen_lv)).contains("您还没有录入数据"));
		String shown = AppHost.screen(hm);
		// The two readings sit in adjacent cells of the screen text, with the later 38.6 before
		// 36.8.
		assertTrue(shown, shown.contains("| 38.6 | 36.8 |"));
	}

	@Test
	public void inputScreensRefuseWrongValues() {
		ActivityController<HealthManagerActivity> manager = openHealthManager();
		right(manager.get());
		Activity pressure = AppHost.next();
		((EditText) pressure.findViewById(R.id.gaoya)).setText("250");
		assertEquals("血压不能超过200", ShadowToast.getTextOfLatestToast());
		assertEquals("200", ((EditText) pressure.findViewById(R.id.gaoya)).getText().toString());
		right(pressure);
		// With the low pressure still empty, saving is refused and the screen stays open.
		assertEquals("请输入低压", ShadowToast.getTextOfLatestToast());
		assertFalse(pressure.isFinishing());

		pressure.findViewById(R.id.choose_time).performClick();
		Activity when = AppHost.next();
		// The shown day is kept so the next assertion can prove that a refused date leaves it
		// unchanged.
		String day = ((TextView) when.findViewById(R.id.xueya_time)).getText().toString();
		when.findViewById(R.id.choose_time).performClick();
		// January 1 of next year always lies in a later year than today's, so this pick is always
		// refused.
		pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		assertEquals("选择的年份不能大于当前年份", ShadowToast.getTextOfLatestToast());
		assertEquals(day, ((TextView) when.findViewById(R.id.xueya_time)).getText().toString());

		((RadioButton) manager.get().findViewById(R.id.healthmanager_image3)).setChecked(true);
		AppHost.await(() -> true);
		right(manager.get());
		Activity temperature = AppHost.next();
		((EditText) temperature.findViewById(R.id.tiwen)).setText("29");
		right(temperature);
		assertEquals("请输入正确体温", ShadowToast.getTextOfLatestToast());
		assertFalse(temperature.isFinishing());
	}

	/** XueYaActivity, XueTangActivity, TiWenActivity: nothing starts them; opened as the host would. */
	@Test
	public void standAloneScreensOpen() {
		// The server must run before these activities start, since nothing else here starts it.
		AppHost.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XueYaActivity.class);
		XueYaActivity pressure = AppHost.start(intent);
		AppHost.await(() -> pressure.getSupportFragmentManager().findFragmentById(R.id.xueya_content) instanceof TimeFragment);
		pressure.findViewById(R.id.time_open).performClick();
		// Month 0 is January, so the field shows "2016-01-09".
		pickDate(2016, 0, 9);
		assertEquals("2016-01-09", ((TextView) pressure.findViewById(R.id.time_open)).getText().toString());
		((RadioButton) pressure.findViewById(R.id.rb2)).setChecked(true);
		AppHost.await(() -> pressure.getSupportFragmentManager().findFragmentById(R.id.xueya_content) instanceof ZheLineFragment);
		assertTrue(AppHost.screen(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), XueTangActivity.class))).contains("血糖"));
		assertTrue(AppHost.screen(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TiWenActivity.class))).contains("体温"));
	}

	/**
	 * Used here by inputScreensRefuseWrongValues. It returns only after the blood pressure list
	 * has an adapter, meaning its first answer has come.
	 */
	static ActivityController<HealthManagerActivity> openHealthManager() {
		HealthFileActivity file = HealthRecordsTest.openHealthFile().get();
		((RadioButton) file.findViewById(R.id.healthfile_jkgl)).setChecked(true);
		ActivityController<HealthManagerActivity> manager = nextControlled();
		AppHost.await(() -> ((ListView) manager.get().findViewById(R.id.lv)).getAdapter() != null);
		return manager;
	}
}
