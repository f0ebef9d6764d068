/*
 * Builds a title bar in code and puts it into a given root view. The back button sits on the left,
 * the title in the centre, and on the right a row of added buttons followed by a more button that
 * starts hidden. initView must run first, because every other method reaches into the views it
 * creates; a second call does nothing. initListeners binds back to TitleBackClickListener, and
 * setBackListener replaces that binding. collapse and expand switch the root background and title
 * visibility as a list scrolls.
 */
package com.lannorix.car.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;

/**
 * 标题栏控制器：在标题布局(root)中放置返回按钮、标题、更多按钮和右侧按钮
 */
public class TitleBar {

    /**
     * Must be a ViewGroup, since initView casts it to add the bar; the bar fills it in both
     * directions.
     */
    private final View root;
    private final Activity activity;
    public ImageView backButton;
    public TextView titleText;
    public ImageView moreButton;
    public LinearLayout rightLayout;

    public TitleBar(View root, Activity activity) {
        this.root = root;
        this.activity = activity;
    }

    public void initView() {
        // backButton is set only in initView, so its being non-null means the views already exist.
        if (backButton != null) {
            return;
        }
        FrameLayout bar = new FrameLayout(activity);
        // One 12dp value, turned into pixels, pads the back and more icons alike.
        int padding = DisplayUtils.dpToPx(activity, 12);

        backButton = new ImageView(activity);
        backButton.setImageResource(R.drawable.selector_back_nav);
        backButton.setPadding(padding, padding, padding, padding);
        bar.addView(backButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        titleText = new TextView(activity);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine(true);
        bar.addView(titleText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The outer row holds rightLayout first and moreButton last, so added buttons always
        // appear to the left of the more button.
        LinearLayout right = new LinearLayout(activity);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout = new LinearLayout(activity);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        right.addView(rightLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        moreButton = new ImageView(activity);
        moreButton.setImageResource(R.drawable.ic_more);
        moreButton.setPadding(padding, padding, padding, padding);
        // Hidden at the start, and no method here shows it; callers reach it through the public
        // field.
        moreButton.setVisibility(View.GONE);
        right.addView(moreButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bar.addView(right, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        ((ViewGroup) root).addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void initListeners() {
        // Requires initView first, otherwise backButton is null.
        backButton.setOnClickListener(new TitleBackClickListener(activity));
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setBackListener(View.OnClickListener listener) {
        // Replaces any listener set by initListeners.
        backButton.setOnClickListener(listener);
    }

    /**
     * Appends a new button on every call rather than replacing one: calling it twice gives two
     * buttons.
     */
    public View setRightTextButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(activity, 12);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(listener);
        // The text button fills the bar's height with no vertical padding, while image buttons
        // wrap their content and have 12dp padding on all sides.
        rightLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    public View setRightImageButton(int resId, View.OnClickListener listener) {
        ImageView button = new ImageView(activity);
        button.setImageResource(resId);
        int padding = DisplayUtils.dpToPx(activity, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        rightLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** 按添加顺序设置右侧各按钮是否显示 */
    public void setRightButtonsVisible(boolean... visible) {
        // Flag i applies to the i-th added right button; extra flags are ignored and buttons past
        // the last flag are left alone. With three buttons, (true, false) shows the first, hides
        // the second and leaves the third unchanged.
        for (int i = 0; i < visible.length && i < rightLayout.getChildCount(); i++) {
            rightLayout.getChildAt(i).setVisibility(visible[i] ? View.VISIBLE : View.GONE);
        }
    }

    /** 标题右侧的下拉箭头：朝下或朝上 */
    public void setArrowDown(boolean down) {
        // Puts the arrow at the end of the title text and clears the other compound drawables.
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                down ? R.drawable.ic_title_arrow_down : R.drawable.ic_title_arrow_up, 0);
    }

    /** 列表滚动离开顶部：标题栏显示背景和标题 */
    public void collapse() {
        root.setBackgroundResource(R.color.colorTheme1);
        titleText.setVisibility(View.VISIBLE);
    }

    /** 列表回到顶部：标题栏透明，隐藏标题 */
    public void expand() {
        root.setBackgroundColor(Color.TRANSPARENT);
        // INVISIBLE rather than GONE keeps the title's space, so the bar does not shift when it
        // reappears.
        titleText.setVisibility(View.INVISIBLE);
    }
}
