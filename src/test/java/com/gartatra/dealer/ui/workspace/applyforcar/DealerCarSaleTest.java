/*
 * Walks the dealer-car sale flow screen by screen under Robolectric, with native graphics so that
 * views can really be drawn. Each step clicks a view, takes the activity the click started through
 * startedActivity or startedIntent, and asserts on that screen's text or lists. The navigation
 * helpers chain: pricingForm calls brands, which calls dealerCars, which calls sellACar from
 * PlatformCarSaleTest, so every test begins at the home screen. Views that load asynchronously are
 * polled with waitUntil, and the main looper is idled after dialog clicks so their posted work
 * runs.
 */
package com.gartatra.dealer.ui.workspace.applyforcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.workspace.applyforcar.dealer.SelectDealerCarBrandActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.dealer.SelectDealerCarColorActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.dealer.SelectDealerCarStyleActivity;
import com.gartatra.dealer.ui.workspace.order.DealerCarOrderDetailsActivity;
import com.gartatra.dealer.ui.workspace.order.dealer.CustomerCreditInfoActivity;
import com.gartatra.dealer.ui.workspace.order.dealer.CustomerCreditInfoImagesActivity;
import com.gartatra.dealer.ui.workspace.order.dealer.DealerCarOrderResultActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.gartatra.dealer.AppTestSupport.clickItem;
import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.startedActivity;
import static com.gartatra.dealer.AppTestSupport.startedIntent;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.type;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.ui.workspace.applyforcar.PlatformCarSaleTest.find;
import static com.gartatra.dealer.ui.workspace.applyforcar.PlatformCarSaleTest.pickerChoices;
import static com.gartatra.dealer.ui.workspace.applyforcar.PlatformCarSaleTest.sellACar;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.DEALER_CARS;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.list;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.openHub;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.photo;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.submitPhotos;
import static com.gartatra.dealer.ui.workspace.order.OrderTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Selling a dealer car from the workspace tab: its pricing application (brand, series, style,
 * prices, photos), the result, the history by status with a returned application sent again,
 * and a priced car's finance plan on to the order, which the customer's credit data and photos
 * create and the order hub lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DealerCarSaleTest {

    @Before
    public void setUp() {
        freshBackend();
        signIn();
        // Grants every permission in the PERMISSIONS list before any screen starts, so the photo
        // slots go straight to their chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ApplyCarConstantsKt.getPERMISSIONS());
    }

    @Test
    public void aPricingApplicationWantsItsPricesThenSendsItsPhotosAndShowsItsResult() throws IOException {
        ActivityController<ApplyPricingDealerCarActivity> form = pricingForm();
        ApplyPricingDealerCarActivity apply = form.get();
        // The form shows the style chosen in pricingForm, which is the second row of the models
        // list.
        assertEquals("2023款 380TSI DSG 豪华型", text(apply, R.id.tvCarDesc));

        // The form is submitted three times. The first submit has no price, and the form asks for
        // one. The second has 250000 against a 235000 invoice price and is rejected as above the
        // manufacturer's guide price. The third comes at 230000, after the photos are added.
        apply.findViewById(R.id.btnSubmit).performClick();
        waitForToast("请输入申请价格");
        type(apply, R.id.edtPrice, "250000");
        type(apply, R.id.edtInvoicePrice, "235000");
        apply.findViewById(R.id.btnSubmit).performClick();
        waitForToast("申请价格不能高于厂商指导价");
        type(apply, R.id.edtPrice, "230000");

        // The configuration photo goes through pickPhoto. The nameplate photo goes through
        // openAlbum directly, so the screen can be recreated between the request and its result.
        pickPhoto(apply, R.id.tvAddConfigImage, "config.jpg");
        // The screen is recreated while the album is open for the nameplate.
        ShadowActivity.IntentForResult album = openAlbum(apply, R.id.ivNameplate);
        apply = form.recreate().get();
        // The result reaches the recreated activity under the request code captured before
        // recreation. The assert after it checks that the config photo added earlier survived.
        shadowOf(apply).callOnActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().setData(photo("nameplate.jpg", Color.BLUE)));
        assertEquals(1, ((ViewGroup) apply.findViewById(R.id.llConfigImages)).getChildCount());
        apply.findViewById(R.id.btnSubmit).performClick();

        // A successful submit leads to the result screen, whose record button opens the
        // application. The record is expected to list two car images: the config photo and the
        // nameplate.
        DealerCarPricingResultActivity result = startedActivity(apply, DealerCarPricingResultActivity.class);
        result.findViewById(R.id.btnPricingRecord).performClick();
        DealerCarPricingOrderActivity record = startedActivity(result, DealerCarPricingOrderActivity.class);
        // Polls until the status reads 申请状态：待定价 (status: awaiting pricing), because the record
        // loads asynchronously.
        waitUntil(() -> text(record, R.id.tvOrderStatus).startsWith("申请状态：待定价"));
        assertEquals(2, ((RecyclerView) record.findViewById(R.id.rcvCarImages)).getAdapter().getItemCount());
    }

    @Test
    public void theHistoryListsApplicationsByStatusAndAReturnedOneGoesAgain() {
        SelectDealerCarBrandActivity brands = brands();
        // The right title-bar button of the brand screen opens the pricing history. Its first page
        // is expected to list two applications.
        brands.findViewById(R.id.ll_base_right_titlebar_container).performClick();
        DealerCarPricingOrderListActivity history = startedActivity(brands, DealerCarPricingOrderListActivity.class);
        RecyclerView all = history.findViewById(R.id.rcvOrders);
        waitUntil(() -> all.getAdapter().getItemCount() == 2);

        ViewPager pages = history.findViewById(R.id.vpgOrders);
        // Jumps to page 3 without smooth scrolling. The main looper is then idled so the pager
        // attaches that page's fragment before getPage(3).getView() is used.
        pages.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView returned = ((FragmentStatePagerItemAdapter) pages.getAdapter()).getPage(3).getView().findViewById(R.id.rcvOrders);
        waitUntil(() -> returned.getAdapter().getItemCount() == 1);
        clickItem(returned, 0);
        DealerCarPricingOrderActivity record = startedActivity(history, DealerCarPricingOrderActivity.class);
        // A returned record shows its reject reason, 请补充车辆铭牌照 (add the nameplate photo). Its
        // submit button reads 编辑资料 (edit details), which reopens the pricing form; after a new
        // price the application goes back to awaiting pricing.
        waitUntil(() -> text(record, R.id.tvRejectReason).equals("请补充车辆铭牌照"));
        assertEquals("编辑资料", text(record, R.id.btnSubmit));

        record.findViewById(R.id.btnSubmit).performClick();
        ApplyPricingDealerCarActivity again = startedActivity(record, ApplyPricingDealerCarActivity.class);
        type(again, R.id.edtPrice, "165000");
        again.findViewById(R.id.btnSubmit).performClick();
        DealerCarPricingResultActivity result = startedActivity(again, DealerCarPricingResultActivity.class);
        result.findViewById(R.id.btnPricingRecord).performClick();
        DealerCarPricingOrderActivity sent = startedActivity(result, DealerCarPricingOrderActivity.class);
        waitUntil(() -> text(sent, R.id.tvOrderStatus).startsWith("申请状态：待定价"));
    }

    @Test
    public void aPricedCarGetsItsFinancePlanAndGoesOnToTheOrder() {
        SelectDealerCarActivity cars = dealerCars();
        // The first dealer car opens its details screen, which shows a picker dialog by itself.
        // The picker's third choice is expected to read 320.00.
        clickItem(cars.findViewById(R.id.rcvOrders), 0);
        DealerCarDetailsActivity details = startedActivity(cars, DealerCarDetailsActivity.class);
        assertEquals("320.00", pickerChoices()[2]);
        // Sets the picker to index 2, the 320.00 choice, and confirms with the positive button.
        // The looper is idled so the confirmation's posted work runs before any typing.
        find((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setValue(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A 200000 principal with 5000 of additional finance is refused with 贷款本金输入过高 (loan
        // principal too high). 150000 plus 10000 is accepted once a colour is also chosen.
        type(details, R.id.edtLoanPrincipal, "200000");
        type(details, R.id.edtAdditionalFinanceAmount, "5000");
        details.findViewById(R.id.btnGetFinancialPlan).performClick();
        waitForToast("贷款本金输入过高！");
        type(details, R.id.edtLoanPrincipal, "150000");
        type(details, R.id.edtAdditionalFinanceAmount, "10000");
        details.findViewById(R.id.llyChoiceCarColor).performClick();
        // The colour screen is requested for a result, but Robolectric does not run it. So it is
        // built from the captured intent and a swatch is tapped there. Its result code and intent
        // are then fed back to details through receiveResult, which matches the request by that
        // intent.
        ShadowActivity.IntentForResult colour = shadowOf(details).getNextStartedActivityForResult();
        SelectDealerCarColorActivity colours = Robolectric.buildActivity(SelectDealerCarColorActivity.class, colour.intent).setup().get();
        RecyclerView swatches = colours.findViewById(R.id.rcvColors);
        // findViewHolderForAdapterPosition stays null until the swatch list has loaded and laid
        // out its first row.
        waitUntil(() -> swatches.findViewHolderForAdapterPosition(0) != null);
        swatches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.color).performClick();
        shadowOf(details).receiveResult(colour.intent, shadowOf(colours).getResultCode(), shadowOf(colours).getResultIntent());
        assertEquals("黑色", text(details, R.id.tvCarColor));
        details.findViewById(R.id.btnGetFinancialPlan).performClick();

        Intent plan = startedIntent(details, DealerCarFinanceSolutionActivity.class.getName());
        // The finance plan screen is recreated before its values are read, so they must survive
        // recreation. The expected loan amount of 160000 is the 150000 principal plus the 10000
        // additional amount typed above.
        ActivityController<DealerCarFinanceSolutionActivity> solution = Robolectric.buildActivity(DealerCarFinanceSolutionActivity.class, plan).setup();
        solution.recreate();
        assertEquals("160000元", text(solution.get(), R.id.tvLoanAmount));
        assertEquals("5120元", text(solution.get(), R.id.tvAmount2));
        solution.get().findViewById(R.id.btnOrder).performClick();

        CustomerCreditInfoActivity credit = startedActivity(solution.get(), CustomerCreditInfoActivity.class);
        // Pressing Next with empty fields stops at 请输入客户真实姓名 (enter the customer's real name). The
        // four fields are then filled before Next opens the photo step.
        credit.findViewById(R.id.btnNext).performClick();
        waitForToast("请输入客户真实姓名");
        type(credit, R.id.edtName, "刘芳");
        type(credit, R.id.edtIdNo, "110105199003078422");
        type(credit, R.id.edtBankCard, "6222020200123456789");
        type(credit, R.id.edtPhoneNum, "13920000099");
        credit.findViewById(R.id.btnNext).performClick();
        CustomerCreditInfoImagesActivity images = startedActivity(credit, CustomerCreditInfoImagesActivity.class);
        submitPhotos(images, 8, "TIP");
        DealerCarOrderResultActivity result = startedActivity(images, DealerCarOrderResultActivity.class);
        result.findViewById(R.id.btnOrderDetail).performClick();
        Intent order = startedIntent(result, DealerCarOrderDetailsActivity.class.getName());
        // The result text must read 订单编号： followed by the orderNo extra of the details intent.
        // This ties the shown number to the order that opens.
        assertEquals(text(result, R.id.tvResult), "订单编号：" + order.getStringExtra("orderNo"));
        // The new order is expected first in the hub's dealer-car list, shown with the customer
        // and with the series 迈腾 plus the chosen colour.
        RecyclerView orders = list(openHub(), DEALER_CARS, 0);
        assertEquals("客户：刘芳", text(orders, 0, R.id.userName));
        assertEquals("迈腾 黑色", text(orders, 0, R.id.carName));
    }

    /** Home → workspace tab → 车辆销售 → 机构车源. */
    private static SelectDealerCarActivity dealerCars() {
        SelectApplyWayActivity way = sellACar();
        way.findViewById(R.id.ivDealerCar).performClick();
        return startedActivity(way, SelectDealerCarActivity.class);
    }

    private static SelectDealerCarBrandActivity brands() {
        SelectDealerCarActivity cars = dealerCars();
        // The screen's own title bar: its list page has a hidden one of its own, found first by id.
        ViewGroup screen = (ViewGroup) ((ViewGroup) cars.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).findViewById(R.id.ll_base_right_titlebar_container).performClick();
        return startedActivity(cars, SelectDealerCarBrandActivity.class);
    }

    /** 大众 → 迈腾 (from the drawer) → 380TSI 豪华型: its pricing form. */
    private static ActivityController<ApplyPricingDealerCarActivity> pricingForm() {
        SelectDealerCarBrandActivity brands = brands();
        clickItem(brands.findViewById(R.id.rcvBrandList), 0);
        DrawerLayout drawer = brands.findViewById(R.id.drawerLayout);
        // The drawer only slides as frames are drawn, so settleUntil drives it until the END
        // drawer is open. Only then is the series-style list clicked.
        settleUntil(brands, () -> drawer.isDrawerOpen(Gravity.END));
        clickItem(brands.findViewById(R.id.rcvSeriesStyle), 0);
        settleUntil(brands, () -> shadowOf(brands).peekNextStartedActivity() != null);
        SelectDealerCarStyleActivity styles = startedActivity(brands, SelectDealerCarStyleActivity.class);
        // The second model row becomes the form's car. The form is built from the started intent
        // so the test holds its controller and can recreate it later.
        clickItem(styles.findViewById(R.id.rcvModels), 1);
        return Robolectric.buildActivity(ApplyPricingDealerCarActivity.class,
                startedIntent(styles, ApplyPricingDealerCarActivity.class.getName())).setup();
    }

    /**
     * Waits until the condition holds, letting the drawer's slide run on: it moves as the screen
     * is drawn, which the host does not do by itself.
     */
    private static void settleUntil(Activity activity, BooleanSupplier condition) {
        View screen = activity.getWindow().getDecorView();
        // One bitmap the size of the decor view is created and reused for every poll. The window
        // must already be laid out, because Bitmap.createBitmap throws on a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil(() -> {
            // Each poll advances the main looper clock by 100 ms, draws the screen, and then
            // checks the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /**
     * Taps the photo slot, chooses the album and picks a photo there. (The camera's start fails
     * on this host: the intent's file Uri wants the media provider.)
     */
    private static void pickPhoto(Activity activity, int slot, String name) {
        // The album request that openAlbum captured is answered with a blue test photo under the
        // given name.
        shadowOf(activity).receiveResult(openAlbum(activity, slot).intent, Activity.RESULT_OK, new Intent().setData(photo(name, Color.BLUE)));
    }

    private static ShadowActivity.IntentForResult openAlbum(Activity activity, int slot) {
        // Taps the slot, then row 1 of the chooser dialog, the album. The looper is idled so the
        // click's handler starts the album for a result before it is read.
        activity.findViewById(slot).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
