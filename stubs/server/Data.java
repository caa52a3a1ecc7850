// Stand-in for the app's backend, which cannot be had here: the in-memory data, loaded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import javax.imageio.ImageIO;

/**
 * Holds all backend state in memory and never writes it back to disk. The arrays are the parsed
 * seed's own arrays, so changes made by the handlers also change seed. Login tokens map to user
 * ids, and uploaded photos and generated PNGs are kept as bytes in files, with their content types
 * in types, keyed by the file name that url joins onto the base address. The constructor reads
 * seed.json from the classpath, falls back to the stubs folder, and gives each merchant and
 * organization a plain coloured square as its logo or photo. Times are kept as UTC text in the TS
 * pattern.
 */
final class Data {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    final JsonObject seed;
    final JsonArray users, merchants, orgs, ratings, news, faq, categories, donations, meals;
    final JsonArray feedback = new JsonArray();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> types = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 5000;

    Data() throws IOException {
        InputStream in = Data.class.getResourceAsStream("/server/seed.json");
        if (in == null) in = new FileInputStream("stubs/server/seed.json");
        try (InputStream s = in) {
            seed = JsonParser.parseString(new String(readAll(s), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        users = seed.getAsJsonArray("users");
        merchants = seed.getAsJsonArray("merchants");
        orgs = seed.getAsJsonArray("organizations");
        ratings = seed.getAsJsonArray("ratings");
        news = seed.getAsJsonArray("news");
        faq = seed.getAsJsonArray("faq");
        categories = seed.getAsJsonArray("feedback_categories");
        donations = seed.getAsJsonArray("donations");
        meals = seed.getAsJsonArray("meals");
        int[] colors = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC};
        int n = 0;
        for (JsonElement e : merchants) picture(e.getAsJsonObject(), "logo", "m" + s(e, "merchant_id"), colors[n++ % 6]);
        for (JsonElement e : orgs) picture(e.getAsJsonObject(), "photo", "o" + s(e, "organization_id"), colors[n++ % 6]);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int k; (k = in.read(buf)) > 0; ) out.write(buf, 0, k);
        return out.toByteArray();
    }

    /** A field as a string: "" when missing or null, the JSON text for arrays and objects. */
    static String s(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (s(e, k).equals(v)) return e.getAsJsonObject();
        return null;
    }

    /** A new object holding the given fields of o, as strings. */
    static JsonObject pick(JsonElement o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(o, k));
        return r;
    }

    static String digits(String v) {
        return v.replaceAll("[^0-9]", "");
    }

    static int num(String v, int dflt) {
        try {
            return (int) Math.round(Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static LocalDateTime now() {
        return LocalDateTime.now(ZoneOffset.UTC).withNano(0);
    }

    static LocalDateTime time(String v) {
        try {
            return LocalDateTime.parse(v.trim(), TS);
        } catch (RuntimeException e) {
            throw new StubServer.Fail("Please choose a valid date range.");
        }
    }

    static LocalDateTime local(String utc, ZoneId zone) {
        return time(utc).atOffset(ZoneOffset.UTC).atZoneSameInstant(zone).toLocalDateTime();
    }

    static ZoneId zone(String id) {
        return TimeZone.getTimeZone(id).toZoneId();
    }

    String id() {
        return String.valueOf(++nextId);
    }

    String secret(int len) {
        StringBuilder b = new StringBuilder();
        String abc = "abcdefghjkmnpqrstuvwxyz23456789";
        while (b.length() < len) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    String newToken(JsonObject user) {
        String t = secret(32);
        tokens.put(t, s(user, "user_id"));
        return t;
    }

    JsonObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : find(users, "user_id", id);
    }

    JsonObject merchantOf(JsonObject user) {
        JsonObject m = find(merchants, "user_id", s(user, "user_id"));
        if (m == null) throw new StubServer.Fail("This account is not a store.");
        return m;
    }

    JsonObject recipient(JsonObject user) {
        if (!s(user, "role").equals("2")) throw new StubServer.Fail("This account is not a recipient.");
        return user;
    }

    static void mail(String to, String text) {
        System.out.println("MAIL to " + to + ": " + text);
    }

    String rating(JsonObject merchant) {
        int n = num(s(merchant, "rating_sum"), 0), c = num(s(merchant, "rating_count"), 0);
        return c == 0 ? "0.0" : String.format(java.util.Locale.US, "%.1f", (double) n / c);
    }

    static String url(String base, String file) {
        return file.isEmpty() ? "" : base + "files/" + file;
    }

    /** The USER object of the login, sign-up and edit replies. */
    JsonObject userJson(JsonObject u, String token, String base) {
        JsonObject o = pick(u, "user_id", "user_dynamic_id", "first_name", "last_name", "email", "country_code",
                "phone_number", "role", "notify_me", "first_time_login");
        o.addProperty("photo", url(base, s(u, "photo")));
        o.addProperty("login_token", token);
        o.addProperty("login_with", s(u, "login_with").isEmpty() ? "1" : s(u, "login_with"));
        if (s(u, "role").equals("2")) o.addProperty("qr_code", base + "qr/" + enc(s(u, "qr_code")) + ".png");
        if (s(u, "role").equals("3")) {
            JsonObject m = merchantOf(u), store = new JsonObject();
            store.addProperty("name", s(m, "store_name"));
            store.addProperty("rating", rating(m));
            o.add("store", store);
            JsonArray address = new JsonArray();
            address.add(pick(m, "street", "street2", "city", "state", "postal_code"));
            o.add("address", address);
        }
        return o;
    }

    static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void savePhoto(JsonObject user, StubServer.Req r) {
        files.remove(s(user, "photo"));
        String name = "u" + s(user, "user_id") + "-" + id();
        files.put(name, r.photo);
        types.put(name, r.photoType);
        user.addProperty("photo", name);
    }

    /** Meals of this organization, merchant and type left today (UTC day), or -1 when unlimited. */
    int left(JsonObject org, String merchantId, String type) {
        int quota = num(s(org, type.equals("1") ? "main_quota" : "sub_quota"), 0);
        if (quota < 0) return -1;
        String today = now().toLocalDate().toString();
        int used = 0;
        for (JsonElement m : meals) {
            if (s(m, "organization_id").equals(s(org, "organization_id")) && s(m, "merchant_id").equals(merchantId)
                    && s(m, "meal_type").equals(type) && s(m, "time").startsWith(today)) used++;
        }
        return Math.max(0, quota - used);
    }

    /** Entries of a whose field k is v and whose UTC "time" lies in [start_date, end_date], newest first. */
    static List<JsonObject> inRange(JsonArray a, String k, String v, JsonObject in) {
        LocalDateTime from = time(s(in, "start_date")), to = time(s(in, "end_date"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) {
            LocalDateTime t = time(s(e, "time"));
            if (s(e, k).equals(v) && !t.isBefore(from) && !t.isAfter(to)) r.add(e.getAsJsonObject());
        }
        r.sort((x, y) -> s(y, "time").compareTo(s(x, "time")));
        return r;
    }

    private void picture(JsonObject o, String field, String name, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, rgb);
        files.put(name + ".png", png(img));
        types.put(name + ".png", "image/png");
        o.addProperty(field, name + ".png");
    }

    static byte[] qrPng(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
            return png(img);
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }
}
