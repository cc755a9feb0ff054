/*
 * Holds the vehicle identifiers recorded at delivery (engine number, VIN, licence plate) together
 * with a nested set of image fields for the supporting documents. All values are plain strings
 * read and written through getters and setters, with no checks or conversions. The nested
 * PicturesBean is reached through getPictures and may be null until setPictures is called.
 */
package com.gartatra.dealer.bean;

public class DeliveryInfoBean {

    /**
     * Each field stays null until its setter is called, so readers must handle null for any
     * identifier that has not been filled in.
     */
    private String engineNo;
    private String vinNo;
    private String licensePlateNo;
    /**
     * Held by reference: setPictures stores the given object, so later changes made through that
     * object are visible here.
     */
    private PicturesBean pictures;

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public PicturesBean getPictures() {
        return pictures;
    }

    public void setPictures(PicturesBean pictures) {
        this.pictures = pictures;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing DeliveryInfoBean
     * and then attached with setPictures.
     */
    public static class PicturesBean {

        /**
         * Ten independent image string fields; none depends on another, and any of them may be
         * null when that image was never set.
         */
        private String idCardFrontImg;
        private String idCardBackImg;
        private String bankCardFrontImg;
        private String bankCardBackImg;
        private String drivingLicenseImg;
        private String drivingLicenseOriginalImg;
        private String drivingLicenseCopyImg;
        private String manAndCarImg;
        private String deliverListImg;
        private String idCardAndNameplateImg;

        public String getManAndCarImg() {
            return manAndCarImg;
        }

        public void setManAndCarImg(String manAndCarImg) {
            this.manAndCarImg = manAndCarImg;
        }

        public String getDrivingLicenseImg() {
            return drivingLicenseImg;
        }

        public void setDrivingLicenseImg(String drivingLicenseImg) {
            this.drivingLicenseImg = drivingLicenseImg;
        }

        public String getDrivingLicenseOriginalImg() {
            return drivingLicenseOriginalImg;
        }

        public void setDrivingLicenseOriginalImg(String drivingLicenseOriginalImg) {
            this.drivingLicenseOriginalImg = drivingLicenseOriginalImg;
        }

        public String getDrivingLicenseCopyImg() {
            return drivingLicenseCopyImg;
        }

        public void setDrivingLicenseCopyImg(String drivingLicenseCopyImg) {
            this.drivingLicenseCopyImg = drivingLicenseCopyImg;
        }

        public String getIdCardFrontImg() {
            return idCardFrontImg;
        }

        public void setIdCardFrontImg(String idCardFrontImg) {
            this.idCardFrontImg = idCardFrontImg;
        }

        public String getIdCardBackImg() {
            return idCardBackImg;
        }

        public void setIdCardBackImg(String idCardBackImg) {
            this.idCardBackImg = idCardBackImg;
        }

        public String getBankCardFrontImg() {
            return bankCardFrontImg;
        }

        public void setBankCardFrontImg(String bankCardFrontImg) {
            this.bankCardFrontImg = bankCardFrontImg;
        }

        public String getBankCardBackImg() {
            return bankCardBackImg;
        }

        public void setBankCardBackImg(String bankCardBackImg) {
            this.bankCardBackImg = bankCardBackImg;
        }

        public String getDeliverListImg() {
            return deliverListImg;
        }

        public void setDeliverListImg(String deliverListImg) {
            this.deliverListImg = deliverListImg;
        }

        public String getIdCardAndNameplateImg() {
            return idCardAndNameplateImg;
        }

        public void setIdCardAndNameplateImg(String idCardAndNameplateImg) {
            this.idCardAndNameplateImg = idCardAndNameplateImg;
        }
    }
}
