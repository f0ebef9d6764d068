/*
 * Splits an album's tracks into pages of 100 for a grid, with one cell per page labelled with its
 * track range. getView reuses cells through an AlbumPageHolder kept in the view tag. It colours
 * the cell whose position plus one equals selectedPage and builds each label from the position.
 * Callers may change the public album and selectedPage fields and then refresh the grid.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.lib.api2.model.Album;

public final class AlbumPageAdapter extends BaseAdapter {
    private Context context;
    private int layoutId;

    public Album album;
    public int selectedPage; // 从1开始

    public AlbumPageAdapter(Context context, int selectPage, Album album) {
        this.context = context;
        this.selectedPage = selectPage;
        this.album = album;
        layoutId = R.layout.grid_item_album_page;
    }

    @Override
    public int getCount() {
        // A null album gives an empty grid, so getView, which reads album without a check, only
        // runs once an album is set.
        return album == null ? 0 : album.getTotalPage();
    }

    @Override
    public Object getItem(int position) {
        // The item is the zero-based page index itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumPageHolder holder = null;
        if (convertView == null) {
            holder = new AlbumPageHolder();
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder.pageView = (TextView) convertView.findViewById(R.id.album_page);
            convertView.setTag(holder);
        } else {
            holder = (AlbumPageHolder) convertView.getTag();
        }
        // selectedPage counts from 1, so position 2 is highlighted when selectedPage is 3.
        if (position + 1 == selectedPage) {
            holder.pageView.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            if (layoutId == R.layout.grid_item_album_page) {
                holder.pageView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                holder.pageView.setTextColor(context.getResources().getColor(R.color.gray_cc));
            }
        }

        // Every page but the last covers a full 100 tracks and the last ends at the album's track
        // count, e.g. a count of 345 with 4 pages gives "301-345" at position 3.
        if (position < album.getTotalPage() - 1) {
            holder.pageView.setText((position * 100 + 1) + "-" + ((position + 1) * 100));
        } else {
            holder.pageView.setText((position * 100 + 1) + "-" + (album.getCount()));
        }
        return convertView;
    }
}
