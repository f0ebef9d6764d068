/*
 * Handles one page of song-list search results. Both outcomes call finishLoadIfReady first, and
 * the reply's album list is appended to the fragment's adapter only when it returns true and the
 * code is 0.
 */
package com.lannorix.car.fragment;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.SearchList;

final class SearchSonglistCallback extends ResponseCallback {
    final SearchResultSonglistFragment fragment;

    SearchSonglistCallback(SearchResultSonglistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (this.fragment.finishLoadIfReady() && response != null && response.code == 0) {
            SearchList searchList = (SearchList) response.data;
            // A null album list appends nothing and skips the refresh, leaving the adapter as it
            // was.
            if (searchList.getAlbumList() != null) {
                this.fragment.adapter.addItems(searchList.getAlbumList()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onFailure(ApiResponse response) {
        this.fragment.finishLoadIfReady();
    }
}
