/*
 * Positive-button handler for the update dialog. It dismisses the dialog and builds an App entry
 * from the checker's install address, titled with the app name plus the update name. It then shows
 * a start toast and queues the download through DownloadService.
 */
package com.lannorix.car.util;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.service.DownloadService;
import com.lannorix.lib.api2.model.App;
import com.lannorix.lib.api2.model.Update;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateChecker checker;
    final Update update;

    UpdateConfirmListener(UpdateChecker checker, Update update) {
        this.checker = checker;
        this.update = update;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismissDialog(dialog);
        UpdateChecker checker = this.checker;
        Update update = this.update;
        App app = new App();
        app.setInstallAddress(checker.installAddress);
        String updateName = "";
        // A null update leaves the name empty, so the title and the toast show only the app name
        // part.
        if (update != null) {
            updateName = update.updateName;
        }
        app.setAppType(1);
        app.setTitle(checker.context.getString(R.string.app_name) + updateName);
        Toast.makeText(checker.context, "开始下载 车听宝 " + updateName,
                Toast.LENGTH_SHORT).show();
        DownloadService.addAppDownload(checker.context, app);
    }
}
