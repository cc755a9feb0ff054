/*
 * Drives the account application screen as a user reaches it: each test builds the login screen,
 * clicks its apply link, and starts the application activity from the intent that click recorded.
 * One test fills in a name, a phone number, the SMS code the backend recorded and a city picked
 * from a dialog. It then expects the screen to finish and start the login screen. The other test
 * checks which validation toast appears as fields are filled in.
 */
package com.gartatra.dealer.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.applyAccount.ApplyAccountActivity;
import com.gartatra.dealer.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a dealer account, reached from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyAccountTest {

    /**
     * The SMS code is looked up by this number through BackendServer.lastSmsCode, so the number
     * typed and the number queried must be the same.
     */
    private static final String PHONE = "13900000009";

    private ApplyAccountActivity activity;

    @Before
    public void setUp() {
        freshBackend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_apply).performClick();
        // getNextStartedActivity pops the intent recorded by the click. Building from it, not from
        // a bare intent, gives the screen whatever extras the login screen passes.
        Intent apply = shadowOf(login).getNextStartedActivity();
        activity = Robolectric.buildActivity(ApplyAccountActivity.class, apply).setup().get();
    }

    @Test
    public void appliesWithAnSmsCodeAndACityThenReturnsToLogin() {
        type(R.id.edtName, "王经理");
        type(R.id.edtPhone, PHONE);
        activity.findViewById(R.id.btnSmsCode).performClick();
        waitForToast("验证码已发送");
        // The code is read only after the sent toast appears, so it has already been requested for
        // this number.
        type(R.id.edtSmsCode, BackendServer.lastSmsCode(PHONE));
        pickFirstCity();

        activity.findViewById(R.id.btnApply).performClick();

        // The screen finishes asynchronously after the request, so the test polls instead of
        // asserting at once.
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void missingFieldsAreRefusedInOrder() {
        // With every field empty, the first toast concerns the contact name. After the name, phone
        // and code are filled in, the city becomes the missing field, which shows the checks run
        // in a fixed order. The typed code is arbitrary because only the city toast is expected.
        activity.findViewById(R.id.btnApply).performClick();
        waitForToast("请输入联系人姓名");
        type(R.id.edtName, "王经理");
        type(R.id.edtPhone, PHONE);
        type(R.id.edtSmsCode, "123456");
        activity.findViewById(R.id.btnApply).performClick();
        waitForToast("请选择门店所在城市");
    }

    private void pickFirstCity() {
        activity.findViewById(R.id.edtCity).performClick();
        // The city picker is an AlertDialog shown asynchronously. Waiting until it is the latest
        // dialog and is showing avoids pressing a button on an earlier or hidden dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends only once confirming has written a city into the field, which the apply
        // click relies on.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.edtCity)).getText().length() > 0);
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
