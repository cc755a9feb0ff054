package com.gartatra.dealer.bean.dealer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer to creating a dealer-car (pledge) order (POST dealer/pledge/order), handed to the result
 * screen as the "result" extra, hence Parcelable: the number of the new order.
 */
public class CreateOrderResult implements Parcelable {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public CreateOrderResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
    }

    protected CreateOrderResult(Parcel in) {
        orderNo = in.readString();
    }

    public static final Parcelable.Creator<CreateOrderResult> CREATOR = new Parcelable.Creator<CreateOrderResult>() {
        @Override
        public CreateOrderResult createFromParcel(Parcel source) {
            return new CreateOrderResult(source);
        }

        @Override
        public CreateOrderResult[] newArray(int size) {
            return new CreateOrderResult[size];
        }
    };
}
