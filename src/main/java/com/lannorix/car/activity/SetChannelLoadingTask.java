/*
 * Update callback that makes the set-channel title bar's right-hand buttons visible whenever
 * onUpdate is called.
 */
package com.lannorix.car.activity;

import com.lannorix.car.widget.UpdateCallbackBase;

final class SetChannelLoadingTask extends UpdateCallbackBase
{

 @Override
 public final void onUpdate()
 {
     activity.titleBar.setRightButtonsVisible(true);
 }

 SetChannelLoadingTask(SetChannelActivity setchannelactivity_)
 {
     super();
     activity = setchannelactivity_;
 }

 final SetChannelActivity activity;
}
