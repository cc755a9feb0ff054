/*
 * Follows one platform clue through the workspace with the WorkScreens helpers. The clues screen
 * is recreated before its pending tab is read, the first clue is allotted through the picker, and
 * the clue is then found in the allotted list. Unlike the promotion flow, the detail screen is
 * also recreated before its fields are checked. setUp only runs freshBackend and signIn.
 */
package com.gartatra.dealer.ui.workspace;

import android.support.v7.widget.RecyclerView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.workspace.reservation.AllocatedReservationCluesActivity;
import com.gartatra.dealer.ui.workspace.reservation.ReservationClueDetailsActivity;
import com.gartatra.dealer.ui.workspace.reservation.ReservationCluesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.ui.workspace.WorkScreens.next;
import static com.gartatra.dealer.ui.workspace.WorkScreens.page;
import static com.gartatra.dealer.ui.workspace.WorkScreens.pickFirst;
import static com.gartatra.dealer.ui.workspace.WorkScreens.recreated;
import static com.gartatra.dealer.ui.workspace.WorkScreens.rowText;
import static com.gartatra.dealer.ui.workspace.WorkScreens.rows;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tap;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRightTitle;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRow;
import static com.gartatra.dealer.ui.workspace.WorkScreens.workTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Platform (reservation) clues: the pending list, allotting a clue to a salesman, the allotted
 * list, a detail; the list and the detail also after they are made again from their saved state.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationClueTest {

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    /**
     * Both the pending and the allotted list must show at least two rows. Allotting the first
     * pending clue must leave one pending and put the clue first in the allotted list, naming 李晓梅.
     */
    @Test
    public void anAllottedClueMovesToTheAllottedListAndShowsItsSalesman() {
        tap(workTab(), R.id.tvReservationClues, ReservationCluesActivity.class);
        // The screens come back from the state they saved, as after a rotation.
        ReservationCluesActivity clues = recreated();
        RecyclerView pending = rows(page(clues), R.id.rcvOrderList, 2);
        // The pending row is identified by the customer name shown in contactInfo.
        assertEquals("客户姓名：林建国", rowText(pending, 0, R.id.contactInfo));

        tapRow(pending, 0, R.id.btnDelivery);
        pickFirst();
        // The wait for a single row confirms the picked salesman took the clue off the pending
        // list.
        waitUntil(() -> pending.getAdapter().getItemCount() == 1);

        tapRightTitle(clues);
        AllocatedReservationCluesActivity allotted = next(clues, AllocatedReservationCluesActivity.class);
        // The allotted list sits under reservationContent rather than the content view the
        // promotion screen uses.
        RecyclerView allottedList = rows(allotted.findViewById(R.id.reservationContent), R.id.rcvOrderList, 2);
        assertEquals("已分配李晓梅", rowText(allottedList, 0, R.id.salesMan));

        tapRow(allottedList, 0, R.id.btnToDetails);
        // next records the detail's controller as the last one built, so recreated rebuilds that
        // detail rather than the clues screen.
        next(allotted, ReservationClueDetailsActivity.class);
        ReservationClueDetailsActivity detail = recreated();
        // The rebuilt detail fills its name field after it is set up, so the wait comes before the
        // comparison.
        waitUntil(() -> !text(detail, R.id.tvNameContent).isEmpty());
        assertEquals("林建国", text(detail, R.id.tvNameContent));
        assertTrue(text(detail, R.id.tvStatus).startsWith("分配销售：李晓梅\n线索状态：待跟进"));
    }
}
