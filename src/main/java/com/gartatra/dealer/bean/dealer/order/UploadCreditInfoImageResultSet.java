/*
 * Carries the URL of each of eight single credit images plus a list of other image URLs, with
 * plain getters and setters for each. Android rebuilds it from a Parcel through CREATOR, which
 * calls the protected Parcel constructor. That constructor must read the fields in exactly the
 * order writeToParcel writes them, since a Parcel holds values by position only.
 */
package com.gartatra.dealer.bean.dealer.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The credit images of a dealer-car order as URLs: the answer of GET
 * dealer/pledge/order/{orderNo}/credit/info, and the result of UploadCreditInfoImageTask, which
 * fills each slot from UploadCreditInfoImageSet (an empty slot becomes Constants.defaultValue).
 * Parcelable because it is passed as the "creditInfo" extra.
 */
public class UploadCreditInfoImageResultSet implements Parcelable {

    /**
     * The eight single slots are Strings written with writeString, which keeps null, so an unset
     * slot comes back as null after parceling.
     */
    private String idCardFrontImg; //身份证正面
    private String idCardBackImg; //身份证反面
    private String drivingLicenseOriginalImg; //驾驶证正本
    private String drivingLicenseCopyImg; //驾驶证副本
    private String bankCardFrontImg; //银行卡正面
    private String bankCardBackImg; //银行卡反面
    private String applicationFrontImg; //申请表正面
    private String applicationBackImg; //申请表反面
    /** Other images; the task sets null, not an empty list, when there are none. */
    private List<String> otherImg;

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

    public String getApplicationFrontImg() {
        return applicationFrontImg;
    }

    public void setApplicationFrontImg(String applicationFrontImg) {
        this.applicationFrontImg = applicationFrontImg;
    }

    public String getApplicationBackImg() {
        return applicationBackImg;
    }

    public void setApplicationBackImg(String applicationBackImg) {
        this.applicationBackImg = applicationBackImg;
    }

    public List<String> getOtherImg() {
        return otherImg;
    }

    public void setOtherImg(List<String> otherImg) {
        this.otherImg = otherImg;
    }

    /**
     * Kept explicit because declaring the Parcel constructor removes the implicit no-argument
     * constructor that code building the result needs.
     */
    public UploadCreditInfoImageResultSet() {
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor, so no special contents flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by UploadCreditInfoImageResultSet(Parcel).
        dest.writeString(this.idCardFrontImg);
        dest.writeString(this.idCardBackImg);
        dest.writeString(this.drivingLicenseOriginalImg);
        dest.writeString(this.drivingLicenseCopyImg);
        dest.writeString(this.bankCardFrontImg);
        dest.writeString(this.bankCardBackImg);
        dest.writeString(this.applicationFrontImg);
        dest.writeString(this.applicationBackImg);
        // A null list is written as null and read back as null.
        dest.writeStringList(this.otherImg);
    }

    /**
     * Reads in writeToParcel's order, so a new field must go at the same position in both methods
     * or every later value shifts; for example, dropping the idCardBackImg read would leave
     * idCardBackImg unset and put the back-image URL into drivingLicenseOriginalImg.
     */
    protected UploadCreditInfoImageResultSet(Parcel in) {
        this.idCardFrontImg = in.readString();
        this.idCardBackImg = in.readString();
        this.drivingLicenseOriginalImg = in.readString();
        this.drivingLicenseCopyImg = in.readString();
        this.bankCardFrontImg = in.readString();
        this.bankCardBackImg = in.readString();
        this.applicationFrontImg = in.readString();
        this.applicationBackImg = in.readString();
        // createStringArrayList yields an ArrayList whatever List type was written, or null for a
        // list written as null.
        this.otherImg = in.createStringArrayList();
    }

    /**
     * Android finds this field by its exact name CREATOR through reflection when unparceling, so
     * it must stay public, static and named so.
     */
    public static final Parcelable.Creator<UploadCreditInfoImageResultSet> CREATOR = new Parcelable.Creator<UploadCreditInfoImageResultSet>() {
        @Override
        public UploadCreditInfoImageResultSet createFromParcel(Parcel source) {
            return new UploadCreditInfoImageResultSet(source);
        }

        @Override
        public UploadCreditInfoImageResultSet[] newArray(int size) {
            // Returns an array of nulls, which the framework fills when a whole array of results
            // is read.
            return new UploadCreditInfoImageResultSet[size];
        }
    };
}
