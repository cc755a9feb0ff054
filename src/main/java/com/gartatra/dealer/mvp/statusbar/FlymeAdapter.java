/*
 * Sets dark status bar icons through hidden window attribute fields found by reflection, so it
 * only works where those fields exist.
 */
package com.gartatra.dealer.mvp.statusbar;

import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class FlymeAdapter implements StatusBarModeAdapter {
    private static final String TAG = "FlymeAdapter";

    @Override
    public boolean isSupportLightMode() {
        return false;
    }

    @Override
    public boolean setStatusBarMode(Window window, boolean darkFont) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit comes from a static field, hence the null receiver. The flags word it edits
            // lives on this window's own layout params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkFont) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Reassigning the attributes is what makes the window apply the changed flags. Any
            // missing field or access error lands in the catch and returns false.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "setStatusBarDarkIcon: failed");
            return false;
        }
    }
}
