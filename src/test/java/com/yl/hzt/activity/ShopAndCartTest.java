/*
 * Covers the shop tab's mall page, drug search, drug detail, the cart and checkout, reading the
 * server's carts and orders back through AppHost.post. ShopCalls.cart sets up the cart from pairs
 * of goods id and count, ShopCalls.view and ShopCalls.row find list rows, and ShopCalls.settle
 * lets pending work finish. Each sum below is unit price times count over the rows chosen.
 * newestOrder asks for one order per page and takes the first.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop tab (web mall), drug search, drug detail and cart, checkout, payment page (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class ShopAndCartTest {

	@Test
	public void searchAddToCartCheckOutAndPay() {
		MainTabMenuBottomActivity main = AppHost.signIn();
		ShopCalls.cart();
		ShopActivity shop = AppHost.tab(main, "TAB_TAG_FOUR");
		WebView mall = (WebView) shop.findViewById(R.id.shop_wv);
		AppHost.await(() -> shadowOf(mall).getLastLoadedUrl() != null);
		// The mall page loads through the server's /mall address with a ypu value and the mall's
		// index path.
		assertTrue(shadowOf(mall).getLastLoadedUrl().matches(AppHost.server().baseUrl() + "/mall\\?ypu=[\\w-]+&url=/wap/index.ac"));

		// the chat's drug button opens the drug list, whose search box opens the search
		DrugListActivity drugs = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DrugListActivity.class)
				.putExtra("doctorId", "301"));
		drugs.findViewById(R.id.et_search).performClick();
		SearchDrugActivity search = AppHost.next();
		((EditText) search.findViewById(R.id.et_search)).setText("维生素");
		search.findViewById(R.id.iv_search).performClick();
		ListView found = (ListView) search.findViewById(R.id.searchdrug_lv);
		AppHost.await(() -> found.getAdapter() != null);
		// Searching for 维生素 finds exactly one drug.
		assertEquals(1, found.getAdapter().getCount());
		ShopCalls.click(found, 0);

		OtcDrugActivity drug = AppHost.next();
		AppHost.await(() -> ((TextView) drug.findViewById(R.id.tv_title)).length() > 0);
		assertTrue(AppHost.screen(drug).contains("| 维生素C片 | ￥5.50 | ￥6.00 |"));
		// btn_add raises the count to 2 before the drug is added, as the cart row confirms below.
		drug.findViewById(R.id.btn_add).performClick();
		drug.findViewById(R.id.btn_add_cart).performClick();
		AppHost.await(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		TextView badge = (TextView) drug.findViewById(R.id.tv_cart_num);
		AppHost.await(() -> badge.getVisibility() == View.VISIBLE);
		// The badge counts cart lines, not units.
		assertEquals("1", badge.getText().toString());

		drug.findViewById(R.id.btn_cart).performClick();
		MyCarActivity cart = AppHost.next();
		ListView rows = (ListView) cart.findViewById(R.id.lv_cart);
		AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		View row = ShopCalls.view(rows, 0);
		assertEquals("2", ((TextView) row.findViewById(R.id.et_num)).getText().toString());
		row.findViewById(R.id.rb_choose).performClick();
		// Selecting the row gives 2 × 5.50 = 11.00 and one item to check out.
		assertEquals("11.00", ((TextView) cart.findViewById(R.id.tv_goods_sum)).getText().toString());
		assertEquals("去结算(1)", ((TextView) cart.findViewById(R.id.btn_go)).getText().toString());
		cart.findViewById(R.id.btn_go).performClick();

		FirmOrderActivity firm = AppHost.next();
		AppHost.await(() -> ((TextView) firm.findViewById(R.id.firmorder_realpay)).length() > 0);
		assertTrue(AppHost.screen(firm).contains("| 张明 | 13800138000 | 北京市北京市东城区 | 维生素C片 |"));
		assertTrue(AppHost.screen(firm).contains("| 2件 | ￥11.00 | ￥6.00 |"));
		JsonObject order = newestOrder();
		// Confirming the order empties the server's cart.
		assertEquals(0, AppHost.post("/pto/shoppingCarts.json").getAsJsonArray("returnObj").size());

		firm.findViewById(R.id.firmorder_gopay).performClick();
		PayActivity pay = AppHost.next();
		// The payment address carries the order id, type 3, and 17.00, which is 11.00 of goods
		// plus 6.00 of freight.
		assertEquals("http://payment.example/wepay/demo/pay/sign?orderId=" + order.get("orderId").getAsString()
				+ "&type=3&tradeAmount=17.00", shadowOf((WebView) pay.findViewById(R.id.wv_pay)).getLastLoadedUrl());
		// the billing page pays nothing: the order waits for payment
		assertEquals("1", newestOrder().get("orderStatus").getAsString());

		// add to cart tapped before the drug's detail has come (the stand-in answers nothing meanwhile)
		synchronized (AppHost.server().store) {
			OtcDrugActivity early = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OtcDrugActivity.class)
					.putExtra("goodsId", "604").putExtra("propertyId", "6041"));
			early.findViewById(R.id.btn_add_cart).performClick();
		}
		// Once the lock is released the add still goes through: the cart, empty since checkout,
		// ends with one line.
		AppHost.await(() -> AppHost.post("/pto/shoppingCarts.json").getAsJsonArray("returnObj").size() == 1);
	}

	@Test
	public void cartTotalsFollowSelectionAndCountsAndEditModeDeletes() {
		AppHost.signIn();
		ShopCalls.cart("604", "1", "603", "2");
		MyCarActivity cart = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyCarActivity.class)
				.putExtra("doctorId", "0"));
		ListView rows = (ListView) cart.findViewById(R.id.lv_cart);
		AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		cart.findViewById(R.id.btn_go).performClick();
		// With nothing selected, checkout only raises a toast and starts no screen.
		assertEquals("请至少选中一件商品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cart).getNextStartedActivity());

		View vitaminC = ShopCalls.view(rows, ShopCalls.row(rows, R.id.tv_name, "维生素C片"));
		View granules = ShopCalls.view(rows, ShopCalls.row(rows, R.id.tv_name, "感冒清热颗粒"));
		vitaminC.findViewById(R.id.rb_choose).performClick();
		granules.findViewById(R.id.rb_choose).performClick();
		TextView sum = (TextView) cart.findViewById(R.id.tv_goods_sum);
		// Both rows selected: 5.50 + 2 × 9.90 = 25.30. One granule less leaves 15.40, and
		// deselecting vitamin C leaves 9.90.
		assertEquals("25.30", sum.getText().toString());
		granules.findViewById(R.id.btn_minus).performClick();
		assertEquals("15.40", sum.getText().toString());
		vitaminC.findViewById(R.id.rb_choose).performClick();
		assertEquals("9.90", sum.getText().toString());

		TextView edit = (TextView) cart.findViewById(R.id.navigation_right_text);
		// Tapping the title button enters edit mode and renames it "完成".
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		// "全选" selects both; unselecting one unchecks it and leaves the other selected
		CheckBox all = (CheckBox) cart.findViewById(R.id.rb_choose_delete);
		all.performClick();
		ShopCalls.view(rows, ShopCalls.row(rows, R.id.tv_name, "感冒清热颗粒")).findViewById(R.id.rb_choose).performClick();
		assertFalse(all.isChecked());
		assertTrue(((CheckBox) ShopCalls.view(rows, ShopCalls.row(rows, R.id.tv_name, "维生素C片")).findViewById(R.id.rb_choose)).isChecked());
		// Two taps turn vitamin C off and on again, so it is still selected when delete is
		// pressed.
		ShopCalls.view(rows, ShopCalls.row(rows, R.id.tv_name, "维生素C片")).findViewById(R.id.rb_choose).performClick();
		ShopCalls.view(rows, ShopCalls.row(rows, R.id.tv_name, "维生素C片")).findViewById(R.id.rb_choose).performClick();
		cart.findViewById(R.id.btn_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Delete asks first, and only the positive button sends the request.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getCount() == 1);
		JsonArray left = AppHost.post("/pto/shoppingCarts.json").getAsJsonArray("returnObj");
		assertEquals(1, left.size());
		assertEquals("603", left.get(0).getAsJsonObject().get("goodsId").getAsString());
		// − sent the row's new count
		assertEquals("1", left.get(0).getAsJsonObject().get("count").getAsString());

		// still editing, the reloaded cart's row is the one selected and deleted
		ShopCalls.view(rows, 0).findViewById(R.id.rb_choose).performClick();
		cart.findViewById(R.id.btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> AppHost.post("/pto/shoppingCarts.json").getAsJsonArray("returnObj").size() == 0);
	}

	@Test
	public void freeFreightOverFiftyAndOnlyOnlineBankingGoesToPayment() {
		AppHost.signIn();
		ShopCalls.cart("605", "3");
		// The controller is kept so the cart can be paused and resumed below.
		ActivityController<MyCarActivity> shown = Robolectric.buildActivity(MyCarActivity.class).setup();
		MyCarActivity cart = shown.get();
		ListView rows = (ListView) cart.findViewById(R.id.lv_cart);
		AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		// + sends the new count: after leaving and coming back the cart shows 4, and checkout orders 4
		ShopCalls.view(rows, 0).findViewById(R.id.btn_add).performClick();
		ShopCalls.settle();
		// Pausing and resuming reloads the cart from the server, so the 4 shown is the count the
		// server holds.
		shown.pause().resume();
		ShopCalls.settle();
		assertEquals("4", ((TextView) ShopCalls.view(rows, 0).findViewById(R.id.et_num)).getText().toString());
		ShopCalls.view(rows, 0).findViewById(R.id.rb_choose).performClick();
		cart.findViewById(R.id.btn_go).performClick();
		FirmOrderActivity firm = AppHost.next();
		AppHost.await(() -> ((TextView) firm.findViewById(R.id.firmorder_realpay)).length() > 0);
		// Four at 15.00 make 60.00, which is over fifty, so freight is 0.00.
		assertTrue(AppHost.screen(firm).contains("| 4件 | ￥60.00 | ￥0.00 | ￥60.0"));

		ShopCalls.settle();
		firm.findViewById(R.id.firmorder_weixin).performClick();
		ShopCalls.settle();
		// Choosing the WeChat option stores payType "0" on the order, yet checkout still asks for
		// a payment method and starts no screen.
		assertEquals("0", newestOrder().get("payType").getAsString());
		firm.findViewById(R.id.firmorder_gopay).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(firm).getNextStartedActivity());
	}

	@Test
	public void searchWithoutMatchShowsNoResult() {
		AppHost.signIn();
		SearchDrugActivity search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchDrugActivity.class));
		((EditText) search.findViewById(R.id.et_search)).setText("没有这种药");
		search.findViewById(R.id.iv_search).performClick();
		View none = search.findViewById(R.id.iv_no_result);
		AppHost.await(() -> none.getVisibility() == View.VISIBLE);
		// A search with no match shows the no-result image and hides the list.
		assertEquals(View.GONE, search.findViewById(R.id.searchdrug_lv).getVisibility());
	}

	private static JsonObject newestOrder() {
		// Page 0 with a page size of 1 returns only the newest order.
		return AppHost.post("/pto/patientOrders.json", "page", "0", "pagesize", "1").getAsJsonArray("returnObj")
				.get(0).getAsJsonObject();
	}
}
