/*
 * Opens the sub-classification page for a tapped music category: it records a musicChannelClick
 * event under the activity's TAG, then builds the page with the category from musicCategoryAdapter
 * at the clicked position and the MUSIC track type, and starts it.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.constant.Constants.TrackType;

final class CategoryAllMusicItemClickListener implements AdapterView.OnItemClickListener {
    CategoryAllActivity activity;
    CategoryAllMusicItemClickListener(CategoryAllActivity activity) { this.activity = activity; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventReporter.recordEvent(this.activity, this.activity.TAG, "musicChannelClick", null);
        com.lannorix.car.activity.SubClassificationPage_.createAdapter(this.activity)
                .setCategory(this.activity.musicCategoryAdapter.getItem(position))
                .setTrackType(TrackType.MUSIC)
                .start();
    }
}
