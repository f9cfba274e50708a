// Stand-in for the app's backend server: its in-memory state (seed data, users, tokens, codes) and JSON helpers.
package hzt.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/** All state of the backend stand-in. Callers hold the lock of this object. */
public final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final String base;
    /** The seed data; lists in it (doctors, drugs, ...) are also changed in place. */
    final JsonObject seed;
    final JsonArray users;
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** Last SMS code per phone. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Per-user data (lists and counters), by user id. */
    private final Map<String, JsonObject> data = new HashMap<>();
    /** Uploaded files by path (/files/...). */
    final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    Store(String base) {
        this.base = base;
        this.seed = loadSeed();
        prefixUrls(seed);
        this.users = seed.getAsJsonArray("users");
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("passwd", md5(u.remove("password").getAsString()));
            JsonObject d = mine(u);
            for (String k : new String[] {"doctors", "addresses", "families", "reminders", "readings", "records",
                "courses"}) {
                if (u.has(k)) {
                    d.add(k, u.remove(k));
                }
            }
        }
    }

    private static JsonObject loadSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in == null) {
                Path p = Path.of("stubs/server/hzt/server/seed.json");
                if (!Files.exists(p)) {
                    p = Path.of(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                            .resolve("../../stubs/server/hzt/server/seed.json").normalize();
                }
                in = Files.newInputStream(p);
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json of the backend stand-in not found", e);
        }
    }

    /** Seed strings naming this server's files ("/files/...") become full URLs. */
    private void prefixUrls(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/files/")) {
                    en.setValue(new JsonPrimitive(base + v.getAsString()));
                } else {
                    prefixUrls(v);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/files/")) {
                    a.set(i, new JsonPrimitive(base + v.getAsString()));
                } else {
                    prefixUrls(v);
                }
            }
        }
    }

    // ---- ids, time, users ----

    String id() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    JsonArray seedList(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The user of the request's token, or null. */
    JsonObject user(BackendServer.Req r) {
        String t = r.s("token");
        return t == null ? null : tokens.get(t);
    }

    String newToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    JsonObject userByPhone(String phone) {
        return find(users, "telephone", phone);
    }

    /** Test hook: a copy of what is held for a user: the record (list null) or one of its lists. */
    public synchronized JsonElement held(String phone, String list) {
        JsonObject u = userByPhone(phone);
        return u == null ? null : (list == null ? u : list(u, list)).deepCopy();
    }

    /** The per-user data object. */
    JsonObject mine(JsonObject u) {
        return data.computeIfAbsent(str(u, "id"), k -> new JsonObject());
    }

    /** A per-user list, made empty on first use. */
    JsonArray list(JsonObject u, String name) {
        JsonObject d = mine(u);
        if (!d.has(name)) {
            d.add(name, new JsonArray());
        }
        return d.getAsJsonArray(name);
    }

    int points(JsonObject u) {
        return u.has("integral") ? u.get("integral").getAsInt() : 0;
    }

    /** Adds (or takes) points and records the change in the user's points detail. */
    void addPoints(JsonObject u, int n, String why) {
        u.addProperty("integral", String.valueOf(points(u) + n));
        list(u, "pointsDetail").add(obj("id", id(), "userId", str(u, "id"), "userType", "3",
                "points", String.valueOf(Math.abs(n)), "pointsType", "1", "occurType", n >= 0 ? "0" : "1",
                "description", why, "updateDate", now()));
    }

    String url(String path) {
        return base + path;
    }

    /** Keeps the uploaded files of one part name; answers their URLs. */
    java.util.List<String> keepFiles(BackendServer.Req r, String part) {
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (Object[] f : r.files.getOrDefault(part, java.util.List.of())) {
            urls.add(keepFile((byte[]) f[1], (String) f[0]));
        }
        return urls;
    }

    /** Keeps an uploaded file and answers its URL. */
    String keepFile(byte[] bytes, String name) {
        String ext = name != null && name.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String path = "/files/up" + id() + ext;
        files.put(path, bytes);
        return url(path);
    }

    /** A QR code picture of the text, kept as a file; answers its URL. */
    String qrUrl(String text) {
        String path = "/files/qr/" + Integer.toHexString(text.hashCode()) + ".png";
        if (!files.containsKey(path)) {
            try {
                com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) {
                        img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", bo);
                files.put(path, bo.toByteArray());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return url(path);
    }

    // ---- JSON helpers ----

    static JsonObject ok(String msg) {
        return obj("returnCode", "0", "returnMsg", msg);
    }

    static JsonObject ok() {
        return ok("成功");
    }

    /** A success answer carrying returnObj. */
    static JsonObject ok(String msg, JsonElement returnObj) {
        JsonObject a = ok(msg);
        a.add("returnObj", returnObj);
        return a;
    }

    static JsonObject ok(JsonElement returnObj) {
        return ok("成功", returnObj);
    }

    static JsonObject err(String code, String msg) {
        return obj("returnCode", code, "returnMsg", msg);
    }

    /** The answer to a request whose token is unknown. */
    static JsonObject noLogin() {
        return err("99", "登录已失效，请重新登录");
    }

    static JsonObject missing(String field) {
        return err("2", "缺少参数: " + field);
    }

    /** Builds an object from key/value pairs; values are strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.add(k, null);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String k, String def) {
        String v = str(o, k);
        return v == null ? def : v;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : a) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray filter(JsonArray a, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            if (p.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    static boolean remove(JsonArray a, String key, String value) {
        for (int i = 0; i < a.size(); i++) {
            if (value != null && value.equals(str(a.get(i).getAsJsonObject(), key))) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** One page (0-based index) of a list; size <= 0 means all. */
    static JsonArray page(JsonArray a, int page, int size) {
        if (size <= 0) {
            return a;
        }
        JsonArray out = new JsonArray();
        int from = Math.max(0, page) * size;
        for (int i = from; i < a.size() && i < from + size; i++) {
            out.add(a.get(i));
        }
        return out;
    }

    /** A shallow copy with only the named keys (all keys when none are named). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        if (keys.length == 0) {
            for (Entry<String, JsonElement> e : o.entrySet()) {
                c.add(e.getKey(), e.getValue());
            }
        }
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k));
            }
        }
        return c;
    }

    static boolean contains(JsonObject o, String key, String word) {
        String v = str(o, key);
        return word == null || word.isEmpty() || v != null && v.contains(word);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
