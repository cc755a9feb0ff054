package com.gartatra.dealer.bean.promotion

/**
 * The car chosen for a promotion clue, posted to its detail screen through EventBus.
 */
class PromotionCarInfo(val image: String?, val carStylingId: String?, val carSeriesName: String?,
                       val carStylingName: String?, val guidePrice: String?)
