// Stand-in for the app's backend, which cannot be had here: accounts, settings, news, FAQ and feedback.
package server;

import static server.Data.digits;
import static server.Data.pick;
import static server.Data.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.StubServer.Fail;
import server.StubServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles each account request against the shared Data object, reading input fields through
 * Data.s, so a missing field counts as an empty string. Bad input is rejected by throwing
 * StubServer.Fail with the message the app shows. Login and sign-up register a fresh token in
 * Data.tokens and reply with Data.userJson, while logout only drops the caller's token. The
 * passwords mailed at sign-up and on a forgotten password go through Data.mail, which only prints
 * them to standard output. News, FAQ and feedback categories are filtered by the comma-separated
 * user_type of each seed entry.
 */
final class Accounts {
    private final Data d;

    Accounts(Data d) {
        this.d = d;
    }

    /** Log in by email or country code + phone; with screen "2" first swap the temporary password for a new one. */
    JsonElement login(Req r) {
        String id = s(r.in, "email_phone").trim(), cc = digits(s(r.in, "country_code")), role = s(r.in, "role");
        boolean email = id.contains("@");
        if (!email && digits(id).isEmpty()) throw new Fail("Please enter your email or phone number.");
        JsonObject u = null;
        boolean otherRole = false;
        for (JsonElement e : d.users) {
            boolean same = email ? s(e, "email").equalsIgnoreCase(id)
                    : digits(s(e, "phone_number")).equals(digits(id)) && (cc.isEmpty() || s(e, "country_code").equals(cc));
            if (same && s(e, "role").equals(role)) u = e.getAsJsonObject();
            else if (same) otherRole = true;
        }
        if (u == null) {
            throw new Fail(otherRole ? "This account cannot sign in here. Please choose the right account type."
                    : "No account found with these details.");
        }
        if (s(r.in, "screen").equals("2")) {
            if (s(u, "temp_password").isEmpty() || !s(u, "temp_password").equals(s(r.in, "old_password"))) {
                throw new Fail("Invalid temporary password.");
            }
            if (s(r.in, "password").isEmpty()) throw new Fail("Please enter a new password.");
            u.addProperty("password", s(r.in, "password"));
            u.remove("temp_password");
        } else if (!s(u, "password").equals(s(r.in, "password"))) {
            throw new Fail("Incorrect password.");
        }
        for (String k : Arrays.asList("lat", "lng", "device_type", "device_token", "login_with")) {
            if (r.in.has(k)) u.addProperty(k, s(r.in, k));
        }
        JsonObject user = d.userJson(u, d.newToken(u), r.base);
        u.addProperty("first_time_login", "0");
        return user;
    }

    JsonElement logout(Req r) {
        d.tokens.remove(r.token);
        return new JsonObject();
    }

    /** Donor sign-up: no password is sent, so one is made and mailed. */
    JsonElement create(Req r) {
        if (!s(r.in, "role").equals("4")) throw new Fail("Only donors can sign up in the app.");
        String email = s(r.in, "email").trim(), cc = digits(s(r.in, "country_code")), phone = digits(s(r.in, "phone_number"));
        if (s(r.in, "first_name").trim().isEmpty() || email.isEmpty() || phone.isEmpty()) {
            throw new Fail("First name, email and phone number are required.");
        }
        unique(email, cc, phone, null);
        JsonObject u = new JsonObject();
        String id = d.id(), password = d.secret(8);
        u.addProperty("user_id", id);
        u.addProperty("user_dynamic_id", "D" + id);
        u.addProperty("role", "4");
        u.addProperty("email", email);
        u.addProperty("country_code", cc);
        u.addProperty("phone_number", phone);
        for (String k : Arrays.asList("first_name", "last_name", "zone", "lat", "lng", "device_type", "device_token")) {
            u.addProperty(k, s(r.in, k).trim());
        }
        u.add("payment_detail", r.in.get("payment_detail"));
        u.addProperty("password", password);
        u.addProperty("notify_me", "1");
        u.addProperty("first_time_login", "1");
        u.addProperty("photo", "");
        if (r.photo != null) d.savePhoto(u, r);
        d.users.add(u);
        Data.mail(email, "your password is " + password);
        r.msg = "Your account is ready. Your password has been sent to your email.";
        return d.userJson(u, d.newToken(u), r.base);
    }

    JsonElement edit(Req r) {
        String email = s(r.in, "email").trim(), cc = digits(s(r.in, "country_code")), phone = digits(s(r.in, "phone_number"));
        if (s(r.in, "first_name").trim().isEmpty() || email.isEmpty() || phone.isEmpty()) {
            throw new Fail("First name, email and phone number are required.");
        }
        unique(email, cc, phone, r.user);
        r.user.addProperty("first_name", s(r.in, "first_name").trim());
        r.user.addProperty("last_name", s(r.in, "last_name").trim());
        r.user.addProperty("email", email);
        r.user.addProperty("country_code", cc);
        r.user.addProperty("phone_number", phone);
        if (r.photo != null) d.savePhoto(r.user, r);
        r.msg = "Profile updated.";
        return d.userJson(r.user, r.token, r.base);
    }

