/*
 * Activity callback that finds the track_list ListView inside the fragment shown in the R.id.panel
 * container and makes it the sliding panel layout's scrollable view. A fragment with a created
 * view must be in that container when onAction runs.
 */
package com.lannorix.car.fragment;

import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.activity.ActivityCallback;
import com.lannorix.car.activity.BaseSlidingPanelActivity;

final class SearchSonglistPanelListener implements ActivityCallback {
    final BaseSlidingPanelActivity activity;
    final SearchResultSonglistFragment fragment;

    SearchSonglistPanelListener(SearchResultSonglistFragment fragment, BaseSlidingPanelActivity baseSlidingPanelActivity) {
        this.fragment = fragment;
        this.activity = baseSlidingPanelActivity;
    }

    @Override
    public final void onAction() {
        ListView listView = (ListView) this.fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.panel).getView()
                .findViewById(R.id.track_list);
        this.activity.panelLayout.setScrollableView(listView);
    }
}
