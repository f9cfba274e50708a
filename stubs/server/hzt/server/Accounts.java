// Stand-in for the app's backend server: accounts (login, SMS codes, register, password, profile).
package hzt.server;

import static hzt.server.Store.err;
import static hzt.server.Store.find;
import static hzt.server.Store.missing;
import static hzt.server.Store.obj;
import static hzt.server.Store.ok;
import static hzt.server.Store.str;

import com.google.gson.JsonObject;

import hzt.server.BackendServer.Req;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Login, SMS codes, register, forgot/change password, personal data. */
final class Accounts {

    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("/login.json", r -> login(st, r));
        s.route("/sendPhoneCode.json", r -> sendPhoneCode(st, r));
        s.route("/forgotPassword.json", r -> forgotPassword(st, r));
        s.route("/regist.json", r -> regist(st, r));
        s.route("/pub/newRegister.json", r -> newRegister(st, r));
        s.userRoute("/sec/getpersonaldata.json", (u, r) -> personalData(st, u, r));
        s.userRoute("/sec/updatepersonaldata.json", (u, r) -> updatePersonalData(st, u, r));
        s.userRoute("/sec/changeUserAvatar.json", (u, r) -> changeAvatar(st, u, r));
        s.userRoute("/sec/changeUserPassword.json", (u, r) -> changePassword(st, u, r));
        s.userRoute("/sec/getLocalQrCode.json", (u, r) -> inviteQr(st, u, r));
        s.userRoute("/sec/getTwodimensionalCode.json", (u, r) -> patientQr(st, u, r));
        s.userRoute("/sec/feedback.json", (u, r) -> feedback(st, u, r));
        s.userRoute("/jf/patientPoints.json", (u, r) -> points(st, u, r));
        s.userRoute("/jf/patientPointsDetail.json", (u, r) -> pointsDetail(st, u, r));
        s.userRoute("/sec/getPatientMoney.json", (u, r) -> money(st, u, r));
        s.userRoute("/sec/getExchangeCoin.json", (u, r) -> exchangeCoin(st, u, r));
        s.userRoute("/sec/getSignsRecords.json", (u, r) -> signs(st, u, r));
        s.userRoute("/sec/addSign.json", (u, r) -> addSign(st, u, r));
    }

    // ---- sign in ----

    static Object login(Store st, Req r) {
        String name = r.s("commusername");
        String pwd = r.s("passwd");
        if (!r.has("commusername")) {
            return missing("commusername");
        }
        if (!r.has("passwd")) {
            return missing("passwd");
        }
        JsonObject u = st.userByPhone(name);
        if (u == null) {
            u = find(st.users, "loginName", name);
        }
        if (u == null) {
            return err("2", "该用户不存在");
        }
        if (!pwd.equalsIgnoreCase(str(u, "passwd"))) {
            return err("1", "用户名或密码错误");
        }
        String token = st.newToken(u);
        JsonObject a = ok("登录成功");
        a.addProperty("token", token);
        a.add("User", userJson(u));
        return a;
    }

    /** The user as the login answer gives it (User.fromJson, photoUrl). */
    static JsonObject userJson(JsonObject u) {
        return obj("id", str(u, "id"), "user_id", str(u, "id"), "loginName", str(u, "loginName"),
                "fullName", str(u, "fullName", ""), "sex", str(u, "sex", ""), "birthday", str(u, "birthday", ""),
                "telephone", str(u, "telephone"), "photoUrl", str(u, "photoUrl", ""),
                "avator", str(u, "photoUrl", ""), "createDate", str(u, "createDate"));
    }

    static Object sendPhoneCode(Store st, Req r) {
        if (!r.has("phone")) {
            return missing("phone");
        }
        String phone = phoneOf(r.s("phone"));
        if (phone == null) {
            return err("2", "手机号码格式不正确");
        }
        String type = r.s("type", "2");
        boolean known = st.userByPhone(phone) != null;
        if ("2".equals(type) && known) {
            return err("8", "该手机号已注册");
        }
        if ("1".equals(type) && !known) {
            return err("1", "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.codes.put(phone, code);
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    static Object forgotPassword(Store st, Req r) {
        String raw = r.has("appSession") ? r.s("appSession") : r.s("telephone");
        if (raw == null || raw.isEmpty()) {
            return missing("telephone");
        }
        if (!r.has("password")) {
            return missing("password");
        }
        String phone = phoneOf(raw);
        JsonObject u = phone == null ? null : st.userByPhone(phone);
        if (u == null) {
            return err("1", "该手机号未注册");
        }
        if (!checkCode(st, phone, r.s("verifycode"))) {
            return err("3", "验证码错误");
        }
        u.addProperty("passwd", r.s("password").toLowerCase());
        touch(u);
        return ok("密码重置成功，请重新登录");
    }

    // ---- register ----

    static Object regist(Store st, Req r) {
        JsonObject fault = newAccountFault(st, r);
        if (fault != null) {
            return fault;
        }
        String phone = r.s("telephone");
        if (!checkCode(st, phone, r.s("verifycode"))) {
            return err("4", "验证码错误");
        }
        JsonObject u = addUser(st, phone, r.s("pwd"), r.s("loginname", phone));
        return registered(st, u);
    }

    static Object newRegister(Store st, Req r) {
        JsonObject fault = newAccountFault(st, r);
        if (fault != null) {
            return fault;
        }
        String phone = r.s("telephone");
        // The SMS code typed in the step before is sent along and checked (kept until the account is made).
        if (!st.codes.containsKey(phone)) {
            return err("4", "请先获取验证码");
        }
        if (!st.codes.get(phone).equals(r.s("verifycode"))) {
            return err("4", "验证码错误");
        }
        JsonObject inviter = null;
        if (r.has("code")) {
            inviter = find(st.users, "invitationCode", r.s("code"));
            if (inviter == null) {
                return err("5", "邀请码不存在");
            }
        }
        st.codes.remove(phone);
        JsonObject u = addUser(st, phone, r.s("pwd"), phone);
        if (inviter != null) {
            u.addProperty("invitedBy", str(inviter, "id"));
            st.addPoints(inviter, st.seed.get("invitePoints").getAsInt(), "邀请好友注册");
        }
        return registered(st, u);
    }

    /** The first fault of a new account's phone and password (format, missing, taken), or null. */
    private static JsonObject newAccountFault(Store st, Req r) {
        String phone = r.s("telephone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return err("2", "手机号码格式不正确");
        }
        if (!r.has("pwd")) {
            return missing("pwd");
        }
        if (st.userByPhone(phone) != null) {
            return err("6", "该手机号已注册");
        }
        return null;
    }

    private static JsonObject addUser(Store st, String phone, String md5Pwd, String loginName) {
        JsonObject u = obj("id", st.id(), "telephone", phone, "loginName", loginName, "fullName", "",
                "sex", "", "birthday", "", "photoUrl", "", "createDate", Store.now(), "tall", "", "weight", "",
                "allergies", "", "integral", "0", "coin", "0", "passwd", md5Pwd.toLowerCase());
        u.addProperty("invitationCode", Integer.toString(Integer.parseInt(str(u, "id")) * 7 + 100000, 36).toUpperCase());
        touch(u);
        st.users.add(u);
        return u;
    }

    private static JsonObject registered(Store st, JsonObject u) {
        int pts = st.seed.get("registerPoints").getAsInt();
        st.addPoints(u, pts, "注册");
        JsonObject a = ok("注册成功");
        a.addProperty("points", String.valueOf(pts));
        a.addProperty("token", st.newToken(u));
        a.add("returnObj", userJson(u));
        return a;
    }

    private static boolean checkCode(Store st, String phone, String code) {
        String want = st.codes.get(phone);
        if (want == null || code == null || !want.equals(code.trim())) {
            return false;
        }
        st.codes.remove(phone);
        return true;
    }

    /** A phone number sent plain or encrypted (AES/ECB, key MD5 of the date, Base64, maybe URL-encoded). */
    static String phoneOf(String raw) {
        if (raw == null) {
            return null;
        }
        String s = raw.trim();
        for (int round = 0; round < 3; round++) {
            if (s.matches("1\\d{10}")) {
                return s;
            }
            for (int back = 0; back <= 1; back++) {
                String p = decrypt(s, back);
                if (p != null && p.matches("1\\d{10}")) {
                    return p;
                }
            }
            s = URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String decrypt(String b64, int daysBack) {
        try {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -daysBack);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            byte[] key = MessageDigest.getInstance("MD5").digest(date.getBytes(StandardCharsets.UTF_8));
            Cipher ci = Cipher.getInstance("AES/ECB/PKCS5Padding");
            ci.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] in = Base64.getMimeDecoder().decode(b64.replace(' ', '+'));
            return new String(ci.doFinal(in), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- personal data ----

    /** Marks the user's data as changed now (the personal data's timer). */
    static void touch(JsonObject u) {
        u.addProperty("timer", Store.now());
    }

    static JsonObject patientUser(JsonObject u) {
        String birthday = str(u, "birthday", "");
        String age = "";
        if (birthday.matches("\\d{4}-.*")) {
            age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
        }
        return obj("id", str(u, "id"), "fullName", str(u, "fullName", ""), "photoUrl", str(u, "photoUrl", ""),
                "sex", str(u, "sex", ""), "birthday", birthday, "age", age, "tall", str(u, "tall", ""),
                "weight", str(u, "weight", ""), "allergies", str(u, "allergies", ""), "timer", str(u, "timer"),
                "telephone", str(u, "telephone"), "districtId", str(u, "districtId", ""),
                "cityId", str(u, "cityId", ""), "countyId", str(u, "countyId", ""));
    }

    static Object personalData(Store st, JsonObject u, Req r) {
        // returnType: "2" the app has no copy yet, "1" changed since createTime, "0" unchanged
        String since = r.s("createTime", "");
        String timer = str(u, "timer", "");
        String type = since.isEmpty() ? "2" : since.compareTo(timer) < 0 ? "1" : "0";
        JsonObject a = ok();
        a.addProperty("returnType", type);
        a.add("personalData", obj("patientUser", patientUser(u), "integral", String.valueOf(st.points(u)),
                "coin", str(u, "coin", "0")));
        return a;
    }

    static Object updatePersonalData(Store st, JsonObject u, Req r) {
        String[] keys = {"fullName", "sex", "birthday", "tall", "weight", "allergies", "districtId", "cityId", "countyId"};
        boolean any = false;
        for (String k : keys) {
            if (r.params.containsKey(k)) {
                u.addProperty(k, r.s(k));
                any = true;
            }
        }
        if (!any) {
            return missing("fullName");
        }
        touch(u);
        return ok("修改成功", patientUser(u));
    }

    static Object changeAvatar(Store st, JsonObject u, Req r) {
        if (!r.files.containsKey("filedata")) {
            return missing("filedata");
        }
        u.addProperty("photoUrl", st.keepFiles(r, "filedata").get(0));
        touch(u);
        return ok("修改头像成功", obj("photoUrl", str(u, "photoUrl")));
    }

    /** Checks the old password, sets the new one and issues a new token (the old one ends). */
    static Object changePassword(Store st, JsonObject u, Req r) {
        if (!r.has("newpassword")) {
            return missing("newpassword");
        }
        if (!r.s("password", "").equalsIgnoreCase(str(u, "passwd"))) {
            return err("3", "原密码错误");
        }
        u.addProperty("passwd", r.s("newpassword").toLowerCase());
        st.tokens.values().removeIf(x -> x == u);
        JsonObject a = ok("修改密码成功");
        a.addProperty("token", st.newToken(u));
        return a;
    }

    static Object inviteQr(Store st, JsonObject u, Req r) {
        String code = str(u, "invitationCode");
        JsonObject a = ok();
        a.addProperty("invitationCode", code);
        a.addProperty("imageUrl", st.qrUrl(st.url("/invite?code=" + code)));
        return a;
    }

    static Object patientQr(Store st, JsonObject u, Req r) {
        JsonObject a = ok();
        a.addProperty("imageUrl", st.qrUrl("patient:" + str(u, "id") + ":" + str(u, "telephone")));
        return a;
    }

    static Object feedback(Store st, JsonObject u, Req r) {
        if (!r.has("content")) {
            return err("2", "请输入反馈内容");
        }
        st.list(u, "feedback").add(obj("id", st.id(), "content", r.s("content"), "telephone", r.s("telephone", ""),
                "createTime", Store.now()));
        return ok("反馈成功");
    }

    // ---- points, coins, sign-in ----

    static Object points(Store st, JsonObject u, Req r) {
        return ok(obj("points", String.valueOf(st.points(u)), "coin", str(u, "coin", "0")));
    }

    static Object pointsDetail(Store st, JsonObject u, Req r) {
        com.google.gson.JsonArray all = st.list(u, "pointsDetail");
        com.google.gson.JsonArray rev = new com.google.gson.JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            rev.add(all.get(i));
        }
        return ok(Store.page(rev, r.i("page", 0), r.i("pageSize", r.i("pagesize", 0))));
    }

    static Object money(Store st, JsonObject u, Req r) {
        JsonObject rule = st.seed.getAsJsonObject("coinRule");
        JsonObject a = ok();
        a.add("PatientMoney", obj("totalPoints", String.valueOf(st.points(u)), "totalCoin", str(u, "coin", "0"),
                "minExchange", str(rule, "minExchange"), "exchangeRule", str(rule, "exchangeRule")));
        return a;
    }

    static Object exchangeCoin(Store st, JsonObject u, Req r) {
        JsonObject rule = st.seed.getAsJsonObject("coinRule");
        int per = rule.get("pointsPerCoin").getAsInt();
        int pts = r.i("points", 0);
        if (pts < Integer.parseInt(str(rule, "minExchange"))) {
            return err("3", "兑换积分不能少于" + str(rule, "minExchange"));
        }
        if (pts > st.points(u)) {
            return err("4", "积分不足");
        }
        int coin = pts / per;
        if (r.has("coin") && r.i("coin", -1) != coin) {
            return err("5", "兑换数量不正确");
        }
        st.addPoints(u, -coin * per, "兑换健康币" + coin + "个");
        u.addProperty("coin", String.valueOf(Integer.parseInt(str(u, "coin", "0")) + coin));
        JsonObject a = ok("兑换成功");
        a.add("PatientMoney", obj("totalPoints", String.valueOf(st.points(u)), "totalCoin", str(u, "coin")));
        return a;
    }

    private static String rule(Store st) {
        return "每日签到可获得" + st.seed.get("signPoints").getAsInt() + "积分";
    }

    private static JsonObject signInfo(Store st, JsonObject u) {
        String month = Store.today().substring(0, 7);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement e : st.list(u, "signs")) {
            if (str(e.getAsJsonObject(), "signDate").startsWith(month)) {
                list.add(e);
            }
        }
        return obj("monthTimes", String.valueOf(list.size()), "serverDate", Store.today(), "signList", list);
    }

    static Object signs(Store st, JsonObject u, Req r) {
        JsonObject a = ok();
        a.addProperty("rule", rule(st));
        a.add("returnObj", signInfo(st, u));
        return a;
    }

    static Object addSign(Store st, JsonObject u, Req r) {
        JsonObject a = ok();
        a.addProperty("rule", rule(st));
        if (find(st.list(u, "signs"), "signDate", Store.today()) != null) {
            a.addProperty("signStatus", "2");
            a.addProperty("returnMsg", "今天已签到");
        } else {
            st.list(u, "signs").add(obj("signDate", Store.today(), "createTime", Store.now()));
            st.addPoints(u, st.seed.get("signPoints").getAsInt(), "每日签到");
            a.addProperty("signStatus", "0");
            a.addProperty("returnMsg", "签到成功");
        }
        a.addProperty("returnObj", Store.GSON.toJson(obj("signDate", Store.today(), "points",
                String.valueOf(st.points(u)))));
        return a;
    }
}
