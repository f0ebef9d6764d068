/*
 * Callback for a channel read from the hardware. A successful result with a non-empty value goes
 * to the activity's handler as message 2, with the value in obj.
 */
package com.lannorix.car.activity;

import android.os.Message;
import android.text.TextUtils;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class SetChannelFetchCallback
 implements ItemCallback
{


 @Override
 public final void onFailure()
 {
 }

 @Override
 public final void onResult(SyncCommand syncresult)
 {
     // A null, unsuccessful or empty result sends no message, and onFailure does nothing either.
     if (syncresult != null)
     {
         boolean flag = syncresult.isSuccess();
         if (flag)
         {
             if (TextUtils.isEmpty(syncresult.value))
                 return;
             Message message = new Message();
             message.what = 2;
             message.obj = syncresult.value;
             activity.handler.sendMessage(message);
         }
     }
 }

 SetChannelFetchCallback(SetChannelActivity setchannelactivity_)
 {
     super();
     activity = setchannelactivity_;
 }

 final SetChannelActivity activity;
}
