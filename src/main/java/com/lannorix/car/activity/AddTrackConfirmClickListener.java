/*
 * Handles the confirm button on the add-track screen: it starts the add task only when the
 * adapter's selection map is non-empty, and otherwise shows a short toast asking the user to
 * select items first.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

final class AddTrackConfirmClickListener implements View.OnClickListener {
    AddTrackToAlbumActivity activity;
    AddTrackConfirmClickListener(AddTrackToAlbumActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onClick(View view) {
        int trackCount = this.activity.adapter.selectedMap.size();
        if (trackCount > 0) {
            AddTrackToAlbumActivity.startAddTask(this.activity);
        } else {
            Toast.makeText(this.activity, "请先选择要添加的节目", Toast.LENGTH_SHORT).show();
        }
    }
}
