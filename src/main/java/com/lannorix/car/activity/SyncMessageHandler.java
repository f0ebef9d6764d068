/*
 * Turns sync progress messages into UI updates on the sync activity. Message 3 reports a job: jobs
 * that are not a SyncManager switch the progress view to the files animation, and the texts show
 * status, error and label, or status alone. Message 4 sets the progress bar, 6 shows the
 * wait-to-reconnect state, and 5 stops the animation, marks the view finished and posts result
 * delivery one second later.
 */
package com.lannorix.car.activity;

import android.animation.TimeAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.lannorix.car.R;
import com.lannorix.car.sync.SyncJob;
import com.lannorix.car.sync.SyncManager;
import com.lannorix.car.sync.TrackSyncTask;
import com.lannorix.car.widget.SyncTimeListener;
import com.lannorix.car.widget.SyncView;

final class SyncMessageHandler implements Handler.Callback {
	final SyncActivity activity;

	SyncMessageHandler(SyncActivity syncactivity) {
		activity = syncactivity;
	}

	@Override
	public final boolean handleMessage(Message message) {
		int what = message.what;
		if (what == 3) {
			SyncJob syncjob = (SyncJob) message.obj;
			boolean flag;
			// The animator restarts only when coming from another mode, so repeated job updates
			// don't reset a running files animation.
			if (!(syncjob instanceof SyncManager)) {
				SyncView syncview;
				if (activity.progressView.state == activity.progressView.MODE_FILES)
					flag = true;
				else
					flag = false;
				if (!flag) {
					syncview = activity.progressView;
					syncview.state = syncview.MODE_FILES;
					// Any earlier animator is ended before its replacement starts, so only one
					// drives the view.
					if (syncview.animator != null)
						syncview.animator.end();
					syncview.animator = new TimeAnimator();
					syncview.animator.setTimeListener(new SyncTimeListener(syncview));
					syncview.animator.start();
				}
			}
			// Track and manager jobs show all three lines; other jobs show status only and hide
			// the track and album lines.
			if ((syncjob instanceof TrackSyncTask) || (syncjob instanceof SyncManager)) {
				activity.infoText.setText(syncjob.statusText);
				activity.trackText.setText(syncjob.errorText);
				activity.trackText.setVisibility(View.VISIBLE);
				activity.albumText.setText(syncjob.label);
				activity.albumText.setVisibility(View.VISIBLE);
			} else {
				activity.infoText.setVisibility(View.VISIBLE);
				activity.infoText.setText(syncjob.statusText);
				activity.trackText.setVisibility(View.INVISIBLE);
				activity.albumText.setVisibility(View.INVISIBLE);
			}
		} else if (what == 5) {
			SyncView progressView = activity.progressView;
			if (progressView.animator != null)
				progressView.animator.end();
			progressView.state = progressView.MODE_FINISHED;
			progressView.invalidate();
			int syncedCount = message.arg1;
			int totalCount = message.arg2;
			String finishMessage = (String) message.obj;
			// arg1 and arg2 carry the synced and total counts; the one-second delay leaves the
			// finished state on screen before the activity closes.
			activity.uiHandler.postDelayed(new SyncFinishRunnable(this, syncedCount, totalCount, finishMessage), 1000L);
		} else if (what == 6) {
			if (activity.progressView.animator != null)
				activity.progressView.animator.end();
			activity.progressView.state = activity.progressView.MODE_FOLDER;
			activity.progressView.invalidate();
			((ProgressBar) activity.findViewById(R.id.sync_progress)).setVisibility(View.INVISIBLE);
			activity.infoText.setText(activity.getString(R.string.sync_wait_to_reconnect));
			activity.trackText.setText("");
			activity.trackText.setVisibility(View.VISIBLE);
			activity.albumText.setText("");
			activity.albumText.setVisibility(View.VISIBLE);
		} else if (what == 4) {
			ProgressBar progressbar = (ProgressBar) activity.findViewById(R.id.sync_progress);
			Object obj = message.obj;
			int progress = message.arg1;
			progressbar.setVisibility(View.VISIBLE);
			progressbar.setProgress(progress);
		}
		// Every message, including unknown codes, is reported as handled.
		return true;
	}
}
