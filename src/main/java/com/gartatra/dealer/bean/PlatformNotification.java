/*
 * Notification entity whose only state is its string id, which the notification DAO stores as the
 * table's primary key.
 */
package com.gartatra.dealer.bean;

/**
 * 经销商平台消息
 */
public class PlatformNotification {

    private String notificationId;

    public PlatformNotification(String notificationId) {
        this.notificationId = notificationId;
    }

    public PlatformNotification() {
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
