package localserver;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.User;
import com.android.common.entity.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Base of the route-group tests: the local server runs on the port of the app's base-URL setting,
 * and the app's views are recorders, so each test drives the app's own models and presenters and
 * reads what they hand their views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RouteTest {
    /** One call the model made on its view. */
    protected static final class Seen {
        final String name;
        final Object[] args;

        Seen(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new Object[0] : args;
        }

        Object arg(int i) {
            return args[i];
        }
    }

    private final ConcurrentLinkedQueue<Seen> seen = new ConcurrentLinkedQueue<>();

    @Before
    public void startServer() throws IOException {
        UserPreferences.init(RuntimeEnvironment.getApplication());
        LocalServer.start(AppConstants.HttpClients.baseUrl.port());
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /** A view of that type whose every call is recorded. */
    @SuppressWarnings("unchecked")
    protected <T> T view(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            seen.add(new Seen(method.getName(), args));
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    /** The next call of that name on a view (progress calls before it are passed over). */
    protected Seen next(String name) throws InterruptedException {
        StringBuilder passed = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            Seen call = seen.poll();
            if (call == null) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            } else if (call.name.equals(name)) {
                return call;
            } else {
                passed.append(' ').append(call.name).append(Arrays.toString(call.args));
            }
        }
        fail("no " + name + ", got" + passed);
        return null;
    }

    /** Signs in through the app's API and keeps the user as the app does after a login. */
    protected static User signIn(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", "a123456");
        params.put("device", "test-device");
        params.put("os", "Android 15");
        HttpResponse<User> response = ApiManager.getApi().login(params).toBlocking().first();
        assertEquals(response.getMsg(), 1, response.getStatus());
        MainApplication.login(response.getData());
        return response.getData();
    }
}
