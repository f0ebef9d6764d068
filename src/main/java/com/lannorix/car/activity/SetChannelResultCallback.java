/*
 * Result callback for sending a channel; it holds the click listener that sent the channel and the
 * channel string.
 */
package com.lannorix.car.activity;

import android.app.Activity;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class SetChannelResultCallback
 implements ItemCallback
{
	final String channel;
 @Override
 public final void onResult(SyncCommand syncresult)
 {
     boolean flag = false;
     // A null result counts as failure. On success the channel is stored, the activity's result is
     // set to OK and message 1 is sent. Otherwise message 0 is sent, just as onFailure does.
     if (syncresult != null)
     {
         flag = syncresult.isSuccess();
     }

     if (flag)
     {
         HardWareHelper.setChannel(channel);
         activity.activity.setResult(Activity.RESULT_OK);
         activity.activity.handler.sendEmptyMessage(1);
     } else
     {
         activity.activity.handler.sendEmptyMessage(0);
     }
 }

 @Override
 public final void onFailure()
 {
     activity.activity.handler.sendEmptyMessage(0);
 }
 
 SetChannelResultCallback(SetChannelClickListener setchannelactivity_, String string)
 {
     activity = setchannelactivity_;
     channel = string;
 }

 /**
  * The activity is reached through this listener's own activity field.
  */
 final SetChannelClickListener activity;
}
