/*
 * Shows short or long toasts through one shared Toast built from a custom layout, so a new message
 * replaces the text of a toast already on screen. init must run first to store the application
 * context that createToast and the resource lookups use. Each show call starts a thread that only
 * posts a runnable to the main looper. On the main thread the toast is created on first use, then
 * its text and duration are set and it is shown.
 */
package com.gartatra.dealer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartatra.dealer.R;
import com.gartatra.dealer.http.exception.ResponseException;

/**
 * 自定义通用的吐丝
 */
public class ToastUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Bound to the main looper, so every toast update runs on the UI thread whatever thread
     * called.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static final Object lock = new Object();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static void showToastWithDuration(String content, int duration) {
        /**
         * 通过主线程的Handler显示吐丝
         */
        new Thread(() -> mainHandler.post(() -> {
            // 多个线程要对toast进行修改，所以要进行同步操作
            synchronized (lock) {
                try {
                    /**
                     * 如果toast已经存在，则不需要重复创建toast
                     */
                    if (toast == null) {
                        // If init was never called, appContext is null and createToast throws; the
                        // exception is printed and toast stays null, so nothing appears.
                        toast = createToast(appContext);
                    }
                    setToastText(content);
                    toast.setDuration(duration);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })).start();

    }

    /**
     * @param content：吐丝内容
     * @param gravity：吐司位置
     */
    private static void showToastAtGravity(String content, int duration, int gravity) {
        /**
         * 通过主线程的Handler显示吐丝
         */
        new Thread(() -> mainHandler.post(() -> {
            // 多个线程要对toast进行修改，所以要进行同步操作
            synchronized (lock) {
                try {
                    /**
                     * 如果toast已经存在，则不需要重复创建toast
                     */
                    if (toast == null) {
                        toast = createToast(appContext);
                    }
                    setToastText(content);
                    toast.setDuration(duration);
                    // The gravity stays set on the shared toast, so later calls through
                    // showToastWithDuration also appear at this position.
                    toast.setGravity(gravity,1,222);        // 按gravity重新定位吐丝的位置,偏移(1, 222)
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })).start();

    }

    private static void showToastRes(@StringRes int resId, int duration) {
        // This lookup runs on the calling thread outside any try, so it throws if init was not
        // called or the id is unknown.
        String content = appContext.getResources().getString(resId);
        showToastWithDuration(content, duration);
    }

    public static void showToast(String content) {
        showToastWithDuration(content, Toast.LENGTH_SHORT);
    }

    /**
     * The short toast under the names its callers use.
     */
    public static void toast(String content) {
        showToast(content);
    }

    public static void show(String content) {
        showToast(content);
    }

    public static void showLongToast(String content) {
        showToastWithDuration(content, Toast.LENGTH_LONG);
    }

    /**
     * Uses the long duration, unlike showToast.
     */
    public static void showToastAtGravity(String content, int gravity) {
        showToastAtGravity(content, Toast.LENGTH_LONG, gravity);
    }

    public static void showToastRes(@StringRes int resId) {
        showToastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showLongToastRes(@StringRes int resId) {
        showToastRes(resId, Toast.LENGTH_LONG);
    }

    private static Toast createToast(Context context) {
        Toast toast = new Toast(context.getApplicationContext());
        // Inflating with a null parent makes the root's layout_ attributes ignored; the layout
        // must contain tv_toast_text for setToastText.
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null, false);
        toast.setView(toastLayout);
        return toast;
    }

    private static void setToastText(String content) {
        TextView toastText = toast.getView().findViewById(R.id.tv_toast_text);
        toastText.setText(content);
    }

    private static void setToastTextRes(@StringRes int resId) {
        TextView toastText = toast.getView().findViewById(R.id.tv_toast_text);
        toastText.setText(resId);
    }

    public static void showResponseError(ResponseException e) {
        // Null or empty response text shows nothing.
        if (!TextUtils.isEmpty(e.response)) {
            showToast(e.response);
        }
    }
}
