/*
 * View holder for a home-page group header. It keeps the title and "more" text views, looked up
 * once when the view is inflated, and the owning adapter, which the click handlers use.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.TextView;

import com.lannorix.car.R;

final class HomePageGroupHolder {
    final HomePageAdapter adapter; 
    final TextView titleView;
    final TextView moreView;
    public HomePageGroupHolder(HomePageAdapter adapter, View view) {
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        moreView = (TextView) view.findViewById(R.id.tvMore);
    }
}
