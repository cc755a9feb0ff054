package com.gartatra.dealer.ui.workspace;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.ui.main.MainActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the workspace screens as a user does: the home screen's workspace tab, the screen each tap
 * starts, the rows of its lists.
 */
final class WorkScreens {

    private WorkScreens() {
    }

    /** The home screen on its workspace tab, once the signed-in dealer's profile is known. */
    static MainActivity workTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> UserInfoManager.userInfo() != null);
        main.findViewById(R.id.rb_main_tab_work).performClick();
        waitUntil(() -> main.findViewById(R.id.llWorkEntries) != null);
        return main;
    }

    /** Taps the view and builds the screen it started. */
    static <T extends Activity> T tap(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    /** Builds the screen the activity started last, which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        last = controller;
        return controller.get();
    }

    private static ActivityController<? extends Activity> last;

    /** The screen built last, destroyed and made again from its saved state (as on rotation). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreated() {
        return (T) last.recreate().get();
    }

    /** Finishes a screen started for a result and hands its result to the one that started it. */
    static void returnResult(Activity from, Activity to) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** The view of the tab page shown (the clue screens' status tabs). */
    static View page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.vpgOrders);
        FragmentStatePagerItemAdapter pages = (FragmentStatePagerItemAdapter) pager.getAdapter();
        waitUntil(() -> pages.getPage(pager.getCurrentItem()) != null && pages.getPage(pager.getCurrentItem()).getView() != null);
        return pages.getPage(pager.getCurrentItem()).getView();
    }

    /** The list once it shows at least that many rows, laid out so that its rows can be tapped. */
    static RecyclerView rows(View root, int listId, int count) {
        waitUntil(() -> {
            RecyclerView list = root.findViewById(listId);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < count) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 100000);
            return true;
        });
        return root.findViewById(listId);
    }

    /** Taps the view of the row at that position. */
    static void tapRow(RecyclerView list, int position, int viewId) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /** Drags the pull-to-refresh layout up, as a user asking for more rows below the last. */
    static void pullUp(View layout) {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 1000}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], 100, step[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Picks the first option of the open picker (the salesman to allot to). */
    static void pickFirst() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The text of a view in the row at that position. */
    static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /** The title bar's right-hand button (the screens' 已分配线索, 跟进备注, 保存...). */
    static void tapRightTitle(Activity screen) {
        shownTitleBar(screen.getWindow().getDecorView()).performClick();
    }

    /** The screen's own right title button, not the hidden one of a page inside it. */
    private static View shownTitleBar(View view) {
        if (view.getId() == R.id.ll_base_right_titlebar_container && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownTitleBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
