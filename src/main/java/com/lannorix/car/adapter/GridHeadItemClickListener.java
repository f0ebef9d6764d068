/*
 * When a cell in a headed grid is tapped, records a recommendClick event naming the section
 * column, the cell's row and column, and the item's target, then opens the item's link. It reads
 * the item from the holder's grid adapter by position.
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

final class GridHeadItemClickListener implements AdapterView.OnItemClickListener {
    final GridHeadHolder holder;
    final HomePage page;

    GridHeadItemClickListener(GridHeadHolder holder, HomePage page) {
        this.holder = holder;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int column = holder.gridView.getNumColumns();
        HomeAdapter adapter = holder.adapter;
        Column pcolumn = page.getColumn();
        Recommend item = holder.gridAdapter.getItem(position);
        // With 3 columns, position 7 reports row 2, column 1. A column count of zero or less
        // reports 0, 0, so there is no division by zero.
        int line = column > 0 ? position / column : 0;
        column = column > 0 ? position % column : 0;
        // Event arguments, in order: column id, row, column, type name, and the forward id parsed
        // from the item's link.
        List<String> args = new ArrayList<String>();
        args.add(pcolumn.getId() + "");
        args.add(String.valueOf(line));
        args.add(String.valueOf(column));
        args.add(DeepLinkRouter.getInstance().typeName(item.getType()) + "");
        args.add(DeepLinkRouter.getInstance().parseForwardId(item.getHref()) + "");
        // The event is logged before navigation starts, under the adapter's simple class name.
        EventReporter.recordEvent(adapter.context, adapter.getClass().getSimpleName(), "recommendClick", args);
        DeepLinkRouter.getInstance().openLink(adapter.context, item.getHref(), item.getTitle(), item.getType());
    }
}
