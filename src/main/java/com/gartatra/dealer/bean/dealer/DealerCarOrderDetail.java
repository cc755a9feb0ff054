/*
 * Holds one car-loan order as the app sees it: the car shown, the calculated finance figures, the
 * order number, its progress and archive status, the customer's identity data and a rejection
 * reason. The class declares string constants for the values that orderStatus and
 * orderArchiveStatus can take. The fields themselves are plain strings that accept any value, and
 * no code here checks them against the constants. The nested CustomerInfoBean groups the customer
 * fields and is reached through getCustomerInfo, which returns null until set.
 */
package com.gartatra.dealer.bean.dealer;

public class DealerCarOrderDetail {
    /**
     * Progress codes for orderStatus; being strings, they must be compared with equals, since two
     * equal texts need not be the same object.
     */
    public static final String STATUS_CREATED = "CREATED"; //已下单
    public static final String STATUS_PRE_AUDITED = "PRE_AUDITED"; //一审通过
    public static final String STATUS_BANK_AUDITED = "BANK_AUDITED"; //资金方二审通过
    public static final String STATUS_AUDITED = "AUDITED"; //审核通过
    public static final String STATUS_PAYING = "PAYING"; //打款中(资金方操作)
    public static final String STATUS_PAID = "PAID"; //已打款(资金方操作)
    public static final String STATUS_SIGNED = "SIGNED"; //经销商已代替客户签名
    public static final String STATUS_TRADE_FINISHED = "TRADE_FINISHED"; //打款成功
    /**
     * ARCHIVING sits among the progress codes for orderStatus, separate from the archive codes
     * used by orderArchiveStatus.
     */
    public static final String STATUS_ARCHIVING = "ARCHIVING";//归档中

    /**
     * Closure and rejection codes for the same orderStatus field; unlike the progress codes, their
     * constant names carry no STATUS_ prefix and equal their own string values.
     */
    public static final String CLOSED_DEALER = "CLOSED_DEALER"; //经销商平台单方面关闭(已付款超时未操作)
    public static final String CLOSED_USER_PAID_OVERTIME = "CLOSED_USER_PAID_OVERTIME"; //用户付款超时
    public static final String REJECT_USER_AUDITED = "REJECT_USER_AUDITED";//一审社会征信拒绝
    public static final String FAIL_USER_PRE_AUDITED = "FAIL_USER_PRE_AUDITED";//一审系统拒绝
    public static final String FAIL_USER_AUDITED = "FAIL_USER_AUDITED"; //系统自动拒绝(无需权签)
    public static final String REJECT_USER_SIGNED = "REJECT_USER_SIGNED"; //用户拒绝签约
    public static final String FAIL_USER_BANK_AUDITED = "FAIL_USER_BANK_AUDITED";//二审人行征信拒绝
    public static final String REJECT_USER_BANK_AUDITED = "REJECT_USER_BANK_AUDITED";//二审系统拒绝

    /**
     * Archive codes belong to orderArchiveStatus, not orderStatus; their string values drop the
     * ARCHIVE_STATUS_ prefix, so ARCHIVE_STATUS_SUBMITTED holds just SUBMITTED.
     */
    public static final String ARCHIVE_STATUS_REJECT_ARCHIVED = "REJECT_ARCHIVED";//拒绝终审
    public static final String ARCHIVE_STATUS_SUBMITTED = "SUBMITTED";//已提交归档

    /**
     * The fill-related archive codes follow the same pattern: the constant name is prefixed, the
     * string value is not.
     */
    public static final String ARCHIVE_STATUS_FILL_ARCHIVED = "FILL_ARCHIVED";  //已填充合同
    public static final String ARCHIVE_STATUS_WAIT_FILL_ARCHIVE = "WAIT_FILL_ARCHIVE"; //待提交归档
    public static final String ARCHIVE_STATUS_REJECT_FILL_ARCHIVED = "REJECT_FILL_ARCHIVED"; //拒绝归档


