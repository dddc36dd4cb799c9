/*
 * Stand-in for the two servers the app talks to, which cannot be reached here:
 *  - the content API (UtilsLoader.BASE_URL): GET /api/v1/news, /news/{id}, /campaign, /campaign/{id},
 *    /about/jobs, /about/company, /support/services, /support/faq, /support/faq/{id},
 *    /catalog/categories, /catalog/categories/{id}, and POST /api/v1/push/devices;
 *  - the CRM (HuaweiCrmApiFacade.CrmServerConstInfo.ENDPOINT, pointed at http://127.0.0.1:PORT/crm):
 *    POST /crm/auth (form fields email, password) and GET /crm/profile?token=.
 * It also serves the placeholder images named in the data (GET /images/NAME.png, solid-colour PNGs).
 *
 * Answers come from the JSON files in the folder given by the system property "stubs.data"
 * (default: stubs/data under the working directory): content.json and crm.json. The wire format is
 * the one the app's models read. "{base}" in a data string becomes
 * the server's base URL (http://127.0.0.1:PORT).
 *
 * Start it alone as the README says; the port is its argument (default 8080).
 */
package com.welrelio.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern IMAGE_REF = Pattern.compile("\\{base\\}/images/([A-Za-z0-9_-]+)\\.png");

    /** Content collections served as a list and by id: path, key in content.json, name in messages. */
    private static final String[][] BY_ID = {
            {"/api/v1/news", "news", "news"},
            {"/api/v1/campaign", "campaigns", "campaign"},
            {"/api/v1/support/faq", "faq", "faq"},
            {"/api/v1/catalog/categories", "categories", "category"},
    };

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final String base;
    private final JsonObject content;
    private final JsonArray users;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<String, JsonObject>();
    private final Map<String, JsonObject> registrations = new ConcurrentHashMap<String, JsonObject>();
    private final SecureRandom random = new SecureRandom();

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the data of System "stubs.data". */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File(System.getProperty("stubs.data", "stubs/data")));
    }

    private StubServer(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Set<String> imageNames = new HashSet<String>();
        try {
            content = expand(read(new File(dataDir, "content.json")), imageNames).getAsJsonObject();
            users = read(new File(dataDir, "crm.json")).getAsJsonObject().getAsJsonArray("users");
            resolveSupport();
            for (String name : imageNames) images.put(name, solidPng(96, 96, colourOf(name)));
        } catch (IOException | RuntimeException e) {
            server.stop(0); // frees the port when the data cannot be read
            throw e;
        }
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    send(exchange, 500, error("internal error: " + e));
                } catch (IOException ignored) {
                    // the answer had already begun
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The URL that "{base}" stands for, e.g. http://127.0.0.1:8080. */
    public String getBaseUrl() {
        return base;
    }

    /** Push registrations received so far, keyed by id_device (the JSON body as sent). */
    public Map<String, JsonObject> getRegistrations() {
        return Collections.unmodifiableMap(registrations);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stand-in servers running at " + s.getBaseUrl());
        System.out.println("  content API: " + s.getBaseUrl() + "/api/v1/...   CRM endpoint: " + s.getBaseUrl() + "/crm");
        // The HTTP dispatcher thread keeps the JVM running until the process is stopped.
    }

    // ---- routing ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/v1/push/devices")) {
            registerDevice(ex);
        } else if (path.equals("/crm/auth")) {
            auth(ex);
        } else if (path.equals("/crm/profile")) {
            profile(ex);
        } else if (path.startsWith("/images/")) {
            image(ex, path.substring("/images/".length()));
        } else if (path.equals("/api/v1/about/company")) {
            send(ex, 200, content.get("company"));
        } else if (path.equals("/api/v1/about/jobs")) {
            send(ex, 200, content.get("jobs"));
        } else if (path.equals("/api/v1/support/services")) {
            send(ex, 200, content.get("services"));
        } else {
            for (String[] c : BY_ID) {
                if (path.equals(c[0])) {
                    send(ex, 200, list(c[1]));
                    return;
                }
                if (path.startsWith(c[0] + "/")) {
                    byId(ex, c[1], c[2], path.substring(c[0].length() + 1));
                    return;
                }
            }
            send(ex, 404, error("no such path: " + path));
        }
    }

    // ---- content API --------------------------------------------------------------------------

    /**
     * A list answer holds the data file's items as UtilsLoader stores them from a list: news and
     * campaigns without their body (only the by-id answer's body is stored), categories without
     * devices and filters (only the by-id answer's are stored); FAQ, jobs and services in full.
     */
    private JsonArray list(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : content.getAsJsonArray(key)) {
            JsonObject item = copy(e.getAsJsonObject());
            if (key.equals("news") || key.equals("campaigns")) {
                item.add("body", JsonNull.INSTANCE);
            } else if (key.equals("categories")) {
                item.add("devices", new JsonArray());
                item.add("filters", new JsonArray());
            }
            out.add(item);
        }
        return out;
    }

    private void byId(HttpExchange ex, String key, String name, String id) throws IOException {
        JsonObject item = find(content.getAsJsonArray(key), id);
        // A FAQ that only a device carries is served by id too.
        if (item == null && key.equals("faq")) item = find(content.getAsJsonArray("deviceFaq"), id);
        if (item == null) send(ex, 404, error(name + " " + id + " not found"));
        else send(ex, 200, item);
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** POST /api/v1/push/devices: a RegistrationModel as JSON, whatever the Content-Type says. */
    private void registerDevice(HttpExchange ex) throws IOException {
        JsonObject reg = new JsonParser().parse(readBody(ex)).getAsJsonObject();
        if (isEmpty(reg.get("token_android"))) {
            send(ex, 400, error("token_android is empty"));
        } else {
            registrations.put(reg.get("id_device").getAsString(), reg);
            JsonObject ok = new JsonObject();
            ok.addProperty("status", "ok");
            send(ex, 200, ok);
        }
    }

    private static boolean isEmpty(JsonElement e) {
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty();
    }

    private void image(HttpExchange ex, String file) throws IOException {
        byte[] png = file.endsWith(".png") ? images.get(file.substring(0, file.length() - 4)) : null;
        if (png == null) {
            send(ex, 404, error("no such image: " + file));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        OutputStream out = ex.getResponseBody();
        out.write(png);
        out.close();
    }

    // ---- CRM ----------------------------------------------------------------------------------

    /**
     * POST /crm/auth: a wrong email or password gets status "error" and no token; a right one a
     * fresh random token.
     */
    private void auth(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(readBody(ex));
        String email = form.get("email");
        String password = form.get("password");
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (email != null && password != null
                    && user.get("email").getAsString().equalsIgnoreCase(email.trim())
                    && user.get("password").getAsString().equals(password)) {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) token.append(String.format("%02x", b));
                tokens.put(token.toString(), user);
                JsonObject ok = new JsonObject();
                ok.addProperty("status", "ok");
                ok.addProperty("token", token.toString());
                send(ex, 200, ok);
                return;
            }
        }
        send(ex, 200, error("invalid credentials"));
    }

    /**
     * GET /crm/profile?token=: the user's profile answer (CrmGetProfileResponse). A missing, empty
     * or unknown token gets 200 with status "error": the app treats an HTTP error here badly.
     */
    private void profile(HttpExchange ex) throws IOException {
        String token = parseForm(ex.getRequestURI().getRawQuery()).get("token");
        JsonObject user = token == null ? null : tokens.get(token);
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("status", "error");
            answer.add("profile", JsonNull.INSTANCE);
            answer.add("guest_list", new JsonArray());
        } else {
            answer.addProperty("status", "ok");
            for (String key : new String[]{"context", "profile", "point_by_friends_of_friends",
                    "negative_point", "positive_point", "guest_list"}) {
                JsonElement value = user.get(key);
                answer.add(key, value != null ? value : key.equals("guest_list") ? new JsonArray() : JsonNull.INSTANCE);
            }
        }
        send(ex, 200, answer);
    }

    // ---- data ---------------------------------------------------------------------------------

    private static JsonElement read(File file) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(file), UTF8);
        try {
            return new JsonParser().parse(reader);
        } finally {
            reader.close();
        }
    }

    /** Deep copy with "{base}" replaced; collects the names of the images the strings refer to. */
    private JsonElement expand(JsonElement e, Set<String> imageNames) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), expand(en.getValue(), imageNames));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(expand(x, imageNames));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = IMAGE_REF.matcher(e.getAsString());
            while (m.find()) imageNames.add(m.group(1));
            return new JsonPrimitive(e.getAsString().replace("{base}", base));
        }
        return e;
    }

    private JsonObject copy(JsonObject o) {
        return expand(o, new HashSet<String>()).getAsJsonObject();
    }

    /** A device's "support" holds FAQ ids, looked up in "faq", then in "deviceFaq". */
    private void resolveSupport() {
        for (JsonElement c : content.getAsJsonArray("categories")) {
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("devices")) {
                JsonObject device = d.getAsJsonObject();
                JsonArray faqs = new JsonArray();
                for (JsonElement id : device.getAsJsonArray("support")) {
                    JsonObject faq = find(content.getAsJsonArray("faq"), id.getAsString());
                    if (faq == null) faq = find(content.getAsJsonArray("deviceFaq"), id.getAsString());
                    faqs.add(faq);
                }
                device.add("support", faqs);
            }
        }
    }

    // ---- HTTP helpers -------------------------------------------------------------------------

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return o;
    }

    private void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), UTF8);
    }

    /** Parses "a=1&b=2" (a form body or a raw query string), URL-decoding names and values. */
    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (s == null) return map;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    // ---- placeholder images -------------------------------------------------------------------

    /** A light colour that depends on the name only, so each image looks the same every time. */
    private static int colourOf(String name) {
        int h = name.hashCode();
        return ((0x60 + (h & 0x7f)) << 16) | ((0x60 + ((h >> 8) & 0x7f)) << 8) | (0x60 + ((h >> 16) & 0x7f));
    }

    /** Encodes a width x height PNG of one RGB colour (truecolour, 8 bits, no filter). */
    static byte[] solidPng(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < height; y++) {
            z.write(0); // filter type "none" for this row
            for (int x = 0; x < width; x++) {
                z.write(rgb >> 16);
                z.write(rgb >> 8);
                z.write(rgb);
            }
        }
        z.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0}); // bit depth 8, colour type RGB, deflate, no filter, no interlace
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeBytes = type.getBytes(UTF8);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
