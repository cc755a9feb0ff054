/*
 * Immutable payload wrapping one DealerCarOrderItem, posted as an update event.
 */
package com.gartatra.dealer.bean.dealer.order

class DealerCarOrderItemUpdateEvent(val orderRecord: DealerCarOrderItem)
