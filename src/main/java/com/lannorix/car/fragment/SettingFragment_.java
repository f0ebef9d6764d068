/*
 * Generated view-binding subclass of SettingFragment. onCreate reads the fragment argument and
 * registers this object for view notification, and onCreateView inflates fragment_setting when the
 * parent builds no view. onViewCreated then triggers onViewChanged, which looks up the views,
 * attaches click listeners and fills the settings from app state; for one device type it also
 * fills them from the hardware service. findViewById serves lookups from the root view kept from
 * onCreateView until onDestroyView.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.util.StringUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingFragment_
  extends SettingFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  /**
   * Holds this fragment's view-change listeners; onViewCreated fires them.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  
  @Override
  public final View findViewById(int paramInt)
  {
    // Before onCreateView or after onDestroyView there is no root, so every lookup returns null.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(paramInt);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView == null) {
      this.rootView = paramLayoutInflater.inflate(R.layout.fragment_setting, paramViewGroup, false);
    }
    return this.rootView;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // The notifier is swapped in only around super.onCreate, so registrations made during creation
    // land on this fragment's notifier; the previous notifier is restored afterwards.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle localBundle = getArguments();
    // The argument is optional; without it, standalone keeps its current value.
    if ((localBundle != null) && (localBundle.containsKey("addPaddingTopToStatusBar"))) {
      this.standalone = localBundle.getBoolean("addPaddingTopToStatusBar");
    }
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public final void onDestroyView()
  {
    // Dropping the root here releases the view hierarchy and makes later lookups return null.
    this.rootView = null;
    super.onDestroyView();
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.viewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public final void onViewChanged(HasViews paramHasViews)
  {
    // Fields are matched to view ids by the lines below; autoPlayItem gets layoutUserInfo, and
    // that view later goes to SettingUserViewHolder.
    this.autoPlayItem = paramHasViews.findViewById(R.id.layoutUserInfo);
    this.channelItem = ((TextView)paramHasViews.findViewById(R.id.tvCurVersion));
    this.cycleModeItem = ((TextView)paramHasViews.findViewById(R.id.tvVersionUpdate));
    this.autoPlaySwitch = paramHasViews.findViewById(R.id.tvAutoPlay);
    this.ttsModeText = ((TextView)paramHasViews.findViewById(R.id.tvTtsMode));
    this.cycleModeText = ((TextView)paramHasViews.findViewById(R.id.tvCycleMode));
    this.versionText = ((TextView)paramHasViews.findViewById(R.id.tvTitle));
    this.ttsModeItem = paramHasViews.findViewById(R.id.layoutForDyq);
    this.cleanCacheItem = paramHasViews.findViewById(R.id.layoutContent);
    this.channelText = ((TextView)paramHasViews.findViewById(R.id.tvCurChannel));
    View localObject = paramHasViews.findViewById(R.id.tvManualCleanCache);
    // Each clickable view is optional; a listener is attached only when its id is found.
    if (localObject != null) {
      localObject.setOnClickListener(new SettingClickListener1(this));
    }
    if (this.autoPlaySwitch != null) {
      this.autoPlaySwitch.setOnClickListener(new SettingClickListener3(this));
    }
    localObject = paramHasViews.findViewById(R.id.layoutCycleMode);
    if (localObject != null) {
      localObject.setOnClickListener(new SettingClickListener4(this));
    }
    localObject = paramHasViews.findViewById(R.id.layoutChannelConfig);
    if (localObject != null) {
      localObject.setOnClickListener(new SettingClickListener5(this));
    }
    localObject = paramHasViews.findViewById(R.id.layoutTtsMode);
    if (localObject != null) {
      localObject.setOnClickListener(new SettingClickListener6(this));
    }
    localObject = paramHasViews.findViewById(R.id.tvWifiConfig);
    if (localObject != null) {
      localObject.setOnClickListener(new SettingClickListener7(this));
    }
    localObject = paramHasViews.findViewById(R.id.tvRomUpdate);
    if (localObject != null) {
      localObject.setOnClickListener(new SettingClickListener8(this));
    }
    localObject = paramHasViews.findViewById(R.id.tvFeedBack);
    if (localObject != null) {
      localObject.setOnClickListener(new SettingClickListener9(this));
    }
    localObject = paramHasViews.findViewById(R.id.layoutVersionUpdate);
    if (localObject != null) {
      localObject.setOnClickListener(new SettingClickListener10(this));
    }
    localObject = paramHasViews.findViewById(R.id.tvAboutUs);
    if (localObject != null) {
      localObject.setOnClickListener(new SettingClickListener2(this));
    }
    // In standalone mode on KitKat or later, the title is padded below the status bar: top is the
    // status bar height plus 15dp, bottom is 15dp. With a 24px status bar and 15dp as 30px, that
    // is 54px top and 30px bottom. Outside standalone mode the title is hidden.
    if (this.standalone)
    {
      if (DisplayUtils.isKitKatOrLater())
      {
        int i = DisplayUtils.getStatusBarHeight(getActivity());
        int j = DisplayUtils.dpToPx(getActivity(), 15.0F);
        int k = DisplayUtils.dpToPx(getActivity(), 15.0F);
        this.versionText.setPadding(0, i + j, 0, k);
      }
    }
    else {
      this.versionText.setVisibility(View.GONE);
    }
    // The holder wraps the view bound to layoutUserInfo; showUserInfo then fills it.
    this.views = new SettingUserViewHolder(this, this.autoPlayItem);
    super.showUserInfo();
    // channelItem, bound to tvCurVersion, shows the app version name.
    this.channelItem.setText(BaseApplication.instance.getVersionName());
    // the "new version" marker is only evaluated once
    if (!this.isBound)
    {
      // An empty not_new_version entry puts ic_setting_new on the right of cycleModeItem;
      // otherwise all its compound drawables are cleared.
      if (StringUtils.isEmpty(this.userManager.getString("not_new_version"))) {
        this.cycleModeItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_setting_new, 0);
      } else {
        this.cycleModeItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
      this.isBound = true;
    }
    // Only device type flag 1 shows the TTS row. The four settings are first drawn from locally
    // held values. Then, if the binder exists, its service is connected and the bind state equals
    // statusMatched, the hardware is asked for cycle mode, auto play, channel and TTS mode, each
    // answered through its own callback.
    if (HardWareHelper.getDeviceTypeFlag() == 1)
    {
      this.ttsModeItem.setVisibility(View.VISIBLE);
      super.updateCycleModeText();
      super.updateAutoPlayState();
      super.updateChannelText();
      super.updateTtsModeText();
      if ((super.getHardWareBinder() != null)
          && (HardWareService.isConnected(super.getHardWareBinder().service))
          && (super.getBindState() == HardWareHelper.statusMatched))
      {
        HardWareHelper.requestCycleMode(super.getHardWareBinder(), new SettingPreferenceCallback(this));
        HardWareHelper.requestAutoPlayStatus(super.getHardWareBinder(), new SettingStateCallback(this));
        HardWareHelper.requestChannel(super.getHardWareBinder(), new SettingUserCallback(this));
        HardWareHelper.requestTtsMode(super.getHardWareBinder(), new SettingTokenCallback(this));
      }
    }
    else
    {
      this.ttsModeItem.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(AppConfig.getInstance().getString("albumAutoUpdate"))) {
      TextUtils.equals(AppConfig.getInstance().getString("albumAutoUpdate"), "true");
    }
  }
  
  /**
   * Returns a new builder on every call.
   */
  public static SettingFragmentBuilder getRomVersion()
  {
    return new SettingFragmentBuilder();
  }
}
