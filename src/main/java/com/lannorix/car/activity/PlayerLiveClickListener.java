/*
 * Single click handler for the live player's views, dispatched on view id. Back finishes the
 * activity, and the list button opens the control panel's track list. Play/pause toggles either
 * the DLNA device or the local playlistPlayer, depending on activity.initialized. The DLNA button
 * builds a device-picker dialog whose header row stands for this phone. Play and pause taps are
 * reported to EventReporter with the current track id.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.R;
import com.lannorix.car.dlna.control.DlnaDeviceSearcher;
import com.lannorix.car.dlna.control.DlnaManager;
import com.lannorix.car.dlna.service.DLNASearchService;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.CommonDialogBuilder;

import java.util.ArrayList;
import java.util.List;

final class PlayerLiveClickListener implements View.OnClickListener
{
	final PlayerLiveActivity activity;
	PlayerLiveClickListener(PlayerLiveActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		case R.id.tvNavBack:
			activity.finish();
			return;
		case R.id.ivTrackList:
			activity.controlPanel.showTrackList(activity);
			return;
		case R.id.ivPlayPause:
			if (activity.playPauseView.isEnabled()) {
				// playbackStarted marks a live that has ended, so no toggle is attempted and only
				// a toast is shown.
				if (activity.playbackStarted) {
					Toast.makeText(activity, "直播已经结束", Toast.LENGTH_SHORT).show();
					return;
				}
				// initialized means output goes to a DLNA device, where the playing flag decides
				// between stop and play; local output uses the playlistPlayer state instead.
				if (activity.initialized) {
					if (activity.dlnaManager.playing) {
						DlnaManager manager = activity.dlnaManager;
						// The status timer is cancelled before stop, the same order the
						// device-switch path follows.
						if (manager.statusTimer != null) {
							manager.statusTimer.cancel();
						}
						manager.stop(false, null);
						List ids = new ArrayList();
						ids.add(activity.getCurrentTrack().getId() + "");
						EventReporter.reportEvent(activity, "liveList page", "pause", ids);
						return;
					} else {
						activity.dlnaManager.play();
						List ids = new ArrayList();
						ids.add(activity.getCurrentTrack().getId() + "");
						EventReporter.reportEvent(activity, "liveList page", "play", ids);
						return;
					}
				} else {
					if (activity.playlistPlayer.isPlaying()) {
						activity.playlistPlayer.pause();
						List ids = new ArrayList();
						ids.add(activity.getCurrentTrack().getId() + "");
						EventReporter.reportEvent(activity, "liveList page", "pause", ids);
						return;
					} else {
						activity.playlistPlayer.play();
						List ids = new ArrayList();
						ids.add(activity.getCurrentTrack().getId() + "");
						EventReporter.reportEvent(activity, "liveList page", "play", ids);
						return;
					}
				}
			}
			return;
		case R.id.ivPlayDlna:
			EventReporter.reportEvent(activity, "liveDetail page", "DLNA", new ArrayList());
			if (activity.playbackStarted) {
				Toast.makeText(activity, "直播已结束", Toast.LENGTH_SHORT).show();
				return;
			}
			// The searcher is reset before DLNASearchService starts, and devices it already knows
			// are copied into a fresh list for the new adapter; later readiness is signalled
			// through DlnaDeviceReadyListener.
			DlnaDeviceSearcher.getInstance().reset();
			activity.startService(new Intent(activity.getApplicationContext(), DLNASearchService.class));
			activity.dlnaDevices = new ArrayList();
			activity.trackListAdapter = new DeviceListAdapter(activity);
			activity.dlnaDevices.addAll(DlnaDeviceSearcher.getInstance().devices);
			activity.trackListAdapter.notifyDataSetChanged();
			DlnaDeviceSearcher.getInstance().listener = new DlnaDeviceReadyListener(activity);
			ListView listView = new ListView(activity);
			// This inflated row, labelled as the phone, becomes list position 0, which
			// DlnaDeviceClickListener treats as local playback, shifting device rows by one.
			activity.overlayView = activity.
					getLayoutInflater().inflate(R.layout.listitem_dlna_divice, null);
			((ImageView)activity.overlayView.
					findViewById(R.id.ivIcon)).
					setImageResource(R.drawable.icon_dlna_device_local);
			((TextView)activity.overlayView.
					findViewById(R.id.tvName)).setText("本机");
			listView.addHeaderView(activity.overlayView);
			listView.setAdapter(activity.trackListAdapter);
			CommonDialogBuilder builder = new CommonDialogBuilder(activity);
			builder.title = "请选择设备播放";
			CommonDialogBuilder dialogBuilder = builder.setNegativeButton("取消", new DlnaDialogCancelListener(activity));
			// The dismiss listener stops the search service, and outside touches are set not to
			// cancel the dialog.
			dialogBuilder.dismissListener = new DlnaSearchDismissListener(activity);
			dialogBuilder.customView = listView;
			CommonDialog dialog = dialogBuilder.create();
			dialog.setCanceledOnTouchOutside(false);
			// When no device is selected, the local row shows its selected mark.
			if (activity.dlnaManager.device == null) {
				activity.overlayView.findViewById(R.id.ivSelected).setVisibility(View.VISIBLE);
			}
			listView.setOnItemClickListener(new DlnaDeviceClickListener(activity, dialog));
			dialog.show();
			return;
		}
	}
}
