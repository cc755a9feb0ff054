/*
 * A Robolectric test of broker clues against a freshly reset stub backend with a signed-in user.
 * It loads the pending list's first page of 20, pulls up for a 21st clue, allots the first clue to
 * a salesman and sees the pending list shrink back to 20. It then opens the allotted list from the
 * title bar and a clue's detail from there, reading the fields once the detail has loaded.
 */
package com.gartatra.dealer.ui.workspace;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.workspace.broker.BrokerClueDetailsActivity;
import com.gartatra.dealer.ui.workspace.broker.BrokerRecomActivity;
import com.gartatra.dealer.ui.workspace.broker.InvalidBrokerClueListActivity;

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
import static com.gartatra.dealer.ui.workspace.WorkScreens.pullUp;
import static com.gartatra.dealer.ui.workspace.WorkScreens.rowText;
import static com.gartatra.dealer.ui.workspace.WorkScreens.rows;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tap;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRightTitle;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRow;
import static com.gartatra.dealer.ui.workspace.WorkScreens.workTab;
import static org.junit.Assert.assertEquals;

/**
 * Broker clues: the pending list and its next page, allotting a clue, the allotted list, a detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerClueTest {

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    @Test
    public void pullUpLoadsTheNextPageAndAnAllottedClueMovesToTheAllottedList() {
        BrokerRecomActivity clues = tap(workTab(), R.id.tvBrokerClues, BrokerRecomActivity.class);
        View pending = page(clues);
        // The first page of pending clues holds 20 rows.
        RecyclerView list = rows(pending, R.id.rcvDataList, 20);

        // Pulling up at the end of the list loads the next page, which holds one clue: 20 + 1 =
        // 21.
        pullUp(pending.findViewById(R.id.prlContent));
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // The rows are read again so that the new last row, position 20, can be checked.
        assertEquals("客户：赵伟", rowText(rows(pending, R.id.rcvDataList, 21), 20, R.id.name));

        tapRow(list, 0, R.id.btnDelivery);
        // Allotting asks for a salesman; the first choice in the picker is taken.
        pickFirst();
        // The allotted clue leaves the pending list: 21 - 1 = 20.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);

        tapRightTitle(clues);
        InvalidBrokerClueListActivity allotted = next(clues, InvalidBrokerClueListActivity.class);
        // The allotted list shows two clues, the first naming the salesman it went to.
        RecyclerView allottedList = rows(allotted.findViewById(R.id.content), R.id.rcvDataList, 2);
        assertEquals("已分配李晓梅", rowText(allottedList, 0, R.id.salesMan));

        tapRow(allottedList, 0, R.id.topInfo);
        BrokerClueDetailsActivity detail = next(allotted, BrokerClueDetailsActivity.class);
        // A non-empty car name marks the detail as loaded before the customer fields are read.
        waitUntil(() -> !text(detail, R.id.tvCarName).isEmpty());
        assertEquals("何刚", text(detail, R.id.tvCustomerName));
        assertEquals("13900000121", text(detail, R.id.tvCustomerPhone));
    }
}
