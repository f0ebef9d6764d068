/*
 * Presents a flat album list as rows of two for a list view, where each list position is one row.
 * getAlbumsInRow slices out the pair for a row, and getView fills a reused row layout through a
 * GridRowHolder. Taps on either image go through LeftAlbumClickListener or RightAlbumClickListener
 * to the public listener field. That field is read at tap time, so it can be set or changed after
 * the rows exist.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.car.adapter.OnAlbumClickListener;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.ArrayList;

public final class AlbumGridAdapter2 extends BaseAdapter {
    private ArrayList<Album> albums;
    /**
     * Height in pixels given to both album containers of a row; it starts at 160dp converted to
     * pixels.
     */
    private int columnHeight;
    private Context context;
    public OnAlbumClickListener listener;

    private ImageConfig placeholderLoader = new ImageConfig(R.drawable.ic_track_default, AppConstants.DEFAULT_IMAGE_OPTION);


    public AlbumGridAdapter2(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
        this.columnHeight = DisplayUtils.dpToPx(context, 160.0f);
    }

    /**
     * Makes each column half of the width left after subtracting 40dp; with a 1080 px width and
     * 40dp equal to 120 px, (1080 - 120) / 2 = 480. Only rows inflated after this call get the new
     * height, because the height is applied only when a row is created.
     */
    public final void setScreenWidth(int width) {
        this.columnHeight = (width - DisplayUtils.dpToPx(this.context, 40.0f)) / 2;
    }

    /**
     * Rounds up so an odd last album still gets a row: 5 albums give 5 / 2 = 2, plus 1 for the
     * remainder, so 3 rows; a null list gives 0.
     */
    public final int getCount() {
        if (this.albums == null) {
            return 0;
        }
        int count = this.albums.size() / 2;
        if (this.albums.size() % 2 != 0) {
            return count + 1;
        }
        return count;
    }

    /**
     * Returns the Album[2] for the whole row rather than a single album, or null past the end.
     */
    public final Object getItem(int position) {
        return getAlbumsInRow(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        GridRowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.category_albums_item_row, parent, false);
            holder = new GridRowHolder();
            holder.leftContainer = convertView.findViewById(R.id.left_album);
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) holder.leftContainer.getLayoutParams();
            leftParams.height = this.columnHeight;
            holder.leftContainer.setLayoutParams(leftParams);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image);
            holder.leftName = (TextView) convertView.findViewById(R.id.left_album_name);
            holder.rightContainer = convertView.findViewById(R.id.right_album);
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) holder.rightContainer.getLayoutParams();
            rightParams.height = this.columnHeight;
            holder.rightContainer.setLayoutParams(rightParams);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.right_image);
            holder.rightName = (TextView) convertView.findViewById(R.id.right_album_name);
            convertView.setTag(holder);
        } else {
            holder = (GridRowHolder) convertView.getTag();
        }
        Album[] rowAlbums = getAlbumsInRow(position);
        // Recycled rows keep whatever they last showed. So the right container is set visible
        // whenever the row has a second album, and invisible, keeping its space, when the row has
        // only one.
        if (!(rowAlbums == null || holder == null)) {
            if (rowAlbums[0] != null) {
                holder.leftName.setText(rowAlbums[0].getTitle());
                ImageDisplayUtils.displayImage(rowAlbums[0].getImageUrl(), holder.leftImage, this.placeholderLoader);
                holder.leftImage.setOnClickListener(new LeftAlbumClickListener(this, rowAlbums, position));
            }
            if (rowAlbums[1] != null) {
                holder.rightContainer.setVisibility(View.VISIBLE);
                holder.rightName.setText(rowAlbums[1].getTitle());
                ImageDisplayUtils.displayImage(rowAlbums[1].getImageUrl(), holder.rightImage, this.placeholderLoader);
                holder.rightImage.setOnClickListener(new RightAlbumClickListener(this, rowAlbums, position));
            } else {
                holder.rightContainer.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private Album[] getAlbumsInRow(int row) {
        if (this.albums == null || row >= getCount()) {
            return null;
        }
        Album[] albumRow = new Album[2];
        // For row 2 of 5 albums, (2 + 1) * 2 = 6 exceeds 5, so only index 4 is filled and the
        // second slot stays null.
        if ((row + 1) * 2 <= this.albums.size()) {
            albumRow[0] = this.albums.get(row * 2);
            albumRow[1] = this.albums.get((row * 2) + 1);
        } else {
            albumRow[0] = this.albums.get(row * 2);
        }
        return albumRow;
    }
}
