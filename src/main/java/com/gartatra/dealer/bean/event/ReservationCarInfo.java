package com.gartatra.dealer.bean.event;

import com.gartatra.dealer.bean.CarModelInfo;

/**
 * Pairs a brand id with a car model; both stay null until their setters run.
 */
public class ReservationCarInfo {
    private String brandId;
    private CarModelInfo carModelInfo;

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
}
