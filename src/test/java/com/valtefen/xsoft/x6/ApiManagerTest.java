package com.valtefen.xsoft.x6;

import android.content.res.Resources;

import com.android.common.entity.HttpResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
 * One request through ApiManager to a server on this machine. The application's
 * server_base_url setting is pointed at the test's server, which listens on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApiManagerTest.LocalServerApplication.class)
public class ApiManagerTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public static class LocalServerApplication extends MainApplication {
        static String serverUrl;
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.server_base_url ? serverUrl : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + read(exchange.getRequestBody()) + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
                byte[] body = "{\"status\":1,\"msg\":\"验证码已发送\",\"data\":null}".getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=abc; Path=/");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        LocalServerApplication.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        UserPreferences.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void requestReachesTheApiRouteAndTheSessionCookieComesBack() throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000000");

        Response<HttpResponse<Object>> first = ApiManager.getApi().getRegisterCode(params).execute();
        ApiManager.getApi().getRegisterCode(params).execute();

        assertEquals(1, first.body().getStatus());
        assertEquals("验证码已发送", first.body().getMsg());
        assertEquals("POST /api/pub/um/register {\"phone\":\"13800000000\"} cookie=null", requests.get(0));
        assertEquals("POST /api/pub/um/register {\"phone\":\"13800000000\"} cookie=SESSION=abc", requests.get(1));
    }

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
