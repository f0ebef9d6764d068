/*
 * Runnable that shows a long toast made by formatting the programme_file_recieved string resource
 * with the received file name, using WifiTransferActivity as the context.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;

final class FileReceivedToast implements Runnable
{

    final String fileName;
    final WifiTransferActivity activity;

    FileReceivedToast(WifiTransferActivity wifitransferactivity, String s)
    {
        activity = wifitransferactivity;
        fileName = s;
    }

    @Override
    public final void run()
    {
        Toast.makeText(activity, String.format(activity.getString(R.string.programme_file_recieved), new Object[] {
            fileName
        }), Toast.LENGTH_LONG).show();
    }
}
