/*
 * Adapter for song-list search results, which arrive as Album items. Each row shows the cover, the
 * title and a "N个节目" count line, filled through SearchSonglistViewHolder using the fragment's
 * imageOptions.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.lannorix.dtpage.ConfigStore;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

final class SearchSonglistAdapter extends ConfigStore<Album> {
    final SearchResultSonglistFragment fragment;

    private SearchSonglistAdapter(SearchResultSonglistFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    SearchSonglistAdapter(SearchResultSonglistFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        // A holder is built on every call and is given the recycled view, if any; the row returned
        // is the holder's root view.
        SearchSonglistViewHolder viewHolder = new SearchSonglistViewHolder(this.fragment, view);
        Album albumInfo = getItem(i);
        ImageDisplayUtils.displayImage(albumInfo.getImageUrl(), viewHolder.coverImage, viewHolder.fragment.imageOptions);
        viewHolder.titleView.setText(albumInfo.getTitle());
        viewHolder.singerView.setText(albumInfo.getCount()+"个节目");
        return viewHolder.getRootView();
    }
}
