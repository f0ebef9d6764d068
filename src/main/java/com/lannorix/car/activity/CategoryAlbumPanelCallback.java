/*
 * After an album panel opens, finds the fragment in R.id.panel and hands its track_list ListView
 * to panelLayout as the scrollable view, so it must run only once that fragment exists and has its
 * view.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.lannorix.car.R;

final class CategoryAlbumPanelCallback implements ActivityCallback {
    CategoryAlbumItemClickListener parent;
    CategoryAlbumPanelCallback(CategoryAlbumItemClickListener topParent) { this.parent = topParent; }

    @Override public void onAction() {
        FragmentManager fm = this.parent.activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.panel);
        ListView listView = (ListView)fragment.getView().findViewById(R.id.track_list);
        this.parent.activity.panelLayout.setScrollableView(listView);
    }

}
