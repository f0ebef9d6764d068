/*
 * Collects dialog text, buttons, listeners and optional content. create() then inflates the common
 * dialog layout and shows only the parts that were set. Each visible button gets a click wrapper
 * that calls the stored listener if there is one, disables the button and dismisses the dialog.
 * Texts and content are read only inside create(), but the wrappers read the listener fields when
 * the click happens.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.car.R;

/**
 * 对话框创建类
 * 
 * 
 */
public final class CommonDialogBuilder {
    private TextView titleView;
    private TextView messageView;
    /**
     * Package-visible so the click wrappers can disable the button that was tapped.
     */
    Button positiveButton;
    Button neutralButton;
    Button negativeButton;
    private FrameLayout frameLayout;
    private LinearLayout customContent;
    /**
     * Public so callers can read the typed text after create(). It is null until create() runs and
     * is replaced on each call.
     */
    public EditText inputView;
    /**
     * Read by the wrappers at click time, so changing a listener after create() changes what an
     * existing dialog calls.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener neutralListener;
    DialogInterface.OnClickListener negativeListener;
    /**
     * Attached to the dialog in create() only when it is non-null.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public String title;
    public String message;
    private SpannableString styledMessage;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private Context context;
    /**
     * Prefill for the input box. A non-empty value is also what makes the input area visible.
     */
    public String inputText;
    private boolean cancelable = true; // 点击外部是否可关闭
    private View layoutView;
    /**
     * create() adds this view with addView, which throws if the view already has a parent, for
     * example after an earlier create() call.
     */
    public View customView;
    /**
     * -1 keeps the message gravity from the layout; any other value is applied to the message
     * view.
     */
    public int gravity = -1;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public final CommonDialogBuilder setTitle(int titleId) {
        // getText returns a CharSequence. The cast assumes a plain string resource and throws
        // ClassCastException for styled text.
        this.title = (String) this.context.getText(titleId);
        return this;
    }

    public final CommonDialogBuilder setMessage(int messageId) {
        this.message = (String) this.context.getText(messageId);
        return this;
    }

    public final CommonDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public final CommonDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(textId);
        this.positiveListener = listener;
        return this;
    }

    public final CommonDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public final CommonDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeText = (String) context.getText(textId);
        this.negativeListener = listener;
        return this;
    }

    /**
     * Call this after all setters. Each call inflates a new layout and returns an independent
     * dialog, and the builder's view fields then point at the latest one.
     */
    public final CommonDialog create() {
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // instantiate the dialog with the custom Theme
        final CommonDialog dialog = new CommonDialog(context);
        // Inflated with a null root, so the layout's root params are dropped and the dialog window
        // becomes its container.
        layoutView = inflater.inflate(R.layout.dialog_common, null);

        // the dialog title
        titleView = (TextView) layoutView.findViewById(R.id.tv_title_dialog_common);
        // the dialog message
        messageView = (TextView) layoutView.findViewById(R.id.tv_message_dialog_common);

        // the confirm button
        positiveButton = (Button) layoutView.findViewById(R.id.bt_positive_common_dialog);
        // the cancel button
        negativeButton = (Button) layoutView.findViewById(R.id.bt_negative_common_dialog);
        // the neutral button
        neutralButton = (Button) layoutView.findViewById(R.id.bt_neutral_common_dialog);
        // 带输入框弹出框的内容显示区
        frameLayout = (FrameLayout) layoutView.findViewById(R.id.frameLayout_dialog_common);
        // 输入框
        inputView = (EditText) layoutView.findViewById(R.id.et_dialog_common);
        // 自定义内容布局
        customContent = (LinearLayout) layoutView.findViewById(R.id.linearLayout_custom_content);

        // A part stays at its layout visibility unless its text is non-empty. Each view is
        // null-checked, so a layout that lacks an id simply skips that part.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.title);
        }
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(this.message);
        }
        if (styledMessage != null && messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(styledMessage);
        }

        if (gravity != -1 && messageView != null) {
            messageView.setGravity(gravity);
        }
        // An empty or null inputText leaves the input area hidden, even though inputView is still
        // looked up.
        if (!TextUtils.isEmpty(inputText) && frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
            if (inputView != null) {
                inputView.setText(inputText);
            }

        }

        // The custom view is centered in the content area at its own wrap-content size.
        if (customView != null && customContent != null) {
            customContent.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            customContent.addView(customView, layoutParams);
        }

        // if button 1 is set
        if (!TextUtils.isEmpty(positiveText) && positiveButton != null) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            if (positiveListener != null) {
                positiveButton.setOnClickListener(new CommonPositiveListener(this, dialog));
            } else {
                positiveButton.setOnClickListener(new CommonPositiveDismissListener(this, dialog));
            }
        }
        // if button 2 is set
        if (!TextUtils.isEmpty(negativeText) && negativeButton != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new CommonNegativeListener(this, dialog));
            } else {
                negativeButton.setOnClickListener(new CommonNegativeDismissListener(this, dialog));
            }
        }
        // if button 3 is set
        if (!TextUtils.isEmpty(neutralText) && neutralButton != null) {
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralText);
            if (neutralListener != null) {
                neutralButton.setOnClickListener(new CommonNeutralListener(this, dialog));
            } else {
                neutralButton.setOnClickListener(new CommonNeutralDismissListener(this, dialog));
            }
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.setCancelable(cancelable);
        if (layoutView != null) {
            // The content is set only after every part is configured, so the dialog shows the
            // final state.
            dialog.setContentView(layoutView);
        }
        return dialog;
    }

}
