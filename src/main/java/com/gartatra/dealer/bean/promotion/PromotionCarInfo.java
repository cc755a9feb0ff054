package com.gartatra.dealer.bean.promotion;

/**
 * The car chosen for a promotion clue, posted through EventBus when the car of a clue is changed.
 * Not a ReservationCarInfo: EventBus would hand a subclass to that type's subscribers too.
 */
public class PromotionCarInfo {
    private final String image;
    private final String carStylingId;
    private final String carSeriesName;
    private final String carStylingName;
    private final String guidePrice;

    public PromotionCarInfo(String image, String carStylingId, String carSeriesName, String carStylingName, String guidePrice) {
        this.image = image;
        this.carStylingId = carStylingId;
        this.carSeriesName = carSeriesName;
        this.carStylingName = carStylingName;
        this.guidePrice = guidePrice;
    }

    public String getImage() {
        return image;
    }

    public String getCarStylingId() {
        return carStylingId;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getCarStylingName() {
        return carStylingName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }
}
