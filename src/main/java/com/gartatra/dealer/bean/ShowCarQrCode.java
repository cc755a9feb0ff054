package com.gartatra.dealer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The QR code of a show car and the car it stands for. Parcelable: handed to the verification
 * QR code screen as an extra and kept in its saved state; a refresh replaces qrCode.
 */
public class ShowCarQrCode implements Parcelable {
    private String id;
    private String qrCode;
    private String carSeries;
    private String carColor;
    private String carStyle;

    public ShowCarQrCode(String id, String qrCode, String carSeries, String carColor, String carStyle) {
        this.id = id;
        this.qrCode = qrCode;
        this.carSeries = carSeries;
        this.carColor = carColor;
        this.carStyle = carStyle;
    }

    protected ShowCarQrCode(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getId() {
        return id;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarStyle() {
        return carStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(qrCode);
        dest.writeString(carSeries);
        dest.writeString(carColor);
        dest.writeString(carStyle);
    }

    public static final Creator<ShowCarQrCode> CREATOR = new Creator<ShowCarQrCode>() {
        @Override
        public ShowCarQrCode createFromParcel(Parcel in) {
            return new ShowCarQrCode(in);
        }

        @Override
        public ShowCarQrCode[] newArray(int size) {
            return new ShowCarQrCode[size];
        }
    };
}
