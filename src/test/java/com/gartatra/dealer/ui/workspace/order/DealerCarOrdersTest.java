/*
 * Robolectric tests that drive the app's dealer-car order screens from the order hub through the
 * lists by status, an order's detail and progress, cancelling, sending a returned order's credit
 * photos again, and filling in, viewing and supplementing a vehicle's archive. Before each test,
 * setUp calls freshBackend, signIn and openHub, so every test starts from the hub it returns, and
 * the counts and texts asserted assume the state those calls give. Rows, photo slots, keyboard
 * keys and confirm dialogs are reached through OrderTestSupport helpers. Each started screen is
 * taken from the activity that launched it, so the taps within a test must follow the order they
 * are written in.
 */
package com.gartatra.dealer.ui.workspace.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.workspace.order.dealer.ArchiveInfoImagesActivity;
import com.gartatra.dealer.ui.workspace.order.dealer.CustomerCreditInfoImagesActivity;
import com.gartatra.dealer.ui.workspace.order.dealer.DealerCarOrderArchiveInfoActivity;
import com.gartatra.dealer.ui.workspace.order.dealer.DealerCarOrderProgressActivity;
import com.gartatra.dealer.ui.workspace.order.dealer.DealerCarOrderStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.startedActivity;
import static com.gartatra.dealer.AppTestSupport.startedIntent;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.type;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.DEALER_CARS;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.confirm;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.idle;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.openHub;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.pickPhoto;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.row;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.submitPhotos;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.tap;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.tapKey;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dealer-car orders from the workspace tab's order hub: the lists, an order's detail, progress and
 * cancel, the customer's credit photos sent again, and the archive of the vehicle. (An order is
 * created from the dealer-car sale's finance plan: DealerCarSaleTest.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DealerCarOrdersTest {

    /**
     * The hub opened in setUp, which most lookups start from; theHubsListsSurviveRecreation
     * replaces it with the recreated instance.
     */
    private CarOrdersActivity hub;

    @Before
    public void setUp() {
        // These run before each test, and the counts below (13 dealer-car orders, 3 in tab 6, 20
        // purchase orders) assume the state they give.
        freshBackend();
        signIn();
        hub = openHub();
    }

    @Test
    public void theListsShowTheOrdersOfEachStatus() {
        // OrderTestSupport.list switches to the dealer-car type page and its status tab 0 ("all")
        // and only waits for at least one row, so the full count is waited for on the next line.
        RecyclerView all = OrderTestSupport.list(hub, DEALER_CARS, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 13);
        assertEquals("审核中", text(all, 0, R.id.orderStatus));

        // Status tab 6; its three rows show two different action buttons and one waiting status,
        // and the archive test below relies on row 0's action.
        RecyclerView archiving = OrderTestSupport.list(hub, DEALER_CARS, 6);
        waitUntil(() -> archiving.getAdapter().getItemCount() == 3);
        assertEquals("资料归档", text(archiving, 0, R.id.btnAction));
        assertEquals("资料补充", text(archiving, 1, R.id.btnAction));
        assertEquals("待确认", text(archiving, 2, R.id.orderStatus));
    }

    @Test
    public void theHubsListsSurviveRecreation() {
        // A second hub is built from the first one's intent and brought up by setup(); recreate()
        // destroys it and builds a new instance, and get() must be called again afterwards because
        // the old reference points at the destroyed activity.
        ActivityController<CarOrdersActivity> controller = Robolectric.buildActivity(CarOrdersActivity.class, hub.getIntent()).setup();
        controller.recreate();
        hub = controller.get();
        RecyclerView all = OrderTestSupport.list(hub, DEALER_CARS, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 13);
        // list waits only for a non-empty list, so this checks that the purchase list's first load
        // has 20 rows after recreation, with no further waiting.
        assertEquals(20, OrderTestSupport.list(hub, OrderTestSupport.PURCHASES, 0).getAdapter().getItemCount());
    }

    @Test
    public void anOrdersDetailShowsItsProgress() {
        // Position 4 of the all tab; the cancel test below expects this same order to be waiting
        // for the customer's prepayment.
        DealerCarOrderDetailsActivity detail = openDetail(4);
        assertEquals("蒋勇", text(detail, R.id.tvCustomerName));
        assertEquals("订单编号：PL202404090098", text(detail, R.id.tvOrderNum));

        detail.findViewById(R.id.btnOrderProgress).performClick();
        DealerCarOrderProgressActivity progress = startedActivity(detail, DealerCarOrderProgressActivity.class);
        RecyclerView steps = progress.findViewById(R.id.rcvProgress);
        // Four steps are expected, and index 3 is the last of them.
        waitUntil(() -> steps.getAdapter().getItemCount() == 4);
        assertEquals("银行终审通过", text(steps, 3, R.id.message));
    }

    @Test
    public void anOrderWaitingForPaymentIsCancelled() {
        // The hub's list is fetched before the detail opens, so the same RecyclerView can be
        // checked afterwards for row 4 changing to its cancelled status.
        RecyclerView all = OrderTestSupport.list(hub, DEALER_CARS, 0);
        DealerCarOrderDetailsActivity detail = openDetail(4);
        assertEquals("待客户支付预付款", text(detail, R.id.tvOrderStatus));

        // No confirm dialog is tapped for this cancel; the detail's status change is awaited
        // directly, and the delete button must then be visible.
        detail.findViewById(R.id.btnCancelOrder).performClick();
        waitUntil(() -> "门店取消订单".equals(text(detail, R.id.tvOrderStatus)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnDeleteOrder).getVisibility());
        waitUntil(() -> "已取消".equals(text(all, 4, R.id.orderStatus)));
    }

    @Test
    public void aReturnedOrdersPhotosAreSentAgain() {
        // Position 3 is an order the platform returned, and its action button starts the
        // credit-photo screen.
        DealerCarOrderDetailsActivity detail = openDetail(3);
        assertEquals("平台电审驳回", text(detail, R.id.tvOrderStatus));
        detail.findViewById(R.id.btnAction).performClick();

        // The photo screen is built by hand from the intent the detail started, rather than with
        // startedActivity, so the test holds its controller and can recreate it below.
        ActivityController<CustomerCreditInfoImagesActivity> screen = Robolectric.buildActivity(
                CustomerCreditInfoImagesActivity.class, startedIntent(detail, CustomerCreditInfoImagesActivity.class.getName())).setup();
        CustomerCreditInfoImagesActivity images = screen.get();
        RecyclerView slots = images.findViewById(R.id.rcvImages);
        pickPhoto(images, slots, 0);
        // The last slot's index is read only after the first pick, and the count is read again
        // after both picks, because picking a photo can change the number of slots.
        pickPhoto(images, slots, slots.getAdapter().getItemCount() - 1);
        int count = slots.getAdapter().getItemCount();
        // The recreated screen must show the same number of slots, so the picked photos are kept
        // across recreation.
        images = screen.recreate().get();
        assertEquals(count, ((RecyclerView) images.findViewById(R.id.rcvImages)).getAdapter().getItemCount());
        images.findViewById(R.id.btnSubmit).performClick();
        confirm(images.getSupportFragmentManager(), "TIP");
        waitForToast("资料上传成功");
        // A fresh detail is opened from the hub to check that the order has moved to waiting for
        // the platform's review.
        assertEquals("客户待平台电审", text(openDetail(3), R.id.tvOrderStatus));
    }

    @Test
    public void theArchiveIsFilledInWithThePlateKeyboardAndSubmitted() {
        RecyclerView archiving = OrderTestSupport.list(hub, DEALER_CARS, 6);
        // Row 0 of tab 6 is the one whose action opens the archive form (see the first test).
        row(archiving, 0).findViewById(R.id.btnAction).performClick();
        DealerCarOrderArchiveInfoActivity form = startedActivity(hub, DealerCarOrderArchiveInfoActivity.class);

        // The province field pops up the plate keyboard, and key 2 gives the province character;
        // the plate field then takes keys 10, 1, 2, 3, 4 and 5, which the assertion expects to
        // read A12345.
        form.findViewById(R.id.tvCarProvince).performClick();
        tapKey(2);
        form.findViewById(R.id.tvCarPlateNo).performClick();
        for (int key : new int[]{10, 1, 2, 3, 4, 5}) {
            tapKey(key);
        }
        assertEquals("沪A12345", text(form, R.id.tvCarProvince) + text(form, R.id.tvCarPlateNo));
        type(form, R.id.edtCarVinNo, "lsvnv2182n2012345");
        type(form, R.id.edtCarEngineNo, "CSS123456");
        type(form, R.id.edtPurchaseTax, "9800");
        type(form, R.id.edtTrafficInsuranceAmount, "950");
        type(form, R.id.edtCommercialInsuranceAmount, "3600.5");
        for (int date : new int[]{R.id.tvDateProduction, R.id.tvDateYearAudit, R.id.tvDateInsurance,
                R.id.tvDateCommercialInsurance, R.id.tvDateRegister}) {
            // Each date field opens an AlertDialog, and its positive button accepts the date it
            // shows; idle() lets that click finish before the next field is tapped, so
            // getLatestAlertDialog returns the new dialog.
            form.findViewById(date).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        form.findViewById(R.id.btnNext).performClick();

        ArchiveInfoImagesActivity images = startedActivity(form, ArchiveInfoImagesActivity.class);
        // All 13 photo slots are filled and the submit is confirmed under the screen's tip tag;
        // after the upload the detail screen is expected to start and reach the archive-waiting
        // status.
        submitPhotos(images, 13, ArchiveInfoImagesActivity.TAG_TIP_DIALOG);
        DealerCarOrderDetailsActivity detail = startedActivity(images, DealerCarOrderDetailsActivity.class);
        waitUntil(() -> "归档资料待确认".equals(text(detail, R.id.tvOrderStatus)));
    }

    @Test
    public void anArchiveIsViewedReadOnlyAndSupplemented() {
        // Position 12 is an order whose archive is already filed, so the form opens read-only.
        DealerCarOrderDetailsActivity detail = openDetail(12);
        detail.findViewById(R.id.btnArchiveInfo).performClick();
        DealerCarOrderArchiveInfoActivity form = startedActivity(detail, DealerCarOrderArchiveInfoActivity.class);
        EditText plate = form.findViewById(R.id.tvCarPlateNo);
        assertEquals("京A12345", plate.getText().toString());
        assertFalse(plate.isFocusable());
        // idle() runs pending work first, so a keyboard that was going to pop up would have done
        // so; a null latest popup then means the plate tap opened none.
        idle();
        plate.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        form.findViewById(R.id.btnNext).performClick();
        ArchiveInfoImagesActivity images = startedActivity(form, ArchiveInfoImagesActivity.class);
        assertEquals(View.GONE, images.findViewById(R.id.btnSubmit).getVisibility());
        // In the read-only view the submit button is gone and all 13 filed photos are listed.
        assertEquals(13, ((RecyclerView) images.findViewById(R.id.rcvImages)).getAdapter().getItemCount());

        // Position 8 offers a supplement action, which opens the same form and then the photo
        // screen in edit mode.
        detail = openDetail(8);
        assertEquals("资料补充", text(detail, R.id.btnAction));
        detail.findViewById(R.id.btnAction).performClick();
        form = startedActivity(detail, DealerCarOrderArchiveInfoActivity.class);
        form.findViewById(R.id.btnNext).performClick();
        ActivityController<ArchiveInfoImagesActivity> screen = Robolectric.buildActivity(
                ArchiveInfoImagesActivity.class, startedIntent(form, ArchiveInfoImagesActivity.class.getName())).setup();
        images = screen.get();
        RecyclerView slots = images.findViewById(R.id.rcvImages);
        // Slot 0 already holds a filed photo and has no click listener, so it can't be replaced;
        // the new photo goes into slot 13, after the 13 filed ones.
        assertFalse(row(slots, 0).findViewById(R.id.image).hasOnClickListeners());
        pickPhoto(images, slots, 13);
        int count = slots.getAdapter().getItemCount();
        images = screen.recreate().get();
        assertEquals(count, ((RecyclerView) images.findViewById(R.id.rcvImages)).getAdapter().getItemCount());
        images.findViewById(R.id.btnSubmit).performClick();
        confirm(images.getSupportFragmentManager(), ArchiveInfoImagesActivity.TAG_TIP_DIALOG);
        DealerCarOrderDetailsActivity back = startedActivity(images, DealerCarOrderDetailsActivity.class);
        waitUntil(() -> "归档资料待确认".equals(text(back, R.id.tvOrderStatus)));
    }

    /** Taps an order of the "all" tab and opens its detail. */
    private DealerCarOrderDetailsActivity openDetail(int position) {
        // The all tab's list is looked up again here, so this works after other taps have switched
        // the hub's pages.
        row(OrderTestSupport.list(hub, DEALER_CARS, 0), position).performClick();
        DealerCarOrderDetailsActivity detail = startedActivity(hub, DealerCarOrderDetailsActivity.class);
        // The order number is filled only once the detail has loaded, so a non-empty value marks
        // the screen as ready for assertions.
        waitUntil(() -> text(detail, R.id.tvOrderNum).length() > 0);
        return detail;
    }
}
