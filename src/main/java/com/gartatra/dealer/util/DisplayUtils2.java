package com.gartatra.dealer.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕工具类
 * 获取屏幕密度,获取屏幕宽高
 */

public class DisplayUtils2 {

    public static float getDensity(Context context) { // 获取当前屏幕密度
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 160 is returned only when no WindowManager is available; otherwise the value is
        // DisplayMetrics.density.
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
        // Starts at (0, 0) so a missing WindowManager yields a zero size instead of null.
        Point point = new Point(0, 0);
        if (mWindowManager == null) {
            return point;
        }
        // getSize writes into point, so the same object is returned filled in.
        mWindowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    public static int getScreenWidth(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
            // 0 means no WindowManager was available; callers that divide by the width must allow
            // for it.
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

}
