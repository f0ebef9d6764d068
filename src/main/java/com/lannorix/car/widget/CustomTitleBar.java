/*
 * Builds a title bar entirely in code: a back TextView on the left, a centered title TextView and
 * a horizontal container for actions on the right. The title is visible only in the layout editor,
 * so at runtime setTitle writes to the back button's text unless the title has been made visible.
 * Setters return the bar itself for chaining. Text and icon actions are appended to the container
 * in call order, and setActionsVisible toggles them by that same order.
 */
package com.lannorix.car.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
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
 * 自定义标题栏：返回按钮、标题和右侧动态子菜单
 */
public class CustomTitleBar extends FrameLayout {

    public TextView navBack;
    public TextView navTitle;
    public LinearLayout actionLayout;

    public CustomTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Starts from no children, so the three views added below are the bar's only children at
        // this point.
        removeAllViews(); // 清空子View
        setBackgroundColor(getResources().getColor(R.color.colorTheme1));
        // Must follow setBackgroundColor because setBarAlpha changes getBackground(), which is
        // null until a background is set.
        setBarAlpha(255);
        // The whole bar gets a click listener, separate from the back button's own.
        setOnClickListener(new TitleBarClickListener(this));

        int spaceValue = DisplayUtils.dpToPx(context, 5f); // 间距

        // 添加返回按钮
        int padding = DisplayUtils.dpToPx(context, 12);

        navBack = new TextView(context);
        navBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_back_nav, 0, 0, 0); // 左侧返回图标
        navBack.setCompoundDrawablePadding(spaceValue); // 图标与文字的间距
        navBack.setPadding(spaceValue, padding, spaceValue, padding);
        navBack.setTextColor(getResources().getColor(R.color.colorText1));
        navBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Shows placeholder text only in the layout editor; at runtime it stays empty until
        // setBackText or setTitle.
        navBack.setText(isInEditMode() ? "返回" : null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(navBack, lp);

        // 添加标题名
        navTitle = new TextView(context);
        navTitle.setText(R.string.lib_name);
        navTitle.setTextColor(Color.WHITE);
        navTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        addView(navTitle, lp2);
        // Hidden at runtime, which makes setTitle route text to navBack.
        navTitle.setVisibility(isInEditMode() ? VISIBLE : GONE);

        // 添加右侧子菜单容器
        actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        // MATCH_PARENT height lets the action views span the bar's height.
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(actionLayout, lp3);
    }

    /**
     * 为返回按钮绑定Activity
     *
     * @param activity Activity
     * @return
     */
    public final CustomTitleBar bindBackAction(Activity activity) {
        navBack.setOnClickListener(new BackClickListener(this, activity));
        return this;
    }

    /**
     * 得到navBack
     *
     * @return TextView
     */
    public TextView getTvNavBack() {
        return navBack;
    }

    /**
     * 得到navTitle
     *
     * @return TextView
     */
    public TextView getTvNavTitle() {
        return navTitle;
    }

    /**
     * 得到子菜单容器
     *
     * @return LinearLayout
     */
    public LinearLayout getLayoutAction() {
        return actionLayout;
    }

    /**
     * 状态栏设置
     *
     * @return
     */
    public final CustomTitleBar fitStatusBar() {
        if (DisplayUtils.isKitKatOrLater()) {
            // Replaces all padding with a top inset equal to the status bar height, pushing
            // content below that area; older versions are left as they are.
            this.setPadding(0, DisplayUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        return this;
    }

    /**
     * 设置Alpha
     *
     * @param alpha
     * @return
     */
    public final CustomTitleBar setBarAlpha(int alpha) {
        // Alpha runs from 0 to 255 and affects only the background drawable, not the child views.
        getBackground().setAlpha(alpha);
        return this;
    }

    /**
     * 设置返回按钮文字
     *
     * @param text
     * @return
     */
    public final CustomTitleBar setBackText(CharSequence text) {
        navBack.setText(text);
        return this;
    }

    /**
     * 设置返回按钮的OnClick监听事件
     *
     * @param onClickListener
     * @return
     */
    public final CustomTitleBar setBackClickListener(OnClickListener onClickListener) {
        navBack.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置标题 有两个可能 有和没有 navTitle
     *
     * @param text
     * @return
     */
    public final CustomTitleBar setTitle(CharSequence text) {
        // Writes to the title only when it is visible; otherwise the text becomes the back
        // button's label.
        if (navTitle.getVisibility() == View.VISIBLE) {
            navTitle.setText(text);
        } else {
            navBack.setText(text);
        }
        return this;
    }

    /**
     * 添加子菜单
     *
     * @param text 内容
     * @param onClickListener 监听事件
     * @return TextView
     */
    public final TextView addTextAction(CharSequence text, OnClickListener onClickListener) {
        TextView tvAction = new TextView(getContext()); // 创建子菜单
        tvAction.setText(text);
        tvAction.setTextColor(getResources().getColor(R.color.colorText1));
        tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = DisplayUtils.dpToPx(getContext(), 10);
        tvAction.setPadding(padding, padding, padding, padding);
        tvAction.setOnClickListener(onClickListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Text actions get 10dp padding and a 5dp right margin, while icon actions below are a
        // fixed 24dp square with a 16dp margin.
        lp.rightMargin = DisplayUtils.dpToPx(getContext(), 5);
        actionLayout.addView(tvAction, lp); // 添加子菜单

        return tvAction;
    }

    /**
     * 添加图标进菜单中
     *
     * @param iconId iconID
     * @param onClickListener ClickListener事件
     * @return ImageView
     */
    public final ImageView addIconAction(int iconId, OnClickListener onClickListener) {
        ImageView imageAction = new ImageView(getContext());
        imageAction.setImageResource(iconId);
        imageAction.setOnClickListener(onClickListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = DisplayUtils.dpToPx(getContext(), 24);
        lp.height = DisplayUtils.dpToPx(getContext(), 24);
        lp.rightMargin = DisplayUtils.dpToPx(getContext(), 16);
        actionLayout.addView(imageAction, lp);

        return imageAction;
    }

    /**
     * 按参数顺序设置各子菜单是否显示
     *
     * @param visible
     * @return
     */
    public final CustomTitleBar setActionsVisible(boolean... visible) {
        // Flags map to action children by index. Extra flags are ignored and children without a
        // flag keep their state. For example, (true, false) with 3 children shows child 0, hides
        // child 1 and leaves child 2 untouched.
        if (visible.length > 0) {
            if (actionLayout.getChildCount() > 0) {
                for (int i = 0; i < actionLayout.getChildCount(); i++) {
                    if (visible.length > i) {
                        actionLayout.getChildAt(i).setVisibility(visible[i] ? VISIBLE : GONE);
                    }
                }
            }
        }
        return this;
    }
}
