/*
 * Walks the platform-car sale flow under Robolectric with native graphics. Tests either navigate
 * from home through sellACar and platformBrands, or build one screen directly from an intent after
 * home() has been built. Choices made on the brand, series and model screens are read back from
 * the CarAuditInfo singleton or from result intents, and screens that load asynchronously are
 * polled with waitUntil. home, sellACar, find and pickerChoices are package-visible, so
 * DealerCarSaleTest reuses them; picture and twoTones check the pixels of the saved poster.
 */
package com.gartatra.dealer.ui.workspace.applyforcar;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.baseui.widget.indexbar.widget.IndexBar;
import com.gartatra.dealer.bean.CarAuditInfo;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.applyresult.ApplyResultActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand.SelectCarBrandActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.selectcarcolor.SelectCarColorActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.selectcarmodel.SelectCarModelActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.selectcarseries.SelectCarSeriesActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.gartatra.dealer.AppTestSupport.clickItem;
import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.startedActivity;
import static com.gartatra.dealer.AppTestSupport.startedIntent;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.AppTestSupport.workspace;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Selling a platform car from the workspace tab: the way, the brand (A–Z list and index bar),
 * series, model and colour, the purchase application with its customer code, and the poster.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformCarSaleTest {

    /** 吉利 in the A–Z list (A 奥迪, B 比亚迪 宝马, C, D, F, H 哈弗 红旗, J 吉利). */
    private static final int GEELY = 8;

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    /** The home screen, which takes up the saved session. */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home → workspace tab → 车辆销售. */
    static SelectApplyWayActivity sellACar() {
        MainActivity main = workspace();
        // Looks the sell entry up inside the fragment tagged FRAGMENT_WORK. getView() is null if
        // that fragment has no view yet.
        main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_WORK).getView()
                .findViewById(R.id.tvSellCar).performClick();
        return startedActivity(main, SelectApplyWayActivity.class);
    }

    @Test
    public void choosesAPlatformCarByBrandModelAndColour() {
        ApplyForCarActivity apply = purchaseApplication();

        assertEquals("帝豪", text(apply, R.id.tvCarName));
        assertEquals("2023款 第4代 1.5L CVT 豪华型", text(apply, R.id.tvCarDesc));
        // 8.38万 is 83800 yuan, and the expected 8380元 in tvAmount1 is a tenth of that.
        assertEquals("厂商指导价：8.38万", text(apply, R.id.tvCarPrice));
        assertEquals("星空蓝", text(apply, R.id.tvCarColor));
        assertEquals("8380元", text(apply, R.id.tvAmount1));
        assertEquals("平台库存充足", text(apply, R.id.tvCarStock));
    }

    @Test
    public void brandsStandUnderTheirLettersAndTheIndexBarJumpsToOne() {
        SelectCarBrandActivity brands = platformBrands();
        RecyclerView list = brands.findViewById(R.id.rcvBrandList);
        // The list holds nine brands, as listed in GEELY's comment. Positions 1 and 2 (比亚迪 and 宝马)
        // share the B header, while position 0 (奥迪) has the A header.
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
        StickyRecyclerHeadersAdapter<?> sections = (StickyRecyclerHeadersAdapter<?>) list.getAdapter();
        assertEquals(sections.getHeaderId(1), sections.getHeaderId(2));
        assertNotEquals(sections.getHeaderId(0), sections.getHeaderId(1));

        IndexBar bar = brands.findViewById(R.id.indexBar);
        // The test splits the bar into 27 equal rows. A touch at 9.5 rows lands in the middle of
        // row 9, counting from 0, and must show J, the tenth letter, so the rows start at A.
        float letterHeight = bar.getHeight() / 27f;
        touch(bar, MotionEvent.ACTION_DOWN, letterHeight * 9.5f);
        assertEquals("J", text(brands, R.id.tvSideBarHint));
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Touching a letter scrolls the list, so the first visible row moves past 0 (吉利 is at
        // position 8). Lifting the finger hides the hint.
        waitUntil(() -> layout.findFirstVisibleItemPosition() > 0);
        touch(bar, MotionEvent.ACTION_UP, letterHeight * 9.5f);
        assertEquals(View.GONE, brands.findViewById(R.id.tvSideBarHint).getVisibility());
    }

    @Test
    public void theSeriesScreenTakesAStyleFromItsDrawer() {
        // home() is built only for its side effect. The brand screen is then built straight from
        // an intent with the broker-clue nav type, under which a brand opens the series screen.
        home();
        SelectCarBrandActivity brands = Robolectric.buildActivity(SelectCarBrandActivity.class,
                new Intent().putExtra(SelectCarBrandActivity.EXTRA_NAV_TYPE, SelectCarBrandActivity.NAV_TYPE_BROKER_CLUE)).setup().get();
        clickItem(brands.findViewById(R.id.rcvBrandList), GEELY);
        SelectCarSeriesActivity series = startedActivity(brands, SelectCarSeriesActivity.class);

        // Series row 1 and then style row 0 write the choice into the CarAuditInfo singleton. The
        // asserts read it there, with no screen returning a result.
        clickItem(series.findViewById(R.id.seriesList), 1);
        clickItem(series.findViewById(R.id.styleList), 0);

        assertEquals("T010201", CarAuditInfo.getInstance().getCarStylingId());
        assertEquals("博越L", CarAuditInfo.getInstance().getCarSeriesName());
    }

    @Test
    public void theApplicationWantsAColourThenOpensTheCustomersCodeForTheClue() {
        home();
        // relationId must reach the code screen's intent together with the style id and the colour
        // picked in the dialog.
        ApplyForCarActivity apply = Robolectric.buildActivity(ApplyForCarActivity.class, new Intent()
                .putExtra(ApplyForCarActivity.EXTRA_STYLE_ID, "T010101").putExtra("relationType", 3)
                .putExtra("relationId", "R001")).setup().get();
        waitUntil(() -> text(apply, R.id.tvCarName).equals("帝豪"));
        apply.findViewById(R.id.btnGenCode).performClick();
        // The QR-code dialog is a fragment added by tag, so the test polls for both the fragment
        // and its view before using its buttons.
        waitUntil(() -> qrCodeDialog(apply) != null && qrCodeDialog(apply).getView() != null);
        View dialog = qrCodeDialog(apply).getView();

        dialog.findViewById(R.id.btnQrCode).performClick();
        // With no colour chosen, the dialog refuses with 请选择颜色 (choose a colour). The first
        // swatch, 珠光白, then fills the stock line, which is awaited before the second press.
        waitForToast("请选择颜色");
        RecyclerView colors = dialog.findViewById(R.id.rcvCarColors);
        waitUntil(() -> colors.findViewHolderForAdapterPosition(0) != null);
        colors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.color).performClick();
        TextView stock = dialog.findViewById(R.id.tvCarStock);
        waitUntil(() -> stock.getText().toString().equals("库存：平台库存充足"));
        dialog.findViewById(R.id.btnQrCode).performClick();

        Intent code = startedIntent(apply, "com.gartatra.dealer.ui.workspace.verificationqrcode.VerificationQrCodeActivity");
        assertEquals("T010101", code.getStringExtra("styleId"));
        assertEquals("珠光白", code.getStringExtra("carColor"));
        assertEquals("R001", code.getStringExtra("relationId"));
        // The new application number is read back from the QR link in CarAuditInfo. The dialog is
        // then expected to be removed, or at least detached.
        assertTrue(CarAuditInfo.getInstance().getQrCode().endsWith("applyNo=PA0001"));
        assertTrue(qrCodeDialog(apply) == null || !qrCodeDialog(apply).isAdded());
    }

    @Test
    public void thePosterGetsItsQrCodeAndIsSavedAndShared() throws IOException {
        ApplyForCarActivity apply = purchaseApplication();
        apply.findViewById(R.id.btnGenPoster).performClick();
        CarPosterActivity poster = startedActivity(apply, CarPosterActivity.class);
        waitUntil(() -> ((android.widget.ImageView) poster.findViewById(R.id.ivCarPoster)).getDrawable() != null);

        // The permissions are granted and the public Pictures directory is created before saving.
        // The save writes a car_poster_ .jpg file there, which the test then lists.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ApplyCarConstantsKt.getPERMISSIONS());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        poster.findViewById(R.id.ll_base_right_titlebar_container).performClick();

        waitForToast("已保存至相册");
        File[] saved = pictures.listFiles((dir, name) -> name.startsWith("car_poster_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        // The saved image must hold both a dark and a light pixel in the 100-pixel box at (210,
        // 210), where the QR code is expected.
        assertTrue("the QR code's two tones in its box", twoTones(picture(saved[0]), 210, 210, 100));
        DialogFragment share = (DialogFragment) poster.getSupportFragmentManager().findFragmentByTag("socialShareDialog");
        // Idling lets the share dialog fragment create its view before its WeChat button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        share.getView().findViewById(R.id.lin_share_wechat).performClick();
        waitForToast("Sharing is not available");
    }

    @Test
    public void showCarStylesOfferEachTheirOwnColours() {
        home();
        // Under NAV_BACK_RESERVATION, a tapped style shows a colour picker, and each style lists
        // its own colours. Confirming the second style's picker returns T010102 as styleId and
        // finishes the screen.
        SelectCarModelActivity models = Robolectric.buildActivity(SelectCarModelActivity.class, new Intent()
                .putExtra(SelectCarModelActivity.EXTRA_BRAND_ID, "B01")
                .putExtra(SelectCarModelActivity.EXTRA_NAV_TYPE, SelectCarModelActivity.NAV_BACK_RESERVATION)).setup().get();
        RecyclerView list = models.findViewById(R.id.rcvModels);

        clickItem(list, 0);
        assertArrayEquals(new String[]{"珠光白", "星空蓝"}, pickerChoices());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        clickItem(list, 1);
        assertArrayEquals(new String[]{"珠光白", "曜石黑"}, pickerChoices());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("T010102", shadowOf(models).getResultIntent().getStringExtra("styleId"));
        assertTrue(models.isFinishing());
    }

    @Test
    public void aShowCarApplicationChecksTheStoresCountBeforeItsModelsAfterRecreation() {
        home();
        ActivityController<SelectCarBrandActivity> controller = Robolectric.buildActivity(SelectCarBrandActivity.class,
                new Intent().putExtra(SelectCarBrandActivity.EXTRA_NAV_TYPE, SelectCarBrandActivity.NAV_TYPE_MODEL)).setup();
        // Recreating the brand screen before the click checks that the NAV_TYPE_MODEL extra still
        // decides where a brand leads. The model screen must then open in NAV_CHANGE_SHOW_CAR
        // mode.
        controller.recreate();
        SelectCarBrandActivity brands = controller.get();
        clickItem(brands.findViewById(R.id.rcvBrandList), GEELY);

        SelectCarModelActivity models = startedActivity(brands, SelectCarModelActivity.class);
        assertEquals(SelectCarModelActivity.NAV_CHANGE_SHOW_CAR, models.getMNavType());
    }

    @Test
    public void theSubmissionsFeedbackGoesBackToTheWorkspaceTab() {
        // Built with no extras. The title-bar button must open MainActivity on the workspace
        // fragment and finish this screen.
        ApplyResultActivity result = Robolectric.buildActivity(ApplyResultActivity.class).setup().get();
        result.findViewById(R.id.ll_base_right_titlebar_container).performClick();

        Intent home = startedIntent(result, MainActivity.class.getName());
        assertEquals(MainActivity.FRAGMENT_WORK, home.getStringExtra(MainActivity.EXTRA_NAV_SUB_TYPE));
        assertTrue(result.isFinishing());
    }

    private SelectCarBrandActivity platformBrands() {
        SelectApplyWayActivity way = sellACar();
        way.findViewById(R.id.ivPlatformCar).performClick();
        return startedActivity(way, SelectCarBrandActivity.class);
    }

    /** 吉利 → 帝豪 豪华型 → 星空蓝: the purchase application, loaded. */
    private ApplyForCarActivity purchaseApplication() {
        SelectCarBrandActivity brands = platformBrands();
        clickItem(brands.findViewById(R.id.rcvBrandList), GEELY);
        SelectCarModelActivity models = startedActivity(brands, SelectCarModelActivity.class);
        clickItem(models.findViewById(R.id.rcvModels), 0);
        SelectCarColorActivity colors = startedActivity(models, SelectCarColorActivity.class);
        clickItem(colors.findViewById(R.id.colorList), 1);
        ApplyForCarActivity apply = startedActivity(colors, ApplyForCarActivity.class);
        // tvAmount1 stays empty until the application has loaded, so its first text marks the
        // screen as ready.
        waitUntil(() -> text(apply, R.id.tvAmount1).length() > 0);
        return apply;
    }

    /**
     * Returns null when no fragment carries the dialog's tag.
     */
    private static GenQrCodeDialog qrCodeDialog(ApplyForCarActivity apply) {
        return (GenQrCodeDialog) apply.getSupportFragmentManager().findFragmentByTag(ApplyForCarActivity.TAG_QR_CODE_DIALOG);
    }

    /** The options of the picker dialog shown last, once it shows. */
    static String[] pickerChoices() {
        // Waits for the latest alert dialog to be showing, then returns the displayed values of
        // the first NumberPicker in its window. If the dialog has no picker, find returns null and
        // this call throws.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return find((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).getDisplayedValues();
    }

    /**
     * Searches depth-first through the children in order and returns the first NumberPicker at any
     * depth, or null when the tree holds none.
     */
    static NumberPicker find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) return (NumberPicker) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    private static Bitmap picture(File file) throws IOException {
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Adds each pixel's red, green and blue (0 to 765) over the size-by-size box from (left, top).
     * A sum below 150 counts as dark and one above 600 as light; for example, black sums to 0 and
     * white to 765. The result is true only if both occur, and the box must lie inside the bitmap
     * or getPixel throws.
     */
    private static boolean twoTones(Bitmap bitmap, int left, int top, int size) {
        boolean dark = false, light = false;
        for (int x = left; x < left + size; x++) {
            for (int y = top; y < top + size; y++) {
                int grey = Color.red(bitmap.getPixel(x, y)) + Color.green(bitmap.getPixel(x, y)) + Color.blue(bitmap.getPixel(x, y));
                dark |= grey < 150;
                light |= grey > 600;
            }
        }
        return dark && light;
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both now. x is the view's horizontal centre, so only y
        // picks the letter.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }
}
