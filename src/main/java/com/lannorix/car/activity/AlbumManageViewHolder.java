/*
 * Row holder for the album manage list. The BaseViewHolder constructor receives convertView, the
 * activity and listitem_album_manage. The thumbnail, name, download-count and selection views are
 * then looked up by id for AlbumManageAdapter.getView to fill.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;

final class AlbumManageViewHolder extends BaseViewHolder {

    final ImageView thumbView;
    final TextView nameView;
    final TextView downloadCountView;
    final ImageView selectionView;
    final CarAlbumManageActivity activity;
    
    public AlbumManageViewHolder(CarAlbumManageActivity managerActivity, View convertView) {
        super(convertView, managerActivity, R.layout.listitem_album_manage);
        // The activity is kept so the adapter can reach its imageOptions and displayConfig when
        // loading thumbnails.
        activity = managerActivity;
        thumbView = (ImageView) findViewById(R.id.ivThumb);
        nameView = (TextView) findViewById(R.id.tvAlbumName);
        downloadCountView = (TextView) findViewById(R.id.tvDownloadCnt);
        selectionView = (ImageView) findViewById(R.id.ivSelection);
    }
}
