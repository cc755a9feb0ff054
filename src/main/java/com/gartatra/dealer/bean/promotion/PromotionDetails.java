/*
 * Holds the details of one clue as plain mutable fields, each with a getter and setter and no
 * logic. Car names, price, phone, statuses, dates and ids are all Strings, so nothing here parses
 * or formats them. Remarks are a List of ClueRemark, held by the same reference the setter
 * receives. No constructor is declared, so every field is null or false until it is set.
 */
package com.gartatra.dealer.bean.promotion;

import com.gartatra.dealer.bean.clue.ClueRemark;

import java.util.List;

public class PromotionDetails {
    private String carBrandName;
    private String carSeriesName;
    private String carStylingName;
    /**
     * The price is text, and nothing here parses or checks it.
     */
    private String guidePrice;
    private String userMobile;
    private String statusName;
    private String clueNo;
    private String clueId;
    private String salesName;
    /**
     * A primitive boolean that reads false until set, like allotFlag. An unset flag cannot be told
     * apart from one set to false.
     */
    private boolean higherCanEdit;
    /**
     * The four date fields are unparsed strings in whatever format was set.
     */
    private String dateOrder;
    private String dateAbolish;
    private String dateCreated;
    private String dateAllot;
    /**
     * Null until setRemarks runs, so callers must check for null as well as for an empty list
     * before iterating.
     */
    private List<ClueRemark> remarks;
    private String image;

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getCarStylingName() {
        return carStylingName;
    }

    public void setCarStylingName(String carStylingName) {
        this.carStylingName = carStylingName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getClueNo() {
        return clueNo;
    }

    public void setClueNo(String clueNo) {
        this.clueNo = clueNo;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public boolean isHigherCanEdit() {
        return higherCanEdit;
    }

    public void setHigherCanEdit(boolean higherCanEdit) {
        this.higherCanEdit = higherCanEdit;
    }

    public String getDateOrder() {
        return dateOrder;
    }

    public void setDateOrder(String dateOrder) {
        this.dateOrder = dateOrder;
    }

    public String getDateAbolish() {
        return dateAbolish;
    }

    public void setDateAbolish(String dateAbolish) {
        this.dateAbolish = dateAbolish;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateAllot() {
        return dateAllot;
    }

    public void setDateAllot(String dateAllot) {
        this.dateAllot = dateAllot;
    }

    public List<ClueRemark> getRemarks() {
        return remarks;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getRemarks.
     */
    public void setRemarks(List<ClueRemark> remarks) {
        this.remarks = remarks;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * A second field group, declared after the accessors of the first. Its position has no effect
     * on behavior.
     */
    private String status;
    private String orderNo;
    /**
     * An id kept as a string next to carStylingName. Nothing here keeps the two in step.
     */
    private String carStylingId;
    private boolean allotFlag;
    /**
     * Free text that stays null until set.
     */
    private String abolishReason;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
    }

    public boolean isAllotFlag() {
        return allotFlag;
    }

    public void setAllotFlag(boolean allotFlag) {
        this.allotFlag = allotFlag;
    }

    public String getAbolishReason() {
        return abolishReason;
    }

    public void setAbolishReason(String abolishReason) {
        this.abolishReason = abolishReason;
    }
}
