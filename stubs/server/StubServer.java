// Stand-in for the app's backend, which cannot be had here: HTTP, routes, reply envelope and multipart parsing.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** A refusal: the reply gets status "fail" and this message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One API call: its JSON fields, the caller (when a token is needed), an uploaded photo and the reply message. */
    static final class Req {
        JsonObject in, user;
        String token, base, photoType, msg = "";
        byte[] photo;
    }

    interface Handler {
        JsonElement run(Req r);
    }

    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "user/login", "user/create", "user/forgotpassword", "setting/getconstant"));
    private final Map<String, Handler> routes = new HashMap<>();
    private final Data data;
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        data = new Data();
        Accounts a = new Accounts(data);
        Meals m = new Meals(data);
        routes.put("user/login", a::login);
        routes.put("user/logout", a::logout);
        routes.put("user/create", a::create);
        routes.put("user/forgotpassword", a::forgotPassword);
        routes.put("user/changepassword", a::changePassword);
        routes.put("user/edit", a::edit);
        routes.put("user/removephoto", a::removePhoto);
        routes.put("user/updatedevicetoken", a::deviceToken);
        routes.put("notifyme/update", a::notifyMe);
        routes.put("setting/getconstant", a::constant);
        routes.put("merchantaddress/edit", a::address);
        routes.put("news/list", a::news);
        routes.put("faq/list", a::faq);
        routes.put("feedbackcategory/list", a::categories);
        routes.put("feedback/create", a::feedback);
        routes.put("merchant/list", m::merchants);
        routes.put("totalmeal/view", m::total);
        routes.put("meallog/graph", m::graph);
        routes.put("donorhistory/view", m::history);
        routes.put("merchantmeal/lefttoday", m::leftToday);
        routes.put("merchantqrcode/scanorganization", m::scan);
        routes.put("recipientmeal/view", m::recipientMeals);
        routes.put("merchantstatement/list", m::statement);
        routes.put("merchantstatement/chart", m::chart);
        routes.put("rating/checkdisplayratingmessage", m::toRate);
        routes.put("rating/create", m::rate);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with fresh seed data; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/v1_0/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A field of the account with this email as the server holds it, "" when unknown (for checks from tests). */
    public String account(String email, String field) {
        synchronized (data) {
            JsonObject u = Data.find(data.users, "email", email);
            return u == null ? "" : Data.s(u, field);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend listening at " + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            boolean get = ex.getRequestMethod().equals("GET"), post = ex.getRequestMethod().equals("POST");
            if (post && path.startsWith("/api/v1_0/") && routes.containsKey(path.substring(10))) {
                api(ex, path.substring(10), base);
            } else if (get && path.startsWith("/files/")) {
                byte[] b;
                String type;
                synchronized (data) {
                    b = data.files.get(path.substring(7));
                    type = data.types.get(path.substring(7));
                }
                send(ex, b == null ? 404 : 200, type == null ? "application/octet-stream" : type, b);
            } else if (get && path.startsWith("/qr/") && path.endsWith(".png")) {
                String code = path.substring(4, path.length() - 4);
                boolean known;
                synchronized (data) {
                    known = !code.isEmpty() && Data.find(data.users, "qr_code", code) != null;
                }
                send(ex, known ? 200 : 404, "image/png", known ? Data.qrPng(code) : null);
            } else {
                send(ex, 404, "text/plain", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, String base) throws IOException {
        byte[] body = Data.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Req r = new Req();
        r.base = base;
        String status = "success";
        JsonElement out;
        synchronized (data) {
            try {
                Matcher b = Pattern.compile("(?i)^multipart/form-data.*boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
                if (b.find()) {
                    Map<String, Part> parts = multipart(body, b.group(1));
                    Part json = parts.get("post_data"), photo = parts.get("photo");
                    r.in = json(json == null ? "" : new String(json.body, StandardCharsets.UTF_8));
                    if (photo != null && photo.body.length > 0) {
                        r.photo = photo.body;
                        r.photoType = photo.type.matches("[\\w.+-]+/[\\w.+-]+") ? photo.type : "application/octet-stream";
                    }
                } else {
                    r.in = json(new String(body, StandardCharsets.UTF_8));
                }
                r.token = Data.s(r.in, "login_token");
                if (!OPEN.contains(name)) {
                    r.user = data.userByToken(r.token);
                    if (r.user == null) throw new Fail("Invalid Token.");
                }
                out = routes.get(name).run(r);
            } catch (Fail f) {
                status = "fail";
                r.msg = f.getMessage();
                out = new JsonObject();
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = "fail";
                r.msg = "Invalid request.";
                out = new JsonObject();
            }
        }
        System.out.println("POST " + name + " -> " + status + (r.msg.isEmpty() ? "" : ": " + r.msg));
        JsonObject result = new JsonObject(), reply = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", r.msg);
        result.add("data", strings(out));
        reply.add("result", result);
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject json(String text) {
        if (text.trim().isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) throw new Fail("Invalid request.");
        return e.getAsJsonObject();
    }

    /** Every scalar of a reply becomes a JSON string, as the app reads values with String.valueOf. */
    private static JsonElement strings(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonPrimitive("");
        if (e.isJsonPrimitive()) return new JsonPrimitive(e.getAsString());
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(strings(x));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), strings(x.getValue()));
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        }
    }

    static final class Part {
        final String type;
        final byte[] body;

        Part(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Parts of a multipart/form-data body by name; bodies are raw bytes. */
    static Map<String, Part> multipart(byte[] b, String boundary) {
        Map<String, Part> parts = new HashMap<>();
        byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, dash, 0);
        while (i >= 0) {
            int start = i + dash.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int head = indexOf(b, blank, start), end = head < 0 ? -1 : indexOf(b, next, head + 4);
            if (end < 0) break;
            String h = new String(b, start, head - start, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]*)").matcher(h);
            if (name.find()) {
                parts.put(name.group(1), new Part(type.find() ? type.group(1).trim() : "", Arrays.copyOfRange(b, head + 4, end)));
            }
            i = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
