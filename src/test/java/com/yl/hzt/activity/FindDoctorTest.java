/*
 * Covers three ways to reach a doctor: narrowing by area, hospital and department on the search
 * screen, typing a keyword, and browsing the account's own doctors by department. openSearch and
 * pick are the shared steps, and pick waits for each chooser list to fill before tapping. A chosen
 * area is saved to the account on the server and also kept in a static application field. The
 * @Before hook clears that field, and the area test writes the seed's area back at its end, so
 * each test starts from the same state.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.adapter.DoctorDetailAdapter;
import com.yl.hzt.app.AppApplication;
import com.yl.hzt.bean.MyDoctorFriendGson.MyDoctorFriendGsonItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Find a doctor by area, hospital and department, by keyword, and by department. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {

	@Before
	public void freshProcess() {
		// the last area picked lives in a static field; a new app process starts without one
		AppApplication.districtId_cityId_countryId = null;
	}

	/** Signs in and opens the search screen from the home tab's "find a doctor" shortcut. */
	static SearchActivity openSearch() {
		Activity home = AppHost.tab(AppHost.signIn(), "TAB_TAG_ONE");
		home.findViewById(R.id.ll_image1).performClick();
		return AppHost.next();
	}

	/**
	 * A chooser's rows come from a request, so this waits until the list holds more than
	 * `position` rows before tapping. It returns the same activity so a caller can hand it
	 * straight to AppHost.back.
	 */
	static Activity pick(Activity list, int position) {
		ListView lv = list.findViewById(R.id.showList);
		AppHost.await(() -> lv.getCount() > position);
		lv.performItemClick(null, position, 0);
		return list;
	}

	@Test
	public void areaHospitalAndDepartmentNarrowTheResults() {
		SearchActivity search = openSearch();
		((ListView) search.findViewById(R.id.lv_range)).performItemClick(null, 0, 0);
		// Each area level starts the next chooser screen, and picking the district starts the
		// search screen anew, which is why it is fetched again with AppHost.next.
		pick(AppHost.next(), 1); // 江苏省
		pick(AppHost.next(), 0); // 南京市
		pick(AppHost.next(), 1); // 鼓楼区
		search = AppHost.next();
		assertTrue(AppHost.screen(search).contains("按区域查找 | 江苏省-南京市-鼓楼区"));
		// Picking an area also updates the account's personal data on the server; the county code
		// is polled because that update finishes off the main thread.
		AppHost.await(() -> AppHost.post("/sec/getpersonaldata.json").toString().contains("\"countyId\":\"320106\""));

		ListView range = search.findViewById(R.id.lv_range);
		range.performItemClick(null, 1, 0);
		Activity hospitals = AppHost.next();
		AppHost.await(() -> ((ListView) hospitals.findViewById(R.id.showList)).getCount() > 0);
		// Only one hospital lies in the chosen district, so the whole screen text is compared
		// exactly.
		assertEquals("com.yl.hzt.activity.HospitalsActivity | 医院 | 南京鼓楼人民医院", AppHost.screen(hospitals));
		AppHost.back(search, pick(hospitals, 0));
		range.performItemClick(null, 2, 0);
		Activity departments = AppHost.next();
		// Row 4 of the department chooser is the orthopaedics entry noted on the line.
		AppHost.back(search, pick(departments, 4)); // 骨科
		assertTrue(AppHost.screen(search).contains("按医院查找 | 南京鼓楼人民医院 | 按科室查找 | 骨科"));

		search.findViewById(R.id.btn_search).performClick();
		KsdzActivity results = AppHost.next();
		ListView lv = results.findViewById(R.id.ksdz_lv);
		// The results are filtered by all three criteria: a doctor of the chosen hospital and
		// department appears, while another seeded doctor stays out.
		AppHost.await(() -> DoctorSteps.row(lv, "周红") >= 0);
		assertEquals(-1, DoctorSteps.row(lv, "孙伟"));
		lv.performItemClick(null, DoctorSteps.row(lv, "周红"), 0);
		Activity page = AppHost.next();
		AppHost.await(() -> AppHost.screen(page).contains("周红 | 主治医师 | 骨科 | 南京鼓楼人民医院"));
		GridView slots = page.findViewById(R.id.gv);
		AppHost.await(() -> slots.getCount() == 1);
		// The schedule grid holds a single cell, and its text starts with the weekday followed by
		// the separator that texts() inserts.
		assertTrue(DoctorSteps.texts(slots.getAdapter().getView(0, null, slots)).startsWith("周五|")); // Friday afternoons
		// Writes the seed's area back, because the area chosen above was stored on the account and
		// the other tests read the account's data.
		AppHost.post("/sec/updatepersonaldata.json", "districtId", "11", "cityId", "1101", "countyId", "110101"); // the seed's area again
	}

	@Test
	public void keywordSearchOpensTheDoctorsPage() {
		SearchActivity search = openSearch();
		search.findViewById(R.id.et_search).performClick();
		SearchDoctorActivity keyword = AppHost.next();
		keyword.findViewById(R.id.iv_search).performClick();
		// An empty keyword is refused with a toast before any search runs.
		assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());

		((EditText) keyword.findViewById(R.id.et_search)).setText("心血管");
		keyword.findViewById(R.id.iv_search).performClick();
		ListView lv = keyword.findViewById(R.id.lv);
		AppHost.await(() -> lv.getCount() > 0);
		((EditText) keyword.findViewById(R.id.et_search)).setText("牙科张三"); // nobody
		keyword.findViewById(R.id.iv_search).performClick();
		// A keyword with no match empties the list and shows the no-doctor view; the later match
		// hides that view again.
		View none = keyword.findViewById(R.id.no_doctor);
		AppHost.await(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(0, lv.getCount());

		((EditText) keyword.findViewById(R.id.et_search)).setText("糖尿病");
		keyword.findViewById(R.id.iv_search).performClick();
		AppHost.await(() -> DoctorSteps.row(lv, "李秀兰") == 0);
		assertEquals(1, lv.getCount());
		assertEquals(View.GONE, none.getVisibility());
		lv.performItemClick(null, 0, 0);
		Activity page = AppHost.next();
		// A keyword result opens MedicalSchoolActivity, whereas a row under my doctors opens
		// MedicalSchool_AgreeActivity.
		assertTrue(page instanceof MedicalSchoolActivity);
		AppHost.await(() -> AppHost.screen(page).contains("李秀兰 | 副主任医师 | 内分泌科 | 北京和平医院"));
	}

	@Test
	public void myDoctorsByDepartment() {
		AppHost.signIn();
		// The departments screen is built directly with Robolectric rather than reached through a
		// tab; its rows come from the signed-in account's doctors.
		MyDoctorActivity departments = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
		ListView lv = departments.findViewById(R.id.lv_room);
		AppHost.await(() -> DoctorSteps.row(lv, "心血管内科") >= 0);
		lv.performItemClick(null, DoctorSteps.row(lv, "心血管内科"), 0);
		MyDoctorDetailActivity doctors = AppHost.next();
		ListView dl = doctors.findViewById(R.id.lv_room);
		AppHost.await(() -> DoctorSteps.row(dl, "孙伟") >= 0);
		assertTrue(DoctorSteps.row(dl, "王建国") >= 0);
		assertFalse(AppHost.screen(doctors).contains("李秀兰"));
		// a row with a doctor's photo, shown again for a doctor with none, shows no photo
		View row = dl.getAdapter().getView(DoctorSteps.row(dl, "孙伟"), null, dl);
		ImageView photo = row.findViewById(R.id.iv_pic);
		AppHost.await(() -> photo.getDrawable() != null);
		// A doctor parsed with an empty photoUrl is bound into the row that already shows a photo.
		// The assertion checks that the recycled ImageView is cleared instead of keeping the
		// earlier picture.
		MyDoctorFriendGsonItem none = new Gson().fromJson("{fullName:'赵敏',photoUrl:''}", MyDoctorFriendGsonItem.class);
		new DoctorDetailAdapter(doctors, java.util.List.of(none)).getView(0, row, dl);
		assertNull(photo.getDrawable());
		dl.performItemClick(null, DoctorSteps.row(dl, "孙伟"), 0);
		Activity page = AppHost.next();
		// Rows on the department's doctor list open MedicalSchool_AgreeActivity.
		assertTrue(page instanceof MedicalSchool_AgreeActivity);
		AppHost.await(() -> AppHost.screen(page).contains("南京鼓楼人民医院"));
		assertTrue(AppHost.screen(page).contains("孙伟 | 副主任医师 | 心血管内科"));
	}
}
