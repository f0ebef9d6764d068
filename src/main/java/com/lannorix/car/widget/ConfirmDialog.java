/*
 * Shows a confirmation dialog with a message and two buttons. The constructor stores the message
 * and listener, and onCreate binds the views and puts the message into its text view. Each button
 * first calls the matching DownloadDialogListener method, then dismisses the dialog.
 */
package com.lannorix.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannorix.car.R;

public final class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {
    private DownloadDialogListener actionListener;
    private TextView cancelButton;
    private TextView deleteInfoView;
    private String message;
    private TextView sureButton;
    private TextView titleView;

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature id 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
        // setContentView is called.
        requestWindowFeature(1);
        setContentView(R.layout.activity_download_dialog);
        sureButton = (TextView) findViewById(R.id.sure);
        cancelButton = (TextView) findViewById(R.id.cancel);
        deleteInfoView = (TextView) findViewById(R.id.deleteInfo);
        titleView = (TextView) findViewById(R.id.title);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteInfoView.setText(message);
    }

    public ConfirmDialog(Context ctx, String deleteInfo, DownloadDialogListener dialoglistener) {
        super(ctx);
        message = deleteInfo;
        actionListener = dialoglistener;
    }

    /**
     * The listener must be non-null, because both buttons call it with no check. Any other view id
     * is ignored and leaves the dialog open.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.cancel:
                actionListener.onCancel();
                dismiss();
                break;

            case R.id.sure:
                actionListener.onSure();
                dismiss();
                break;
        }
    }
}
