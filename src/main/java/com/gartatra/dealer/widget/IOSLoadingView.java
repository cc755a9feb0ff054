/*
 * A spinning loading indicator drawn by hand: each onDraw paints twelve rounded white spokes
 * around the centre, each dimmer the further it trails behind the head spoke, then moves head one
 * step and schedules the next frame.
 */
package com.gartatra.dealer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinner of twelve spokes, the brightest one turning round while the view is shown.
 */
public class IOSLoadingView extends View {

    private static final int SPOKES = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int head;

    public IOSLoadingView(Context context) {
        this(context, null);
    }

    public IOSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        paint.setStrokeWidth(size / 12);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        for (int i = 0; i < SPOKES; i++) {
            // Alpha falls with a spoke's distance behind head. With head 5: spoke 5 gets 255,
            // spoke 4 gets 234, spoke 6 (eleven behind) gets 22.
            paint.setAlpha(255 - ((head - i + SPOKES) % SPOKES) * 255 / SPOKES);
            // With size 120, the stroke is 10 and each spoke runs from 30 to 50 out; its round
            // cap, reaching 55, stays inside the 60 radius.
            canvas.drawLine(0, -size / 4, 0, -size / 2 + size / 12, paint);
            canvas.rotate(360f / SPOKES);
        }
        canvas.restore();
        // A hidden view schedules no frame, so the loop stops; twelve 80 ms steps make one turn of
        // about a second.
        if (getVisibility() == VISIBLE) {
            head = (head + 1) % SPOKES;
            postInvalidateDelayed(80);
        }
    }
}
