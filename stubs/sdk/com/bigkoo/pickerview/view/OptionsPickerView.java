// Stand-in for Android-PickerView's OptionsPickerView (not served by any registry). show() opens an
// AlertDialog built in code with one NumberPicker column per level (the second follows the first);
// each item shows its getPickerViewText() if it has one, else its toString(). Confirm hands the
// chosen indices to the listener (options3 is always 0) and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String titleText;
    private final int titleSize;
    private final int contentTextSize;
    private final int subCalSize;
    private List<? extends T> options1Items;
    private List<? extends List<? extends T>> options2Items;
    private int selectedOption1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int titleSize, int contentTextSize, int subCalSize) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
        this.titleSize = titleSize;
        this.contentTextSize = contentTextSize;
        this.subCalSize = subCalSize;
    }

    public void setPicker(List<? extends T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * options2Items.get(i) holds the second-level items of options1Items.get(i). The wildcards let
     * Kotlin callers pass a MutableList<String> or ArrayList<List<CityBean>> to a picker built
     * as build<Any>().
     */
    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    /**
     * Index of the first-level item the picker opens on.
     */
    public void setSelectOptions(int option1) {
        selectedOption1 = option1;
    }

    /**
     * Shows a plain AlertDialog with NumberPicker columns and at most two levels (the third index
     * reported is 0), unlike the library, which draws its own wheel views and supports three
     * linked levels.
     */
    public void show() {
        final LinearLayout columns = new LinearLayout(context);
        final NumberPicker picker1 = addColumn(columns);
        setValues(picker1, options1Items);
        picker1.setValue(Math.max(0, Math.min(selectedOption1, picker1.getMaxValue())));
        final NumberPicker picker2 = options2Items == null ? null : addColumn(columns);
        if (picker2 != null) {
            setValues(picker2, secondLevel(picker1.getValue()));
            picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setValues(picker2, secondLevel(newVal));
                    picker2.setValue(0);
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(columns)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With nothing to pick there is no index to report.
                        if (listener != null && options1Items != null && !options1Items.isEmpty()) {
                            listener.onOptionsSelect(picker1.getValue(), picker2 == null ? 0 : picker2.getValue(), 0, columns);
                        }
                    }
                });
        if (titleText != null) {
            TextView title = new TextView(context);
            int padding = (int) sp(16);
            title.setPadding(padding, padding, padding, padding);
            title.setGravity(Gravity.CENTER);
            title.setText(titleText);
            if (titleSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
            builder.setCustomTitle(title);
        }
        AlertDialog dialog = builder.show();
        if (subCalSize > 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, subCalSize);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, subCalSize);
        }
    }

    private List<? extends T> secondLevel(int option1) {
        return option1 < options2Items.size() ? options2Items.get(option1) : null;
    }

    private NumberPicker addColumn(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(context);
        // Picking only: no typing into the wheel's text field.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The option text size is applied only on Android 10 and later, since
        // NumberPicker.setTextSize exists only there; the library sizes its wheel text on any
        // version.
        if (contentTextSize > 0 && Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(sp(contentTextSize));
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * An empty or missing list shows a single blank row.
     */
    private static void setValues(NumberPicker picker, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = textOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(false);
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // An item of any class with a public getPickerViewText method is asked for its text,
            // whereas the library takes that text only from items implementing its IPickerViewData
            // interface.
            Method method = item.getClass().getMethod("getPickerViewText");
            method.setAccessible(true);
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }
}
