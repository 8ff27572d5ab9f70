package localserver;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.DeviceInfo;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.presenter.LoginView;
import com.valtefen.xsoft.x6.features.login.remote.LoginRemoteModel;
import com.valtefen.xsoft.x6.features.my.account.ProtectionPresenter;
import com.valtefen.xsoft.x6.features.my.presenter.DeviceContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The account routes through the app's own classes against the local server, on the port that
 * the app's base-URL setting names: password login as HttpSubscriber reports it, the device list
 * and device lock through ProtectionPresenter, registration by code through LoginRemoteModel.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRoutesTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() throws IOException {
        UserPreferences.init(RuntimeEnvironment.getApplication());
        LocalServer.start(AppConstants.HttpClients.baseUrl.port());
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    private static String login(String pwd, String device) {
        return login("13800000002", pwd, device);
    }

    private static String login(String phone, String pwd, String device) {
        final String[] result = new String[1];
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        params.put("device", device);
        params.put("os", "Android 15");
        ApiManager.getApi().login(params).subscribe(new HttpSubscriber<User>() {
            @Override
            public void onResult(User user, String msg) {
                result[0] = "user " + user.getUid();
            }

            @Override
            public void onStateChanged(String msg, boolean isCompleted, int status) {
                result[0] = status + " " + msg;
            }
        });
        return result[0];
    }

    /** Runs the main looper until the presenter has answered. */
    private String next() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return results.remove(0);
    }

    @Test
    public void passwordLoginAndDeviceLock() throws InterruptedException {
        assertEquals("0 手机号或密码错误", login("a1234567", "phone-a"));
        assertEquals("user 2", login("a123456", "phone-a"));

        ProtectionPresenter presenter = new ProtectionPresenter(new DeviceContract.DeviceView() {
            @Override
            public void showMessage(String toast) {
                results.add(toast);
            }

            @Override
            public void showDevices(ArrayList<DeviceInfo> list) {
                results.add(list.size() + " " + list.get(0).getOs());
            }

            @Override
            public void onQueryResult(boolean success, String msg) {
                results.add(success + " " + msg);
            }

            @Override
            public void onDeleteResult(boolean success, String msg) {
                results.add(success + " " + msg);
            }

            @Override
            public void onSaveResult(boolean success, String msg) {
                results.add(success + " " + msg);
            }
        });
        presenter.loadDevices();
        assertEquals("1 Android 15", next());
        presenter.openProtection2();
        assertEquals("true 设备锁已开启", next());
        assertEquals("0 账号已开启设备锁，请在常用设备上登录或用验证码登录", login("a123456", "phone-b"));
        assertEquals("user 2", login("a123456", "phone-a"));
    }

    @Test
    public void registrationByCode() throws InterruptedException {
        LoginRemoteModel model = new LoginRemoteModel(new LoginView() {
            @Override
            public void showUser(User user) {
                results.add("user " + user.getPhone());
            }

            @Override
            public void onSuccess() {
                results.add("sent");
            }

            @Override
            public void onRegisterSuccess() {
                results.add("registered");
            }

            @Override
            public void showMessage(String msg) {
                results.add(msg);
            }

            @Override
            public void showPhoneNumber(String msg) {
                results.add(msg);
            }

            @Override
            public void showChangePhoneMessage(String msg) {
                results.add(msg);
            }
        });
        model.verifyCode("13800000002", "device-c");
        assertEquals("该手机号已注册", next());
        model.verifyCode("13600000001", "device-c");
        assertEquals("sent", next());
        model.submitRegistration("13600000001", "000000", "device-c", "Android 15");
        assertEquals("验证码错误或已过期", next());
        model.submitRegistration("13600000001", LocalServer.store.codes.get("register:13600000001").value, "device-c", "Android 15");
        assertEquals("user 13600000001", next());
        model.submitDevice("新同事", "pw-2024", null);
        assertEquals("registered", next());
        assertEquals("user 7", login("13600000001", "pw-2024", "device-c"));
    }
}
