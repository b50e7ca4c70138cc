/*
 * Stand-in for the app's web service at Constant.website (not reachable here): a loopback HTTP
 * server on a port chosen at start, serving login.php, customer/login/forgot_password_application,
 * change_pass.php and edit_profile_app.php. Its users come from users.json beside this file, read
 * at start(); changes stay in memory.
 */
package com.teldevio.dmrapp.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * start() reads the user array and binds the server, and every request of any method goes to
 * handle. handle parses the URL-encoded body into a map, picks an endpoint by path and answers
 * JSON with 200, or plain text with 404 for an unknown path or a forgot-password name that matches
 * no user. Login and forgot-password look users up by phone or email through find; password and
 * profile changes look them up by customer_id and edit the shared users array in place, so a later
 * login sees the new values. start() must run before getBaseUrl() or stop(), which use the server
 * it creates.
 */
public class StubWebService {
    /** Relative to the project root, the working directory of Maven's test runs. */
    public static final String USERS = "stubs/src/start/java/com/teldevio/dmrapp/webservice/users.json";
    /** edit_profile_app.php form fields and the user fields they set. */
    private static final String[][] EDIT = {{"fname", "fname"}, {"mname", "mname"}, {"lname", "lname"},
            {"dob", "bDate"}, {"gen", "gender"}, {"mobile", "user_phone"}, {"email", "user_email"},
            {"country", "country_id"}, {"state", "state_id"}, {"city", "city"}, {"pincode", "pincode"},
            {"address", "user_add"}, {"img", "image"}};

    private HttpServer server;
    /**
     * Changed in place by change_pass.php and edit_profile_app.php, and read by login, so
     * in-memory edits show up in later responses.
     */
    private JsonArray users;

    public StubWebService start() throws IOException {
        users = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(USERS)), StandardCharsets.UTF_8)).getAsJsonArray();
        // Port 0 makes the OS choose a free port, which getBaseUrl reads back; backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** e.g. "http://127.0.0.1:41234/", for Constant.website. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // A delay of 0 stops without waiting for exchanges still in progress.
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = form(ex);
        JsonObject out = new JsonObject();
        JsonObject u;
        switch (ex.getRequestURI().getPath()) {
            case "/login.php":
                u = find(f.get("username"), "user_phone", "user_email");
                // A missing password field gives null, which equals no stored password, so the
                // answer is success 0.
                if (u != null && u.get("password").getAsString().equals(f.get("password"))) {
                    // The copy keeps the stored user's password in place while the reply omits it;
                    // the reply wraps the one customer in a single-element array.
                    JsonObject customer = u.deepCopy();
                    customer.remove("password");
                    JsonArray list = new JsonArray();
                    list.add(customer);
                    out.addProperty("success", 1);
                    out.add("customer", list);
                } else {
                    out.addProperty("success", 0);
                }
                break;
            case "/customer/login/forgot_password_application":
                u = find(f.get("username"), "user_phone", "user_email");
                if (u == null) {
                    send(ex, 404, "text/plain", "No user found with this mobile number or email");
                    return;
                }
                out.addProperty("status", f.get("username").contains("@")
                        ? "Your password has been sent to your email " + u.get("user_email").getAsString()
                        : "Your password has been sent to your mobile number " + u.get("user_phone").getAsString());
                break;
            case "/change_pass.php":
                u = find(f.get("customerid"), "customer_id");
                // An unknown id changes nothing and answers success 0.
                if (u != null) u.addProperty("password", f.get("newpassword"));
                out.addProperty("success", u != null ? 1 : 0);
                break;
            case "/edit_profile_app.php":
                u = find(f.get("customerid"), "customer_id");
                if (u != null) {
                    for (String[] e : EDIT) {
                        // Each EDIT pair is {form field, user key}; a field absent from the form
                        // leaves its key unchanged, so a partial form edits only what it sends.
                        if (f.containsKey(e[0])) u.addProperty(e[1], f.get(e[0]));
                    }
                    // name is rebuilt after the edits from fname and lname only, so fname "Ann"
                    // with lname "Lee" gives "Ann Lee" whatever mname holds.
                    u.addProperty("name", u.get("fname").getAsString() + " " + u.get("lname").getAsString());
                }
                out.addProperty("success", u != null ? 1 : 0);
                break;
            default:
                send(ex, 404, "text/plain", "Not found");
                return;
        }
        send(ex, 200, "application/json", out.toString());
    }

    /** The user whose value of one of the keys equals value, or null. */
    private JsonObject find(String value, String... keys) {
        for (JsonElement e : users) {
            for (String k : keys) {
                // Exact string match, with the first user in file order winning; a null value
                // never matches, and every user needs each searched key.
                if (e.getAsJsonObject().get(k).getAsString().equals(value)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        // An empty body gives one empty pair, which is skipped, so the map is empty; a repeated
        // key keeps its last value.
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            // Pairs without "=" or with an empty name are dropped.
            if (i > 0) {
                f.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        // The length is counted in UTF-8 bytes, not characters, so non-ASCII text is not cut off.
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
