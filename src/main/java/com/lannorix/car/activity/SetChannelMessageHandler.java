/*
 * Handler callback for the set-channel screen. Code 0 shows a save-failure toast and 1 a
 * save-success toast. Code 2 stores the channel string carried in obj and selects the saved
 * frequency.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;

final class SetChannelMessageHandler
 implements Handler.Callback
{
    @Override
    public final boolean handleMessage(Message message)
    {
        // Once the activity's lifecycle has ended, messages are dropped. Otherwise the progress
        // dialog is hidden for every message, including unknown codes.
        if (!activity.isLifeCycleEnded()) {
	        activity.hideProgressDialog();
	        switch (message.what) {
	            case 0: // '\0'
	                Toast.makeText(activity, R.string.common_save_fail,
	                        Toast.LENGTH_SHORT).show();
	                break;
	            case 1: // '\001'
	                Toast.makeText(activity, R.string.set_channel_save_success,
	                        Toast.LENGTH_SHORT).show();
	                break;
	            case 2: // '\002'
	                HardWareHelper.setChannel((String) message.obj);
	                activity.selectSavedFrequency();
	                break;
	        }
        }
        // Always returns true, so the handler treats each message as consumed.
        return true;
    }

 SetChannelMessageHandler(SetChannelActivity setchannelactivity)
 {
     super();
     activity = setchannelactivity;
 }
 final SetChannelActivity activity;
}
