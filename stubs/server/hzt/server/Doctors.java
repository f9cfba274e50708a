// Stand-in for the app's backend server: doctors, my doctors, regions, hospitals, departments, chat.
package hzt.server;

import static hzt.server.Store.find;
import static hzt.server.Store.noLogin;
import static hzt.server.Store.obj;
import static hzt.server.Store.ok;
import static hzt.server.Store.pick;
import static hzt.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hzt.server.BackendServer.Req;

/** Doctors and the patient's doctors, regions, hospitals, departments, visits, chat with doctors. */
final class Doctors {

    private Doctors() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.userRoute("/sec/getdoctordatalist.json", (u, r) -> doctorDataList(st, u, r));
        s.userRoute("/sec/newMessageDoctorList.json", (u, r) -> newMessageDoctorList(st, u, r));
        s.route("/pub/districts.json", r -> regions(st.seedList("districts")));
        s.route("/pub/cities.json", r -> regions(sub(st.seedList("districts"), r.s("districtId"), "cities")));
        s.route("/pub/counties.json", r -> regions(sub(allCities(st), r.s("cityId"), "counties")));
        s.route("/pub/gethospitaldatalist.json", r -> hospitals(st, r));
        s.route("/sec/getdeptdatalist.json", r -> departments(st, r, false));
        s.route("/pub/getalldeptdatalist.json", r -> departments(st, r, true));
        s.route("/pub/searchDoctors.json", r -> searchDoctors(st, r));
        s.route("/pub/getDoctorInfoByTel.json", r -> doctorByTel(st, r));
        s.userRoute("/sec/getdoctordetaildata.json", (u, r) -> doctorDetail(st, u, r));
        s.userRoute("/sec/getdoctorvisitdata.json", (u, r) -> visitData(st, u, r));
        s.userRoute("/pto/appoint.json", (u, r) -> appoint(st, u, r));
        s.userRoute("/pto/cancelAppointment.json", (u, r) -> cancelAppointment(st, u, r));
        s.userRoute("/pto/updatePrimaryDoctor.json", (u, r) -> primaryDoctor(st, u, r));
        s.userRoute("/sec/cancelattentiondoctor.json", (u, r) -> cancelAttention(st, u, r));
        s.userRoute("/pto/sendverification.json", (u, r) -> sendVerification(st, u, r));
        s.route("/home/qrcode/*.htm", r -> qrPage(st, r));
        s.userRoute("/sec/messages.json", (u, r) -> messages(st, u, r));
        s.userRoute("/pto/chatRecordList.json", (u, r) -> chatRecordList(st, u, r));
        s.userRoute("/pto/chatHistoryRecordList.json", (u, r) -> chatHistory(st, u, r));
        s.userRoute("/pto/sendChatRecord.json", (u, r) -> sendChat(st, u, r));
        s.userRoute("/pto/shareMedRecord.json", (u, r) -> shareMedRecord(st, u, r));
        s.userRoute("/sec/doctorsWithNewMsg.json", (u, r) -> doctorsWithNewMsg(st, u, r));
    }

    static JsonObject doctor(Store st, String id) {
        return find(st.seedList("doctors"), "id", id);
    }

    /** A doctor as the lists give it. */
    static JsonObject item(JsonObject d) {
        return pick(d, "id", "loginName", "fullName", "photoUrl", "hospital", "hospitalId", "dept", "deptId",
                "jobtitle", "jobtitleId", "sex", "telephone", "speciality", "introduce");
    }

    /** The user's doctors: {doctorId, isPrimary}. */
    static JsonArray mine(Store st, JsonObject u) {
        return st.list(u, "doctors");
    }

    static boolean isMine(Store st, JsonObject u, String doctorId) {
        return find(mine(st, u), "doctorId", doctorId) != null;
    }

    /** The user's chat records with one doctor (all doctors when doctorId is null). */
    static JsonArray chats(Store st, JsonObject u, String doctorId) {
        JsonArray all = st.list(u, "chats");
        return doctorId == null ? all : Store.filter(all, c -> doctorId.equals(str(c, "doctorId")));
    }

    static Object doctorDataList(Store st, JsonObject u, Req r) {
        JsonArray list = new JsonArray();
        if (r.has("deptId")) {
            // doctors of one department
            for (JsonElement e : st.seedList("doctors")) {
                if (r.s("deptId").equals(str(e.getAsJsonObject(), "deptId"))) {
                    list.add(item(e.getAsJsonObject()));
                }
            }
        } else {
            for (JsonElement e : mine(st, u)) {
                JsonObject d = doctor(st, str(e.getAsJsonObject(), "doctorId"));
                if (d != null) {
                    JsonObject it = item(d);
                    it.addProperty("isPrimary", str(e.getAsJsonObject(), "isPrimary", "0"));
                    it.addProperty("is_new_msg", unread(st, u, str(d, "id")) > 0);
                    list.add(it);
                }
            }
        }
        JsonObject a = ok();
        a.add("doctorDataList", Store.page(list, r.i("page", 0), r.i("pageSize", r.i("pagesize", 0))));
        return a;
    }

    /** Messages from the doctor that the patient has not read yet. */
    static int unread(Store st, JsonObject u, String doctorId) {
        int n = 0;
        for (JsonElement e : chats(st, u, doctorId)) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(str(c, "direction")) && "0".equals(str(c, "isRead"))) {
                n++;
            }
        }
        return n;
    }

    static Object newMessageDoctorList(Store st, JsonObject u, Req r) {
        JsonArray out = new JsonArray();
        java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>();
        for (JsonElement e : mine(st, u)) {
            ids.add(str(e.getAsJsonObject(), "doctorId"));
        }
        for (JsonElement e : chats(st, u, null)) {
            ids.add(str(e.getAsJsonObject(), "doctorId"));
        }
        for (String id : ids) {
            JsonObject d = doctor(st, id);
            if (d == null) {
                continue;
            }
            JsonArray cs = chats(st, u, id);
            JsonObject last = cs.size() == 0 ? null : cs.get(cs.size() - 1).getAsJsonObject();
            JsonObject it = pick(d, "id", "fullName", "photoUrl", "hospital", "dept", "telephone");
            it.addProperty("hasNewMessage", unread(st, u, id) > 0 ? "1" : "0");
            it.addProperty("lastMessageText", last == null ? "" : text(last));
            it.addProperty("lastMessageTime", last == null ? "" : str(last, "sendTime", ""));
            // "2" an appointment notice, else "1" a question and answer
            it.addProperty("lastMessageType", last != null && "3".equals(str(last, "direction")) ? "2" : "1");
            JsonObject appoint = lastOf(st.list(u, "appointments"), id);
            JsonObject request = lastOf(st.list(u, "requests"), id);
            it.add("appointmentInfoView", obj("isAgree", appoint == null ? "1" : str(appoint, "isAgree")));
            it.add("patientRequestTempView", obj("isAgree", request == null ? "1" : str(request, "isAgree")));
            out.add(it);
        }
        return ok(out);
    }

    private static JsonObject lastOf(JsonArray a, String doctorId) {
        JsonObject found = null;
        for (JsonElement e : a) {
            if (doctorId.equals(str(e.getAsJsonObject(), "doctorId"))) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    // ---- regions, hospitals, departments, search ----

    private static JsonObject regions(JsonArray list) {
        JsonArray out = new JsonArray();
        if (list != null) {
            for (JsonElement e : list) {
                out.add(pick(e.getAsJsonObject(), "id", "name"));
            }
        }
        return ok(out);
    }

    private static JsonArray sub(JsonArray list, String id, String key) {
        JsonObject o = find(list, "id", id);
        return o == null ? null : o.getAsJsonArray(key);
    }

    private static JsonArray allCities(Store st) {
        JsonArray all = new JsonArray();
        for (JsonElement e : st.seedList("districts")) {
            all.addAll(e.getAsJsonObject().getAsJsonArray("cities"));
        }
        return all;
    }

    private static boolean inArea(JsonObject o, Req r) {
        return (!r.has("districtId") || r.s("districtId").equals(str(o, "districtId")))
                && (!r.has("cityId") || r.s("cityId").equals(str(o, "cityId")))
                && (!r.has("countyId") || r.s("countyId").equals(str(o, "countyId")));
    }

    static Object hospitals(Store st, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedList("hospitals")) {
            if (inArea(e.getAsJsonObject(), r)) {
                out.add(pick(e.getAsJsonObject(), "id", "name", "districtId", "cityId", "countyId"));
            }
        }
        JsonObject a = ok();
        a.add("hospitalDataList", out);
        return a;
    }

    /** All departments, or those where doctors work (of one hospital when hospitalId is given). */
    static Object departments(Store st, Req r, boolean all) {
        if (!all && st.user(r) == null) {
            return noLogin();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedList("departments")) {
            String id = str(e.getAsJsonObject(), "id");
            boolean used = all || !Store.filter(st.seedList("doctors"), d -> id.equals(str(d, "deptId"))
                    && (!r.has("hospitalId") || r.s("hospitalId").equals(str(d, "hospitalId")))).isEmpty();
            if (used) {
                out.add(pick(e.getAsJsonObject(), "id", "name"));
            }
        }
        JsonObject a = ok();
        a.add("departmentClassificationList", out);
        return a;
    }

    static Object searchDoctors(Store st, Req r) {
        String kw = r.s("keyWords", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedList("doctors")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject h = find(st.seedList("hospitals"), "id", str(d, "hospitalId"));
            boolean match = kw.isEmpty() || Store.contains(d, "fullName", kw) || Store.contains(d, "hospital", kw)
                    || Store.contains(d, "dept", kw) || Store.contains(d, "speciality", kw);
            if (match && h != null && inArea(h, r)
                    && (!r.has("hospitalId") || r.s("hospitalId").equals(str(d, "hospitalId")))
                    && (!r.has("deptId") || r.s("deptId").equals(str(d, "deptId")))) {
                out.add(item(d));
            }
        }
        return ok(Store.page(out, r.i("page", 0), r.i("pagesize", r.i("pageSize", 10))));
    }

    static Object doctorByTel(Store st, Req r) {
        if (!r.has("tel")) {
            return Store.missing("tel");
        }
        JsonObject d = find(st.seedList("doctors"), "telephone", r.s("tel"));
        if (d == null) {
            return Store.err("57", "未找到该医生");
        }
        return ok(obj("doctorId", str(d, "id"), "photoUrl", str(d, "photoUrl"), "fullName",
                str(d, "fullName"), "telephone", str(d, "telephone")));
    }

    // ---- doctor page, visits, appointments ----

    /** The doctor named by doctorId, or by a scanned QR text (resultString) holding its page /home/qrcode/<id>.htm. */
    private static JsonObject doctorOf(Store st, Req r) {
        JsonObject d = doctor(st, r.s("doctorId"));
        if (d == null && r.has("resultString")) {
            String rs = java.net.URLDecoder.decode(r.s("resultString"), java.nio.charset.StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("/home/qrcode/(\\d+)\\.htm").matcher(rs);
            if (m.find()) {
                d = doctor(st, m.group(1));
            }
        }
        return d;
    }

    static Object doctorDetail(Store st, JsonObject u, Req r) {
        JsonObject d = doctorOf(st, r);
        if (d == null) {
            return Store.err("57", "未找到该医生");
        }
        boolean mine = isMine(st, u, str(d, "id"));
        JsonObject a = item(d);
        a.addProperty("returnCode", mine ? "48" : "47");
        a.addProperty("returnMsg", mine ? "该医生已是您的医生" : "该医生还不是您的医生");
        a.addProperty("isAttention", mine ? 1 : 0);
        JsonArray week = new JsonArray();
        for (JsonElement e : visits(st, u, d)) {
            JsonObject v = e.getAsJsonObject();
            week.add(obj("type", str(v, "type"), "weekDay", str(v, "weekDay"), "appointTimeDateStr",
                    str(v, "visitDateStr"), "isAppoint", str(v, "isAppoint")));
        }
        a.add("visitTimeOfWeekData", week);
        return a;
    }

    private static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** The doctor's visit slots of the coming week, each with the user's booking if any. */
    static JsonArray visits(Store st, JsonObject u, JsonObject d) {
        JsonArray out = new JsonArray();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int i = 1; i <= 7; i++) {
            java.time.LocalDate day = today.plusDays(i);
            String wd = String.valueOf(day.getDayOfWeek().getValue());
            for (JsonElement e : d.getAsJsonArray("visits")) {
                JsonObject v = e.getAsJsonObject();
                if (wd.equals(str(v, "weekDay"))) {
                    String date = day.toString();
                    JsonObject booked = booking(st, u, str(d, "id"), date, str(v, "type"));
                    out.add(obj("type", str(v, "type"), "typeStr", "1".equals(str(v, "type")) ? "上午" : "下午",
                            "weekDay", wd, "weekDayStr", WEEK[day.getDayOfWeek().getValue()], "visitDateStr", date,
                            "isAppoint", booked == null ? "0" : "1",
                            "appointmentId", booked == null ? "" : str(booked, "id")));
                }
            }
        }
        return out;
    }

    private static JsonObject booking(Store st, JsonObject u, String doctorId, String date, String type) {
        for (JsonElement e : st.list(u, "appointments")) {
            JsonObject b = e.getAsJsonObject();
            if (doctorId.equals(str(b, "doctorId")) && "1".equals(str(b, "status"))
                    && (date == null || date.equals(str(b, "appointDate")) && type.equals(str(b, "timeType")))) {
                return b;
            }
        }
        return null;
    }

    static Object visitData(Store st, JsonObject u, Req r) {
        JsonObject d = doctor(st, r.s("doctorId"));
        if (d == null) {
            return Store.err("57", "未找到该医生");
        }
        JsonObject a = ok();
        a.add("visitList", visits(st, u, d));
        return a;
    }

    static Object appoint(Store st, JsonObject u, Req r) {
        JsonObject d = doctor(st, r.s("doctorId"));
        if (d == null) {
            return Store.err("57", "未找到该医生");
        }
        String date = r.s("appointDate");
        String type = r.s("timeType");
        JsonObject slot = null;
        for (JsonElement e : visits(st, u, d)) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "visitDateStr").equals(date) && str(v, "type").equals(type)) {
                slot = v;
            }
        }
        if (slot == null) {
            return Store.err("3", "该时段医生不出诊");
        }
        if (booking(st, u, str(d, "id"), null, null) != null) {
            return Store.err("4", "您已预约该医生，请先取消原预约");
        }
        JsonObject b = obj("id", st.id(), "doctorId", str(d, "id"), "appointDate", date, "timeType", type,
                "status", "1", "isAgree", "0", "createTime", Store.now());
        st.list(u, "appointments").add(b);
        addChat(st, u, str(d, "id"), "3", "1", "预约" + date + str(slot, "typeStr") + "就诊", "1");
        return ok("预约成功", b);
    }

    static Object cancelAppointment(Store st, JsonObject u, Req r) {
        JsonObject b = find(st.list(u, "appointments"), "id", r.s("appointmentId"));
        if (b == null || !"1".equals(str(b, "status"))) {
            return Store.err("3", "没有该预约");
        }
        b.addProperty("status", "0");
        addChat(st, u, str(b, "doctorId"), "3", "1", "取消预约" + str(b, "appointDate"), "1");
        return ok("取消预约成功");
    }

    static Object primaryDoctor(Store st, JsonObject u, Req r) {
        if (!isMine(st, u, r.s("doctorId"))) {
            return Store.err("3", "该医生还不是您的医生");
        }
        for (JsonElement e : mine(st, u)) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("isPrimary", r.s("doctorId").equals(str(m, "doctorId")) ? "1" : "0");
        }
        return ok("设置默认医生成功");
    }

    static Object cancelAttention(Store st, JsonObject u, Req r) {
        if (!Store.remove(mine(st, u), "doctorId", r.s("doctorId"))) {
            return Store.err("3", "该医生不是您的医生");
        }
        return ok("删除成功");
    }

    static Object sendVerification(Store st, JsonObject u, Req r) {
        JsonObject d = doctor(st, r.s("doctorId"));
        if (d == null) {
            return Store.err("57", "未找到该医生");
        }
        if (isMine(st, u, str(d, "id"))) {
            return Store.err("48", "该医生已经是您的医生了");
        }
        for (JsonElement e : st.list(u, "requests")) {
            JsonObject q = e.getAsJsonObject();
            if (str(d, "id").equals(str(q, "doctorId")) && "0".equals(str(q, "isAgree"))) {
                return Store.err("5", "您已提交过申请，请等待医生同意");
            }
        }
        // the doctor answers the application on the doctor's side; until then it waits (isAgree "0")
        st.list(u, "requests").add(obj("id", st.id(), "doctorId", str(d, "id"), "relationType",
                r.s("relationType", "2"), "msg", r.s("msg", ""), "patientMedRecoImgId", r.s("patientMedRecoImgId", ""),
                "isAgree", "0", "createTime", Store.now()));
        return ok("提交申请成功");
    }

    /** The doctor agrees to the patient's waiting application (the doctors' side). */
    static boolean agree(Store st, JsonObject u, String doctorId) {
        for (JsonElement e : st.list(u, "requests")) {
            JsonObject q = e.getAsJsonObject();
            if (doctorId.equals(str(q, "doctorId")) && "0".equals(str(q, "isAgree"))) {
                q.addProperty("isAgree", "1");
                if (!isMine(st, u, doctorId)) {
                    mine(st, u).add(obj("doctorId", doctorId, "isPrimary", "0"));
                }
                return true;
            }
        }
        return false;
    }

    /** The doctor's QR page; the code holds the page's own address. */
    static Object qrPage(Store st, Req r) {
        String id = r.path.substring("/home/qrcode/".length(), r.path.length() - ".htm".length());
        JsonObject d = doctor(st, id);
        if (d == null) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + str(d, "fullName") + "</title></head><body>"
                + "<h3>" + str(d, "fullName") + " " + str(d, "jobtitle") + "</h3><p>" + str(d, "hospital") + " "
                + str(d, "dept") + "</p><img src=\"" + st.qrUrl(st.url(r.path)) + "\"/><p>扫一扫，加我为您的医生</p>"
                + "</body></html>";
    }

    // ---- chat with doctors ----

    /** Adds a chat record: direction "1" doctor, "2" patient, "3" notice; chatType 1 text, 2 picture, 3 record. */
    static JsonObject addChat(Store st, JsonObject u, String doctorId, String direction, String chatType,
            String content, String type) {
        JsonObject c = obj("id", st.id(), "doctorId", doctorId, "patientId", str(u, "id"), "chatContent", content,
                "chatType", chatType, "sendTime", Store.now(), "direction", direction,
                "isRead", "1".equals(direction) ? "0" : "1", "type", type);
        st.list(u, "chats").add(c);
        return c;
    }

    private static String text(JsonObject c) {
        switch (str(c, "chatType", "1")) {
            case "2":
                return "[图片]";
            case "3":
                return "[病历]";
            default:
                return str(c, "chatContent", "");
        }
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject chat(JsonObject c) {
        return pick(c, "id", "chatContent", "chatType", "sendTime", "direction", "patientId", "doctorId");
    }

    /** Records newer than chatId (oldest first); the doctor's ones are read now. */
    private static JsonArray newer(Store st, JsonObject u, String doctorId, String chatId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : chats(st, u, doctorId)) {
            JsonObject c = e.getAsJsonObject();
            if (num(str(c, "id")) > num(chatId)) {
                c.addProperty("isRead", "1");
                out.add(chat(c));
            }
        }
        return out;
    }

    static Object chatRecordList(Store st, JsonObject u, Req r) {
        if (!r.has("doctorId")) {
            return Store.missing("doctorId");
        }
        return ok(newer(st, u, r.s("doctorId"), r.s("chatId", "0")));
    }

    static Object chatHistory(Store st, JsonObject u, Req r) {
        if (!r.has("doctorId")) {
            return Store.missing("doctorId");
        }
        long before = num(r.s("chatId", "0"));
        int size = r.i("pagesize", 10);
        JsonArray cs = chats(st, u, r.s("doctorId"));
        JsonArray out = new JsonArray();
        for (int i = cs.size() - 1; i >= 0 && out.size() < size; i--) {
            JsonObject c = cs.get(i).getAsJsonObject();
            if (before == 0 || num(str(c, "id")) < before) {
                c.addProperty("isRead", "1");
                out.add(chat(c));
            }
        }
        return ok(out); // newest first
    }

    static Object sendChat(Store st, JsonObject u, Req r) {
        if (doctor(st, r.s("doctorId")) == null) {
            return Store.err("57", "未找到该医生");
        }
        if (!isMine(st, u, r.s("doctorId"))) {
            return Store.err("47", "当前医生不是您的好友,不能执行此操作");
        }
        String chatId = r.s("chatId", "0");
        if (r.files.containsKey("picContent")) {
            addChat(st, u, r.s("doctorId"), "2", "2", st.keepFiles(r, "picContent").get(0), "5");
        } else if (r.has("chatContent")) {
            addChat(st, u, r.s("doctorId"), "2", "1", r.s("chatContent"), "1");
        } else {
            return Store.missing("chatContent");
        }
        return ok("发送成功", newer(st, u, r.s("doctorId"), chatId));
    }

    static Object shareMedRecord(Store st, JsonObject u, Req r) {
        if (!r.has("doctorId")) {
            return Store.missing("doctorId");
        }
        if (!r.has("medRecordId")) {
            return Store.missing("medRecordId");
        }
        for (String id : r.s("medRecordId").split(",")) {
            if (find(st.list(u, "records"), "id", id.trim()) == null) {
                return Store.err("3", "没有该病历");
            }
        }
        String chatId = r.s("chatId", "0");
        for (String id : r.s("medRecordId").split(",")) {
            addChat(st, u, r.s("doctorId"), "2", "3", id.trim(), "2");
        }
        return ok("分享成功", newer(st, u, r.s("doctorId"), chatId));
    }

    static Object doctorsWithNewMsg(Store st, JsonObject u, Req r) {
        String from = r.s("fromTime", "");
        java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>();
        for (JsonElement e : chats(st, u, null)) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(str(c, "direction")) && "0".equals(str(c, "isRead"))
                    && str(c, "sendTime").compareTo(from) > 0) {
                ids.add(str(c, "doctorId"));
            }
        }
        JsonArray list = new JsonArray();
        ids.forEach(list::add);
        return ok(obj("doctorIdList", list, "refreshedTime", Store.now()));
    }

    /** The home timeline with one doctor: the chat records, newest first, older than msgId. */
    static Object messages(Store st, JsonObject u, Req r) {
        JsonObject d = doctor(st, r.s("doctorId"));
        if (d == null) {
            return Store.err("57", "未找到该医生");
        }
        long before = num(r.s("msgId", "0"));
        int size = r.i("pagesize", 5);
        JsonArray cs = chats(st, u, str(d, "id"));
        JsonArray out = new JsonArray();
        for (int i = cs.size() - 1; i >= 0 && out.size() < size; i--) {
            JsonObject c = cs.get(i).getAsJsonObject();
            if (before != 0 && num(str(c, "id")) >= before) {
                continue;
            }
            boolean fromDoctor = "1".equals(str(c, "direction"));
            String chatType = str(c, "chatType");
            String icon = "2".equals(chatType) ? str(c, "chatContent")
                    : fromDoctor ? str(d, "photoUrl") : str(u, "photoUrl", "");
            out.add(obj("id", str(c, "id"), "createTime", str(c, "sendTime"), "type", str(c, "type"),
                    "msgContent", text(c), "iconUrl", icon, "targetId", "3".equals(chatType) ? str(c, "chatContent") : "",
                    "createUserId", fromDoctor ? str(d, "id") : str(u, "id"), "userId", str(u, "id"),
                    "targetUserId", str(d, "id"), "userType", fromDoctor ? "2" : "3"));
        }
        return ok(out);
    }
}
