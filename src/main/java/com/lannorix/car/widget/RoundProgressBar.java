/*
 * Circular progress view for a sound download that takes progress against its own maximum and
 * passes it on as a percentage. It also holds a track and a context given by the caller.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lannorix.lib.api2.model.Track;

/**
 * 声音下载的圆形进度条
 */
public class RoundProgressBar extends CircleProgressView {

    /**
     * Defaults to 100, so progress passes through unchanged until setMax is called.
     */
    private int max = 100;
    private Track track;
    private Context context;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
    }

    /** 按最大值换算为百分比 */
    @Override
    public synchronized void setProgress(int progress) {
        // Converted with integer division; max 200 and progress 50 give 25. A max of 0 or less
        // always reports 0.
        super.setProgress(max > 0 ? progress * 100 / max : 0);
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
