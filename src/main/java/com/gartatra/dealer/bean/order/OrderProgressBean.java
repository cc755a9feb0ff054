package com.gartatra.dealer.bean.order;

/**
 * One entry of an order's progress timeline (GET dealer/loan/order/{orderNo}/progress and
 * dealer/pledge/order/{orderNo}/progress).
 */
public class OrderProgressBean {

    /** When the step happened, as text shown as is. */
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
