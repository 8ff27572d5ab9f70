/*
 * Before each test, an HTTP server starts on loopback at the base URL's port. For every request it
 * records the method, path, body and Cookie header, and it answers each one with the same JSON
 * success and a Set-Cookie. The test makes two register-code calls through the app's API. The
 * first request must carry no cookie and the second the session cookie from the first answer, so
 * the client keeps cookies between calls. After each test the server is stopped to free the port.
 */
package com.valtefen.xsoft.x6;

import com.android.common.entity.HttpResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/**
 * One request through ApiManager to a server on this machine, listening where the
 * server_base_url setting points.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private HttpServer server;
    /**
     * The handler runs on the server's thread while the test reads on its own, hence a thread-safe
     * list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Binding to the base URL's port lets the app's client reach this server unchanged; a
        // backlog of 0 takes the system default, and a port already in use makes create throw
        // during setup.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", AppConstants.HttpClients.baseUrl.port()), 0);
        // The root context matches every path, so any route is recorded and the path in the record
        // shows which one was called.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Recorded as "METHOD path body cookie=value"; getFirst gives null when no Cookie
                // header was sent, hence "cookie=null".
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + read(exchange.getRequestBody()) + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
                byte[] body = "{\"status\":1,\"msg\":\"验证码已发送\",\"data\":null}".getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=abc; Path=/");
                // The length is the UTF-8 byte count; the Chinese message takes more bytes than
                // characters, so a character count would cut the body short.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes at once, so the port is free for the next test's server.
        server.stop(0);
    }

    @Test
    public void requestReachesTheApiRouteAndTheSessionCookieComesBack() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000000");

        Response<HttpResponse<Object>> first = ApiManager.getApi().getRegisterCode(params).execute();
        // This answer is ignored; the call exists only to show whether the cookie from the first
        // answer is sent back.
        ApiManager.getApi().getRegisterCode(params).execute();

        assertEquals(1, first.body().getStatus());
        assertEquals("验证码已发送", first.body().getMsg());
        assertEquals("POST /api/pub/um/register {\"phone\":\"13800000000\"} cookie=null", requests.get(0));
        assertEquals("POST /api/pub/um/register {\"phone\":\"13800000000\"} cookie=SESSION=abc", requests.get(1));
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the whole as
     * UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
