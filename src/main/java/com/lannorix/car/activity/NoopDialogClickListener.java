/*
 * Dialog button handler whose click does nothing; the UserInfoActivity it stores is never read.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class NoopDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    final UserInfoActivity activity;

    NoopDialogClickListener(UserInfoActivity userinfoactivity)
    {
        activity = userinfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
