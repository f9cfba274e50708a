/*
 * Walks from a doctor's chat to a prescription order and the pharmacies that take it, reading the
 * order back from the server with orders() and the screens with AppHost.screen, whose text shows
 * fields separated by " | ". In the first test the order of steps matters: the QR page is checked
 * empty before any order exists, then again after the drug tap creates one. The second test starts
 * the nearby pharmacies list directly and opens one entry.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the chat, the drug list → a prescription drug → a prescription order; the order's QR
 * and the pharmacies that take it → a pharmacy; the nearby pharmacies list.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

	@Test
	public void prescriptionFromTheChatAndItsPharmacies() {
		ChartActivity chat = ServerChatTest.openChat(AppHost.signIn(), "王建国");
		// Opens the chat's extra panel, where the QR and drug buttons used below are found.
		chat.findViewById(R.id.iv_send_sms).performClick();
		// before any prescription the server has no QR and no pharmacies for it
		chat.findViewById(R.id.ll_image_erweima).performClick();
		Activity noQr = AppHost.next();
		AppHost.await(() -> true);
		// With no prescription yet, the pharmacy list never gets an adapter.
		assertNull(((ListView) noQr.findViewById(R.id.lv_yd)).getAdapter());

		chat.findViewById(R.id.ll_image_bydrug).performClick();
		Activity drugs = AppHost.next();
		assertTrue(drugs instanceof DrugListActivity);
		// Waits until more than five drugs are listed before tapping row 1.
		AppHost.await(() -> DoctorImChatTest.listed(drugs, R.id.druglist_lv) > 5);
		shadowOf((ListView) drugs.findViewById(R.id.druglist_lv)).performItemClick(1);
		Activity drug = AppHost.next();
		assertTrue(drug instanceof ChuFangDrugActivity);
		AppHost.await(() -> AppHost.screen(drug).contains("硝苯地平缓释片 | ￥18.50 | ￥22.00"));
		// The count is taken before the tap, so the new order shows up as growth by one, whatever
		// orders already exist.
		int before = orders().size();
		drug.findViewById(R.id.ll_night).performClick();
		AppHost.await(() -> orders().size() == before + 1);
		// orders() lists newest first, so index 0 is the order the tap just made.
		JsonObject order = orders().get(0).getAsJsonObject();
		assertEquals("101", order.get("doctorId").getAsString());
		// The order carries the chat's doctor, an isOtc of "0", the drug's first shown price 18.50
		// as its total, and goods 601.
		assertEquals("0", order.get("isOtc").getAsString());
		assertEquals("18.50", order.get("totalPrice").getAsString());
		assertEquals("601", order.getAsJsonArray("ptoOrderDetailList").get(0).getAsJsonObject().get("goodsId").getAsString());

		chat.findViewById(R.id.ll_image_erweima).performClick();
		Activity qr = AppHost.next();
		// Once an order exists, the QR page lists three pharmacies and loads a QR image.
		AppHost.await(() -> DoctorImChatTest.listed(qr, R.id.lv_yd) == 3);
		assertTrue(AppHost.screen(qr).contains("二维码 | 和平里大药房 | 北京市东城区和平里中街8号"));
		AppHost.await(() -> ((android.widget.ImageView) qr.findViewById(R.id.image_ewm)).getDrawable() != null);
		shadowOf((ListView) qr.findViewById(R.id.lv_yd)).performItemClick(0);
		Activity pharmacy = AppHost.next();
		assertTrue(pharmacy instanceof NearbyDrugDetailActivity);
		// The picture address passed to the detail screen ends with the seed file of pharmacy 701.
		assertTrue(pharmacy.getIntent().getStringExtra("drugstoreUrl").endsWith("/files/seed/pharmacy701.png"));
		assertEquals("701", pharmacy.getIntent().getStringExtra("id")); // the detail request's PharmacyId
		assertTrue(AppHost.screen(pharmacy).contains("和平里大药房 | 北京市东城区和平里中街8号"));
		// Pausing the chat stops its polling before the test ends.
		ServerChatTest.leave(chat);
	}

	@Test
	public void nearbyPharmacyShowsTheOneChosen() {
		AppHost.signIn();
		// NearbyDrugActivity: nothing starts it
		Activity nearby = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NearbyDrugActivity.class));
		// Waits for three rows, then opens the second, whose detail must show that pharmacy's name
		// and address.
		AppHost.await(() -> DoctorImChatTest.listed(nearby, R.id.nearbaydrug_lv) == 3);
		shadowOf((ListView) nearby.findViewById(R.id.nearbaydrug_lv)).performItemClick(1);
		Activity detail = AppHost.next();
		AppHost.await(() -> AppHost.screen(detail).contains("朝阳康民药店 | 北京市朝阳区朝外大街20号"));
	}

	/** The signed-in user's orders on the server, newest first. */
	static JsonArray orders() {
		// Posts to the orders endpoint as the signed-in user and returns the returnObj array.
		return AppHost.post("/pto/patientOrders.json").getAsJsonArray("returnObj");
	}
}
