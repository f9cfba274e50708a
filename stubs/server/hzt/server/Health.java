// Stand-in for the app's backend server: medical records, vital-sign readings, families and medication reminders.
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
import com.google.gson.JsonParser;

import hzt.server.BackendServer.Req;

import java.util.Locale;

/** Medical records, readings (blood pressure, blood sugar, temperature), families and reminders. */
final class Health {

    private Health() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.userRoute("/sec/getmedrecord.json", (u, r) -> records(st, u, r));
        s.userRoute("/pto/medRecordInfo.json", (u, r) -> recordInfo(st, u, r));
        s.userRoute("/pto/updateMedRecordInfo.json", (u, r) -> updateRecord(st, u, r));
        s.userRoute("/pto/deleteMedicalRecord.json", (u, r) -> deleteRecord(st, u, r));
        s.userRoute("/pto/addMedicalRecord.json", (u, r) -> addRecord(st, u, r, "1"));
        s.userRoute("/pto/addMedicalExamRecord.json", (u, r) -> addRecord(st, u, r, "2"));
        s.userRoute("/pto/updateMedRecordImg.json", (u, r) -> updateImages(st, u, r));
        s.userRoute("/sec/healthmanage.json", (u, r) -> healthManage(st, u, r));
        s.userRoute("/sec/recordbloodpressure.json", (u, r) -> recordPressure(st, u, r));
        s.userRoute("/sec/recordbloodsugar.json", (u, r) -> recordSugar(st, u, r));
        s.userRoute("/sec/recordtemperature.json", (u, r) -> recordTemperature(st, u, r));
        s.userRoute("/remind/families.json", (u, r) -> families(st, u, r));
        s.userRoute("/remind/addFamily.json", (u, r) -> addFamily(st, u, r));
        s.userRoute("/remind/updateFamily.json", (u, r) -> updateFamily(st, u, r));
        s.userRoute("/remind/removeFamily.json", (u, r) -> removeFamily(st, u, r));
        s.userRoute("/remind/add.json", (u, r) -> saveRemind(st, u, r, true));
        s.userRoute("/remind/edit.json", (u, r) -> saveRemind(st, u, r, false));
        s.userRoute("/remind/list.json", (u, r) -> reminds(st, u, r));
        s.userRoute("/remind/remove.json", (u, r) -> removeRemind(st, u, r));
        s.route("/pub/drugUnits.json", r -> drugUnits(st));
    }

    // ---- medical records: {id, type "1" diagnosis / "2" exam, remarks, isSecret, doctorId, hospital,
    //      deptId, doctorName, recordTime, createTime, images [{id, imageUrl, thumbUrl}]} ----

    private static JsonObject record(Store st, JsonObject u, Req r) {
        return find(st.list(u, "records"), "id", r.s("medRecordId"));
    }

    private static JsonArray images(JsonObject rec) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rec.getAsJsonArray("images")) {
            JsonObject i = e.getAsJsonObject();
            out.add(obj("id", str(i, "id"), "recordsId", str(rec, "id"), "imageUrl", str(i, "imageUrl"),
                    "thumbUrl", str(i, "thumbUrl")));
        }
        return out;
    }

    private static String deptName(Store st, String deptId) {
        JsonObject d = find(st.seedList("departments"), "id", deptId);
        return d == null ? "" : str(d, "name");
    }

    private static JsonObject doctorView(Store st, JsonObject rec) {
        JsonObject d = Doctors.doctor(st, str(rec, "doctorId"));
        if (d == null) {
            return obj("id", "", "fullName", "", "dept", "", "deptId", "", "hospital", "", "jobtitle", "",
                    "jobtitleId", "", "loginName", "", "photoUrl", "", "sex", "");
        }
        return pick(d, "id", "fullName", "dept", "deptId", "hospital", "jobtitle", "jobtitleId", "loginName",
                "photoUrl", "sex");
    }

    static Object records(Store st, JsonObject u, Req r) {
        String type = r.s("typeNum", "1");
        JsonArray all = st.list(u, "records");
        JsonArray mine = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject rec = all.get(i).getAsJsonObject();
            if (type.equals(str(rec, "type"))) {
                mine.add(rec);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.page(mine, r.i("page", 0), r.i("pageSize", r.i("pagesize", 0)))) {
            JsonObject rec = e.getAsJsonObject();
            out.add(obj("pmrId", str(rec, "id"), "type", str(rec, "type"), "createTime", str(rec, "createTime"),
                    "recordTime", str(rec, "recordTime"), "remarks", str(rec, "remarks", ""),
                    "hospitalName", str(rec, "hospital", ""), "departmentName", deptName(st, str(rec, "deptId")),
                    "doctorName", str(rec, "doctorName", ""), "isSecret", str(rec, "isSecret"),
                    "doctorData", doctorView(st, rec), "pmriList", images(rec)));
        }
        JsonObject a = ok();
        a.add("medRecord", out);
        return a;
    }

    static Object recordInfo(Store st, JsonObject u, Req r) {
        JsonObject rec = record(st, u, r);
        if (rec == null) {
            return err("404", "没有该病历");
        }
        JsonObject o = obj("id", str(rec, "id"), "createUserId", str(u, "id"), "doctorId", str(rec, "doctorId", ""),
                "type", str(rec, "type"), "createTime", str(rec, "createTime"), "recordTime", str(rec, "recordTime"),
                "remarks", str(rec, "remarks", ""), "isSecret", str(rec, "isSecret"));
        o.add("doctorUser", doctorView(st, rec));
        o.add("patientMedAdditional", obj("hospital", str(rec, "hospital", ""), "deptId", str(rec, "deptId", ""),
                "dept", deptName(st, str(rec, "deptId")), "doctorName", str(rec, "doctorName", ""),
                "recordDate", str(rec, "recordTime"), "recordId", str(rec, "id")));
        o.add("patientMedRecordsImgList", images(rec));
        return ok(o);
    }

    static Object updateRecord(Store st, JsonObject u, Req r) {
        JsonObject rec = record(st, u, r);
        if (rec == null) {
            return err("3", "没有该病历");
        }
        String[][] keys = {{"isSecret", "isSecret"}, {"recordDate", "recordTime"}, {"hospital", "hospital"},
                {"deptId", "deptId"}, {"doctorName", "doctorName"}, {"remarks", "remarks"}};
        boolean any = false;
        for (String[] k : keys) {
            if (r.params.containsKey(k[0])) {
                rec.addProperty(k[1], r.s(k[0]));
                any = true;
            }
        }
        if (!any) {
            return missing("remarks");
        }
        return ok("病历修改成功");
    }

    static Object deleteRecord(Store st, JsonObject u, Req r) {
        if (!Store.remove(st.list(u, "records"), "id", r.s("medRecordId"))) {
            return err("3", "没有该病历");
        }
        return ok("删除成功");
    }

    private static void addImages(Store st, Req r, JsonObject rec) {
        for (String url : st.keepFiles(r, "filedata")) {
            rec.getAsJsonArray("images").add(obj("id", st.id(), "imageUrl", url, "thumbUrl", url));
        }
    }

    static Object addRecord(Store st, JsonObject u, Req r, String type) {
        if (!r.files.containsKey("filedata") && !r.has("remarks")) {
            return missing("filedata");
        }
        JsonObject d = Doctors.doctor(st, r.s("doctorId"));
        JsonObject rec = obj("id", st.id(), "type", type, "remarks", r.s("remarks", ""), "isSecret", "0",
                "doctorId", d == null ? "" : str(d, "id"), "hospital", d == null ? "" : str(d, "hospital"),
                "deptId", d == null ? "" : str(d, "deptId"), "doctorName", d == null ? "" : str(d, "fullName"),
                "recordTime", Store.now().substring(0, 16), "createTime", Store.now(), "images", new JsonArray());
        addImages(st, r, rec);
        st.list(u, "records").add(rec);
        JsonObject a = ok("病历保存成功");
        a.addProperty("medRecordId", str(rec, "id"));
        return a;
    }

    static Object updateImages(Store st, JsonObject u, Req r) {
        JsonObject rec = record(st, u, r);
        if (rec == null) {
            return err("3", "没有该病历");
        }
        for (String id : r.s("delImages", "").split(",")) {
            if (!id.trim().isEmpty()) {
                Store.remove(rec.getAsJsonArray("images"), "id", id.trim());
            }
        }
        if (r.params.containsKey("remarks")) {
            rec.addProperty("remarks", r.s("remarks"));
        }
        JsonObject d = Doctors.doctor(st, r.s("doctorId"));
        if (d != null) {
            rec.addProperty("doctorId", str(d, "id"));
        }
        addImages(st, r, rec);
        return ok("病历更新成功");
    }

    // ---- readings, newest last in state ----

    static Object healthManage(Store st, JsonObject u, Req r) {
        String type = r.s("typeNum", "1");
        JsonArray all = st.list(u, "readings");
        JsonArray axis = new JsonArray();
        JsonObject latest = null;
        String start = "";
        double max = Double.NaN;
        double min = Double.NaN;
        int high = 0;
        int low = 0;
        int n = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject x = all.get(i).getAsJsonObject();
            if (!type.equals(str(x, "type"))) {
                continue;
            }
            latest = latest == null ? x : latest;
            start = str(x, "time").substring(0, 10);
            n++;
            if ("1".equals(type)) {
                axis.add(obj("highValue", str(x, "high"), "lowValue", str(x, "low"), "time", str(x, "time")));
            } else if ("2".equals(type)) {
                double v = Double.parseDouble(str(x, "value"));
                boolean before = "餐前".equals(str(x, "timeType"));
                // normal as the app's blood sugar list shows it: 3.9-6 before meals, 6.7-11 after
                high += v > (before ? 6.0 : 11.0) ? 1 : 0;
                low += v < (before ? 3.9 : 6.7) ? 1 : 0;
                axis.add(obj("bloodSugarValue", str(x, "value"), "createTime", str(x, "time"), "timeType",
                        str(x, "timeType")));
            } else {
                double v = Double.parseDouble(str(x, "value"));
                max = Double.isNaN(max) ? v : Math.max(max, v);
                min = Double.isNaN(min) ? v : Math.min(min, v);
                axis.add(obj("value", str(x, "value"), "createTime", str(x, "time")));
            }
        }
        JsonObject a = ok();
        a.addProperty("startDate", start);
        if ("1".equals(type)) {
            a.addProperty("maxValue", latest == null ? "" : str(latest, "high"));
            a.addProperty("minValue", latest == null ? "" : str(latest, "low"));
        } else if ("2".equals(type)) {
            a.addProperty("hightRate", n == 0 ? "" : String.valueOf(Math.round(high * 100.0 / n)));
            a.addProperty("lowRate", n == 0 ? "" : String.valueOf(Math.round(low * 100.0 / n)));
        } else {
            a.addProperty("maxValue", n == 0 ? "" : String.format(Locale.ROOT, "%.1f", max));
            a.addProperty("minValue", n == 0 ? "" : String.format(Locale.ROOT, "%.1f", min));
        }
        a.add("timeAxis", axis);
        return a;
    }

    private static boolean number(String s) {
        try {
            return s != null && Double.parseDouble(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String time(Req r, String key) {
        return r.s(key, Store.now());
    }

    /** Adds a reading, keeping the readings in time order. */
    private static void addReading(Store st, JsonObject u, JsonObject x) {
        JsonArray all = st.list(u, "readings");
        int at = all.size();
        while (at > 0 && str(all.get(at - 1).getAsJsonObject(), "time").compareTo(str(x, "time")) > 0) {
            at--;
        }
        java.util.List<JsonElement> l = all.asList();
        l.add(at, x);
    }

    static Object recordPressure(Store st, JsonObject u, Req r) {
        if (!number(r.s("hightValue")) || !number(r.s("lowValue"))) {
            return err("2", "请输入正确的血压值");
        }
        addReading(st, u, obj("id", st.id(), "type", "1", "high", r.s("hightValue"), "low", r.s("lowValue"),
                "time", time(r, "timeStr")));
        return ok("保存成功");
    }

    static Object recordSugar(Store st, JsonObject u, Req r) {
        boolean before = number(r.s("beforeEatValue"));
        boolean after = number(r.s("afterEatValue"));
        if (!before && !after) {
            return err("2", "请输入正确的血糖值");
        }
        if (before) {
            addReading(st, u, obj("id", st.id(), "type", "2", "value", r.s("beforeEatValue"),
                    "timeType", "餐前", "time", time(r, "beforeEatTimeStr")));
        }
        if (after) {
            addReading(st, u, obj("id", st.id(), "type", "2", "value", r.s("afterEatValue"),
                    "timeType", "餐后", "time", time(r, "afterEatTimeStr")));
        }
        return ok("保存成功");
    }

    static Object recordTemperature(Store st, JsonObject u, Req r) {
        if (!number(r.s("value"))) {
            return err("2", "请输入正确的体温值");
        }
        addReading(st, u, obj("id", st.id(), "type", "3", "value", r.s("value"), "time", time(r, "timeStr")));
        return ok("保存成功");
    }

    // ---- families and reminders ----

    static Object families(Store st, JsonObject u, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list(u, "families")) {
            JsonObject f = e.getAsJsonObject();
            int count = 0;
            for (JsonElement re : st.list(u, "reminders")) {
                if (str(f, "id").equals(str(re.getAsJsonObject(), "takerId"))) {
                    count += re.getAsJsonObject().getAsJsonArray("drugInfos").size();
                }
            }
            out.add(obj("id", str(f, "id"), "taker", str(f, "taker"), "photoUrl", str(f, "photoUrl", ""),
                    "remindCount", String.valueOf(count)));
        }
        return ok(out);
    }

    static Object addFamily(Store st, JsonObject u, Req r) {
        if (!r.has("taker")) {
            return err("2", "请输入服药人");
        }
        if (find(st.list(u, "families"), "taker", r.s("taker")) != null) {
            return err("3", "该服药人已存在");
        }
        st.list(u, "families").add(obj("id", st.id(), "taker", r.s("taker"), "photoUrl", ""));
        return ok("添加成功");
    }

    static Object updateFamily(Store st, JsonObject u, Req r) {
        JsonObject f = find(st.list(u, "families"), "id", r.s("id"));
        if (f == null) {
            return err("4", "没有该服药人");
        }
        if (!r.has("taker")) {
            return err("2", "请输入服药人");
        }
        f.addProperty("taker", r.s("taker"));
        return ok("编辑成功");
    }

    static Object removeFamily(Store st, JsonObject u, Req r) {
        if (!Store.remove(st.list(u, "families"), "id", r.s("id"))) {
            return err("4", "没有该服药人");
        }
        JsonArray rs = st.list(u, "reminders");
        while (Store.remove(rs, "takerId", r.s("id"))) {
            // the family's reminders go with it
        }
        return ok("删除成功");
    }

    static Object saveRemind(Store st, JsonObject u, Req r, boolean add) {
        JsonObject f = find(st.list(u, "families"), "id", r.s("takerId"));
        if (f == null) {
            return err("4", "请选择服药人");
        }
        if (!r.has("startDate") || !r.has("endDate") || r.s("endDate").compareTo(r.s("startDate")) < 0) {
            return err("5", "请选择正确的起止日期");
        }
        if (!r.has("times")) {
            return err("6", "请添加提醒时间");
        }
        JsonArray drugs;
        try {
            drugs = JsonParser.parseString(r.s("drugInfos", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return err("7", "药品信息不正确");
        }
        if (drugs.size() == 0) {
            return err("7", "请添加药品");
        }
        JsonObject m;
        if (add) {
            m = obj("id", st.id());
            st.list(u, "reminders").add(m);
        } else {
            m = find(st.list(u, "reminders"), "id", r.s("id"));
            if (m == null) {
                return err("8", "没有该提醒");
            }
        }
        JsonArray times = new JsonArray();
        for (String t : r.s("times").split(",")) {
            if (!t.trim().isEmpty()) {
                times.add(t.trim());
            }
        }
        Store.put(m, "takerId", str(f, "id"));
        Store.put(m, "taker", str(f, "taker"));
        Store.put(m, "photoUrl", str(f, "photoUrl", ""));
        Store.put(m, "startDate", r.s("startDate"));
        Store.put(m, "endDate", r.s("endDate"));
        Store.put(m, "enable", r.i("enable", 1));
        Store.put(m, "remark", r.s("remark", ""));
        Store.put(m, "drugInfos", drugs);
        Store.put(m, "times", times);
        return ok(add ? "添加成功" : "修改成功");
    }

    static Object reminds(Store st, JsonObject u, Req r) {
        return ok(st.list(u, "reminders").deepCopy());
    }

    static Object removeRemind(Store st, JsonObject u, Req r) {
        if (!Store.remove(st.list(u, "reminders"), "id", r.s("id"))) {
            return err("8", "没有该提醒");
        }
        return ok("删除成功");
    }

    static Object drugUnits(Store st) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedList("drugUnits")) {
            out.add(pick(e.getAsJsonObject(), "id", "name"));
        }
        return ok(out);
    }
}
