/*
 * Drives the car-signing search from the home screen built in setUp, in both of its input modes.
 * One test enters a plate through the on-screen keyboard; the other types a VIN after switching
 * mode. Each found car opens ReceiptOwnCarInfoActivity, whose sign button raises
 * ReceiptCarContractDialog. confirmDialog finds that dialog, and resultPageOpens checks the result
 * page and the screen its button starts. The plate test also reads the contract page from its URL,
 * and the VIN test reads the dispatch status back through CarService.
 */
package com.gartatra.dealer.ui.workspace;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.order.OrderRecord;
import com.gartatra.dealer.http.RetrofitClient;
import com.gartatra.dealer.http.service.CarService;
import com.gartatra.dealer.ui.ReceiptCarContractDialog;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.web.WebActivity;
import com.gartatra.dealer.ui.workspace.signforcar.ReceiptOwnCarInfoActivity;
import com.gartatra.dealer.ui.workspace.signforcar.SearchReceiptCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.startedBy;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.workspace;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.tapKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing for a car dispatched to the store: found by its plate or its VIN, signed for after the
 * confirmation, then the result page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignForCarTest {

    private MainActivity main;

    @Before
    public void setUp() {
        freshBackend();
        signIn();
        main = workspace();
    }

    /**
     * A plate one digit short must be refused with a toast. Adding a 0 completes 京B67890, which
     * opens a show-car dispatch, and its result page leads to the show-car detail for SC002.
     */
    @Test
    public void signsForAShowCarFoundByItsPlate() throws IOException {
        SearchReceiptCarActivity search = openSearch();
        search.findViewById(R.id.tvCarProvince).performClick();
        tapKey(0); // 京
        search.findViewById(R.id.tvCarNum).performClick();
        for (int key : new int[]{11, 6, 7, 8, 9}) { // B6789
            tapKey(key);
        }
        search.findViewById(R.id.btnSearch).performClick();
        waitForToast("未查询到待签收的车辆");
        // The same key index that gave 京 on the province keyboard now adds the final 0, completing
        // 京B67890.
        tapKey(0);

        search.findViewById(R.id.btnSearch).performClick();
        ReceiptOwnCarInfoActivity car = startedBy(search, ReceiptOwnCarInfoActivity.class);
        assertEquals("展车调度详情", text(car, R.id.tv_base_center_titlebar));
        assertEquals("京B67890", text(car, R.id.tvCarPlateNum));
        ReceiptCarContractDialog dialog = confirmDialog(car);
        dialog.getView().findViewById(R.id.tvContract).performClick();
        // The contract link opens a web screen whose URL ends with this car's plate, odometer and
        // stock id.
        Intent contract = shadowOf(car).getNextStartedActivity();
        String page = contract.getStringExtra(WebActivity.EXTRA_WEB_URL);
        assertTrue(page.endsWith("plateNumber=京B67890&odometer=12&carStockId=CS0002"));
        // The \A delimiter makes next() return the whole stream, so the entire page is searched
        // for the handover form's title.
        assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("车辆交接单"));
        // Confirming the dialog is what signs for the car.
        dialog.getView().findViewById(R.id.btnEnter).performClick();

        Intent showCar = resultPageOpens(car, "展车已签收成功！", "com.gartatra.dealer.ui.me.showcar.ShowCarDetailActivity");
        // The show-car detail is opened with the car's order id under the key orderId.
        assertEquals("SC002", showCar.getStringExtra("orderId"));
    }

    /**
     * A lower-case VIN search finds the order's car. After signing with a remark, the result page
     * leads to the purchase order, and the customer's paid order is then stored as RECEIVED.
     */
    @Test
    public void signsForAnOrdersCarFoundByItsVinSoThatItCanBeHandedOver() {
        SearchReceiptCarActivity search = openSearch();
        // tvChangeMode switches the search to VIN input before edtVinNo is filled.
        search.findViewById(R.id.tvChangeMode).performClick();
        ((EditText) search.findViewById(R.id.edtVinNo)).setText("ls5a3dke0pa000003");
        search.findViewById(R.id.btnSearch).performClick();

        ReceiptOwnCarInfoActivity car = startedBy(search, ReceiptOwnCarInfoActivity.class);
        assertEquals("订单调度详情", text(car, R.id.tv_base_center_titlebar));
        ((EditText) car.findViewById(R.id.edtRemark)).setText("外观完好");
        confirmDialog(car).getView().findViewById(R.id.btnEnter).performClick();

        Intent order = resultPageOpens(car, "订单车辆签收成功\n请尽快通知客户来门店提车！",
                "com.gartatra.dealer.ui.workspace.order.PurchaseOrderDetailsActivity");
        assertEquals("LO202309020002", order.getStringExtra("purchaseOrderId"));
        // Reads 刘洋's PAID orders straight from CarService; the first record's dispatch status
        // shows the signing was stored.
        OrderRecord record = RetrofitClient.Companion.service(CarService.class)
                .customerDeliveryCarOrders("刘洋", "PAID").toBlocking().first().getData().getRecords().get(0);
        assertEquals("RECEIVED", record.getDispatchStatus());
    }

    private SearchReceiptCarActivity openSearch() {
        main.findViewById(R.id.tvReceiptCar).performClick();
        return startedBy(main, SearchReceiptCarActivity.class);
    }

    /** The result page the signing opened shows text, and its button opens the screen named. */
    private static Intent resultPageOpens(ReceiptOwnCarInfoActivity car, String text, String screen) {
        // startedBy builds the result page from the intent the signing started on car.
        ReceiptCarResultActivity result = startedBy(car, ReceiptCarResultActivity.class);
        assertEquals(text, text(result, R.id.tvResult));
        result.findViewById(R.id.tvEnding).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        // The button's target is compared by class name as a string, so the screen named need not
        // be built.
        assertEquals(screen, next.getComponent().getClassName());
        return next;
    }

    /** Taps the sign button: the confirmation. */
    private static ReceiptCarContractDialog confirmDialog(ReceiptOwnCarInfoActivity car) {
        // The dialog is a fragment added after the click, so the looper is idled before the
        // fragment list is searched.
        car.findViewById(R.id.btnAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : car.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReceiptCarContractDialog) {
                return (ReceiptCarContractDialog) fragment;
            }
        }
        // Reached only when the sign button raised no ReceiptCarContractDialog.
        throw new AssertionError("no confirmation");
    }
}
