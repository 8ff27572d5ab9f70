/*
 * The local server's data (see LocalServer): every collection of seed.json held in memory as JSON,
 * plus sessions, verification codes and uploaded files. Keys that start with "_" are the server's
 * own (passwords, devices, owners) and never leave it.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

final class Store {
    /** A code lives ten minutes. */
    static final long CODE_LIFETIME = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject root;
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();

    static final class Code {
        final String value;
        final long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    static final class Upload {
        final String name;
        final String type;
        final byte[] bytes;
        /** Asked for with the file where a picture is read by id and secret (file/read). */
        final String secret = token();

        Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load(File seed) throws IOException {
        String text = new String(LocalServer.readFile(seed), StandardCharsets.UTF_8);
        return new Store(new JsonParser().parse(text).getAsJsonObject());
    }

    JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The record of a collection whose key holds that value, or null. */
    JsonObject find(String name, String key, Object value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    JsonObject need(String name, String key, Object value, String what) {
        JsonObject o = find(name, key, value);
        if (o == null) {
            throw LocalServer.fail(what + "不存在");
        }
        return o;
    }

    /** Every record of a collection whose key holds that value. */
    List<JsonObject> all(String name, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    boolean remove(String name, JsonObject record) {
        JsonArray list = list(name);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == record) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The next free id of a collection: one above the largest so far. */
    long nextId(String name, String key) {
        long max = 0;
        for (JsonElement e : list(name)) {
            JsonElement id = e.getAsJsonObject().get(key);
            if (id != null && !id.isJsonNull()) {
                max = Math.max(max, id.getAsLong());
            }
        }
        return max + 1;
    }

    JsonObject userOfSession(String session) {
        Long uid = sessions.get(session);
        return uid == null ? null : find("users", "uid", uid);
    }

    String openSession(long uid) {
        String token = token();
        sessions.put(token, uid);
        return token;
    }

    /** Makes, keeps and logs a four-digit code (the app's code field takes four) for one phone and purpose. */
    String sendCode(String purpose, String phone) {
        String value = String.format("%04d", RANDOM.nextInt(10000));
        codes.put(purpose + ":" + phone, new Code(value, System.currentTimeMillis() + CODE_LIFETIME));
        System.out.println("[localserver] " + purpose + " code for " + phone + ": " + value);
        return value;
    }

    /** True when the code is the live one sent for that phone and purpose. */
    boolean checkCode(String purpose, String phone, String value) {
        Code code = codes.get(purpose + ":" + phone);
        return code != null && code.value.equals(value) && code.expires > System.currentTimeMillis();
    }

    void dropCode(String purpose, String phone) {
        codes.remove(purpose + ":" + phone);
    }

    String keep(Upload upload) {
        String name = upload.name == null ? "" : upload.name;
        int dot = name.lastIndexOf('.');
        String token = token() + (dot >= 0 ? name.substring(dot) : "");
        uploads.put(token, upload);
        return token;
    }

    static String token() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A deep copy without the server's own "_" keys: what a client may see. */
    static JsonElement pub(JsonElement e) {
        if (e == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    out.add(entry.getKey(), pub(entry.getValue()));
                }
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(pub(item));
            }
            return out;
        }
        return e;
    }

    static JsonObject copy(JsonObject o) {
        return (JsonObject) pub(o);
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(e);
        }
        return out;
    }

    static boolean contains(JsonArray array, long value) {
        for (JsonElement e : array) {
            if (!e.isJsonNull() && e.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    static void removeValue(JsonArray array, long value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsLong() == value) {
                array.remove(i);
            }
        }
    }

    /** The page of a list: page counts from 0, as the app sends it; size 0 means all. */
    static JsonArray page(List<? extends JsonElement> items, int page, int size) {
        JsonArray out = new JsonArray();
        int from = size <= 0 ? 0 : Math.max(0, page) * size;
        int to = size <= 0 ? items.size() : Math.min(items.size(), from + size);
        for (int i = from; i < to; i++) {
            out.add(items.get(i));
        }
        return out;
    }
}
