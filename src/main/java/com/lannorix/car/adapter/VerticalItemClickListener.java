/*
 * When an item in a vertical list is tapped, records a recommendClick event for it and then opens
 * its link through the deep link router. The item is read from the holder's list adapter by
 * position.
 */
package com.lannorix.car.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.util.DeepLinkRouter;
import com.lannorix.lib.api2.model2.Column;
import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.model2.Recommend;

import java.util.ArrayList;
import java.util.List;

final class VerticalItemClickListener implements AdapterView.OnItemClickListener {
    final VerticalListHolder holder;
    final HomePage page;

    VerticalItemClickListener(VerticalListHolder holder, HomePage page) {
        this.holder = holder;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeAdapter adapter = holder.adapter;
        Column pcolumn = page.getColumn();
        Recommend item = holder.listAdapter.getItem(position);
        // A vertical list is a single column, so the row is the position and the column is 0, e.g.
        // the third item reports 2, 0.
        int line = position;
        int column = 0;
        // Same argument order as the other section listeners: column id, row, column, type name,
        // forward id.
        List<String> args = new ArrayList<String>();
        args.add(pcolumn.getId() + "");
        args.add(String.valueOf(line));
        args.add(String.valueOf(column));
        args.add(DeepLinkRouter.getInstance().typeName(item.getType()) + "");
        args.add(DeepLinkRouter.getInstance().parseForwardId(item.getHref()) + "");
        EventReporter.recordEvent(adapter.context, adapter.getClass().getSimpleName(), "recommendClick", args);

        DeepLinkRouter.getInstance().openLink(adapter.context, item.getHref(), item.getTitle(), item.getType());
    }
}
