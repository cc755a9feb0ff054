package com.gartatra.dealer.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A list of purchase (loan) orders (GET dealer/loan/order/list). Parcelable because a customer
 * search hands its result to the next screen as the "searchRecords" extra.
 */
public class OrderRecords implements Parcelable {

    private List<OrderRecord> records;

    public List<OrderRecord> getRecords() {
        return records;
    }

    public OrderRecords() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as null and read back as null.
        dest.writeTypedList(this.records);
    }

    protected OrderRecords(Parcel in) {
        this.records = in.createTypedArrayList(OrderRecord.CREATOR);
    }

    public static final Parcelable.Creator<OrderRecords> CREATOR = new Parcelable.Creator<OrderRecords>() {
        @Override
        public OrderRecords createFromParcel(Parcel source) {
            return new OrderRecords(source);
        }

        @Override
        public OrderRecords[] newArray(int size) {
            return new OrderRecords[size];
        }
    };
}
