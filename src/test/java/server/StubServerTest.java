/*
 * Drives StubServer over real HTTP and checks its JSON answers for tokens and logout, login rules,
 * password reset, sign-up, merchant search, and meal scans with their totals. Every request goes
 * through send, which posts a body and unwraps the "result" object. post sends plain JSON, call
 * adds a login token, and signUp builds a multipart form. Answers are read through status, data
 * and str, and data asserts success first. Tests share no server state, because up starts a new
 * server before each test and down stops it afterwards.
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rules of the stand-in backend (stubs/server), each test against a fresh server with the seed data. */
public class StubServerTest {
    private StubServer server;

    @Before
    public void up() throws IOException {
        // Port 0; every request takes its address from baseUrl, so no test assumes a fixed port.
        server = StubServer.start(0);
    }

    @After
    public void down() {
        // JUnit runs this even after a failed test, so no server is left running into the next
        // test.
        server.stop();
    }

    @Test
    public void tokenIsCheckedAndLogoutEndsIt() throws IOException {
        // A wrong token is refused with a fixed message, while setting/getconstant answers without
        // any token.
        assertFail("Invalid Token.", post("news/list", json("login_token", "nope", "user_type", "4")));
        assertEquals("success", status(post("setting/getconstant", json("attribute_key", "about_us"))));
        String t = login("donor@example.com", "donor123", "4");
        JsonArray news = data(call("news/list", t, "user_type", "4")).getAsJsonArray();
        assertTrue(news.size() >= 2);
        // News comes newest first: the first item's c_date sorts after the second's when compared
        // as text.
        assertTrue(str(news.get(0), "c_date").compareTo(str(news.get(1), "c_date")) > 0);
        assertEquals("success", status(call("user/logout", t, "user_id", "1")));
        // The same token is refused once logout has run.
        assertFail("Invalid Token.", call("news/list", t, "user_type", "4"));
    }

    @Test
    public void loginChecksPasswordRoleAndFirstTime() throws IOException {
        assertEquals("fail", status(post("user/login", json("email_phone", "donor@example.com", "password", "bad", "role", "4"))));
        // The right password with the wrong role still fails.
        assertEquals("fail", status(post("user/login", json("email_phone", "donor@example.com", "password", "donor123", "role", "3"))));
        // Logs in by phone number with its country code instead of by email.
        String byPhone = json("email_phone", "9000000001", "country_code", "91", "password", "donor123", "role", "4");
        JsonObject first = data(post("user/login", byPhone)).getAsJsonObject();
        JsonObject second = data(post("user/login", byPhone)).getAsJsonObject();
        // first_time_login is "1" only on this account's first login and "0" after it, and each
        // login issues a new token.
        assertEquals("1", str(first, "first_time_login"));
        assertEquals("0", str(second, "first_time_login"));
        assertNotEquals(str(first, "login_token"), str(second, "login_token"));
    }

