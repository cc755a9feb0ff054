/*
 * Counts down on a TextView, disabling it and showing the remaining seconds on each tick, then
 * restoring its end text from a string resource and enabling it again. The default length is 60000
 * ms, ticking every 1000 ms, and counting begins when the caller invokes start() from
 * CountDownTimer.
 */
package com.gartatra.dealer.widget;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.gartatra.dealer.R;

/**
 * 60秒计时器
 */

public class MyCountTimer extends CountDownTimer {
    private static final int TIME_COUNT = 60000;
    private TextView btn;
    private int endStrRid;
    private int normalColor;//正常颜色
    private int timingColor;//计时颜色

    /**
     * Lets the caller choose the duration, the tick interval and the end-text resource.
     */
    public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, int rid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = rid;
    }

    public MyCountTimer(TextView btn, int endBtnTxt) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endBtnTxt;
    }

    public MyCountTimer(TextView btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        // Falls back to the login_hint_4 string as the text shown when counting ends.
        endStrRid = R.string.login_hint_4;
    }

    /**
     * A color left at 0 counts as unset, because onFinish and onTick only act on nonzero values.
     */
    public MyCountTimer(TextView btn, int normalColor, int timingColor) {
        this(btn);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        if (normalColor != 0) {
            btn.setTextColor(normalColor);
        }
        btn.setText(endStrRid);
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        if (timingColor != 0) {
            btn.setTextColor(timingColor);
            btn.setEnabled(false);
        }
        btn.setEnabled(false);
        // Integer division truncates the remaining time, so 59999 ms left is shown as 59 seconds,
        // followed by a resend hint.
        btn.setText(millisUntilFinished / 1000 + "s后可重发");
    }
}
