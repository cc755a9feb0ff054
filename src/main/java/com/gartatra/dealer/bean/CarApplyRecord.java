/*
 * Holds one car application record as a plain, mutable bean: a set of text fields, an int status,
 * a nested financing block and a nested set of picture references. Every accessor stores or
 * returns its value as given, with no validation, parsing or defaults beyond Java's (null for
 * objects, 0 for status). CarAuditInfo.copyApplyRecord reads id, stylingName, name, logo, price
 * and color, plus three values and the id of the financing block. Those fields must be filled
 * before that call, while the rest are only carried along.
 */
package com.gartatra.dealer.bean;

public class CarApplyRecord {

    /**
     * Kept apart from id: the copy into CarAuditInfo uses id, not this value, as the car styling
     * id.
     */
    private String applyNo;
    private String id;
    private String stylingName;
    /**
     * The only primitive field, so an unset record reports 0 rather than null and a caller cannot
     * tell "never set" from a real status of 0. The meaning of each number is not defined in this
     * class.
     */
    private int status;
    /**
     * All dates are plain Strings with no format enforced here, so comparing or sorting them needs
     * parsing by the caller.
     */
    private String dateCreated;

    private String dateProduction;
    private String engineNo;
    private String brandName;
    private String dateSell;
    /**
     * Dereferenced without a null check by CarAuditInfo.copyApplyRecord(CarApplyRecord), so it
     * must be set before that call or the copy throws NullPointerException.
     */
    private FinancialInfoRespDtoBean financialInfoRespDto;
    /**
     * Carried only. CarAuditInfo does not read any picture from it.
     */
    private PicturesBean pictures;
    private String dealerCarId;

    private String dateReject;
    private String datePass;

    private String color;
    private String logo;
    /**
     * Copied into CarAuditInfo's carSeriesName, not its carStylingName, which comes from
     * stylingName instead.
     */
    private String name;
    private String remark;
    /**
     * Kept as text and copied unchanged into CarAuditInfo's guidePrice, so a value such as "12.50"
     * stays "12.50" with no rounding or number check.
     */
    private String price;

    /**
     * Stored independently: nothing here derives invoicePrice or purchaseTax from price or from
     * each other.
     */
    private String invoicePrice;

    private String accessory;
    private String orderNo;
    private String purchaseTax;
    private String frameNo;
    /**
     * Neither reason nor remark is carried into CarAuditInfo by the copy methods.
     */
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getDealerCarId() {
        return dealerCarId;
    }

