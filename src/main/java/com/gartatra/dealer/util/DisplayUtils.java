/*
 * Reads screen density and size through the window manager, switches the status bar of an
 * activity, and opens the app's settings page. Each size or density reader looks up WindowManager
 * again and returns a fixed fallback, 160 or 0, when the context yields none.
 * setStatusBarTransparent branches on the SDK level: Lollipop and up change system UI flags and
 * the bar color, KitKat only toggles the translucent flag, and older releases are left as they
 * are.
 */
package com.gartatra.dealer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕工具类
 * 获取屏幕密度,获取屏幕宽高
 */

public class DisplayUtils {

    public static float getDensity(Context context) { // 获取当前屏幕密度
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Stays 160 when the context has no window service; otherwise the density scale factor
        // from the metrics replaces it.
        float density = 160;
        if (mWindowManager == null) {
            density = 160;
        } else {
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
        }
        return density;
    }

    public static Point getScreenSize(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A Point of (0, 0) comes back unchanged when no window manager is found, so callers
        // should read zero as unknown.
        Point point = new Point(0, 0);
        if (mWindowManager == null) {
            return point;
        }
        mWindowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    public static int getScreenWidth(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
            return 0;
        }
        return mWindowManager.getDefaultDisplay().getWidth();
    }


    public static int getScreenHeight(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
            return 0;
        }
        return mWindowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Lets the window draw under the status bar (the title bars hold their own status-bar spacer),
     * or gives the bar back when transparent is false.
     */
    public static void setStatusBarTransparent(Activity activity, boolean transparent) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (transparent) {
                // setStatusBarColor only takes effect while FLAG_TRANSLUCENT_STATUS is off and
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on, so one is cleared and the other added
                // before the color is set. LAYOUT_FULLSCREEN lets the content lay out under the
                // bar.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // The mask removes only the two layout bits and keeps any other visibility flags
                // already set.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                        & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
                // Reads the theme's own values so the bar returns to what the theme declares. The
                // draw flag is cleared only when the theme does not set it, and black is used when
                // no color is declared; the TypedArray must be recycled after both reads.
                TypedArray a = activity.obtainStyledAttributes(new int[]{
                        android.R.attr.windowDrawsSystemBarBackgrounds, android.R.attr.statusBarColor});
                if (!a.getBoolean(0, false)) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.setStatusBarColor(a.getColor(1, Color.BLACK));
                a.recycle();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (transparent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Opens the system settings page of this app, where the user can grant a refused permission.
     */
    public static void openSecurityOrAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
