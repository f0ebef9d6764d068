/*
 * Wires AutoSyncActivity's views once its layout is set. onCreate makes this instance's notifier
 * current while the superclass runs and registers itself as the listener. It then restores the
 * previous notifier and sets the layout. Every setContentView overload notifies, which calls
 * onViewChanged to look up the views, attach the click handler, set the title and refresh the sync
 * state. The view fields stay unset until that first setContentView call, so the superclass
 * onCreate cannot use them.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutoSyncActivity_
  extends AutoSyncActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must bracket super.onCreate so that listeners registered during it go to this
    // instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(2130903042);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The framework calls onBackPressed itself only from API level 5, so on older platforms the
    // first, non-repeated back press is forwarded here.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.wifiStatusImage = ((ImageView)hasViews.findViewById(2131361844));
    this.syncSwitchButton = ((ImageView)hasViews.findViewById(2131361845));
    if (this.syncSwitchButton != null)
      this.syncSwitchButton.setOnClickListener(this);
    setTitle(2131034269);
    updateSyncState();
  }
}
