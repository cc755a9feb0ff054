package com.gartatra.dealer.bean.order;

import android.view.View;

/**
 * Visibilities of an order's action buttons, collected before they are applied. Calling the
 * customer and the progress show by default; every other action is off until a status turns it on.
 */
public class OrderShowButtons {
    public int callServerVisibility = View.VISIBLE;
    public int orderProgressVisibility = View.VISIBLE;
    public int deleteOrderVisibility = View.GONE;
    public int dispatchVisibility = View.GONE;
    public int deliveryVisibility = View.GONE;
    public int cancelOrderVisibility = View.GONE;
    public int moreVisibility = View.GONE;
}
