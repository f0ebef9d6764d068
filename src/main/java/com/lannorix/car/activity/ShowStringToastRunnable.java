/*
 * Runnable that shows a long toast with the no_external_cannot_import string; the resource id is
 * fixed at construction and the text is resolved only when run.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;

final class ShowStringToastRunnable implements Runnable
{

    final int stringResId;
    final WifiTransferActivity activity;

    ShowStringToastRunnable(WifiTransferActivity wifitransferactivity)
    {
        activity = wifitransferactivity;
        stringResId = R.string.no_external_cannot_import;
    }

    @Override
    public final void run()
    {
        Toast.makeText(activity, activity.getString(stringResId), Toast.LENGTH_LONG).show();
    }
}
