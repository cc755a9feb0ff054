/*
 * Holds a car model's id, names, image and guide price, and lets them travel between Android
 * components as a Parcel. writeToParcel writes the five strings in a fixed order, and the Parcel
 * constructor reads them back in exactly that order. The public CREATOR is what Android uses to
 * rebuild instances. Null strings round-trip as null. Adding a field means writing and reading it
 * at the same position in both methods.
 */
package com.gartatra.dealer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarModelInfo implements Parcelable {

    private String id;
    private String name;
    private String guidePrice;
    private String carSeriesName;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, carSeriesName, name, image, guidePrice) differs from the field
        // declaration order. The constructor below must mirror this sequence, or values land in
        // the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.carSeriesName);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.guidePrice);
    }

    /**
     * A no-argument constructor so the object can be built empty and filled through its setters.
     */
    public CarModelInfo() {
    }

    protected CarModelInfo(Parcel in) {
        this.id = in.readString();
        this.carSeriesName = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.guidePrice = in.readString();
    }

    /**
     * The Parcelable framework looks up this public static field by name to recreate CarModelInfo
     * objects and arrays. Renaming or removing it stops unparcelling.
     */
    public static final Parcelable.Creator<CarModelInfo> CREATOR = new Parcelable.Creator<CarModelInfo>() {
        @Override
        public CarModelInfo createFromParcel(Parcel source) {
            return new CarModelInfo(source);
        }

        @Override
        public CarModelInfo[] newArray(int size) {
            return new CarModelInfo[size];
        }
    };
}
