package com.gartatra.dealer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartatra.dealer.app.AppState;
import com.gartatra.dealer.baseui.dialog.AppAlertDialog;
import com.gartatra.dealer.bean.AppUpdateInfo;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.ui.login.LoginActivity;
import com.gartatra.dealer.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the back end's stand-in, fresh app state, and waiting for the answers that
 * come back on the main thread.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The stand-in back end, started once and reset to its seed; the app's session state cleared. */
    public static void freshBackend() {
        // As on a device, data that is no image (the loading animation's XML) decodes to nothing,
        // so that Glide hands it to the drawable decoder instead of a made-up bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        dropEarlierSubscribers();
        BackendServer.start();
        BackendServer.reset();
        UserInfoManager.getInstance().setToken("");
        UserInfoManager.getInstance().setUserInfo(null);
        AppUpdateInfo.setInstance(null);
        AppState.setStartTime(0);
    }

    /**
     * The screens of earlier tests are never destroyed, so they stay on the app-wide event bus and
     * would answer this test's events with requests of their own: they are taken off it.
     */
    private static void dropEarlierSubscribers() {
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the seed's dealer in through the login screen, which saves the session. */
    public static void signIn() {
        signIn("13800000001", "123456");
    }

    /** Logs the seed's dealer with that mobile in. */
    public static void signIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_complete).performClick();
        waitUntil(login::isFinishing);
        shadowOf(login).getNextStartedActivity(); // the home screen, which each test starts itself
        UserInfoManager.getInstance().setToken("");
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The home screen on its workspace tab (after signIn). */
    public static MainActivity workspace() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.rb_main_tab_work).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits until from has started a screen of that type last, and starts it with its intent. */
    public static <T extends Activity> T startedBy(Activity from, Class<T> type) {
        waitUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The text of the app's last toast (its own layout), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View text = toast.getView().findViewById(R.id.tv_toast_text);
        return ((TextView) text).getText().toString();
    }

    public static void waitForToast(String text) {
        try {
            waitUntil(() -> text.equals(lastToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + " but the last was " + lastToast());
        }
    }

    /** The next screen of that type started, created and shown. */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, startedIntent(from, type.getName())).setup().get();
    }

    /**
     * The next start of the named screen; the starts of other screens before it (the app's own,
     * such as home's update offer) are passed over.
     */
    public static Intent startedIntent(Activity from, String className) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The text the screen's view shows. */
    public static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** Puts the text into the screen's input field. */
    public static void type(Activity screen, int viewId, String text) {
        ((EditText) screen.findViewById(viewId)).setText(text);
    }

    /** Taps 确定 in the confirmation (AppAlertDialog) the screen shows, once it shows. */
    public static void confirmAlert(FragmentActivity screen) {
        waitUntil(() -> alert(screen) != null && alert(screen).getView() != null);
        alert(screen).getView().findViewById(AppAlertDialog.BUTTON_ENTER).performClick();
    }

    private static AppAlertDialog alert(FragmentActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppAlertDialog) {
                return (AppAlertDialog) fragment;
            }
        }
        return null;
    }

    /** Taps the list's row once the list holds it. */
    public static void clickItem(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
