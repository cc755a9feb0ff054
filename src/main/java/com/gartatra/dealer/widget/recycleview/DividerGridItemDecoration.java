/*
 * An item decoration for a grid: getItemOffsets reserves room to the right of a cell and below it,
 * leaving none for the last column and the last row, and onDraw fills those strips with the
 * paint's colour. The width and height default to one pixel and can be changed before the list
 * lays out.
 */
package com.gartatra.dealer.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartatra.dealer.R;

/**
 * Grid lines between the cells of a grid of spanCount columns: a line of the given width right
 * of every cell but the last in its row, and one of the given height under every row but the last.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final Paint paint = new Paint();
    private int width = 1;
    private int height = 1;

    public DividerGridItemDecoration(Context context, int spanCount) {
        this(context, spanCount, R.color.divider_line_color);
    }

    public DividerGridItemDecoration(Context context, int spanCount, @ColorRes int color) {
        this.spanCount = spanCount;
        paint.setColor(ContextCompat.getColor(context, color));
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so every position counts as in the last row.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With spanCount 3, positions 2, 5 and 8 end their rows and get no right strip.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row starts at count minus its size: for 10 items and 3 columns that is 10 − 1 =
        // 9; for 9 items, a full row, it is 9 − 3 = 6.
        boolean lastRow = position >= count - (count % spanCount == 0 ? spanCount : count % spanCount);
        outRect.set(0, 0, lastColumn ? 0 : width, lastRow ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The vertical strip runs height past the cell's bottom so it fills the corner where
            // it meets the strip below the next row.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom() + height, paint);
            // The horizontal strip spans the cell's width beneath it.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
