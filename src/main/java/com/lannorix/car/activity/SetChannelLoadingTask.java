package com.lannorix.car.activity;

import com.lannorix.car.widget.UpdateCallbackBase;

final class SetChannelLoadingTask extends UpdateCallbackBase
{

 @Override
 public final void onUpdate()
 {
     activity.channelLoader.load(new boolean[]{true});
 }

 SetChannelLoadingTask(SetChannelActivity setchannelactivity_)
 {
     super();
     activity = setchannelactivity_;
 }

 final SetChannelActivity activity;
}
