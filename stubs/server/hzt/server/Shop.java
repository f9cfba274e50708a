// Stand-in for the app's backend server: drugs, pharmacies, cart, orders, delivery addresses, web mall.
package hzt.server;

import static hzt.server.Store.err;
import static hzt.server.Store.find;
import static hzt.server.Store.missing;
import static hzt.server.Store.obj;
import static hzt.server.Store.ok;
import static hzt.server.Store.pick;
import static hzt.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hzt.server.BackendServer.Req;

import java.math.BigDecimal;

/** Drugs, pharmacies, the cart, orders (shop and prescription), delivery addresses. */
final class Shop {

    private Shop() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.userRoute("/store/medicines.json", (u, r) -> medicines(st, u, r));
        s.userRoute("/store/medicineDetail.json", (u, r) -> medicineDetail(st, u, r));
        s.route("/pub/getpharmacydatalist.json", r -> pharmacies(st, r));
        s.route("/pub/getpharmacydetaildata.json", r -> pharmacy(st, r));
        s.userRoute("/pto/createPrescribedOrder.json", (u, r) -> prescribedOrder(st, u, r));
        s.userRoute("/pto/createYJQrCodeUrl.json", (u, r) -> prescriptionQr(st, u, r));
        s.userRoute("/pto/addItemToShoppingCart.json", (u, r) -> addToCart(st, u, r));
        s.userRoute("/pto/shoppingCartItemCount.json", (u, r) -> cartCount(st, u, r));
        s.userRoute("/pto/shoppingCarts.json", (u, r) -> cart(st, u, r));
        s.userRoute("/pto/removeCartItems.json", (u, r) -> removeCartItems(st, u, r));
        s.userRoute("/pto/updateCartItemCount.json", (u, r) -> cartItemCount(st, u, r));
        s.userRoute("/pto/rebuyPatientOrder.json", (u, r) -> rebuy(st, u, r));
        s.userRoute("/pto/createPatientOrder.json", (u, r) -> createOrder(st, u, r));
        s.userRoute("/pto/changeOrderReciveAddress.json", (u, r) -> changeAddress(st, u, r));
        s.userRoute("/pto/changeOrderPayType.json", (u, r) -> changePayType(st, u, r));
        s.userRoute("/pto/patientOrders.json", (u, r) -> orders(st, u, r));
        s.userRoute("/pto/patientOrderDetail.json", (u, r) -> orderDetail(st, u, r));
        s.userRoute("/pto/cancelPatientOrder.json", (u, r) -> cancelOrder(st, u, r));
        s.userRoute("/pweb/pto/patientB2COrders.json", (u, r) -> b2cOrders(st, u, r));
        s.route("/pub/getYiLingApi.json", r -> mallUrl(st, r));
        s.route("/mall", r -> mallPage(st, r));
        s.route("/wepay/demo/pay/sign", r -> payPage(st, r));
        s.userRoute("/sec/receiveAddresses.json", (u, r) -> addresses(st, u, r));
        s.userRoute("/sec/addReceiveAddress.json", (u, r) -> saveAddress(st, u, r, true));
        s.userRoute("/sec/updateReceiveAddress.json", (u, r) -> saveAddress(st, u, r, false));
        s.userRoute("/sec/setDefaultReceiveAddress.json", (u, r) -> defaultAddress(st, u, r));
        s.userRoute("/sec/removeReceiveAddress.json", (u, r) -> removeAddress(st, u, r));
    }

    // ---- drugs and pharmacies ----

    static JsonObject drug(Store st, String goodsId) {
        return find(st.seedList("drugs"), "goodsId", goodsId);
    }

    static Object medicines(Store st, JsonObject u, Req r) {
        String kw = r.s("keyWords", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedList("drugs")) {
            JsonObject d = e.getAsJsonObject();
            if (Store.contains(d, "goodsName", kw) || Store.contains(d, "description", kw)) {
                out.add(pick(d, "goodsId", "goodsName", "propertyId", "propName", "favorPrice", "originPrice", "imageUrl",
                        "packages", "companyName", "productCompany", "promoting", "description", "otcType"));
            }
        }
        return ok(Store.page(out, r.i("page", 0), r.i("pagesize", r.i("pageSize", 0))));
    }

    static Object medicineDetail(Store st, JsonObject u, Req r) {
        JsonObject d = drug(st, r.s("goodsId"));
        if (d == null || r.has("propertyId") && !r.s("propertyId").equals(str(d, "propertyId"))) {
            return err("3", "没有该药品");
        }
        JsonObject o = pick(d, "goodsId", "goodsName", "propertyId", "propName", "favorPrice", "originPrice", "imageUrl",
                "packages", "companyName", "promoting", "description", "beginTime", "endTime");
        o.addProperty("coverImageUrl", str(d, "imageUrl"));
        o.addProperty("count", "1");
        JsonArray rolling = new JsonArray();
        rolling.add(obj("id", str(d, "goodsId") + "1", "goodsId", str(d, "goodsId"), "name", str(d, "goodsName"),
                "orgFileName", "drug" + str(d, "goodsId") + ".png", "imageUrl", str(d, "imageUrl"),
                "thumbUrl", str(d, "imageUrl"), "description", str(d, "goodsName"), "dispOrder", "1"));
        o.add("goodsRollingList", rolling);
        return ok(o);
    }

    static Object pharmacies(Store st, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedList("pharmacies")) {
            out.add(pick(e.getAsJsonObject()));
        }
        JsonObject a = ok();
        a.add("pharmacyDataList", out);
        return a;
    }

    static Object pharmacy(Store st, Req r) {
        JsonObject p = find(st.seedList("pharmacies"), "id", r.s("PharmacyId", r.s("pharmacyId")));
        if (p == null) {
            return err("3", "没有该药店");
        }
        JsonObject a = ok();
        a.add("pharmacy", pick(p));
        return a;
    }

    // ---- orders ----

    static BigDecimal money(String s) {
        return new BigDecimal(s == null || s.isEmpty() ? "0" : s);
    }

    /** Makes an order from lines {goods, num}; status "1" waiting for payment. */
    private static JsonObject newOrder(Store st, JsonObject u, String doctorId, String isOtc, JsonArray lines) {
        String orderId = st.id();
        BigDecimal total = BigDecimal.ZERO;
        JsonArray details = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject d = l.getAsJsonObject("goods");
            int num = l.get("num").getAsInt();
            total = total.add(money(str(d, "favorPrice")).multiply(BigDecimal.valueOf(num)));
            details.add(obj("id", st.id(), "orderId", orderId, "goodsId", str(d, "goodsId"),
                    "goodsPropertyId", str(d, "propertyId"), "goodsName", str(d, "goodsName"), "imageUrl",
                    str(d, "imageUrl"), "goodsCompany", str(d, "productCompany"), "goodsPrice", str(d, "favorPrice"),
                    "num", String.valueOf(num)));
        }
        JsonObject rule = st.seed.getAsJsonObject("freight");
        BigDecimal freight = total.compareTo(money(str(rule, "freeOver"))) >= 0 ? BigDecimal.ZERO
                : money(str(rule, "freightPrice"));
        String number = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + orderId;
        JsonObject o = obj("orderId", orderId, "orderNumber", number, "tradeNumber", "", "userId", str(u, "id"),
                "doctorId", doctorId, "isOtc", isOtc, "totalPrice", total.setScale(2).toPlainString(),
                "freightPrice", freight.setScale(2).toPlainString(), "payType", "1", "orderStatus", "1",
                "expressCode", "", "expressName", "", "expressNumber", "", "deliveryTime", "", "receiveDate", "",
                "expireTime", "", "invoiceId", "", "remark", "", "createDate", Store.now(), "lastModified", Store.now(),
                "qrCodeUrl", st.qrUrl("order:" + number), "ptoOrderDetailList", details);
        JsonObject addr = defaultAddressOf(st, u);
        if (addr != null) {
            setAddress(o, addr);
        }
        st.list(u, "orders").add(o);
        return o;
    }

    private static void setAddress(JsonObject o, JsonObject addr) {
        JsonObject v = pick(addr, "id", "receiver", "telephone", "districtId", "district", "cityId", "city", "countyId",
                "county", "detailAddress", "createDate", "updateDate");
        v.addProperty("orderId", str(o, "orderId"));
        o.add("ptoOrderReceiveAddressView", v);
        o.addProperty("receiveAddressId", str(addr, "id"));
        o.addProperty("lastModified", Store.now());
    }

    static JsonObject order(Store st, JsonObject u, Req r) {
        return find(st.list(u, "orders"), "orderId", r.s("orderId"));
    }

    static Object prescribedOrder(Store st, JsonObject u, Req r) {
        if (Doctors.doctor(st, r.s("doctorId")) == null) {
            return err("57", "未找到该医生");
        }
        JsonObject d = drug(st, r.s("goodsId"));
        if (d == null) {
            return err("3", "没有该药品");
        }
        JsonArray lines = new JsonArray();
        lines.add(obj("goods", d, "num", 1));
        return ok("处方单已生成", newOrder(st, u, r.s("doctorId"), "0", lines));
    }

    /** The QR of the user's latest prescription from the doctor, and the pharmacies that take it. */
    static Object prescriptionQr(Store st, JsonObject u, Req r) {
        JsonObject last = null;
        for (JsonElement e : st.list(u, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("0".equals(str(o, "isOtc")) && str(o, "doctorId", "").equals(r.s("doctorId"))
                    && !"0".equals(str(o, "orderStatus"))) {
                last = o;
            }
        }
        if (last == null) {
            return err("3", "该医生还没有为您开处方");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : st.seedList("pharmacies")) {
            JsonObject p = e.getAsJsonObject();
            list.add(obj("id", str(p, "id"), "pharmacyName", str(p, "pharmacyName"), "drugstoreUrl",
                    str(p, "drugstoreUrl"), "col1", str(p, "detailAddress")));
        }
        JsonObject a = ok();
        a.addProperty("returnObj", str(last, "qrCodeUrl"));
        a.add("returnList", list);
        return a;
    }

    /** A cart row as the app's Goods. */
    private static JsonObject goods(Store st, JsonObject row) {
        JsonObject d = drug(st, str(row, "goodsId"));
        JsonObject g = pick(d, "goodsId", "goodsName", "description", "propertyId", "propName", "favorPrice",
                "originPrice", "companyName", "promoting", "imageUrl", "beginTime", "endTime");
        g.addProperty("id", str(row, "id"));
        g.addProperty("addTime", str(row, "addTime"));
        g.addProperty("count", row.get("count").getAsInt());
        return g;
    }

    private static JsonObject addRow(Store st, JsonObject u, JsonObject d, int count, String doctorId) {
        JsonArray cart = st.list(u, "cart");
        for (JsonElement e : cart) {
            JsonObject row = e.getAsJsonObject();
            if (str(d, "goodsId").equals(str(row, "goodsId")) && str(d, "propertyId").equals(str(row, "propertyId"))) {
                row.addProperty("count", row.get("count").getAsInt() + count);
                return row;
            }
        }
        JsonObject row = obj("id", st.id(), "goodsId", str(d, "goodsId"), "propertyId", str(d, "propertyId"),
                "count", count, "doctorId", doctorId, "addTime", Store.now());
        cart.add(row);
        return row;
    }

    static Object addToCart(Store st, JsonObject u, Req r) {
        JsonObject d = drug(st, r.s("goodsId"));
        if (d == null || r.has("propertyId") && !r.s("propertyId").equals(str(d, "propertyId"))) {
            return err("3", "没有该药品");
        }
        int count = r.i("count", 1);
        if (count <= 0) {
            return err("4", "数量不正确");
        }
        addRow(st, u, d, count, r.s("doctorId", ""));
        return ok("添加购物车成功");
    }

    static Object cartCount(Store st, JsonObject u, Req r) {
        JsonObject a = ok();
        a.addProperty("returnObj", st.list(u, "cart").size());
        return a;
    }

    static Object cart(Store st, JsonObject u, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list(u, "cart")) {
            out.add(goods(st, e.getAsJsonObject()));
        }
        return ok(out);
    }

    private static String[] ids(Req r, String key) {
        return r.has(key) ? r.s(key).split(",") : new String[0];
    }

    static Object removeCartItems(Store st, JsonObject u, Req r) {
        String[] ids = ids(r, "shoppingCartIds");
        if (ids.length == 0) {
            return missing("shoppingCartIds");
        }
        for (String id : ids) {
            Store.remove(st.list(u, "cart"), "id", id.trim());
        }
        return ok("删除成功");
    }

    /** Sets the count of the cart row of the goods and property. */
    static Object cartItemCount(Store st, JsonObject u, Req r) {
        int count = r.i("count", 0);
        if (count <= 0) {
            return err("4", "数量不正确");
        }
        for (JsonElement e : st.list(u, "cart")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "goodsId").equals(r.s("goodsId")) && str(row, "propertyId").equals(r.s("propertyId"))) {
                row.addProperty("count", count);
                return ok("修改成功");
            }
        }
        return err("3", "购物车中没有该商品");
    }

    /** Puts an order's goods back in the cart and answers those cart rows. */
    static Object rebuy(Store st, JsonObject u, Req r) {
        JsonObject o = order(st, u, r);
        if (o == null) {
            return err("3", "没有该订单");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("ptoOrderDetailList")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject d = drug(st, str(l, "goodsId"));
            if (d != null) {
                out.add(goods(st, addRow(st, u, d, Integer.parseInt(str(l, "num")), str(o, "doctorId", ""))));
            }
        }
        return ok(out);
    }

    static Object createOrder(Store st, JsonObject u, Req r) {
        String[] ids = ids(r, "shoppingCartIds");
        if (ids.length == 0) {
            return missing("shoppingCartIds");
        }
        JsonArray lines = new JsonArray();
        for (String id : ids) {
            JsonObject row = find(st.list(u, "cart"), "id", id.trim());
            if (row == null) {
                return err("3", "购物车中没有该商品");
            }
            lines.add(obj("goods", drug(st, str(row, "goodsId")), "num", row.get("count").getAsInt()));
        }
        for (String id : ids) {
            Store.remove(st.list(u, "cart"), "id", id.trim());
        }
        JsonObject o = newOrder(st, u, r.s("doctorId", "0"), "1", lines);
        return ok("订单已生成", o);
    }

    static Object changeAddress(Store st, JsonObject u, Req r) {
        JsonObject o = order(st, u, r);
        if (o == null) {
            return err("3", "没有该订单");
        }
        JsonObject addr = find(st.list(u, "addresses"), "id", r.s("receiveAddressId"));
        if (addr == null) {
            return err("4", "没有该收货地址");
        }
        if (!"1".equals(str(o, "orderStatus"))) {
            return err("5", "订单已不能修改");
        }
        setAddress(o, addr);
        return ok(o);
    }

    static Object changePayType(Store st, JsonObject u, Req r) {
        JsonObject o = order(st, u, r);
        if (o == null) {
            return err("3", "没有该订单");
        }
        if (!r.has("payType")) {
            return missing("payType");
        }
        if (!"1".equals(str(o, "orderStatus"))) {
            return err("5", "订单已不能修改");
        }
        o.addProperty("payType", r.s("payType"));
        o.addProperty("lastModified", Store.now());
        // the same order in the shape of the app's GoodsOrder
        JsonObject g = pick(o, "userId", "orderId", "tradeNumber", "orderNumber", "expressNumber", "expressName",
                "expressCode", "totalPrice", "freightPrice", "deliveryTime", "orderStatus", "receiveAddressId",
                "receiveDate", "remark", "expireTime", "payType", "invoiceId", "createDate", "lastModified");
        if (o.has("ptoOrderReceiveAddressView")) {
            g.add("orderReceiveAddressView", o.get("ptoOrderReceiveAddressView"));
        }
        g.add("patientOrderDetailList", o.get("ptoOrderDetailList"));
        return ok(g);
    }

    /** The user's orders, newest first, paged (page from 0) when the request gives a page size. */
    private static JsonArray newestFirst(Store st, JsonObject u, Req r) {
        JsonArray all = st.list(u, "orders");
        JsonArray rev = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            rev.add(all.get(i));
        }
        return Store.page(rev, r.i("page", 0), r.i("pagesize", r.i("pageSize", 0)));
    }

    static Object orders(Store st, JsonObject u, Req r) {
        return ok(newestFirst(st, u, r));
    }

    static Object orderDetail(Store st, JsonObject u, Req r) {
        JsonObject o = order(st, u, r);
        if (o == null) {
            return err("3", "没有该订单");
        }
        return ok(o);
    }

    /**
     * Cancels an unpaid order. Status codes as the order screens read them: "1" waiting for payment,
     * "2" waiting for delivery, "3" waiting for receipt, "6" done, "9" cancelled.
     */
    static Object cancelOrder(Store st, JsonObject u, Req r) {
        JsonObject o = order(st, u, r);
        if (o == null) {
            return err("3", "没有该订单");
        }
        if (!"1".equals(str(o, "orderStatus"))) {
            return err("5", "订单已支付或已取消，不能取消");
        }
        o.addProperty("orderStatus", "9");
        o.addProperty("lastModified", Store.now());
        return ok("取消订单成功");
    }

    /** The member centre's orders: the shop orders in the web mall's shape. */
    static Object b2cOrders(Store st, JsonObject u, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : newestFirst(st, u, r)) {
            JsonObject o = e.getAsJsonObject();
            if (!"1".equals(str(o, "isOtc"))) {
                continue;
            }
            JsonObject addr = o.has("ptoOrderReceiveAddressView") ? o.getAsJsonObject("ptoOrderReceiveAddressView") : null;
            JsonArray products = new JsonArray();
            for (JsonElement le : o.getAsJsonArray("ptoOrderDetailList")) {
                JsonObject l = le.getAsJsonObject();
                JsonObject d = drug(st, str(l, "goodsId"));
                products.add(obj("productId", str(l, "goodsId"), "productCoding", str(l, "goodsPropertyId"),
                        "productNm", str(l, "goodsName"), "priceSymbo", "￥", "num", str(l, "num"),
                        "unitPrice", str(l, "goodsPrice"), "productSpecNm", str(d, "propName"), "productPic",
                        str(l, "imageUrl")));
            }
            // processStatCode as the mall's list reads it: "0" unpaid, "1" in hand, "2" done, "3" cancelled
            String status = str(o, "orderStatus");
            String code = "1".equals(status) ? "0" : "9".equals(status) ? "3" : "6".equals(status) ? "2" : "1";
            out.add(obj("orderId", str(o, "orderId"), "orderNum", str(o, "orderNumber"), "isPayed",
                    "1".equals(status) || "9".equals(status) ? "N" : "Y", "userName", str(u, "fullName", ""),
                    "loginId", str(u, "telephone"), "sysOrgId", "1", "orgNm", "健康商城", "priceSymbo", "￥",
                    "totalAmount", str(o, "totalPrice"), "freightAmount", str(o, "freightPrice"),
                    "isReturnedPurchase", "N", "processStatCode", code, "remark", str(o, "remark"),
                    "paymentTypeCode", str(o, "payType"), "isCod", "N",
                    "receiverAddr", addr == null ? "" : str(addr, "district") + str(addr, "city") + str(addr, "county")
                            + str(addr, "detailAddress"),
                    "receiverMobile", addr == null ? "" : str(addr, "telephone"),
                    "receiverName", addr == null ? "" : str(addr, "receiver"), "isBuyerSigned", "N",
                    "promotionType", "", "invoiceNum", "", "isNeedInvoice", "N", "invoicePrintTimes", "0",
                    "createDateStr", str(o, "createDate"), "consignmentDateStr", str(o, "deliveryTime"),
                    "finishTimeStr", str(o, "receiveDate"), "clearingDocumentNum", "", "productList", products));
        }
        return ok(out);
    }

    static Object mallUrl(Store st, Req r) {
        if (!"1".equals(r.s("flag"))) {
            return err("1", "没有该地址");
        }
        JsonObject a = ok();
        a.addProperty("url", st.url("/mall"));
        return a;
    }

    /** The mall's order states by processStatCode (see {@link #b2cOrders}). */
    private static final String[] MALL_STATES = {"待付款", "待收货", "已完成", "已取消"};

    /**
     * The user that the mall's ypu names: Base64 ('=' sent as '-') of the first 11 characters of a
     * token, ';' and the MD5 of the user's password; null when none matches.
     */
    static JsonObject mallUser(Store st, String ypu) {
        String[] p = new String(java.util.Base64.getDecoder().decode(ypu.replace('-', '=')),
                java.nio.charset.StandardCharsets.UTF_8).split(";");
        for (java.util.Map.Entry<String, JsonObject> t : st.tokens.entrySet()) {
            if (p.length == 2 && t.getKey().startsWith(p[0]) && p[1].equalsIgnoreCase(str(t.getValue(), "passwd"))) {
                return t.getValue();
            }
        }
        return null;
    }

    /** The web mall: its goods, or (url=...myOrders.ac) the orders of the user that ypu names. */
    static Object mallPage(Store st, Req r) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>健康商城</title></head><body>");
        if (r.s("url", "").contains("myOrders")) {
            sb.append("<h3>我的订单</h3><ul>");
            JsonObject u = mallUser(st, r.s("ypu", ""));
            JsonElement orders = u == null ? new JsonArray() : ((JsonObject) b2cOrders(st, u, r)).get("returnObj");
            for (JsonElement e : orders.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                sb.append("<li>").append(str(o, "orderNum")).append(" ￥")
                        .append(money(str(o, "totalAmount")).add(money(str(o, "freightAmount")))).append(" ")
                        .append(MALL_STATES[Integer.parseInt(str(o, "processStatCode"))]).append("</li>");
            }
            sb.append("</ul>");
        } else {
            sb.append("<h3>健康商城</h3><ul>");
            for (JsonElement e : st.seedList("drugs")) {
                JsonObject d = e.getAsJsonObject();
                sb.append("<li>").append(str(d, "goodsName")).append(" ").append(str(d, "propName")).append(" ￥")
                        .append(str(d, "favorPrice")).append("</li>");
            }
            sb.append("</ul>");
        }
        return sb.append("</body></html>").toString();
    }

    /** The payment page: a billing service this stand-in does not have, so the order stays unpaid. */
    static Object payPage(Store st, Req r) {
        return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><p>订单 " + r.s("orderId", "")
                + " 金额 ￥" + r.s("tradeAmount", "") + "</p><p>未支付：支付服务不可用</p>"
                + "<a href=\"" + st.url("/pto/patientOrders.json") + "\">返回订单</a></body></html>";
    }

    // ---- delivery addresses ----

    static JsonObject defaultAddressOf(Store st, JsonObject u) {
        JsonArray list = st.list(u, "addresses");
        JsonObject d = find(list, "isDefault", "1");
        return d != null || list.size() == 0 ? d : list.get(0).getAsJsonObject();
    }

    static Object addresses(Store st, JsonObject u, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list(u, "addresses")) {
            JsonObject a = pick(e.getAsJsonObject());
            a.addProperty("patientUserId", str(u, "id"));
            out.add(a);
        }
        return ok(out);
    }

    /** The names of the request's district, city and county; null when the county is not in them. */
    private static String[] regionNames(Store st, Req r) {
        JsonObject d = find(st.seedList("districts"), "id", r.s("districtId"));
        JsonObject c = d == null ? null : find(d.getAsJsonArray("cities"), "id", r.s("cityId"));
        JsonObject n = c == null ? null : find(c.getAsJsonArray("counties"), "id", r.s("countyId"));
        return n == null ? null : new String[] {str(d, "name"), str(c, "name"), str(n, "name")};
    }

    /** The fields of an address that the request gives. */
    private static final String[] ADDRESS_KEYS = {"receiver", "telephone", "districtId", "cityId", "countyId",
        "detailAddress"};

    static Object saveAddress(Store st, JsonObject u, Req r, boolean add) {
        for (String k : ADDRESS_KEYS) {
            if (!r.has(k)) {
                return missing(k);
            }
        }
        String[] names = regionNames(st, r);
        if (names == null) {
            return err("3", "地区不正确");
        }
        JsonArray list = st.list(u, "addresses");
        JsonObject a;
        if (add) {
            a = obj("id", st.id(), "createDate", Store.now(), "isDefault", list.size() == 0 ? "1" : "0");
            list.add(a);
        } else {
            a = find(list, "id", r.s("receiveAddressId"));
            if (a == null) {
                return err("4", "没有该收货地址");
            }
        }
        for (String k : ADDRESS_KEYS) {
            a.addProperty(k, r.s(k));
        }
        a.addProperty("district", names[0]);
        a.addProperty("city", names[1]);
        a.addProperty("county", names[2]);
        a.addProperty("updateDate", Store.now());
        return ok("保存成功", a);
    }

    static Object defaultAddress(Store st, JsonObject u, Req r) {
        JsonArray list = st.list(u, "addresses");
        if (find(list, "id", r.s("receiveAddressId")) == null) {
            return err("4", "没有该收货地址");
        }
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("isDefault", r.s("receiveAddressId").equals(str(a, "id")) ? "1" : "0");
        }
        return ok("设置成功");
    }

    static Object removeAddress(Store st, JsonObject u, Req r) {
        JsonArray list = st.list(u, "addresses");
        JsonObject a = find(list, "id", r.s("receiveAddressId"));
        if (a == null) {
            return err("4", "没有该收货地址");
        }
        Store.remove(list, "id", str(a, "id"));
        if ("1".equals(str(a, "isDefault")) && list.size() > 0) {
            list.get(0).getAsJsonObject().addProperty("isDefault", "1");
        }
        return ok("删除成功");
    }
}
