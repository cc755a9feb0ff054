/*
 * Sets up process-wide services when the application starts. It stores itself as the static
 * instance, then initializes the HTTP client, toasts, the title bar helper, a database session on
 * "dealer.db", the push SDK and the screen tracker, in that order. Other code reaches these
 * through getInstance and getDaoSession, and onAppClose cancels pending requests and finishes all
 * tracked screens.
 */
package com.gartatra.dealer.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.gartatra.dealer.bean.DaoMaster;
import com.gartatra.dealer.bean.DaoSession;
import com.gartatra.dealer.http.RetrofitClient;
import com.gartatra.dealer.http.RxTaskManager;
import com.gartatra.dealer.mvp.TitleBarHelper;
import com.gartatra.dealer.push.PushIntentService;
import com.gartatra.dealer.util.AppManager;
import com.gartatra.dealer.util.ToastUtils;
import com.igexin.sdk.PushManager;

public class App extends Application {

    private static App instance;

    private DaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    /**
     * The versionName of the manifest, sent with every request.
     */
    public static String getVerName() {
        try {
            // Reads the installed package's version name. It depends on instance, so it works only
            // after onCreate has run.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the services start, so getInstance returns this object from here on.
        instance = this;
        RetrofitClient.Companion.init(this);
        ToastUtils.init(this);
        TitleBarHelper.init(this);
        daoSession = DaoMaster.newDevSession(this, "dealer.db");
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
        AppManager.getInstance().register(this);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The user quits: pending requests are dropped and every open screen is closed.
     */
    public void onAppClose() {
        RxTaskManager.get().cancelAll();
        AppManager.getInstance().finishAll();
    }
}
