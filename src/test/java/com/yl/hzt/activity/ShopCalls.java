package com.yl.hzt.activity;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yl.hzt.AppHost;

/** Test helpers: the cart, orders and addresses on the backend stand-in, list rows. */
final class ShopCalls {

	private ShopCalls() {
	}

	/** The ids of the cart's rows, comma-separated. */
	private static String cartIds() {
		StringBuilder ids = new StringBuilder();
		AppHost.post("/pto/shoppingCarts.json").getAsJsonArray("returnObj")
				.forEach(g -> ids.append(ids.length() > 0 ? "," : "").append(g.getAsJsonObject().get("id").getAsString()));
		return ids.toString();
	}

	/** Empties the cart, then puts goods in it: goodsId, count, goodsId, count, ... */
	static void cart(String... goodsAndCounts) {
		String ids = cartIds();
		if (!ids.isEmpty()) {
			AppHost.post("/pto/removeCartItems.json", "shoppingCartIds", ids);
		}
		for (int i = 0; i + 1 < goodsAndCounts.length; i += 2) {
			AppHost.post("/pto/addItemToShoppingCart.json", "goodsId", goodsAndCounts[i], "count", goodsAndCounts[i + 1]);
		}
	}

	/** A new order of the cart's goods (the cart is emptied first). */
	static JsonObject order(String... goodsAndCounts) {
		cart(goodsAndCounts);
		return AppHost.post("/pto/createPatientOrder.json", "shoppingCartIds", cartIds()).getAsJsonObject("returnObj");
	}

	/** The position in a list (header rows counted) of the row that shows the text in the view of the id. */
	static int row(ListView list, int textId, String text) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View v = a.getView(i, null, list);
			TextView t = v == null ? null : (TextView) v.findViewById(textId);
			if (t != null && text.contentEquals(t.getText())) {
				return i;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Waits until every request under way has answered (each shows a progress dialog until then). */
	static void settle() {
		AppHost.await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof rd.framework.core.DialogProgress && d.isShowing()));
	}

	/** Back to the seed's one address (id 501), the default. */
	static void seedAddresses() {
		AppHost.post("/sec/receiveAddresses.json").getAsJsonArray("returnObj").forEach(a -> {
			String id = a.getAsJsonObject().get("id").getAsString();
			if (!"501".equals(id)) {
				AppHost.post("/sec/removeReceiveAddress.json", "receiveAddressId", id);
			}
		});
		AppHost.post("/sec/setDefaultReceiveAddress.json", "receiveAddressId", "501");
	}

	/** A new view of a list's row. */
	static View view(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Clicks a list's row as a tap on it would. */
	static void click(ListView list, int position) {
		list.performItemClick(view(list, position), position, list.getAdapter().getItemId(position));
	}
}