    @Test
    public void resetNeedsTheTemporaryPassword() throws IOException {
        // The reset mail is read from System.out, so output is captured and then restored in
        // finally, even if the request throws.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            assertEquals("success", status(post("user/forgotpassword", json("user_type", "2", "email", "recipient@example.com"))));
        } finally {
            System.setOut(out);
        }
        // Takes the mailed password up to the next whitespace.
        Matcher temp = Pattern.compile("temporary password is (\\S+)").matcher(mail.toString());
        assertTrue(temp.find());
        // Names and values alternate, country_code is sent empty, and the old_password value is
        // appended per attempt, so the same form is tried with a wrong password and then with the
        // mailed one.
        String reset = "screen,2,email_phone,recipient@example.com,role,2,password,fresh123,country_code,,old_password,";
        assertFail("Invalid temporary password.", post("user/login", json((reset + "wrong").split(",", -1))));
        JsonObject user = data(post("user/login", json((reset + temp.group(1)).split(",", -1)))).getAsJsonObject();
        // A successful reset answers with the user, whose qr_code URL ends in this recipient's
        // code.
        assertTrue(str(user, "qr_code").endsWith("/qr/DLV-R-0001.png"));
        // After the reset the seeded password fails and only the new one logs in.
        assertEquals("fail", status(post("user/login", json("email_phone", "recipient@example.com", "password", "recipient123", "role", "2"))));
        login("recipient@example.com", "fresh123", "2");
    }

    @Test
    public void signUpRefusesDuplicatesAndKeepsThePhoto() throws IOException {
        // 600 bytes counting up and wrapping at 256, with "\r\n--Bnd" written in at offset 300;
        // that text begins like the boundary "--Bnd42", so the photo only comes back whole if the
        // parser matches the full boundary line.
        byte[] photo = new byte[600];
        for (int i = 0; i < photo.length; i++) photo[i] = (byte) i;
        System.arraycopy("\r\n--Bnd".getBytes(UTF_8), 0, photo, 300, 7);
        // The email value is appended last, so each call completes the form with its own email and
        // phone number.
        String form = "first_name,Ann,last_name,Lee,country_code,91,zone,C,role,4,device_type,2,email,";
        JsonObject user = data(signUp(json((form + "ann@example.com,phone_number,9333333333").split(",")), photo)).getAsJsonObject();
        assertEquals("4", str(user, "role"));
        // The photo field holds a URL, and fetching it must return exactly the bytes sent.
        assertArrayEquals(photo, get(str(user, "photo")));
        assertEquals("success", status(call("faq/list", str(user, "login_token"), "user_type", "4")));
        assertFail("This email is already registered.", signUp(json((form + "ANN@example.com,phone_number,9444444444").split(",")), null));
        assertFail("This phone number is already registered.", signUp(json((form + "ann2@example.com,phone_number,9333333333").split(",")), null));
        // With both a new email and a new phone number, sign-up succeeds without a photo.
        assertEquals("success", status(signUp(json((form + "ann2@example.com,phone_number,9444444444").split(",")), null)));
    }

    @Test
    public void merchantListFiltersOrdersAndPages() throws IOException {
        String t = login("donor@example.com", "donor123", "4");
        // With a distance filter of 2 and no type or zone filter, four merchants come back nearest
        // first, as the loop below checks.
        JsonArray near = merchants(t, "2", "", "", "1");
        assertEquals(Arrays.asList("1", "2", "4", "3"), ids(near));
        for (int i = 1; i < near.size(); i++) {
            assertTrue(Double.parseDouble(str(near.get(i - 1), "distance")) <= Double.parseDouble(str(near.get(i), "distance")));
        }
        // Meal type "2" drops merchant 2; types and zones take comma lists, and "1,2" with "NE,SE"
        // keeps merchants 2 and 4.
        assertEquals(Arrays.asList("1", "4", "3"), ids(merchants(t, "2", "2", "", "1")));
        assertEquals(Arrays.asList("2", "4"), ids(merchants(t, "2", "1,2", "NE,SE", "1")));
        // With a distance of 50, 22 merchants match; pages hold 20, so page 2 has 2 and page 3 is
        // empty.
        assertEquals(20, merchants(t, "50", "", "", "1").size());
        assertEquals(2, merchants(t, "50", "", "", "2").size());
        assertEquals(0, merchants(t, "50", "", "", "3").size());
        // A name filter with no distance filter finds merchants 1 and 19.
        JsonArray found = data(call("merchant/list", t, "filter_by_name", "annapurna", "page_number", "1", "lat", "23.02", "lng", "72.57")).getAsJsonArray();
        assertEquals(Arrays.asList("1", "19"), ids(found));
    }

    @Test
    public void scanIsRecordedThenRefusedWhenTheQuotaIsUsed() throws IOException {
        // The month is taken in UTC, like the statement window below.
        String month = YearMonth.now(ZoneOffset.UTC).toString(), donor = login("donor@example.com", "donor123", "4");
        assertEquals("18", total(donor, "2026-11", "T"));
        assertEquals("3", total(donor, "2026-10", "NE"));
        // Current-month totals are read before the scan, so the checks after it compare against
        // whatever count stood before.
        int all = Integer.parseInt(total(donor, month, "T")), central = Integer.parseInt(total(donor, month, "C"));
        String shop = login("merchant@example.com", "merchant123", "3");
        JsonObject served = data(call("merchantqrcode/scanorganization", shop, "qr_code", "DLV-R-0002")).getAsJsonObject();
        // Recipient code DLV-R-0002 answers with dynamic id R2002.
        assertEquals("R2002", str(served, "user_dynamic_id"));
        assertEquals("0", str(served, "merchant_main_meal_count"));
        // A scan of DLV-R-0003 fails without a message being checked, while an unknown code gets
        // "Invalid QR code.".
        assertEquals("fail", status(call("merchantqrcode/scanorganization", shop, "qr_code", "DLV-R-0003")));
        assertFail("Invalid QR code.", call("merchantqrcode/scanorganization", shop, "qr_code", "NOPE"));
        // One scan adds one meal to both the "T" and the "C" totals for this month.
        assertEquals(String.valueOf(all + 1), total(donor, month, "T"));
        assertEquals(String.valueOf(central + 1), total(donor, month, "C"));
        // A window of one hour either side of now, in Data.TS format, takes in the scan just made.
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        JsonObject statement = data(call("merchantstatement/list", shop, "time_zone", "UTC",
                "start_date", now.minusHours(1).format(Data.TS), "end_date", now.plusHours(1).format(Data.TS))).getAsJsonObject();
        // The scan alone is expected to make "60.00", and R2002 heads the first day's payment
        // list.
        assertEquals("60.00", str(statement, "total_payment"));
        JsonObject day = statement.getAsJsonArray("payment_data").get(0).getAsJsonObject();
        assertEquals("R2002", str(day.getAsJsonArray("payment").get(0), "user_dynamic_id"));
        // recipientmeal/view takes only the token; the scanned recipient has 2 main meals and 0
        // sub meals left afterwards.
        JsonObject left = data(call("recipientmeal/view", login("recipient2@example.com", "recipient123", "2"))).getAsJsonObject();
        assertEquals("2", str(left, "recipient_main_meal_quota"));
        assertEquals("0", str(left, "recipient_sub_meal_quota"));
    }

    /**
     * Searches from the fixed point 23.02, 72.57, passing distance, meal types, zones and page as
     * strings; an empty string leaves that filter off in the tests above.
     */
    private JsonArray merchants(String token, String km, String types, String zones, String page) throws IOException {
        return data(call("merchant/list", token, "filter_by_distance", km, "filter_by_meal_type", types,
                "filter_by_zone_type", zones, "page_number", page, "lat", "23.02", "lng", "72.57")).getAsJsonArray();
    }

    /**
     * Reads total_meal_count for one zone code and a month string such as "2026-11".
     */
    private String total(String token, String month, String zone) throws IOException {
        return str(data(call("totalmeal/view", token, "filter_by_zone", zone, "filter_date", month)), "total_meal_count");
    }

    private String login(String email, String password, String role) throws IOException {
        // country_code 91 is sent with email logins too.
        JsonObject r = post("user/login", json("email_phone", email, "password", password, "role", role, "country_code", "91"));
        // The whole answer becomes the failure message if the login fails.
        assertEquals(r.toString(), "success", status(r));
        return str(data(r), "login_token");
    }

    private JsonObject call(String path, String token, String... fields) throws IOException {
        // Builds the body from the fields and then adds login_token, so call sites pass only the
        // path, the token and the fields.
        JsonObject o = JsonParser.parseString(json(fields)).getAsJsonObject();
        o.addProperty("login_token", token);
        return post(path, o.toString());
    }

    private JsonObject post(String path, String body) throws IOException {
        return send(path, "application/json", body.getBytes(UTF_8));
    }

    private JsonObject signUp(String postData, byte[] photo) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The JSON form travels in a part named post_data, and Bnd42 must match the boundary named
        // in the content type.
        b.write(("--Bnd42\r\nContent-Disposition: form-data; name=\"post_data\"\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n"
                + postData + "\r\n").getBytes(UTF_8));
        if (photo != null) {
            b.write("--Bnd42\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"p.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".getBytes(UTF_8));
            b.write(photo);
            b.write("\r\n".getBytes(UTF_8));
        }
        // The closing boundary ends with "--" and is written even when no photo is sent.
        b.write("--Bnd42--\r\n".getBytes(UTF_8));
        return send("user/create", "multipart/form-data; boundary=Bnd42", b.toByteArray());
    }

    private JsonObject send(String path, String type, byte[] body) throws IOException {
        // baseUrl must end with a slash, since paths are appended to it without one.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.getOutputStream().write(body);
        // Failures also come back as HTTP 200; success or failure is read from the status field
        // inside result.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // Only the inner "result" object is returned, so callers never handle the outer
            // wrapper.
            return JsonParser.parseString(new String(Data.readAll(in), UTF_8)).getAsJsonObject().getAsJsonObject("result");
        }
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return Data.readAll(in);
        }
    }

    private static String json(String... fields) {
        JsonObject o = new JsonObject();
        // Reads the fields as name then value; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) o.addProperty(fields[i], fields[i + 1]);
        return o.toString();
    }

    private static JsonElement data(JsonObject result) {
        // Asserts success first, with the whole answer as the failure message, so the caller can
        // read data straight away.
        assertEquals(result.toString(), "success", status(result));
        return result.get("data");
    }

    private static String status(JsonObject result) {
        return str(result, "status");
    }

    private static void assertFail(String message, JsonObject result) {
        assertEquals("fail", status(result));
        assertEquals(message, str(result, "message"));
    }

    private static String str(JsonElement o, String key) {
        // Reads any value as a string, so numbers are compared as text such as "1"; a missing key
        // gives null from get and so a NullPointerException.
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static List<String> ids(JsonArray list) {
        List<String> r = new ArrayList<>();
        // Keeps the answer's order, so tests can check the ranking.
        for (JsonElement e : list) r.add(str(e, "merchant_id"));
        return r;
    }
}
