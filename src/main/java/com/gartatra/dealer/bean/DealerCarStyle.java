package com.gartatra.dealer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A style of a dealer-owned car series (GET dealer/car/styling/{seriesId}). Parcelable because it is
 * handed to the pricing application screen as the "carInfo" extra.
 */
public class DealerCarStyle implements Parcelable {

    /** The dealer car's id, sent as dealerCarId with a pricing application. */
    private String id;
    private String picture;
    private String seriesName;
    private String stylingName;
    /** Guide price in 万 (10 000 yuan), as text. */
    private String guidePrice;

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getStylingName() {
        return stylingName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public DealerCarStyle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by DealerCarStyle(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.picture);
        dest.writeString(this.seriesName);
        dest.writeString(this.stylingName);
        dest.writeString(this.guidePrice);
    }

    protected DealerCarStyle(Parcel in) {
        this.id = in.readString();
        this.picture = in.readString();
        this.seriesName = in.readString();
        this.stylingName = in.readString();
        this.guidePrice = in.readString();
    }

    public static final Parcelable.Creator<DealerCarStyle> CREATOR = new Parcelable.Creator<DealerCarStyle>() {
        @Override
        public DealerCarStyle createFromParcel(Parcel source) {
            return new DealerCarStyle(source);
        }

        @Override
        public DealerCarStyle[] newArray(int size) {
            return new DealerCarStyle[size];
        }
    };
}
