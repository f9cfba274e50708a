// Stand-in for the app's backend server: app version, files, news, courses, experts, about texts.
package hzt.server;

import static hzt.server.Store.err;
import static hzt.server.Store.obj;
import static hzt.server.Store.ok;
import static hzt.server.Store.pick;
import static hzt.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hzt.server.BackendServer.Req;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** App version, served files, news, courses, experts and about texts. */
final class Content {

    private Content() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("/pub/getVersion.json", r -> version(st, r));
        s.route("/files/*", r -> file(st, r));
        s.route("/pub/aboutandroid.json", r -> about(st, r));
        // news
        s.route("/message_web/3/zixun/top.json", r -> newsTop(st));
        s.route("/message_web/3/zixun/infoDetailHtmlById.json", r -> newsHtml(st, r, false));
        s.route("/pub/getInformationHtmlById.json", r -> newsHtml(st, r, true));
        s.route("/pub/zsInformationList.json", r -> newsList(st, r));
        s.route("/pub/zsInformationCarouselList.json", r -> newsCarousel(st));
        s.userRoute("/sec/getCollectByDoctorId.json", (u, r) -> collect(st, u, r, true));
        s.userRoute("/sec/removeCollectByDoctorId.json", (u, r) -> collect(st, u, r, false));
        // courses and experts
        s.userRoute("/sec/getBestCourse.json", (u, r) -> courses(st, u, r, "best"));
        s.userRoute("/sec/queryCourseList.json", (u, r) -> courses(st, u, r, "all"));
        s.userRoute("/sec/queryMyCourseList.json", (u, r) -> courses(st, u, r, "mine"));
        s.userRoute("/sec/attendCourse.json", (u, r) -> attendCourse(st, u, r));
        s.userRoute("/message_web/pub/getUserBaseInfo.json", (u, r) -> courseMembers(st, u, r));
        s.userRoute("/sec/getDoctorPoints.json", (u, r) -> courseScore(st, u, r));
        s.userRoute("/sec/courseAward.json", (u, r) -> courseAward(st, u, r));
        s.userRoute("/sec/getQuestionList.json", (u, r) -> questions(st, u, r));
        s.userRoute("/sec/addQuestion.json", (u, r) -> addQuestion(st, u, r));
        s.userRoute("/sec/addCourseComment.json", (u, r) -> addComment(st, u, r));
        s.userRoute("/sec/getProfessorInfo.json", (u, r) -> experts(st, u, r));
    }

    static Object version(Store st, Req r) {
        JsonObject v = st.seed.getAsJsonObject("version");
        if (r.has("via") && !r.s("via").equals(str(v, "via"))) {
            return err("1", "没有该平台的版本");
        }
        return ok(pick(v, "versionCode", "versionName", "downloadUrl", "description", "forceUpdate"));
    }

    /** An uploaded file, or a plain placeholder picture for a seed picture name. */
    static Object file(Store st, Req r) throws Exception {
        byte[] b = st.files.get(r.path);
        if (b == null && r.path.startsWith("/files/seed/") && r.path.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x40000000 | (r.path.hashCode() & 0xFFFFFF), false));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            b = bo.toByteArray();
            st.files.put(r.path, b);
        }
        return b;
    }

    static Object about(Store st, Req r) {
        JsonObject texts = st.seed.getAsJsonObject("about");
        String html = str(texts, r.s("subject", ""));
        if (html == null) {
            return err("1", "没有该内容");
        }
        return ok(obj("subject", r.s("subject"), "content", html));
    }

    // ---- news ----

    static JsonObject news(Store st, String id) {
        return Store.find(st.seedList("news"), "id", id);
    }

    static Object newsTop(Store st) {
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonElement e : st.seedList("news")) {
            JsonObject n = e.getAsJsonObject();
            if ("1".equals(str(n, "carousel"))) {
                out.add(obj("id", str(n, "id"), "groupId", str(n, "groupId", "1"), "imageUrl", str(n, "pictureUrl"),
                        "title", str(n, "zstitle"), "order", ++order));
            }
        }
        return ok(out);
    }

    /** An article's page; with flag (collected "1" or not "0") for the patient-education screens. */
    static Object newsHtml(Store st, Req r, boolean flag) {
        JsonObject n = news(st, r.s("id"));
        if (n == null) {
            return err("3", "没有该资讯");
        }
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + str(n, "zstitle") + "</h3><p>"
                + str(n, "publishedTime") + "</p><img src=\"" + str(n, "pictureUrl") + "\"/>" + str(n, "content")
                + "</body></html>";
        JsonObject a = ok();
        a.addProperty("returnObj", html);
        if (flag) {
            JsonObject u = st.user(r);
            a.addProperty("flag", u != null && Store.find(st.list(u, "collects"), "id", str(n, "id")) != null ? "1" : "0");
        }
        return a;
    }

    /** The news list: items changed after createTime (all when empty), newest first, paged. */
    static Object newsList(Store st, Req r) {
        String since = r.s("createTime", "");
        JsonArray all = new JsonArray();
        String latest = "";
        for (JsonElement e : st.seedList("news")) {
            JsonObject n = e.getAsJsonObject();
            String upd = str(n, "updateTime", str(n, "publishedTime"));
            latest = upd.compareTo(latest) > 0 ? upd : latest;
            if (since.isEmpty() || upd.compareTo(since) > 0) {
                all.add(n);
            }
        }
        all.asList().sort(java.util.Comparator.comparing((JsonElement e) -> str(e.getAsJsonObject(), "publishedTime"))
                .reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.page(all, r.i("page", 0), r.i("pageSize", 10))) {
            JsonObject n = e.getAsJsonObject();
            JsonObject it = pick(n, "id", "createTime", "pictureUrl", "zstitle", "zstitle2", "publishedTime", "flag");
            it.addProperty("updateTime", str(n, "updateTime", str(n, "publishedTime")));
            it.addProperty("deleteTime", "");
            it.addProperty("timer", latest);
            out.add(it);
        }
        return ok(out);
    }

    static Object newsCarousel(Store st) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedList("news")) {
            JsonObject n = e.getAsJsonObject();
            if ("1".equals(str(n, "carousel"))) {
                out.add(obj("id", str(n, "id"), "title", str(n, "zstitle"), "imageUrl", str(n, "pictureUrl")));
            }
        }
        return ok(out);
    }

    /** Collects (add) or removes an article (collectId) in the user's favourites. */
    static Object collect(Store st, JsonObject u, Req r, boolean add) {
        JsonObject n = news(st, r.s("collectId"));
        if (n == null) {
            return err("3", "没有该资讯");
        }
        JsonArray c = st.list(u, "collects");
        boolean has = Store.find(c, "id", str(n, "id")) != null;
        if (add) {
            if (has) {
                return err("4", "已收藏");
            }
            c.add(obj("id", str(n, "id"), "title", str(n, "zstitle"), "createTime", Store.now()));
            return ok("收藏成功");
        }
        if (!has) {
            return err("4", "未收藏");
        }
        Store.remove(c, "id", str(n, "id"));
        return ok("取消收藏成功");
    }

    // ---- courses ----

    static JsonObject course(Store st, String id) {
        return Store.find(st.seedList("courses"), "id", id);
    }

    static boolean attended(Store st, JsonObject u, String courseId) {
        return Store.find(st.list(u, "courses"), "courseId", courseId) != null;
    }

    static JsonObject doctorUser(Store st, String doctorId) {
        JsonObject d = Doctors.doctor(st, doctorId);
        return d == null ? new JsonObject() : pick(d, "id", "fullName", "hospital", "jobtitle", "photoUrl", "telephone");
    }

    private static int attendees(Store st, String courseId) {
        int n = 0;
        for (JsonElement e : st.users) {
            if (attended(st, e.getAsJsonObject(), courseId)) {
                n++;
            }
        }
        return n;
    }

    /** A course as the lists give it, for this user; doctorUser as an object or (experts) a name. */
    static JsonObject courseItem(Store st, JsonObject u, JsonObject c, boolean doctorAsObject) {
        JsonObject it = pick(c, "id", "doctorUserId", "courseType", "courseTitle", "courseStartTimes", "courseEndTimes",
                "coursePrice", "lowestNum", "contentLabel", "courseIntroduce", "studentType", "acceptLicense",
                "submitTime", "isChecked", "isRunning", "points", "chartRoomId");
        it.addProperty("checkTime", str(c, "submitTime"));
        it.addProperty("score", score(c));
        it.addProperty("attentNum", String.valueOf(attendees(st, str(c, "id"))));
        it.addProperty("is_attented", attended(st, u, str(c, "id")) ? "1" : "0");
        boolean commented = false;
        for (JsonElement e : comments(c)) {
            commented |= str(u, "id").equals(str(e.getAsJsonObject(), "userId"));
        }
        it.addProperty("is_commented", commented ? "1" : "0");
        it.addProperty("coupon", "0");
        JsonObject doc = doctorUser(st, str(c, "doctorUserId"));
        if (doctorAsObject) {
            it.add("doctorUser", doc);
        } else {
            it.addProperty("doctorUser", str(doc, "fullName"));
        }
        return it;
    }

    static Object courses(Store st, JsonObject u, Req r, String which) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedList("courses")) {
            JsonObject c = e.getAsJsonObject();
            boolean take = "all".equals(which) ? "1".equals(str(c, "isChecked"))
                    : "best".equals(which) ? "1".equals(str(c, "best")) : attended(st, u, str(c, "id"));
            if (take) {
                out.add(courseItem(st, u, c, true));
            }
        }
        return ok(out);
    }

    static Object attendCourse(Store st, JsonObject u, Req r) {
        JsonObject c = course(st, r.s("courseId"));
        if (c == null) {
            return err("3", "没有该课程");
        }
        if (attended(st, u, str(c, "id"))) {
            return err("4", "您已报名该课程");
        }
        int price = (int) Double.parseDouble(str(c, "coursePrice", "0"));
        if (st.points(u) < price) {
            return err("6", "积分不足");
        }
        if (price > 0) {
            st.addPoints(u, -price, "报名课程：" + str(c, "courseTitle"));
        }
        st.list(u, "courses").add(obj("courseId", str(c, "id"), "createTime", Store.now()));
        return ok("报名成功");
    }

    static Object courseMembers(Store st, JsonObject u, Req r) {
        JsonObject c = course(st, r.s("courseId"));
        if (c == null) {
            return err("3", "没有该课程");
        }
        if (!attended(st, u, str(c, "id"))) {
            return err("4", "您还未报名该课程");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : st.users) {
            JsonObject p = e.getAsJsonObject();
            if (attended(st, p, str(c, "id"))) {
                out.add(obj("id", str(p, "id"), "telephone", str(p, "telephone"), "photoUrl", str(p, "photoUrl", ""),
                        "fullName", str(p, "fullName", "")));
            }
        }
        return ok(out);
    }

    private static JsonArray comments(JsonObject c) {
        if (!c.has("comments")) {
            c.add("comments", new JsonArray());
        }
        return c.getAsJsonArray("comments");
    }

    static Object courseScore(Store st, JsonObject u, Req r) {
        JsonObject c = course(st, r.s("courseId"));
        if (c == null) {
            return err("3", "没有该课程");
        }
        JsonObject a = ok();
        a.addProperty("avgScore", score(c));
        return a;
    }

    /** The course's score: its comments' average, or the seed's score before any comment. */
    private static String score(JsonObject c) {
        JsonArray cs = comments(c);
        String avg = str(c, "score", "0");
        if (cs.size() > 0) {
            double sum = 0;
            for (JsonElement e : cs) {
                sum += e.getAsJsonObject().get("score").getAsDouble();
            }
            avg = String.format("%.1f", sum / cs.size());
        }
        return avg;
    }

    static Object courseAward(Store st, JsonObject u, Req r) {
        JsonObject c = course(st, r.s("courseId"));
        if (c == null) {
            return err("3", "没有该课程");
        }
        if (!r.s("password", "").equalsIgnoreCase(str(u, "passwd"))) {
            return err("5", "密码错误");
        }
        int money = r.i("money", 0);
        if (money <= 0) {
            return Store.missing("money");
        }
        if (st.points(u) < money) {
            return err("6", "积分不足");
        }
        st.addPoints(u, -money, "打赏课程：" + str(c, "courseTitle"));
        // the course's tips (content_dashang)
        c.addProperty("points", String.valueOf(Integer.parseInt(str(c, "points", "0")) + money));
        return ok("打赏成功");
    }

    private static JsonArray questionsOf(JsonObject c) {
        if (!c.has("questions")) {
            c.add("questions", new JsonArray());
        }
        return c.getAsJsonArray("questions");
    }

    static Object questions(Store st, JsonObject u, Req r) {
        JsonObject c = course(st, r.s("courseId"));
        if (c == null) {
            return err("3", "没有该课程");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : questionsOf(c)) {
            JsonObject q = e.getAsJsonObject();
            JsonObject p = Store.find(st.users, "id", str(q, "userId"));
            JsonObject it = pick(q, "id", "issueContent", "answer", "createTime", "doctorId");
            it.add("studentInfo", obj("fullName", str(p, "fullName", ""), "photoUrl", str(p, "photoUrl", "")));
            out.add(it);
        }
        return ok(out);
    }

    static Object addQuestion(Store st, JsonObject u, Req r) {
        JsonObject c = course(st, r.s("courseId"));
        if (c == null) {
            return err("3", "没有该课程");
        }
        if (!r.has("content")) {
            return err("2", "请输入问题内容");
        }
        questionsOf(c).add(obj("id", st.id(), "userId", str(u, "id"), "doctorId", r.s("doctorId", str(c, "doctorUserId")),
                "issueContent", r.s("content"), "answer", "", "createTime", Store.now()));
        return ok("提交成功");
    }

    static Object addComment(Store st, JsonObject u, Req r) {
        JsonObject c = course(st, r.s("courseId"));
        if (c == null) {
            return err("3", "没有该课程");
        }
        if (!attended(st, u, str(c, "id"))) {
            return err("4", "您还未报名该课程");
        }
        String[] keys = {"scoreFrist", "scoreSecond", "scoreThree", "scoreFour", "scoreFive"};
        double sum = 0;
        for (String k : keys) {
            sum += r.i(k, 0);
        }
        // each score is the star rating times 4; the course score is out of 5 stars
        double score = sum / keys.length / 4;
        comments(c).add(obj("id", st.id(), "userId", str(u, "id"), "content", r.s("content", ""), "score", score,
                "createTime", Store.now()));
        return ok("评价成功");
    }

    static Object experts(Store st, JsonObject u, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedList("experts")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject d = Doctors.doctor(st, str(x, "doctorId"));
            JsonObject it = obj("doctorId", str(d, "id"), "fullName", str(d, "fullName"), "hospital", str(d, "hospital"),
                    "jobtitle", str(d, "jobtitle"), "photoUrl", str(d, "photoUrl"), "introduce", str(d, "introduce"),
                    "backgroundImageUrl", str(x, "backgroundImageUrl"));
            JsonArray cs = new JsonArray();
            for (JsonElement ce : st.seedList("courses")) {
                if (str(d, "id").equals(str(ce.getAsJsonObject(), "doctorUserId"))) {
                    cs.add(courseItem(st, u, ce.getAsJsonObject(), false));
                }
            }
            JsonArray zx = new JsonArray();
            for (JsonElement id : x.getAsJsonArray("zxIds")) {
                JsonObject n = news(st, id.getAsString());
                zx.add(obj("infoId", str(n, "id"), "pictureUrl", str(n, "pictureUrl"), "zxTitle", str(n, "zstitle"),
                        "zxTitle2", str(n, "zstitle2")));
            }
            it.add("courseInfoView", cs);
            it.add("zXinfoView", zx);
            out.add(it);
        }
        return ok(out);
    }
}
