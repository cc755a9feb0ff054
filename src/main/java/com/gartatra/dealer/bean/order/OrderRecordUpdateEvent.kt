/*
 * Immutable payload wrapping one OrderRecord, posted as an update event.
 */
package com.gartatra.dealer.bean.order

class OrderRecordUpdateEvent(val orderRecord: OrderRecord)
