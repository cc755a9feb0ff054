/*
 * Collects title bar views by fixed ids from a fragment root or an activity and sizes them from
 * static heights. init(Context) must run first to fill statusBarHeight, compatStatusBarHeight and
 * titleBarHeight; until then they are 0, and initTitleBar collapses both the bar and the status
 * bar spacer. initTitleBar sets the bar height, the spacer height, the content top margin and the
 * colours. setTitleBarVisibility hides only the inner bar and shrinks the outer one down to the
 * spacer. The spacer matches the status bar height on API 19 and above and is 0 below that.
 */
package com.gartatra.dealer.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.mvp.statusbar.StatusBarModeHelper;

public class TitleBarHelper {
    /**
     * Includes the spacer: for example, a status bar of 72 px plus a real_title_height of 144 px
     * gives 216 on API 19 and above, and 144 below.
     */
    public static int titleBarHeight;
    /**
     * Raw system status bar height, computed once per process.
     */
    public static int statusBarHeight;
    /**
     * Height given to the compatPrimaryDark spacer: statusBarHeight on API 19 and above, otherwise
     * 0.
     */
    public static int compatStatusBarHeight;


    public static void init(Context context) {
        // The status bar is measured first because initTitleBarHeight adds it through
        // getCompatStatusBarHeight.
        initStatusBarHeight(context);
        initTitleBarHeight(context);
    }

    public View compatPrimaryDark;

    public TextView title;
    public ViewGroup titleBar;
    public ViewGroup realTitleBar;
    public View titleBarLine;

    public TextView leftBarButton;
    public LinearLayout leftBar;

    public TextView rightBarButton;
    public LinearLayout rightBar;
    /**
     * The view whose topMargin initTitleBar sets.
     */
    private ViewGroup baseContentContainer;
    private Context context;

    public TitleBarHelper(@NonNull View rootView) {
        context = rootView.getContext();
        compatPrimaryDark = rootView.findViewById(R.id.compat_primary_dark);
        title = ((TextView) rootView.findViewById(R.id.tv_base_center_titlebar));
        titleBar = (ViewGroup) rootView.findViewById(R.id.rl_title_bar);
        realTitleBar = (ViewGroup) rootView.findViewById(R.id.rl_bar);
        titleBarLine = rootView.findViewById(R.id.tv_title_bar_line);
        leftBarButton = ((TextView) rootView.findViewById(R.id.tv_base_left_titlebar));
        leftBar = (LinearLayout) rootView.findViewById(R.id.ll_base_left_titlebar_container);
        rightBarButton = ((TextView) rootView.findViewById(R.id.tv_base_right_titlebar));
        rightBar = (LinearLayout) rootView.findViewById(R.id.ll_base_right_titlebar_container);
        // Overridable lookup called during construction, so a subclass override runs before that
        // subclass's own fields are initialised.
        baseContentContainer = getContentContainer(rootView);
    }

    protected ViewGroup getContentContainer(@NonNull View rootView) {
        return (ViewGroup) rootView.findViewById(R.id.base_content_container);
    }

    public TitleBarHelper(@NonNull Activity activity) {
        context=activity;
        compatPrimaryDark = activity.findViewById(R.id.compat_primary_dark);
        title = ((TextView) activity.findViewById(R.id.tv_base_center_titlebar));
        titleBar = (ViewGroup) activity.findViewById(R.id.rl_title_bar);
        realTitleBar = (ViewGroup) activity.findViewById(R.id.rl_bar);
        titleBarLine = activity.findViewById(R.id.tv_title_bar_line);
        leftBarButton = ((TextView) activity.findViewById(R.id.tv_base_left_titlebar));
        leftBar = (LinearLayout) activity.findViewById(R.id.ll_base_left_titlebar_container);
        rightBarButton = ((TextView) activity.findViewById(R.id.tv_base_right_titlebar));
        rightBar = (LinearLayout) activity.findViewById(R.id.ll_base_right_titlebar_container);
        // Looks up the id directly, so a getContentContainer override has no effect on this
        // constructor.
        baseContentContainer = (ViewGroup) activity.findViewById(R.id.base_content_container);
    }

    public void initTitleBar() {
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = titleBarHeight;
        titleBar.setLayoutParams(params);

        ViewGroup.LayoutParams temp = compatPrimaryDark.getLayoutParams();
        temp.height = compatStatusBarHeight;
        compatPrimaryDark.setLayoutParams(temp);

        // Requires the container's parent to be a FrameLayout, or the cast fails; the margin
        // reflects the bar's visibility only at this moment.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) baseContentContainer.getLayoutParams();
        if (titleBar.getVisibility() == View.VISIBLE)
            params2.topMargin = titleBarHeight;
        else
            params2.topMargin = 0;

        baseContentContainer.setLayoutParams(params2);


        // Uses colorPrimaryDark when light status bar mode is supported, otherwise the compat
        // colour.
        if (StatusBarModeHelper.isSupportLightMode())
            compatPrimaryDark.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
        else
            compatPrimaryDark.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDarkCompat));

        titleBar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));


    }

    public void setTitleBarVisibility(int visibility) {
        // Hides only the inner bar, while the outer titleBar stays and keeps the spacer; the
        // content top margin is not changed here.
        realTitleBar.setVisibility(visibility);

        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // Shrinks the bar to just the status bar spacer when the real title bar is hidden.
        params.height = visibility == View.VISIBLE ? titleBarHeight : compatStatusBarHeight;
        titleBar.setLayoutParams(params);
        ViewGroup.LayoutParams temp = compatPrimaryDark.getLayoutParams();
        temp.height = compatStatusBarHeight;
        compatPrimaryDark.setLayoutParams(temp);
        if (StatusBarModeHelper.isSupportLightMode())
            compatPrimaryDark.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
        else
            compatPrimaryDark.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDarkCompat));
        titleBar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
    }

    private static int getCompatStatusBarHeight() {
        // Follows the same API 19 rule as compatStatusBarHeight in initStatusBarHeight.
        return Build.VERSION.SDK_INT >= 19 ? statusBarHeight : 0;
    }

    private static void initStatusBarHeight(Context context) {
        // Measured only once; later calls reuse the cached value.
        if (statusBarHeight == 0) {
            int resId;
            int height;
            try {
                // getIdentifier returns 0 for an unknown name, and getDimensionPixelSize then
                // throws, so the catch falls back to the app dimension; a measured 0 falls back
                // the same way.
                resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                height = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                height = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            }
            if (height == 0) {
                height = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            }
            statusBarHeight = height;
        }
        // Recomputed on every call, even when statusBarHeight was already cached.
        if (Build.VERSION.SDK_INT >= 19) {
            compatStatusBarHeight = statusBarHeight;
        } else {
            compatStatusBarHeight = 0;
        }
    }

    private static void initTitleBarHeight(Context context) {
        // Cached once nonzero, so init must run after the status bar height is known for the sum
        // to include the spacer.
        if (titleBarHeight == 0) {
            titleBarHeight = getCompatStatusBarHeight() + context.getResources()
                    .getDimensionPixelSize(R.dimen.real_title_height);
        }
    }
}
