/*
 * Stand-in for the app's REST back end (it can't be had): JDK HttpServer + Gson on 127.0.0.1,
 * answering RestAPIService under /api/user/, with the in-process ControlServer beside it.
 * State is in memory, loaded from the seed files in stubs/server/seed/ (one JSON file per area;
 * "${server}" in them becomes this server's URL and "${controlServer}" the control server's
 * host:port). The core here does routing, the token check, JSON replies, placeholder images and
 * pages, uploads and seed loading; each area's endpoints live in their own class (StartApi, ...),
 * registered in the constructor.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {

    /** The request header that carries the token. */
    public static final String TOKEN = "token";
    static final String API = "/api/user/";
    static final File SEED = new File("stubs/server/seed");

    private static StandInServer shared;

    public final ControlServer controlServer;
    private final HttpServer http;
    private static final Gson GSON = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonObject> data = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    private int nextId;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        controlServer = new ControlServer(ControlServer.freePort());
        StartApi.register(this);
        MapApi.register(this);
        ScheduleApi.register(this);
        InfoApi.register(this);
        VovApi.register(this);
        LoginApi.register(this);
        BoardApi.register(this);
        VodApi.register(this);
        TimelineApi.register(this);
        ProfileApi.register(this);
        ShopApi.register(this);
        reset();
    }

    /**
     * The one running server of this (Robolectric) class loader, started on a free port. It sets
     * "api.url" for RetrofitUtil, so call it before the app's code first touches RetrofitUtil.
     */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            try {
                shared = new StandInServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            shared.start();
            System.setProperty("api.url", shared.base() + API.substring(1));
        }
        return shared;
    }

    public void start() {
        http.start();
        controlServer.start();
    }

    public void stop() {
        http.stop(0);
        controlServer.stop();
    }

    /** "http://127.0.0.1:port/" */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Drops every change: state is the seed again, no tokens, no uploads. */
    public synchronized void reset() {
        data.clear();
        tokens.clear();
        files.clear();
        controlServer.reset();
        File[] seeds = SEED.listFiles((dir, name) -> name.endsWith(".json"));
        if (seeds == null) throw new IllegalStateException("no seed directory " + SEED.getAbsolutePath());
        for (File seed : seeds) {
            try {
                String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)
                        .replace("${server}", base())
                        .replace("${controlServer}", "127.0.0.1:" + controlServer.getPort());
                data.put(seed.getName().replace(".json", ""), JsonParser.parseString(text).getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The live state of one area, as loaded from seed/AREA.json. */
    public synchronized JsonObject data(String area) {
        return data.get(area);
    }

    /** Adds (or, for a test, replaces) an endpoint: METHOD and the path under /api/user/; gives the one it replaced. */
    public Handler route(String method, String path, Handler handler) {
        return routes.put(method + " " + path, handler);
    }

    /** A new token of the given level ("guest", "user", "eguest", "euser"). */
    public synchronized String issue(String level, String userId, String eventId) {
        String value = level + "-" + newId("t") + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        tokens.put(value, new Token(level, userId, eventId));
        return value;
    }

    public synchronized String newId(String prefix) {
        return prefix + (++nextId);
    }

    /** Keeps an uploaded file and gives the URL it is served back at. */
    public synchronized String store(Upload upload) {
        String name = newId("f") + "-" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, upload);
        return base() + "files/" + name;
    }

    /** A JSON object from key, value pairs (values go through Gson). */
    public static JsonObject json(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            object.add((String) keyValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return object;
    }

    public static Reply ok(Object body) {
        return new Reply(200, body);
    }

    public static Reply reply(int code, Object body) {
        return new Reply(code, body);
    }

    /** Thrown by a handler to answer with an HTTP error code and {resCode, message}. */
    public static Refusal refuse(int code, String message) {
        return new Refusal(code, message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", placeholderPng(path));
            } else if (path.startsWith("/pages/")) {
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(7) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                Upload file;
                synchronized (this) {
                    file = files.get(path.substring(7));
                }
                if (file == null) send(exchange, 404, "text/plain", new byte[0]);
                else send(exchange, 200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
            } else if (path.startsWith("/control/") && "POST".equals(exchange.getRequestMethod())) {
                // A person starts a VOV kind of ControlServer.EVENTS, or ends it with "idle":
                // POST /control/<kind>[?room=<package>] with the payload as a JSON object.
                String query = exchange.getRequestURI().getQuery();
                controlServer.start(query != null && query.startsWith("room=") ? query.substring(5) : null, path.substring(9),
                        new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                send(exchange, 200, "text/plain", new byte[0]);
            } else {
                Reply reply = answer(exchange, path);
                byte[] body = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
                send(exchange, reply.code, "application/json; charset=utf-8", body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Reply answer(HttpExchange exchange, String path) throws Exception {
        Handler handler = path.startsWith(API) ? routes.get(exchange.getRequestMethod() + " " + path.substring(API.length())) : null;
        if (handler == null) return error(404, "no such call: " + exchange.getRequestMethod() + " " + path);
        Request request = parse(exchange);
        synchronized (this) {
            request.token = tokens.get(request.header(TOKEN));
            try {
                return handler.handle(request);
            } catch (Refusal refusal) {
                return error(refusal.code, refusal.getMessage());
            }
        }
    }

    private static Reply error(int code, String message) {
        return new Reply(code, json("resCode", code, "message", message));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A 64x64 PNG of one colour, chosen by the name. */
    static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        readForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(request.headers.get("content-type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("application/json")) {
            request.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(body, "--" + find(type, "boundary=\"?([^\";]+)"), request);
        }
        return request;
    }

    private static void readForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Files go to uploads; text parts to params (a JSON part, as Retrofit's Gson sends a String, is decoded). */
    private static void readMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            if (part.startsWith("--")) break;
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = find(head, "name=\"([^\"]*)\"");
            String fileName = find(head, "filename=\"([^\"]*)\"");
            String contentType = find(head, "(?i)content-type: *([^\r\n]+)");
            if (fileName != null) {
                request.uploads.put(name, new Upload(fileName, contentType, content));
            } else {
                String value = new String(content, StandardCharsets.UTF_8);
                boolean json = contentType != null && contentType.contains("json");
                request.params.put(name, json ? JsonParser.parseString(value).getAsString() : value);
            }
        }
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    public static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a token stands for: its level and, where it has them, the user and the event. */
    public static class Token {
        public final String level;
        public final String userId;
        public final String eventId;

        Token(String level, String userId, String eventId) {
            this.level = level;
            this.userId = userId;
            this.eventId = eventId;
        }
    }

    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static class Request {
        public final Map<String, String> headers = new HashMap<>();
        /** Query parameters, form fields and text parts. */
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> uploads = new HashMap<>();
        /** A JSON body, if the request had one. */
        public JsonElement json;
        Token token;

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The parameter, or "" when it was left out. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The caller's token; 401 without a known one, 403 when its level is not one of these. */
        public Token need(String... levels) {
            if (token == null) throw refuse(401, "no valid token");
            for (String level : levels) if (level.equals(token.level)) return token;
            throw refuse(403, "not for a " + token.level + " token");
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("REST stand-in on " + server.base() + API.substring(1)
                + ", control server on 127.0.0.1:" + server.controlServer.getPort());
    }
}
