/*
 * Picks one status bar adapter per process from the manufacturer string when the class loads, then
 * forwards every call to it. The result of the latest mode change is kept and also counts as
 * support.
 */
package com.gartatra.dealer.mvp.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Window;

public class StatusBarModeHelper {
    public static final String XIAOMI = "Xiaomi";
    public static final String MEIZU = "MEIZU";
    public static final String OPPO = "OPPO";


    private static StatusBarModeAdapter mStatusBarModeAdapter;
    private static boolean support;

    static {
        // Matching is exact and case-sensitive. Any other manufacturer value gets the default
        // adapter.
        switch (Build.MANUFACTURER) {
            case XIAOMI:
                mStatusBarModeAdapter = new MIUIAdapter();
                break;
            case MEIZU:
                mStatusBarModeAdapter = new FlymeAdapter();
                break;
            case OPPO:
                mStatusBarModeAdapter = new ColorOsAdapter();
                break;
            default:
                mStatusBarModeAdapter = new DefaultAdapter();
                break;
        }
    }

    public static boolean isSupportLightMode() {
        // Non-short-circuit OR: true if the adapter claims support or the last setStatusBarMode
        // call succeeded. Before any call the flag is false.
        return mStatusBarModeAdapter.isSupportLightMode() | support;
    }

    public static boolean setStatusBarMode(@NonNull Window window, boolean darkFont) {
        support = mStatusBarModeAdapter.setStatusBarMode(window, darkFont);
        return support;
    }

    public static boolean setStatusBarMode(@NonNull Activity activity, boolean darkFont) {
        support = mStatusBarModeAdapter.setStatusBarMode(activity.getWindow(), darkFont);
        return support;
    }

}
