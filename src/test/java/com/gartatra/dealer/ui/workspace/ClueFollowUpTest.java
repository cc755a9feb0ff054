/*
 * Robolectric tests of following a clue up, each against a freshly reset stub backend with a
 * signed-in user. One opens a broker clue's detail, tries to add a remark empty and then offline,
 * and sees each attempt refused with a toast while the remark screen stays open. It then restores
 * the network and sends the remark, which shows in the detail once the result is passed back. The
 * other voids a reservation clue with a reason, checks the detail shows the reason and new status,
 * and finds the clue on the voided page of the list.
 */
package com.gartatra.dealer.ui.workspace;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.workspace.broker.BrokerClueDetailsActivity;
import com.gartatra.dealer.ui.workspace.broker.BrokerRecomActivity;
import com.gartatra.dealer.ui.workspace.clue.AbolishClueActivity;
import com.gartatra.dealer.ui.workspace.remark.AddRemarkActivity;
import com.gartatra.dealer.ui.workspace.reservation.ReservationClueDetailsActivity;
import com.gartatra.dealer.ui.workspace.reservation.ReservationCluesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.type;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.ui.workspace.WorkScreens.next;
import static com.gartatra.dealer.ui.workspace.WorkScreens.page;
import static com.gartatra.dealer.ui.workspace.WorkScreens.returnResult;
import static com.gartatra.dealer.ui.workspace.WorkScreens.rowText;
import static com.gartatra.dealer.ui.workspace.WorkScreens.rows;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tap;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRightTitle;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRow;
import static com.gartatra.dealer.ui.workspace.WorkScreens.workTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Following a clue up: a remark, refused when empty or without a network, shows in the detail; a
 * clue voided with a reason shows it and moves to the voided list.
 */
@RunWith(RobolectricTestRunner.class)
public class ClueFollowUpTest {

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    @Test
    public void aRemarkShowsInTheDetailButNotWhenEmptyOrOffline() {
        BrokerRecomActivity clues = tap(workTab(), R.id.tvBrokerClues, BrokerRecomActivity.class);
        // Opens the first clue's detail from a pending page of 20.
        tapRow(rows(page(clues), R.id.rcvDataList, 20), 0, R.id.btnToDetails);
        BrokerClueDetailsActivity detail = next(clues, BrokerClueDetailsActivity.class);
        // A non-empty car name marks the detail as loaded.
        waitUntil(() -> !text(detail, R.id.tvCarName).isEmpty());

        // The detail's right title opens the remark screen; on that screen the right title
        // submits.
        tapRightTitle(detail);
        AddRemarkActivity remark = next(detail, AddRemarkActivity.class);
        tapRightTitle(remark);
        waitForToast("请输入跟进备注");
        // An empty remark is refused and the screen stays open.
        assertFalse(remark.isFinishing());

        type(remark, R.id.edtRemark, "客户周六到店看车");
        // Without a network the remark is not sent, and its progress dialog does not stay behind.
        ConnectivityManager network = (ConnectivityManager) remark.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the offline attempt.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        tapRightTitle(remark);
        waitForToast("网络连接失败，请检查网络");
        // Idling the main looper lets any dismissal of the progress dialog run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(remark.getSupportFragmentManager().findFragmentByTag("loadingDialog"));
        // The network is restored so the next submit reaches the backend.
        shadowOf(network).setActiveNetworkInfo(connected);

        tapRightTitle(remark);
        waitUntil(remark::isFinishing);
        // The finished remark's result is passed back to the detail, which then lists the one
        // remark.
        returnResult(detail, remark);
        RecyclerView remarks = rows(detail.getWindow().getDecorView(), R.id.rcvRemarks, 1);
        assertEquals("客户周六到店看车", rowText(remarks, 0, R.id.tvRemarkContent));
    }

    @Test
    public void aVoidedClueShowsItsReasonAndMovesToTheVoidedList() {
        ReservationCluesActivity clues = tap(workTab(), R.id.tvReservationClues, ReservationCluesActivity.class);
        // The reservation list's first page holds two clues.
        tapRow(rows(page(clues), R.id.rcvOrderList, 2), 0, R.id.btnToDetails);
        ReservationClueDetailsActivity detail = next(clues, ReservationClueDetailsActivity.class);
        waitUntil(() -> !text(detail, R.id.tvNameContent).isEmpty());

        AbolishClueActivity abolish = tap(detail, R.id.btnInvalid, AbolishClueActivity.class);
        type(abolish, R.id.edtRemark, "客户已在别处购车");
        tapRightTitle(abolish);
        // The reason is sent from the right title, and the void screen finishes once it is
        // accepted.
        waitUntil(abolish::isFinishing);
        returnResult(detail, abolish);
        // The void section only appears once the detail has the result.
        waitUntil(() -> detail.findViewById(R.id.cslAbolish).getVisibility() == View.VISIBLE);
        assertEquals("客户已在别处购车", text(detail, R.id.tvAbolishContent));
        assertTrue(text(detail, R.id.tvStatus).contains("线索状态：已作废"));

        ((ViewPager) clues.findViewById(R.id.vpgOrders)).setCurrentItem(2);
        // The pager was switched to its third page (index 2), the voided list, which now holds the
        // voided clue alone.
        assertEquals("客户姓名：林建国", rowText(rows(page(clues), R.id.rcvOrderList, 1), 0, R.id.contactInfo));
    }
}
