/*
 * Calls the app's login, device-lock, registration and profile classes against the local server
 * through RouteTest. Each class gets its view from view(...), and next(...) is awaited for the
 * named callback before the next step, so the steps run strictly one after another.
 */
package localserver;

import com.valtefen.xsoft.x6.entity.DeviceInfo;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.presenter.LoginCallback;
import com.valtefen.xsoft.x6.features.login.presenter.LoginView;
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;
import com.valtefen.xsoft.x6.features.login.remote.LoginRemoteModel;
import com.valtefen.xsoft.x6.features.my.account.ProtectionPresenter;
import com.valtefen.xsoft.x6.features.my.account.UserInfoModel;
import com.valtefen.xsoft.x6.features.my.presenter.DeviceContract;
import com.valtefen.xsoft.x6.features.my.presenter.TagView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Accounts through the app's own classes: password login (LoginModel), the device list and lock
 * (ProtectionPresenter), registration by code (LoginRemoteModel) and a profile change
 * (UserInfoModel).
 */
public class AccountRoutesTest extends RouteTest {

    @Test
    public void passwordLoginAndDeviceLock() throws InterruptedException {
        LoginModel login = new LoginModel(view(LoginCallback.class));
        // The password has one digit too many, so it is refused, while the seeded password on the
        // following call logs in as uid 2.
        login.login("13800000002", "a1234567", "phone-a", "Android 15");
        Seen refused = next("onLoginFailed");
        assertEquals("手机号或密码错误", refused.arg(0));
        login.login("13800000002", "a123456", "phone-a", "Android 15");
        assertEquals(2L, ((User) next("onLoginSuccess").arg(0)).getUid());

        ProtectionPresenter devices = new ProtectionPresenter(view(DeviceContract.DeviceView.class));
        devices.loadDevices();
        // The first device listed reports the OS given at the login above.
        List<?> list = (List<?>) next("showDevices").arg(0);
        assertEquals("Android 15", ((DeviceInfo) list.get(0)).getOs());
        // Once the lock is on, the same correct password from a new device name is refused with
        // the device-lock message.
        devices.openProtection2();
        assertEquals(true, next("onQueryResult").arg(0));
        login.login("13800000002", "a123456", "phone-b", "Android 15");
        assertEquals("账号已开启设备锁，请在常用设备上登录或用验证码登录", next("onLoginFailed").arg(0));
    }

    @Test
    public void registrationByCodeAndProfile() throws InterruptedException {
        LoginRemoteModel model = new LoginRemoteModel(view(LoginView.class));
        // A registered phone cannot request a code, while a new one can.
        model.sendCode("13800000002", "device-c");
        assertEquals("该手机号已注册", next("showMessage").arg(0));
        model.sendCode("13600000001", "device-c");
        next("onSuccess");
        model.verifyCode("13600000001", "000000", "device-c", "Android 15");
        // A made-up code is refused. The real one is read from the server's code store under
        // "register:" plus the phone.
        assertEquals("验证码错误或已过期", next("showPhoneNumber").arg(0));
        String code = LocalServer.store.codes.get("register:13600000001").value;
        model.verifyCode("13600000001", code, "device-c", "Android 15");
        assertEquals("13600000001", ((User) next("showUser").arg(0)).getPhone());
        // Registration reuses the verified code, and the new password then logs in with the chosen
        // name.
        model.register("新同事", "pw-2024", code);
        next("onRegisterSuccess");

        LoginModel login = new LoginModel(view(LoginCallback.class));
        login.login("13600000001", "pw-2024", "device-c", "Android 15");
        assertEquals("新同事", ((User) next("onLoginSuccess").arg(0)).getName());

        UserInfoModel profile = new UserInfoModel(view(TagView.class));
        profile.updateGender2("女");
        next("onResult");
        // The change is checked on the server's own record, where the newly registered account is
        // user 7.
        assertEquals("女", UserRoutes.user(7).get("gender").getAsString());
    }
}
