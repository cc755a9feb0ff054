/*
 * Applies dark or light status bar icons by two routes: first a reflective call into a hidden
 * window API, then on API 23+ the standard light-status-bar flag as well. On API 23+ the result is
 * true whatever the reflective call did. Below that, it is the reflective call's result.
 */
package com.gartatra.dealer.mvp.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MIUIAdapter implements StatusBarModeAdapter {
    @Override
    public boolean isSupportLightMode() {
        return false;
    }

    @Override
    public boolean setStatusBarMode(Window window, boolean darkFont) {
        boolean result = reflectLightMode(window, darkFont);
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = window.getDecorView().getSystemUiVisibility();
            //android6.0以上、添加Android自带的方法
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            result = true;
        }
        return result;
    }

    /**
     * Returns false when the hidden class, field or method is absent, because every exception is
     * caught here.
     */
    private boolean reflectLightMode(Window window, boolean darkFont) {
        boolean result = true;
        Class<? extends Window> clazz = window.getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method mMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument acts as the mask, so only the dark-mode bit changes. Passing the
            // bit sets it and passing 0 clears it.
            mMethod.invoke(window, darkFont ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
