// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the ad server on ad.adservice.example (AdApiRx). The ad slot configs come from the seed
// collection "ad_configs" (module, area_id, ad_list of AdSource with backup_sources), the house
// ads from "advertisings" (each tied to a placement by its api_id); impressions and clicks are
// kept in "ad_showings" and "ad_clickings". A cover picture given as a path ("/ad-images/501.png")
// is answered as an address on the stand-in itself, which draws the picture (one solid colour).
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class AdRoutes {

    public static final String HOST = "ad.adservice.example";
    public static final String API = "/api/v1.0";

    private AdRoutes() {
    }

    public static void register(Routes r) {
        // getModuleAdConfigs(modules, area_ids, accept_sources, installer[, list_offsets, list_limits])
        r.get(HOST, API + "/ads", (call, path, store) -> Reply.ok(adConfigs(call, store)));
        // loadAd(api_id): the house ads of one placement that run now
        r.get(HOST, API + "/advertisings", (call, path, store) -> {
            List<ObjectNode> ads = advertisings(store, call.query("api_id"), System.currentTimeMillis());
            for (ObjectNode ad : ads) {
                ad.put("cover_picture", imageUrl(call, ad.path("cover_picture").asText(null)));
            }
            return Reply.page(call, ads);
        });
        // the pictures themselves (the image loader asks the stand-in's own address)
        r.get("*", "/ad-images/{name}", (call, path, store) -> image(store, path.get("name")));
        r.post(HOST, API + "/showing", (call, path, store) -> log(call, store, "ad_showings"));
        r.post(HOST, API + "/clicking", (call, path, store) -> log(call, store, "ad_clickings"));
    }

    /**
     * The configs of the asked modules and areas (comma lists; no area_ids: every area of the
     * modules), each ad source cut down to the sources the client accepts.
     */
    static ArrayNode adConfigs(Call call, DataStore store) {
        Set<String> modules = commaSet(call.query("modules"));
        Set<String> areas = commaSet(call.query("area_ids"));
        Set<Integer> accepted = sourceIds(call.query("accept_sources"));
        ArrayNode out = store.mapper().createArrayNode();
        for (ObjectNode config : store.find("ad_configs", c -> modules.contains(c.path("module").asText())
                && (areas.isEmpty() || areas.contains(c.path("area_id").asText())))) {
            out.add(cutToAccepted(config, accepted));
        }
        return out;
    }

    /** The config (a copy from the store) without its id, each ad source cut to the accepted sources. */
    static ObjectNode cutToAccepted(ObjectNode config, Set<Integer> accepted) {
        config.remove("id");
        JsonNode sources = config.path("ad_list").deepCopy();
        ArrayNode list = config.putArray("ad_list");
        for (JsonNode source : sources) {
            ObjectNode kept = acceptedSource((ObjectNode) source, accepted);
            if (kept != null) {
                list.add(kept);
            }
        }
        return config;
    }

    /**
     * For routes of other areas whose requests carry the "Accept-Ad" header
     * ("module,area;module,area|accepted sources|installer"): sets "Content-Ad" on the answer to
     * the URL-encoded JSON list of the configs asked for, cut to the accepted sources. Without
     * the header, or with no config found, the answer is left as it is.
     */
    public static MockResponse withContentAd(MockResponse response, Call call, DataStore store) {
        String accept = call.header("Accept-Ad");
        if (accept == null || accept.isBlank()) {
            return response;
        }
        String[] parts = accept.split("\\|", -1);
        Set<Integer> accepted = sourceIds(parts.length > 1 ? parts[1] : null);
        ArrayNode out = store.mapper().createArrayNode();
        for (String pair : parts[0].split(";")) {
            String[] moduleArea = pair.split(",", 2);
            if (moduleArea.length < 2) {
                continue;
            }
            ObjectNode config = store.first("ad_configs", c -> moduleArea[0].trim().equals(c.path("module").asText())
                    && moduleArea[1].trim().equals(c.path("area_id").asText()));
            if (config != null) {
                out.add(cutToAccepted(config, accepted));
            }
        }
        if (out.isEmpty()) {
            return response;
        }
        return response.setHeader("Content-Ad", URLEncoder.encode(out.toString(), StandardCharsets.UTF_8));
    }

    /**
     * The source with only accepted backups; when the source itself is not accepted, its first
     * accepted backup takes its place (with the backups after it). Null when none is accepted.
     */
    static ObjectNode acceptedSource(ObjectNode source, Set<Integer> accepted) {
        List<ObjectNode> chain = new ArrayList<>();
        ObjectNode primary = source.deepCopy();
        primary.remove("backup_sources");
        chain.add(primary);
        for (JsonNode backup : source.path("backup_sources")) {
            chain.add((ObjectNode) backup.deepCopy());
        }
        chain.removeIf(s -> !accepted.contains(s.path("source").asInt()));
        if (chain.isEmpty()) {
            return null;
        }
        ObjectNode head = chain.get(0);
        ArrayNode backups = head.putArray("backup_sources");
        for (int i = 1; i < chain.size(); i++) {
            backups.add(chain.get(i));
        }
        return head;
    }

    /**
     * The ads of the placement whose run (start_time inclusive, end_time exclusive, in ms; both 0:
     * always) covers now, without their placement id.
     */
    static List<ObjectNode> advertisings(DataStore store, String apiId, long now) {
        List<ObjectNode> out = new ArrayList<>();
        if (apiId == null) {
            return out;
        }
        for (ObjectNode ad : store.find("advertisings", a -> apiId.equals(a.path("api_id").asText()))) {
            long start = ad.path("start_time").asLong();
            long end = ad.path("end_time").asLong();
            boolean limited = start > 0 || end > 0;
            if (limited && !(start <= now && (end == 0 || now < end))) {
                continue;
            }
            ad.remove("api_id");
            out.add(ad);
        }
        return out;
    }

    /** Keeps one impression or click (id, api_id, random_id) of a known ad; 204. */
    static MockResponse log(Call call, DataStore store, String collection) {
        int id = call.queryInt("id", 0);
        String apiId = call.query("api_id");
        ObjectNode ad = store.byId("advertisings", id);
        if (ad == null || apiId == null || !apiId.equals(ad.path("api_id").asText())) {
            return Reply.notFound();
        }
        ObjectNode entry = store.newObject();
        entry.put("ad_id", id);
        entry.put("api_id", apiId);
        entry.put("random_id", call.query("random_id"));
        entry.put("time", System.currentTimeMillis());
        store.insert(collection, entry);
        return Reply.noContent();
    }

    /** A picture path made an address on this stand-in; full addresses stay as they are. */
    static String imageUrl(Call call, String picture) {
        HttpUrl self = call.request().getRequestUrl();
        if (picture == null || !picture.startsWith("/") || self == null) {
            return picture;
        }
        return self.scheme() + "://" + self.host() + ":" + self.port() + picture;
    }

    /**
     * The picture "{id}.png" of the ad with that id: its width and height over ten, filled with
     * its colour.
     */
    static MockResponse image(DataStore store, String name) throws Exception {
        if (!name.endsWith(".png")) {
            return Reply.notFound();
        }
        long id;
        try {
            id = Long.parseLong(name.substring(0, name.length() - 4));
        } catch (NumberFormatException e) {
            return Reply.notFound();
        }
        ObjectNode ad = store.byId("advertisings", id);
        if (ad == null) {
            return Reply.notFound();
        }
        int w = Math.max(1, ad.path("width").asInt(100) / 10);
        int h = Math.max(1, ad.path("height").asInt(100) / 10);
        Color color;
        try {
            color = Color.decode(ad.path("color").asText("#808080"));
        } catch (NumberFormatException e) {
            color = Color.GRAY;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(png.toByteArray()));
    }

    /** The source ids of a comma list (what is no number is left out). */
    private static Set<Integer> sourceIds(String csv) {
        Set<Integer> out = new HashSet<>();
        for (String s : commaSet(csv)) {
            try {
                out.add(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {
                // not a source id
            }
        }
        return out;
    }

    private static Set<String> commaSet(String value) {
        Set<String> out = new HashSet<>();
        if (value != null) {
            for (String s : value.split(",")) {
                if (!s.isBlank()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }
}
