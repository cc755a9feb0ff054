/*
 * Follows one promotion clue through the workspace with the WorkScreens helpers. The clues screen
 * is recreated before its pending tab is read, and the first clue is allotted to the first
 * salesman offered. The clue is then found in the allotted list and in its detail. setUp only runs
 * freshBackend and signIn; the home screen comes from workTab inside the test.
 */
package com.gartatra.dealer.ui.workspace;

import android.support.v7.widget.RecyclerView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.workspace.promotion.AllocatedPromotionActivity;
import com.gartatra.dealer.ui.workspace.promotion.PromotionActivity;
import com.gartatra.dealer.ui.workspace.promotion.PromotionDetailsActivity;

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
 * Promotion clues: the pending list (also after the screen is made again), allotting a clue, the
 * allotted list, a detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionClueTest {

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    /**
     * Expects two pending clues at first and one after allotting. The allotted list must show at
     * least two rows, with the new clue first and naming 李晓梅.
     */
    @Test
    public void anAllottedClueMovesToTheAllottedListAndShowsItsSalesman() {
        tap(workTab(), R.id.tvPromotionClues, PromotionActivity.class);
        // Its pages come back from the state they saved, as after a rotation.
        PromotionActivity clues = recreated();
        // page gives the view of the current status tab; rows waits for two rows and lays the list
        // out so its rows can be tapped.
        RecyclerView pending = rows(page(clues), R.id.rcvOrderList, 2);
        assertEquals("联系电话：13700000002", rowText(pending, 0, R.id.contactInfo));

        // The row's btnDelivery opens the salesman picker; after pickFirst the pending count drops
        // from two to one, and that drop is what the wait checks.
        tapRow(pending, 0, R.id.btnDelivery);
        pickFirst();
        waitUntil(() -> pending.getAdapter().getItemCount() == 1);

        // The right title button leads to the allotted clues screen, which next builds from the
        // started intent.
        tapRightTitle(clues);
        AllocatedPromotionActivity allotted = next(clues, AllocatedPromotionActivity.class);
        RecyclerView allottedList = rows(allotted.findViewById(R.id.content), R.id.rcvOrderList, 2);
        assertEquals("已分配李晓梅", rowText(allottedList, 0, R.id.salesMan));

        // The detail fills its contact field after it opens, so the wait for non-empty text comes
        // before the comparison.
        tapRow(allottedList, 0, R.id.topInfo);
        PromotionDetailsActivity detail = next(allotted, PromotionDetailsActivity.class);
        waitUntil(() -> !text(detail, R.id.tvContactContent).isEmpty());
        assertEquals("13700000002", text(detail, R.id.tvContactContent));
        // The status text must begin with the salesman line followed by the status line, joined by
        // a newline.
        assertTrue(text(detail, R.id.tvStatus).startsWith("分配销售：李晓梅\n线索状态：待跟进"));
    }
}
