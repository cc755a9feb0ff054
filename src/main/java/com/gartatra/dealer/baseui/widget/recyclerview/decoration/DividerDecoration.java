/*
 * Reserves space for dividers around list items in getItemOffsets and paints the drawable into
 * that space in onDraw. Both use hasDividerBefore and hasDividerAfter, so the space and the
 * drawing match. The thickness mHeight is the divider's height in a vertical list and its width in
 * a horizontal one, and one drawable serves every divider by having its bounds reset before each
 * draw.
 */
package com.gartatra.dealer.baseui.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the items of a linear list, drawn with a colour or a drawable resource. It also
 * goes after the last item (footer divider, on by default) and, when enabled, before the first
 * item (header divider, off by default). A transparent colour makes it plain spacing.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private int mHeight;
    private boolean mHeaderDividersEnabled = false;
    private boolean mFooterDividersEnabled = true;

    /**
     * @param orientation the list's orientation, LinearLayoutManager.VERTICAL or HORIZONTAL
     * @param resId       a colour or drawable resource
     */
    public DividerDecoration(Context context, int orientation, int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
        mOrientation = orientation;
        // A colour resource yields a drawable with no intrinsic size (-1), so the thickness falls
        // back to 1 pixel; a drawable with a size uses that size.
        int intrinsic = orientation == LinearLayoutManager.VERTICAL
                ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        mHeight = intrinsic > 0 ? intrinsic : 1;
    }

    /**
     * Thickness in pixels: the height in a vertical list, the width in a horizontal one.
     */
    public void setHeight(int height) {
        // Offsets are read during layout, so a new value shows once the list lays out again.
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeaderDividersEnabled(boolean enabled) {
        mHeaderDividersEnabled = enabled;
    }

    public void setFooterDividersEnabled(boolean enabled) {
        mFooterDividersEnabled = enabled;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no space.
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        // With 3 items, footer on and header off: item 0 gets 0 before and mHeight after, and item
        // 2 also gets mHeight after. With the footer off, item 2 gets 0 after.
        int before = hasDividerBefore(position) ? mHeight : 0;
        int after = hasDividerAfter(position, state.getItemCount()) ? mHeight : 0;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        c.save();
        // Follows the list's clipToPadding, so dividers do not paint over its padding.
        if (parent.getClipToPadding()) {
            c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        }
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Adding the translation keeps the divider with its item while the item is
                // animated.
                int ty = Math.round(child.getTranslationY());
                if (hasDividerBefore(position)) {
                    // The header divider ends at the item's outer top edge, margin included.
                    int bottom = child.getTop() - params.topMargin + ty;
                    draw(c, left, bottom - mHeight, right, bottom);
                }
                if (hasDividerAfter(position, itemCount)) {
                    // The divider starts right below the item's bottom margin, in the space
                    // getItemOffsets reserved.
                    int top = child.getBottom() + params.bottomMargin + ty;
                    draw(c, left, top, right, top + mHeight);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int tx = Math.round(child.getTranslationX());
                if (hasDividerBefore(position)) {
                    // Mirrors the vertical case, with left and right in place of top and bottom.
                    int right = child.getLeft() - params.leftMargin + tx;
                    draw(c, right - mHeight, top, right, bottom);
                }
                if (hasDividerAfter(position, itemCount)) {
                    int left = child.getRight() + params.rightMargin + tx;
                    draw(c, left, top, left + mHeight, bottom);
                }
            }
        }
        c.restore();
    }

    private boolean hasDividerBefore(int position) {
        // Only the first item can have a divider before it, and only when header dividers are
        // enabled.
        return position == 0 && mHeaderDividersEnabled;
    }

    private boolean hasDividerAfter(int position, int itemCount) {
        // Every item but the last has a divider after it; the last has one only when footer
        // dividers are enabled.
        return position < itemCount - 1 || mFooterDividersEnabled;
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
    }
}
