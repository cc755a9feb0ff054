/*
 * Carries one car model offered for display, so it can travel between Android components as a
 * Parcelable. It holds the brand, series, pricing and payment terms, reward amounts and the count
 * of display cars. All money and term values are strings held as given; only the display-car count
 * is an int and the project flag a boolean. The parcel layout is fixed by writeToParcel and
 * mirrored by the Parcel constructor, and CREATOR is the entry Android uses to rebuild an instance
 * from it.
 */
package com.gartatra.dealer.bean.showcar;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * Only the rebate and extra reward are marked nullable. The other strings have no annotation, yet
 * they also start as null until their setters run.
 */
public class ShowCarInfo implements Parcelable {

    /** 车型ID */
    private String carStylingId;

    /** 品牌 */
    private String carBrandName;

    /** 车系 */
    private String carSeriesName;

    /** 预付款 */
    private String advancePayment;

    /** 月付 */
    private String monthlyPayment;

    /** 租期 */
    private String periods;

    /** 返佣 */
    @Nullable
    private String rebate;

    /** 服务费 */
    private String servicePrice;

    /** 车型信息-车型名称 */
    private String name;

    /** 车型信息-车型图片 */
    private String image;

    /** 车型信息-新车指导价 */
    private String guidePrice;

    /** 此车型展车总台数 */
    private int countPlatformCar;

    /** 品牌ID */
    private String carBrandId;

    /** 额外奖励 */
    @Nullable
    private String extraReward;

    /** 首次到账 */
    private String firstAdvancePayment;

    /** 期末尾付 */
    private String balancePayment;

    /** 首次到账项目大于1个 */
    private boolean showFirstBalanceProject;

    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    /**
     * Callers must handle null here, since no default replaces a missing rebate.
     */
    @Nullable
    public String getRebate() {
        return rebate;
    }

    public void setRebate(@Nullable String rebate) {
        this.rebate = rebate;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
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

    /**
     * Returns 0 because the parcel holds only strings, an int and a byte, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the parcel layout: eleven strings, an int, four strings and a byte
        // flag in fixed order, read back by the constructor below in the same order. A new field
        // must be added at the same position in both methods. writeString accepts null, so a null
        // rebate comes back as null.
        dest.writeString(this.carStylingId);
        dest.writeString(this.carBrandName);
        dest.writeString(this.carSeriesName);
        dest.writeString(this.advancePayment);
        dest.writeString(this.monthlyPayment);
        dest.writeString(this.periods);
        dest.writeString(this.rebate);
        dest.writeString(this.servicePrice);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.guidePrice);
        // The count sits between the eleventh and twelfth strings, so its readInt must stay at the
        // same spot in the constructor.
        dest.writeInt(this.countPlatformCar);
        dest.writeString(this.carBrandId);
        dest.writeString(this.extraReward);
        dest.writeString(this.firstAdvancePayment);
        dest.writeString(this.balancePayment);
        // The boolean is sent as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.showFirstBalanceProject ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its Java default until setters fill them: null strings, a zero count
     * and a false flag.
     */
    public ShowCarInfo() {
    }

    /**
     * Must read in exactly writeToParcel's order. A mismatch shifts every later string into the
     * wrong field without any error, since most entries are strings.
     */
    protected ShowCarInfo(Parcel in) {
        this.carStylingId = in.readString();
        this.carBrandName = in.readString();
        this.carSeriesName = in.readString();
        this.advancePayment = in.readString();
        this.monthlyPayment = in.readString();
        this.periods = in.readString();
        this.rebate = in.readString();
        this.servicePrice = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.guidePrice = in.readString();
        this.countPlatformCar = in.readInt();
        this.carBrandId = in.readString();
        this.extraReward = in.readString();
        this.firstAdvancePayment = in.readString();
        this.balancePayment = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for a true flag.
        this.showFirstBalanceProject = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a parcel written by
     * writeToParcel, and newArray to size typed arrays of this class.
     */
    public static final Parcelable.Creator<ShowCarInfo> CREATOR = new Parcelable.Creator<ShowCarInfo>() {
        @Override
        public ShowCarInfo createFromParcel(Parcel source) {
            return new ShowCarInfo(source);
        }

        @Override
        public ShowCarInfo[] newArray(int size) {
            return new ShowCarInfo[size];
        }
    };

    /**
     * The count is an int with no lower bound enforced here, and a new object reports 0.
     */
    public int getCountPlatformCar() {
        return countPlatformCar;
    }

    public void setCountPlatformCar(int countPlatformCar) {
        this.countPlatformCar = countPlatformCar;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    /**
     * Like the rebate, the extra reward may be null, so readers need their own fallback.
     */
    @Nullable
    public String getExtraReward() {
        return extraReward;
    }

    public void setExtraReward(@Nullable String extraReward) {
        this.extraReward = extraReward;
    }

    /**
     * The first payment and final balance payment are stored as unparsed strings, apart from the
     * advance and monthly payment fields.
     */
    public String getFirstAdvancePayment() {
        return firstAdvancePayment;
    }

    public void setFirstAdvancePayment(String firstAdvancePayment) {
        this.firstAdvancePayment = firstAdvancePayment;
    }

    public String getBalancePayment() {
        return balancePayment;
    }

    public void setBalancePayment(String balancePayment) {
        this.balancePayment = balancePayment;
    }

    /**
     * Reports whether the first-payment items number more than one, as the field comment says.
     * This class only stores the flag and never computes it from the payment strings.
     */
    public boolean isShowFirstBalanceProject() {
        return showFirstBalanceProject;
    }

    public void setShowFirstBalanceProject(boolean showFirstBalanceProject) {
        this.showFirstBalanceProject = showFirstBalanceProject;
    }
}
