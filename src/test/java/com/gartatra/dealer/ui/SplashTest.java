/*
 * Cold-start checks for the splash screen. startSplash launches it, waits until AppUpdateInfo has
 * been filled in, then advances the main looper by SPLASH_MILLIS so the delayed hand-off runs and
 * the splash finishes. Without a saved token, the next screen is login, flagged as coming from the
 * splash. With a token in PreferenceStore, it is the home screen carrying the update offer and its
 * version bean.
 */
package com.gartatra.dealer.ui;

import android.content.Intent;
import android.os.Looper;

import com.gartatra.dealer.bean.AppUpdateInfo;
import com.gartatra.dealer.ui.login.LoginActivity;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.splash.SplashActivity;
import com.gartatra.dealer.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A cold start: the launcher fetches the init info, shows the advert, then goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        freshBackend();
    }

    @Test
    public void withoutASavedSessionGoesToLogin() {
        SplashActivity splash = startSplash();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LoginActivity.EXTRA_FROM_SPLASH, false));
    }

    @Test
    public void withASavedSessionGoesHomeOfferingTheUpdate() {
        // The token is saved under the same key the login screen writes, so the splash treats the
        // session as present.
        PreferenceStore.put(RuntimeEnvironment.getApplication(), "token", "saved-session");
        SplashActivity splash = startSplash();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.NAV_APP_UPDATE, next.getIntExtra(MainActivity.EXTRA_NAV_TYPE, 0));
        AppUpdateInfo.DealerAppVersionBean version = next.getParcelableExtra(MainActivity.EXTRA_NAV_DATA);
        // The version code 4201 arrives inside the parcelable extra, not only in the nav type.
        assertEquals(Integer.valueOf(4201), version.getCode());
    }

    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The init request is asynchronous, so the test waits for it before idling. Idling first
        // could run the timed step before the update info exists.
        waitUntil(() -> AppUpdateInfo.getInstance() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS));
        assertTrue(splash.isFinishing());
        return splash;
    }
}
