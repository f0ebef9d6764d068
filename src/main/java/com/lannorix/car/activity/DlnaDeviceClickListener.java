/*
 * Handles a tap in the DLNA device picker, where row 0 is the header for this phone and row i maps
 * to dlnaDevices[i - 1]. Choosing the phone while casting restarts local playback through
 * PlayService. Choosing the device already in use just closes the dialog. Choosing a different
 * device stops the current one and resumes on the new one through DlnaDeviceSelectCallback.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.dlna.control.DlnaManager;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.widget.CommonDialog;

final class DlnaDeviceClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final CommonDialog dialog;
	final PlayerLiveActivity activity;
	DlnaDeviceClickListener(PlayerLiveActivity playerliveactivity, CommonDialog commonDialog) {
		super();
		activity = playerliveactivity;
		dialog = commonDialog;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Position 0 is the header view added before the adapter, so the local row never indexes
		// dlnaDevices.
		if (i == 0) {
			if (activity.dlnaManager.device == null) {
				dialog.dismiss();
				return;
			} else {
				Toast.makeText(activity, "正在切换到本机播放,请稍后", Toast.LENGTH_SHORT).show();
				PlayService.startPlay(activity, activity.getCurrentTrack());
				BaseApplication.instance.loggingEnabled = true;
				activity.initialized = false;
				dialog.dismiss();
				return;
			}
		}
		if (activity.dlnaManager.device != null && activity.dlnaManager.device.getFriendlyName().equals(activity.dlnaDevices.get(i - 1).getFriendlyName())) {
			dialog.dismiss();
			return;
		}
		if (activity.dlnaManager.device != null && !activity.dlnaManager.device.getFriendlyName().equals(activity.dlnaDevices.get(i - 1).getFriendlyName())) {
			dialog.dismiss();
			Toast.makeText(activity, "正在投放到DLNA设备,请稍后", Toast.LENGTH_SHORT).show();
			DlnaManager manager = activity.dlnaManager;
			DlnaDeviceSelectCallback callback = new DlnaDeviceSelectCallback(this, i);
			// The status timer is cancelled before stop, the same order the play/pause handler
			// uses.
			if (manager.statusTimer != null) {
				manager.statusTimer.cancel();
			}
			manager.stop(false, callback);
			return;
		}
		// Reached only when no device is set: the chosen device becomes current and playback
		// starts at once.
		Toast.makeText(activity, "正在投放到DLNA设备,请稍后", Toast.LENGTH_SHORT).show();
		activity.dlnaManager.device = activity.dlnaDevices.get(i - 1);
		activity.dlnaManager.play();
		activity.initialized = true;
		dialog.dismiss();
	}
}
