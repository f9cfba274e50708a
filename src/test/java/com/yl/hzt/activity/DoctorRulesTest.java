/*
 * Covers the branches of doctor search and the doctor page: a search with no condition, a search
 * with no match, an unknown doctor id, a doctor who is already mine, and a second application
 * while the first one waits. resultPage signs in and starts MedicalSchoolActivity directly with
 * the extras the search results pass: the doctor id and from_search true. Before each test, the
 * static district, city and country selection on AppApplication is cleared, so a value left by an
 * earlier test in the same process does not carry into the next one.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.app.AppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The branches of the search and of the doctor page (no condition, no match, errors, relations). */
@RunWith(RobolectricTestRunner.class)
public class DoctorRulesTest {

	@Before
	public void freshProcess() {
		AppApplication.districtId_cityId_countryId = null;
	}

	/** A doctor's page as the search results open it. */
	static MedicalSchoolActivity resultPage(String doctorId) {
		AppHost.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalSchoolActivity.class);
		return AppHost.start(intent.putExtra("id", doctorId).putExtra("from_search", true));
	}

	@Test
	public void searchNeedsAConditionAndMayFindNone() {
		SearchActivity search = FindDoctorTest.openSearch();
		// With nothing chosen, the search button only toasts and starts no activity.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请选择查询条件", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ListView range = search.findViewById(R.id.lv_range);
		// Row 1 of the range list opens the hospital choice and row 2 the department choice. pick
		// chooses a row by position, and AppHost.back hands the result to the search screen.
		range.performItemClick(null, 1, 0);
		Activity hospitals = AppHost.next();
		AppHost.back(search, FindDoctorTest.pick(hospitals, 0)); // 北京和平医院
		range.performItemClick(null, 2, 0);
		Activity departments = AppHost.next();
		AppHost.back(search, FindDoctorTest.pick(departments, 4)); // 骨科: none there
		search.findViewById(R.id.btn_search).performClick();
		KsdzActivity results = AppHost.next();
		// An empty result shows ll_empty and hides the result list.
		AppHost.await(() -> results.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, results.findViewById(R.id.ksdz_lv).getVisibility());
	}

	@Test
	public void unknownDoctorShowsTheServersMessage() {
		// The server knows no doctor 999, so the page shows its message as a toast.
		resultPage("999");
		AppHost.await(() -> ShadowToast.getLatestToast() != null && "未找到该医生".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aDoctorOfMineOpensTheChatInsteadOfAnApplication() {
		MedicalSchoolActivity page = resultPage("101");
		AppHost.await(() -> AppHost.screen(page).contains("王建国"));
		// Doctor 101 is already mine, so applying is refused with a toast. Consulting starts
		// ChartActivity carrying doctorId 101.
		page.findViewById(R.id.rl_two_image2).performClick();
		assertEquals("当前医生已经是您的医生了", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.rl_two_image3).performClick();
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChartActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("101", chat.getStringExtra("doctorId"));
	}

	@Test
	public void aSecondApplicationWaitsForTheFirst() {
		MedicalSchoolActivity page = resultPage("104");
		AppHost.await(() -> AppHost.screen(page).contains("陈静"));
		page.findViewById(R.id.rl_two_image2).performClick();
		ApplicInfoActivity first = AppHost.next();
		// The first application is sent with no record and no text and still finishes the form.
		first.findViewById(R.id.applicinfo_tijiao).performClick();
		AppHost.await(first::isFinishing);

		page.findViewById(R.id.rl_two_image2).performClick();
		ApplicInfoActivity second = AppHost.next();
		second.findViewById(R.id.applicinfo_tijiao).performClick();
		// The second submit shows the server's message and the form stays open.
		AppHost.await(() -> "您已提交过申请，请等待医生同意".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());
	}
}
