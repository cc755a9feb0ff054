/*
 * Contract for per-device strategies that report and switch status bar icon darkness.
 */
package com.gartatra.dealer.mvp.statusbar;

import android.view.Window;

public interface StatusBarModeAdapter {
    boolean isSupportLightMode();

    boolean setStatusBarMode(Window window, boolean darkFont);

}
