package com.gartatra.dealer.bean.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A row of the promotion clue list. Parcelable because the list is kept as an @State ArrayList.
 */
public class Record implements Parcelable {

    private String clueId;
    private String image;
    private String carSeriesName;
    /** Guide price in 万 (10 000 yuan), as text. */
    private String guidePrice;
    private String userMobile;
    /** Name of the salesman the clue was allotted to, shown on the "allotted" tab. */
    private String salesName;
    /** Whether the current user may allot this clue to a salesman. */
    private boolean higherCanAllot;
    /** The salesmen the clue can be allotted to; may be null. */
    private List<SalesBean> sales;

    public String getClueId() {
        return clueId;
    }

    public String getImage() {
        return image;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getSalesName() {
        return salesName;
    }

    public boolean isHigherCanAllot() {
        return higherCanAllot;
    }

    public List<SalesBean> getSales() {
        return sales;
    }

    public Record() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by Record(Parcel).
        dest.writeString(this.clueId);
        dest.writeString(this.image);
        dest.writeString(this.carSeriesName);
        dest.writeString(this.guidePrice);
        dest.writeString(this.userMobile);
        dest.writeString(this.salesName);
        dest.writeByte(this.higherCanAllot ? (byte) 1 : (byte) 0);
        // A null list is written as null and read back as null.
        dest.writeTypedList(this.sales);
    }

    protected Record(Parcel in) {
        this.clueId = in.readString();
        this.image = in.readString();
        this.carSeriesName = in.readString();
        this.guidePrice = in.readString();
        this.userMobile = in.readString();
        this.salesName = in.readString();
        this.higherCanAllot = in.readByte() != 0;
        this.sales = in.createTypedArrayList(SalesBean.CREATOR);
    }

    public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel source) {
            return new Record(source);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    /**
     * A salesman offered in the allot picker.
     */
    public static class SalesBean implements Parcelable {
        /** Sent as the salesman when the clue is allotted. */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        /**
         * The label the options picker shows for this salesman.
         */
        public String getPickerViewText() {
            return name;
        }

        public SalesBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.name);
        }

        protected SalesBean(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<SalesBean> CREATOR = new Parcelable.Creator<SalesBean>() {
            @Override
            public SalesBean createFromParcel(Parcel source) {
                return new SalesBean(source);
            }

            @Override
            public SalesBean[] newArray(int size) {
                return new SalesBean[size];
            }
        };
    }
}
