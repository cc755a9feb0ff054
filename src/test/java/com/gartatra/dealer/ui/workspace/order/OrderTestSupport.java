package com.gartatra.dealer.ui.workspace.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.ui.main.MainActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.gartatra.dealer.AppTestSupport.startedActivity;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static com.gartatra.dealer.AppTestSupport.workspace;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order hub reached from the home screen, and the taps the order tests share.
 */
public final class OrderTestSupport {

    public static final int DEALER_CARS = 0;
    static final int PURCHASES = 1;

    private OrderTestSupport() {
    }

    /** Home on its workspace tab, then its orders entry once the dealer's profile is loaded. */
    public static CarOrdersActivity openHub() {
        MainActivity main = workspace();
        waitUntil(() -> UserInfoManager.userInfo() != null);
        main.findViewById(R.id.tvCarOrders).performClick();
        CarOrdersActivity hub = startedActivity(main, CarOrdersActivity.class);
        idle();
        return hub;
    }

    /** The list of one status tab (0 = all) of the hub's dealer-car or purchase tab, its first page shown. */
    public static RecyclerView list(CarOrdersActivity hub, int type, int tab) {
        // The page is looked up again while waiting: the pager may make it anew meanwhile.
        waitUntil(() -> pageList(hub, type, tab).getAdapter().getItemCount() > 0);
        return pageList(hub, type, tab);
    }

    private static RecyclerView pageList(CarOrdersActivity hub, int type, int tab) {
        return page(hub, type, tab).getView().findViewById(R.id.rcvOrderList);
    }

    static Fragment page(CarOrdersActivity hub, int type, int tab) {
        ViewPager types = hub.findViewById(R.id.vpgTypeOrders);
        types.setCurrentItem(type);
        idle();
        ViewPager statuses = ((FragmentStatePagerItemAdapter) types.getAdapter()).getPage(type).getView().findViewById(R.id.vpgOrders);
        statuses.setCurrentItem(tab);
        idle();
        return ((FragmentStatePagerItemAdapter) statuses.getAdapter()).getPage(tab);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the enter button of the alert dialog shown under the tag. */
    static void confirm(FragmentManager fragments, String tag) {
        idle();
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.btnAlertEnter).performClick();
    }

    /** Fills the first count photo slots, submits them and confirms; the upload follows. */
    public static void submitPhotos(FragmentActivity images, int count, String tipTag) {
        RecyclerView slots = images.findViewById(R.id.rcvImages);
        for (int i = 0; i < count; i++) {
            pickPhoto(images, slots, i);
        }
        images.findViewById(R.id.btnSubmit).performClick();
        confirm(images.getSupportFragmentManager(), tipTag);
    }

    /** Taps a key of the plate keyboard that popped up last. */
    public static void tapKey(int position) {
        idle();
        PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView keys = keyboard.getContentView().findViewById(R.id.rv);
        row(keys, position).performClick();
    }

    /** Taps a photo slot, picks "相册" in the bottom list and answers the album with a new photo. */
    static void pickPhoto(FragmentActivity activity, RecyclerView slots, int position) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(slots, position).findViewById(R.id.image).performClick();
        idle();
        RecyclerView choices = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("problemDialog"))
                .getView().findViewById(R.id.mRv);
        View album = choices.getChildAt(1);
        tap(choices, album.getLeft() + 2, album.getTop() + 2);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(photo("photo-" + position + ".jpg", 0xFF336699 + position)));
        idle();
    }

    /** A small JPEG photo of one colour in the app's cache, under that name. */
    public static Uri photo(String name, int color) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
