/*
 * Stand-in for the app's backend server, which cannot be had. A small HTTP server on this machine
 * (JDK com.sun.net.httpserver + Gson) that answers the routes of HttpServiceApi (under api/, where
 * AppConstants.HttpClients.apiUrl puts them) from an in-memory
 * store loaded from seed.json, serves uploaded files and images, the update files under static/,
 * and one small web page per CRM page the app opens (pages/), and the chat service's routes under
 * chat/ (ChatRoutes) that the chat replacement sends messages to and takes them from. Start it with start.sh beside this
 * file, or from a test with LocalServer.start(port) / LocalServer.stop().
 */
package localserver;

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
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {
    public static final int DEFAULT_PORT = 18080;
    /** Status of a successful answer; any refusal is FAILED with a message. */
    static final int OK = 1;
    static final int FAILED = 0;
    /** Status of an answer to a request without a live session (the app's session-timeout status). */
    static final int SESSION_TIMEOUT = -1;
    /** Status of a password login refused by the device lock: the app asks for a login code instead. */
    static final int VERIFY_BY_CODE = 2;
    static final String COOKIE = "JSESSIONID";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static ExecutorService executor;
    static Store store;
    static File home;
    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static final Map<String, Boolean> OPEN = new HashMap<>();

    interface Route {
        Object handle(Req req);
    }

    /** A refusal: answered with its status (FAILED unless another is given) and this message. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(String message, int status) {
            super(message);
            this.status = status;
        }
    }

    static Fail fail(String message) {
        return new Fail(message, FAILED);
    }

    static Fail fail(String message, int status) {
        return new Fail(message, status);
    }

    /** Registers a route that needs a signed-in user. */
    static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Registers a route that answers without a session (sign-in, registration, codes, cities). */
    static void open(String path, Route route) {
        ROUTES.put(path, route);
        OPEN.put(path, Boolean.TRUE);
    }

    static boolean hasRoute(String path) {
        return ROUTES.containsKey(path);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("[localserver] listening on http://127.0.0.1:" + port + "/ (data " + home + ")");
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        home = findHome();
        store = Store.load(new File(home, "seed.json"));
        ROUTES.clear();
        OPEN.clear();
        UserRoutes.register();
        CrmRoutes.register();
        ChatRoutes.reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LocalServer::exchange);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    /** The port it listens on (start(0) takes a free one). */
    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdown();
            server = null;
        }
    }

    /** The folder of seed.json, pages/ and static/: -Dlocalserver.home, else stubs/localserver. */
    private static File findHome() {
        String dir = System.getProperty("localserver.home");
        File file = new File(dir != null ? dir : "stubs/localserver");
        if (!new File(file, "seed.json").isFile()) {
            throw new IllegalStateException("seed.json not found in " + file.getAbsolutePath());
        }
        return file;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/+", "");
            if (path.startsWith("api/pic/download/") || path.startsWith("file/read/")) {
                // api/pic/download/<token>, or file/read/<token>,<secret>,<size>
                String[] name = path.replaceFirst("^(api/pic/download|file/read)/", "").split(",");
                Store.Upload upload;
                synchronized (store) {
                    upload = store.uploads.get(name[0]);
                }
                if (upload == null || (path.startsWith("file/") && (name.length < 2 || !name[1].equals(upload.secret)))) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, upload.type, upload.bytes);
                }
            } else if (path.startsWith("static/") || path.startsWith("H5-client")) {
                Pages.serve(ex, path);
            } else if (path.startsWith("chat/")) {
                ChatRoutes.exchange(ex, path);
            } else if (path.startsWith("api/") && ROUTES.containsKey(path.substring(4))) {
                answer(ex, path.substring(4));
            } else {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void answer(HttpExchange ex, String path) throws IOException {
        Req req = new Req(path, ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
        String host = ex.getRequestHeaders().getFirst("Host");
        req.host = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
        req.session = sessionOf(ex);
        JsonObject out = new JsonObject();
        synchronized (store) {
            req.user = req.session == null ? null : store.userOfSession(req.session);
            try {
                if (req.user == null && !OPEN.containsKey(path)) {
                    out.addProperty("status", SESSION_TIMEOUT);
                    out.addProperty("msg", "登录超时，请重新登录");
                } else {
                    Object data = ROUTES.get(path).handle(req);
                    out.addProperty("status", OK);
                    out.addProperty("msg", req.msg);
                    out.add("data", Store.pub(data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data)));
                }
            } catch (Fail e) {
                out.addProperty("status", e.status);
                out.addProperty("msg", e.getMessage());
            }
        }
        if (req.newSession != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + req.newSession + "; Path=/");
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static String sessionOf(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && COOKIE.equals(kv[0])) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] readFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /** One request: its JSON body (object or array) or multipart form, and the signed-in user. */
    static final class Req {
        final String path;
        JsonObject body = new JsonObject();
        JsonArray array;
        final Map<String, Store.Upload> files = new LinkedHashMap<>();
        String session;
        String newSession;
        /** The host the request was sent to, without its port. */
        String host;
        JsonObject user;
        String msg = "操作成功";

        Req(String path, String contentType, byte[] bytes) {
            this.path = path;
            if (contentType != null && contentType.startsWith("multipart/")) {
                Multipart.parse(contentType, bytes, this);
            } else if (bytes.length > 0) {
                JsonElement element = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    body = element.getAsJsonObject();
                } else if (element.isJsonArray()) {
                    array = element.getAsJsonArray();
                }
            }
        }

        boolean has(String key) {
            JsonElement e = body.get(key);
            return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A required text value. */
        String need(String key, String what) {
            String value = str(key).trim();
            if (value.isEmpty()) {
                throw fail("请输入" + what);
            }
            return value;
        }

        long lng(String key) {
            return has(key) ? (long) Double.parseDouble(str(key)) : 0L;
        }

        int num(String key, int def) {
            return has(key) ? (int) Double.parseDouble(str(key)) : def;
        }

        double dbl(String key) {
            return has(key) ? Double.parseDouble(str(key)) : 0d;
        }

        /** An array value, also when it was sent as a JSON text (multipart fields). */
        JsonArray arr(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                return new JsonArray();
            }
            if (e.isJsonPrimitive()) {
                String text = e.getAsString().trim();
                if (text.startsWith("[")) {
                    return new JsonParser().parse(text).getAsJsonArray();
                }
                JsonArray one = new JsonArray();
                if (!text.isEmpty()) {
                    one.add(e);
                }
                return one;
            }
            return e.getAsJsonArray();
        }

        long uid() {
            return user.get("uid").getAsLong();
        }

        Req ok(String message) {
            msg = message;
            return this;
        }

        void put(String key, String value) {
            body.add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
        }
    }

    /** multipart/form-data: text fields go into body, file parts into files. */
    static final class Multipart {
        static void parse(String contentType, byte[] bytes, Req req) {
            String boundary = null;
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) {
                    boundary = part.substring(9).replace("\"", "");
                }
            }
            if (boundary == null) {
                return;
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(bytes, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < bytes.length && bytes[start] == '-' && bytes[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(bytes, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(bytes, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(bytes, headerEnd + 4, next - 2);
                String name = param(headers, "name");
                String fileName = param(headers, "filename");
                if (fileName != null) {
                    String type = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    req.files.put(fileName + "#" + req.files.size(), new Store.Upload(fileName, type, content));
                } else if (name != null) {
                    req.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String param(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
