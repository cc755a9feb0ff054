/*
 * End-to-end tests of push handling: a push payload is delivered as an Intent to
 * PushIntentService, the single notification it posts is read back from the shadow
 * NotificationManager, and its content intent is fired to see which screen it starts. setUp resets
 * the back end, signs the dealer in and starts the home screen, so each message arrives to a
 * signed-in app. The order test then builds the detail screen from the tap's intent and waits for
 * it to show the order number fetched from the back end; the notice test checks the message is
 * saved and the web page is opened with its url and id.
 */
package com.gartatra.dealer.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.app.App;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.web.WebActivity;
import com.gartatra.dealer.ui.workspace.order.PurchaseOrderDetailsActivity;
import com.igexin.sdk.GTIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages: the push SDK hands a message to the app's push service, which shows its
 * notification; a tap opens the record the message names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        freshBackend();
        signIn();
        // The home screen runs before each push arrives, as it would on a device.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void anOrdersMessageShowsItsNotificationWhoseTapOpensTheOrder() throws Exception {
        // detailType 2 names an order, and detailId is that order's number.
        Notification notification = push("{\"id\":\"M1\",\"title\":\"订单状态更新\",\"content\":\"客户已支付预付款\","
                + "\"detailType\":\"2\",\"detailId\":\"PO202403220022\"}");
        assertEquals("订单状态更新", notification.extras.getString(Notification.EXTRA_TITLE));

        // Sending the PendingIntent starts an activity from the application context, so the start
        // is recorded on the application's shadow.
        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PurchaseOrderDetailsActivity.class.getName(), tap.getComponent().getClassName());
        PurchaseOrderDetailsActivity detail = Robolectric.buildActivity(PurchaseOrderDetailsActivity.class, tap).setup().get();
        TextView orderNo = detail.findViewById(R.id.tvOrderNum);
        // The order number comes back from the server, so the test waits until the label shows it.
        waitUntil(() -> "订单编号：PO202403220022".equals(orderNo.getText().toString()));
    }

    @Test
    public void aPlatformNotificationIsStoredAndOpensItsWebPage() throws Exception {
        // The page is served on the local port the test run passes in the stub.port property.
        String page = "http://127.0.0.1:" + System.getProperty("stub.port") + "/web/advert.html";
        Notification notification = push("{\"id\":\"N11\",\"title\":\"平台公告\",\"content\":\"春季购车节\","
                + "\"detailType\":\"11\",\"detailId\":\"" + page + "\"}");
        // A platform notice (detailType 11) is saved under its message id before any tap.
        assertNotNull(App.getInstance().getDaoSession().getPlatformNotificationDao().load("N11"));

        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(page, tap.getStringExtra(WebActivity.EXTRA_WEB_URL));
        // The tap also carries the message id, so the web screen knows which notice was opened.
        assertEquals("N11", tap.getStringExtra("pushMsgId"));
    }

    /** The push SDK starts the app's push service with the message; the notification it showed. */
    private Notification push(String payload) {
        // The payload goes as UTF-8 bytes under the push SDK's payload extra, as the SDK would
        // deliver it.
        Intent message = new Intent(context, PushIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        // Flags 0 and start id 1: a single ordinary start of the service with this message.
        Robolectric.buildService(PushIntentService.class, message).create().startCommand(0, 1);
        // Work the service posted to the main thread runs here, before notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification must be showing, so the message produced one and the test reads
        // that one.
        assertEquals(1, shown.size());
        return shown.get(0);
    }
}
