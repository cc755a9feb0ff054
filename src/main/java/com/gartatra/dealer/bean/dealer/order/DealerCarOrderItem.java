package com.gartatra.dealer.bean.dealer.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the dealer-car (pledge) order list. Parcelable because the list is kept as an @State
 * ArrayList and a row travels with the confirm dialog as its extra data.
 */
public class DealerCarOrderItem implements Parcelable {

    private String orderNo;
    private String userName;
    private String userPhone;
    private String carImage;
    private String carSeriesName;
    private String carColor;
    private String carStylingName;
    /** Price in 万 (10 000 yuan), as text. */
    private String carPrice;
    /**
     * CREATED, PRE_AUDITED (待电审), AUDITED (待终审), BANK_AUDITED (待支付), PAYING, PAID (待签约),
     * SIGNED (待放款), ARCHIVING, TRADE_FINISHED, REJECT_USER_AUDITED, REJECT_USER_BANK_AUDITED,
     * REJECT_USER_SIGNED, FAIL_USER_PRE_AUDITED, FAIL_USER_AUDITED, FAIL_USER_BANK_AUDITED,
     * CLOSED_DEALER or CLOSED_USER_PAID_OVERTIME.
     */
    private String orderStatus;
    /**
     * Only with ARCHIVING: null when nothing was submitted yet, else SUBMITTED, WAIT_FILL_ARCHIVE,
     * FILL_ARCHIVED, REJECT_FILL_ARCHIVED or REJECT_ARCHIVED.
     */
    private String orderArchiveStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getCarImage() {
        return carImage;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarStylingName() {
        return carStylingName;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderArchiveStatus() {
        return orderArchiveStatus;
    }

    public DealerCarOrderItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by DealerCarOrderItem(Parcel).
        dest.writeString(this.orderNo);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        dest.writeString(this.carImage);
        dest.writeString(this.carSeriesName);
        dest.writeString(this.carColor);
        dest.writeString(this.carStylingName);
        dest.writeString(this.carPrice);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderArchiveStatus);
    }

    protected DealerCarOrderItem(Parcel in) {
        this.orderNo = in.readString();
        this.userName = in.readString();
        this.userPhone = in.readString();
        this.carImage = in.readString();
        this.carSeriesName = in.readString();
        this.carColor = in.readString();
        this.carStylingName = in.readString();
        this.carPrice = in.readString();
        this.orderStatus = in.readString();
        this.orderArchiveStatus = in.readString();
    }

    public static final Parcelable.Creator<DealerCarOrderItem> CREATOR = new Parcelable.Creator<DealerCarOrderItem>() {
        @Override
        public DealerCarOrderItem createFromParcel(Parcel source) {
            return new DealerCarOrderItem(source);
        }

        @Override
        public DealerCarOrderItem[] newArray(int size) {
            return new DealerCarOrderItem[size];
        }
    };
}
