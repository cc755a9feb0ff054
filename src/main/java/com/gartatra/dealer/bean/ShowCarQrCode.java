/*
 * Parcelable holder of a show car's QR code and the car it names. The public constructor sets only
 * id and the three car descriptions. qrCode stays null until setQrCode stores it, so it is the one
 * field that can change after construction. CREATOR rebuilds an instance from a Parcel through the
 * protected constructor.
 */
package com.gartatra.dealer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The verification QR code of a show car (GET carDealerShow/qrcode/{id}) with the car it names.
 */
public class ShowCarQrCode implements Parcelable {

    private String id;
    private String qrCode;
    private String carSeries;
    private String carColor;
    private String carStyle;

    public ShowCarQrCode(String id, String carSeries, String carColor, String carStyle) {
        this.id = id;
        this.carSeries = carSeries;
        this.carColor = carColor;
        this.carStyle = carStyle;
    }

    protected ShowCarQrCode(Parcel in) {
        id = in.readString();
        qrCode = in.readString();
        carSeries = in.readString();
        carColor = in.readString();
        carStyle = in.readString();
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
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in ShowCarQrCode(Parcel). Every value is a
        // plain string, so swapping two lines here, for example carColor and carStyle, would
        // silently exchange those fields on the receiving side.
        dest.writeString(id);
        dest.writeString(qrCode);
        dest.writeString(carSeries);
        dest.writeString(carColor);
        dest.writeString(carStyle);
    }

    @Override
    public int describeContents() {
        return 0;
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
