// Stand-in for Android-PickerView's TimePickerView (not served by any registry). show() opens an
// AlertDialog built in code around an android.widget.DatePicker (year, month and day only: no
// caller asks for hours or minutes), limited to the start and end dates when given. Confirm hands
// the chosen day, at midnight, to the listener and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        if (startDate != null) {
            picker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            picker.setMaxDate(endDate.getTimeInMillis());
        }
        Calendar initial = date != null ? date : Calendar.getInstance();
        if (startDate != null && initial.before(startDate)) {
            initial = startDate;
        } else if (endDate != null && initial.after(endDate)) {
            initial = endDate;
        }
        picker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));

        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Commits a value still being typed into a spinner field.
                            picker.clearFocus();
                            Calendar chosen = Calendar.getInstance();
                            chosen.clear();
                            chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                            listener.onTimeSelect(chosen.getTime(), picker);
                        }
                    }
                })
                .show();
    }
}
