/*
 * Loads summary data for CarRadioActivity's my-music card off the UI thread, then fills the card.
 * doInBackground writes albumCount, currentTrack and currentAlbum straight into the activity's
 * fields. onPostExecute reads them back to set the count text and cover image, so those fields are
 * shared state between the two phases.
 */
package com.lannorix.car.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;
import com.lannorix.lib.util.AsyncTask;

final class AlbumGridTask extends AsyncTask {

    final CarRadioActivity activity;
    
    AlbumGridTask(CarRadioActivity carRadioActivity) {
        activity = carRadioActivity;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        
        activity.albumCount = TrackAlbumStore.getSyncedNonAudioTrackCount();

        activity.currentTrack = TrackAlbumStore.getFirstMusicTrack();
        // Without a first music track, currentAlbum is not assigned here, so whatever value the
        // activity already held stays and may still be drawn in onPostExecute.
        if (activity.currentTrack != null) {
            activity.currentAlbum = TrackAlbumStore.getAlbum(activity.currentTrack.getAlbumId(),
                    activity.currentTrack.getType(), activity.currentTrack.getSource());
        }
        
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        
        // If connectLayout is absent, nothing on the card is updated.
        if (activity.connectLayout != null) {
            TextView countTextView = (TextView) activity.connectLayout.findViewById(R.id.my_music_count);
            ImageView musicImage = (ImageView) activity.connectLayout.findViewById(R.id.my_music_image);
            new StringBuilder().append(activity.albumCount);
            countTextView.setText(String.format("总共%1$s首", activity.albumCount));

            // Without an album the image view is left as it was; otherwise the cover is loaded at
            // ALBUM_IMAGE_WIDTH, with bg_album_default_image given to ImageConfig.
            if (activity.currentAlbum != null) {
                ImageConfig config = new ImageConfig(R.drawable.bg_album_default_image);
                config.width = AppConstants.ALBUM_IMAGE_WIDTH;
                ImageDisplayUtils.displayImage(activity.currentAlbum.getImageUrl(), musicImage,
                        config, activity.imageConfig);
            }
        }
    }
}
