package com.gartatra.dealer.bean.dealer.order;

import java.util.List;

/**
 * Input to UploadCreditInfoImageTask. Each slot holds null, a String (an image URL already
 * uploaded, kept as is) or an android.net.Uri (compressed and uploaded); any other type makes the
 * task throw. Null becomes Constants.defaultValue in the result.
 */
public class UploadCreditInfoImageSet {

    private Object idCardFrontImg; //身份证正面
    private Object idCardBackImg; //身份证反面
    private Object drivingLicenseOriginalImg; //驾驶证正本
    private Object drivingLicenseCopyImg; //驾驶证副本
    private Object bankCardFrontImg; //银行卡正面
    private Object bankCardBackImg; //银行卡反面
    private Object applicationFrontImg; //申请表正面
    private Object applicationBackImg; //申请表反面
    /** Other images, same rule per element; null or empty gives a null list in the result. */
    private List<Object> otherImg;

    public Object getIdCardFrontImg() {
        return idCardFrontImg;
    }

    public void setIdCardFrontImg(Object idCardFrontImg) {
        this.idCardFrontImg = idCardFrontImg;
    }

    public Object getIdCardBackImg() {
        return idCardBackImg;
    }

    public void setIdCardBackImg(Object idCardBackImg) {
        this.idCardBackImg = idCardBackImg;
    }

    public Object getDrivingLicenseOriginalImg() {
        return drivingLicenseOriginalImg;
    }

    public void setDrivingLicenseOriginalImg(Object drivingLicenseOriginalImg) {
        this.drivingLicenseOriginalImg = drivingLicenseOriginalImg;
    }

    public Object getDrivingLicenseCopyImg() {
        return drivingLicenseCopyImg;
    }

    public void setDrivingLicenseCopyImg(Object drivingLicenseCopyImg) {
        this.drivingLicenseCopyImg = drivingLicenseCopyImg;
    }

    public Object getBankCardFrontImg() {
        return bankCardFrontImg;
    }

    public void setBankCardFrontImg(Object bankCardFrontImg) {
        this.bankCardFrontImg = bankCardFrontImg;
    }

    public Object getBankCardBackImg() {
        return bankCardBackImg;
    }

    public void setBankCardBackImg(Object bankCardBackImg) {
        this.bankCardBackImg = bankCardBackImg;
    }

    public Object getApplicationFrontImg() {
        return applicationFrontImg;
    }

    public void setApplicationFrontImg(Object applicationFrontImg) {
        this.applicationFrontImg = applicationFrontImg;
    }

    public Object getApplicationBackImg() {
        return applicationBackImg;
    }

    public void setApplicationBackImg(Object applicationBackImg) {
        this.applicationBackImg = applicationBackImg;
    }

    public List<Object> getOtherImg() {
        return otherImg;
    }

    public void setOtherImg(List<Object> otherImg) {
        this.otherImg = otherImg;
    }
}
