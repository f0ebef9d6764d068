/*
 * Runs the settings screen for the app and its connected car hardware. One click handler routes
 * each item to analytics, a confirmation dialog, or another activity. Most hardware items pass two
 * gates first: BaseApplication.isReady, then getBindState equal to HardWareHelper.statusMatched.
 * Screens started for results 162, 163 and 164 report back through onActivityResult, which
 * refreshes the matching label from HardWareHelper's stored values. getHardWareBinder and
 * getRomVersion read state from the hosting activity, returning null or an empty string under
 * other hosts.
 */
package com.lannorix.car.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.activity.AboutUsActivity_;
import com.lannorix.car.activity.BaseActivity;
import com.lannorix.car.activity.CycleModeActivity_;
import com.lannorix.car.activity.FaqActivity;
import com.lannorix.car.activity.MainActivity;
import com.lannorix.car.activity.RomUpgradeActivity;
import com.lannorix.car.activity.SetChannelActivity_;
import com.lannorix.car.activity.SetWifiActivity;
import com.lannorix.car.activity.TtsModeActivity_;
import com.lannorix.car.adapter.BackgroundViewAware;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.util.UpdateChecker;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.util.ImageDisplayUtils;
import com.lannorix.lib.util.StringUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_setting)
public class SettingFragment
  extends BaseCarFragment
{
  @FragmentArg
  boolean standalone;
  @ViewById
  View cleanCacheItem;
  @ViewById
  View versionUpdateItem;
  @ViewById
  View wifiConfigItem;
  @ViewById
  View autoPlaySwitch;
  @ViewById
  TextView cycleModeText;
  @ViewById
  TextView channelText;
  @ViewById
  TextView ttsModeText;
  @ViewById
  TextView channelItem;
  @ViewById
  TextView cycleModeItem;
  @ViewById
  TextView versionText;
  /**
   * This holds the name view, avatar view and image loader that showUserInfo writes into.
   */
  SettingUserViewHolder views;
  View autoPlayItem;
  View ttsModeItem;
  boolean isBound;
  final AppConfig userManager = AppConfig.getInstance();
  private UpdateChecker updateManager = UpdateChecker.getInstance();
  
  /**
   * The handler dispatches on the clicked view's id. An id without a matching case falls to
   * default and does nothing.
   */
  @Click({2131362261, 2131362263, 2131362266, 2131362268, 2131362264, 2131362270, 2131362271, 2131362272, 2131362273, 2131362276})
  public final void onSettingClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.tvManualCleanCache: 
    {
      // The analytics event is logged before the dialog appears. The cache is cleared only through
      // ClearCacheClickListener, which is attached to the positive button alone.
      EventReporter.onEvent(paramView.getContext(), "Setting page", "cleancache", null);
      FragmentActivity localActivity = getActivity();
      CharSequence localMessage = getString(R.string.setting_confirm_clean_cache_ask);
      ClearCacheClickListener localListener = new ClearCacheClickListener(this);
      CommonDialogBuilder localCommonDialogBuilder = new CommonDialogBuilder(localActivity);
      localCommonDialogBuilder.title = "提示".toString();
      localCommonDialogBuilder.message = localMessage.toString();
      localCommonDialogBuilder.setPositiveButton("确定".toString(), localListener);
      localCommonDialogBuilder.setNegativeButton("取消".toString(), null);
      localCommonDialogBuilder.create().show();
      return;
    }
    case R.id.tvAutoPlay: 
    {
      // Without a ready connection, the switch is forced off, the event is logged as NotConn, and
      // a toast asks the user to connect.
      if (!BaseApplication.isReady())
      {
        ArrayList<String> localList = new ArrayList<String>();
        localList.add("NotConn");
        EventReporter.onEvent(getActivity(), "Setting page", "autoplay", localList);
        this.autoPlaySwitch.setSelected(false);
        Toast.makeText(getActivity(), R.string.common_connect_to_vcar_first, Toast.LENGTH_SHORT).show();
        return;
      }
      if (getBindState() == HardWareHelper.statusMatched)
      {
        // The switch flips before the command is sent. Its new state goes to the hardware as "1"
        // or "0" and also to AutoPlayToggleCallback. For example, turning it on sends "1" and logs
        // On.
        this.autoPlaySwitch.setSelected(!this.autoPlaySwitch.isSelected());
        boolean selected = this.autoPlaySwitch.isSelected();
        String value = selected ? "1" : "0";
        HardWareHelper.sendAutoPlay(getHardWareBinder(), value, new AutoPlayToggleCallback(this, selected));
        ArrayList<String> localList = new ArrayList<String>();
        localList.add(selected ? "On" : "Off");
        EventReporter.onEvent(getActivity(), "Setting page", "autoplay", localList);
        return;
      }
      // This path means ready but not matched. The switch is reset to off, the event is logged as
      // NotBind, and the binding prompt is shown.
      ArrayList<String> localList = new ArrayList<String>();
      localList.add("NotBind");
      EventReporter.onEvent(getActivity(), "Setting page", "autoplay", localList);
      this.autoPlaySwitch.setSelected(false);
      HardWareHelper.showBindingFirstDialog(getActivity());
      return;
    }
    case R.id.layoutTtsMode: 
      // TTS mode, cycle mode and channel all follow the same gate. If not ready, a toast is shown;
      // if not matched, the binding prompt appears; otherwise the screen starts with request code
      // 163, 162 or 164 for onActivityResult.
      if (!BaseApplication.isReady())
      {
        Toast.makeText(getActivity(), R.string.common_connect_to_vcar_first, Toast.LENGTH_SHORT).show();
        return;
      }
      if (getBindState() == HardWareHelper.statusMatched)
      {
        TtsModeActivity_.forFragment(this).startForResult(163);
        return;
      }
      HardWareHelper.showBindingFirstDialog(getActivity());
      return;
    case R.id.layoutCycleMode: 
      if (!BaseApplication.isReady())
      {
        Toast.makeText(getActivity(), R.string.common_connect_to_vcar_first, Toast.LENGTH_SHORT).show();
        return;
      }
      if (getBindState() == HardWareHelper.statusMatched)
      {
        CycleModeActivity_.with(this).startForResult(162);
        return;
      }
      HardWareHelper.showBindingFirstDialog(getActivity());
      return;
    case R.id.layoutChannelConfig: 
      if (!BaseApplication.isReady())
      {
        Toast.makeText(getActivity(), R.string.common_connect_to_vcar_first, Toast.LENGTH_SHORT).show();
        return;
      }
      if (getBindState() == HardWareHelper.statusMatched)
      {
        SetChannelActivity_.createBuilder(this).startForResult(164);
        return;
      }
      HardWareHelper.showBindingFirstDialog(getActivity());
      return;
    case R.id.tvWifiConfig: 
    {
      if (!BaseApplication.isReady())
      {
        Toast.makeText(getActivity(), R.string.common_connect_to_vcar_first, Toast.LENGTH_SHORT).show();
        return;
      }
      new StringBuilder("version: ").append(getRomVersion());
      HardWareBinder localBinder = getHardWareBinder();
      // The connection state is read from the service only when a binder exists and its service is
      // connected. In every other case it counts as 0.
      int i;
      if ((localBinder != null) && (HardWareService.isConnected(localBinder.service))) {
        i = HardWareService.getConnectionState();
      } else {
        i = 0;
      }
      // older ROMs cannot configure wifi
      if ((i == 0) && (StringUtils.compareVersion(StringUtils.normalizeVersion(getRomVersion()), StringUtils.normalizeVersion("1.5.20")) < 0))
      {
        Toast.makeText(getActivity(), R.string.common_upgrade_rom_first, Toast.LENGTH_SHORT).show();
        return;
      }
      FragmentActivity localActivity = getActivity();
      // A host that is not a BaseActivity counts as not bound. In that case the click ends without
      // opening wifi setup.
      boolean binded = (localActivity instanceof BaseActivity) ? ((BaseActivity)localActivity).isHardWareBinded() : false;
      if (binded) {
        startActivity(new Intent(getActivity(), SetWifiActivity.class));
      }
      return;
    }
    case R.id.tvRomUpdate: 
    {
      EventReporter.onEvent(paramView.getContext(), "Setting page", "updatebin", null);
      // When ready, ROM upgrade goes through the bind gate and launches with device type -1 and no
      // version string.
      if (BaseApplication.isReady())
      {
        if (getBindState() == HardWareHelper.statusMatched)
        {
          RomUpgradeActivity.launch(getActivity(), false, false, false, -1, null);
          return;
        }
        HardWareHelper.showBindingFirstDialog(getActivity());
        return;
      }
      // When not ready, a device type of -1 shows the connect toast. Any other type opens the
      // upgrade screen with the stored "conf_rom_version", but only if the network is available
      // and that value is non-empty; otherwise nothing happens.
      int deviceType = HardWareHelper.getDeviceType();
      if (deviceType == -1)
      {
        Toast.makeText(getActivity(), R.string.common_connect_to_vcar_first, Toast.LENGTH_SHORT).show();
        return;
      }
      if (BaseApplication.isNetworkAvailable())
      {
        String romVersion = AppConfig.getInstance().getString("conf_rom_version");
        if (!TextUtils.isEmpty(romVersion)) {
          RomUpgradeActivity.launch(getActivity(), false, false, true, deviceType, romVersion);
        }
      }
      return;
    }
    case R.id.tvFeedBack: 
      EventReporter.onEvent(paramView.getContext(), "Setting page", "A&Q", null);
      startActivity(FaqActivity.createIntent(getActivity()));
      return;
    case R.id.layoutVersionUpdate: 
      EventReporter.onEvent(paramView.getContext(), "Setting page", "checkupdate", null);
      // The update check runs on the UpdateChecker singleton held in updateManager.
      this.updateManager.checkUpdate(getActivity(), true);
      return;
    case R.id.tvAboutUs: 
      EventReporter.onEvent(paramView.getContext(), "Setting page", "Aboutus", null);
      AboutUsActivity_.builder(this).start();
      return;
    default: 
      return;
    }
  }
  
  /**
   * Fills in the name from the stored user info. When an image URL is present, the file at that
   * path is decoded and shown as the avatar background through the holder's loader.
   */
  final void showUserInfo()
  {
    UserInfo localUserInfo = AppConfig.getInstance().getUserInfo();
    SettingUserViewHolder localSettingUserViewHolder = this.views;
    localSettingUserViewHolder.nameView.setText(localUserInfo.getReal_name());
    if (!TextUtils.isEmpty(localUserInfo.getImage_url()))
    {
      String imageUrl = localUserInfo.getImage_url();
      int i = imageUrl.length();
      ImageDisplayUtils.displayBitmap(BitmapFactory.decodeFile(imageUrl.contains("file://") ? imageUrl.substring(7, i) : imageUrl), new BackgroundViewAware(localSettingUserViewHolder.avatar), localSettingUserViewHolder.loader);
    }
  }
  
  /**
   * Only a MainActivity host supplies a ROM version; any other host yields an empty string.
   */
  private String getRomVersion()
  {
    FragmentActivity localActivity = getActivity();
    if ((localActivity instanceof MainActivity)) {
      return ((MainActivity)localActivity).romVersion;
    }
    return "";
  }
  
  /**
   * This returns null when the fragment is hosted by anything other than a BaseActivity, including
   * when no activity is attached.
   */
  final HardWareBinder getHardWareBinder()
  {
    FragmentActivity localActivity = getActivity();
    if ((localActivity instanceof BaseActivity)) {
      return ((BaseActivity)localActivity).getHareWareBinder();
    }
    return null;
  }
  
  /**
   * A return of -1 means no binder or a disconnected service. Any other value comes from
   * computeBindStatus for the current hardware model and version. Callers treat only statusMatched
   * as bound.
   */
  final int getBindState()
  {
    if ((getHardWareBinder() == null) || (!HardWareService.isConnected(getHardWareBinder().service))) {
      return -1;
    }
    return HardWareHelper.computeBindStatus(getActivity(), HardWareBinder.getHardWareModel(), HardWareBinder.getHardWareVersion());
  }
  
  final void updateCycleModeText()
  {
    // The empty check also guards the string switch, which would throw NullPointerException on
    // null. Codes "0", "1" and "2" select list, single and random, and any other code leaves the
    // label as it was.
    if (!TextUtils.isEmpty(HardWareHelper.getCycleMode())) {
      switch (HardWareHelper.getCycleMode())
      {
      case "0": 
        this.cycleModeText.setText(R.string.setting_cycle_mode_list);
        return;
      case "1": 
        this.cycleModeText.setText(R.string.setting_cycle_mode_single);
        return;
      case "2": 
        this.cycleModeText.setText(R.string.setting_cycle_mode_random);
        return;
      default: 
        return;
      }
    }
  }
  
  final void updateTtsModeText()
  {
    // Parsed indexes 0, 1 and 2 select smart, always and never. An empty mode or any other index
    // leaves the label unchanged.
    if (!TextUtils.isEmpty(HardWareHelper.getTtsMode())) {
      switch (StringUtils.parseIndex(HardWareHelper.getTtsMode()))
      {
      case 0: 
        this.ttsModeText.setText(R.string.setting_tts_mode_smart);
        return;
      case 1: 
        this.ttsModeText.setText(R.string.setting_tts_mode_always);
        return;
      case 2: 
        this.ttsModeText.setText(R.string.setting_tts_mode_never);
        return;
      default: 
        return;
      }
    }
  }
  
  final void updateAutoPlayState()
  {
    if (!TextUtils.isEmpty(HardWareHelper.getAutoPlayStatus())) {
      // Index 0 clears the switch and index 1 selects it. An empty status or any other index keeps
      // the switch's current state.
      switch (StringUtils.parseIndex(HardWareHelper.getAutoPlayStatus()))
      {
      case 0: 
        this.autoPlaySwitch.setSelected(false);
        return;
      case 1: 
        this.autoPlaySwitch.setSelected(true);
        return;
      default: 
        return;
      }
    }
  }
  
  final void updateChannelText()
  {
    // The channel string is shown exactly as stored. When it is empty, the previous text stays.
    if (!TextUtils.isEmpty(HardWareHelper.getChannel())) {
      this.channelText.setText(HardWareHelper.getChannel());
    }
  }
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Request 161 refreshes the user info whatever the result. Requests 162 to 164 refresh their
    // label only when the result code is -1, Activity.RESULT_OK, so a cancelled screen leaves the
    // text unchanged.
    switch (paramInt1)
    {
    case 161: 
      showUserInfo();
      return;
    case 162: 
      if (paramInt2 == -1) {
        updateCycleModeText();
      }
      return;
    case 163: 
      if (paramInt2 == -1) {
        updateTtsModeText();
      }
      return;
    case 164: 
      if (paramInt2 == -1) {
        updateChannelText();
      }
      return;
    default: 
      return;
    }
  }
}
