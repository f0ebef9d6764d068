/*
 * Binds each Track to a row showing its title in tvTrackTitle and its singer in tvTrackInfo. Rows
 * are inflated from list_item_my_music, or reused when the list passes one in.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

/**
 * 我的音乐列表：歌名和歌手
 */
final class MyMusicAdapter extends BaseListAdapter<Track> {
    final Context context;

    MyMusicAdapter(Context context, ArrayList<Track> tracks) {
        this.context = context;
        setItems(tracks);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for recycling; with a null parent, the
        // root's XML layout params are not resolved against the list.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.list_item_my_music, null);
        // The item is looked up by position on each call, so a recycled row always shows the
        // current track.
        Track track = getItem(position);
        ((TextView) view.findViewById(R.id.tvTrackTitle)).setText(track.getTitle());
        ((TextView) view.findViewById(R.id.tvTrackInfo)).setText(track.getSinger());
        return view;
    }
}
