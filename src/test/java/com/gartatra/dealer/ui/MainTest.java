/*
 * Covers the home screen after signIn. It checks which tab the EXTRA_NAV_SUB_TYPE extra opens and
 * switching between tabs, loading the dealer's profile with the saved session, and closing on the
 * exit extra or a second back press. It also checks the app-update dialog opened by NAV_APP_UPDATE
 * with a DealerAppVersionBean extra. The update tests follow the download through Robolectric's
 * ShadowDownloadManager, setting the request status and sizes by hand and waiting for the dialog's
 * progress bar and button to react. updateIntent builds the version bean through its Parcelable
 * CREATOR, and updaterDialog waits for the dialog fragment under APP_UPDATER_DIALOG and returns
 * its view.
 */
package com.gartatra.dealer.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.AppUpdateInfo;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.me.MeFragment;
import com.gartatra.dealer.ui.message.MessageFragment;
import com.gartatra.dealer.ui.workspace.WorkSpaceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: its tabs and extras, the dealer's profile, and the update with its download.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * The download assertions compare against this exact string, so the link must reach the
     * DownloadManager request unchanged. The port comes from the stub.port system property.
     */
    private static final String DOWN_LINK = "http://127.0.0.1:" + System.getProperty("stub.port") + "/download/dealer-app.apk";

    /**
     * This is the application context, so getSystemService returns the same DownloadManager whose
     * shadow records the activity's requests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    @Test
    public void showsThreeTabsAndOpensTheOneNamedInTheExtras() {
        // NAV_TYPE 0 with SUB_TYPE FRAGMENT_ME is expected to open the me tab directly.
        MainActivity main = start(new Intent().putExtra(MainActivity.EXTRA_NAV_TYPE, 0)
                .putExtra(MainActivity.EXTRA_NAV_SUB_TYPE, MainActivity.FRAGMENT_ME));
        assertTab(main, MainActivity.FRAGMENT_ME, MeFragment.class);

        main.findViewById(R.id.rb_main_tab_work).performClick();
        assertTab(main, MainActivity.FRAGMENT_WORK, WorkSpaceFragment.class);
        main.findViewById(R.id.rb_main_tab_message).performClick();
        assertTab(main, MainActivity.FRAGMENT_MESSAGE, MessageFragment.class);
    }

    @Test
    public void loadsTheDealersProfileWithTheSavedSession() {
        MainActivity main = start(new Intent().putExtra(MainActivity.EXTRA_NAV_SUB_TYPE, MainActivity.FRAGMENT_ME));
        main.findViewById(R.id.rb_main_tab_me).performClick();

        // The profile loads asynchronously. Switching tabs away and back, then idling the main
        // looper, lets the me tab show the name even if the profile arrived after the tab first
        // drew.
        waitUntil(() -> UserInfoManager.userInfo() != null);
        assertEquals("13800000001", UserInfoManager.userInfo().getMobile());
        main.findViewById(R.id.rb_main_tab_work).performClick();
        main.findViewById(R.id.rb_main_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = main.findViewById(R.id.tvName);
        assertEquals(UserInfoManager.userInfo().getName(), name.getText().toString());
    }

    @Test
    public void theExitExtraOrTwoBackPressesCloseTheApp() {
        MainActivity main = start(new Intent().putExtra(MainActivity.EXTRA_APP_EXIT, true));
        // With EXTRA_APP_EXIT set, the activity is already finishing when setup returns.
        assertTrue(main.isFinishing());

        main = start(new Intent());
        // The first back press leaves the activity running, and only the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateDownloadsThePackageAndShowsItsProgress() {
        // Storage permission is granted in advance, so the update click can go straight to
        // queueing the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(updateIntent());
        View dialog = updaterDialog(main);

        dialog.findViewById(R.id.btnUpdate).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued, and its URI is the link carried in the intent's version
        // bean.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(DOWN_LINK, request.getUri().toString());
        ProgressBar progress = dialog.findViewById(R.id.pgbProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The expected progress of 40 is 400 of 1000 bytes as a percentage. A successful status is
        // then expected to drive the bar to 100.
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(1000);
        request.setBytesSoFar(400);
        waitUntil(() -> progress.getProgress() == 40);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitUntil(() -> progress.getProgress() == 100);
    }

    @Test
    public void aRefusedPermissionOrFailedDownloadGivesTheButtonsBack() {
        MainActivity main = start(updateIntent());
        View dialog = updaterDialog(main);

        dialog.findViewById(R.id.btnUpdate).performClick();
        // The result is delivered under request code 2002, which has to match the code the
        // activity asks with. Denial must bring the update button back.
        main.onRequestPermissionsResult(2002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnUpdate).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btnUpdate).performClick();
        // While downloading, the button is INVISIBLE, so it keeps its place in the layout. A
        // failed status makes it visible again for a retry.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btnUpdate).getVisibility());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Index 0 assumes the denied attempt queued no request.
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        waitUntil(() -> dialog.findViewById(R.id.btnUpdate).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theUpdateOfferSurvivesRecreation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, updateIntent()).setup();
        // The dialog is already showing when the activity is recreated. The dialog found
        // afterwards under the same tag must still queue the download for the same link.
        updaterDialog(controller.get());

        controller.recreate();
        updaterDialog(controller.get()).findViewById(R.id.btnUpdate).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(DOWN_LINK, shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    private void assertTab(MainActivity main, String tag, Class<?> fragmentClass) {
        // Idling commits pending fragment transactions before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // getCurrentPage must return the tab's tag, and the fragment under that tag must be of the
        // expected class and resumed. A fragment that is only added but paused fails the check.
        assertEquals(tag, main.getCurrentPage());
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(fragmentClass.isInstance(fragment) && fragment.isResumed());
    }

    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private Intent updateIntent() {
        // The fields are written in the order the CREATOR reads them: a boxed value for the code,
        // then the link. setDataPosition(0) rewinds the parcel so reading starts at the first
        // field.
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(4201);
        parcel.writeString(DOWN_LINK);
        parcel.setDataPosition(0);
        AppUpdateInfo.DealerAppVersionBean version = AppUpdateInfo.DealerAppVersionBean.CREATOR.createFromParcel(parcel);
        return new Intent().putExtra(MainActivity.EXTRA_NAV_TYPE, MainActivity.NAV_APP_UPDATE)
                .putExtra(MainActivity.EXTRA_NAV_DATA, version);
    }

    private View updaterDialog(MainActivity main) {
        // The dialog fragment is added after the activity starts, so the test polls for it.
        // getView is asserted non-null because the fragment may be added before its view exists.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.APP_UPDATER_DIALOG) != null);
        View view = main.getSupportFragmentManager().findFragmentByTag(MainActivity.APP_UPDATER_DIALOG).getView();
        assertNotNull(view);
        return view;
    }
}
