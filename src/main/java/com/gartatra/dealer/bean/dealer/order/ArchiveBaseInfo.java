package com.gartatra.dealer.bean.dealer.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The vehicle data of a dealer-car order's archive (the "baseInfo" extra of the archive photo
 * screen): plate, frame and engine numbers, tax and insurance amounts, and dates as yyyy-MM-dd.
 * archiveId is set once the archive exists on the server.
 */
public class ArchiveBaseInfo implements Parcelable {

    private String archiveId;
    private String plateNo;
    private String frameNo;
    private String engineNo;
    private String purchaseTax;
    private String trafficInsuranceAmount;
    private String commercialInsuranceAmount;
    private String dateProduction;
    private String dateInsurance;
    private String dateCommercialInsurance;
    private String dateYearAudit;
    private String dateRegister;

    public ArchiveBaseInfo() {
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getPurchaseTax() {
        return purchaseTax;
    }

    public void setPurchaseTax(String purchaseTax) {
        this.purchaseTax = purchaseTax;
    }

    public String getTrafficInsuranceAmount() {
        return trafficInsuranceAmount;
    }

    public void setTrafficInsuranceAmount(String trafficInsuranceAmount) {
        this.trafficInsuranceAmount = trafficInsuranceAmount;
    }

    public String getCommercialInsuranceAmount() {
        return commercialInsuranceAmount;
    }

    public void setCommercialInsuranceAmount(String commercialInsuranceAmount) {
        this.commercialInsuranceAmount = commercialInsuranceAmount;
    }

    public String getDateProduction() {
        return dateProduction;
    }

    public void setDateProduction(String dateProduction) {
        this.dateProduction = dateProduction;
    }

    public String getDateInsurance() {
        return dateInsurance;
    }

    public void setDateInsurance(String dateInsurance) {
        this.dateInsurance = dateInsurance;
    }

    public String getDateCommercialInsurance() {
        return dateCommercialInsurance;
    }

    public void setDateCommercialInsurance(String dateCommercialInsurance) {
        this.dateCommercialInsurance = dateCommercialInsurance;
    }

    public String getDateYearAudit() {
        return dateYearAudit;
    }

    public void setDateYearAudit(String dateYearAudit) {
        this.dateYearAudit = dateYearAudit;
    }

    public String getDateRegister() {
        return dateRegister;
    }

    public void setDateRegister(String dateRegister) {
        this.dateRegister = dateRegister;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(archiveId);
        dest.writeString(plateNo);
        dest.writeString(frameNo);
        dest.writeString(engineNo);
        dest.writeString(purchaseTax);
        dest.writeString(trafficInsuranceAmount);
        dest.writeString(commercialInsuranceAmount);
        dest.writeString(dateProduction);
        dest.writeString(dateInsurance);
        dest.writeString(dateCommercialInsurance);
        dest.writeString(dateYearAudit);
        dest.writeString(dateRegister);
    }

    protected ArchiveBaseInfo(Parcel in) {
        archiveId = in.readString();
        plateNo = in.readString();
        frameNo = in.readString();
        engineNo = in.readString();
        purchaseTax = in.readString();
        trafficInsuranceAmount = in.readString();
        commercialInsuranceAmount = in.readString();
        dateProduction = in.readString();
        dateInsurance = in.readString();
        dateCommercialInsurance = in.readString();
        dateYearAudit = in.readString();
        dateRegister = in.readString();
    }

    public static final Creator<ArchiveBaseInfo> CREATOR = new Creator<ArchiveBaseInfo>() {
        @Override
        public ArchiveBaseInfo createFromParcel(Parcel source) {
            return new ArchiveBaseInfo(source);
        }

        @Override
        public ArchiveBaseInfo[] newArray(int size) {
            return new ArchiveBaseInfo[size];
        }
    };
}
