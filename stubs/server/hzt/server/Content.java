// Stand-in for the app's backend server: app version, files, news, courses, experts, about texts, sign-in, points.
package hzt.server;

import static hzt.server.Store.err;
import static hzt.server.Store.obj;
import static hzt.server.Store.ok;
import static hzt.server.Store.pick;
import static hzt.server.Store.str;

import com.google.gson.JsonObject;

import hzt.server.BackendServer.Req;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** App version, served files, news, courses, experts, about texts, sign-in and points. */
final class Content {

    private Content() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("/pub/getVersion.json", r -> version(st, r));
        s.route("/files/*", r -> file(st, r));
    }

    static Object version(Store st, Req r) {
        JsonObject v = st.seed.getAsJsonObject("version");
        if (r.has("via") && !r.s("via").equals(str(v, "via"))) {
            return err("1", "没有该平台的版本");
        }
        JsonObject a = ok();
        a.add("returnObj", pick(v, "versionCode", "versionName", "downloadUrl", "description", "forceUpdate"));
        return a;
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
}
