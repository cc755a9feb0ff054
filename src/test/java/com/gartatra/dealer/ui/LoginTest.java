/*
 * Exercises the login screen against the backend. It covers phone-and-password login, with the
 * session token kept both in UserInfoManager and in PreferenceStore, and the update hand-off when
 * the screen was opened from the splash. It also covers local input checks and the forgot-password
 * mode, which shows the code row and resets the password with an SMS code. Each test starts from
 * freshBackend and a newly built LoginActivity, and the helpers type into and click views by id.
 * Success is detected by the activity finishing and by the next started intent.
 */
package com.gartatra.dealer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.AppUpdateInfo;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.ui.login.LoginActivity;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;

import backend.BackendServer;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with phone and password, and resetting a forgotten password with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * This number is used both for login and as the key for lastSmsCode. The tests expect password
     * 123456 to be accepted for it and 654321 to be rejected.
     */
    private static final String PHONE = "13800000001";

    private LoginActivity activity;

    @Before
    public void setUp() {
        freshBackend();
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
    }

    @Test
    public void logsInKeepsTheSessionAndOpensHome() {
        type(R.id.et_phone, PHONE);
        type(R.id.et_password, "123456");
        click(R.id.tv_complete);

        waitUntil(activity::isFinishing);
        String token = UserInfoManager.getInstance().getToken();
        assertFalse(token.isEmpty());
        // The token saved under the "token" key must equal the in-memory one, so a later start can
        // find the session.
        assertEquals(token, PreferenceStore.get(activity, "token", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void openedFromTheSplashItOffersTheUpdateAfterLoginEvenAfterRecreation() {
        // Setting AppUpdateInfo before the activity is built gives it version code 4201, the same
        // offer the splash waits to have fetched.
        AppUpdateInfo.setInstance(new Gson().fromJson("{\"dealerAppVersion\":{\"code\":4201,\"downLink\":\"x\"}}", AppUpdateInfo.class));
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(LoginActivity.EXTRA_FROM_SPLASH, true)).setup();
        // Recreating before login checks that the from-splash flag and the pending update offer
        // survive the loss of the first instance.
        controller.recreate();
        activity = controller.get();

        type(R.id.et_phone, PHONE);
        type(R.id.et_password, "123456");
        click(R.id.tv_complete);

        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getIntExtra defaults to 0, so a missing extra fails this check unless NAV_APP_UPDATE is
        // itself 0.
        assertEquals(MainActivity.NAV_APP_UPDATE, next.getIntExtra(MainActivity.EXTRA_NAV_TYPE, 0));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        type(R.id.et_phone, PHONE);
        type(R.id.et_password, "654321");
        click(R.id.tv_complete);

        waitForToast("手机号或密码错误");
        // The screen stays open and the token stays empty, so a failed login leaves no session
        // behind.
        assertFalse(activity.isFinishing());
        assertTrue(UserInfoManager.getInstance().getToken().isEmpty());
    }

    @Test
    public void emptyOrShortPhoneIsRefusedBeforeAnyRequest() {
        type(R.id.et_password, "123456");
        click(R.id.tv_complete);
        // An empty phone number gives the first toast and seven digits give the second, so the
        // presence check comes before the length check. Neither attempt starts an activity.
        waitForToast("您还未输入手机号");

        type(R.id.et_phone, "1380000");
        click(R.id.tv_complete);
        waitForToast("请输入正确的手机号");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetsAForgottenPasswordWithAnSmsCode() {
        type(R.id.et_phone, PHONE);
        click(R.id.tv_account);
        // Clicking tv_account switches to reset mode: the code row becomes visible and the
        // password field's hint becomes login_hint_5. et_password then takes the new password.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_code).getVisibility());
        assertEquals(activity.getString(R.string.login_hint_5), ((EditText) activity.findViewById(R.id.et_password)).getHint().toString());

        click(R.id.tv_code);
        waitForToast("验证码已发送");
        type(R.id.et_password, "abcdef");
        type(R.id.et_code, BackendServer.lastSmsCode(PHONE));
        click(R.id.tv_complete);

        // A successful reset hides the code row again and keeps the phone number. Logging in with
        // the new password afterwards proves the backend stored it.
        waitUntil(() -> activity.findViewById(R.id.ll_code).getVisibility() == View.GONE);
        assertEquals(PHONE, ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
        type(R.id.et_password, "abcdef");
        click(R.id.tv_complete);
        waitUntil(activity::isFinishing);
    }

    @Test
    public void resetIsRefusedWithAWrongCode() {
        type(R.id.et_phone, PHONE);
        click(R.id.tv_account);
        click(R.id.tv_code);
        waitForToast("验证码已发送");
        type(R.id.et_password, "abcdef");
        // Picks a code that always differs from the one sent: 000000, or 111111 if the sent code
        // happens to be 000000.
        type(R.id.et_code, BackendServer.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        click(R.id.tv_complete);

        waitForToast("验证码错误");
        // After a wrong code the screen stays in reset mode, so the user can try again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_code).getVisibility());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }
}
