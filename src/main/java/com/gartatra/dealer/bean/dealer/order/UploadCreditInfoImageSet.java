/*
 * Holds eight single credit-image slots and a list of others as untyped values, with plain getters
 * and setters. Unlike the result set, it parcels every slot with writeValue and readValue, which
 * store a type tag before each value, so a String comes back as a String and a Uri as a Uri. Reads
 * in the Parcel constructor must follow the write order in writeToParcel, since values sit in the
 * Parcel by position.
 */
package com.gartatra.dealer.bean.dealer.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Input to UploadCreditInfoImageTask. Each slot holds null, a String (an image URL already
 * uploaded, kept as is) or an android.net.Uri (compressed and uploaded); any other type makes the
 * task throw. Null becomes Constants.defaultValue in the result.
 * Parcelable so that CustomerCreditInfoImagesActivity keeps the picked images across recreation.
 */
public class UploadCreditInfoImageSet implements Parcelable {

    /**
     * Typed as Object so one slot can hold either a URL String or a picked image Uri before
     * upload.
     */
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

    /**
     * Kept explicit because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public UploadCreditInfoImageSet() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by UploadCreditInfoImageSet(Parcel).
        dest.writeValue(this.idCardFrontImg);
        dest.writeValue(this.idCardBackImg);
        dest.writeValue(this.drivingLicenseOriginalImg);
        dest.writeValue(this.drivingLicenseCopyImg);
        dest.writeValue(this.bankCardFrontImg);
        dest.writeValue(this.bankCardBackImg);
        dest.writeValue(this.applicationFrontImg);
        dest.writeValue(this.applicationBackImg);
        // writeValue writes a List with a list tag and then each element with its own tag, so a
        // mix of Strings and Uris survives. A value of a type the Parcel cannot write makes it
        // throw a RuntimeException.
        dest.writeValue(this.otherImg);
    }

    @SuppressWarnings("unchecked")
    protected UploadCreditInfoImageSet(Parcel in) {
        // The class loader is handed to readValue so that Parcelable values such as a Uri,
        // including those inside the list, can be rebuilt.
        ClassLoader loader = getClass().getClassLoader();
        this.idCardFrontImg = in.readValue(loader);
        this.idCardBackImg = in.readValue(loader);
        this.drivingLicenseOriginalImg = in.readValue(loader);
        this.drivingLicenseCopyImg = in.readValue(loader);
        this.bankCardFrontImg = in.readValue(loader);
        this.bankCardBackImg = in.readValue(loader);
        this.applicationFrontImg = in.readValue(loader);
        this.applicationBackImg = in.readValue(loader);
        // readValue rebuilds the list as an ArrayList, or gives null if null was written. The cast
        // cannot be checked at run time, hence the suppressed warning on the constructor.
        this.otherImg = (List<Object>) in.readValue(loader);
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparceling, so it must stay
     * public, static and named so.
     */
    public static final Parcelable.Creator<UploadCreditInfoImageSet> CREATOR = new Parcelable.Creator<UploadCreditInfoImageSet>() {
        @Override
        public UploadCreditInfoImageSet createFromParcel(Parcel source) {
            return new UploadCreditInfoImageSet(source);
        }

        @Override
        public UploadCreditInfoImageSet[] newArray(int size) {
            return new UploadCreditInfoImageSet[size];
        }
    };
}
