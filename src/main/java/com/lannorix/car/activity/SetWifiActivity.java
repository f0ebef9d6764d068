/*
 * Lets the user send a Wi-Fi name and password to the connected hardware. When the hardware
 * connects, the name field is prefilled with the SSID the phone is on; a disconnect shows a
 * message and closes the screen. The save button checks the connection, then validates the fields
 * in a fixed order. Only when every check passes does it send a Wi-Fi command through the hardware
 * binder, with a callback holding the same name and password. addWifiNetwork is a static helper
 * that registers a WPA network on the phone itself.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareService;

public class SetWifiActivity extends TitleBarActivity
  implements View.OnClickListener
{
  private EditText wifiNameInput;
  private EditText passwordInput;
  private EditText confirmPasswordInput;
  View saveButton;
  Handler handler = new Handler();

  private TextWatcher textWatcher = new SetWifiTextWatcher(this);

  // Adds a WPA network with the given SSID and key to the phone's Wi-Fi configuration and enables it
  static void addWifiNetwork(SetWifiActivity activity, String ssid, String password)
  {
    WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
    WifiConfiguration configuration = new WifiConfiguration();
    // WifiConfiguration expects plain-text SSID and passphrase values wrapped in double quotes.
    configuration.SSID = "\"" + ssid + "\"";
    configuration.preSharedKey = "\"" + password + "\"";
    configuration.hiddenSSID = false;
    // Status 2 is WifiConfiguration.Status.ENABLED. The bits select TKIP (2) and CCMP (3) group
    // ciphers, WPA_PSK (1) key management, TKIP (1) and CCMP (2) pairwise ciphers, and the RSN
    // protocol (1).
    configuration.status = 2;
    configuration.allowedGroupCiphers.set(2);
    configuration.allowedGroupCiphers.set(3);
    configuration.allowedKeyManagement.set(1);
    configuration.allowedPairwiseCiphers.set(1);
    configuration.allowedPairwiseCiphers.set(2);
    configuration.allowedProtocols.set(1);
    int networkId = wifiManager.addNetwork(configuration);
    // addNetwork returns -1 on failure, so only a real id is enabled. Passing false leaves the
    // phone's other networks enabled.
    if (networkId >= 0)
    {
      wifiManager.enableNetwork(networkId, false);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

	setContentView(R.layout.activity_wifi_set);
    setTitle("修改Wifi配置");
    this.wifiNameInput = ((EditText)findViewById(R.id.activity_wifi_set_wifiName));
    this.passwordInput = ((EditText)findViewById(R.id.activity_wifi_set_password));
    this.confirmPasswordInput = ((EditText)findViewById(R.id.activity_wifi_set_confirmPassword));

    this.saveButton = findViewById(R.id.activity_wifi_set_save);
    this.saveButton.setOnClickListener(this);
    // Save starts disabled, and all three fields share one text watcher.
    this.saveButton.setEnabled(false);

    this.wifiNameInput.addTextChangedListener(this.textWatcher);
    this.passwordInput.addTextChangedListener(this.textWatcher);
    this.confirmPasswordInput.addTextChangedListener(this.textWatcher);
  }
  	
  @Override
  protected void onResume() {
	  super.onResume();
	  // Page start and end are paired with onResume and onPause under the same TAG.
	  com.umeng.analytics.MobclickAgent.onPageStart(TAG);
	  com.umeng.analytics.MobclickAgent.onResume(this);
  }
 
  @Override
  protected void onPause() {
	  super.onPause();
	  com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
	  com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override
  public void onHardWareConnect(int resultCode, String macAddress, String deviceName, String sharedKey)
  {
    if ((this.mHareWareBinder != null) && (HardWareService.isConnected(this.mHareWareBinder.service)))
    {
      WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
      WifiInfo connectInfo = wifiManager.getConnectionInfo();
      // getSSID wraps plain-text names in quotes, so the quotes are stripped before the field is
      // filled.
      String ssid = connectInfo.getSSID().replace("\"", "");
      this.wifiNameInput.setText(ssid);
    }
  }

  @Override
  public void onHardWareDisConnect()
  {
    // Without a hardware connection the screen cannot save, so it closes after the message.
    Toast.makeText(this, R.string.set_wifi_connect_vcar_first, Toast.LENGTH_SHORT).show();
    finish();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
      default:
        break;
      case R.id.activity_wifi_set_save:
        // The checks below stop at the first failure, show a message, focus the field at fault and
        // shake it. For example, a 7-character password passes the empty check but fails the
        // inclusive 8 to 64 range.
        if ((this.mHareWareBinder == null) || (!HardWareService.isConnected(this.mHareWareBinder.service)))
        {
          Toast.makeText(this, R.string.set_wifi_connect_vcar_first, Toast.LENGTH_SHORT).show();
        }
        else
        {
          String ssid = this.wifiNameInput.getText().toString();
          String password = this.passwordInput
              .getText().toString();
          String confirmPassword = this.confirmPasswordInput.getText().toString();

          if (TextUtils.isEmpty(ssid))
          {
            Toast.makeText(this, R.string.set_wifi_ssid_required, Toast.LENGTH_SHORT).show();
            this.wifiNameInput.requestFocus();
            this.wifiNameInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake_set_wifi));
          }
          else if (TextUtils.isEmpty(password))
          {
            Toast.makeText(this, R.string.set_wifi_password_required, Toast.LENGTH_SHORT).show();
            this.passwordInput.requestFocus();
            this.passwordInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake_set_wifi));
          }
          else if ((password.length() < 8) || (password.length() > 64))
          {
            Toast.makeText(this, R.string.set_wifi_password_length_required, Toast.LENGTH_SHORT).show();
            this.passwordInput.requestFocus();
            this.passwordInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake_set_wifi));
          }
          else if (!(password.equals(confirmPassword)))
          {
            Toast.makeText(this, R.string.set_wifi_different_wifi_password, Toast.LENGTH_SHORT).show();
            this.confirmPasswordInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake_set_wifi));
            this.confirmPasswordInput.requestFocus();
          }
          else
          {
            // Reached only with a live connection, a non-empty name, a password of valid length
            // and a matching confirmation.
            this.mHareWareBinder.sendCommand(SyncCommand.buildWifiCommand(ssid, password), new SetWifiCallback(
              this, ssid, password));
          }
          break;
        }
    }
  }

}
