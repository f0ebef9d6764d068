/*
 * Binds a vertical list section. The list keeps one adapter from construction, and each bind swaps
 * in the page's items and a tap listener before the header is filled.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.car.R;
import com.lannorix.dtpage.view.HeightAtMostListView;
import com.lannorix.lib.api2.model2.HomePage;

final class VerticalListHolder extends HomeSectionHolder {
    private final HeightAtMostListView listView = (HeightAtMostListView) findViewById(R.id.childListView);
    final VerticalAdapter listAdapter;

    public VerticalListHolder(HomeAdapter adapter, View view) {
        super(adapter, view, adapter.context, R.layout.layout_discovery_vertical_list);
        listAdapter = new VerticalAdapter(adapter.context);
        this.listView.setAdapter(listAdapter);
    }

    @Override
    public HomeSectionHolder bind(HomePage item) {
        // Reads the page before any null check, so bind needs a non-null page.
        this.listAdapter.setData(item.getData_list()).notifyDataSetChanged();
        this.listView.setOnItemClickListener(new VerticalItemClickListener(this, item));
        return super.bind(item);
    }
}
