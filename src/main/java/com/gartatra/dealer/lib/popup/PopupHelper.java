/*
 * Shows a PopupWindow just below an anchor view, with a choice of placement method based on the
 * running API level. On API 24 and up it computes screen coordinates itself. On older levels it
 * falls back to an anchor-relative drop-down.
 */
package com.gartatra.dealer.lib.popup;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    /**
     * Decide how to show the {@link PopupWindow} according to the API level
     */
    public static void showAnchored(PopupWindow popupWindow,
                                    View anchor,
                                    int xOff, int yOff) {

        // On API 24 and later the popup is placed by absolute screen position rather than by
        // showAsDropDown.
        if (Build.VERSION.SDK_INT >= 24) {

            int[] location = new int[2];
            // Fills location with the anchor's top-left screen coordinates: x at index 0, y at
            // index 1.
            anchor.getLocationOnScreen(location);

            // Applies only on API 25, and only to a MATCH_PARENT height, which is replaced with
            // the room left below the anchor. Example: a display height of 1920, an anchor top of
            // 300, an anchor height of 100 and a yOff of 10 give 1920 - 300 - 100 - 10 = 1510.
            if (Build.VERSION.SDK_INT == 25 && popupWindow.getHeight() == WindowManager.LayoutParams.MATCH_PARENT) {
                Context context = popupWindow.getContentView().getContext();
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // When no WindowManager is returned, the display height falls back to 0.
                int height = null != manager ? manager.getDefaultDisplay().getHeight() : 0;

                // Limit the height to the screen space below the anchor
                popupWindow.setHeight(height - location[1] - anchor.getHeight() - yOff);
            }

            // Positions the popup at the anchor's left edge plus xOff, and at its bottom edge plus
            // yOff, in screen coordinates.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] + xOff, location[1] + anchor.getHeight() + yOff);

        } else {
            // On levels below 24 the window handles placement relative to the anchor.
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }

    }
}
