/*
 * Converts between dp, sp and pixels. The density and scaled density are read once from the app's
 * display metrics when the converter is built, so each converter keeps the values of that moment.
 */
package com.gartatra.dealer.util;

import android.content.Context;

public class DensityConverter {

    private float density;
    private float scaledDensity;

    private DensityConverter(Context context) {
        density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        scaledDensity = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
    }

    public static DensityConverter from(Context context) {
        return new DensityConverter(context);
    }

    /**
     * Adding 0.5 before the int cast rounds positive input to the nearest pixel: density 2.75 with
     * 10 dp gives 27.5 + 0.5 = 28.
     */
    public int dpToPx(float dp) {
        return (int) (density * dp + 0.5f);
    }

    public int pxToDp(float px) {
        return (int) (px / density + 0.5f);
    }

    public int spToPx(float sp) {
        return (int) (scaledDensity * sp + 0.5f);
    }

    public int pxToSp(float px) {
        return (int) (px / scaledDensity + 0.5f);
    }

}
