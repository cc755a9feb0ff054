/*
 * Robolectric tests that drive the purchase-order side of the order hub: the lists by status,
 * paging in more rows with a pull, an order's detail, its call-the-customer menu and progress, and
 * cancelling, deleting and dispatch requests. setUp only calls freshBackend, and openList signs in
 * with the default account and opens the hub on first use, so aSalesmanIsNotOfferedTheDelete can
 * sign in with another account first. Confirmations are found by dialog tag, either in the all-tab
 * page's child fragment manager or in the detail's own manager.
 */
package com.gartatra.dealer.ui.workspace.order;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.workspace.order.orderstatus.OrderStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.startedActivity;
import static com.gartatra.dealer.AppTestSupport.startedIntent;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.PURCHASES;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.confirm;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.idle;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.openHub;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.page;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.row;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchase orders from the workspace tab: the hub, the lists by status, an order's detail and
 * progress, and the actions on an order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseOrdersTest {

    /**
     * Null until openList or the salesman test opens the hub; openList treats null as "not yet
     * signed in".
     */
    private CarOrdersActivity hub;

    @Before
    public void setUp() {
        // There is no sign-in here, which leaves the account to each test.
        freshBackend();
    }

    @Test
    public void theHubListsPurchaseOrdersByStatus() {
        RecyclerView all = openList(0);
        // orderNo reads the id from the intent the row's tap starts, not from any text in the row.
        assertEquals("PO202403220022", orderNo(all, 0));
        // List rows show the status with a trailing ">", while the detail shows it without one.
        assertEquals("待向客户交车>", text(all, 0, R.id.orderStatus));

        // Status tab 2 is expected to hold four orders, all waiting for the customer's prepayment.
        RecyclerView audited = OrderTestSupport.list(hub, PURCHASES, 2);
        waitUntil(() -> audited.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("待客户支付预付款>", text(audited, i, R.id.orderStatus));
        }
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        RecyclerView all = openList(0);
        // The list is scrolled to position 19, the last row of the first page of 20; the events
        // below then drag upward from y 300 to y 100 on the list's parent, and the next page adds
        // 5 rows, for 25 in all.
        all.scrollToPosition(19);
        idle();
        View pull = (View) all.getParent();
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 100, 0));

        waitUntil(() -> all.getAdapter().getItemCount() == 25);
        assertEquals("客户超时未支付>", text(all, 20, R.id.orderStatus));
    }

    @Test
    public void anOrdersDetailCallsTheCustomerFromItsMoreMenu() {
        PurchaseOrderDetailsActivity detail = openDetail(0);
        assertEquals("订单编号：PO202403220022", text(detail, R.id.tvOrderNum));
        assertEquals("谢芳", text(detail, R.id.tvCustomerName));
        assertEquals("待向客户交车", text(detail, R.id.tvOrderStatus));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rebateLayout).getVisibility());

        detail.findViewById(R.id.btnMore).performClick();
        // The more button shows a popup whose call button starts a dial intent; the test reads
        // that intent with getNextStartedActivity instead of following it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.call_server_btn).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13910021273", dial.getDataString());
    }

    @Test
    public void anOrdersProgressShowsItsSteps() {
        PurchaseOrderDetailsActivity detail = openDetail(0);
        detail.findViewById(R.id.btnOrderProgress).performClick();
        OrderProgressActivity progress = startedActivity(detail, OrderProgressActivity.class);

        RecyclerView steps = progress.findViewById(R.id.rcvProgress);
        waitUntil(() -> steps.getAdapter().getItemCount() == 4);
        assertEquals("客户支付预付款", text(steps, 3, R.id.message));
    }

    @Test
    public void cancellingAnAuditedOrderClosesIt() {
        RecyclerView all = openList(0);
        assertEquals("待客户支付预付款>", text(all, 1, R.id.orderStatus));
        row(all, 1).findViewById(R.id.btnCancelOrder).performClick();
        // The cancel confirmation is shown in the all-tab page fragment's child fragment manager,
        // not the activity's.
        confirm(allPage().getChildFragmentManager(), "cancelOrder");

        waitUntil(() -> "车商取消订单>".equals(text(all, 1, R.id.orderStatus)));
        // Once the order is closed, its row no longer offers cancelling.
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.btnCancelOrder).getVisibility());
    }

    @Test
    public void aLeaderDeletesAClosedOrderFromItsDetail() {
        RecyclerView all = openList(0);
        // The list is fetched before the detail opens so its count can be checked after the
        // delete; position 16 holds an order the dealer cancelled.
        PurchaseOrderDetailsActivity detail = openDetail(16);
        assertEquals("车商取消订单", text(detail, R.id.tvOrderStatus));

        detail.findViewById(R.id.btnDeleteOrder).performClick();
        confirm(detail.getSupportFragmentManager(), PurchaseOrderDetailsActivity.TAG_DELETE_ORDER);
        waitUntil(detail::isFinishing);
        // The delete drops the count from 20 to 19, and the order that was at position 17 moves up
        // to 16.
        waitUntil(() -> all.getAdapter().getItemCount() == 19);
        assertEquals("PO202403050005", orderNo(all, 16));
    }

    @Test
    public void aSalesmanIsNotOfferedTheDelete() {
        // Another account signs in first; setting hub here means openList never signs in with the
        // default account in this test.
        signIn("13800000002", "654321");
        hub = openHub();
        RecyclerView all = OrderTestSupport.list(hub, PURCHASES, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 8);
        assertEquals("车商取消订单>", text(all, 5, R.id.orderStatus));
        // This account sees 8 orders, and its cancelled order at row 5 shows no delete button.
        assertEquals(View.GONE, row(all, 5).findViewById(R.id.btnDeleteOrder).getVisibility());
    }

    @Test
    public void aDispatchIsRequestedAndCancelled() {
        RecyclerView all = openList(0);
        // The dispatch button switches between requesting and cancelling, and each click is
        // confirmed under its own dialog tag.
        assertEquals("申请调车", text(all, 0, R.id.btnDispatch));
        row(all, 0).findViewById(R.id.btnDispatch).performClick();
        confirm(allPage().getChildFragmentManager(), "applyDispatch");
        waitUntil(() -> "取消调车".equals(text(all, 0, R.id.btnDispatch)));

        row(all, 0).findViewById(R.id.btnDispatch).performClick();
        confirm(allPage().getChildFragmentManager(), "cancelDispatch");
        waitUntil(() -> "申请调车".equals(text(all, 0, R.id.btnDispatch)));
    }

    /** The leader's list of one purchase-order status tab (0 = all). */
    private RecyclerView openList(int tab) {
        // The default sign-in and the hub are opened once per test, on the first call.
        if (hub == null) {
            signIn();
            hub = openHub();
        }
        return OrderTestSupport.list(hub, PURCHASES, tab);
    }

    private OrderStatusFragment allPage() {
        // The all tab's page, whose child fragment manager holds the row actions' confirm dialogs.
        return (OrderStatusFragment) page(hub, PURCHASES, 0);
    }

    /** Taps an order of the "all" tab and opens its detail. */
    private PurchaseOrderDetailsActivity openDetail(int position) {
        // openList(0) is used rather than list so the hub is opened here if no earlier call did
        // it.
        row(openList(0), position).performClick();
        PurchaseOrderDetailsActivity detail = startedActivity(hub, PurchaseOrderDetailsActivity.class);
        waitUntil(() -> text(detail, R.id.tvOrderNum).length() > 0);
        return detail;
    }

    /** The order no. of a row: the one its tap opens. */
    private String orderNo(RecyclerView list, int position) {
        row(list, position).performClick();
        // The id is read from the extra of the started intent, without waiting for the detail to
        // load.
        return startedIntent(hub, PurchaseOrderDetailsActivity.class.getName()).getStringExtra("purchaseOrderId");
    }
}
