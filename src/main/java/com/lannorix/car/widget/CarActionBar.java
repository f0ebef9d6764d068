/*
 * Builds its content in code inside a RelativeLayout: one horizontal button group pinned to each
 * side and a single-line white title in the centre. addImageButton appends image buttons to the
 * chosen side. reset clears both groups but leaves the title as it is.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左右两组按钮，标题居中
 */
public class CarActionBar extends RelativeLayout {

    /**
     * Picks the group that addImageButton appends to.
     */
    public enum ViewPosition {
        LEFT, RIGHT
    }

    /**
     * Kept for creating buttons later in addImageButton.
     */
    public Context context;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    private TextView titleView;

    public CarActionBar(Context context) {
        this(context, null);
    }

    public CarActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Each group wraps its width and fills the bar's height, with children centred vertically.
        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, lp);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, lp);

        // The title is centred in the whole bar, not in the gap between the groups, so its place
        // does not depend on how many buttons each side has.
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitle() {
        return titleView;
    }

    /** 清除左右两侧的按钮 */
    public void reset() {
        // Only the buttons go; the title text stays.
        leftLayout.removeAllViews();
        rightLayout.removeAllViews();
    }

    public View addImageButton(int resId, View.OnClickListener listener, ViewPosition position) {
        ImageView button = new ImageView(context);
        button.setImageResource(resId);
        // The padding is 10 raw pixels, not dp, so it looks smaller on denser screens.
        button.setPadding(10, 10, 10, 10);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Anything other than LEFT, null included, goes into the right group.
        if (position == ViewPosition.LEFT) {
            leftLayout.addView(button, lp);
        } else {
            rightLayout.addView(button, lp);
        }
        return button;
    }
}
