/*
 * Holds the details of one referral record: customer contact data, the people involved, order and
 * status information, several timestamps and a list of follow-up remarks. All fields are set and
 * read through plain accessors with no validation, so every string may be null and the two
 * booleans read false until set. Dates are kept as text, so ordering or formatting them is left to
 * whoever reads the object.
 */
package com.gartatra.dealer.bean.broker;

import com.gartatra.dealer.bean.clue.ClueRemark;

import java.util.List;

public class RecomDetails {

    private String carSeriesName;
    private String name;
    private String mobile;
    private String agentName;
    private String salesmanName;
    private String status;//成交，作废等状态，取statusName
    private String referredNo;
    private String remark;
    private String orderNo;
    /**
     * Defaults to false, so an object built without this value reads as not editable.
     */
    private boolean higherCanEdit;
    /**
     * The four date fields are independent strings; none is derived from status, so a caller must
     * set each one that applies.
     */
    private String dateCreated;
    private String dateAbolish;
    private String dateOrder;
    private String dateAllot;
    /**
     * Null until set; the getter returns the same list reference that was stored, with no copy.
     */
    private List<ClueRemark> followRemarks;
    private String statusName;//状态名称
    /**
     * Defaults to false and is not derived from dateAllot, so the flag and the date stay in step
     * only if whoever sets them keeps them so.
     */
    private boolean alloted;
    private String abolishReason;//作废原因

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReferredNo() {
        return referredNo;
    }

    public void setReferredNo(String referredNo) {
        this.referredNo = referredNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isHigherCanEdit() {
        return higherCanEdit;
    }

    public void setHigherCanEdit(boolean higherCanEdit) {
        this.higherCanEdit = higherCanEdit;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateAbolish() {
        return dateAbolish;
    }

    public void setDateAbolish(String dateAbolish) {
        this.dateAbolish = dateAbolish;
    }

    public String getDateOrder() {
        return dateOrder;
    }

    public void setDateOrder(String dateOrder) {
        this.dateOrder = dateOrder;
    }

    public String getDateAllot() {
        return dateAllot;
    }

    public void setDateAllot(String dateAllot) {
        this.dateAllot = dateAllot;
    }

    public List<ClueRemark> getFollowRemarks() {
        return followRemarks;
    }

    /**
     * Replaces the whole list; there is no method here to append a single remark.
     */
    public void setFollowRemarks(List<ClueRemark> followRemarks) {
        this.followRemarks = followRemarks;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public boolean isAlloted() {
        return alloted;
    }

    public void setAlloted(boolean alloted) {
        this.alloted = alloted;
    }

    public String getAbolishReason() {
        return abolishReason;
    }

    public void setAbolishReason(String abolishReason) {
        this.abolishReason = abolishReason;
    }
}
