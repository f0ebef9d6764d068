/*
 * Layout that plays a repeating ripple of circles behind its content. startRipple adds three
 * circle views at the centre, each scaling up and fading out in a loop with staggered start times,
 * and runs all their animators as one set. The set is ended when the view leaves the window.
 */
package com.lannorix.car.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描时的水波纹背景：几个圆从中心依次放大并淡出，循环播放
 */
public class RippleBackground extends RelativeLayout {

    /**
     * Number of circles, which also splits the start delays.
     */
    private static final int RIPPLE_COUNT = 3;
    /**
     * Length of one ripple cycle in ms, used for each animator and for the stagger.
     */
    private static final int DURATION = 3000;
    private AnimatorSet animatorSet;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRipple() {
        // A call while the set is running does nothing, so repeated calls do not stack animations.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        // Each circle starts at 64dp, e.g. 128px at density 2.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        List<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            View ripple = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
            ripple.setBackgroundDrawable(circle);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(CENTER_IN_PARENT);
            // Index 0 puts each circle behind the existing children, so the layout's content stays
            // on top.
            addView(ripple, 0, lp);
            // Delays split one cycle evenly: 0, 1000 and 2000 ms for three circles over 3000 ms.
            long delay = (long) i * DURATION / RIPPLE_COUNT;
            // Scaling 1 to 6 grows each circle from 64dp to 384dp across.
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, 6f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, 6f), delay));
            // The circle fades out over the same cycle as it grows.
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    private static Animator repeating(ObjectAnimator animator, long delay) {
        // Every animator repeats forever and restarts from its first value, so only end() stops
        // the set.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // Ending the set when the view is detached keeps the infinite animators from running
            // on.
            animatorSet.end();
        }
    }
}
