package com.gartatra.dealer.bean.order;

/**
 * A car in stock that can be delivered for an order, looked up by plate (GET
 * dealer/loan/order/carInventory/{plateNo}). Nothing in the app reads its fields yet, so none are
 * declared.
 */
public class DeliveryCarInfo {
}
