/*
 * Records the left, top and right system-window insets on KitKat and newer and zeroes them before
 * passing the insets on, so the frame's default fitting applies only the bottom inset. getInsets
 * exposes the recorded values, and the caller decides how to apply them.
 */
package com.gartatra.dealer.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WindowInsetsFrameLayout extends FrameLayout {
    /**
     * Holds left, top and right at indexes 0 to 2; index 3 is never written and stays 0.
     */
    private int[] mInsets = new int[4];

    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Retrieve the last insets received.
     */
    public final int[] getInsets() {
        // Returns the live array, not a copy, so its values change with each later
        // fitSystemWindows call.
        return mInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Intentionally do not modify the bottom inset.

            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            // Zeroing happens after recording, so super sees only the bottom inset; below KitKat
            // all four reach super unchanged and mInsets is not updated.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }

        return super.fitSystemWindows(insets);
    }
}
