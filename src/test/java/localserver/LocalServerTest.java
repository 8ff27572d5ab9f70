/*
 * Starts the local server once for the class on port 0 and reads back the port it took. Raw JSON
 * is posted to the password-login route with HttpURLConnection, and both the JSON body and headers
 * of each answer are checked.
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Signs in to the local server over plain HTTP with a seeded account: its password opens a
 * session, a wrong one is refused.
 */
public class LocalServerTest {
    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system pick a free port, which port() reports for the URLs below.
        LocalServer.start(0);
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop();
    }

    /**
     * setDoOutput turns the request into a POST. The body stream is closed before returning, and
     * the connection comes back unread, so the caller can read both the answer and its headers.
     */
    private static HttpURLConnection post(String route, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + LocalServer.port() + "/api/" + route).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static JsonObject answer(HttpURLConnection connection) throws IOException {
        // The whole response is decoded as UTF-8 and parsed as a single JSON object.
        return new JsonParser().parse(new String(LocalServer.readAll(connection.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void loginByPassword() throws IOException {
        HttpURLConnection right = post("pub/um/login", "{\"phone\":\"13800000002\",\"pwd\":\"a123456\",\"device\":\"d1\",\"os\":\"test\"}");
        JsonObject ok = answer(right);
        // Status 1 means success, and the seeded account is uid 2. The stored password field is
        // absent from the data, and a cookie opens the session.
        assertEquals(1, ok.get("status").getAsInt());
        assertEquals(2, ok.getAsJsonObject("data").get("uid").getAsLong());
        assertNull(ok.getAsJsonObject("data").get("_pwd"));
        assertNotNull(right.getHeaderField("Set-Cookie"));

        HttpURLConnection wrong = post("pub/um/login", "{\"phone\":\"13800000002\",\"pwd\":\"a1234567\",\"device\":\"d1\",\"os\":\"test\"}");
        JsonObject refused = answer(wrong);
        // Status 0 with the refusal message, and no cookie is set.
        assertEquals(0, refused.get("status").getAsInt());
        assertEquals("手机号或密码错误", refused.get("msg").getAsString());
        assertNull(wrong.getHeaderField("Set-Cookie"));
    }
}
