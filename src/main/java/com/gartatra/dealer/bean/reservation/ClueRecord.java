/*
 * Carries one clue record between Android components by implementing Parcelable. writeToParcel
 * flattens the twelve string fields and then the boolean in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The getters and
 * setters only store and return values, and the public no-argument constructor leaves every field
 * null or false until set.
 */
package com.gartatra.dealer.bean.reservation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Any field added here must be written in writeToParcel and read in the Parcel constructor at the
 * same position, or every value after it is read into the wrong field.
 */
public class ClueRecord implements Parcelable {
    /**
     * 意向id
     */
    private String id;
    /**
     * 预约id
     */
    private String subscribeId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 看车日期
     */
    private String lookingCarDate;
    /**
     * 车款名称
     */
    private String carStylingname;
    /**
     * 指导价
     */
    private String guidePrice;
    /**
     * 车款图片
     */
    private String image;
    /**
     * 车系名称
     */
    private String carSeriesName;
    /**
     * 备注
     */
    private String remark;
    /**
     * 经销商用户id
     */
    private String dealerUserId;
    /**
     * 经销商用户名字
     */
    private String dealerUserName;

    /**
     * 上级是否可分配
     */
    private boolean higherCanAllot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLookingCarDate() {
        return lookingCarDate;
    }

    public void setLookingCarDate(String lookingCarDate) {
        this.lookingCarDate = lookingCarDate;
    }

    public String getCarStylingname() {
        return carStylingname;
    }

    public void setCarStylingname(String carStylingname) {
        this.carStylingname = carStylingname;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDealerUserId() {
        return dealerUserId;
    }

    public void setDealerUserId(String dealerUserId) {
        this.dealerUserId = dealerUserId;
    }

    public String getDealerUserName() {
        return dealerUserName;
    }

    public void setDealerUserName(String dealerUserName) {
        this.dealerUserName = dealerUserName;
    }

    /**
     * False when never set, and also after unparceling when the stored byte was 0.
     */
    public boolean isHigherCanAllot() {
        return higherCanAllot;
    }

    public void setHigherCanAllot(boolean higherCanAllot) {
        this.higherCanAllot = higherCanAllot;
    }

    /**
     * Returns 0 because the parceled content holds only strings and one byte, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.subscribeId);
        dest.writeString(this.userName);
        dest.writeString(this.mobile);
        dest.writeString(this.lookingCarDate);
        dest.writeString(this.carStylingname);
        dest.writeString(this.guidePrice);
        dest.writeString(this.image);
        dest.writeString(this.carSeriesName);
        dest.writeString(this.remark);
        dest.writeString(this.dealerUserId);
        dest.writeString(this.dealerUserName);
        // The flag goes last as one byte, true as 1 and false as 0, and the constructor reads it
        // last as well.
        dest.writeByte(this.higherCanAllot ? (byte) 1 : (byte) 0);
    }

    /**
     * For callers that build the record through setters; unparceling goes through the Parcel
     * constructor instead.
     */
    public ClueRecord() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, twelve strings and then one byte. Any
     * nonzero byte yields true, so a written 1 comes back true and 0 comes back false.
     */
    protected ClueRecord(Parcel in) {
        this.id = in.readString();
        this.subscribeId = in.readString();
        this.userName = in.readString();
        this.mobile = in.readString();
        this.lookingCarDate = in.readString();
        this.carStylingname = in.readString();
        this.guidePrice = in.readString();
        this.image = in.readString();
        this.carSeriesName = in.readString();
        this.remark = in.readString();
        this.dealerUserId = in.readString();
        this.dealerUserName = in.readString();
        this.higherCanAllot = in.readByte() != 0;
    }

    /**
     * Android looks up a public static final field named CREATOR to rebuild Parcelable objects;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ClueRecord> CREATOR = new Parcelable.Creator<ClueRecord>() {
        @Override
        public ClueRecord createFromParcel(Parcel source) {
            return new ClueRecord(source);
        }

        @Override
        public ClueRecord[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the platform to
            // fill.
            return new ClueRecord[size];
        }
    };
}
