/*
 * Collects the car, financing and order details for one authentication flow in a single
 * process-wide object reached through getInstance. Each copy method overwrites a fixed subset of
 * fields from another bean, and toMap then turns the collected values into a key/value map.
 * Because the instance is shared and nothing clears it, any field a copy method skips keeps
 * whatever an earlier flow left there. The result of toMap therefore depends on which copies ran
 * and in what order.
 */
package com.gartatra.dealer.bean;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.gartatra.dealer.bean.reservation.OrderDetail;

import java.util.Map;

/**
 * 车辆认证基本信息
 */
public class CarAuditInfo {

    /**
     * Static, so every caller of getInstance reads and writes the same field values.
     */
    private static CarAuditInfo sCarAuditInfo;
    private String image;
    //车源系列
    private String carStylingId;

    private String carSeriesName;

    private String carStylingName;

    private String orderSkuId;

    //颜色
    private String carColor;
    //预售价
    private String guidePrice;
    //首付
    private String advancePayment;

    private String monthlyPayment;

    private String periods;

    private String deposit;

    private String mobile;

    private String orderId;

    private String qrCode;


    private String brandId;


    /**
     * Creates the instance on the first call and returns that same object afterwards. No method
     * here resets it, so values carry over between uses.
     */
    public static CarAuditInfo getInstance() {
        if (sCarAuditInfo == null) {
            sCarAuditInfo = new CarAuditInfo();
        }
        return sCarAuditInfo;
    }

    public String getOrderSkuId() {
        return orderSkuId;
    }

    public void setOrderSkuId(String orderSkuId) {
        this.orderSkuId = orderSkuId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
    }

    public String getCarStylingName() {
        return carStylingName;
    }

    public void setCarStylingName(String carStylingName) {
        this.carStylingName = carStylingName;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Sets only the five car fields, leaving carColor, the financing fields and orderId as they
     * were. For example, an orderId set by an earlier copyOrderInfo still makes toMap emit "id".
     */
    public void copyCarInfo(CarModelInfo carModelInfo) {
        this.carStylingId = carModelInfo.getId();
        this.carSeriesName = carModelInfo.getCarSeriesName();
        this.image = carModelInfo.getImage();
        this.carStylingName = carModelInfo.getName();
        this.guidePrice = carModelInfo.getGuidePrice();

    }


    /**
     * Takes the series name and logo from the series bean, and the styling id, styling name and
     * price from the style bean.
     */
    public void copyCarStyle(CarSeriesBean carSeriesBean, CarSeriesStyleBean carSeriesStyleBean) {
        this.carStylingId = carSeriesStyleBean.getId();
        this.carSeriesName = carSeriesBean.getName();
        this.image = carSeriesBean.getLogo();
        this.carStylingName = carSeriesStyleBean.getStylingName();
        this.guidePrice = carSeriesStyleBean.getPrice();
    }

    /**
     * Touches only the five financing fields, so it is combined with copyCarInfo or copyCarStyle
     * to fill both halves of the map.
     */
    public void copyFinInfo(CarFinancialInfo financialInfo) {
        this.advancePayment = financialInfo.getAdvancePayment();
        this.monthlyPayment = financialInfo.getMonthlyPayment();
        this.periods = financialInfo.getPeriods();
        this.deposit = financialInfo.getDeposit();
        this.orderSkuId = financialInfo.getOrderSkuId();
    }

    /**
     * Fills the car and financing fields in one step and also sets orderId, which lets toMap add
     * an "id" entry. carColor is left unchanged.
     */
    public void copyOrderInfo(OrderDetail orderDetail) {
        carStylingId = orderDetail.getCarStylingId();
        carStylingName = orderDetail.getCarStylingName();
        carSeriesName = orderDetail.getCarSeriesname();
        image = orderDetail.getImage();
        guidePrice = orderDetail.getGuidePrice();
        advancePayment = orderDetail.getAdvancePayment();
        monthlyPayment = orderDetail.getMonthlyPayment();
        periods = orderDetail.getPeriods();
        deposit = orderDetail.getDeposit();
        orderSkuId = orderDetail.getOrderSkuId();
        orderId = orderDetail.getId();
    }


    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * Always writes eleven keys, null values included, and stores carStylingName under the key
     * "stylingName". brandId, mobile and qrCode are never put in the map.
     */
    public  Map<String, Object> toMap() {
        Map<String, Object> maps = new ArrayMap<>();
        maps.put("image", image);
        maps.put("carStylingId", carStylingId);
        maps.put("stylingName", carStylingName);
        maps.put("carSeriesName", carSeriesName);
        maps.put("carColor", carColor);
        maps.put("guidePrice", guidePrice);
        maps.put("advancePayment", advancePayment);
        maps.put("monthlyPayment", monthlyPayment);
        maps.put("periods", periods);
        maps.put("deposit", deposit);
        maps.put("orderSkuId", orderSkuId);

        // A null or empty orderId leaves "id" out. After copyApplyRecord sets it to "", the map
        // has 11 entries; after copyOrderInfo with a non-empty id it has 12.
        if (!TextUtils.isEmpty(orderId)) {
            maps.put("id", orderId);
        }
        return maps;
    }

    //提现拷贝信息
    public void copyApplyRecord(@NonNull CarInfoBean carInfoBean) {
        carStylingId = carInfoBean.getId();
        carStylingName = carInfoBean.getStylingName();
        carSeriesName = carInfoBean.getName();
        image = carInfoBean.getLogo();
        guidePrice = carInfoBean.getPrice();
        carColor = carInfoBean.getColor();
        advancePayment = carInfoBean.getFinancialInfoRespDto().getAdvancePayment();
        monthlyPayment = carInfoBean.getFinancialInfoRespDto().getMonthlyPayment();
        periods = carInfoBean.getFinancialInfoRespDto().getPeriods();
        // Deposit is fixed at "0" and orderId is cleared to "". A following toMap therefore sends
        // deposit "0" and no "id", even if an earlier copyOrderInfo had set one.
        deposit = "0";
       orderSkuId = carInfoBean.getFinancialInfoRespDto().getId();
       orderId = "";
    }

    //提现拷贝信息
    public void copyApplyRecord(@NonNull CarApplyRecord carInfoBean) {
        carStylingId = carInfoBean.getId();
        carStylingName = carInfoBean.getStylingName();
        carSeriesName = carInfoBean.getName();
        image = carInfoBean.getLogo();
        guidePrice = carInfoBean.getPrice();
        carColor = carInfoBean.getColor();
        advancePayment = carInfoBean.getFinancialInfoRespDto().getAdvancePayment();
        monthlyPayment = carInfoBean.getFinancialInfoRespDto().getMonthlyPayment();
        periods = carInfoBean.getFinancialInfoRespDto().getPeriods();
        deposit = "0";
        orderSkuId = carInfoBean.getFinancialInfoRespDto().getId();
        orderId = "";
    }

}
