/*
 * A flat mutable record of the financing terms and identifying details of one car model, with
 * every value held as a String. Each getter and setter reads or writes its own field with no
 * checks or conversion. Any unset field stays null, and the fields may be set in any order.
 */
package com.gartatra.dealer.bean;

public class CarFinancialInfo {
    private String advancePayment;
    private String monthlyPayment;
    /**
     * A String here, unlike the int periods in CarDetailsBean, so a value copied between the two
     * must be parsed or formatted.
     */
    private String periods;
    /**
     * Stored as text like the other amounts. A null means never set, and callers must handle that
     * case before doing arithmetic.
     */
    private String deposit;
    private String rebate;
    private String orderSkuId;// 车款ID
    private String servicePrice;
    private String carSeriesName;
    private String name;
    private String image;
    /**
     * Kept beside the payment fields but never compared with or derived from them here.
     */
    private String guidePrice;
    private String brandId;

    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getOrderSkuId() {
        return orderSkuId;
    }

    public void setOrderSkuId(String orderSkuId) {
        this.orderSkuId = orderSkuId;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
