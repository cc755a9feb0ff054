/*
 * Holds the full record of one display-car application as a Serializable bean of getter and setter
 * pairs. It covers the order and car identity, the payment terms, the status with its timestamps,
 * and the car's plate, mileage and dispatch details. Every value except the cancel-button flag and
 * the platform car count is a string, including all dates and the status code, so no parsing or
 * ordering of the dates happens here. Java serialization writes all non-transient fields, so any
 * field added to the class also becomes part of the serialized form.
 */
package com.gartatra.dealer.bean.showcar;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be passed whole without a hand-kept parcel layout
 * like the one ShowCarInfo maintains.
 */
public class ShowCarRecordDetail implements Serializable {

    /**
     * The record identifier is kept apart from the application number and the order number, and
     * nothing here links the three.
     */
    private String id;

    /** 申请号 */
    private String applyNo;

    /** 提车门店名称 */
    private String dealerStoreName;

    /** 型号ID */
    private String carStylingId;

    /** 品牌 */
    private String carBrandName;

    /** 订单号 */
    private String orderNo;

    /** 车系 */
    private String carSeriesName;

    // region <= 首次付款

    /** 预付款 */
    private String advancePayment;

    /** 月付 */
    private String monthlyPayment;

    /** 租期 */
    private String periods;

    /** 返佣 */
    private String rebate;

    /** 服务费 */
    private String servicePrice;

    // endregion

    /** 车架号 */
    private String vin;

    /** 发动机号 */
    private String engineNo;

    /** 车型信息-车型名称 */
    private String name;

    /** 车型信息-车型图片 */
    private String image;

    /** 车型信息-新车指导价 */
    private String guidePrice;

    // region <= 车辆状态

    /** 车辆状态 */
    private String status;

    /** 车辆状态说明-名称 */
    private String statusName;

    /** 车辆状态说明-备注 */
    private String statusDesc;

    /** 申请时间 */
    private String dateApply;

    /** 通过时间 */
    private String datePass;

    /** 预计到货时间 */
    private String dateDelivery;

    /** 签约时间 */
    private String dateSign;

    /** 售车时间 */
    private String dateSell;

    /** 拒绝时间 */
    private String dateReject;

    /** 拒绝原因 */
    private String rejectReason;

    // endregion

    /** 车牌 */
    private String plateNumber;

    /** 里程 */
    private String odometer;

    /** 派车时间 */
    private String dateDispatch;

    /** 到期时间 */
    private String dateExpire;

    /** 车辆ID */
    private String carStockId;

    /** 取消时间 */
    private String dateCanceled;

    /** 是否显示"取消展车"按钮 */
    private boolean cancelBtnShow;

    /** 每个经销商一个平台账户 购买相同型号的车台数 */
    private int countPlatformCar;

    /**
     * Color is declared after the other fields and has no field comment, yet its getter and setter
     * sit between the name and image accessors.
     */
    private String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getDealerStoreName() {
        return dealerStoreName;
    }

    public void setDealerStoreName(String dealerStoreName) {
        this.dealerStoreName = dealerStoreName;
    }

    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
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

    /**
     * Unlike in ShowCarInfo, the rebate here carries no nullable annotation, though it is null
     * until set like every other string.
     */
    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    /**
     * Status is a raw code string, with statusName and statusDesc giving its display name and
     * note. This class does not check that they agree.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Dates come as preformatted strings and are returned unchanged, so comparing two of them
     * needs parsing by the caller.
     */
    public String getDateApply() {
        return dateApply;
    }

    public void setDateApply(String dateApply) {
        this.dateApply = dateApply;
    }

    public String getDatePass() {
        return datePass;
    }

    public void setDatePass(String datePass) {
        this.datePass = datePass;
    }

    public String getDateDelivery() {
        return dateDelivery;
    }

    public void setDateDelivery(String dateDelivery) {
        this.dateDelivery = dateDelivery;
    }

    public String getDateSign() {
        return dateSign;
    }

    public void setDateSign(String dateSign) {
        this.dateSign = dateSign;
    }

    public String getDateSell() {
        return dateSell;
    }

    public void setDateSell(String dateSell) {
        this.dateSell = dateSell;
    }

    public String getDateReject() {
        return dateReject;
    }

    public void setDateReject(String dateReject) {
        this.dateReject = dateReject;
    }

    /**
     * The reject reason and reject time are separate fields, so a reason may be present without a
     * time, or the reverse.
     */
    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * An int rather than a string, defaulting to 0 when never set. Per its field comment, it
     * counts cars of the same model bought through one platform account per dealer.
     */
    public int getCountPlatformCar() {
        return countPlatformCar;
    }

    public void setCountPlatformCar(int countPlatformCar) {
        this.countPlatformCar = countPlatformCar;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Odometer is a string, so no unit or numeric range is enforced.
     */
    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getDateDispatch() {
        return dateDispatch;
    }

    public void setDateDispatch(String dateDispatch) {
        this.dateDispatch = dateDispatch;
    }

    /**
     * Expiry, dispatch and cancel times are independent strings, and nothing here checks that
     * dispatch comes before expiry.
     */
    public String getDateExpire() {
        return dateExpire;
    }

    public void setDateExpire(String dateExpire) {
        this.dateExpire = dateExpire;
    }

    /**
     * carStockId identifies the car unit, distinct from carStylingId, which names the model.
     */
    public String getCarStockId() {
        return carStockId;
    }

    public void setCarStockId(String carStockId) {
        this.carStockId = carStockId;
    }

    public String getDateCanceled() {
        return dateCanceled;
    }

    public void setDateCanceled(String dateCanceled) {
        this.dateCanceled = dateCanceled;
    }

    /**
     * Defaults to false when never set. It is a stored flag, not derived from the status or dates
     * in this class.
     */
    public boolean isCancelBtnShow() {
        return cancelBtnShow;
    }

    public void setCancelBtnShow(boolean cancelBtnShow) {
        this.cancelBtnShow = cancelBtnShow;
    }
}
