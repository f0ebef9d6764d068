/*
 * Dialog button handler that calls UserInfoActivity.startLoadingConversation, whichever dialog or
 * button fired it.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class ConfirmActionListener implements android.content.DialogInterface.OnClickListener
{

    /**
     * Activity passed to the static helper on each click.
     */
    final UserInfoActivity activity;

    ConfirmActionListener(UserInfoActivity userinfoactivity)
    {
        activity = userinfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        UserInfoActivity.startLoadingConversation(activity);
    }
}
