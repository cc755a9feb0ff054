/*
 * Carries the summary of one order as mutable fields and lets it be passed between Android
 * components through a Parcel. writeToParcel writes the fourteen fields in a fixed order, and the
 * protected Parcel constructor reads them back in that same order. CREATOR calls that constructor
 * when the system unmarshals a record. The one boolean travels as a single byte. The public no-arg
 * constructor leaves every String null and dispatch false, for setters to fill.
 */
package com.gartatra.dealer.bean.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class OrderRecord implements Parcelable {
    private String orderNo;
    private String userName;
    private String userPhone;
    private String carImage;
    private String carBrandName;
    private String carSeriesName;
    private String carColor;
    private String carStylingName;
    private String orderStatus;
    private String carPrice;
    private boolean dispatch;
    /**
     * Parcel.writeString accepts null and readString returns it as null, so a missing id survives
     * the round trip.
     */
    @Nullable
    private String dispatchId;
    private String dispatchStatus;
    private String orderDeliveryStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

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

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isDispatch() {
        return dispatch;
    }

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    @Nullable
    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(@Nullable String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getDispatchStatus() {
        return dispatchStatus;
    }

    public void setDispatchStatus(String dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }

    public String getOrderDeliveryStatus() {
        return orderDeliveryStatus;
    }

    public void setOrderDeliveryStatus(String orderDeliveryStatus) {
        this.orderDeliveryStatus = orderDeliveryStatus;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Declaring the Parcel constructor removes Java's default one. This explicit no-arg
     * constructor is what lets code create an empty record and fill it through setters.
     */
    public OrderRecord() {
    }

    @Override
    public int describeContents() {
        // Zero, because the record holds no file descriptors, only strings and one byte.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNo);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        dest.writeString(this.carImage);
        dest.writeString(this.carBrandName);
        dest.writeString(this.carSeriesName);
        dest.writeString(this.carColor);
        dest.writeString(this.carStylingName);
        dest.writeString(this.orderStatus);
        dest.writeString(this.carPrice);
        // The boolean is written as one byte, 1 for true and 0 for false. For example, true is
        // written as 1 and read back as true, since 1 != 0.
        dest.writeByte(this.dispatch ? (byte) 1 : (byte) 0);
        dest.writeString(this.dispatchId);
        dest.writeString(this.dispatchStatus);
        dest.writeString(this.orderDeliveryStatus);
    }

    /**
     * Protected, so outside code reaches it only through CREATOR. It must read exactly as many
     * values, of the same types and in the same order, as writeToParcel wrote.
     */
    protected OrderRecord(Parcel in) {
        this.orderNo = in.readString();
        this.userName = in.readString();
        this.userPhone = in.readString();
        this.carImage = in.readString();
        this.carBrandName = in.readString();
        this.carSeriesName = in.readString();
        this.carColor = in.readString();
        this.carStylingName = in.readString();
        this.orderStatus = in.readString();
        this.carPrice = in.readString();
        // Any nonzero byte counts as true, which mirrors the 1 or 0 written in writeToParcel.
        this.dispatch = in.readByte() != 0;
        this.dispatchId = in.readString();
        this.dispatchStatus = in.readString();
        this.orderDeliveryStatus = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild records from a Parcel, so it must
     * keep this name and stay static.
     */
    public static final Parcelable.Creator<OrderRecord> CREATOR = new Parcelable.Creator<OrderRecord>() {
        @Override
        public OrderRecord createFromParcel(Parcel source) {
            return new OrderRecord(source);
        }

        @Override
        public OrderRecord[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill when it
            // unmarshals arrays of records.
            return new OrderRecord[size];
        }
    };
}
