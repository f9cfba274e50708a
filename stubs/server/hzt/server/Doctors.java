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
        s.route("/sec/getdoctordatalist.json", r -> doctorDataList(st, r));
        s.route("/sec/newMessageDoctorList.json", r -> newMessageDoctorList(st, r));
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

    static Object doctorDataList(Store st, Req r) {
        JsonObject u = st.user(r);
        if (u == null) {
            return noLogin();
        }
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
        a.add("doctorDataList", Store.page(list, r.i("page", 1), r.i("pageSize", r.i("pagesize", 0))));
        return a;
    }

    /** Messages from the doctor that the patient has not read yet. */
    static int unread(Store st, JsonObject u, String doctorId) {
        int n = 0;
        for (JsonElement e : chats(st, u, doctorId)) {
            JsonObject c = e.getAsJsonObject();
            if ("2".equals(str(c, "userType")) && "0".equals(str(c, "isRead"))) {
                n++;
            }
        }
        return n;
    }

    static Object newMessageDoctorList(Store st, Req r) {
        JsonObject u = st.user(r);
        if (u == null) {
            return noLogin();
        }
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
            it.addProperty("lastMessageText", last == null ? "" : str(last, "content", ""));
            it.addProperty("lastMessageTime", last == null ? "" : str(last, "createTime", ""));
            it.addProperty("lastMessageType", last == null ? "1" : str(last, "type", "1"));
            JsonObject appoint = lastOf(st.list(u, "appointments"), id);
            JsonObject request = lastOf(st.list(u, "requests"), id);
            it.add("appointmentInfoView", obj("isAgree", appoint == null ? "1" : str(appoint, "isAgree")));
            it.add("patientRequestTempView", obj("isAgree", request == null ? "1" : str(request, "isAgree")));
            out.add(it);
        }
        JsonObject a = ok();
        a.add("returnObj", out);
        return a;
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
}