    private void unique(String email, String cc, String phone, JsonObject self) {
        for (JsonElement e : d.users) {
            if (e == self) continue;
            if (s(e, "email").equalsIgnoreCase(email)) throw new Fail("This email is already registered.");
            if (digits(s(e, "phone_number")).equals(phone) && s(e, "country_code").equals(cc)) {
                throw new Fail("This phone number is already registered.");
            }
        }
    }

    JsonElement forgotPassword(Req r) {
        JsonObject u = null;
        for (JsonElement e : d.users) {
            if (s(e, "role").equals(s(r.in, "user_type")) && s(e, "email").equalsIgnoreCase(s(r.in, "email").trim())) {
                u = e.getAsJsonObject();
            }
        }
        if (u == null) throw new Fail("No account found with this email.");
        String temp = d.secret(8);
        u.addProperty("temp_password", temp);
        Data.mail(s(u, "email"), "your temporary password is " + temp);
        r.msg = "A temporary password has been sent to your email.";
        return pick(u, "user_id");
    }

    JsonElement changePassword(Req r) {
        if (!s(r.user, "password").equals(s(r.in, "old_password"))) throw new Fail("Your old password is incorrect.");
        if (s(r.in, "new_password").isEmpty()) throw new Fail("Please enter a new password.");
        r.user.addProperty("password", s(r.in, "new_password"));
        r.msg = "Password changed.";
        return new JsonObject();
    }

    JsonElement removePhoto(Req r) {
        d.files.remove(s(r.user, "photo"));
        r.user.addProperty("photo", "");
        r.msg = "Photo removed.";
        return new JsonObject();
    }

    JsonElement deviceToken(Req r) {
        r.user.addProperty("device_token", s(r.in, "device_token"));
        return new JsonObject();
    }

    JsonElement notifyMe(Req r) {
        String v = s(r.in, "notify_me");
        if (!v.equals("1") && !v.equals("0")) throw new Fail("Invalid notification setting.");
        r.user.addProperty("notify_me", v);
        r.msg = v.equals("1") ? "Notifications turned on." : "Notifications turned off.";
        return new JsonObject();
    }

    JsonElement constant(Req r) {
        if (!s(r.in, "attribute_key").equals("about_us")) throw new Fail("Unknown setting.");
        JsonObject o = new JsonObject();
        o.addProperty("desc", s(d.seed, "about_us"));
        return o;
    }

    JsonElement address(Req r) {
        JsonObject m = d.merchantOf(r.user);
        if (s(r.in, "street").trim().isEmpty() || s(r.in, "city").trim().isEmpty()) throw new Fail("Street and city are required.");
        for (String k : Arrays.asList("street", "street2", "city", "state", "postal_code")) m.addProperty(k, s(r.in, k).trim());
        r.msg = "Address updated.";
        return new JsonObject();
    }

    /** Items of a whose user_type list holds the caller's user_type (or role). */
    private List<JsonElement> forRole(JsonArray a, Req r) {
        String role = s(r.in, "user_type").isEmpty() ? s(r.user, "role") : s(r.in, "user_type");
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : a) if (Arrays.asList(s(e, "user_type").split(",")).contains(role)) out.add(e);
        return out;
    }

    JsonElement news(Req r) {
        List<JsonElement> items = forRole(d.news, r);
        items.sort((x, y) -> s(y, "c_date").compareTo(s(x, "c_date")));
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(pick(e, "news_id", "subject", "message", "c_date"));
        return a;
    }

    JsonElement faq(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : forRole(d.faq, r)) a.add(pick(e, "faq_id", "question", "answer", "c_date"));
        return a;
    }

    JsonElement categories(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : forRole(d.categories, r)) a.add(pick(e, "feedback_category_id", "name"));
        return a;
    }

    JsonElement feedback(Req r) {
        if (Data.find(d.categories, "feedback_category_id", s(r.in, "feedback_category_id")) == null) {
            throw new Fail("Please choose a category.");
        }
        if (s(r.in, "answer").trim().isEmpty()) throw new Fail("Please write your feedback.");
        JsonObject f = pick(r.in, "feedback_category_id", "answer", "user_type");
        f.addProperty("c_user_id", s(r.user, "user_id"));
        f.addProperty("c_date", Data.now().format(Data.TS));
        d.feedback.add(f);
        r.msg = "Thank you for your feedback.";
        return new JsonObject();
    }
}
