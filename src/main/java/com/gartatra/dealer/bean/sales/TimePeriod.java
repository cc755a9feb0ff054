/*
 * Describes a reporting period and turns it into a display label. The period is either a calendar
 * month identified by its start time, or a range between a start and an end time. It passes
 * between Android components as a Parcelable, writing and reading the flag and both times in one
 * fixed order.
 */
package com.gartatra.dealer.bean.sales;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartatra.dealer.app.AppState;
import com.gartatra.dealer.util.DateUtils;

public class TimePeriod implements Parcelable {

    /** 是否是月份 */
    private boolean month;

    private long startTime;
    private long endTime;

    /**
     * Builds a month period from the start time held by AppState. The end time is left at 0, which
     * genPeriod ignores in month mode.
     */
    public static TimePeriod currentTimePeriod() {
        TimePeriod timePeriod = new TimePeriod();
        timePeriod.setMonth(true);
        timePeriod.setStartTime(AppState.getStartTime());
        return timePeriod;
    }

    public boolean isMonth() {
        return month;
    }

    public void setMonth(boolean month) {
        this.month = month;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String genPeriod() {
        String period;
        if (isMonth()) {
            period = DateUtils.formatDate(startTime, "yyyy-MM");
            // When the start falls in the current calendar month by the device clock, the
            // formatted month is replaced by the this-month label.
            if (period.equals(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM"))) {
                period = "本月";
            }
        } else {
            // Range mode joins the two day-precision dates with a separator character, so both
            // times must be set.
            period = DateUtils.formatDate(startTime, "yyyy-MM-dd") + "至" + DateUtils.formatDate(endTime, "yyyy-MM-dd");
        }
        return period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.month ? (byte) 1 : (byte) 0);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    public TimePeriod() {
    }

    protected TimePeriod(Parcel in) {
        this.month = in.readByte() != 0;
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Parcelable.Creator<TimePeriod> CREATOR = new Parcelable.Creator<TimePeriod>() {
        @Override
        public TimePeriod createFromParcel(Parcel source) {
            return new TimePeriod(source);
        }

        @Override
        public TimePeriod[] newArray(int size) {
            return new TimePeriod[size];
        }
    };

}
