/*
 * Opens the sub-classification page for a tapped audio category: it records an audioChannelClick
 * event under the activity's TAG, then builds the page through
 * SubClassificationPage_.createAdapter with the category at the clicked position and the AUDIO
 * track type and starts it.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.constant.Constants.TrackType;

final class CategoryAllAudioItemClickListener implements AdapterView.OnItemClickListener {
    CategoryAllActivity activity;
    CategoryAllAudioItemClickListener(CategoryAllActivity activity) { this.activity = activity; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventReporter.recordEvent(this.activity, this.activity.TAG, "audioChannelClick", null);
        SubClassificationPage_.createAdapter(this.activity)
                .setCategory(this.activity.contentCategoryAdapter.getItem(position))
                .setTrackType(TrackType.AUDIO)
                .start();
    }
}
