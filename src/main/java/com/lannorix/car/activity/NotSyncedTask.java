/*
 * When run, shows the can_not_find_info_try_asyn toast through the activity and does nothing else.
 */
package com.lannorix.car.activity;

import com.lannorix.car.R;

/** 节目未同步到车听宝时的提示 */
final class NotSyncedTask implements Runnable {
    final PlayerRemoteActivity activity;

    NotSyncedTask(PlayerRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showToast(R.string.can_not_find_info_try_asyn);
    }
}
