/*
 * Click listener that saves the channel chosen on the wheel to the hardware. With the hardware
 * connected and bound, it shows a progress dialog, reports the value and sends it with a
 * SetChannelResultCallback. Otherwise it posts message 0 to the activity's handler.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.service.ItemCallback;

import java.util.ArrayList;

final class SetChannelClickListener
 implements android.view.View.OnClickListener
{


 SetChannelClickListener(SetChannelActivity setchannelactivity_)
 {
     activity = setchannelactivity_;
 }

 @Override
 public final void onClick(View view)
 {
     if (activity.isHardWareConnected() && activity.isHardWareBinded())
     {
         activity.showProgressDialog(null, true, true, null, null);
         String s = activity.wheelView.getSeletedItem();
         ArrayList<String> eventLabelList = new ArrayList<String>();
         eventLabelList.add(s);
         EventReporter.report(view.getContext(), "Setting page", "FMHz",eventLabelList);
         ItemCallback itemcallback = new SetChannelResultCallback(this,s);
         HardWareHelper.sendChannel(activity.mHareWareBinder, s, itemcallback);
     } else
     {
         // Message 0 is the code that SetChannelMessageHandler turns into a save-failure toast.
         activity.handler.sendEmptyMessage(0);
     }
 }

 final SetChannelActivity activity;
}
