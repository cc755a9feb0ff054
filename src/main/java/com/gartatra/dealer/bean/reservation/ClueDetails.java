/*
 * Holds the full details of one clue as a mutable bean with a getter and setter per field and no
 * other logic. Callers fill it through the setters and read it back through the getters, so until
 * set each string is null, allotFlag is false and the numeric fields are zero. Dates are kept as
 * strings, the money fields mix strings, doubles and ints, and the remark entries are held as
 * whatever list reference the setter was given.
 */
package com.gartatra.dealer.bean.reservation;

import com.gartatra.dealer.bean.clue.ClueRemark;

import java.util.List;

/**
 * Nothing here checks that fields agree with one another: allotFlag, assignStatus and dateAllot
 * each have their own setter, so a caller that changes one must set the others itself.
 */
public class ClueDetails {
    //订单SKU id
    private String orderSkuId;
    //经销商id
    private String allotCarDealerId;
    //车款id
    private String carStylingId;
    //分配标志
    private boolean allotFlag;
    //经销商名
    private String allotCarDealerName;
    //试驾人名称
    private String userName;
    //电话
    private String mobile;
    //看车日期
    private String lookingCarDate;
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
    //订单号
    private String orderNo;
    //指导价
    private String guidePrice;
    //下单时间
    private String dateCreated;
    //更新时间
    private String dateUpdated;
    //预约时间
    private String dateSubscribe;
    //首付
    private double advancePayment;
    //月供
    private int monthlyPayment;
    //期数
    private int periods;
    //订金
    private String deposit;
    //返利
    private double rebate;
    //意向id
    private String id;

    //分配经销商时间
    private String dateAllot;
    //服务备注完成时间
    private String dateServiceNote;
    //分配状态
    private String assignStatus;
    //废弃原因
    private String abolishReason;

    /**
     * Null until setClueRemarks is called, and then the caller's own list, not a copy.
     */
    private List<ClueRemark> clueRemarks;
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

    public String getLookingCarDate() {
        return lookingCarDate;
    }

    public void setLookingCarDate(String lookingCarDate) {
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
     * Returned exactly as stored, with no parsing or formatting; OrderDetail keeps the same value
     * as a long, so moving data between the two needs a conversion.
     */
    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getDateSubscribe() {
        return dateSubscribe;
    }

    public void setDateSubscribe(String dateSubscribe) {
        this.dateSubscribe = dateSubscribe;
    }

    /**
     * Returns 0.0 when never set, because the field is a primitive double, so a real zero and a
     * missing value look the same.
     */
    public double getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(double advancePayment) {
        this.advancePayment = advancePayment;
    }

    /**
     * Held as an int, so only whole amounts fit; OrderDetail carries the same value as a String,
     * and converting from it needs a parse that can fail on non-numeric text.
     */
    public int getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(int monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from a real count of zero.
     */
    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    /**
     * Deposit and guidePrice are strings while advancePayment and rebate are doubles, so any
     * arithmetic across them needs parsing first.
     */
    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public double getRebate() {
        return rebate;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object; null if no list was ever set.
     */
    public List<ClueRemark> getClueRemarks() {
        return clueRemarks;
    }

    /**
     * Later changes the caller makes to the passed list show up here, since only the reference is
     * kept.
     */
    public void setClueRemarks(List<ClueRemark> clueRemarks) {
        this.clueRemarks = clueRemarks;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Uses the is-prefix accessor for the primitive boolean, so bean tools see a property named
     * allotFlag.
     */
    public boolean isAllotFlag() {
        return allotFlag;
    }

    public void setAllotFlag(boolean allotFlag) {
        this.allotFlag = allotFlag;
    }

    public String getAssignStatus() {
        return assignStatus;
    }

    public void setAssignStatus(String assignStatus) {
        this.assignStatus = assignStatus;
    }

    public String getDateAllot() {
        return dateAllot;
    }

    public void setDateAllot(String dateAllot) {
        this.dateAllot = dateAllot;
    }

    public String getDateServiceNote() {
        return dateServiceNote;
    }

    public void setDateServiceNote(String dateServiceNote) {
        this.dateServiceNote = dateServiceNote;
    }

    /**
     * Set apart from allotCarDealerId; the setters do not keep the name and the id in step.
     */
    public String getAllotCarDealerName() {
        return allotCarDealerName;
    }

    public void setAllotCarDealerName(String allotCarDealerName) {
        this.allotCarDealerName = allotCarDealerName;
    }

    /**
     * Returned as stored and null unless set; no code here ties it to assignStatus.
     */
    public String getAbolishReason() {
        return abolishReason;
    }

    public void setAbolishReason(String abolishReason) {
        this.abolishReason = abolishReason;
    }
}
