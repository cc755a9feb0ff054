/*
 * Parcelable record describing one car in a dealer receipt or delivery flow, with order, pricing,
 * status, date and vehicle-identity fields, all kept as strings. Values are set through setters or
 * restored from a Parcel. writeToParcel and the Parcel constructor must handle the 33 fields in
 * the same order, because a Parcel stores values by position and not by name. CREATOR is the hook
 * Android uses to rebuild instances when the object is passed between components.
 */
package com.gartatra.dealer.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class ReceiptCarInfo implements Parcelable {

    /**
     * The two values of the type field that callers can compare against getType(); nothing in this
     * class checks that type holds one of them.
     */
    public static final String TYPE_CAR_ORDER = "ORDER";
    public static final String TYPE_SHOW_CAR_ORDER = "SHOW_CAR";

    /**
     * id : 775
     * applyNo : 20180313000022
     * dealerStoreName :
     * carStylingId : 525
     * carBrandName :
     * orderNo :
     * carSeriesName :
     * advancePayment : 30550.00
     * monthlyPayment : 9601.00
     * periods : 12
     * rebate : 0
     * servicePrice : 0
     * name : 锐界 2018款 铂金版 2.0T EcoBoost 240 四驱豪锐型 5座
     * color : 黑
     * image :
     * guidePrice : 2.7835
     * status : OUT_STORE
     * statusName : 已出库
     * statusDesc : 进入验收交车流程
     * dateApply : 2018-03-13 11:30
     * datePass : 2018-03-16 02:22
     * dateDispatch : 2018-04-02 04:54
     * dateDelivery : 2018-04-02 05:24
     * dateSign : -
     * dateSell : -
     * dateReject : -
     * rejectReason :
     * vin : LR38776RR2BOE7777
     * engineNo : 2M31KL1011111111
     * odometer : 15.2
     * plateNumber : C12345
     * type : ORDER或SHOW_CAR 车或展定车
     * carStockId : 级联现车id
     */

    private String id;
    /**
     * Amounts, period counts, odometer readings and dates are all Strings, so values such as an
     * amount with two decimals are kept unchanged and any arithmetic or date comparison needs the
     * caller to parse them first.
     */
    private String applyNo;
    private String dealerStoreName;
    private String carStylingId;
    private String carBrandName;
    private String orderNo;
    private String carSeriesName;
    private String advancePayment;
    private String monthlyPayment;
    private String periods;
    private String rebate;
    private String servicePrice;
    private String name;
    private String color;
    private String image;
    private String guidePrice;
    private String status;
    private String statusName;
    private String statusDesc;
    private String dateApply;
    private String datePass;
    private String dateDispatch;
    private String dateDelivery;
    private String dateSign;
    private String dateSell;
    private String dateReject;
    private String rejectReason;
    private String vin;
    private String engineNo;
    private String odometer;
    /**
     * Marked nullable because a car may not yet have a plate; the annotation only guides lint and
     * does not enforce anything at runtime.
     */
    @Nullable
    private String plateNumber;
    private String type;
    private String carStockId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getDealerStoreName() {
        return dealerStoreName;
    }

    public void setDealerStoreName(String dealerStoreName) {
        this.dealerStoreName = dealerStoreName;
    }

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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getDateApply() {
        return dateApply;
    }

    public void setDateApply(String dateApply) {
        this.dateApply = dateApply;
    }

    public String getDatePass() {
        return datePass;
    }

    public void setDatePass(String datePass) {
        this.datePass = datePass;
    }

    public String getDateDispatch() {
        return dateDispatch;
    }

    public void setDateDispatch(String dateDispatch) {
        this.dateDispatch = dateDispatch;
    }

    public String getDateDelivery() {
        return dateDelivery;
    }

    public void setDateDelivery(String dateDelivery) {
        this.dateDelivery = dateDelivery;
    }

    public String getDateSign() {
        return dateSign;
    }

    public void setDateSign(String dateSign) {
        this.dateSign = dateSign;
    }

    public String getDateSell() {
        return dateSell;
    }

    public void setDateSell(String dateSell) {
        this.dateSell = dateSell;
    }

    public String getDateReject() {
        return dateReject;
    }

    public void setDateReject(String dateReject) {
        this.dateReject = dateReject;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Callers should expect null here, for example for a car that has not been registered yet.
     */
    @Nullable
    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(@Nullable String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    /**
     * Holds the raw type string as supplied; compare it with TYPE_CAR_ORDER or TYPE_SHOW_CAR to
     * branch on order type.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarStockId() {
        return carStockId;
    }

    public void setCarStockId(String carStockId) {
        this.carStockId = carStockId;
    }

    /**
     * Zero means the parcel carries no file descriptors, which holds here because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in ReceiptCarInfo(Parcel); adding a field means
     * inserting it at the same position in both, or every later field is read into the wrong
     * member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString records null fields as null, and readString returns null for them, so unset
        // fields survive the round trip.
        dest.writeString(this.id);
        dest.writeString(this.applyNo);
        dest.writeString(this.dealerStoreName);
        dest.writeString(this.carStylingId);
        dest.writeString(this.carBrandName);
        dest.writeString(this.orderNo);
        dest.writeString(this.carSeriesName);
        dest.writeString(this.advancePayment);
        dest.writeString(this.monthlyPayment);
        dest.writeString(this.periods);
        dest.writeString(this.rebate);
        dest.writeString(this.servicePrice);
        dest.writeString(this.name);
        dest.writeString(this.color);
        dest.writeString(this.image);
        dest.writeString(this.guidePrice);
        dest.writeString(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.statusDesc);
        dest.writeString(this.dateApply);
        dest.writeString(this.datePass);
        dest.writeString(this.dateDispatch);
        dest.writeString(this.dateDelivery);
        dest.writeString(this.dateSign);
        dest.writeString(this.dateSell);
        dest.writeString(this.dateReject);
        dest.writeString(this.rejectReason);
        dest.writeString(this.vin);
        dest.writeString(this.engineNo);
        dest.writeString(this.odometer);
        // The nullable plate number needs no special handling because writeString already records
        // a null value.
        dest.writeString(this.plateNumber);
        dest.writeString(this.type);
        dest.writeString(this.carStockId);
    }

    /**
     * Required alongside the Parcel constructor so that code can build an empty instance and fill
     * it through setters.
     */
    public ReceiptCarInfo() {
    }

    /**
     * Reads the 33 strings in the exact order writeToParcel wrote them, for example id first and
     * carStockId last; reading one extra or one fewer value shifts every later field.
     */
    protected ReceiptCarInfo(Parcel in) {
        this.id = in.readString();
        this.applyNo = in.readString();
        this.dealerStoreName = in.readString();
        this.carStylingId = in.readString();
        this.carBrandName = in.readString();
        this.orderNo = in.readString();
        this.carSeriesName = in.readString();
        this.advancePayment = in.readString();
        this.monthlyPayment = in.readString();
        this.periods = in.readString();
        this.rebate = in.readString();
        this.servicePrice = in.readString();
        this.name = in.readString();
        this.color = in.readString();
        this.image = in.readString();
        this.guidePrice = in.readString();
        this.status = in.readString();
        this.statusName = in.readString();
        this.statusDesc = in.readString();
        this.dateApply = in.readString();
        this.datePass = in.readString();
        this.dateDispatch = in.readString();
        this.dateDelivery = in.readString();
        this.dateSign = in.readString();
        this.dateSell = in.readString();
        this.dateReject = in.readString();
        this.rejectReason = in.readString();
        this.vin = in.readString();
        this.engineNo = in.readString();
        this.odometer = in.readString();
        this.plateNumber = in.readString();
        this.type = in.readString();
        this.carStockId = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class, so it must
     * keep that name and stay non-null.
     */
    public static final Parcelable.Creator<ReceiptCarInfo> CREATOR = new Parcelable.Creator<ReceiptCarInfo>() {
        @Override
        public ReceiptCarInfo createFromParcel(Parcel source) {
            return new ReceiptCarInfo(source);
        }

        @Override
        public ReceiptCarInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when it
            // unparcels arrays of this type.
            return new ReceiptCarInfo[size];
        }
    };
}
