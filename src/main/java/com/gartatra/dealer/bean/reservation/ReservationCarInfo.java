package com.gartatra.dealer.bean.reservation;

import com.gartatra.dealer.bean.CarModelInfo;

/**
 * The car chosen for a reservation clue: a brand id with a car model. Posted through EventBus when
 * the car of a clue is changed; the getters read the model's fields.
 */
public class ReservationCarInfo {
    private String brandId;
    private CarModelInfo carModelInfo;

    public ReservationCarInfo() {
    }

    public ReservationCarInfo(String image, String carStylingId, String carSeriesName, String carStylingName, String guidePrice) {
        carModelInfo = new CarModelInfo();
        carModelInfo.setImage(image);
        carModelInfo.setId(carStylingId);
        carModelInfo.setCarSeriesName(carSeriesName);
        carModelInfo.setName(carStylingName);
        carModelInfo.setGuidePrice(guidePrice);
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public CarModelInfo getCarModelInfo() {
        return carModelInfo;
    }

    public void setCarModelInfo(CarModelInfo carModelInfo) {
        this.carModelInfo = carModelInfo;
    }

    public String getImage() {
        return carModelInfo.getImage();
    }

    public String getCarStylingId() {
        return carModelInfo.getId();
    }

    public String getCarSeriesName() {
        return carModelInfo.getCarSeriesName();
    }

    public String getCarStylingName() {
        return carModelInfo.getName();
    }

    public String getGuidePrice() {
        return carModelInfo.getGuidePrice();
    }
}
