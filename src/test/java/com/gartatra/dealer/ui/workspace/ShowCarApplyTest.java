/*
 * Checks the show-car application from both ends. One test walks brand, model and colour from the
 * workspace, then follows the result page to the record and back to the workspace. The other
 * builds the application screen directly, with extras for a colour the platform has none of. Each
 * screen is reached through the intent the previous tap started. The result page's two exits are
 * checked only by the intents they start, without building those screens.
 */
package com.gartatra.dealer.ui.workspace;

import android.content.Intent;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand.SelectCarBrandActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.selectcarmodel.SelectCarModelActivity;
import com.gartatra.dealer.ui.workspace.showcar.ApplyShowCarActivity;
import com.gartatra.dealer.ui.workspace.showcar.ApplyShowCarResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.gartatra.dealer.AppTestSupport.clickItem;
import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.startedBy;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.AppTestSupport.workspace;
import static com.gartatra.dealer.ui.workspace.WorkScreens.pickFirst;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tap;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRightTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a show car: the workspace entry opens the brands, whose choice checks the store's
 * show-car count, then the models and their colours; the model screen hands the application screen
 * brand, style and colour.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowCarApplyTest {

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    /**
     * The walk must end on an application screen showing the chosen colour, style, down payment
     * and stock. Applying opens the result page, whose two buttons are checked by their intents.
     */
    @Test
    public void anApplicationShowsItsResultWhichLeadsToTheRecordAndTheWorkspace() {
        // Workspace → 展车申请 → 吉利 (the store's show-car count checked) → 帝豪 豪华型 → 珠光白.
        MainActivity main = workspace();
        main.findViewById(R.id.tvApplyShowCar).performClick();
        SelectCarBrandActivity brands = startedBy(main, SelectCarBrandActivity.class);
        // Position 8 in the brand list is expected to be 吉利, the brand the walk above names.
        clickItem(brands.findViewById(R.id.rcvBrandList), 8);
        SelectCarModelActivity models = startedBy(brands, SelectCarModelActivity.class);
        // Tapping the first model opens its colour picker, and pickFirst takes the first colour,
        // 珠光白, which the application screen must then show.
        clickItem(models.findViewById(R.id.rcvModels), 0);
        pickFirst();
        ApplyShowCarActivity apply = startedBy(models, ApplyShowCarActivity.class);
        // The wait for a non-empty car name comes before the other fields are read.
        waitUntil(() -> !text(apply, R.id.tvCarName).isEmpty());
        assertEquals("珠光白", text(apply, R.id.tvCarColor));
        assertEquals("2023款 第4代 1.5L CVT 豪华型", text(apply, R.id.tvCarDesc));
        assertEquals("首付0.838万", text(apply, R.id.tvAmount1));
        assertEquals("平台库存充足", text(apply, R.id.tvCarStock));

        // tap clicks apply and builds the result page from the intent the click started.
        ApplyShowCarResultActivity result = tap(apply, R.id.btnApply, ApplyShowCarResultActivity.class);
        result.findViewById(R.id.btnOrder).performClick();
        // The order button's intent carries MainActivity's car-order-detail navigation type and
        // the new record's id.
        Intent record = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.NAV_CAR_ORDER_DETAIL, record.getIntExtra(MainActivity.EXTRA_NAV_TYPE, 0));
        assertEquals("SC0010", record.getStringExtra(MainActivity.EXTRA_NAV_DATA)); // after the seed's nine

        // The right title button's intent asks for the workspace fragment through
        // EXTRA_NAV_SUB_TYPE.
        tapRightTitle(result);
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.FRAGMENT_WORK, home.getStringExtra(MainActivity.EXTRA_NAV_SUB_TYPE));
    }

    /**
     * A colour without platform stock is shown as such, and the apply button refuses it with a
     * toast, leaving the screen open.
     */
    @Test
    public void aColourThePlatformHasNoneOfIsRefused() {
        workspace(); // the home screen takes up the saved session
        // As the model screen opens it for that colour (Navigator.browseShowCar's extras).
        Intent intent = new Intent().putExtra(ApplyShowCarActivity.EXTRA_BRAND_ID, "B01")
                .putExtra(ApplyShowCarActivity.EXTRA_STYLE_ID, "T010101").putExtra(ApplyShowCarActivity.EXTRA_CAR_COLOR, "星空蓝");
        // The screen is built straight from the intent, so no brand or model screen runs; the
        // brand and style ids are passed as they stand.
        ApplyShowCarActivity apply = Robolectric.buildActivity(ApplyShowCarActivity.class, intent).setup().get();
        waitUntil(() -> !text(apply, R.id.tvCarName).isEmpty());
        assertEquals("平台暂无库存", text(apply, R.id.tvCarStock));

        apply.findViewById(R.id.btnApply).performClick();
        waitForToast("该颜色平台暂无库存");
        // The refusal must not finish the screen.
        assertFalse(apply.isFinishing());
    }
}
