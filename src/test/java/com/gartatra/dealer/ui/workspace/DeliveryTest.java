/*
 * Drives the delivery screens through Robolectric, starting from the workspace. searchOrders walks
 * from the home screen to a customer's order list, and the tests then open an order's detail and
 * its delivery screen. choose fills a photo slot by tapping the slot and an item of its menu, then
 * returning the intent the screen started. photoTaken or pickFromAlbum then writes a small JPEG
 * and feeds that intent's result back. Outcomes are checked through toasts, view text and, in one
 * test, a direct call to the car service.
 */
package com.gartatra.dealer.ui.workspace;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.DeliveryInfoBean;
import com.gartatra.dealer.http.RetrofitClient;
import com.gartatra.dealer.http.service.CarService;
import com.gartatra.dealer.ui.Navigator;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.workspace.delivery.CustomerDeliveryOrdersActivity;
import com.gartatra.dealer.ui.workspace.delivery.DeliveryCarInfoActivity;
import com.gartatra.dealer.ui.workspace.delivery.SearchDeliveryCarOrderActivity;
import com.gartatra.dealer.ui.workspace.order.PurchaseOrderDetailsActivity;
import com.gartatra.dealer.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.gartatra.dealer.AppTestSupport.confirmAlert;
import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.startedBy;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.AppTestSupport.workspace;
import static com.gartatra.dealer.ui.workspace.WorkScreens.pickFirst;
import static com.gartatra.dealer.ui.workspace.WorkScreens.returnResult;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRightTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Handing a car over to its customer: finding the customer's orders, the nine photos and the
 * store's show car, viewing the delivery and re-editing one the platform turned down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryTest {

    /**
     * Order number the third test opens the delivery screen for directly through Navigator,
     * without going through the search.
     */
    private static final String PAID_ORDER = "LO202309010001";
    /**
     * Order whose delivery the second test re-edits; it is also the key used to read the stored
     * pictures back from the car service.
     */
    private static final String TURNED_DOWN_ORDER = "PO202403070007";

    /**
     * Home screen built by setUp; searchOrders taps its delivery entry each time it runs, so a
     * test can search more than once.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        freshBackend();
        signIn();
        // Granted before the home screen is built, so the camera and album paths driven by choose
        // run with these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = workspace();
    }

    /**
     * Walks one paid order from search to handover. A submit with no photos, then a submit with
     * photos but no show car, must each stop with a toast naming what is missing before the
     * confirmed submit succeeds. The order then shows its saved delivery read-only and no longer
     * appears in the search.
     */
    @Test
    public void handsTheCarOverWithNinePhotosAndAShowCarThenShowsIt() throws IOException {
        // Workspace → 交车 → the customer's order → its detail → 交车.
        CustomerDeliveryOrdersActivity orders = searchOrders("张伟");
        RecyclerView list = orders.findViewById(R.id.rcvOrderList);
        // Exactly one order must match the search, and its row must show the waiting status before
        // it is tapped.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("待交车>", ((TextView) list.getChildAt(0).findViewById(R.id.orderStatus)).getText().toString());
        // getChildAt(0) relies on the list having its row by now, after the idle at the end of
        // searchOrders.
        list.getChildAt(0).performClick();
        PurchaseOrderDetailsActivity detail = startedBy(orders, PurchaseOrderDetailsActivity.class);
        // The label is waited for before tapping, since the same button reads 编辑交车资料 instead for
        // the turned-down order in the second test.
        waitUntil(() -> "交车".equals(text(detail, R.id.btnDeliveryCarInfo)));
        detail.findViewById(R.id.btnDeliveryCarInfo).performClick();
        DeliveryCarInfoActivity delivery = startedBy(detail, DeliveryCarInfoActivity.class);
        // A first submit with every slot empty must be refused with the toast for the first photo.
        delivery.findViewById(R.id.btnSubmit).performClick();
        waitForToast("请上传人车合影照片");

        // Slot 1 takes the album path and slots 2 to 9 the camera path, so both ways of filling a
        // slot are exercised.
        pickFromAlbum(delivery, R.id.ivImage1);
        for (int slot : new int[]{R.id.ivImage2, R.id.ivImage3, R.id.ivImage4, R.id.ivImage5, R.id.ivImage6,
                R.id.ivImage7, R.id.ivImage8, R.id.ivImage9}) {
            takePhoto(delivery, slot);
        }
        // With all nine photos set, the refusal moves on to the missing show-car plate.
        delivery.findViewById(R.id.btnSubmit).performClick();
        waitForToast("请选择展车车牌号");

        delivery.findViewById(R.id.tvCarPlateNum).performClick();
        // The plate picker's first option is expected to be 京A12345; waiting for the label
        // confirms the choice was applied to the screen.
        pickFirst();
        waitUntil(() -> "京A12345".equals(text(delivery, R.id.tvCarPlateNum)));
        // submit also accepts the confirmation the button raises; the earlier bare clicks stopped
        // at validation.
        submit(delivery);
        waitForToast("交车成功");
        // The delivery screen must finish with RESULT_OK, which returnResult then passes on to the
        // detail.
        assertTrue(delivery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(delivery).getResultCode());

        // The detail, told of it, shows the order received and offers its delivery (交车资料).
        returnResult(detail, delivery);
        // The right title button is tapped only after the result has been delivered; it must open
        // the saved delivery.
        tapRightTitle(detail);
        DeliveryCarInfoActivity shown = startedBy(detail, DeliveryCarInfoActivity.class);
        // Opened for an existing delivery, the screen shows the stored plate and hides its submit
        // button.
        waitUntil(() -> "京A12345".equals(text(shown, R.id.tvCarPlateNum)));
        assertEquals(View.GONE, shown.findViewById(R.id.btnSubmit).getVisibility());
        // Handed over, the order no longer waits for its car.
        assertEquals("您当前暂无需要交车的订单", text(searchOrders("张伟"), R.id.tvData));
    }

    /**
     * Re-edits the turned-down delivery, retaking only slot 3, then reads the stored pictures
     * back. Two pictures keep their earlier paths, while the one checked as replaced must now
     * contain /files/.
     */
    @Test
    public void reEditingReplacesOnlyThePhotosTakenAgain() throws IOException {
        // Workspace → 交车 → the order whose delivery was turned down → 编辑交车资料.
        CustomerDeliveryOrdersActivity orders = searchOrders("周杰");
        // The search for 周杰 is expected to list the turned-down order first.
        orders.<RecyclerView>findViewById(R.id.rcvOrderList).getChildAt(0).performClick();
        PurchaseOrderDetailsActivity detail = startedBy(orders, PurchaseOrderDetailsActivity.class);
        // For this order the button reads 编辑交车资料 rather than 交车, and that label is waited for
        // before the tap.
        waitUntil(() -> "编辑交车资料".equals(text(detail, R.id.btnDeliveryCarInfo)));
        detail.findViewById(R.id.btnDeliveryCarInfo).performClick();
        DeliveryCarInfoActivity delivery = startedBy(detail, DeliveryCarInfoActivity.class);
        // Waiting for the stored plate shows the earlier delivery has loaded before a slot is
        // replaced; no show car is picked again.
        waitUntil(() -> "京A66666".equals(text(delivery, R.id.tvCarPlateNum)));
        takePhoto(delivery, R.id.ivImage3);
        submit(delivery);
        waitForToast("交车成功");

        // Reads back through the app's own CarService with toBlocking().first(), so the assertions
        // see what the back end stored rather than what the screen shows.
        DeliveryInfoBean.PicturesBean pictures = RetrofitClient.Companion.service(CarService.class)
                .carDeliveryInfo(TURNED_DOWN_ORDER).toBlocking().first().getData().getPictures();
        // The first and fourth pictures keep their earlier paths, while the replaced picture
        // carries an upload's /files/ path.
        assertTrue(pictures.getManAndCarImg().endsWith("/web/img/po7-1.png"));
        assertTrue(pictures.getDeliverListImg().contains("/files/"));
        assertTrue(pictures.getBankCardFrontImg().endsWith("/web/img/po7-4.png"));
    }

    /**
     * Starts a camera capture, recreates the screen before the photo comes back, then answers the
     * capture on the new instance. The next refusal names the photo after the first, which shows
     * that slot 1 was kept.
     */
    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedLandsInItsSlot() throws IOException {
        // The started intent is built into a controller rather than through startedBy, so the test
        // keeps a handle it can recreate.
        Navigator.Companion.toDelivery(main, 0, PAID_ORDER, false);
        ActivityController<DeliveryCarInfoActivity> controller =
                Robolectric.buildActivity(DeliveryCarInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // camera is the intent captured before recreation; photoTaken later answers it on the
        // rebuilt instance.
        Intent camera = choose(controller.get(), R.id.ivImage1, 0);
        controller.recreate();
        photoTaken(controller.get(), camera);
        // Submitting right away only reaches validation; the toast shows which photo is missing
        // next.
        controller.get().findViewById(R.id.btnSubmit).performClick();
        waitForToast("请上传身份证与车辆铭牌合照");
    }

    /**
     * Taps the delivery entry on main, searches for the word and returns the customer order
     * screen. The main looper is idled first, so work posted while that screen was set up has run.
     */
    private CustomerDeliveryOrdersActivity searchOrders(String word) {
        main.findViewById(R.id.tvDeliveryCar).performClick();
        SearchDeliveryCarOrderActivity search = startedBy(main, SearchDeliveryCarOrderActivity.class);
        ((EditText) search.findViewById(R.id.edtSearch)).setText(word);
        search.findViewById(R.id.btnSearch).performClick();
        CustomerDeliveryOrdersActivity orders = startedBy(search, CustomerDeliveryOrdersActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return orders;
    }

    /**
     * Takes a photo for the slot through the camera item, index 0, of the photo menu.
     */
    private static void takePhoto(DeliveryCarInfoActivity delivery, int slot) throws IOException {
        photoTaken(delivery, choose(delivery, slot, 0));
    }

    private static void photoTaken(DeliveryCarInfoActivity delivery, Intent camera) throws IOException {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // a temp file, shared by the file provider
        // The file is placed where the test expects the Uri to point: the tmp folder under
        // StorageUtil's base dir, named by the Uri's last path segment.
        File photo = new File(StorageUtil.getFileInBaseDir("tmp"), output.getLastPathSegment());
        // A 64 by 48 RGB JPEG, all black since no pixel is set, is written before the result is
        // delivered, so the file exists when the screen reads it.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The camera result carries no data intent, so the screen can only find the photo through
        // the output Uri it set.
        shadowOf(delivery).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * Fills a slot through the album item, index 1; a 48 by 64 JPEG in a temp file is returned as
     * the picked Uri in the result's data.
     */
    private static void pickFromAlbum(DeliveryCarInfoActivity delivery, int slot) throws IOException {
        Intent album = choose(delivery, slot, 1);
        File image = File.createTempFile("album", ".jpg");
        ImageIO.write(new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB), "jpg", image);
        shadowOf(delivery).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** Taps the photo slot, then the item of the photo menu (0 the camera, 1 the album); the screen opened. */
    private static Intent choose(DeliveryCarInfoActivity delivery, int slot, int item) {
        // Idling after the click lets the fragment transaction run, so the menu can be found by
        // its tag problemDialog.
        delivery.findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = delivery.getSupportFragmentManager().findFragmentByTag("problemDialog");
        RecyclerView list = menu.getView().findViewById(R.id.mRv);
        View child = list.getChildAt(item);
        // The tap lands at the centre of the chosen child; for a child at left 0 and top 0, 1080
        // wide and 150 high, that is (540, 75).
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and UP pair, 50 ms apart, is dispatched to the list instead of performClick, so
        // touch handling on the list receives a real tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // After idling, the intent the menu item started for a result is returned so the caller
        // can answer it.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(delivery).getNextStartedActivityForResult().intent;
    }

    /** Confirms the submit dialog. */
    private static void submit(DeliveryCarInfoActivity delivery) {
        // The click raises a confirmation, and confirmAlert accepts it; the bare clicks in the
        // tests stop at validation instead.
        delivery.findViewById(R.id.btnSubmit).performClick();
        confirmAlert(delivery);
    }
}
