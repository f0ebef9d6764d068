/*
 * Runs the version check and shows its dialogs. checkUpdate posts the channel to the /version
 * endpoint, and UpdateRequestCallback reads the reply. The checker then shows either an update
 * dialog, with UpdateConfirmListener and ExitConfirmListener on its buttons, or a plain result
 * dialog. The context, notice text, install address and stats are shared fields that checkUpdate
 * and the callback fill and the dialogs and listeners read, so checkUpdate must run first.
 */
package com.lannorix.car.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.car.widget.CommonDialogHolder;
import com.lannorix.car.widget.NegativeButtonListener;
import com.lannorix.car.widget.PositiveButtonListener;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.Update;
import com.lannorix.lib.api2.parser.UpdateParser;
import com.lannorix.lib.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责更新检测
 */
public final class UpdateChecker {

    /**
     * Set by each checkUpdate call to the caller's context; used by both dialogs and by
     * UpdateConfirmListener for strings, the toast and the download.
     */
    Context context;

    /**
     * Filled from the server reply before showUpdateDialog uses it as the dialog message.
     */
    String updateNotice = "";

    /**
     * The last result dialog, kept so that the next one replaces it and they do not stack.
     */
    private Dialog alertDialog;

    /**
     * Store that receives the not_new_version flag; it stays null until checkUpdate runs.
     */
    AppConfig stats;

    /**
     * 安装包下载地址
     */
    String installAddress = "";

    private String pendingVersion = "";

    /**
     * Optional; receives true when an update dialog is shown and false for the other handled
     * outcomes.
     */
    public UpdateCheckListener listener;

    private CommonDialog updateDialog;

    private static UpdateChecker instance;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * showStatus only controls the up-to-date and check-failed dialogs; update dialogs appear
     * regardless. UpdateParser is set on the task so the callback gets an Update in response.data.
     */
    public final void checkUpdate(final Context context, final boolean showStatus) {
        this.context = context;
        this.stats = AppConfig.getInstance();
        String channel = BaseApplication.instance.getMetaDataString("UMENG_CHANNEL");
        LannorixApiRequester requester = ApiClientProvider.getApiRequester();
        Context requestContext = this.context;
        UpdateRequestCallback callback = new UpdateRequestCallback(this, showStatus);
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a missing channel into the text null instead of throwing.
        params.put("from_channel", String.valueOf(channel));
        ApiTask task = new ApiTask(requestContext, requester.client).request(requester.buildUrl("/version"), params);
        task.parser = new UpdateParser();
        task.execute(callback);
    }

    /**
     * forceUpdate changes the negative button to the exit label, whose listener finishes the main
     * activity, and makes the dialog impossible to cancel with back or an outside touch.
     */
    final void showUpdateDialog(final Update update, final boolean forceUpdate) {
        CommonDialogHolder holder = new CommonDialogHolder(context);
        holder.title = (String) holder.context.getText(R.string.home_update_dialog_title);
        holder.message = updateNotice;
        UpdateConfirmListener positiveListener = new UpdateConfirmListener(this, update);
        holder.positiveText = (String) holder.context.getText(R.string.home_update_dialog_positive);
        holder.positiveListener = positiveListener;
        int negativeTextId = forceUpdate ? R.string.exit : R.string.home_update_dialog_negative;
        ExitConfirmListener negativeListener = new ExitConfirmListener(this, forceUpdate);
        holder.negativeText = (String) holder.context.getText(negativeTextId);
        holder.negativeListener = negativeListener;
        LayoutInflater inflater = (LayoutInflater) holder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CommonDialog dialog = new CommonDialog(holder.context);
        // Inflated without a parent, so the layout's root params are dropped and setContentView
        // supplies the dialog's own.
        holder.contentView = inflater.inflate(R.layout.dialog_update, null);
        holder.titleView = (TextView) holder.contentView.findViewById(R.id.update_dialog_title);
        holder.messageView = (TextView) holder.contentView.findViewById(R.id.update_dialog_content);
        holder.positiveButton = (Button) holder.contentView.findViewById(R.id.update_dialog_positive);
        holder.negativeButton = (Button) holder.contentView.findViewById(R.id.update_dialog_negative);
        // Each text is applied only if it is non-empty and its view exists in the layout; a button
        // without text also gets no click handler.
        if (!StringUtils.isEmpty(holder.title) && holder.titleView != null) {
            holder.titleView.setText(holder.title);
        }
        if (!StringUtils.isEmpty(holder.message) && holder.messageView != null) {
            holder.messageView.setText(holder.message);
        }
        if (!StringUtils.isEmpty(holder.positiveText) && holder.positiveButton != null) {
            holder.positiveButton.setText(holder.positiveText);
            if (holder.positiveListener != null) {
                holder.positiveButton.setOnClickListener(new PositiveButtonListener(holder, dialog));
            }
        }
        if (!StringUtils.isEmpty(holder.negativeText) && holder.negativeButton != null) {
            holder.negativeButton.setText(holder.negativeText);
            if (holder.negativeListener != null) {
                holder.negativeButton.setOnClickListener(new NegativeButtonListener(holder, dialog));
            }
        }
        if (holder.contentView != null) {
            dialog.setContentView(holder.contentView);
        }
        updateDialog = dialog;
        updateDialog.setCancelable(!forceUpdate);
        updateDialog.show();
    }

    /**
     * resultCode 0 shows the up-to-date message and 1 the check-failed message; any other code
     * gives a dialog with only a title and a confirm button.
     */
    final void showResultDialog(int resultCode) {
        // Dismisses the earlier result dialog first, so repeated checks show one dialog at a time.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setTitle(R.string.setting_version_update_prompt_message);
        if (resultCode == 0) {
            builder.setMessage(R.string.setting_version_update_current_is_newest);
        } else if (resultCode == 1) {
            builder.setMessage(R.string.setting_version_update_check_failed);
        }
        builder.setPositiveButton(R.string.common_confirm, null);
        alertDialog = builder.create();
        alertDialog.show();
    }
}
