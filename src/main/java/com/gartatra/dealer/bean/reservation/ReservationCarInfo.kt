package com.gartatra.dealer.bean.reservation

/**
 * The car chosen for a reservation clue, posted to its detail screen through EventBus.
 */
class ReservationCarInfo(val image: String?, val carStylingId: String?, val carSeriesName: String?,
                         val carStylingName: String?, val guidePrice: String?)
