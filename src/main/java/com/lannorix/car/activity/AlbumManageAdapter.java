/*
 * List adapter for the album management screen that keeps selection state per row position.
 * selectedItems maps positions to checked flags. getSelectedAlbums walks the current rows and
 * collects the flagged ones, and getView shows each flag on its row's selection icon. addItems
 * appends only albums not already present and skips the fixed id, so repeated loads do not
 * duplicate rows.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.Collection;

final class AlbumManageAdapter extends BaseListAdapter<Album> {

    final CarAlbumManageActivity activity;
    /**
     * Keyed by row position rather than by album, so the flags must be cleared whenever rows are
     * removed or reordered.
     */
    final SparseBooleanArray selectedItems = new SparseBooleanArray();

    private AlbumManageAdapter(CarAlbumManageActivity managerActivity) {
        activity = managerActivity;
    }

    // Constructor reachable from the activity.
    AlbumManageAdapter(CarAlbumManageActivity managerActivity, byte marker) {
        this(managerActivity);
    }

    public final ArrayList<Album> getSelectedAlbums() {
        ArrayList<Album> albums = new ArrayList<Album>();
        // Only positions below getCount are checked, so flags left past the end after a removal
        // are never returned; with 3 rows and flags at 1 and 4, only row 1's album comes back.
        for (int i = 0; i < getCount(); i++) {
            if (selectedItems.get(i)) {
                albums.add(this.getItem(i));
            }
        }
        return albums;
    }

    @Override
    public final BaseListAdapter<Album> addItems(Collection<Album> items) {
        if (items != null && !items.isEmpty()) {
            for (Album item : items) {
                // Skips the built-in "my music" album.
                if (!dataList.contains(item) && item.getId() != -19890731) {
                    dataList.add(item);
                }
            }
        }
        return this;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A holder is constructed on every call, wrapping convertView through BaseViewHolder.
        AlbumManageViewHolder viewHolder = new AlbumManageViewHolder(activity, convertView);
        Album album = this.getItem(position);
        // Non-local albums use their image URL, or the default drawable when it is empty. Local
        // albums use the cover drawable of their source, and a cover of 0 leaves the image
        // unchanged.
        if (album.getType() != Constants.TrackType.LOCAL.getIntValue()) {
            String imageUrl = album.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageDisplayUtils.displayImage(imageUrl, viewHolder.thumbView,
                        viewHolder.activity.imageOptions, viewHolder.activity.displayConfig);
            } else {
                viewHolder.thumbView.setImageResource(R.drawable.bg_album_default_image);
            }
        } else {
            int cover = Constants.TrackSource.mapIntToValue(album.getSource()).getCover();
            if (cover != 0) {
                viewHolder.thumbView.setImageResource(cover);
            }
        }
        viewHolder.nameView.setText(album.getTitle());
        viewHolder.downloadCountView.setText(album.getDescription());
        boolean isSelected = selectedItems.get(position, false);
        viewHolder.selectionView.setSelected(isSelected);
        return viewHolder.getRootView();
    }

}
