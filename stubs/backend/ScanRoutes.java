// Stand-in for the app's backend servers, for running and testing the app on this machine: the
// lottery ticket scan (LotteryApiRx on lottery.api.example).
//  - POST /ocr/recognize takes the ticket photo (raw image bytes). The stand-in's recogniser is plain:
//    no OCR; it reads the QR code printed on the ticket (zxing), whose text lists the entries:
//      "4D|<type>|<serial>:<number>:<big>:<small>|..."   e.g. "4D|1|A:0887:2:1|B:1234:1:0"
//      "TOTO|<type>|<serial>:<n>,<n>,...|..."           e.g. "TOTO|1|A:05,12,19,27,38,40"
//    and answers the ScanLottery; 400 when the image holds no readable ticket code.
//  - POST /4d/prize/calculate[?draw_id] and /toto/prize/calculate[?draw_id] check the entries against
//    the seeded draw (the latest one without draw_id) and sum the prizes won.
// 4D: a Big stake wins the draw's prize amount of the tier per dollar; a Small stake wins the seeded
// "fourd_small_prizes" amounts per dollar (tiers 1 to 3 only). An "R" digit rolls 0 to 9; type 4 (System)
// plays every distinct ordering of the four digits. Toto: every 6-number combination of a line
// (7 to 12 numbers for a System entry) is checked; a line's win is the sum of its groups' amounts.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

public final class ScanRoutes {

    private static final String HOST = "lottery.api.example";
    private static final String BASE = "/api/v4.5";

    private ScanRoutes() {
    }

    public static void register(Routes r) {
        r.post(HOST, BASE + "/ocr/recognize", (call, path, store) -> recognize(call, store));
        r.post(HOST, BASE + "/4d/prize/calculate", (call, path, store) ->
                Reply.ok(calculateFourD(store, call.bodyJson(), drawOf(store, "fourd_draws", call))));
        r.post(HOST, BASE + "/toto/prize/calculate", (call, path, store) ->
                Reply.ok(calculateToto(store, call.bodyJson(), drawOf(store, "toto_draws", call))));
    }

    // --- recognition ---

    private static MockResponse recognize(Call call, DataStore store) {
        String text = decodeCode(call.request().getBody().clone().readByteArray());
        ObjectNode lottery = text == null ? null : parseTicket(store, text);
        return lottery == null ? Reply.error(400, "The ticket could not be read") : Reply.ok(lottery);
    }

