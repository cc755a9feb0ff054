/*
 * Carries one car-finance plan as nine string values and makes it Parcelable so it can travel in
 * Android Intents or Bundles. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in that same order. CREATOR is the hook Android calls to rebuild an
 * instance from a Parcel. The public no-argument constructor serves code that fills the object
 * through its setters.
 */
package com.gartatra.dealer.bean.dealer;

import android.os.Parcel;
import android.os.Parcelable;

public class DealerCarFinance implements Parcelable {

    private String ofsCode; //ofs方案code
    private String advancePayment; //月供首付
    private String monthlyPayment;//月供
    private String periods;
    private String loanAmount;//贷款金额
    private String advanceServiceCharge;//贷款手续费
    private String finalLoanAmount;//贷款总额（毛额）
    private String rebatePercent;
    private String semiannualRebatePercent;

    public String getOfsCode() {
        return ofsCode;
    }

    public void setOfsCode(String ofsCode) {
        this.ofsCode = ofsCode;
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

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getAdvanceServiceCharge() {
        return advanceServiceCharge;
    }

    public void setAdvanceServiceCharge(String advanceServiceCharge) {
        this.advanceServiceCharge = advanceServiceCharge;
    }

    public String getFinalLoanAmount() {
        return finalLoanAmount;
    }

    public void setFinalLoanAmount(String finalLoanAmount) {
        this.finalLoanAmount = finalLoanAmount;
    }

    public String getRebatePercent() {
        return rebatePercent;
    }

    public void setRebatePercent(String rebatePercent) {
        this.rebatePercent = rebatePercent;
    }

    public String getSemiannualRebatePercent() {
        return semiannualRebatePercent;
    }

    public void setSemiannualRebatePercent(String semiannualRebatePercent) {
        this.semiannualRebatePercent = semiannualRebatePercent;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; every field here is a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // adding, removing or swapping a field on one side only shifts every later value into the
        // wrong field.
        dest.writeString(this.ofsCode);
        dest.writeString(this.advancePayment);
        dest.writeString(this.monthlyPayment);
        dest.writeString(this.periods);
        dest.writeString(this.loanAmount);
        dest.writeString(this.advanceServiceCharge);
        dest.writeString(this.finalLoanAmount);
        dest.writeString(this.rebatePercent);
        dest.writeString(this.semiannualRebatePercent);
    }

    public DealerCarFinance() {
    }

    /**
     * Reads the nine strings in the order writeToParcel wrote them; a field written as null comes
     * back as null.
     */
    protected DealerCarFinance(Parcel in) {
        this.ofsCode = in.readString();
        this.advancePayment = in.readString();
        this.monthlyPayment = in.readString();
        this.periods = in.readString();
        this.loanAmount = in.readString();
        this.advanceServiceCharge = in.readString();
        this.finalLoanAmount = in.readString();
        this.rebatePercent = in.readString();
        this.semiannualRebatePercent = in.readString();
    }

    /**
     * Android requires this public static field named CREATOR to unparcel the class; renaming it
     * breaks reconstruction at runtime.
     */
    public static final Creator<DealerCarFinance> CREATOR = new Creator<DealerCarFinance>() {
        @Override
        public DealerCarFinance createFromParcel(Parcel source) {
            return new DealerCarFinance(source);
        }

        @Override
        public DealerCarFinance[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when a typed array of these
            // objects is unparcelled.
            return new DealerCarFinance[size];
        }
    };
}
