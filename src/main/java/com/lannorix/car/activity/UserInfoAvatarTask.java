/*
 * Waits in the background for the photo file to appear, then starts cropping. onPostExecute sets
 * imageUri to that file's URI before startCrop and does nothing when the wait timed out.
 */
package com.lannorix.car.activity;

import android.net.Uri;

import com.lannorix.lib.api2.util.AsyncTask;

final class UserInfoAvatarTask extends AsyncTask {
	final UserInfoActivity activity;

	UserInfoAvatarTask(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground() {
		return waitForFile();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((Boolean) result) {
			activity.imageUri = Uri.fromFile(activity.takePhotoFile);
			activity.startCrop();
		}
	}

	// Polls for the captured photo file for up to 1.5 seconds.
	private Boolean waitForFile() {
		boolean success = false;
		long t1 = System.currentTimeMillis();
		long t2 = 0;
		// The elapsed time is tested before each 200 ms sleep. After checks near 0, 200 and so on
		// up to 1400 ms, the check near 1600 ms exceeds 1500 and returns false. An interrupt is
		// printed and polling goes on.
		while (!activity.takePhotoFile.exists()) {
			try {
				t2 = System.currentTimeMillis();
				if (t2 - t1 > 1500) {
					return false;
				} else {
					Thread.sleep(200);
					continue;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		success = true;
		return success;
	}
}
