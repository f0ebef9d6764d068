/*
 * Applies scan messages to the scanning screen. A progress message updates the percentage and
 * current-file texts. A finished scan either opens the result folder screen or shows a no-files
 * toast. Start and cancel messages are accepted without action, and every message is consumed, so
 * the Handler's own handleMessage never runs.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.scan.Result;

final class ScanningMessageHandlerCallback implements Handler.Callback {
    final ScanningActivity activity;

    ScanningMessageHandlerCallback(ScanningActivity scanningActivity) {
        this.activity = scanningActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity.isFinishing()) {
            // Messages that arrive after finish are swallowed, so no view is touched on a closing
            // activity.
            return true;
        }
        switch (msg.what) {
            case 1: // 开始扫描
                break;
            case 2: //  更新进度
                // The percentage is wrapped in a font tag and the string is rendered as HTML; for
                // example, an arg1 of 42 is shown as "42%".
                activity.scanInfoView.setText(Html
                        .fromHtml(activity.getString(R.string.scanning_progress,
                                "<font clolr='#ff4200'>" + msg.arg1 + "%</font>")));
                activity.scanFileView.setText(Html.fromHtml(activity
                        .getString(R.string.scanning_file, msg.obj)));
                break;
            case 3: // 扫描完成
                Result result = (Result) msg.obj;
                // A null result and a result with no folders both lead to the toast.
                if (result != null && !result.folders.isEmpty()) {
                    ScanningResultFolderActivity.start(activity, (Result) msg.obj);
                } else {
                    Toast.makeText(activity, R.string.scanning_toast_no_file,
                            Toast.LENGTH_SHORT).show();
                }
                // The screen finishes in both branches, so a scan that finds nothing also ends it,
                // after the toast.
                activity.finish();
                break;
            case 4: // 取消扫描
                break;
        }
        return true;
    }
}
