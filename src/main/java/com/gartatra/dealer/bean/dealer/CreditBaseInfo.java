/*
 * Mutable Parcelable holder of four customer strings, carried between screens as an extra.
 * writeToParcel writes name, idCardNo, bankCardNo and mobile in that order, and the Parcel
 * constructor reads them back in the same order when CREATOR rebuilds the object. Values are
 * stored as given: nothing trims or validates the numbers, and unset fields travel as null, which
 * Parcel.writeString accepts.
 */
package com.gartatra.dealer.bean.dealer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer's data entered before the credit photos of a new dealer-car order (the "baseInfo"
 * extra): name, ID card number, bank card number and mobile.
 */
public class CreditBaseInfo implements Parcelable {

    private String name;
    private String idCardNo;
    private String bankCardNo;
    private String mobile;

    /**
     * Creates an empty instance to fill with the setters; the Parcel constructor is used only by
     * CREATOR.
     */
    public CreditBaseInfo() {
    }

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(idCardNo);
        dest.writeString(bankCardNo);
        dest.writeString(mobile);
    }

    /**
     * Reads must follow the order of writeToParcel; a mismatch would, for example, put the ID card
     * number into name.
     */
    protected CreditBaseInfo(Parcel in) {
        name = in.readString();
        idCardNo = in.readString();
        bankCardNo = in.readString();
        mobile = in.readString();
    }

    public static final Creator<CreditBaseInfo> CREATOR = new Creator<CreditBaseInfo>() {
        @Override
        public CreditBaseInfo createFromParcel(Parcel source) {
            return new CreditBaseInfo(source);
        }

        @Override
        public CreditBaseInfo[] newArray(int size) {
            return new CreditBaseInfo[size];
        }
    };
}
