/*
 * Handles taps on a home-page group's "more" link. It first records an analytics enter event that
 * carries the column id, then opens the column's href through DeepLinkRouter with type -1.
 */
package com.lannorix.car.fragment;

import android.view.View;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.util.DeepLinkRouter;
import com.lannorix.lib.api2.model2.Column;

import java.util.ArrayList;
import java.util.List;

final class ColumnMoreClickListener implements View.OnClickListener 
{
    final HomePageGroupHolder holder; 
    final Column column;
    ColumnMoreClickListener(HomePageGroupHolder holder, Column column) {
        this.holder = holder;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        List<String> params = new ArrayList<>();
        // The id is sent in string form; for example, column id 12 becomes "12".
        params.add("" + column.getId());
        EventReporter.recordEnter(holder.adapter.fragment.getActivity(), "home page", "recommend_more_click", params);
        DeepLinkRouter.getInstance().openLink(holder.adapter.fragment.getActivity(), column.getHref(), column.getTitle(), -1);
    }
}
