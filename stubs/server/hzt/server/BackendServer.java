// Stand-in for the app's backend server: a small HTTP server on this machine with in-memory state.
package hzt.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The backend stand-in: answers the app's endpoint paths from {@link Store}. */
public class BackendServer {

    /** One endpoint: builds its answer (a JSON element, or a String page) from the request. */
    public interface Api {
        Object call(Req r) throws Exception;
    }

    /** An endpoint for a signed-in user: called with the user of the request's token. */
    public interface UserApi {
        Object call(JsonObject u, Req r) throws Exception;
    }

    /** A request: path, method, form/query params and uploaded files. */
    public static final class Req {
        public final String path;
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Uploaded files by part name (a name may come several times): {file name, bytes}. */
        public final Map<String, java.util.List<Object[]>> files = new LinkedHashMap<>();

        Req(String path, String method) {
            this.path = path;
            this.method = method;
        }

        public String s(String k) {
            String v = params.get(k);
            return v == null ? null : v.trim();
        }

        public String s(String k, String def) {
            String v = s(k);
            return v == null || v.isEmpty() ? def : v;
        }

        public int i(String k, int def) {
            try {
                return Integer.parseInt(s(k, "" + def));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean has(String k) {
            String v = s(k);
            return v != null && !v.isEmpty();
        }
    }

    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    public final Store store;

    private BackendServer(HttpServer http) {
        this.http = http;
        this.store = new Store(baseUrl());
        Accounts.register(this);
        Doctors.register(this);
        Content.register(this);
        Shop.register(this);
        Health.register(this);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port). */
    public static BackendServer start(int port) {
        try {
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(lo, port), 0);
            BackendServer s = new BackendServer(http);
            http.createContext("/", s::handle);
            http.setExecutor(POOL);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    /** The last SMS code issued for a phone (null if none). */
    public String lastCode(String phone) {
        return store.codes.get(phone);
    }

    /** A doctor's message to a patient (the doctors' side, which this stand-in does not have). */
    public void doctorSays(String patientPhone, String doctorId, String text) {
        synchronized (store) {
            Doctors.addChat(store, store.userByPhone(patientPhone), doctorId, "1", "1", text, "1");
        }
    }

    /** The doctor agrees to a patient's application (the doctors' side): the doctor becomes one of the patient's. */
    public boolean doctorAgrees(String patientPhone, String doctorId) {
        synchronized (store) {
            return Doctors.agree(store, store.userByPhone(patientPhone), doctorId);
        }
    }

    /** Marks an order paid, as the billing service would (status "2", waiting for delivery). */
    public boolean payOrder(String patientPhone, String orderId) {
        synchronized (store) {
            com.google.gson.JsonObject o = Store.find(store.list(store.userByPhone(patientPhone), "orders"),
                    "orderId", orderId);
            if (o == null || !"1".equals(Store.str(o, "orderStatus"))) {
                return false;
            }
            o.addProperty("orderStatus", "2");
            o.addProperty("tradeNumber", "T" + orderId);
            o.addProperty("lastModified", Store.now());
            return true;
        }
    }

    /** Publishes an article (the editors' side, which this stand-in does not have); answers a call that withdraws it. */
    public Runnable publishNews(String id, String title, String time) {
        synchronized (store) {
            JsonObject n = Store.obj("id", id, "zstitle", title, "zstitle2", "", "pictureUrl",
                    store.url("/files/seed/news" + id + ".png"), "publishedTime", time, "createTime", time, "flag", "1");
            store.seedList("news").add(n);
            return () -> {
                synchronized (store) {
                    store.seedList("news").remove(n);
                }
            };
        }
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    /** Routes an endpoint that needs a signed-in user; an unknown token gets {@link Store#noLogin()}. */
    void userRoute(String path, UserApi api) {
        route(path, r -> {
            JsonObject u = store.user(r);
            return u == null ? Store.noLogin() : api.call(u, r);
        });
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer s = start(port);
        System.out.println("backend stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    /** Collapses doubled slashes: "//sec//x.json" is "/sec/x.json". */
    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.isEmpty() ? "/" : p;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            Req r = new Req(normalize(ex.getRequestURI().getPath()), ex.getRequestMethod());
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            parseBody(ex, r);
            Api api = routes.get(r.path);
            if (api == null && r.path.startsWith("/home/qrcode/") && r.path.endsWith(".htm")) {
                api = routes.get("/home/qrcode/*.htm");
            }
            if (api == null && r.path.startsWith("/files/")) {
                api = routes.get("/files/*");
            }
            Object answer;
            if (api == null) {
                status = 404;
                answer = Store.err("404", "no such path: " + r.path);
            } else {
                synchronized (store) {
                    answer = api.call(r);
                }
            }
            if (answer instanceof byte[]) {
                type = r.path.endsWith(".png") ? "image/png" : "image/jpeg";
                out = (byte[]) answer;
            } else if (answer == null) {
                status = 404;
                out = new byte[0];
            } else if (answer instanceof JsonElement) {
                out = Store.GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                type = "text/html;charset=UTF-8";
                out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Store.GSON.toJson(Store.err("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            int b = ct.indexOf("boundary=");
            String boundary = ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
            parseMultipart(body, boundary, r);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        in.transferTo(bo);
        return bo.toByteArray();
    }

    /** Splits a multipart/form-data body into params and files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                if (file != null) {
                    r.files.computeIfAbsent(name, k -> new java.util.ArrayList<>()).add(new Object[] {file, data});
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
