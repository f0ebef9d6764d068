/*
 * Handles one page of music track search results. Both outcomes call finishLoadIfReady first, and
 * tracks are appended to the fragment's adapter only when it returns true and the reply has code
 * 0.
 */
package com.lannorix.car.fragment;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.SearchList;

final class SearchMusicCallback extends ResponseCallback {
    final SearchResultMusicFragment fragment;

    SearchMusicCallback(SearchResultMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (this.fragment.finishLoadIfReady() && response != null && response.code == 0) {
            SearchList searchList = (SearchList) response.data;
            // A null track list appends nothing and skips the refresh, leaving the adapter as it
            // was.
            if (searchList.getTrackList() != null) {
                this.fragment.adapter.addItems(searchList.getTrackList()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onFailure(ApiResponse response) {
        this.fragment.finishLoadIfReady();
    }
}