    /** The text of the QR (or bar) code in the image, or null. */
    static String decodeCode(byte[] image) {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
            if (picture == null) {
                return null;
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (IOException | NotFoundException e) {
            return null;
        }
    }

    /** The ScanLottery for a ticket code's text; null when it is not a ticket code. */
    static ObjectNode parseTicket(DataStore store, String text) {
        String[] parts = text.trim().split("\\|");
        if (parts.length < 3) {
            return null;
        }
        ObjectNode lottery = store.newObject();
        try {
            int type = Integer.parseInt(parts[1].trim());
            if ("4D".equalsIgnoreCase(parts[0].trim())) {
                ObjectNode fourd = lottery.putObject("fourd");
                fourd.put("type", type);
                ArrayNode numbers = fourd.putArray("numbers");
                for (int i = 2; i < parts.length; i++) {
                    String[] entry = parts[i].split(":");
                    ObjectNode number = numbers.addObject();
                    number.put("serial_number", entry[0]);
                    number.put("number", entry[1]);
                    number.put("big", Integer.parseInt(entry[2]));
                    number.put("sml", Integer.parseInt(entry[3]));
                    number.put("quick_pick", false);
                }
                fourd.put("path", "ticket.jpg");
            } else if ("TOTO".equalsIgnoreCase(parts[0].trim())) {
                ObjectNode toto = lottery.putObject("toto");
                toto.put("type", type);
                ArrayNode groups = toto.putArray("number_groups");
                for (int i = 2; i < parts.length; i++) {
                    String[] entry = parts[i].split(":");
                    ObjectNode group = groups.addObject();
                    group.put("serial_number", entry[0]);
                    ArrayNode numbers = group.putArray("numbers");
                    for (String n : entry[1].split(",")) {
                        numbers.add(n.trim());
                    }
                    group.put("quick_pick", false);
                }
                toto.put("group_count", 2);
                toto.put("itoto_units", 1);
                toto.put("path", "ticket.jpg");
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return lottery;
    }

    // --- prize calculation ---

    private static ObjectNode drawOf(DataStore store, String collection, Call call) {
        int drawId = call.queryInt("draw_id", -1);
        if (drawId >= 0) {
            return store.first(collection, d -> d.path("draw_id").asInt() == drawId);
        }
        return LotteryRoutes.latest(store, collection);
    }

    static ObjectNode calculateFourD(DataStore store, JsonNode ticket, ObjectNode draw) {
        ObjectNode result = store.newObject();
        int type = ticket.path("type").asInt(1);
        result.put("type", type);
        List<String> missed = new ArrayList<>();
        ArrayNode winnings = store.mapper().createArrayNode();
        long amount = 0;
        JsonNode smallPrizes = store.object("fourd_small_prizes");
        smallPrizes = smallPrizes == null ? null : smallPrizes.path("amounts");
        for (JsonNode bet : ticket.path("numbers")) {
            String number = bet.path("number").asText();
            int big = bet.path("big").asInt();
            int small = bet.path("sml").asInt();
            List<String> played = fourDNumbersPlayed(number, type);
            long won = 0;
            if (draw != null) {
                for (String n : played) {
                    int tier = fourDTier(draw, n);
                    if (tier == 0) {
                        continue;
                    }
                    JsonNode prize = draw.path("prizes").path(tier - 1);
                    int bigAmount = big * prize.path("amount").asInt();
                    int smallAmount = small * (smallPrizes == null ? 0 : smallPrizes.path(tier - 1).asInt());
                    ObjectNode winning = winnings.addObject();
                    winning.put("name", prize.path("name").asText());
                    winning.put("number", n);
                    winning.put("big_amount", bigAmount);
                    winning.put("big_quantity", big);
                    winning.put("sml_amount", smallAmount);
                    winning.put("sml_quantity", small);
                    winning.put("total", bigAmount + smallAmount);
                    winning.put("permutations", played.size());
                    won += bigAmount + smallAmount;
                }
            }
            if (won == 0) {
                missed.add(number);
            }
            amount += won;
        }
        result.put("amount", (float) amount);
        result.set("winnings", winnings);
        ArrayNode miss = result.putArray("miss_numbers");
        missed.forEach(miss::add);
        ArrayNode prizes = result.putArray("prizes");
        if (draw != null) {
            result.put("draw_id", draw.path("draw_id").asInt());
            result.put("draw_at", drawAt(draw));
            for (JsonNode prize : draw.path("prizes")) {
                ObjectNode p = prizes.addObject();
                p.put("name", prize.path("name").asText());
                p.set("numbers", prize.path("numbers"));
            }
        }
        result.set("draws", draws(store, "fourd_draws"));
        return result;
    }

    /** The numbers a 4D bet plays: R rolls 0-9; type 4 (System) adds every distinct ordering. */
    static List<String> fourDNumbersPlayed(String number, int type) {
        Set<String> played = new LinkedHashSet<>();
        int roll = number.indexOf('R');
        if (roll >= 0) {
            for (char d = '0'; d <= '9'; d++) {
                played.add(number.substring(0, roll) + d + number.substring(roll + 1));
            }
        } else if (type == 4) {
            permute("", number, played);
        } else {
            played.add(number);
        }
        return new ArrayList<>(played);
    }

    private static void permute(String prefix, String rest, Set<String> out) {
        if (rest.isEmpty()) {
            out.add(prefix);
            return;
        }
        for (int i = 0; i < rest.length(); i++) {
            permute(prefix + rest.charAt(i), rest.substring(0, i) + rest.substring(i + 1), out);
        }
    }

    /** 1..5 by the draw's prize order, 0 when the number wins nothing. */
    private static int fourDTier(JsonNode draw, String number) {
        int tier = 0;
        for (JsonNode prize : draw.path("prizes")) {
            tier++;
            for (JsonNode n : prize.path("numbers")) {
                if (n.asText().equals(number)) {
                    return tier;
                }
            }
        }
        return 0;
    }

    static ObjectNode calculateToto(DataStore store, JsonNode ticket, ObjectNode draw) {
        ObjectNode result = store.newObject();
        result.put("type", ticket.path("type").asInt(1));
        result.put("itoto_units", ticket.path("itoto_units").asInt(1));
        result.put("group_count", ticket.path("group_count").asInt(2));
        ArrayNode winnings = result.putArray("winnings");
        ArrayNode missed = result.putArray("miss_numbers");
        long amount = 0;
        for (JsonNode line : ticket.path("number_groups")) {
            List<String> numbers = new ArrayList<>();
            line.path("numbers").forEach(n -> {
                if (!"R".equals(n.asText())) {
                    numbers.add(n.asText());
                }
            });
            Map<Integer, Integer> groups = new LinkedHashMap<>();
            if (draw != null) {
                for (List<String> combination : combinations(numbers, 6)) {
                    String prize = LotteryRoutes.totoPrize(draw, combination);
                    if (prize != null) {
                        groups.merge(Integer.parseInt(prize.substring("Group ".length())), 1, Integer::sum);
                    }
                }
            }
            if (groups.isEmpty()) {
                ObjectNode miss = missed.addObject();
                miss.put("serial_number", line.path("serial_number").asText());
                miss.set("numbers", line.path("numbers"));
                continue;
            }
            ObjectNode winning = winnings.addObject();
            winning.put("serial_number", line.path("serial_number").asText());
            winning.set("numbers", line.path("numbers"));
            ArrayNode won = winning.putArray("groups");
            long total = 0;
            for (Map.Entry<Integer, Integer> group : groups.entrySet()) {
                int each = draw.path("prizes").path(group.getKey() - 1).path("amount").asInt();
                ObjectNode g = won.addObject();
                g.put("group", group.getKey());
                g.put("quantity", group.getValue());
                g.put("amount", (float) each * group.getValue());
                total += (long) each * group.getValue();
            }
            winning.put("total", (float) total);
            amount += total;
        }
        result.put("amount", (float) amount);
        if (draw != null) {
            result.put("draw_id", draw.path("draw_id").asInt());
            result.put("draw_at", drawAt(draw));
            result.set("numbers", draw.path("numbers"));
        }
        result.set("draws", draws(store, "toto_draws"));
        return result;
    }

    private static List<List<String>> combinations(List<String> numbers, int size) {
        List<List<String>> out = new ArrayList<>();
        combine(numbers, size, 0, new ArrayList<>(), out);
        return out;
    }

    private static void combine(List<String> numbers, int size, int from, List<String> current, List<List<String>> out) {
        if (current.size() == size) {
            out.add(new ArrayList<>(current));
            return;
        }
        for (int i = from; i < numbers.size(); i++) {
            current.add(numbers.get(i));
            combine(numbers, size, i + 1, current, out);
            current.remove(current.size() - 1);
        }
    }

    /** The draws a ticket can be checked against, newest first, for the draw picker. */
    private static ArrayNode draws(DataStore store, String collection) {
        ArrayNode draws = store.mapper().createArrayNode();
        for (ObjectNode draw : LotteryRoutes.newestFirst(store.list(collection))) {
            ObjectNode d = draws.addObject();
            d.put("draw_id", draw.path("draw_id").asInt());
            d.put("draw_at", drawAt(draw));
        }
        return draws;
    }

    private static String drawAt(JsonNode draw) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        return format.format(new Date(draw.path("draw_time").asLong()));
    }
}
