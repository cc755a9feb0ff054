/*
 * Builds absolute addresses by joining AppConfig.baseUrl with a path and a query string. The two
 * invite addresses take the dealer user id from the stored user info.
 */
package com.gartatra.dealer.app;

import com.gartatra.dealer.bean.UserInfoBean;
import com.gartatra.dealer.bean.UserInfoManager;

/**
 * Addresses of uploaded files and of the web pages, all on the back end's host (AppConfig.baseUrl).
 */
public class WebUrls {

    public static String getImageUrl(String key) {
        // Relies on baseUrl ending with "/", as its default does; for example, key "a.jpg" gives
        // baseUrl + "files/a.jpg".
        return AppConfig.baseUrl + "files/" + key;
    }

    public static String getInviteApplyUrl() {
        return AppConfig.baseUrl + "web/agency/apply?dealerUserId=" + currentDealerUserId();
    }

    public static String getInviteRegistUrl() {
        return AppConfig.baseUrl + "web/broker/regist?dealerUserId=" + currentDealerUserId();
    }

    public static String buildBeforeDispatchUrl(String dealerUserId, String plateNumber, String odometer, String carStockId) {
        return AppConfig.baseUrl + "web/dispatch/before?dealerUserId=" + dealerUserId + "&plateNumber=" + plateNumber
                + "&odometer=" + odometer + "&carStockId=" + carStockId;
    }

    public static String buildAfterDispatchBriefUrl(String dealerUserId, String dispatchId) {
        return AppConfig.baseUrl + "web/dispatch/brief?dealerUserId=" + dealerUserId + "&dispatchId=" + dispatchId;
    }

    private static String currentDealerUserId() {
        UserInfoBean userInfo = UserInfoManager.userInfo();
        // With no stored user the id is empty, so the invite query ends in "dealerUserId=".
        return userInfo == null ? "" : userInfo.getDealerUserId();
    }
}
