/*
 * ImageView that plays a looping four-frame "now playing" equalizer animation. startPlaying builds
 * the AnimationDrawable, sets it as the image and starts it.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lannorix.car.R;

/**
 * "正在播放"的均衡器动画图标
 */
public class PlayingStatusImageView extends ImageView {

    public PlayingStatusImageView(Context context) {
        this(context, null);
    }

    public PlayingStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 播放中的动画：依次显示均衡器的各帧 */
    public void startPlaying() {
        // Each call makes a new drawable and replaces the image, so calling again restarts from
        // the first frame.
        AnimationDrawable animation = new AnimationDrawable();
        int[] frames = {R.drawable.ic_playing_status_1, R.drawable.ic_playing_status_2,
                R.drawable.ic_playing_status_3, R.drawable.ic_playing_status_4};
        for (int frame : frames) {
            // Each frame lasts 150 ms, so one cycle of four frames takes 600 ms.
            animation.addFrame(getResources().getDrawable(frame), 150);
        }
        animation.setOneShot(false);
        setImageDrawable(animation);
        animation.start();
    }
}
