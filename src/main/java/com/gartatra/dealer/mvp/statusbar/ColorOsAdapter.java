/*
 * Switches status bar icons between dark and light for one device family. On API 23+ it sets the
 * standard light-status-bar flag. On API 21–22 it toggles a custom visibility bit instead. Below
 * 21 it changes nothing and reports false.
 */
package com.gartatra.dealer.mvp.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ColorOsAdapter implements StatusBarModeAdapter {
    /**
     * Visibility bit set for dark icons on API 21–22, where the standard light-status-bar flag
     * does not exist.
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    @Override
    public boolean isSupportLightMode() {
		// The helper check below returns true unconditionally, so support depends only on API
		// level 21 or higher.
		if (Build.VERSION.SDK_INT >= 21 && isColorOsSupport()) {
            return true;
        }
        return false;
    }

    private boolean isColorOsSupport() {
        return true;
    }

    @Override
    public boolean setStatusBarMode(Window window, boolean darkFont) {
        int flags = window.getDecorView().getSystemUiVisibility();
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            //android6.0以上、添加Android自带的方法
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            result = true;
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (darkFont) {
                flags |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                flags &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
            result = true;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        return result;
    }

}
