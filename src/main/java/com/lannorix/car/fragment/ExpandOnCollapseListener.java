/*
 * Expands any group again as soon as it collapses, so every home-page group in the square child
 * fragment's list stays open.
 */
package com.lannorix.car.fragment;

import android.widget.ExpandableListView;

final class ExpandOnCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final HomePageCallback callback; ExpandOnCollapseListener(HomePageCallback callback) { this.callback = callback; }
    @Override
    public final void onGroupCollapse(int groupPosition) {
        callback.fragment.expandableListView.expandGroup(groupPosition);
    }
}