    /**
     * Display data for the car; carPrice is text, so it cannot be used as a number without
     * parsing.
     */
    private String carImage;
    private String carBrandName;
    private String carSeriesName;
    private String carColor;
    private String carStylingName;
    private String carPrice;

    //试算结果，产品
    private String invoicePrice; //开票价
    /**
     * These finance figures are stored as received, one string each; none is computed from another
     * here, so for example loanAmount is not recalculated when loanPrincipal changes.
     */
    private String loanPrincipal;//贷款本金
    private String additionalFinancingAmount; //加融金额
    private String coefficient; //加融系数
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean needAdvance;//是否需要提车费
    private String advanceServiceCharge;//贷款手续费
    private String advancePayment;//月供首付
    private String monthlyPayment;//月供
    private String periods;
    private String loanAmount;//贷款金额
    private String rebatePercent;
    private String semiannualRebatePercent;
    private String orderNo;
    /**
     * Expected to hold one of the status constants above, though any string, including an unknown
     * one or null, is kept as is.
     */
    private String orderStatus;
    /**
     * Kept apart from orderStatus, so the two fields are set and read independently.
     */
    private String orderArchiveStatus;
    private String dateCreated;
    /**
     * Null until set; callers must check it before reading the name or phone through it.
     */
    private CustomerInfoBean customerInfo;
    /**
     * Kept as given; nothing here clears it when orderStatus changes, so an old reason stays until
     * overwritten.
     */
    private String rebutReason;//不通过原因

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

    public String getInvoicePrice() {
        return invoicePrice;
    }

    public void setInvoicePrice(String invoicePrice) {
        this.invoicePrice = invoicePrice;
    }

    public String getLoanPrincipal() {
        return loanPrincipal;
    }

    public void setLoanPrincipal(String loanPrincipal) {
        this.loanPrincipal = loanPrincipal;
    }

    public String getAdditionalFinancingAmount() {
        return additionalFinancingAmount;
    }

    public void setAdditionalFinancingAmount(String additionalFinancingAmount) {
        this.additionalFinancingAmount = additionalFinancingAmount;
    }

    public String getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(String coefficient) {
        this.coefficient = coefficient;
    }

    /**
     * Returns the primitive flag, false unless set to true.
     */
    public boolean getNeedAdvance() {
        return needAdvance;
    }

    public void setNeedAdvance(boolean needAdvance) {
        this.needAdvance = needAdvance;
    }

    public String getAdvanceServiceCharge() {
        return advanceServiceCharge;
    }

    public void setAdvanceServiceCharge(String advanceServiceCharge) {
        this.advanceServiceCharge = advanceServiceCharge;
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

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getRebatePercent() {
        return rebatePercent;
    }

    public void setRebatePercent(String rebatePercent) {
        this.rebatePercent = rebatePercent;
    }

    public String getSemiannualRebatePercent() {
        return semiannualRebatePercent;
    }

    public void setSemiannualRebatePercent(String semiannualRebatePercent) {
        this.semiannualRebatePercent = semiannualRebatePercent;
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

    public String getOrderArchiveStatus() {
        return orderArchiveStatus;
    }

    public void setOrderArchiveStatus(String orderArchiveStatus) {
        this.orderArchiveStatus = orderArchiveStatus;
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
     * Stores the reference itself, so later changes to the passed bean show through
     * getCustomerInfo.
     */
    public void setCustomerInfo(CustomerInfoBean customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getRebutReason() {
        return rebutReason;
    }

    public void setRebutReason(String rebutReason) {
        this.rebutReason = rebutReason;
    }

    /**
     * Static nested bean holding the customer's name, ID card number, bank card number and phone,
     * all as plain strings with no format checks.
     */
    public static class CustomerInfoBean {

        private String name;
        private String idCardNo;
        private String bankCardNo;
        private String phone;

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
    }
}
