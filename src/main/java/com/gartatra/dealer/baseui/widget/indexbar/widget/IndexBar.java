package com.gartatra.dealer.baseui.widget.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.bean.CarBrandBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Letter index at the side of an A–Z brand list: A to Z and "#", or with setNeedRealIndex(true)
 * only the letters the source data has. Touching or sliding over a letter reports it to the
 * onIndexPressedListener, and lifting the finger ends with onMotionEventEnd. Without a listener
 * the bar itself shows the letter in the pressed TextView and scrolls the layout manager to the
 * first item of the source data with that first letter, then hides the TextView again.
 */
public class IndexBar extends View {

    private static final int PRESSED_BACKGROUND = 0x1A000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mMinLetterHeight;
    private final int mTextColor;
    private final int mPressedTextColor;
    /** A to Z and "#", as the brand lists' section headers have them. */
    private final List<String> mLetters;

    private List<String> mIndexList;
    private boolean mNeedRealIndex;
    @Nullable
    private List<? extends CarBrandBean> mSourceDatas;
    @Nullable
    private TextView mPressedShowTextView;
    @Nullable
    private LinearLayoutManager mLayoutManager;
    @Nullable
    private onIndexPressedListener mOnIndexPressedListener;
    private int mPressedIndex = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mMinLetterHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mTextColor = ContextCompat.getColor(context, R.color.core_text_secondary);
        mPressedTextColor = ContextCompat.getColor(context, R.color.core_btn_primary);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);
        mLetters = Arrays.asList(getResources().getStringArray(R.array.first_letter_array));
        mIndexList = mLetters;
    }

    /**
     * The TextView that shows the pressed letter when no listener is set.
     */
    public IndexBar setPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /**
     * true: only the letters of the source data; false: always A to Z and "#".
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        updateIndexList();
        return this;
    }

    /**
     * The list's layout manager, scrolled when no listener is set. Returns nothing, so that Kotlin
     * can also write {@code indexBar.layoutManager = manager}.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * The items of the list, in the list's order.
     */
    public IndexBar setSourceDatas(List<? extends CarBrandBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        updateIndexList();
        return this;
    }

    public void setOnIndexPressedListener(@Nullable onIndexPressedListener listener) {
        mOnIndexPressedListener = listener;
    }

    private void updateIndexList() {
        if (mNeedRealIndex && mSourceDatas != null) {
            List<String> letters = new ArrayList<>();
            for (String letter : mLetters) {
                for (CarBrandBean bean : mSourceDatas) {
                    if (letter.equals(indexLetterOf(bean))) {
                        letters.add(letter);
                        break;
                    }
                }
            }
            mIndexList = letters;
        } else {
            mIndexList = mLetters;
        }
        mPressedIndex = -1;
        requestLayout();
        invalidate();
    }

    /**
     * The item's first letter in upper case, or "#" when it is not a letter from A to Z.
     */
    private static String indexLetterOf(CarBrandBean bean) {
        String first = bean.getFirstLetter() == null ? "" : bean.getFirstLetter().trim().toUpperCase(Locale.ROOT);
        return first.length() == 1 && first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: the widest letter wide, 16dp per letter high.
        mPaint.setTextSize(mTextSize);
        float textWidth = 0;
        for (String letter : mLetters) {
            textWidth = Math.max(textWidth, mPaint.measureText(letter));
        }
        int width = (int) Math.ceil(textWidth + mTextSize) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(mMinLetterHeight * mIndexList.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mIndexList.size();
        if (count == 0) {
            return;
        }
        if (mPressedIndex != -1) {
            canvas.drawColor(PRESSED_BACKGROUND);
        }
        float letterHeight = getLetterHeight();
        mPaint.setTextSize(Math.min(mTextSize, letterHeight * 0.9f));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < count; i++) {
            float centerY = getPaddingTop() + letterHeight * i + letterHeight / 2f;
            mPaint.setColor(i == mPressedIndex ? mPressedTextColor : mTextColor);
            canvas.drawText(mIndexList.get(i), centerX, centerY - (metrics.ascent + metrics.descent) / 2f, mPaint);
        }
    }

    private float getLetterHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexList.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent or a drawer from taking over the slide.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / getLetterHeight());
                index = Math.max(0, Math.min(mIndexList.size() - 1, index));
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    invalidate();
                    onIndexPressed(index, mIndexList.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mPressedIndex = -1;
                invalidate();
                onMotionEventEnd();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onIndexPressed(int index, String text) {
        if (mOnIndexPressedListener != null) {
            mOnIndexPressedListener.onIndexPressed(index, text);
            return;
        }
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mLayoutManager != null && mSourceDatas != null) {
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (text.equals(indexLetterOf(mSourceDatas.get(i)))) {
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }

    private void onMotionEventEnd() {
        if (mOnIndexPressedListener != null) {
            mOnIndexPressedListener.onMotionEventEnd();
        } else if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Told about the letter under the finger; replaces the bar's own showing and scrolling.
     */
    public interface onIndexPressedListener {
        /**
         * @param index the letter's index in the bar
         * @param text  the letter
         */
        void onIndexPressed(int index, String text);

        /** The finger left the bar. */
        void onMotionEventEnd();
    }
}