    public void setDealerCarId(String dealerCarId) {
        this.dealerCarId = dealerCarId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStylingName() {
        return stylingName;
    }

    public void setStylingName(String stylingName) {
        this.stylingName = stylingName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDateProduction() {
        return dateProduction;
    }

    public void setDateProduction(String dateProduction) {
        this.dateProduction = dateProduction;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getInvoicePrice() {
        return invoicePrice;
    }

    public void setInvoicePrice(String invoicePrice) {
        this.invoicePrice = invoicePrice;
    }

    public String getPurchaseTax() {
        return purchaseTax;
    }

    public void setPurchaseTax(String purchaseTax) {
        this.purchaseTax = purchaseTax;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getAccessory() {
        return accessory;
    }

    public void setAccessory(String accessory) {
        this.accessory = accessory;
    }

    public PicturesBean getPictures() {
        return pictures;
    }

    public void setPictures(PicturesBean pictures) {
        this.pictures = pictures;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateReject() {
        return dateReject;
    }

    public void setDateReject(String dateReject) {
        this.dateReject = dateReject;
    }

    public String getDatePass() {
        return datePass;
    }

    public void setDatePass(String datePass) {
        this.datePass = datePass;
    }

    public String getDateSell() {
        return dateSell;
    }

    public void setDateSell(String dateSell) {
        this.dateSell = dateSell;
    }

    public FinancialInfoRespDtoBean getFinancialInfoRespDto() {
        return financialInfoRespDto;
    }

    public void setFinancialInfoRespDto(FinancialInfoRespDtoBean financialInfoRespDto) {
        this.financialInfoRespDto = financialInfoRespDto;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Static nested so it can be created without an outer CarApplyRecord. All amounts are
     * independent Strings, so setting rebate does not change finalTotalPrice, and no total is
     * recomputed.
     */
    public static class FinancialInfoRespDtoBean {

        /**
         * Becomes CarAuditInfo's orderSkuId during copyApplyRecord, which is distinct from the
         * record's own id.
         */
        private String id;
        /**
         * Text, copied unchanged into CarAuditInfo's periods. No range or integer check is made.
         */
        private String periods;
        private String totalPrice;
        private String advancePayment;
        private String monthlyPayment;
        private String rebate;
        /**
         * Stored as given rather than computed from totalPrice and rebate, so the caller must keep
         * the three consistent.
         */
        private String finalTotalPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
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

        public String getRebate() {
            return rebate;
        }

        public void setRebate(String rebate) {
            this.rebate = rebate;
        }

        public String getFinalTotalPrice() {
            return finalTotalPrice;
        }

        public void setFinalTotalPrice(String finalTotalPrice) {
            this.finalTotalPrice = finalTotalPrice;
        }
    }

    /**
     * Fifteen independent String slots, one per photo position. Any slot may stay null, and
     * nothing checks that a set is complete or ordered.
     */
    public static class PicturesBean {
        private String behindSeatImage;
        private String carQualifiedImage;
        private String instrumentBoardImage;
        private String frameNoImage;
        private String leftFrontImage;
        private String sideDoorImage;
        private String carNameplateImage;
        private String rightBehindImage;
        private String leftImage;
        private String centerControlImage;
        private String skylightImage;
        private String engineImage;
        /**
         * The detail shots are fixed numbered slots rather than a list, so a fourth one needs a
         * new field and accessor pair.
         */
        private String detailOneImage;
        private String detailTwoImage;
        private String detailThreeImage;

        public String getBehindSeatImage() {
            return behindSeatImage;
        }

        public void setBehindSeatImage(String behindSeatImage) {
            this.behindSeatImage = behindSeatImage;
        }

        public String getCarQualifiedImage() {
            return carQualifiedImage;
        }

        public void setCarQualifiedImage(String carQualifiedImage) {
            this.carQualifiedImage = carQualifiedImage;
        }

        public String getInstrumentBoardImage() {
            return instrumentBoardImage;
        }

        public void setInstrumentBoardImage(String instrumentBoardImage) {
            this.instrumentBoardImage = instrumentBoardImage;
        }

        public String getFrameNoImage() {
            return frameNoImage;
        }

        public void setFrameNoImage(String frameNoImage) {
            this.frameNoImage = frameNoImage;
        }

        public String getLeftFrontImage() {
            return leftFrontImage;
        }

        public void setLeftFrontImage(String leftFrontImage) {
            this.leftFrontImage = leftFrontImage;
        }

        public String getSideDoorImage() {
            return sideDoorImage;
        }

        public void setSideDoorImage(String sideDoorImage) {
            this.sideDoorImage = sideDoorImage;
        }

        public String getCarNameplateImage() {
            return carNameplateImage;
        }

        public void setCarNameplateImage(String carNameplateImage) {
            this.carNameplateImage = carNameplateImage;
        }

        public String getRightBehindImage() {
            return rightBehindImage;
        }

        public void setRightBehindImage(String rightBehindImage) {
            this.rightBehindImage = rightBehindImage;
        }

        public String getLeftImage() {
            return leftImage;
        }

        public void setLeftImage(String leftImage) {
            this.leftImage = leftImage;
        }

        public String getCenterControlImage() {
            return centerControlImage;
        }

        public void setCenterControlImage(String centerControlImage) {
            this.centerControlImage = centerControlImage;
        }

        public String getSkylightImage() {
            return skylightImage;
        }

        public void setSkylightImage(String skylightImage) {
            this.skylightImage = skylightImage;
        }

        public String getEngineImage() {
            return engineImage;
        }

        public void setEngineImage(String engineImage) {
            this.engineImage = engineImage;
        }

        public String getDetailOneImage() {
            return detailOneImage;
        }

        public void setDetailOneImage(String detailOneImage) {
            this.detailOneImage = detailOneImage;
        }

        public String getDetailTwoImage() {
            return detailTwoImage;
        }

        public void setDetailTwoImage(String detailTwoImage) {
            this.detailTwoImage = detailTwoImage;
        }

        public String getDetailThreeImage() {
            return detailThreeImage;
        }

        public void setDetailThreeImage(String detailThreeImage) {
            this.detailThreeImage = detailThreeImage;
        }
    }
}
