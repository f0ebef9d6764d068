/*
 * Counts down 60 seconds in one-second ticks, keeping the get-code button unclickable and showing
 * the seconds left. When the countdown ends, it restores the button's text and makes it clickable
 * again.
 */
package com.lannorix.car.activity;

import android.os.CountDownTimer;

/** 重发验证码倒计时 */
final class ResendCodeCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    public ResendCodeCountDownTimer(RegisterActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.getIdentifyButton.setClickable(false);
        // Integer division truncates, so a tick at 58990 ms shows 58.
        activity.getIdentifyButton.setText((millisUntilFinished / 1000) + "秒后可重新发送");
    }

    @Override
    public final void onFinish() {
        activity.getIdentifyButton.setText("重新获取验证码");
        activity.getIdentifyButton.setClickable(true);
    }
}
