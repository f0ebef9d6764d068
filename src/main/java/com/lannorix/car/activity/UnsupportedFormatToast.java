/*
 * Runnable that shows a long toast made by formatting the formate_not_supported string resource
 * with the given file name, using WifiTransferActivity as the context.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;

final class UnsupportedFormatToast implements Runnable
{

    final String fileName;
    final WifiTransferActivity activity;

    UnsupportedFormatToast(WifiTransferActivity wifitransferactivity, String s)
    {
        activity = wifitransferactivity;
        fileName = s;
    }

    @Override
    public final void run()
    {
        Toast.makeText(activity, String.format(activity.getString(R.string.formate_not_supported), new Object[] {
            fileName
        }), Toast.LENGTH_LONG).show();
    }
}
