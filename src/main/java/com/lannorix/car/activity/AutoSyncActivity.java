/*
 * Settings screen that turns automatic file sync on the connected car device on or off. The icons
 * reflect the auto-sync flag in AppConfig. A tap sends a "syncfile" command through the hardware
 * binder with the opposite of the current state, and AutoSyncSwitchCallback receives the state
 * from before the tap. With no device connected, the tap only shows a toast.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.widget.CarActionBar;

public class AutoSyncActivity extends BaseActivity implements View.OnClickListener {
	private CarActionBar actionBar;
	ImageView wifiStatusImage;
	ImageView syncSwitchButton;
	AppConfig syncManager;
	/**
	 * Messages sent to this handler are processed by AutoSyncHandlerCallback, which holds this
	 * activity.
	 */
	Handler handler = new Handler(new AutoSyncHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_sync);

		syncManager = AppConfig.getInstance();
		actionBar = (CarActionBar) findViewById(R.id.action_bar);
		wifiStatusImage = (ImageView) this.findViewById(R.id.auto_sync_wifi_status_imageview);
		syncSwitchButton = (ImageView) this.findViewById(R.id.auto_sync_switch_button);
		actionBar.reset();
		actionBar.setTitle(getString(R.string.auto_sync_title));
		actionBar.addImageButton(R.drawable.sel_action_bar_back_common,new AutoSyncCloseListener(this),CarActionBar.ViewPosition.LEFT);
		updateSyncState();
		syncSwitchButton.setOnClickListener(this);
	}

	/**
	 * Reads the flag from config on each call, so it must run again after the stored flag changes.
	 */
	final void updateSyncState() {
		if (syncManager.isAutoSyncEnabled()) {
			wifiStatusImage.setImageResource(R.drawable.ic_auto_sync_wifi_enable);
			syncSwitchButton.setImageResource(R.drawable.btn_auto_sync_selected);
		} else {
			wifiStatusImage.setImageResource(R.drawable.ic_auto_sync_wifi_disable);
			syncSwitchButton.setImageResource(R.drawable.sel_btn_auto_sync);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.auto_sync_switch_button:

				// mHareWareBinder comes from BaseActivity and stays null until the hardware
				// service connection supplies it.
				if (mHareWareBinder != null && HardWareService.isConnected(mHareWareBinder.service)) {
					boolean isEnabled = syncManager.isAutoSyncEnabled();
					// The value sent is the opposite of the current state: "0" when auto sync is
					// on, "1" when it is off.
					mHareWareBinder.sendCommand(new SyncCommand("syncfile", isEnabled ? "0" : "1"),
							new AutoSyncSwitchCallback(this, isEnabled));
				} else {
					Toast.makeText(getApplicationContext(), R.string.auto_sync_connect_to_vcar_required, Toast.LENGTH_SHORT).show();
				}
				break;

		}

	}



}
