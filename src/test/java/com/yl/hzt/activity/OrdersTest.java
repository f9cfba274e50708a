/*
 * Runs the order screens under Robolectric against the test server. Orders are placed through
 * ShopCalls and read or changed directly through AppHost.post, so each screen's text can be
 * checked against the server's record. The tests follow the payment page into the order list, a
 * row into its detail and its cancel, and the member-centre path into the mall's web order page.
 * They also cover paging, with a header and a load-more footer around ten rows, buying a cancelled
 * order again into the cart, and the mall order list's states and detail.
 */
package com.yl.hzt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yl.hzt.AppHost;
import com.yl.hzt.R;
import com.yl.hzt.account.AbsPersonalInfoActivity;
import com.yl.hzt.adapter.AllOrderAdapter;
import com.yl.hzt.adapter.AllOrder_btwocAdapter;
import com.yl.hzt.bean.AllOrder;
import com.yl.hzt.bean.AllOrder_btwoc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders from the payment page, order detail and cancel; member-centre web orders; mall orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Test
	public void paymentPageLeadsToOrdersWhereAnOrderIsShownAndCancelled() throws Exception {
		MainTabMenuBottomActivity main = AppHost.signIn();
		JsonObject order = ShopCalls.order("604", "2");
		String id = order.get("orderId").getAsString();
		PayActivity pay = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
				.putExtra("orderId", id).putExtra("tradeAmount", "17.00"));
		WebView page = (WebView) pay.findViewById(R.id.wv_pay);
		// the billing page's link back to the orders
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AppHost.server().baseUrl() + "/pto/patientOrders.json");
		assertTrue(pay.isFinishing());
		AllOrderActivity orders = AppHost.next();
		ListView list = (ListView) orders.findViewById(R.id.allorder_lv);
		String number = order.get("orderNumber").getAsString();
		// More than two rows means at least one order sits between the header and the footer.
		AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		int at = ShopCalls.row(list, R.id.allorder_text_num, number);
		android.view.View row = ShopCalls.view(list, at);
		// The order is 2 of item 604 and is still unpaid; 2 × 5.50 of goods plus 6.00 freight
		// gives the 17.00 shown.
		assertEquals("待付款", ((TextView) row.findViewById(R.id.allorder_text_pay)).getText().toString());
		assertEquals("17.00", ((TextView) row.findViewById(R.id.allorder_text_money)).getText().toString());
		// the row, shown again for an order in a state that the list has no text for, keeps nothing of this order
		AllOrder.PtoOrderInfo other = new Gson().fromJson("{orderStatus:'5',ptoOrderDetailList:[]}", AllOrder.PtoOrderInfo.class);
		new AllOrderAdapter(orders, java.util.List.of(other)).getView(0, row, list);
		assertEquals("", ((TextView) row.findViewById(R.id.allorder_text_pay)).getText().toString());
		assertFalse(row.findViewById(R.id.allorder_paymethod).hasOnClickListeners());
		ShopCalls.click(list, at);

		OrderDetailActivity detail = AppHost.next();
		// The detail fills in asynchronously, and a non-empty person field marks the load as done.
		AppHost.await(() -> ((TextView) detail.findViewById(R.id.ordermess_person)).length() > 0);
		// The tail reads goods 11.00, freight 6.00 and payable 17.00, which matches 2 × 5.50 +
		// 6.00.
		assertTrue(AppHost.screen(detail).endsWith("| 待付款 | 张明 | 13800138000 | 北京市北京市东城区 | 维生素C片 | 百益制药 | ￥5.50 | x2"
				+ " | 2件 | ￥11.00 | ￥6.00 | ￥17.00"));
		detail.findViewById(R.id.deleteorder).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		AppHost.await(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.isFinishing());
		// Reading the order back from the server confirms that the delete set its status to 9 and
		// did not only close the screen.
		assertEquals("9", AppHost.post("/pto/patientOrderDetail.json", "orderId", id).getAsJsonObject("returnObj")
				.get("orderStatus").getAsString());

		// Me -> member centre -> my orders: the mall's order page
		AbsPersonalInfoActivity me = AppHost.tab(main, "TAB_TAG_FIVE");
		// Row 3 of the Me settings list is the member centre, and row 3 of the member centre is my
		// orders.
		ShopCalls.click((ListView) me.findViewById(R.id.lv_setting), 3);
		VIPCenterActivity vip = AppHost.next();
		ShopCalls.click((ListView) vip.findViewById(R.id.vipcenter_lv), 3);
		AllOrderWebActivity web = AppHost.next();
		WebView mall = (WebView) web.findViewById(R.id.allorderweb);
		AppHost.await(() -> shadowOf(mall).getLastLoadedUrl() != null);
		// The mall URL must carry a ypu token of word characters and dashes plus the member orders
		// path; the question mark is escaped for the regex.
		assertTrue(shadowOf(mall).getLastLoadedUrl()
				.matches(AppHost.server().baseUrl() + "/mall\\?ypu=[\\w-]+&url=/wap/module/member/myOrders.ac"));
		// The page behind that URL is fetched and decoded as UTF-8 so its text can be checked: the
		// order shows its 17.00 total and the cancelled state.
		String mallOrders = new String(new java.net.URL(shadowOf(mall).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		assertTrue(mallOrders.contains(number + " ￥17.00 已取消"));
		// a link on the mall's page opens as it is
		String link = AppHost.server().baseUrl() + "/mall?url=/wap/index.ac";
		shadowOf(mall).getWebViewClient().shouldOverrideUrlLoading(mall, link);
		assertEquals(link, shadowOf(mall).getLastLoadedUrl());
	}

	@Test
	public void loadMoreAddsTheNextPageBelowTheFirst() {
		// a new user's 13 orders: a full first page and a short last one
		AppHost.register("13571100161", "abcdef");
		// Thirteen orders give a first page of ten and a second page of three, so after load more
		// the list holds 13 rows plus header and footer, which is 15.
		int all = 13;
		for (int n = 0; n < all; n++) {
			ShopCalls.order("603", "1");
		}
		ActivityController<AllOrderActivity> shown = Robolectric.buildActivity(AllOrderActivity.class).setup();
		ListView list = (ListView) shown.get().findViewById(R.id.allorder_lv);
		// rows between the pull header and the load-more footer
		ShopCalls.settle();
		assertEquals(10 + 2, list.getAdapter().getCount());
		// Position 11 is the footer (0 is the header, 1 to 10 are orders), and clicking it asks
		// for the next page.
		ShopCalls.view(list, 11).performClick();
		AppHost.await(() -> list.getAdapter().getCount() == all + 2);
		// a pull down refreshes the first page; load more then reaches all orders again
		long t = android.os.SystemClock.uptimeMillis();
		// Three events that share the down time t and drag from y 0 to y 600 make the pull-down
		// gesture that refreshes the first page.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
		ShopCalls.settle();
		assertEquals(10 + 2, list.getAdapter().getCount());
		ShopCalls.view(list, 11).performClick();
		ShopCalls.settle();
		assertEquals(all + 2, list.getAdapter().getCount());
		JsonObject first = newest();
		// The first entry of the server's list must sit at row 1, right below the header.
		assertEquals(1, ShopCalls.row(list, R.id.allorder_text_num, first.get("orderNumber").getAsString()));
		ShopCalls.click(list, 1);
		OrderDetailActivity detail = AppHost.next();
		assertEquals(first.get("orderId").getAsString(), detail.getIntent().getStringExtra("orderId"));
		// cancelled there; back in the list each order shows once, in its current state
		AppHost.post("/pto/cancelPatientOrder.json", "orderId", first.get("orderId").getAsString());
		// Pausing and resuming reloads the list, which must shrink back to one page of ten without
		// duplicates and show the cancelled order's new state.
		shown.pause().resume();
		ShopCalls.settle();
		assertEquals(10 + 2, list.getAdapter().getCount());
		assertEquals("已取消", ((TextView) ShopCalls.view(list, 1).findViewById(R.id.allorder_text_pay)).getText().toString());
	}

	@Test
	public void mallOrdersLoadMoreBelowTheFirstPage() {
		AppHost.signIn();
		for (int n = 0; n < 13; n++) {
			ShopCalls.order("603", "1");
		}
		AllOrder_btwocActivity orders = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AllOrder_btwocActivity.class));
		ListView list = (ListView) orders.findViewById(R.id.allorder_btwoc_lv);
		ShopCalls.settle();
		// The same paging rule applies as in the patient order list: ten rows plus header and
		// footer, with the footer at position 11.
		assertEquals(10 + 2, list.getAdapter().getCount());
		ShopCalls.view(list, 11).performClick();
		// the next page comes below the first ten, which stay
		AppHost.await(() -> list.getAdapter().getCount() > 10 + 2);
	}

	@Test
	public void cancelledOrderIsBoughtAgainIntoTheCart() {
		AppHost.signIn();
		ShopCalls.cart();
		JsonObject order = ShopCalls.order("605", "3");
		AppHost.post("/pto/cancelPatientOrder.json", "orderId", order.get("orderId").getAsString());
		AllOrderActivity orders = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class));
		ListView list = (ListView) orders.findViewById(R.id.allorder_lv);
		AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		int at = ShopCalls.row(list, R.id.allorder_text_num, order.get("orderNumber").getAsString());
		ShopCalls.click(list, at);
		// Clicking a cancelled order's row only shows a toast, and the row's button offers to buy
		// again instead.
		assertEquals("该订单已经取消", ShadowToast.getTextOfLatestToast());
		android.widget.Button again = (android.widget.Button) ShopCalls.view(list, at).findViewById(R.id.allorder_paymethod);
		assertEquals("再次购买", again.getText().toString());
		again.performClick();
		// nextControlled hands back the controller so that the cart screen can later be paused and
		// resumed.
		ActivityController<MyCarActivity> shown = AppHost.nextControlled();
		ListView rows = (ListView) shown.get().findViewById(R.id.lv_cart);
		AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		// The cart ends with one line holding the order's quantity, 3, and the server's cart
		// agrees on item 605.
		assertEquals("3", ((TextView) ShopCalls.view(rows, 0).findViewById(R.id.et_num)).getText().toString());
		assertEquals("605", AppHost.post("/pto/shoppingCarts.json").getAsJsonArray("returnObj").get(0)
				.getAsJsonObject().get("goodsId").getAsString());
		// a return to the cart (from checkout, a drug page) adds nothing more
		shown.pause().resume();
		ShopCalls.settle();
		assertEquals("3", ((TextView) ShopCalls.view(rows, 0).findViewById(R.id.et_num)).getText().toString());
	}

	@Test
	public void mallOrdersShowEachStateAndTheDetailCancels() {
		AppHost.signIn();
		// The unpaid order holds 2 of 602 and 1 of 604, three items totalling 37.10; the second
		// order is marked paid on the server so that both states show.
		JsonObject unpaid = ShopCalls.order("602", "2", "604", "1");
		JsonObject paid = ShopCalls.order("603", "1");
		AppHost.server().payOrder("13800138000", paid.get("orderId").getAsString());
		AllOrder_btwocActivity orders = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AllOrder_btwocActivity.class));
		ListView list = (ListView) orders.findViewById(R.id.allorder_btwoc_lv);
		AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		android.view.View paidRow = ShopCalls.view(list, ShopCalls.row(list, R.id.allorder_text_num, paid.get("orderNumber").getAsString()));
		// A paid order shows the awaiting-receipt state, while the unpaid one shows awaiting
		// payment.
		assertEquals("待收货", ((TextView) paidRow.findViewById(R.id.allorder_text_pay)).getText().toString());
		android.view.View unpaidRow = ShopCalls.view(list, ShopCalls.row(list, R.id.allorder_text_num, unpaid.get("orderNumber").getAsString()));
		assertEquals("待付款", ((TextView) unpaidRow.findViewById(R.id.allorder_text_pay)).getText().toString());
		assertEquals("37.10", ((TextView) unpaidRow.findViewById(R.id.allorder_text_money)).getText().toString());
		// the row, shown again for an order in a state that the list has no text for, keeps nothing of this order
		AllOrder_btwoc.ReturnObj other = new Gson().fromJson("{processStatCode:'4',productList:[]}", AllOrder_btwoc.ReturnObj.class);
		new AllOrder_btwocAdapter(orders, java.util.List.of(other)).getView(0, unpaidRow, list);
		assertEquals("", ((TextView) unpaidRow.findViewById(R.id.allorder_text_pay)).getText().toString());
		assertFalse(unpaidRow.findViewById(R.id.allorder_paymethod).hasOnClickListeners());

		// nothing starts the detail: the host hands it the row's fields
		com.yl.hzt.bean.AllOrder_btwoc.ReturnObj o = (com.yl.hzt.bean.AllOrder_btwoc.ReturnObj) list.getAdapter()
				.getItem(ShopCalls.row(list, R.id.allorder_text_num, unpaid.get("orderNumber").getAsString()));
		// The product list is wrapped in an ArrayList so that putExtra takes it through its
		// Serializable overload.
		AllOrder_btwocDetailActivity detail = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AllOrder_btwocDetailActivity.class)
				.putExtra("orderId", o.orderId).putExtra("orderNum", o.orderNum).putExtra("processStatCode", o.processStatCode)
				.putExtra("receiverName", o.receiverName).putExtra("receiverAddr", o.receiverAddr)
				.putExtra("receiverMobile", o.receiverMobile).putExtra("totalAmount", o.totalAmount)
				.putExtra("freightAmount", o.freightAmount).putExtra("productList", new java.util.ArrayList<>(o.productList)));
		assertTrue(AppHost.screen(detail).contains("| 待付款 | 张明 | 13800138000 | 北京市北京市东城区和平里东街1号 |"));
		assertEquals("3件", ((TextView) detail.findViewById(R.id.ordermess_nums)).getText().toString());
		// The detail prefixes the total with "￥:", unlike the list row, which shows the bare
		// 37.10.
		assertEquals("￥:37.10", ((TextView) detail.findViewById(R.id.ordermess_realpay)).getText().toString());
		detail.findViewById(R.id.deleteorder).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		AppHost.await(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
		// Cancelling from the mall detail leaves the same server status, 9, as cancelling from the
		// patient order detail.
		assertEquals("9", AppHost.post("/pto/patientOrderDetail.json", "orderId", o.orderId).getAsJsonObject("returnObj")
				.get("orderStatus").getAsString());
	}

	/**
	 * Returns the first entry of the server's patient order list, which the load-more test expects
	 * at row 1.
	 */
	private static JsonObject newest() {
		return AppHost.post("/pto/patientOrders.json").getAsJsonArray("returnObj").get(0).getAsJsonObject();
	}
}
