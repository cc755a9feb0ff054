package com.gartatra.dealer.ui.workspace.order;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.workspace.order.orderstatus.OrderStatusFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchase orders from the workspace tab: the hub, the lists by status, an order's detail and
 * progress, and the actions on an order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseOrdersTest {

    private CarOrdersActivity hub;

    @Before
    public void setUp() {
        freshBackend();
    }

    @Test
    public void theHubListsPurchaseOrdersByStatus() {
        RecyclerView all = openList(0);
        assertEquals("PO202403220022", orderNo(all, 0));
        assertEquals("待向客户交车>", text(all, 0, R.id.orderStatus));

        RecyclerView audited = openList(2);
        waitUntil(() -> audited.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("待客户支付预付款>", text(audited, i, R.id.orderStatus));
        }
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        RecyclerView all = openList(0);
        all.scrollToPosition(19);
        idle();
        View pull = (View) all.getParent();
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 100, 0));

        waitUntil(() -> all.getAdapter().getItemCount() == 22);
        assertEquals("客户超时未支付>", text(all, 20, R.id.orderStatus));
    }

    @Test
    public void anOrdersDetailCallsTheCustomerFromItsMoreMenu() {
        PurchaseOrderDetailsActivity detail = openDetail(0);
        assertEquals("订单编号：PO202403220022", ((TextView) detail.findViewById(R.id.tvOrderNum)).getText().toString());
        assertEquals("谢芳", ((TextView) detail.findViewById(R.id.tvCustomerName)).getText().toString());
        assertEquals("待向客户交车", ((TextView) detail.findViewById(R.id.tvOrderStatus)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rebateLayout).getVisibility());

        detail.findViewById(R.id.btnMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.call_server_btn).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13910021273", dial.getDataString());
    }

    @Test
    public void anOrdersProgressShowsItsSteps() {
        PurchaseOrderDetailsActivity detail = openDetail(0);
        detail.findViewById(R.id.btnOrderProgress).performClick();
        OrderProgressActivity progress = Robolectric.buildActivity(OrderProgressActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        RecyclerView steps = progress.findViewById(R.id.rcvProgress);
        waitUntil(() -> steps.getAdapter().getItemCount() == 4);
        assertEquals("客户支付预付款", text(steps, 3, R.id.message));
    }

    @Test
    public void cancellingAnAuditedOrderClosesIt() {
        RecyclerView all = openList(0);
        assertEquals("待客户支付预付款>", text(all, 1, R.id.orderStatus));
        row(all, 1).findViewById(R.id.btnCancelOrder).performClick();
        confirm(page(0).getChildFragmentManager(), "cancelOrder");

        waitUntil(() -> "车商取消订单>".equals(text(all, 1, R.id.orderStatus)));
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.btnCancelOrder).getVisibility());
    }

    @Test
    public void aLeaderDeletesAClosedOrderFromItsDetail() {
        RecyclerView all = openList(0);
        PurchaseOrderDetailsActivity detail = openDetail(16);
        assertEquals("车商取消订单", ((TextView) detail.findViewById(R.id.tvOrderStatus)).getText().toString());

        detail.findViewById(R.id.btnDeleteOrder).performClick();
        confirm(detail.getSupportFragmentManager(), PurchaseOrderDetailsActivity.TAG_DELETE_ORDER);
        waitUntil(detail::isFinishing);
        waitUntil(() -> all.getAdapter().getItemCount() == 19);
        assertEquals("PO202403050005", orderNo(all, 16));
    }

    @Test
    public void aSalesmanIsNotOfferedTheDelete() {
        signIn("13800000002", "654321");
        RecyclerView all = hubList(0);
        waitUntil(() -> all.getAdapter().getItemCount() == 8);
        assertEquals("车商取消订单>", text(all, 5, R.id.orderStatus));
        assertEquals(View.GONE, row(all, 5).findViewById(R.id.btnDeleteOrder).getVisibility());
    }

    @Test
    public void aDispatchIsRequestedAndCancelled() {
        RecyclerView all = openList(0);
        assertEquals("申请调车", text(all, 0, R.id.btnDispatch));
        row(all, 0).findViewById(R.id.btnDispatch).performClick();
        confirm(page(0).getChildFragmentManager(), "applyDispatch");
        waitUntil(() -> "取消调车".equals(text(all, 0, R.id.btnDispatch)));

        row(all, 0).findViewById(R.id.btnDispatch).performClick();
        confirm(page(0).getChildFragmentManager(), "cancelDispatch");
        waitUntil(() -> "申请调车".equals(text(all, 0, R.id.btnDispatch)));
    }

    /** The leader's list of one status tab (0 = all), with its first page shown. */
    private RecyclerView openList(int tab) {
        if (hub == null) {
            signIn();
        }
        RecyclerView list = hubList(tab);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Home, the workspace tab, its orders entry, then the purchase-order status tab. */
    private RecyclerView hubList(int tab) {
        if (hub == null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> UserInfoManager.userInfo() != null);
            main.findViewById(R.id.rb_main_tab_work).performClick();
            idle();
            main.findViewById(R.id.tvCarOrders).performClick();
            hub = Robolectric.buildActivity(CarOrdersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            idle();
        }
        ((ViewPager) hub.findViewById(R.id.vpgTypeOrders)).setCurrentItem(0);
        ((ViewPager) hub.findViewById(R.id.vpgOrders)).setCurrentItem(tab);
        idle();
        return page(tab).getView().findViewById(R.id.rcvOrderList);
    }

    private OrderStatusFragment page(int tab) {
        ViewPager pager = hub.findViewById(R.id.vpgOrders);
        return (OrderStatusFragment) ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(tab);
    }

    /** Taps an order of the "all" tab and opens its detail. */
    private PurchaseOrderDetailsActivity openDetail(int position) {
        RecyclerView all = openList(0);
        row(all, position).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        PurchaseOrderDetailsActivity detail = Robolectric.buildActivity(PurchaseOrderDetailsActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tvOrderNum)).length() > 0);
        return detail;
    }

    private void confirm(FragmentManager fragments, String tag) {
        idle();
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.btnAlertEnter).performClick();
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The order no. of a row: the one its tap opens. */
    private String orderNo(RecyclerView list, int position) {
        row(list, position).performClick();
        return shadowOf(hub).getNextStartedActivity().getStringExtra("purchaseOrderId");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
