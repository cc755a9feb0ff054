/*
 * Receives push SDK callbacks and turns pass-through message payloads into local notifications. A
 * payload is parsed as JSON into a PushMsg, and its numeric detail type picks the screen the
 * notification opens. Ids and extras go into that intent before PushNotifier shows it. Some detail
 * types also record the message id in the local database when the message is received. A new
 * client id is announced to the rest of the app through an event bus post.
 */
package com.gartatra.dealer.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.gartatra.dealer.app.App;
import com.gartatra.dealer.bean.PlatformNotification;
import com.gartatra.dealer.bean.PushMsg;
import com.gartatra.dealer.bean.event.PushIdUpdateEvent;
import com.gartatra.dealer.ui.me.showcar.ShowCarDetailActivity;
import com.gartatra.dealer.ui.web.WebActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.ApplyForCarActivity;
import com.gartatra.dealer.ui.workspace.applyforcar.DealerCarPricingOrderActivity;
import com.gartatra.dealer.ui.workspace.broker.BrokerClueDetailsActivity;
import com.gartatra.dealer.ui.workspace.order.DealerCarOrderDetailsActivity;
import com.gartatra.dealer.ui.workspace.order.PurchaseOrderDetailsActivity;
import com.gartatra.dealer.ui.workspace.promotion.PromotionDetailsActivity;
import com.gartatra.dealer.ui.workspace.reservation.ReservationClueDetailsActivity;
import com.gartatra.dealer.util.AppLog;

import org.greenrobot.eventbus.EventBus;

public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        try {
            // Payload bytes are decoded with the platform default charset, which is UTF-8 on
            // Android.
            String messageString = new String(gtTransmitMessage.getPayload());
            AppLog.logDebug("Push", messageString);

            PushMsg pushMsg = JSON.parseObject(messageString, PushMsg.class);

            // Any non-empty sound field selects the sound channel. Its content is not otherwise
            // used.
            boolean sound = !TextUtils.isEmpty(pushMsg.getSound());
            // Messages without a title are logged but never shown. Any failure from parsing
            // through notifying is caught and only printed, so that message produces no
            // notification.
            if (!TextUtils.isEmpty(pushMsg.getTitle())) {
                Intent intent = buildIntent(context, pushMsg);
                PushNotifier.getInstance().showNotification(context, intent, pushMsg.getTitle(), pushMsg.getContent(), sound);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Intent buildIntent(Context context, PushMsg pushMsg) {
        int detailType;
        try {
            // A missing or non-numeric detail type becomes 0, which falls to the default branch
            // and opens the main screen. For example, "abc" gives 0, while "12" opens the car
            // application screen.
            detailType = Integer.parseInt(pushMsg.getDetailType());
        } catch (Exception e) {
            detailType = 0;
        }

        WebActivity.ShareInfo shareInfo = null;
        // Share details are built only for shareable messages. Only the web targets (types 11 and
        // 13) attach them to the intent.
        if (pushMsg.isShareable()) {
            shareInfo = new WebActivity.ShareInfo(pushMsg.getShareTitle(), pushMsg.getShareIntro(), pushMsg.getShareLogo(), pushMsg.getDetailId());
        }

        return createTargetIntent(context, pushMsg.getId(), detailType, pushMsg.getDetailId(), shareInfo);
    }

    /**
     * Maps a detail type to a target intent and passes detailId under a per-screen extra key.
     * Several types build identical intents: 1 and 9, 2 and 4, 6 and 8, 7 and 10, and 11 and 13.
     * Type 3 and unknown types go to the main screen. Only types 11, 12 and 13 carry the message
     * id.
     */
    public Intent createTargetIntent(Context context, String Id, int detailType, String detailId, WebActivity.ShareInfo shareInfo) {
        Intent intent;
        switch (detailType) {
            case 1:
                intent = new Intent(context, ReservationClueDetailsActivity.class);
                intent.putExtra("clueId", detailId);
                break;
            case 2:
                intent = new Intent(context, PurchaseOrderDetailsActivity.class);
                intent.putExtra("purchaseOrderId", detailId);
                break;
            case 3:
                intent = PushNotifier.getInstance().createMainIntent(context);
                break;
            case 4:
                intent = new Intent(context, PurchaseOrderDetailsActivity.class);
                intent.putExtra("purchaseOrderId", detailId);
                break;
            case 5:
                intent = new Intent(context, ShowCarDetailActivity.class);
                intent.putExtra("orderId", detailId);
                break;
            case 6:
                intent = new Intent(context, BrokerClueDetailsActivity.class);
                intent.putExtra("brokerRecomId", detailId);
                break;
            case 7:
                intent = new Intent(context, PromotionDetailsActivity.class);
                intent.putExtra("clueId", detailId);
                break;
            case 8:
                intent = new Intent(context, BrokerClueDetailsActivity.class);
                intent.putExtra("brokerRecomId", detailId);
                break;
            case 9:
                intent = new Intent(context, ReservationClueDetailsActivity.class);
                intent.putExtra("clueId", detailId);
                break;
            case 10:
                intent = new Intent(context, PromotionDetailsActivity.class);
                intent.putExtra("clueId", detailId);
                break;
            case 11:
            case 13:
                intent = new Intent(context, WebActivity.class);
                // Here detailId is treated as the page URL rather than a record id.
                intent.putExtra("webUrl", detailId);
                if (shareInfo != null) {
                    intent.putExtra("shareInfo", shareInfo);
                }
                intent.putExtra("pushMsgId", Id);
                // The record is saved when the intent is built, which happens on receipt, not when
                // the notification is tapped.
                saveNotification(Id);
                break;
            case 12:
                intent = new Intent(context, ApplyForCarActivity.class);
                intent.putExtra("styleId", detailId);
                intent.putExtra("pushMsgId", Id);
                saveNotification(Id);
                break;
            case 14:
                intent = new Intent(context, DealerCarOrderDetailsActivity.class);
                intent.putExtra("orderNo", detailId);
                break;
            case 15:
                intent = new Intent(context, DealerCarPricingOrderActivity.class);
                intent.putExtra("pricingOrder", detailId);
                break;
            default:
                intent = PushNotifier.getInstance().createMainIntent(context);
                break;
        }
        return intent;
    }

    private void saveNotification(String Id) {
        // Stores a record built from the message id through the app's DAO session. insertOrReplace
        // overwrites an existing row with the same key rather than failing.
        PlatformNotification notification = new PlatformNotification(Id);
        App.getInstance().getDaoSession().getPlatformNotificationDao().insertOrReplace(notification);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        // The event carries 0, not the client id, so subscribers do not receive the id from it.
        EventBus.getDefault().post(new PushIdUpdateEvent(0));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    /**
     * Arrival and click of SDK notification messages are ignored. Only pass-through payloads
     * produce notifications here.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
