/*
 * A LinearLayout that lays its children out in a row: each of the three constructors, matching the
 * standard view-inflation signatures, sets horizontal orientation once the superclass is built.
 */
package com.dalmenia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LoopPageIndicator extends LinearLayout {

    public int pageCount = 10;

    public LoopPageIndicator(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
    }

    public LoopPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
    }

    public LoopPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(HORIZONTAL);
    }

}
