/*
 * Robolectric tests of a leader's salesman accounts against a freshly reset stub backend with a
 * signed-in user. Screens are reached through WorkScreens helpers that tap an entry and build the
 * screen started by it, and list rows are read once the expected count is shown. One test disables
 * the only active salesman, finds it in the disabled list and shows its login is refused. The
 * other checks that a short number gets no SMS code, then creates a salesman with the code the
 * backend recorded and signs in as it.
 */
package com.gartatra.dealer.ui.workspace;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.login.LoginActivity;
import com.gartatra.dealer.ui.workspace.account.AccountManagerActivity;
import com.gartatra.dealer.ui.workspace.account.CreateMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.gartatra.dealer.AppTestSupport.confirmAlert;
import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.type;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.ui.workspace.WorkScreens.next;
import static com.gartatra.dealer.ui.workspace.WorkScreens.rowText;
import static com.gartatra.dealer.ui.workspace.WorkScreens.rows;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tap;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRightTitle;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRow;
import static com.gartatra.dealer.ui.workspace.WorkScreens.workTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A leader's salesman accounts: disabling one (it can no longer log in) and creating one (it can).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Used for the SMS code lookup, the form and the final sign-in alike.
     */
    private static final String NEW_SALESMAN = "13912345678";

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    @Test
    public void aDisabledSalesmanMovesToTheDisabledListAndCannotLogIn() {
        AccountManagerActivity accounts = tap(workTab(), R.id.tvAccountManager, AccountManagerActivity.class);
        // The active list holds exactly one salesman before disabling.
        RecyclerView active = rows(accounts.getWindow().getDecorView(), R.id.rcvDataList, 1);
        assertEquals("姓名：李晓梅", rowText(active, 0, R.id.name));

        tapRow(active, 0, R.id.disableAccount);
        // Disabling needs a confirmation in an alert before it is sent.
        confirmAlert(accounts);
        // With its only salesman disabled, the list is empty and shows its placeholder text
        // instead.
        waitUntil(() -> accounts.findViewById(R.id.tvPlaceHolder).getVisibility() == View.VISIBLE);
        assertEquals("您暂时还没有销售", text(accounts, R.id.tvPlaceHolder));

        // The right title opens the disabled accounts, which use the same activity class.
        tapRightTitle(accounts);
        AccountManagerActivity disabled = next(accounts, AccountManagerActivity.class);
        assertEquals("姓名：李晓梅", rowText(rows(disabled.getWindow().getDecorView(), R.id.rcvDataList, 1), 0, R.id.name));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.tv_complete).performClick();
        // Logging in with the disabled salesman's own credentials is refused with a toast.
        waitForToast("该账号已被停用");
    }

    @Test
    public void aCreatedSalesmanCanLogInAndAShortNumberGetsNoCode() {
        AccountManagerActivity accounts = tap(workTab(), R.id.tvAccountManager, AccountManagerActivity.class);
        CreateMemberActivity create = tap(accounts, R.id.btnCreate, CreateMemberActivity.class);
        // Seven digits is short of the eleven required, so the number is rejected before any
        // request.
        type(create, R.id.edtPhone, "1391234");
        create.findViewById(R.id.btnSmsCode).performClick();
        waitForToast("请输入11位手机号");
        // No code recorded by the backend for this number shows that no SMS request reached it.
        assertNull(BackendServer.lastSmsCode("1391234"));

        type(create, R.id.edtPhone, NEW_SALESMAN);
        create.findViewById(R.id.btnSmsCode).performClick();
        // The code is sent asynchronously; the backend records the last code per phone number.
        waitUntil(() -> BackendServer.lastSmsCode(NEW_SALESMAN) != null);
        type(create, R.id.edtName, "陈小明");
        type(create, R.id.edtSmsCode, BackendServer.lastSmsCode(NEW_SALESMAN));
        create.findViewById(R.id.btnSubmit).performClick();
        // Submitting asks for confirmation before the account is created.
        confirmAlert(create);
        waitUntil(create::isFinishing);

        // Signing in with the new number and the code it was sent proves the created account can
        // log in.
        signIn(NEW_SALESMAN, BackendServer.lastSmsCode(NEW_SALESMAN));
    }
}
