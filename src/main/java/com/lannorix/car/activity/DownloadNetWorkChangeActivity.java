/*
 * Dialog-only activity shown when the network changes during downloads. If the application has not
 * finished initializing, it sends the download service a pause-all action and closes without
 * showing anything. Otherwise it shows a confirm/cancel dialog that cannot be cancelled, whose two
 * listeners decide what happens next, and it dismisses the dialog when the activity is destroyed.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.util.DialogUtils;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.providers.downloads.DownloadService;

public class DownloadNetWorkChangeActivity extends BaseActivity {

    private CommonDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StringBuilder("isNeedPromptNetWorkingChange: ").append(BaseApplication.instance.appInitialized);
        if (!BaseApplication.instance.appInitialized) {
            pauseAllDownloads();
            finish();
            return;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(R.string.download_network_change_dialog)
                .setPositiveButton(R.string.common_confirm, new NetWorkChangeListener(this))
                .setNegativeButton(R.string.common_cancel, new DownloadNetWorkChangeDialogListener(this));
        dialog = builder.create();
        // With both flags off, only the two buttons can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity.
        DialogUtils.dismissDialog(dialog);
    }

    /**
     * Starts DownloadService with the action_pause_all action; the service performs the pause
     * itself.
     */
    final void pauseAllDownloads() {
        Intent pauseIntent = new Intent(this, DownloadService.class);
        pauseIntent.setAction("action_pause_all");
        pauseIntent.putExtra("extra_is_pause_all", false);
        startService(pauseIntent);
    }
}
