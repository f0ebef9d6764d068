/*
 * Dialog button handler that closes UserInfoActivity by calling finish, whichever dialog or button
 * fired it.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class FinishDialogListener implements android.content.DialogInterface.OnClickListener
{

    final UserInfoActivity activity;

    FinishDialogListener(UserInfoActivity userinfoactivity)
    {
        activity = userinfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }
}
