/*
 * Immutable payload holding only the order number string of a deleted order.
 */
package com.gartatra.dealer.bean.order

class OrderDeleteEvent(val orderNo: String)
