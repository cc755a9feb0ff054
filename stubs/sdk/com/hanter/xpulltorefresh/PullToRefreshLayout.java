// Stand-in for XPullToRefresh's PullToRefreshLayout (not served by any registry): a FrameLayout
// around the content list that watches vertical drags. A drag down past a small threshold while the
// content is at its top tells the listener onPullDownToRefresh; a drag up while the content is at
// its bottom tells onPullUpToRefresh. Further pulls are ignored until completeRefresh(). No
// refresh header or footer is drawn.
package com.hanter.xpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {

        void onPullDownToRefresh(PullToRefreshLayout refreshView);

        void onPullUpToRefresh(PullToRefreshLayout refreshView);
    }

    private final float threshold;
    private OnRefreshListener listener;
    private boolean pullDownEnabled = true;
    private boolean pullUpEnabled = true;
    private boolean refreshing;
    private float startY;
    private boolean pulled;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 48 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullDownRefreshEnabled(boolean enabled) {
        pullDownEnabled = enabled;
    }

    public void setPullUpRefreshEnabled(boolean enabled) {
        pullUpEnabled = enabled;
    }

    /**
     * Ends the current refresh, so the next pull is reported again.
     */
    public void completeRefresh() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The content keeps all touches; this only watches them.
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                View content = getChildCount() > 0 ? getChildAt(0) : null;
                boolean canScroll = content != null && content.canScrollVertically(dy > 0 ? -1 : 1);
                if (canScroll) {
                    // The content is still scrolling: the pull is measured from where it stops.
                    startY = ev.getY();
                } else if (!pulled && Math.abs(dy) > threshold) {
                    pulled = true;
                    onPulled(dy > 0);
                }
                break;
            default:
                break;
        }
        // Claiming the down event keeps the rest of the gesture coming here even when the content
        // takes no touches (for example an empty view).
        return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void onPulled(boolean down) {
        if (refreshing || listener == null || !(down ? pullDownEnabled : pullUpEnabled)) {
            return;
        }
        refreshing = true;
        if (down) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }
}
