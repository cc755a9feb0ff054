/*
 * Fallback status bar mode for devices with no vendor-specific path. It relies only on the
 * standard light-status-bar flag, so light mode is reported and applied only from API 23.
 */
package com.gartatra.dealer.mvp.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DefaultAdapter implements StatusBarModeAdapter {
    @Override
    public boolean isSupportLightMode() {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return true;
    }

    @Override
    public boolean setStatusBarMode(Window window, boolean darkFont) {
        boolean result = false;
        int flags = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23) {
            //android6.0以上、添加Android自带的方法
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            result = true;
        }
        // Below API 23 the unchanged flags are still written back and false is returned, telling
        // the caller nothing was applied.
        window.getDecorView().setSystemUiVisibility(flags);
        return result;
    }
}
