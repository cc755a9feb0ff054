/*
 * Drives the workspace tab of the home screen under Robolectric. Each entry view is clicked, and
 * the class name of the activity it starts is compared with the expected screen. A second test
 * signs in with other credentials and checks which entries are visible. assertOpens takes the next
 * started intent after every click, so the checks in eachEntryOpensItsScreen must run one click
 * per assert, in order.
 */
package com.gartatra.dealer.ui.workspace;

import android.content.Intent;
import android.view.View;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.workspace.account.AccountManagerActivity;
import com.gartatra.dealer.ui.workspace.broker.BrokerRecomActivity;
import com.gartatra.dealer.ui.workspace.promotion.PromotionActivity;
import com.gartatra.dealer.ui.workspace.reservation.ReservationCluesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.ui.workspace.WorkScreens.workTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workspace tab: an entry to each workspace screen; only a leader manages accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkSpaceTest {

    @Before
    public void setUp() {
        freshBackend();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        signIn();
        MainActivity main = workTab();

        assertOpens(main, R.id.tvReservationClues, ReservationCluesActivity.class.getName());
        assertOpens(main, R.id.tvPromotionClues, PromotionActivity.class.getName());
        assertOpens(main, R.id.tvBrokerClues, BrokerRecomActivity.class.getName());
        assertOpens(main, R.id.tvAccountManager, AccountManagerActivity.class.getName());
        // The show-car screen is named by its class-name string. Its intent is returned so that
        // its navType extra can be checked: the test expects 4, and 0 is what getIntExtra returns
        // when the extra is missing.
        Intent brands = assertOpens(main, R.id.tvApplyShowCar,
                "com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand.SelectCarBrandActivity");
        assertEquals(4, brands.getIntExtra("navType", 0));
    }

    @Test
    public void aSalesmanHasNoAccountsEntry() {
        // Signs in with a second set of credentials. For this account the broker entry is expected
        // to stay visible while the accounts entry is gone.
        signIn("13800000002", "654321");
        MainActivity main = workTab();

        assertEquals(View.GONE, main.findViewById(R.id.tvAccountManager).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvBrokerClues).getVisibility());
    }

    private Intent assertOpens(MainActivity main, int entry, String screen) {
        main.findViewById(entry).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call sees only what this
        // click started. If the click started nothing, it returns null and the next line fails
        // with a NullPointerException rather than an assertion.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen, started.getComponent().getClassName());
        return started;
    }
}
