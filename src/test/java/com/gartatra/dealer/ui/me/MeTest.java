/*
 * Walks the me tab and the screens it leads to, signed in against the backend. It covers the
 * summary and the extras its entries pass, show-car records and signing for a delivery, and an
 * avatar upload from a camera photo. It also covers changing the contact phone and the bank card,
 * saving the share code, the agent and broker lists, and sales over a chosen period. Screens are
 * reached as a user would: open clicks a view, takes the intent the click started, checks its
 * target class and builds that activity from it. row lays a RecyclerView out at 1080×1920 so view
 * holders exist, tap sends touch events, and turn types into a NumberPicker. Results from screens
 * started for a result are fed back by hand with receiveResult.
 */
package com.gartatra.dealer.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.ShowCarQrCode;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.me.agent.AgentSalesReportActivity;
import com.gartatra.dealer.ui.me.agent.MyAgentListActivity;
import com.gartatra.dealer.ui.me.agent.MyAgentSalesActivity;
import com.gartatra.dealer.ui.me.agent.RecruitAgentActivity;
import com.gartatra.dealer.ui.me.broker.BrokerRecomRecordsActivity;
import com.gartatra.dealer.ui.me.broker.MyBrokerListActivity;
import com.gartatra.dealer.ui.me.broker.RecruitBrokerActivity;
import com.gartatra.dealer.ui.me.personalcenter.PersonalCenterActivity;
import com.gartatra.dealer.ui.me.scales.IncomeDetailsActivity;
import com.gartatra.dealer.ui.me.scales.SalesStatisticsActivity;
import com.gartatra.dealer.ui.me.scales.SelectTimePeriodActivity;
import com.gartatra.dealer.ui.me.showcar.ReceiptShowCarActivity;
import com.gartatra.dealer.ui.me.showcar.ShowCarDetailActivity;
import com.gartatra.dealer.ui.me.showcar.ShowCarOrdersActivity;
import com.gartatra.dealer.ui.workspace.broker.BrokerClueDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.gartatra.dealer.AppTestSupport.confirmAlert;
import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.text;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab and the screens it opens, reached from the home screen against the stand-in. Native
 * graphics: images decode as on a device (the loading animation is no bitmap).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest {

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    @Test
    public void theTabShowsTheSummaryAndOpensTheScreensWithTheirExtras() {
        MainActivity main = meTab();
        assertEquals("王建国", text(main, R.id.tvName));
        assertEquals("加盟商", text(main, R.id.tvLevelName));

        main.findViewById(R.id.tvRecruitAgent).performClick();
        // Each entry passes an extra. Both recruit entries are expected to carry the same member
        // count of 2, and the bank card entry a bindCardType of 2.
        assertEquals(2, next(main).getIntExtra("memCount", 0));
        main.findViewById(R.id.tvRecruitBroker).performClick();
        assertEquals(2, next(main).getIntExtra("memCount", 0));
        main.findViewById(R.id.tvBankCard).performClick();
        assertEquals(2, next(main).getIntExtra("bindCardType", 0));
        main.findViewById(R.id.tvSales).performClick();
        // For this account the sales entry opens the statistics screen. The agency account in the
        // last test opens the report screen instead.
        assertEquals("com.gartatra.dealer.ui.me.scales.SalesStatisticsActivity", next(main).getComponent().getClassName());
    }

    @Test
    public void showCarRecordsListAndCancelAnApplication() {
        ShowCarOrdersActivity orders = open(meTab(), R.id.tvShowCarOrders, ShowCarOrdersActivity.class);
        RecyclerView all = orders.findViewById(R.id.rcvOrders);
        // The first order row opens its detail. The status loads asynchronously, so the test waits
        // for it before cancelling.
        ShowCarDetailActivity detail = open(orders, row(all, 0), ShowCarDetailActivity.class);
        waitUntil(() -> "待审核".equals(text(detail, R.id.tvStatus)));

        detail.findViewById(R.id.btnCancel).performClick();
        waitUntil(() -> "已取消".equals(text(detail, R.id.tvStatus)));
        // After cancelling, the cancel button is gone, so a cancelled record offers no second
        // cancel.
        assertEquals(View.GONE, detail.findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void theRecordPagesKeepTheirStatusWhenRecreated() {
        MainActivity main = meTab();
        main.findViewById(R.id.tvShowCarOrders).performClick();
        // The intent comes from the tab click, so the orders screen gets the extras it would get
        // in use before it is recreated.
        ActivityController<ShowCarOrdersActivity> orders = Robolectric.buildActivity(ShowCarOrdersActivity.class, next(main)).setup();
        orders.recreate();
        // The helper waits for at least five rows and returns the real count, so extra rows also
        // fail the check.
        assertEquals(5, waitForRows(orders.get().findViewById(R.id.rcvOrders), 5));
    }

    @Test
    public void aDeliveredShowCarIsSignedForAndGetsItsQrCode() {
        ReceiptShowCarActivity receipt = open(meTab(), R.id.tvReceiptShowCar, ReceiptShowCarActivity.class);
        RecyclerView list = receipt.findViewById(R.id.rcvDataList);
        ShowCarDetailActivity detail = open(receipt, row(list, 0), ShowCarDetailActivity.class);
        // The received list holds exactly one record.
        assertEquals(1, list.getAdapter().getItemCount());
        // The sign button appears only after the detail has loaded, so clicking earlier could find
        // it hidden.
        waitUntil(() -> detail.findViewById(R.id.btnSign).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.btnSign).performClick();
        waitForToast("签收成功");
        // Signing swaps in the QR code button and moves the status to the received state.
        waitUntil(() -> detail.findViewById(R.id.btnQrCode).getVisibility() == View.VISIBLE);
        assertEquals("已收货", text(detail, R.id.tvStatus));

        detail.findViewById(R.id.btnQrCode).performClick();
        // The QR screen starts only after the QR data arrives, so the test waits until an intent
        // is pending. Peeking leaves the intent in place for next to take.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent qrCode = next(detail);
        assertEquals("com.gartatra.dealer.ui.workspace.verificationqrcode.VerificationQrCodeActivity", qrCode.getComponent().getClassName());
        assertEquals(2, qrCode.getIntExtra("qrCodeType", 0));
        // The QR payload is checked only by its prefix, which includes the record's number.
        assertTrue(((ShowCarQrCode) qrCode.getParcelableExtra("showCarQrCode")).getQrCode().startsWith("SHOWCAR:SC002"));
    }

    @Test
    public void personalInfoUploadsATakenPhotoAsTheAvatar() throws Exception {
        // Storage as on a device (the shared Pictures folder inside it), and no FileProvider paths
        // kept from an earlier test's storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // sCache is a private static field, so it is reached by reflection. It is cleared after
        // the storage root changes, so the provider rebuilds its paths against the new root.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalCenterActivity personal = open(meTab(), R.id.tvPersonalCenter, PersonalCenterActivity.class);
        assertEquals("北京海淀嘉瑞汽车体验店", text(personal, R.id.tv_men_name));

        // Clicking the avatar shows a choice dialog under the "problemDialog" tag. Idling lets its
        // transaction commit so it can be found.
        personal.findViewById(R.id.iv_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choice = (DialogFragment) personal.getSupportFragmentManager().findFragmentByTag("problemDialog");
        // The choice list reacts to touches rather than clicks, so its first row, the one that
        // leads to the camera intent below, is tapped.
        tap(row(choice.getView().findViewById(R.id.mRv), 0));
        Intent camera = next(personal);
        // The output is a content Uri, so the photo is written through the content resolver, as a
        // camera app would.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // As the camera app writes through the Uri (its stream's own close needs a module Robolectric's JDK keeps shut).
        writeJpeg(new FileOutputStream(personal.getContentResolver().openFileDescriptor(photo, "w").getFileDescriptor()));
        // RESULT_OK with no data is enough because the photo already sits at the output Uri. The
        // crop request that follows must point at that same Uri.
        shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = next(personal);
        assertEquals(photo, crop.getData());
        // The crop output is written at its Uri's path, and the crop result then starts the
        // upload.
        writeJpeg(new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, null);

        // The upload finishes asynchronously. The profile's head image URL then points under
        // /files/ on the backend.
        waitUntil(() -> UserInfoManager.userInfo().getHeadImage().contains("/files/"));
        HttpURLConnection stored = (HttpURLConnection) new URL(UserInfoManager.userInfo().getHeadImage()).openConnection();
        // A 200 response shows the uploaded file is served back at the stored URL.
        assertEquals(200, stored.getResponseCode());
        assertEquals(0xFF, stored.getInputStream().read()); // a JPEG as compressed by the app
        stored.disconnect();
    }

    @Test
    public void changesTheContactPhoneButNotToATooShortNumber() {
        PersonalCenterActivity personal = open(meTab(), R.id.tvPersonalCenter, PersonalCenterActivity.class);
        ChangePhoneActivity change = open(personal, R.id.tv_contact_1, ChangePhoneActivity.class);
        EditText phone = change.findViewById(R.id.edtPhone);
        // Seven digits are rejected with a toast before any confirmation dialog appears.
        phone.setText("1391111");
        change.findViewById(R.id.ll_base_right_titlebar_container).performClick();
        waitForToast("请输入正确的联系方式");

        phone.setText("13911112222");
        change.findViewById(R.id.ll_base_right_titlebar_container).performClick();
        // A valid number needs the confirmation alert before saving. After that the screen
        // finishes and the profile holds the new contact.
        confirmAlert(change);
        waitUntil(change::isFinishing);
        assertEquals("13911112222", UserInfoManager.userInfo().getContact());
    }

    @Test
    public void bindsANewBankCardButNotAnEmptyNumber() {
        MainActivity main = meTab();
        main.findViewById(R.id.tvBankCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bank card screen is started for a result. Its intent is kept so the result can be
        // delivered back to the home screen later.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        BindBankCardActivity card = Robolectric.buildActivity(BindBankCardActivity.class, intent).setup().get();
        // The ID number appears once the screen has loaded the current card details. The
        // empty-number check follows that load.
        waitUntil(() -> "110108198203154512".equals(text(card, R.id.edtIdNo)));
        card.findViewById(R.id.btnBindCard).performClick();
        waitForToast("请输入新卡卡号");

        ((EditText) card.findViewById(R.id.edtBankCard)).setText("6222000011112222333");
        card.findViewById(R.id.btnBindCard).performClick();
        confirmAlert(card);
        waitUntil(card::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        // The card screen's RESULT_OK is passed to the home screen by hand. After that, the
        // profile is expected to show the new card number.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        waitUntil(() -> "6222000011112222333".equals(UserInfoManager.userInfo().getBankCardNo()));
    }

    @Test
    public void savesTheStoreQrCodeAsAnImage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        DealerShareCodeActivity code = open(meTab(), R.id.tvShareCode, DealerShareCodeActivity.class);
        code.findViewById(R.id.btnSave).performClick();
        waitForToast("推广码保存成功！");
        // list()[0] assumes the shared Pictures folder holds only the saved code image, whose name
        // starts with dealer_share_.
        assertTrue(pictures.list()[0].startsWith("dealer_share_"));
    }

    @Test
    public void recruitsAgentsAndSharesTheInvite() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS);
        RecruitAgentActivity recruit = open(meTab(), R.id.tvRecruitAgent, RecruitAgentActivity.class);
        waitUntil(() -> "已发展2人".equals(text(recruit, R.id.tvCount)));

        recruit.findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) recruit.getSupportFragmentManager().findFragmentByTag("socialShareDialog");
        share.getView().findViewById(R.id.lin_share_wechat).performClick();
        // Under Robolectric the share ends in this toast. The dialog counts as closed whether its
        // removal is still pending or already done.
        waitForToast("Sharing is not available");
        assertTrue(share.isRemoving() || !share.isAdded());
    }

    @Test
    public void listsMyAgentsAndOneAgentsSales() {
        RecruitAgentActivity recruit = open(meTab(), R.id.tvRecruitAgent, RecruitAgentActivity.class);
        MyAgentListActivity agents = open(recruit, R.id.myAgent, MyAgentListActivity.class);
        View agent = row(agents.findViewById(R.id.rcvDataList), 0);
        // The first agent row shows that agent's sales count, and opening it leads to the agent's
        // sales list. The second row of that list carries a rebate amount with two decimals.
        assertEquals("销量：2辆 >", ((TextView) agent.findViewById(R.id.salesCount)).getText().toString());

        MyAgentSalesActivity sales = open(agents, agent, MyAgentSalesActivity.class);
        RecyclerView list = sales.findViewById(R.id.rcvDataList);
        assertEquals("销售返利：¥1800.00", ((TextView) row(list, 1).findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void recruitsBrokersAndListsABrokersRecommendations() {
        RecruitBrokerActivity recruit = open(meTab(), R.id.tvRecruitBroker, RecruitBrokerActivity.class);
        assertEquals("已发展2人", text(recruit, R.id.tvCount));
        MyBrokerListActivity brokers = open(recruit, R.id.llBroker, MyBrokerListActivity.class);
        View broker = row(brokers.findViewById(R.id.rcvDataList), 0);
        assertEquals("推荐客户：12人 >", ((TextView) broker.findViewById(R.id.salesCount)).getText().toString());

        BrokerRecomRecordsActivity records = open(brokers, broker, BrokerRecomRecordsActivity.class);
        RecyclerView list = records.findViewById(R.id.rcvDataList);
        // Row 0 is a voided recommendation without a call button. Row 1 has one, and clicking it
        // starts an intent whose data is a tel: Uri.
        assertNull(row(list, 0).findViewById(R.id.call)); // the voided recommendation has no call button
        row(list, 1).findViewById(R.id.call).performClick();
        assertEquals("tel:13900000111", next(records).getDataString());

        BrokerClueDetailsActivity detail = open(records, row(list, 0), BrokerClueDetailsActivity.class);
        waitUntil(() -> text(detail, R.id.tvRecomInfo).contains("线索状态：已作废"));
        assertEquals("冯佳", text(detail, R.id.tvCustomerName));
    }

    @Test
    public void salesStatisticsForAChosenPeriodAndItsIncomeDetails() {
        SalesStatisticsActivity sales = open(meTab(), R.id.tvSales, SalesStatisticsActivity.class);
        waitUntil(() -> "2500.00".equals(text(sales, R.id.tvAmount)));

        SelectTimePeriodActivity picker = open(sales, R.id.btnCalendar, SelectTimePeriodActivity.class);
        LinearLayout wheels = picker.findViewById(R.id.timepicker);
        // The current year keeps the range valid in any year. The start year is set to last year,
        // then the end radio is checked and the same year wheel is set to this year. Child 0 of
        // the layout is taken as the year wheel.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        turn((NumberPicker) wheels.getChildAt(0), year - 1);
        ((RadioButton) picker.findViewById(R.id.rbEnd)).setChecked(true);
        turn((NumberPicker) wheels.getChildAt(0), year);
        // The title bar's right container confirms the choice. The picker's result intent is
        // delivered to the sales screen by hand, because each activity here is built on its own.
        picker.findViewById(R.id.ll_base_right_titlebar_container).performClick();
        shadowOf(sales).receiveResult(shadowOf(sales).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        // The chosen period gives a different total and a count of one agent order.
        waitUntil(() -> "2800.00".equals(text(sales, R.id.tvAmount)));
        assertEquals("1单", text(sales, R.id.tvContentAgent));

        IncomeDetailsActivity details = open(sales, R.id.btnIncomeDetails, IncomeDetailsActivity.class);
        // The income details screen shows the same total as the chosen period.
        assertEquals("¥2800.00", text(details, R.id.tvAmount));
        assertEquals(3, waitForRows(details.findViewById(R.id.rcvData), 3));

        // Days left as the wheels open are today's.
        SelectTimePeriodActivity unpicked = open(sales, R.id.btnCalendar, SelectTimePeriodActivity.class);
        unpicked.findViewById(R.id.ll_base_right_titlebar_container).performClick();
        shadowOf(sales).receiveResult(shadowOf(sales).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(unpicked).getResultIntent());
        // Confirming without turning a wheel makes both ends today, formatted yyyy-MM-dd. The
        // total then returns to the default period's figure.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + "至" + today, text(sales, R.id.tvTimePeriod));
        waitUntil(() -> "2500.00".equals(text(sales, R.id.tvAmount)));
    }

    @Test
    public void anAgencySeesItsOwnSalesReport() {
        // The backend is reset again, and this agency account replaces the session from setUp. Its
        // sales entry opens AgentSalesReportActivity instead.
        freshBackend();
        signIn("13900000001", "123456");
        AgentSalesReportActivity report = open(meTab(), R.id.tvSales, AgentSalesReportActivity.class);
        waitUntil(() -> "1200.00".equals(text(report, R.id.tvAmount)));

        IncomeDetailsActivity details = open(report, R.id.btnIncomeDetails, IncomeDetailsActivity.class);
        assertEquals(1, waitForRows(details.findViewById(R.id.rcvData), 1));
    }

    private MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra(MainActivity.EXTRA_NAV_SUB_TYPE, MainActivity.FRAGMENT_ME)).setup().get();
        // The tab is ready when the level name is non-empty and the profile is loaded, and the
        // tests read both.
        waitUntil(() -> text(main, R.id.tvLevelName).length() > 0 && UserInfoManager.userInfo() != null);
        return main;
    }

    /** Taps the view and starts the screen it opened, which must be of that class. */
    private static <T extends Activity> T open(Activity from, View view, Class<T> screen) {
        // next idles the main looper first, so activities started from posted work are caught too.
        view.performClick();
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        return open(from, from.findViewById(viewId), screen);
    }

    /**
     * Idling runs posted work so a start issued from a callback is recorded. Each call pops one
     * intent, so a second call sees the next start, or null if there is none.
     */
    private static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** The laid out row at that position, once the list has it. */
    private static View row(RecyclerView list, int position) {
        // A position can be laid out only once the adapter has more items than it. Without this
        // explicit measure and layout, findViewHolderForAdapterPosition has no holder to return,
        // and only rows that fit in 1920 pixels get one.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on the view (for lists that listen to touches, not clicks). */
    private static void tap(View view) {
        // The view must be a direct child of a RecyclerView. Down and up go one pixel inside its
        // top-left corner, 10 ms apart at the same spot, so they read as a tap rather than a drag.
        RecyclerView list = (RecyclerView) view.getParent();
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getLeft() + 1, view.getTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, view.getLeft() + 1, view.getTop() + 1, 0));
    }

    /** Types the value into the wheel as a user does, which the wheel reports when it loses focus. */
    private static void turn(NumberPicker wheel, int value) {
        // The wheel's text field is found by scanning its children. Focusing, setting the text and
        // clearing focus makes the wheel take the typed value. A wheel without an EditText child
        // gets nothing typed, and the assertion fails.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                EditText input = (EditText) wheel.getChildAt(i);
                input.requestFocus();
                input.setText(String.valueOf(value));
                input.clearFocus();
            }
        }
        assertEquals(value, wheel.getValue());
    }

    private static int waitForRows(RecyclerView list, int rows) {
        // Waits for at least that many rows, then returns the actual count so the caller's
        // equality check also catches extra rows.
        waitUntil(() -> list.getAdapter().getItemCount() >= rows);
        return list.getAdapter().getItemCount();
    }

    private static void writeJpeg(OutputStream out) throws Exception {
        // A 40×30 bitmap compressed as JPEG at quality 90. With native graphics this writes real
        // JPEG bytes. The stream is closed here, so each call needs a fresh stream.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }
}
