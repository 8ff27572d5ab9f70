/*
 * Each test drives the real screens with clicks, text and dialog buttons against LocalServer,
 * which listens on the port of the configured base URL. The checks are on the next activity
 * started, toasts, dialogs and UserPreferences. Robolectric only records activity starts, so
 * nextStarted takes recorded intents off the application's queue, and the test builds the next
 * activity from the one it returns. Server answers come on other threads, so waitUntil alternates
 * a check of its condition with advancing the main looper, for at most ten seconds. Verification
 * codes are read by sentCode from the server's standard output, which startServer redirects into
 * serverLog and restoreOut puts back.
 */
package com.valtefen.xsoft.x6.features.login;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.AccountSecurityBinding;
import com.valtefen.xsoft.x6.binding.OldPasswordFragmentBinding;
import com.valtefen.xsoft.x6.features.login.ui.BusinessChoiceDialog;
import com.valtefen.xsoft.x6.features.login.ui.LoginActivity;
import com.valtefen.xsoft.x6.features.login.ui.RegisterActivity;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.AccountSecurityActivity;
import com.valtefen.xsoft.x6.widget.ClearEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, login, registration, the change of phone and logout through the real screens,
 * against the server replacement (stubs/localserver) on the address of the server_base_url
 * setting.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * The account most tests log in as, with PASSWORD; the phone-change test later logs in with
     * this same password under the new number.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "a123456";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects everything printed to System.out during the test, including the code lines sentCode
     * searches; it is never cleared within a test.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    /**
     * Holds the original System.out so restoreOut can put it back.
     */
    private PrintStream stdout;

    @Before
    public void startServer() throws Exception {
        // Every device has an Android id; the login sends the device id made from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        // Listens on the port of baseUrl, so the app's requests reach LocalServer without changing
        // the app's settings.
        LocalServer.start(AppConstants.HttpClients.baseUrl.port());
        // The server logs the codes it sends; the test reads them there as a user reads a text.
        stdout = System.out;
        // Autoflush is on, so each line the server prints reaches the buffer at once; UTF-8
        // matches the decoding in sentCode.
        System.setOut(new PrintStream(serverLog, true, "UTF-8"));
    }

    @After
    public void restoreOut() {
        // Restored before the server stops, so anything printed while it shuts down goes to the
        // real console.
        System.setOut(stdout);
        LocalServer.stop();
    }

    @Test
    public void launcherShowsTheLoginPage() {
        // start has already checked that the launcher finished, and it returns the login screen
        // built from the recorded start.
        Activity login = start();
        assertEquals(LoginActivity.class, login.getClass());
        assertNotNull(login.findViewById(R.id.btn_login));
        assertNotNull(login.findViewById(R.id.et_password));
        // the logo shows its placeholder above the fields
        ImageView logo = (ImageView) login.findViewById(R.id.iv_x6);
        assertNotNull(logo.getDrawable());
        // The logo must have a visible area on screen and must end no lower than where the
        // password field begins.
        assertTrue(logo.getGlobalVisibleRect(new Rect()) && logo.getBottom() <= login.findViewById(R.id.et_password).getTop());
    }

    @Test
    public void passwordLoginOpensTheMainScreen() throws Exception {
        logIn(start(), PHONE, PASSWORD);
        // Waits until the login has started MainActivity, and only then reads the login flag.
        nextStarted(MainActivity.class);
        assertTrue(UserPreferences.instance.isLoggedIn());
    }

    @Test
    public void aUserOfTwoBusinessesChoosesOneBeforeTheMainScreen() throws Exception {
        final FragmentActivity login = (FragmentActivity) start();
        // This account has two businesses, so the login stops at the choice dialog, which is found
        // by its fragment tag.
        logIn(login, "13800000003", PASSWORD);
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("ChoiceBusinessDialog") != null);
        BusinessChoiceDialog dialog = (BusinessChoiceDialog) login.getSupportFragmentManager()
                .findFragmentByTag("ChoiceBusinessDialog");
        RecyclerView list = (RecyclerView) dialog.getDialog().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is the second business; after the neutral button confirms it, the stored
        // businessId must be 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        nextStarted(MainActivity.class);
        assertEquals(2L, UserPreferences.instance.getLong("businessId"));
        assertTrue(UserPreferences.instance.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        logIn(start(), PHONE, "wrong-password");
        // The toast carries the server's error text, so the test waits for that text rather than
        // for an activity start.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserPreferences.instance.isLoggedIn());
    }

    @Test
    public void registerANewPhoneThenSetThePassword() throws Exception {
        start().findViewById(R.id.tv_register).performClick();
        final Activity register = Robolectric.buildActivity(RegisterActivity.class, nextStarted(RegisterActivity.class))
                .setup().get();
        // A random suffix from 1000 to 9999 gives a phone from 13500001000 to 13500009999; with
        // Math.random() at 0.5 the suffix is 1000 + 4500 = 5500, giving 13500005500.
        String phone = "1350000" + (1000 + (int) (Math.random() * 9000));
        sendCodeTo(register, phone);

        // The server logs this code under the purpose "register"; the code field appears only
        // after the send succeeds, hence the wait.
        String code = sentCode("register", phone);
        waitUntil(() -> register.findViewById(R.id.et_code) != null);
        ((EditText) register.findViewById(R.id.et_code)).setText(code);
        register.findViewById(R.id.btn_next).performClick();

        setPassword(register, "b123456");

        nextStarted(MainActivity.class);
        assertTrue(UserPreferences.instance.isLoggedIn());
    }

    @Test
    public void codeLoginShowsTheMessageOfAWrongCodeThenSkipsThePassword() throws Exception {
        String phone = "13800000002";
        final Activity register = codeLoginPage(phone);
        String code = sentCode("login", phone);
        EditText codeInput = (EditText) register.findViewById(R.id.et_code);
        // Makes a code that differs from the real one: add 1, wrap at 10000 and pad to four
        // digits, so 0427 becomes 0428 and 9999 becomes 0000.
        codeInput.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        register.findViewById(R.id.btn_next).performClick();
        // The latest dialog's message view is polled until it holds the server's wrong-code text.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "验证码错误或已过期".contentEquals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText()));

        // The page stays open after the error, so the same field then takes the right code.
        codeInput.setText(code);
        register.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> register.findViewById(R.id.btn_go_in) != null);
        // The jump item passes over the password page straight to the main screen.
        shadowOf(register).clickMenuItem(R.id.menu_jump);
        nextStarted(MainActivity.class);
        assertTrue(UserPreferences.instance.isLoggedIn());
    }

    @Test
    public void codeLoginThenANewPasswordSignsIn() throws Exception {
        String phone = "13800000005";
        final Activity register = codeLoginPage(phone);
        ((EditText) register.findViewById(R.id.et_code)).setText(sentCode("login", phone));
        register.findViewById(R.id.btn_next).performClick();
        setPassword(register, "c123456");
        nextStarted(MainActivity.class);
        // The new password is then used for a direct login through TestServer, which checks that
        // the server took it.
        TestServer.login(phone, "c123456");
    }

    @Test
    public void theChangedPhoneShowsOnItsScreenAndLogsIn() throws Exception {
        // Logs in directly, without the screens, so the security page opens for PHONE.
        TestServer.login(PHONE);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // The page's content is the first child of the base layout, and its data binding holds the
        // change-phone item.
        ViewGroup content = (ViewGroup) security.findViewById(com.android.common.R.id.abc_base_layout);
        ((AccountSecurityBinding) DataBindingUtil.getBinding(content.getChildAt(0))).changePhoneItem.getRoot().performClick();
        // The controller is kept, so the page can later be paused and resumed to show the changed
        // number.
        ActivityController<CommonFragmentActivity> myPhone = Robolectric.buildActivity(CommonFragmentActivity.class,
                nextStarted(CommonFragmentActivity.class)).setup();
        TextView phoneText = (TextView) myPhone.get().findViewById(R.id.tv_phone);
        assertEquals("当前手机号：" + PHONE, phoneText.getText().toString());

        myPhone.get().findViewById(R.id.btn_change_phone).performClick();
        final FragmentActivity change = Robolectric.buildActivity(RegisterActivity.class, nextStarted(RegisterActivity.class))
                .setup().get();
        ((EditText) change.findViewById(R.id.et_password)).setText(PASSWORD);
        ((OldPasswordFragmentBinding) DataBindingUtil.getBinding(change.getSupportFragmentManager()
                .findFragmentByTag("phone").getView())).submitButton.performClick();
        // Submitting the old password on the "phone" fragment leads to the page for the new
        // number, whose field is awaited.
        waitUntil(() -> change.findViewById(R.id.et_mobile_number) != null);
        // A phone of another account is refused; a free one gets its code.
        sendCodeTo(change, "13800000002");
        // The server refuses a number held by another account, and its message comes as a toast.
        waitUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        sendCodeTo(change, "13600000001");
        waitUntil(() -> change.findViewById(R.id.et_code) != null);
        ((EditText) change.findViewById(R.id.et_code)).setText(sentCode("change", "13600000001"));
        change.findViewById(R.id.btn_next).performClick();
        // After the code is checked, the server's answer comes in an alert dialog, which is
        // awaited until it is showing; its neutral button then ends the change screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The method reference serves as the Callable, so the wait lasts until the change screen
        // is finishing.
        waitUntil(change::isFinishing);

        // Pausing and resuming the kept page runs its resume path, after which its text must show
        // the new number.
        myPhone.pause().resume();
        assertEquals("当前手机号：13600000001", phoneText.getText().toString());
        // The old password must now log in under the new number.
        TestServer.login("13600000001", PASSWORD);
    }

    @Test
    public void theDeviceLockAsksForALoginCodeOnANewDevice() throws Exception {
        // The user turned the device lock on from another device.
        TestServer.login("13800000004");
        // Turns the device lock on for this account through the API; subscribe() starts the
        // request and ignores its result.
        ApiManager.getApi().openProtection().subscribe();

        final Activity login = start();
        logIn(login, "13800000004", PASSWORD);
        // With the lock on, the login from this device shows a code page instead of opening the
        // main screen.
        waitUntil(() -> login.findViewById(R.id.btn_resend_code) != null);
        // Resend asks for a code, which is then read from the server log under the purpose
        // "login".
        login.findViewById(R.id.btn_resend_code).performClick();
        String code = sentCode("login", "13800000004");
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_next).performClick();

        nextStarted(MainActivity.class);
        assertTrue(UserPreferences.instance.isLoggedIn());
        // The business stored for this account after the code login is the one with id 1.
        assertEquals(1L, UserPreferences.instance.getLong("businessId"));
    }

    @Test
    public void experienceLoginWithAnApprovedTrialOpensTheMainScreen() throws Exception {
        final Activity login = start();
        login.findViewById(R.id.btn_experience_login).performClick();
        waitUntil(() -> login.findViewById(R.id.et_phone) != null);
        String phone = "13700000007";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_send_code).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String code = sentCode("probation", phone);

        // The wait ends once the send button is disabled, after the click has been handled.
        waitUntil(() -> !login.findViewById(R.id.btn_send_code).isEnabled());
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        // The login page stays under this one, with a login button of its own.
        ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("experience").getView()
                .findViewById(R.id.btn_login).performClick();
        nextStarted(MainActivity.class);
        assertTrue(UserPreferences.instance.isLoggedIn());
    }

    @Test
    public void loggedInStartShowsTheMainScreenAndLogoutReturnsToLogin() throws Exception {
        logIn(start(), PHONE, PASSWORD);
        nextStarted(MainActivity.class);

        // Launched again while logged in, MainActivity stays open and shows five tabs.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        assertFalse(main.get().isFinishing());
        assertEquals(5, ((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildCount());

        // What a logout or a session timeout does: the launcher, the main screen, is brought back.
        MainApplication.setReady(true);
        // The next recorded MainActivity start is handed to the open activity as a new intent, as
        // the system would do for a running task; the activity must then start LoginActivity,
        // finish, and leave the user logged out.
        main.newIntent(nextStarted(MainActivity.class));
        nextStarted(LoginActivity.class);
        assertTrue(main.get().isFinishing());
        assertFalse(UserPreferences.instance.isLoggedIn());
    }

    private Intent launchIntent() {
        // The package manager's launch intent for this app.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The launcher without a login hands over to the login screen, which is returned. */
    private Activity start() {
        // With no login, the launcher finishes at once, and the LoginActivity start it recorded is
        // used to build the login screen.
        Activity launcher = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();
    }

    private void logIn(Activity login, String phone, String password) {
        // The phone field is taken as the first shown EditText in the window, in the depth-first
        // order of editTexts.
        List<EditText> fields = editTexts(login.getWindow().getDecorView());
        fields.get(0).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Reads recorded starts from the application's queue until one targets the given class and
     * returns its intent; each intent read is removed from the queue, matched or not.
     */
    private Intent nextStarted(Class<? extends Activity> type) {
        // A one-element array, because the lambda can only write to a local through an effectively
        // final reference.
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Other starts (the permission requests) are passed over.
            while (intent != null && (intent.getComponent() == null
                    || !type.getName().equals(intent.getComponent().getClassName()))) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            found[0] = intent;
            // False keeps waitUntil advancing the main looper, which may record more starts before
            // the next check.
            return intent != null;
        });
        return found[0];
    }

    /** From the login page's 验证码登录 to the code page, with a login code sent to the phone. */
    private Activity codeLoginPage(String phone) {
        // The code-login link records a RegisterActivity start, which is built into the code page
        // below.
        start().findViewById(R.id.tv_code_login).performClick();
        final Activity register = Robolectric.buildActivity(RegisterActivity.class, nextStarted(RegisterActivity.class))
                .setup().get();
        sendCodeTo(register, phone);
        waitUntil(() -> register.findViewById(R.id.et_code) != null);
        return register;
    }

    /** Types the phone on the phone page and confirms it in the dialog, which sends its code. */
    private static void sendCodeTo(Activity activity, String phone) {
        ((ClearEditText) activity.findViewById(R.id.et_mobile_number)).setText(phone);
        // The dialog is taken as the latest one at once, so this click must show it before
        // returning.
        activity.findViewById(R.id.btn_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Sets the password twice on the password page that follows a verified code. */
    private static void setPassword(Activity register, String password) {
        waitUntil(() -> register.findViewById(R.id.btn_go_in) != null);
        // Fields are collected from the root of the page holding btn_go_in; field 0 is passed
        // over, and fields 1 and 2 take the password twice, so at least three shown fields are
        // needed.
        List<EditText> fields = editTexts(register.findViewById(R.id.btn_go_in).getRootView());
        fields.get(1).setText(password);
        fields.get(2).setText(password);
        // The finish button is found by its text through TestServer.withText.
        TestServer.withText(register.getWindow().getDecorView(), "完成").performClick();
    }

    private String sentCode(String purpose, String phone) {
        // Matches a line such as "register code for 13500005500: 1234" and captures its digits;
        // purpose and phone are placed into the pattern as they are.
        Pattern pattern = Pattern.compile(purpose + " code for " + phone + ": (\\d+)");
        final String[] code = new String[1];
        waitUntil(() -> {
            // The whole log is decoded on each check, and find() stops at the earliest matching
            // line.
            Matcher matcher = pattern.matcher(new String(serverLog.toByteArray(), "UTF-8"));
            boolean found = matcher.find();
            code[0] = found ? matcher.group(1) : null;
            return found;
        });
        return code[0];
    }

    private static List<EditText> editTexts(View view) {
        List<EditText> found = new ArrayList<>();
        // Only shown fields count; a shown EditText is added without looking inside it, and
        // children are visited depth-first in order, which gives the indexes the callers use.
        if (view instanceof EditText && view.isShown()) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Runs the main thread until the condition holds; the requests answer on their own threads. */
    private static void waitUntil(Callable<Boolean> condition) {
        // The ten-second limit is on wall-clock time, not on the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // Fails the test once the deadline has passed; this AssertionError is an Error, so
                // it passes through the catch below unwrapped.
                assertTrue("timed out", System.currentTimeMillis() < end);
                // The sleep gives the request threads time to answer, and idleFor then moves the
                // main looper's clock on by 10 ms and runs what has come due, including callbacks
                // the answers posted.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition, or by an interrupted sleep, become an
            // AssertionError with the cause kept.
            throw new AssertionError(e);
        }
    }
}
