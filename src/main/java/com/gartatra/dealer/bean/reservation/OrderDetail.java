/*
 * Holds order details as a mutable bean with a getter and setter per field and no other logic. Its
 * field names overlap ClueDetails but its types differ: the four dates are long values and the
 * payment fields, periods included, are strings, so moving data between the two needs explicit
 * conversion. Until set, the strings are null and the longs are 0.
 */
package com.gartatra.dealer.bean.reservation;

/**
 * Implements no interface, so unlike ClueRecord it cannot be written to a Parcel as it stands; it
 * also has no remark list, order number or allotment fields.
 */
public class OrderDetail {

    //订单SKU id
    private String orderSkuId;
    //经销商id
    private String allotCarDealerId;
    //车款id
    private String carStylingId;

    //试驾人名称
    private String userName;
    //电话
    private String mobile;
    //看车日期
    private long lookingCarDate;
    //车款名称
    private String carStylingName;
    //车款图片
    private String image;
    //车系
    private String carSeriesname;
    //备注
    private String remark;
    //申请单号
    private String applyNo;
    //指导价
    private String guidePrice;
    //下单时间
    private long dateCreated;
    //更新时间
    private long dateUpdated;
    //预约时间
    private long dateSubscribe;
    //首付
    private String advancePayment;
    //月供
    private String monthlyPayment;
    //期数
    private String periods;
    //订金
    private String deposit;
    //返利
    private String rebate;
    //意向id
    private String id;

    public String getOrderSkuId() {
        return orderSkuId;
    }

    public void setOrderSkuId(String orderSkuId) {
        this.orderSkuId = orderSkuId;
    }

    public String getAllotCarDealerId() {
        return allotCarDealerId;
    }

    public void setAllotCarDealerId(String allotCarDealerId) {
        this.allotCarDealerId = allotCarDealerId;
    }

    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns 0 when never set; the long carries no unit or time zone of its own, so callers must
     * agree on how to read it.
     */
    public long getLookingCarDate() {
        return lookingCarDate;
    }

    public void setLookingCarDate(long lookingCarDate) {
        this.lookingCarDate = lookingCarDate;
    }

    public String getCarStylingName() {
        return carStylingName;
    }

    public void setCarStylingName(String carStylingName) {
        this.carStylingName = carStylingName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCarSeriesname() {
        return carSeriesname;
    }

    public void setCarSeriesname(String carSeriesname) {
        this.carSeriesname = carSeriesname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    /**
     * Like lookingCarDate, 0 here means either never set or a real zero, and the two cannot be
     * told apart.
     */
    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(long dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public long getDateSubscribe() {
        return dateSubscribe;
    }

    public void setDateSubscribe(long dateSubscribe) {
        this.dateSubscribe = dateSubscribe;
    }

    /**
     * Kept as text, so any sum or comparison needs parsing first; ClueDetails keeps the same value
     * as a double.
     */
    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    /**
     * A String here where ClueDetails uses an int, so text with a fraction is stored here but has
     * no exact int form.
     */
    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    /**
     * Count of periods as text; converting to the int in ClueDetails needs a parse that throws on
     * non-numeric text.
     */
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

    /**
     * Text here but a double in ClueDetails; a null or empty value must be handled before parsing.
     */
    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    /**
     * Held as a String, as in ClueDetails and ClueRecord, and null until set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
