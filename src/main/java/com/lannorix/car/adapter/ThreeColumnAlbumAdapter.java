/*
 * Presents a flat album list as rows of three for a list view, with each position standing for a
 * row. getAlbumsInRow slices out the albums for a row, and getView reuses a row layout whose
 * ThreeZoneHolder keeps three ColumnHolder cells. initColumn looks those cells up once when a row
 * is inflated. bindColumn fills a cell and attaches an AlbumItemClickListener that reports taps to
 * the public listener field.
 */
package com.lannorix.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.car.adapter.OnAlbumClickListener;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.ArrayList;

public final class ThreeColumnAlbumAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Album> albums;
    private int columnCount = 3;
    /**
     * Pixel size computed once from the screen width at construction; initColumn uses it as each
     * image's height.
     */
    private int columnWidth;

    private ImageConfig placeholderLoader = new ImageConfig(R.drawable.ic_track_default, AppConstants.DEFAULT_IMAGE_OPTION);

    public OnAlbumClickListener listener;

    public ThreeColumnAlbumAdapter(Activity activity, ArrayList<Album> albums) {
        this.activity = activity;
        this.albums = albums;
        // Subtracts 45dp from the screen width and splits the rest three ways; with a 1080 px
        // width and 45dp equal to 135 px, (1080 - 135) / 3 = 315.
        this.columnWidth = (DisplayUtils.getScreenWidth(this.activity) - DisplayUtils.dpToPx(this.activity, 45.0f)) / this.columnCount;
    }

    /**
     * Rounds up so leftover albums get a row: 7 albums give 7 / 3 = 2, plus 1, so 3 rows; a null
     * list gives 0.
     */
    public final int getCount() {
        if (this.albums == null) {
            return 0;
        }
        int count = this.albums.size() / this.columnCount;
        if (this.albums.size() % this.columnCount != 0) {
            return count + 1;
        }
        return count;
    }

    public final Object getItem(int position) {
        return getAlbumsInRow(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ThreeZoneHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.category_albums_item_row_three_colums, parent, false);
            holder = new ThreeZoneHolder();
            initColumn(convertView, holder.first, "left");
            initColumn(convertView, holder.second, "middle");
            initColumn(convertView, holder.third, "right");
            convertView.setTag(holder);
        } else {
            holder = (ThreeZoneHolder) convertView.getTag();
        }
        Album[] rowAlbums = getAlbumsInRow(position);
        // The first cell never needs hiding, because a row below getCount always has its first
        // album. The other two cells are made invisible, keeping their space, when the last row is
        // short.
        if (!(rowAlbums == null || holder == null)) {
            if (rowAlbums[0] != null) {
                bindColumn(holder.first, rowAlbums[0], position);
            }
            if (rowAlbums[1] != null) {
                bindColumn(holder.second, rowAlbums[1], position);
            } else {
                holder.second.container.setVisibility(View.INVISIBLE);
            }
            if (rowAlbums[2] != null) {
                bindColumn(holder.third, rowAlbums[2], position);
            } else {
                holder.third.container.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private Album[] getAlbumsInRow(int row) {
        if (this.albums == null || row >= getCount()) {
            return null;
        }
        Album[] albumRow = new Album[this.columnCount];
        // A full row takes all three albums, otherwise only the remainder. For row 2 of 7 albums,
        // 3 * 3 = 9 exceeds 7, so end = 7 % 3 = 1 and only index 6 is filled.
        int end = (row + 1) * this.columnCount <= this.albums.size() ? this.columnCount : this.albums.size() % this.columnCount;
        for (int i = 0; i < end; i++) {
            albumRow[i] = this.albums.get((this.columnCount * row) + i);
        }
        return albumRow;
    }

    private void initColumn(View parent, ColumnHolder holder, String columnName) {
        Context context = parent.getContext();
        String columnId = columnName + "_item";
        // The cell is found through a resource name built from the column name, so the row layout
        // must define ids named left_item, middle_item and right_item.
        holder.container = parent.findViewById(context.getResources().getIdentifier(columnId, "id", context.getPackageName()));
        holder.image = (ImageView) holder.container.findViewById(R.id.album_image);
        holder.name = (TextView) holder.container.findViewById(R.id.album_name);
        holder.playCount = (TextView) holder.container.findViewById(R.id.album_visits);

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.height = this.columnWidth;
        holder.image.setLayoutParams(params);
    }

    private void bindColumn(ColumnHolder holder, Album album, int position) {
        // Set visible first, because a recycled row may have hidden this cell while showing an
        // earlier, shorter row.
        holder.container.setVisibility(View.VISIBLE);
        holder.name.setText(album.getTitle());

        String visitorsLabel = holder.container.getResources().getString(R.string.playAmount);
        // Counts above 10000 are shown in units of ten thousand using integer division plus the
        // suffix, so 25999 plays show as 2 followed by the suffix. Counts from 1 to 10000 are
        // shown as they are, and 0 or less sets no text.
        if (album.getPlayTimes() > 10000) {
            holder.playCount.setText(visitorsLabel + String.valueOf(album.getPlayTimes() / 10000) + "万");
        } else if (album.getPlayTimes() > 0) {
            holder.playCount.setText(visitorsLabel + String.valueOf(album.getPlayTimes()));
        }

        ImageDisplayUtils.displayImage(album.getImageUrl(), holder.image, this.placeholderLoader);
        holder.image.setOnClickListener(new AlbumItemClickListener(this, album, position));
    }
}
