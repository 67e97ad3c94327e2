/*
 * Stands in for the ad service (part "start"): GET /api/GetAdvertisement.ashx?data={"subCode","pageId","terminal"}
 * (the JSON written raw into the query, as AdUtils sends it) answers {"result":"1","data":{"Address","jumpAddress",
 * "type"}} with the first ad of stubs/data/ads.csv for that page, terminal and trade type, or {"result":"0"} when
 * there is none; the ad's image is served by this backend at /ad/<image>: a PNG of the ad's size and colour.
 * Registered in Backend.PARTS.
 */
package replacement.backend;

import static replacement.backend.Backend.obj;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class AdApi {

    static void register(Backend b) {
        List<Map<String, String>> ads = rows(b, "ads.csv");
        b.on("/api/GetAdvertisement.ashx", q -> {
            Object v = Backend.Json.read(q.query.getOrDefault("data", "{}"));
            Map<?, ?> want = v instanceof Map ? (Map<?, ?>) v : obj();
            for (Map<String, String> ad : ads) {
                if (ad.get("page").equals(want.get("pageId")) && ad.get("terminal").equals(want.get("terminal"))
                        && (ad.get("subcode").isEmpty() || ad.get("subcode").equals(want.get("subCode"))))
                    return Backend.Reply.json(obj("result", "1", "data", obj("Address", q.base + "/ad/" + ad.get("image"),
                            "jumpAddress", ad.get("jump"), "type", ad.get("type"))));
            }
            return Backend.Reply.json(obj("result", "0"));
        });
        b.on("/ad/*", q -> {
            for (Map<String, String> ad : ads) {
                if (!q.path.equals("/ad/" + ad.get("image"))) continue;
                BufferedImage img = new BufferedImage(Integer.parseInt(ad.get("width")), Integer.parseInt(ad.get("height")), BufferedImage.TYPE_INT_RGB);
                int rgb = Color.decode(ad.get("colour")).getRGB();
                for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                return Backend.Reply.bytes("image/png", png.toByteArray());
            }
            throw new Backend.Fail(-1, "no ad image " + q.path);
        });
    }

    /** The rows of a data file of the backend's. */
    static List<Map<String, String>> rows(Backend b, String name) {
        try {
            return Backend.Csv.read(new File(b.data, name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
