// Stand-in for the app's backend, which cannot be had here: merchants, meals, donations, statements and ratings.
package server;

import static server.Data.find;
import static server.Data.pick;
import static server.Data.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.StubServer.Fail;
import server.StubServer.Req;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Meals {
    private static final int PAGE = 20;
    private final Data d;

    Meals(Data d) {
        this.d = d;
    }

    /** Nearby merchants by meal type, zone and distance, nearest first; or a name search that ignores distance. */
    JsonElement merchants(Req r) {
        boolean search = r.in.has("filter_by_name");
        String name = s(r.in, "filter_by_name").trim().toLowerCase(Locale.ROOT);
        double lat = dbl(s(r.in, "lat"), 0), lng = dbl(s(r.in, "lng"), 0), max = dbl(s(r.in, "filter_by_distance"), 2);
        Set<String> types = set(s(r.in, "filter_by_meal_type")), zones = set(s(r.in, "filter_by_zone_type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : d.merchants) {
            JsonObject m = e.getAsJsonObject();
            double km = km(lat, lng, dbl(s(m, "lat"), 0), dbl(s(m, "lng"), 0));
            Set<String> served = set(s(m, "meal_types"));
            served.retainAll(types);
            boolean keep = search ? s(m, "store_name").toLowerCase(Locale.ROOT).contains(name)
                    : km <= max && (types.isEmpty() || !served.isEmpty()) && (zones.isEmpty() || zones.contains(s(m, "zone")));
            if (!keep) continue;
            JsonObject o = pick(m, "merchant_id", "store_name", "street", "street2", "city", "state", "postal_code", "lat", "lng");
            o.addProperty("logo", Data.url(r.base, s(m, "logo")));
            o.addProperty("avg_rating", d.rating(m));
            o.addProperty("distance", String.format(Locale.US, "%.2f", km));
            found.add(o);
        }
        found.sort((x, y) -> Double.compare(dbl(s(x, "distance"), 0), dbl(s(y, "distance"), 0)));
        int page = Math.max(1, Data.num(s(r.in, "page_number"), 1));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, found.size()); i++) a.add(found.get(i));
        return a;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.toRadians(lat2 - lat1), q = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(p / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(q / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static double dbl(String v, double dflt) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Set<String> set(String list) {
        Set<String> r = new HashSet<>();
        for (String v : list.split(",")) if (!v.trim().isEmpty()) r.add(v.trim());
        return r;
    }

    /** Meals served in the month filter_date ("yyyy-MM", UTC) and zone filter_by_zone ("T" = all zones). */
    private List<JsonElement> monthMeals(Req r) {
        String month = s(r.in, "filter_date").trim(), zone = s(r.in, "filter_by_zone");
        if (!month.matches("\\d{4}-\\d{2}")) throw new Fail("Please choose a month.");
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement m : d.meals) {
            if (s(m, "time").startsWith(month + "-") && (zone.isEmpty() || zone.equals("T") || zone.equals(s(m, "zone")))) out.add(m);
        }
        return out;
    }

    JsonElement total(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("total_meal_count", String.valueOf(monthMeals(r).size()));
        return o;
    }

    JsonElement graph(Req r) {
        // Every day of the month, in order: the app reads the point for day N at position N - 1.
        TreeMap<Integer, Integer> days = new TreeMap<>();
        List<JsonElement> meals = monthMeals(r);
        for (int day = 1; day <= java.time.YearMonth.parse(s(r.in, "filter_date").trim()).lengthOfMonth(); day++) days.put(day, 0);
        for (JsonElement m : meals) days.merge(Integer.parseInt(s(m, "time").substring(8, 10)), 1, Integer::sum);
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Integer> e : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("day", String.valueOf(e.getKey()));
            o.addProperty("meal_count", String.valueOf(e.getValue()));
            a.add(o);
        }
        return a;
    }

    /** The donor's donations in the range, by local date, newest first. */
    JsonElement history(Req r) {
        ZoneId zone = Data.zone(s(r.in, "time_zone"));
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject p : Data.inRange(d.donations, "user_id", s(r.user, "user_id"), r.in)) {
            LocalDateTime t = Data.local(s(p, "time"), zone);
            JsonObject o = pick(p, "payment_id", "currency_code", "payment_amount");
            o.addProperty("payment_time", t.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)));
            byDate.computeIfAbsent(t.toLocalDate().toString(), k -> new JsonArray()).add(o);
        }
        return byDate(byDate);
    }

    /** [{date, payment:[...]}] in the map's order. */
    private static JsonArray byDate(Map<String, JsonArray> byDate) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", e.getKey());
            o.add("payment", e.getValue());
            a.add(o);
        }
        return a;
    }

    /** The merchant's organizations with the meals left today: main when the organization gives main meals, else sub. */
    JsonElement leftToday(Req r) {
        JsonObject m = d.merchantOf(r.user);
        JsonArray a = new JsonArray();
        for (JsonElement e : d.orgs) {
            JsonObject org = e.getAsJsonObject();
            if (!set(s(org, "merchants")).contains(s(m, "merchant_id"))) continue;
            JsonObject o = pick(org, "organization_id", "name");
            o.addProperty("photo", Data.url(r.base, s(org, "photo")));
            boolean main = !s(org, "main_quota").equals("0");
            o.addProperty(main ? "main_quota" : "sub_quota", String.valueOf(d.left(org, s(m, "merchant_id"), main ? "1" : "2")));
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("organization", a);
        return o;
    }

    /** A merchant scans a recipient's QR code: serve a main meal if possible, else a sub meal, and log it. */
    JsonElement scan(Req r) {
        JsonObject m = d.merchantOf(r.user), rec = find(d.users, "qr_code", s(r.in, "qr_code").trim());
        if (rec == null || s(r.in, "qr_code").trim().isEmpty()) throw new Fail("Invalid QR code.");
        JsonObject org = find(d.orgs, "organization_id", s(rec, "organization_id"));
        String mid = s(m, "merchant_id");
        if (org == null || !set(s(org, "merchants")).contains(mid)) throw new Fail("This recipient's organization is not served at this store.");
        int main = Data.num(s(rec, "main_left"), 0), sub = Data.num(s(rec, "sub_left"), 0);
        if (main == 0 && sub == 0) throw new Fail("This recipient has no meals left.");
        String type = main != 0 && d.left(org, mid, "1") != 0 ? "1" : sub != 0 && d.left(org, mid, "2") != 0 ? "2" : null;
        if (type == null) throw new Fail(s(org, "name") + " has no meals left at this store today.");
        String key = type.equals("1") ? "main_left" : "sub_left";
        int left = type.equals("1") ? main : sub;
        if (left > 0) rec.addProperty(key, String.valueOf(left - 1));
        JsonObject meal = new JsonObject();
        meal.addProperty("meal_id", d.id());
        meal.addProperty("merchant_id", mid);
        meal.addProperty("recipient_id", s(rec, "user_id"));
        meal.addProperty("organization_id", s(org, "organization_id"));
        meal.addProperty("zone", s(m, "zone"));
        meal.addProperty("meal_type", type);
        meal.addProperty("time", Data.now().format(Data.TS));
        meal.addProperty("amount", s(d.seed.getAsJsonObject("meal_price"), type));
        d.meals.add(meal);
        JsonObject o = pick(rec, "user_dynamic_id", "first_name", "last_name", "organization_id");
        o.addProperty(type.equals("1") ? "merchant_main_meal_count" : "merchant_sub_meal_count", String.valueOf(d.left(org, mid, type)));
        return o;
    }

    JsonElement recipientMeals(Req r) {
        JsonObject u = d.recipient(r.user), o = new JsonObject();
        o.addProperty("recipient_main_meal_quota", String.valueOf(Data.num(s(u, "main_left"), 0)));
        o.addProperty("recipient_sub_meal_quota", String.valueOf(Data.num(s(u, "sub_left"), 0)));
        return o;
    }

    /** The merchant's meals in the range, by local date, newest first. */
    JsonElement statement(Req r) {
        ZoneId zone = Data.zone(s(r.in, "time_zone"));
        List<JsonObject> served = Data.inRange(d.meals, "merchant_id", s(d.merchantOf(r.user), "merchant_id"), r.in);
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject meal : served) {
            LocalDateTime t = Data.local(s(meal, "time"), zone);
            JsonObject rec = find(d.users, "user_id", s(meal, "recipient_id"));
            JsonObject o = pick(rec == null ? new JsonObject() : rec, "first_name", "last_name", "user_dynamic_id");
            o.addProperty("meal_time", t.format(Data.TS));
            byDate.computeIfAbsent(t.toLocalDate().toString(), k -> new JsonArray()).add(o);
            total = total.add(new BigDecimal(s(meal, "amount")));
        }
        return statementReply(served.isEmpty() ? "0" : Data.money(total), byDate(byDate));
    }

    /** The merchant's takings per local day of the range (every day, oldest first); nothing when no meals. */
    JsonElement chart(Req r) {
        ZoneId zone = Data.zone(s(r.in, "time_zone"));
        List<JsonObject> served = Data.inRange(d.meals, "merchant_id", s(d.merchantOf(r.user), "merchant_id"), r.in);
        TreeMap<String, BigDecimal> days = new TreeMap<>();
        BigDecimal total = BigDecimal.ZERO;
        if (!served.isEmpty()) {
            LocalDate end = Data.local(s(r.in, "end_date"), zone).toLocalDate();
            for (LocalDate day = Data.local(s(r.in, "start_date"), zone).toLocalDate(); !day.isAfter(end); day = day.plusDays(1)) {
                days.put(day.toString(), BigDecimal.ZERO);
            }
        }
        for (JsonObject meal : served) {
            BigDecimal amount = new BigDecimal(s(meal, "amount"));
            days.merge(Data.local(s(meal, "time"), zone).toLocalDate().toString(), amount, BigDecimal::add);
            total = total.add(amount);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", e.getKey());
            o.addProperty("total_payment", Data.money(e.getValue()));
            a.add(o);
        }
        return statementReply(served.isEmpty() ? "0" : Data.money(total), a);
    }

    private JsonObject statementReply(String total, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("total_payment", total);
        o.addProperty("currency_code", s(d.seed, "currency_code"));
        o.add("payment_data", data);
        return o;
    }

    /** Merchants that served this recipient and that it has not rated, the most recent last. */
    JsonElement toRate(Req r) {
        String uid = s(r.user, "user_id");
        List<JsonElement> served = new ArrayList<>();
        for (JsonElement m : d.meals) if (s(m, "recipient_id").equals(uid)) served.add(m);
        served.sort((x, y) -> s(x, "time").compareTo(s(y, "time")));
        Map<String, JsonObject> merchants = new LinkedHashMap<>();
        for (JsonElement m : served) {
            String mid = s(m, "merchant_id");
            JsonObject shop = find(d.merchants, "merchant_id", mid);
            merchants.remove(mid);
            if (shop != null && !rated(mid, uid)) merchants.put(mid, pick(shop, "merchant_id", "store_name"));
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : merchants.values()) a.add(o);
        return a;
    }

    private boolean rated(String mid, String uid) {
        for (JsonElement e : d.ratings) if (s(e, "merchant_id").equals(mid) && s(e, "user_id").equals(uid)) return true;
        return false;
    }

    JsonElement rate(Req r) {
        JsonObject m = find(d.merchants, "merchant_id", s(r.in, "merchant_id"));
        if (m == null) throw new Fail("Unknown store.");
        String uid = s(r.user, "user_id");
        int v = Data.num(s(r.in, "rating"), 0);
        if (v < 1 || v > 5) throw new Fail("Please choose a rating from 1 to 5.");
        if (rated(s(m, "merchant_id"), uid)) throw new Fail("You have already rated this store.");
        JsonObject o = pick(m, "merchant_id");
        o.addProperty("user_id", uid);
        o.addProperty("rating", String.valueOf(v));
        d.ratings.add(o);
        m.addProperty("rating_sum", String.valueOf(Data.num(s(m, "rating_sum"), 0) + v));
        m.addProperty("rating_count", String.valueOf(Data.num(s(m, "rating_count"), 0) + 1));
        r.msg = "Thank you for rating " + s(m, "store_name") + ".";
        return new JsonObject();
    }
}
