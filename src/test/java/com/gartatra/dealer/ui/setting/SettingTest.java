/*
 * Robolectric tests of the settings screen reached from the me tab, each starting from a reset
 * stub backend and a signed-in user. setUp opens the main screen on the me tab, taps the settings
 * entry and builds SettingActivity from the recorded intent, keeping its controller. The cache
 * test writes a file and recreates the screen to read the size. The password and logout tests
 * follow the app back to a login screen and sign in again to prove the new state: a new password
 * in one case, and in the other a second account whose session replaces the first.
 */
package com.gartatra.dealer.ui.setting;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gartatra.dealer.R;
import com.gartatra.dealer.baseui.dialog.AppAlertDialog;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.ui.login.LoginActivity;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.setting.settingpassword.SettingPasswordActivity;
import com.gartatra.dealer.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.startedActivity;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.type;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, reached from the me tab: version, cache, change password, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The controller is kept so a test can recreate the same screen.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity settings;

    @Before
    public void setUp() {
        freshBackend();
        signIn();
        // The extra selects the me tab so that its settings entry exists to be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra(MainActivity.EXTRA_NAV_SUB_TYPE, MainActivity.FRAGMENT_ME)).setup().get();
        main.findViewById(R.id.tvSetting).performClick();
        controller = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settings = controller.get();
    }

    @Test
    public void showsTheVersionAndTheCacheSizeAndClearsTheCache() throws IOException {
        // 2048 zero bytes in the app cache directory.
        File cached = new File(settings.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        // The size is only checked after recreation, so the new file is counted: 2048 / 1024 =
        // 2.00, shown as 2.00KB.
        settings = controller.recreate().get();
        assertEquals("1.0.0", text(settings, R.id.tvVersion));
        assertEquals("2.00KB", text(settings, R.id.tv_size));

        // Clearing deletes the file and resets the label to 0B.
        settings.findViewById(R.id.tv_setting_clear).performClick();

        assertEquals("0B", text(settings, R.id.tv_size));
        assertFalse(cached.exists());
    }

    @Test
    public void changesThePasswordThenTheNewOneLogsIn() {
        settings.findViewById(R.id.tv_setting_password).performClick();
        SettingPasswordActivity password = Robolectric.buildActivity(SettingPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Submitting with every field empty must be refused with a validation toast.
        password.findViewById(R.id.tv_complete).performClick();
        waitForToast("请输入原密码");
        type(password, R.id.et_old_password, "123456");
        type(password, R.id.et_new_password, "abc123");
        // The confirmation differs from the new password in its last character, which triggers the
        // mismatch toast.
        type(password, R.id.et_confirm_password, "abc124");
        password.findViewById(R.id.tv_complete).performClick();
        waitForToast("两次输入的新密码不一致");
        // Only the confirmation is retyped; the old and new fields keep their values.
        type(password, R.id.et_confirm_password, "abc123");

        password.findViewById(R.id.tv_complete).performClick();

        // A successful change finishes both the password and the settings screens and starts the
        // login screen.
        waitUntil(password::isFinishing);
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        // The login is built without the recorded intent; it finishing after submit shows the new
        // password was accepted.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.tv_complete).performClick();
        waitUntil(login::isFinishing);
    }

    @Test
    public void logsOutToALoginOfItsOwnTaskAndTheNextAccountGetsItsOwnHome() throws IOException {
        // The token is saved first so the backend can be asked afterwards whether it still works.
        String token = UserInfoManager.getInstance().getToken();
        settings.findViewById(R.id.tv_complete).performClick();
        // The logout confirmation is shown asynchronously, so the test waits for its fragment tag.
        waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag(SettingActivity.TAG_LOGOUT) != null);
        AppAlertDialog dialog = (AppAlertDialog) settings.getSupportFragmentManager().findFragmentByTag(SettingActivity.TAG_LOGOUT);

        dialog.getView().findViewById(AppAlertDialog.BUTTON_ENTER).performClick();

        waitUntil(settings::isFinishing);
        Intent toLogin = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        int ownTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both flags are set and ignores any others: e.g. NEW_TASK |
        // CLEAR_TASK | another flag still ANDs to ownTask.
        assertEquals(ownTask, toLogin.getFlags() & ownTask);
        // With the default "x", a missing key would fail; the stored token must have been set to
        // the empty string.
        assertEquals("", PreferenceStore.get(settings, "token", "x"));
        // The backend is asked directly on the port named by the stub.port property, sending the
        // old token as the session header.
        HttpURLConnection info = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("stub.port") + "/dealer/info").openConnection();
        info.setRequestProperty("X-SessionToken-With", token);
        // The \A delimiter makes Scanner return the whole body as one token; a 401 code there
        // shows the old session was ended on the server.
        assertTrue(new Scanner(info.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"code\":401"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.tv_complete).performClick();
        MainActivity home = startedActivity(login, MainActivity.class);
        // User info arrives asynchronously; waiting for the second account's number ensures the
        // previous account's data is gone.
        waitUntil(() -> "13800000002".equals(UserInfoManager.userInfo().getMobile()));
        home.findViewById(R.id.rb_main_tab_work).performClick();
        // Idling the main looper lets the tab switch finish before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The second account gets no account-manager entry on the work tab.
        assertEquals(View.GONE, home.findViewById(R.id.tvAccountManager).getVisibility());
        home.findViewById(R.id.rb_main_tab_me).performClick();
        // The me tab shows the second account's name, not the one that logged out.
        waitUntil(() -> "李晓梅".equals(text(home, R.id.tvName)));
    }
}
