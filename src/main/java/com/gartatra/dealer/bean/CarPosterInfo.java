/*
 * Carries the data needed to lay out a car poster: a styling id, timestamp, dealer user id, two
 * pairs of integer positions, an image string and a jump URL. It implements Parcelable, so
 * instances can be passed between Android components. writeToParcel writes the nine fields in a
 * fixed sequence of string, long, string, four ints, string, string. The Parcel constructor reads
 * them back in the same sequence with matching types.
 */
package com.gartatra.dealer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarPosterInfo implements Parcelable {

    private String carStylingId;
    /**
     * A long that defaults to 0 when unset. No unit or time base is fixed by this class.
     */
    private long timestamp;
    private String dealerUserId;
    /**
     * The four int positions default to 0. Nothing here checks their range, so a caller cannot
     * tell an explicit 0 from an unset value.
     */
    private int relativeX;
    private int relativeY;
    private int qrX;
    private int qrY;
    private String image;
    private String jumpUrl;

    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDealerUserId() {
        return dealerUserId;
    }

    public void setDealerUserId(String dealerUserId) {
        this.dealerUserId = dealerUserId;
    }

    public int getRelativeX() {
        return relativeX;
    }

    public void setRelativeX(int relativeX) {
        this.relativeX = relativeX;
    }

    public int getRelativeY() {
        return relativeY;
    }

    public void setRelativeY(int relativeY) {
        this.relativeY = relativeY;
    }

    public int getQrX() {
        return qrX;
    }

    public void setQrX(int qrX) {
        this.qrX = qrX;
    }

    public int getQrY() {
        return qrY;
    }

    public void setQrY(int qrY) {
        this.qrY = qrY;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carStylingId);
        // Each read must use the same type as the matching write. Reading this long as an int, or
        // swapping two writes, would shift every later field and corrupt jumpUrl and image.
        dest.writeLong(this.timestamp);
        dest.writeString(this.dealerUserId);
        // Written as four ints in the order relativeX, relativeY, qrX, qrY, which is the order the
        // constructor reads them back.
        dest.writeInt(this.relativeX);
        dest.writeInt(this.relativeY);
        dest.writeInt(this.qrX);
        dest.writeInt(this.qrY);
        dest.writeString(this.image);
        dest.writeString(this.jumpUrl);
    }

    public CarPosterInfo() {
    }

    /**
     * Rebuilds an object from a parcel produced by writeToParcel. Any field added there must be
     * read here at the same position.
     */
    protected CarPosterInfo(Parcel in) {
        this.carStylingId = in.readString();
        this.timestamp = in.readLong();
        this.dealerUserId = in.readString();
        this.relativeX = in.readInt();
        this.relativeY = in.readInt();
        this.qrX = in.readInt();
        this.qrY = in.readInt();
        this.image = in.readString();
        this.jumpUrl = in.readString();
    }

    /**
     * The field Android's Parcelable mechanism uses to recreate CarPosterInfo instances and
     * arrays. It must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CarPosterInfo> CREATOR = new Parcelable.Creator<CarPosterInfo>() {
        @Override
        public CarPosterInfo createFromParcel(Parcel source) {
            return new CarPosterInfo(source);
        }

        @Override
        public CarPosterInfo[] newArray(int size) {
            return new CarPosterInfo[size];
        }
    };
}
