package com.gartatra.dealer.bean.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A salesman account of the store (GET dealer/salesmanList). Parcelable because account lists are
 * kept as @State ArrayLists; also shown in the salesman picker, which labels a row with
 * getPickerViewText().
 */
public class AccountItem implements Parcelable {

    private String dealerUserId;
    private String name;
    private String contact;
    private String dateCreated;
    /** When the account was disabled; shown only on the disabled-accounts page. */
    private String dateLocked;

    public String getDealerUserId() {
        return dealerUserId;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateLocked() {
        return dateLocked;
    }

    /**
     * The label the options picker shows for this account: the salesman's name.
     */
    public String getPickerViewText() {
        return name;
    }

    public AccountItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by AccountItem(Parcel).
        dest.writeString(this.dealerUserId);
        dest.writeString(this.name);
        dest.writeString(this.contact);
        dest.writeString(this.dateCreated);
        dest.writeString(this.dateLocked);
    }

    protected AccountItem(Parcel in) {
        this.dealerUserId = in.readString();
        this.name = in.readString();
        this.contact = in.readString();
        this.dateCreated = in.readString();
        this.dateLocked = in.readString();
    }

    public static final Parcelable.Creator<AccountItem> CREATOR = new Parcelable.Creator<AccountItem>() {
        @Override
        public AccountItem createFromParcel(Parcel source) {
            return new AccountItem(source);
        }

        @Override
        public AccountItem[] newArray(int size) {
            return new AccountItem[size];
        }
    };
}
