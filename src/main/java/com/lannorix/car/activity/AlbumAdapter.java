/*
 * Adapts a list of albums to rows of the management list in CarRadioActivityNew. Each row shows a
 * cover, a title and a second line. The cover comes from the album or else from its tracks. The
 * second line shows a count or, failing that, the description. Images load with the activity's
 * shared displayOptions.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.Collection;

final class AlbumAdapter extends BaseListAdapter<Album> {
    final CarRadioActivityNew activity;
    
    private AlbumAdapter(CarRadioActivityNew carRadioActivityNew) {
		super();
		this.activity = carRadioActivityNew;
	}

    AlbumAdapter(CarRadioActivityNew carRadioActivityNew, byte marker) {
        this(carRadioActivityNew);
    }

    @Override
    public View getView(int paramInt, View contentView, ViewGroup paramViewGroup)
    {
        // The activity serves both as the holder's owner and as the Context for the row layout.
        ManageItemView albumListItemViewHolder = new ManageItemView(activity, contentView, activity);
        Album album = getItem(paramInt);
        // The default cover is set first, so a row whose album and tracks carry no image URL still
        // shows a placeholder.
        albumListItemViewHolder.thumb.setImageResource(R.drawable.bg_album_default_image);
        String imageUrl = null;
        if (!TextUtils.isEmpty(album.getImageUrl())) {
            imageUrl = album.getImageUrl();
        }else if (!DisplayUtils.isEmpty(album.getTrackList())) {
            // take the cover of the last track that has one
            Collection<Track> trackList = album.getTrackList();
            int i = trackList.size();
            // Walks backward so the last track with an image wins; e.g. with three tracks where
            // only indices 0 and 1 have URLs, index 1 is used.
            for(int j = i - 1; j >= 0; j--){
                Track track = album.getTrackList().get(j);
                if( !TextUtils.isEmpty(track.getImageUrl()) ) {
                    imageUrl = album.getTrackList().get(j).getImageUrl();
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(imageUrl)) {
            ImageDisplayUtils.displayImage(imageUrl, albumListItemViewHolder.thumb, activity.displayOptions);
        }
        albumListItemViewHolder.albumName.setText(album.getTitle());
        // A positive stored count wins; e.g. a count of 0 with five tracks shows the label
        // followed by 5.
        if(album.getCount() > 0){
            albumListItemViewHolder.downloadCount.setText("数量"+ album.getCount());
        }else if(!DisplayUtils.isEmpty(album.getTrackList())){
            albumListItemViewHolder.downloadCount.setText("数量"+ album.getTrackList().size());
        }else{
            albumListItemViewHolder.downloadCount.setText(album.getDescription());
        }
        return albumListItemViewHolder.getRootView();
    }
}
