/*
 * Robolectric tests of the message tab and of a single sender's thread, run against a freshly
 * reset stub backend with a signed-in user. setUp builds the main screen and waits until the
 * sender list has three rows and its third row is bound, so each test can read rows without
 * waiting again. The row helper reads the on-screen view for a list position. The pull helper
 * fakes a vertical drag to trigger loading the next page. Threads are started by building the
 * activity from the intent that Robolectric recorded instead of launching it.
 */
package com.gartatra.dealer.ui.message;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.gartatra.dealer.AppTestSupport.freshBackend;
import static com.gartatra.dealer.AppTestSupport.signIn;
import static com.gartatra.dealer.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab after login: the senders with their unread counts, and a sender's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * A new main screen is built for each test; row() reads rows from the groups list found on it.
     */
    private MainActivity main;
    private RecyclerView groups;

    @Before
    public void setUp() {
        freshBackend();
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        groups = main.findViewById(R.id.rcvMessageGroups);
        // Count alone can reach 3 before layout binds the rows, and row() would then return null;
        // also waiting for the holder at position 2 ensures all three rows are on screen.
        waitUntil(() -> groups.getAdapter().getItemCount() == 3 && groups.findViewHolderForAdapterPosition(2) != null);
    }

    @Test
    public void showsEachSendersUnreadCountAndTheRedDot() {
        assertEquals("订单助手", rowText(0, R.id.tvName));
        // The first sender starts with three unread messages.
        assertEquals("3", rowText(0, R.id.tvUnreadCount));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tvUnreadCount).getVisibility());
        // A sender with nothing unread hides its count with INVISIBLE rather than GONE, so the row
        // layout keeps its space.
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.tvUnreadCount).getVisibility());
        // The tab's dot shows while at least one sender has unread messages.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvMessageDot).getVisibility());
    }

    @Test
    public void readingAThreadClearsItsCountPagesOnAndOpensTheRecord() {
        row(0).performClick();
        // Robolectric records the started intent instead of opening the thread, so the thread
        // activity is built from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SingleUserMessageActivity thread = Robolectric.buildActivity(SingleUserMessageActivity.class, intent).setup().get();
        RecyclerView messages = thread.findViewById(R.id.rcvMessages);
        // The first page of the thread holds 20 messages.
        waitUntil(() -> messages.getAdapter().getItemCount() == 20);
        // Returning to the list may rebind row 0, so the check allows null until the row comes
        // back with its count hidden.
        waitUntil(() -> row(0) != null && row(0).findViewById(R.id.tvUnreadCount).getVisibility() == View.INVISIBLE);

        messages.scrollToPosition(19);
        // The pull only loads more once the list sits at its bottom edge, so the test waits until
        // it can no longer scroll down.
        waitUntil(() -> !messages.canScrollVertically(1));
        pull(thread.findViewById(R.id.prlContent), -400);
        // The second page adds two messages: 20 + 2 = 22.
        waitUntil(() -> messages.getAdapter().getItemCount() == 22);

        thread.findViewById(R.id.btnProcess).performClick();
        Intent record = shadowOf(thread).getNextStartedActivity();
        // The target is compared by class name, and the order id travels as the purchaseOrderId
        // extra.
        assertEquals("com.gartatra.dealer.ui.workspace.order.PurchaseOrderDetailsActivity", record.getComponent().getClassName());
        assertEquals("PO202403220022", record.getStringExtra("purchaseOrderId"));
    }

    @Test
    public void aThreadThatFailsToLoadShowsTheFaultAndProcessesNothing() {
        // The thread is opened directly with a group id, skipping the sender list.
        Intent intent = new Intent().putExtra(SingleUserMessageActivity.EXTRA_MSG_GROUP_ID, "G9999");
        SingleUserMessageActivity thread = Robolectric.buildActivity(SingleUserMessageActivity.class, intent).setup().get();
        // tvData may not exist until layout, hence the null check before reading its visibility.
        waitUntil(() -> thread.findViewById(R.id.tvData) != null && thread.findViewById(R.id.tvData).getVisibility() == View.VISIBLE);

        // Clearing earlier recorded intents means a null below can only come from this click
        // starting nothing.
        shadowOf(thread).clearNextStartedActivities();
        thread.findViewById(R.id.btnProcess).performClick();
        assertNull(shadowOf(thread).getNextStartedActivity());
    }

    /** The row on screen; null while the list is being laid out again. */
    private View row(int position) {
        // The holder is null for a position that is not laid out right now.
        RecyclerView.ViewHolder holder = groups.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String rowText(int position, int id) {
        // Throws NullPointerException if the row is not on screen; callers rely on the waits done
        // beforehand.
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /** A finger dragged dy pixels over the view (negative: upwards). */
    private static void pull(View view, float dy) {
        // All three events share one down time, which makes them a single gesture; they are 0, 50
        // and 60 ms apart.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        // The finger is released where the last move ended, so the release adds no further travel.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }
}
