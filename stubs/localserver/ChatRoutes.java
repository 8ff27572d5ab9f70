/*
 * The chat service's side of the local server (see LocalServer): the routes under chat/ that the
 * chat replacement in stubs/com/hyphenate calls, outside the app's HttpServiceApi. A chat user
 * (a user's hxuser) signs in with its hxpwd and gets a token, sent as the X-Chat-Token header.
 *   chat/login   {"user","password"}            -> {"token"}
 *   chat/file?name=N   the file's bytes          -> {"url"} (served like any upload, api/pic/download/)
 *   chat/send    one message (see EMMessage.toJson) -> {} ; the sender is the signed-in user
 *   chat/ack     {"to","msgId"}: a read receipt for the sender of that message
 *   chat/receive                                 -> [the messages and receipts waiting, oldest first]
 * A one-to-one message goes to its addressee, a group message to every other member of the group
 * (a group's chat id is its hxgroupid); each copy keeps the sender's msgId. A message fetched by its
 * addressee puts a delivery receipt ({"delivered": msgId}) in its sender's inbox. Routes that do
 * what the real server announces post a notice through notice(). Everything lives as long as the
 * server does.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class ChatRoutes {
    /** Sign-in tokens and the chat user each one stands for; inboxes by chat user. */
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, JsonArray> INBOXES = new HashMap<>();

    private ChatRoutes() {
    }

    /** Forgets every sign-in and inbox (a new start of the server). */
    static void reset() {
        synchronized (TOKENS) {
            TOKENS.clear();
            INBOXES.clear();
        }
    }

    static void exchange(HttpExchange ex, String path) throws IOException {
        byte[] bytes = LocalServer.readAll(ex.getRequestBody());
        String answer;
        synchronized (LocalServer.store) {
            String user = TOKENS.get(String.valueOf(ex.getRequestHeaders().getFirst("X-Chat-Token")));
            if (path.equals("chat/login")) {
                answer = login(json(bytes));
            } else if (user == null) {
                answer = null;
            } else if (path.equals("chat/send")) {
                answer = send(user, json(bytes));
            } else if (path.equals("chat/file")) {
                String query = ex.getRequestURI().getRawQuery();
                String name = query == null ? "file" : URLDecoder.decode(query.replaceFirst("^name=", ""), "UTF-8");
                String type = URLConnection.guessContentTypeFromName(name);
                String token = LocalServer.store.keep(new Store.Upload(name, type == null ? "application/octet-stream" : type, bytes));
                String host = ex.getRequestHeaders().getFirst("Host");
                JsonObject out = new JsonObject();
                out.addProperty("url", "http://" + (host == null ? "127.0.0.1:" + LocalServer.port() : host) + "/api/pic/download/" + token);
                answer = out.toString();
            } else if (path.equals("chat/ack")) {
                JsonObject ack = json(bytes);
                JsonObject read = new JsonObject();
                read.add("read", ack.get("msgId"));
                read.addProperty("from", user);
                if (isUser(UserRoutes.str(ack, "to"))) {
                    inbox(UserRoutes.str(ack, "to")).add(read);
                }
                answer = "{}";
            } else if (path.equals("chat/receive")) {
                JsonArray waiting = inbox(user);
                INBOXES.remove(user);
                for (JsonElement e : waiting) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.has("msgId") && !"CMD".equals(UserRoutes.str(m, "type")) && isUser(UserRoutes.str(m, "from"))) {
                        JsonObject delivered = new JsonObject();
                        delivered.add("delivered", m.get("msgId"));
                        inbox(UserRoutes.str(m, "from")).add(delivered);
                    }
                }
                answer = waiting.toString();
            } else {
                answer = "";
            }
        }
        if (answer == null) {
            LocalServer.send(ex, 401, "text/plain", "not signed in".getBytes(StandardCharsets.UTF_8));
        } else if (answer.isEmpty() || answer.startsWith("!")) {
            String why = answer.isEmpty() ? "no route " + path : answer.substring(1);
            LocalServer.send(ex, answer.isEmpty() ? 404 : 403, "text/plain", why.getBytes(StandardCharsets.UTF_8));
        } else {
            LocalServer.send(ex, 200, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Puts a message from the server's own account "from" (admin, admin_dynamic) in the chat user's
     * inbox: an empty text carrying the attributes, as the app reads its notices.
     */
    static void notice(String to, String from, JsonObject ext) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", Store.token());
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("chatType", "Chat");
        m.addProperty("type", "TXT");
        m.addProperty("time", System.currentTimeMillis());
        JsonObject body = new JsonObject();
        body.addProperty("text", "");
        m.add("body", body);
        m.add("ext", ext);
        synchronized (TOKENS) {
            inbox(to).add(m);
        }
    }

    /**
     * Tells the user uid what the signed-in user of r did to dynamic d (type 评论, 回复, 点赞, 分享 or
     * @), unless it is that user: a notice from admin_dynamic with the attributes type, comment (a
     * comment's text), operator (the user who did it) and dynamic (the dynamic, with its first
     * picture as img), the last two as JSON texts.
     */
    static void dynamicNotice(long uid, LocalServer.Req r, JsonObject d, String type, String comment) {
        if (uid == r.uid()) {
            return;
        }
        JsonObject dynamic = new JsonObject();
        for (String key : new String[]{"id", "uid", "content", "timestamp"}) {
            dynamic.add(key, d.get(key));
        }
        JsonArray imgs = d.getAsJsonArray("imgs");
        if (imgs != null && imgs.size() > 0) {
            dynamic.add("img", imgs.get(0));
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("type", type);
        if (comment != null) {
            ext.addProperty("comment", comment);
        }
        ext.addProperty("operator", UserRoutes.baseUser(r.uid()).toString());
        ext.addProperty("dynamic", dynamic.toString());
        notice(UserRoutes.str(UserRoutes.user(uid), "hxuser"), "admin_dynamic", ext);
    }

    private static String login(JsonObject body) {
        JsonObject user = LocalServer.store.find("users", "hxuser", UserRoutes.str(body, "user"));
        if (user == null || !UserRoutes.str(user, "hxpwd").equals(UserRoutes.str(body, "password"))) {
            return "!wrong user or password";
        }
        String token = Store.token();
        TOKENS.put(token, UserRoutes.str(user, "hxuser"));
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return out.toString();
    }

    private static String send(String user, JsonObject m) {
        m.addProperty("from", user);
        String to = UserRoutes.str(m, "to");
        if ("GroupChat".equals(UserRoutes.str(m, "chatType"))) {
            JsonObject group = LocalServer.store.find("groups", "hxgroupid", to);
            JsonObject sender = LocalServer.store.find("users", "hxuser", user);
            if (group == null || !Store.contains(group.getAsJsonArray("users"), UserRoutes.lng(sender, "uid"))) {
                return "!not a member of group " + to;
            }
            for (JsonElement uid : group.getAsJsonArray("users")) {
                String member = UserRoutes.str(UserRoutes.user(uid.getAsLong()), "hxuser");
                if (!member.equals(user)) {
                    inbox(member).add(m.deepCopy());
                }
            }
        } else if (isUser(to)) {
            inbox(to).add(m);
        } else {
            return "!no chat user " + to;
        }
        return "{}";
    }

    private static boolean isUser(String hxuser) {
        return LocalServer.store.find("users", "hxuser", hxuser) != null;
    }

    private static JsonArray inbox(String user) {
        synchronized (TOKENS) {
            return INBOXES.computeIfAbsent(user, u -> new JsonArray());
        }
    }

    private static JsonObject json(byte[] bytes) {
        JsonElement e = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
