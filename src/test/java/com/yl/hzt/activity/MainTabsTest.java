/*
 * Runs the main tab screen and the my-doctor screen under Robolectric against the test server,
 * with AppHost registering a new number so that each test starts from a fresh account. The first
 * test covers the update dialog and its download intent, the unread badge raised by a seeded
 * doctor message, and the five tabs. The second covers the doctor screen's message list, its tab
 * switch and the two rows of its add-menu popup, which menuItem taps.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.account.AbsPersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The main screen's five tabs, its version check and its new-message badge; MainMyDoctorActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	@Test
	public void fiveTabsVersionCheckAndNewMessageBadge() {
		MainTabMenuBottomActivity main = AppHost.register("13571100021", "abcdef");
		assertTrue(AppHost.screen(main).endsWith("首页 | 医生 | 资讯 | 商城 | 我的"));

		// the server has version 3 (the app is 1): the update is offered and opens the download
		AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.2.0", shadowOf(update).getTitle().toString());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] download = new Intent[1];
		// A one-element array lets the lambda keep the intent it polls for, since a lambda cannot
		// assign a local variable, and each poll takes the next started activity off Robolectric's
		// queue.
		AppHost.await(() -> (download[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, download[0].getAction());
		assertEquals(AppHost.server().baseUrl() + "/files/app/hzt-1.2.0.apk", download[0].getDataString());

		// a doctor writes: the polling shows the badge on the doctors' tab
		View badge = ((ViewGroup) main.findViewById(R.id.tv_msg2)).getChildAt(0);
		// The badge starts hidden for a new account, so seeing it become visible after the message
		// shows that the polling noticed it.
		AppHost.await(() -> badge.getVisibility() == View.GONE);
		AppHost.server().doctorSays("13571100021", "101", "请按时服药");
		AppHost.await(() -> badge.getVisibility() == View.VISIBLE);

		RadioGroup menu = (RadioGroup) main.findViewById(R.id.tabs);
		TabHost host = (TabHost) main.findViewById(R.id.tabhost);
		String[] tags = {"TAB_TAG_ONE", "TAB_TAG_TWO", "TAB_TAG_THREE", "TAB_TAG_FOUR", "TAB_TAG_FIVE"};
		Class<?>[] screens = {SearchDoctor_btnActivity.class, MyDoctorEaseActivity.class, HealthActivity.class,
				ShopActivity.class, AbsPersonalInfoActivity.class};
		// The two arrays are parallel by index, and clicking each radio button in order must
		// switch the host to the matching tag and show that tab's activity class.
		for (int i = 0; i < 5; i++) {
			menu.getChildAt(i).performClick();
			assertEquals(tags[i], host.getCurrentTabTag());
			assertEquals(screens[i], AppHost.tab(main, tags[i]).getClass());
		}
	}

	@Test
	public void myDoctorScreenShowsMessagesDoctorsAndItsMenu() {
		AppHost.register("13571100022", "abcdef");
		AppHost.server().doctorSays("13571100022", "101", "明天来复诊");
		MainMyDoctorActivity doctors = Robolectric.buildActivity(MainMyDoctorActivity.class).setup().get();
		AppHost.await(() -> AppHost.screen(doctors).contains("王建国 | "));
		assertTrue(AppHost.screen(doctors).endsWith("明天来复诊"));
		doctors.findViewById(R.id.rb2).performClick();
		AppHost.await(() -> AppHost.screen(doctors).endsWith("消息 | 医生 | 搜索医生"));

		doctors.findViewById(R.id.add).performClick();
		// The popup is opened again before each pick; row 1 leads to SearchActivity and row 0 to
		// MipcaActivityCapture.
		menuItem(doctors, 1);
		assertTrue(AppHost.next() instanceof SearchActivity);
		doctors.findViewById(R.id.add).performClick();
		menuItem(doctors, 0);
		assertTrue(AppHost.next() instanceof MipcaActivityCapture);
	}

	/** Taps a row of the "扫一扫 / 搜医生" popup. */
	private static void menuItem(MainMyDoctorActivity activity, int position) {
		// The popup must already be showing: it is not part of the activity's layout, so the
		// windows come from Robolectric's window manager shadow, and only a shown window holding
		// the list is taken.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		ListView rows = null;
		for (View v : windows.getViews()) {
			if (v.isShown() && v.findViewById(R.id.lv_group) != null) {
				rows = (ListView) v.findViewById(R.id.lv_group);
			}
		}
		// A freshly built row view stands in for the tapped child, and the position also serves as
		// the row id.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
	}
}
