package com.gartatra.dealer.ui.workspace;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.CarAuditInfo;
import com.gartatra.dealer.ui.Navigator;
import com.gartatra.dealer.ui.main.MainActivity;
import com.gartatra.dealer.ui.workspace.verificationqrcode.VerificationQrCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.waitForToast;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.ui.workspace.WorkScreens.next;
import static com.gartatra.dealer.ui.workspace.WorkScreens.tapRightTitle;
import static com.gartatra.dealer.ui.workspace.WorkScreens.workTab;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verification QR code of a car for a platform clue's customer, refreshed from the back end,
 * and its share. The car-review screen that opens it joins the build with its own area; it calls
 * Navigator.ActivityNavigator.navToVerificationQrCode as here.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationQrCodeTest {

    @Before
    public void setUp() {
        freshBackend();
        signIn();
    }

    @Test
    public void aRefreshedCodeIsShownAndItsShareReportsTheOutcome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS);
        CarAuditInfo.getInstance().setQrCode("AUDIT-earlier");
        MainActivity main = workTab();
        Navigator.ActivityNavigator.navToVerificationQrCode(main, "T010201", 3, "R001", "冰川白", false);
        VerificationQrCodeActivity qrCode = next(main, VerificationQrCodeActivity.class);

        tapRightTitle(qrCode);
        waitUntil(() -> !"AUDIT-earlier".equals(CarAuditInfo.getInstance().getQrCode()));
        assertTrue(CarAuditInfo.getInstance().getQrCode().startsWith("AUDIT-"));
        assertTrue(((ImageView) qrCode.findViewById(R.id.ivQrCode)).getDrawable() instanceof BitmapDrawable);

        qrCode.findViewById(R.id.btnSendTo).performClick();
        waitUntil(() -> share(qrCode) != null && share(qrCode).getView() != null);
        share(qrCode).getView().findViewById(R.id.lin_share_wechat).performClick();
        waitForToast("Sharing is not available");
        waitUntil(() -> share(qrCode) == null);
    }

    private static DialogFragment share(VerificationQrCodeActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(VerificationQrCodeActivity.TAG_SOCIAL_SHARE);
    }
}
