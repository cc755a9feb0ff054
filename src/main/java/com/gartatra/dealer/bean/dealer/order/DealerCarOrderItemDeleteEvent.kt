/*
 * Immutable payload holding only the order number string of a deleted item.
 */
package com.gartatra.dealer.bean.dealer.order

class DealerCarOrderItemDeleteEvent(val orderNo: String)
