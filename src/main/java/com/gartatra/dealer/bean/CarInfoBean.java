/*
 * Describes one car record, combining names and prices held as text, an int status, and several
 * long date fields. Two nested holders sit alongside them: picture strings and a financing
 * summary. Every accessor simply reads or writes its field, so nothing derives totalPrice or
 * finalTotalPrice from the other amounts. The nested objects and strings are null until set, the
 * status is 0 and each date is 0.
 */
package com.gartatra.dealer.bean;

public class CarInfoBean {

    private String id;
    private String name;
    private String stylingName;
    private String color;
    private String logo;
    private String price;
    /**
     * A plain int with no constants or checks in this class, so any value can be stored. It is 0
     * when never set.
     */
    private int status;
    private String frameNo;
    private String engineNo;
    /**
     * invoicePrice, purchaseTax and totalPrice are independent strings. Setting the first two does
     * not update totalPrice; whoever fills the object must keep them consistent.
     */
    private String invoicePrice;
    private String purchaseTax;
    private String totalPrice;
    /**
     * Null until setPictures is called, and the same holds for financialInfoRespDto. Check before
     * reading nested values.
     */
    private PicturesBean pictures;
    private FinancialInfoRespDtoBean financialInfoRespDto;
    /**
     * The five date fields are primitive longs, so an unset date reads as 0. Code that displays
     * them cannot tell 0 from a missing date, and nothing here checks their order.
     */
    private long dateLicence;
    private long datePass;
    private long dateReject;
    private long dateSell;
    private long dateCreated;
    private String reason;
    /**
     * Stored and returned unchanged, like reason.
     */
    private String applyNo;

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

    public long getDateLicence() {
        return dateLicence;
    }

    public void setDateLicence(long dateLicence) {
        this.dateLicence = dateLicence;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public FinancialInfoRespDtoBean getFinancialInfoRespDto() {
        return financialInfoRespDto;
    }

    public void setFinancialInfoRespDto(FinancialInfoRespDtoBean financialInfoRespDto) {
        this.financialInfoRespDto = financialInfoRespDto;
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

    public long getDatePass() {
        return datePass;
    }

    public void setDatePass(long datePass) {
        this.datePass = datePass;
    }

    public long getDateSell() {
        return dateSell;
    }

    public void setDateSell(long dateSell) {
        this.dateSell = dateSell;
    }

    public long getDateReject() {
        return dateReject;
    }

    /**
     * Overwrites the stored value without comparing it with datePass or dateSell.
     */
    public void setDateReject(long dateReject) {
        this.dateReject = dateReject;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * A static holder for five image strings of the car. Each field is independent, and any of
     * them may be null when not provided.
     */
    public static class PicturesBean {

        private String carBillImage;
        private String carQualifiedImage;
        private String carAppearanceImage;
        private String carTrimImage;
        private String carEngineImage;

        public String getCarBillImage() {
            return carBillImage;
        }

        public void setCarBillImage(String carBillImage) {
            this.carBillImage = carBillImage;
        }

        public String getCarQualifiedImage() {
            return carQualifiedImage;
        }

        public void setCarQualifiedImage(String carQualifiedImage) {
            this.carQualifiedImage = carQualifiedImage;
        }

        public String getCarAppearanceImage() {
            return carAppearanceImage;
        }

        public void setCarAppearanceImage(String carAppearanceImage) {
            this.carAppearanceImage = carAppearanceImage;
        }

        public String getCarTrimImage() {
            return carTrimImage;
        }

        public void setCarTrimImage(String carTrimImage) {
            this.carTrimImage = carTrimImage;
        }

        public String getCarEngineImage() {
            return carEngineImage;
        }

        public void setCarEngineImage(String carEngineImage) {
            this.carEngineImage = carEngineImage;
        }
    }

    /**
     * A static financing summary nested in the car record. Its periods, advancePayment,
     * monthlyPayment and rebate are all Strings, and no link to CarFinancialInfo exists in code.
     */
    public static class FinancialInfoRespDtoBean {

        private String id;
        private String periods;
        private String advancePayment;
        private String monthlyPayment;
        private String rebate;
        /**
         * Set independently of the outer totalPrice. Nothing here computes one from the other or
         * from advancePayment and rebate.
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
}
