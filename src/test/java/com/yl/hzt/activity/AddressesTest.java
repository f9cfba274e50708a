/*
 * Walks checkout's delivery address screens: the address manager's list, the edit form with its
 * three-level region picker, setting the default, editing and deleting. Screens are reached by
 * clicks and taken with AppHost.next. Results are handed back along the chain with AppHost.back,
 * and the server's view is checked with AppHost.post. List rows are found and clicked through the
 * ShopCalls helpers. These tests add addresses, change the default and delete rows on the server
 * that all tests share, so ShopCalls.seedAddresses runs after each test.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.bean.Address;
import com.yl.hzt.cityplace.CityChooseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Checkout's delivery address: list, add with a region from the region lists, default, delete, edit. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

	/**
	 * Runs after every test in this class, because each one changes the addresses that later tests
	 * start from.
	 */
	@After
	public void seedAddressesAgain() {
		ShopCalls.seedAddresses();
	}

	@Test
	public void checkoutAddsAnAddressAndShipsTheOrderThere() {
		AppHost.signIn();
		// Fills the server-side cart first, so that the cart screen shows exactly one row.
		ShopCalls.cart("604", "1");
		MyCarActivity cart = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyCarActivity.class));
		ListView rows = (ListView) cart.findViewById(R.id.lv_cart);
		AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		// Ticking the row's rb_choose selects it for checkout before btn_go is pressed.
		ShopCalls.view(rows, 0).findViewById(R.id.rb_choose).performClick();
		cart.findViewById(R.id.btn_go).performClick();
		FirmOrderActivity firm = AppHost.next();
		// The order screen loads the current receiver asynchronously; waiting for the name keeps
		// the later back step from racing that load.
		AppHost.await(() -> ((TextView) firm.findViewById(R.id.tv_firmorder_person)).length() > 0);
		firm.findViewById(R.id.rl_one).performClick();

		AddressManagerActivity manager = AppHost.next();
		ListView list = (ListView) manager.findViewById(R.id.lv_address);
		AppHost.await(() -> list.getAdapter() != null);
		// Before anything is added, the list shows the seeded default receiver.
		assertTrue(AppHost.screen(manager).contains("| 张明 | 13800138000 | 北京市北京市东城区 |"));
		manager.findViewById(R.id.navigation_right_text).performClick();
		AddressEditActivity edit = AppHost.next();
		edit.findViewById(R.id.area_big).performClick();
		CityChooseActivity regions = AppHost.next();
		ListView places = (ListView) regions.findViewById(R.id.showList);
		// The picker starts at the top level, where two places are listed; picking one replaces
		// the rows with the next level down in the same list.
		AppHost.await(() -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
		ShopCalls.click(places, ShopCalls.row(places, R.id.textView, "江苏省"));
		AppHost.await(() -> "南京市".contentEquals(((TextView) ShopCalls.view(places, 0).findViewById(R.id.textView)).getText()));
		ShopCalls.click(places, 0);
		AppHost.await(() -> "玄武区".contentEquals(((TextView) ShopCalls.view(places, 0).findViewById(R.id.textView)).getText()));
		// back goes up to the cities of the province
		regions.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		regions.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHost.await(() -> "南京市".contentEquals(((TextView) ShopCalls.view(places, 0).findViewById(R.id.textView)).getText()));
		// Back at the county level moves up one level instead of closing the picker.
		assertFalse(regions.isFinishing());
		ShopCalls.click(places, 0);
		AppHost.await(() -> "玄武区".contentEquals(((TextView) ShopCalls.view(places, 0).findViewById(R.id.textView)).getText()));
		ShopCalls.click(places, 0);
		// Passes the picker's result back to the edit form, as the system would when the picker
		// finishes.
		AppHost.back(edit, regions);
		// The form shows province, city and county joined with 省 and 市 added as the screen builds
		// them, so the text has 江苏省省 with 省 twice.
		assertEquals("江苏省省南京市市玄武区", ((TextView) edit.findViewById(R.id.area_big)).getText().toString());
		((EditText) edit.findViewById(R.id.et_people)).setText("李华");
		((EditText) edit.findViewById(R.id.et_phone)).setText("13912345678");
		((EditText) edit.findViewById(R.id.et_area_detail)).setText("中山路8号");
		edit.findViewById(R.id.navigation_right_text).performClick();
		// The save is sent to the server before the form finishes, so the test waits for finishing
		// rather than checking it at once.
		AppHost.await(() -> edit.isFinishing());
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

		AppHost.back(manager, edit);
		// Back on the manager, the list reloads until it holds the seeded address and the new one.
		AppHost.await(() -> list.getAdapter().getCount() == 2);
		ShopCalls.click(list, ShopCalls.row(list, R.id.tv_name, "李华"));
		AppHost.back(firm, manager);
		ShopCalls.settle();
		// The order screen joins province, city, county and detail without separators.
		assertTrue(AppHost.screen(firm).contains("| 李华 | 13912345678 | 江苏省南京市玄武区中山路8号 |"));
		// Reads the newest order, page 0 with one entry, to check the address the server stored
		// for shipping, including the chosen county's id.
		JsonObject shipTo = AppHost.post("/pto/patientOrders.json", "page", "0", "pagesize", "1").getAsJsonArray("returnObj")
				.get(0).getAsJsonObject().getAsJsonObject("ptoOrderReceiveAddressView");
		assertEquals("李华", shipTo.get("receiver").getAsString());
		assertEquals("320102", shipTo.get("countyId").getAsString());
	}

	@Test
	public void formRefusesMissingOrWrongFieldsInOrder() {
		AppHost.signIn();
		int before = AppHost.post("/sec/receiveAddresses.json").getAsJsonArray("returnObj").size();
		AddressEditActivity edit = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class));
		View save = edit.findViewById(R.id.navigation_right_text);
		save.performClick();
		assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_people)).setText("李华");
		((EditText) edit.findViewById(R.id.et_phone)).setText("12345");
		save.performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_phone)).setText("13912345678");
		((EditText) edit.findViewById(R.id.et_area_detail)).setText("中山路8号");
		save.performClick();
		assertEquals("所属地区不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, AppHost.post("/sec/receiveAddresses.json").getAsJsonArray("returnObj").size());
	}

	@Test
	public void newDefaultIsReturnedOnBackAndRowsAreEditedAndDeleted() {
		AppHost.signIn();
		// A second address is added straight on the server, so the manager opens with two rows.
		AppHost.post("/sec/addReceiveAddress.json", "receiver", "李华", "telephone", "13912345678", "districtId", "32",
				"cityId", "3205", "countyId", "320508", "detailAddress", "干将路1号");
		AddressManagerActivity manager = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class));
		ListView list = (ListView) manager.findViewById(R.id.lv_address);
		AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		// In the manager, rb_choose sets the default on the server and answers with a toast,
		// unlike on the cart screen.
		ShopCalls.view(list, ShopCalls.row(list, R.id.tv_name, "李华")).findViewById(R.id.rb_choose).performClick();
		AppHost.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("李华", defaultAddress().get("receiver").getAsString());

		ShopCalls.view(list, ShopCalls.row(list, R.id.tv_name, "李华")).findViewById(R.id.btn_modify).performClick();
		AddressEditActivity edit = AppHost.next();
		// The edit form opens filled in from the chosen row.
		assertEquals("13912345678", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
		((EditText) edit.findViewById(R.id.et_people)).setText("李华华");
		edit.findViewById(R.id.navigation_right_text).performClick();
		AppHost.await(() -> edit.isFinishing());
		AppHost.back(manager, edit);
		AppHost.await(() -> AppHost.screen(manager).contains("| 李华华 |"));
		// Renaming the receiver leaves the row as the default and keeps its detail address.
		assertEquals("干将路1号", defaultAddress().get("detailAddress").getAsString());

		ShopCalls.view(list, ShopCalls.row(list, R.id.tv_name, "李华华")).findViewById(R.id.btn_delete).performClick();
		// Deleting asks for confirmation in an alert dialog before the call is made.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 1);
		// the default went, so the one left is the default that the title's back hands to checkout
		assertEquals("501", defaultAddress().get("id").getAsString());
		// The title bar's back returns the default address in the result intent's "address" extra.
		manager.findViewById(R.id.navigation_left).performClick();
		assertEquals("张明", ((Address) shadowOf(manager).getResultIntent().getSerializableExtra("address")).receiver);
	}

	/**
	 * Scans the server's address list for the entry whose isDefault is "1", and fails the test if
	 * no entry has it.
	 */
	private static JsonObject defaultAddress() {
		for (com.google.gson.JsonElement a : AppHost.post("/sec/receiveAddresses.json").getAsJsonArray("returnObj")) {
			if ("1".equals(a.getAsJsonObject().get("isDefault").getAsString())) {
				return a.getAsJsonObject();
			}
		}
		throw new AssertionError("no default address");
	}
}
