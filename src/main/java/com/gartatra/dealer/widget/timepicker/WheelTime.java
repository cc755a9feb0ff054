package com.gartatra.dealer.widget.timepicker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Date and time wheels inside the given LinearLayout: one NumberPicker each for year, month, day,
 * hour, minute and second, shown where type (six flags in that order) is true. The chosen moment
 * stays between the range dates; every turn of a wheel reports it in epoch milliseconds. Only the
 * solar calendar is offered.
 */
public class WheelTime implements NumberPicker.OnValueChangeListener {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Calendar startDate;
    private Calendar endDate;
    private OnTimeChangeListener listener;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        LinearLayout container = (LinearLayout) view;
        container.removeAllViews();
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = new NumberPicker(view.getContext());
            wheels[i].setOnValueChangedListener(this);
            if (type[i]) {
                container.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    public void setLunarCalendar(boolean lunar) {
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * month counts from 0, as in Calendar.
     */
    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day, hour, minute, second);
        show(date);
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        // A day past the end of the newly chosen month becomes its last day.
        date.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            date.set(FIELDS[i], wheels[i].getValue());
        }
        show(date);
        if (listener != null) {
            listener.onTimePickerChange(date.getTimeInMillis());
        }
    }

    /**
     * Brings date into the range, then sets each wheel's bounds and value.
     */
    private void show(Calendar date) {
        if (startDate != null && date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        } else if (endDate != null && date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            int min = date.getActualMinimum(FIELDS[i]);
            int max = date.getActualMaximum(FIELDS[i]);
            if (i == 0) {
                min = startDate == null ? 1900 : startDate.get(Calendar.YEAR);
                max = endDate == null ? 2100 : endDate.get(Calendar.YEAR);
            }
            int offset = i == 1 ? 1 : 0;
            wheels[i].setMinValue(min + offset);
            wheels[i].setMaxValue(max + offset);
            wheels[i].setValue(date.get(FIELDS[i]) + offset);
        }
    }

    public interface OnTimeChangeListener {
        void onTimePickerChange(long date);
    }
}
