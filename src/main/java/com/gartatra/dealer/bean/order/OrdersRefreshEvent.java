/*
 * An empty marker type with no fields, so only its class carries meaning.
 */
package com.gartatra.dealer.bean.order;

public class OrdersRefreshEvent {
}
