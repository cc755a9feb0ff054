/*
 * Holds the data of one order as plain mutable fields, each with a getter and setter and no
 * validation, parsing or logic of its own. Prices, payments, periods, statuses and dates are all
 * kept as String, so any arithmetic, formatting or comparison is left to the caller. Customer
 * details sit in a nested CustomerInfoBean that is held by reference, and a second nested type
 * pairs a status with a time. No constructor is declared, so every field reads null or false until
 * a setter runs.
 */
package com.gartatra.dealer.bean.order;

import android.support.annotation.Nullable;

/**
 * Fields are declared in two groups, the second after the nested classes. Declaration order has no
 * effect on behavior.
 */
public class OrderDetail {
    /**
     * Holds whatever string the setter received. Nothing checks its form.
     */
    private String carImage;
    private String carBrandName;
    private String carSeriesName;
    private String carColor;
    private String carStylingName;
    /**
     * The price is kept as text, not a number. An empty or malformed value passes through
     * unchanged because nothing here parses it.
     */
    private String carPrice;
    /**
     * Payments are strings like the price, so summing or comparing them means parsing first and
     * handling a failure there.
     */
    private String advancePayment;
    private String monthlyPayment;
    /**
     * The period count is a String as well. Code that computes with it must parse it and decide
     * what to do when the parse fails.
     */
    private String periods;
    private String orderNo;
    /**
     * The status is raw text with no fixed set of values enforced here, so matching it against
     * expected states is up to the caller.
     */
    private String orderStatus;
    /**
     * A date held as an unparsed string, in whatever format the setter was given.
     */
    private String dateCreated;
    /**
     * Null until setCustomerInfo runs, so code reading customer fields must check it first.
     */
    private CustomerInfoBean customerInfo;
    private String carRegisteredCityName;
    private String carType;
    /**
     * Another amount held as text, not parsed here.
     */
    private String ticketPrice;

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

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

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarStylingName() {
        return carStylingName;
    }

    public void setCarStylingName(String carStylingName) {
        this.carStylingName = carStylingName;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

    /**
     * Stores the given reference as is, so later changes to that CustomerInfoBean show through
     * getCustomerInfo.
     */
    public void setCustomerInfo(CustomerInfoBean customerInfo) {
        this.customerInfo = customerInfo;
    }

    /**
     * Static, so it can be created without an OrderDetail. Its five identity and contact fields
     * are plain strings, with no masking or format checks.
     */
    public static class CustomerInfoBean {
        private String name;
        /**
         * The ID and card numbers are strings rather than numbers, so leading zeros and letters
         * are kept exactly as given.
         */
        private String idCardNo;
        private String bankCardNo;
        private String phone;
        private String drivingLicenseId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDrivingLicenseId() {
            return drivingLicenseId;
        }

        public void setDrivingLicenseId(String drivingLicenseId) {
            this.drivingLicenseId = drivingLicenseId;
        }
    }

    /**
     * Pairs a status with its time, both kept as raw strings.
     */
    public static class OrderProcessBean {
        private String status;
        private String time;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }


    /**
     * Like the other amounts, this is kept as text and never parsed here.
     */
    private String servicePrice;
    private String userSource;
    @Nullable
    private String dispatchId;
    private String orderDeliveryRemark;
    /**
     * Delivery and dispatch states are raw strings, like orderStatus, and no set of allowed values
     * is checked here.
     */
    private String orderDeliveryStatus;
    private String dispatchStatus;
    /**
     * A primitive boolean reads false until set, so false cannot tell an unset value from one
     * explicitly set to false.
     */
    private boolean hasDeliveryContractFlag;
    /**
     * A URL kept as a plain string. It is not parsed or validated.
     */
    private String pickupCarUrl;
    /**
     * dispatch and dispatchId are separate fields, and nothing here keeps them consistent with
     * each other.
     */
    private boolean dispatch;
    /**
     * rebate and extraReward are marked nullable, so code that displays or computes with them must
     * handle null.
     */
    @Nullable
    private String rebate;
    @Nullable
    private String extraReward;

    @Nullable
    public String getRebate() {
        return rebate;
    }

    public void setRebate(@Nullable String rebate) {
        this.rebate = rebate;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getCarRegisteredCityName() {
        return carRegisteredCityName;
    }

    public void setCarRegisteredCityName(String carRegisteredCityName) {
        this.carRegisteredCityName = carRegisteredCityName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getUserSource() {
        return userSource;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    @Nullable
    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(@Nullable String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getOrderDeliveryStatus() {
        return orderDeliveryStatus;
    }

    public void setOrderDeliveryStatus(String orderDeliveryStatus) {
        this.orderDeliveryStatus = orderDeliveryStatus;
    }

    public String getOrderDeliveryRemark() {
        return orderDeliveryRemark;
    }

    public void setOrderDeliveryRemark(String orderDeliveryRemark) {
        this.orderDeliveryRemark = orderDeliveryRemark;
    }

    public String getDispatchStatus() {
        return dispatchStatus;
    }

    public void setDispatchStatus(String dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }

    public boolean isHasDeliveryContractFlag() {
        return hasDeliveryContractFlag;
    }

    public void setHasDeliveryContractFlag(boolean hasDeliveryContractFlag) {
        this.hasDeliveryContractFlag = hasDeliveryContractFlag;
    }

    public String getPickupCarUrl() {
        return pickupCarUrl;
    }

    public void setPickupCarUrl(String pickupCarUrl) {
        this.pickupCarUrl = pickupCarUrl;
    }

    public boolean isDispatch() {
        return dispatch;
    }

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    @Nullable
    public String getExtraReward() {
        return extraReward;
    }

    public void setExtraReward(@Nullable String extraReward) {
        this.extraReward = extraReward;
    }
}
