/*
 * Binds a grid section that has a header. The grid's column count and cell width follow the page's
 * column, the adapter gets the page's items, and taps go to a GridHeadItemClickListener.
 * HomeSectionHolder.bind then fills the header.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.dtpage.view.HeightAtMostGridView;
import com.lannorix.lib.api2.model2.Column;
import com.lannorix.lib.api2.model2.HomePage;

final class GridHeadHolder extends HomeSectionHolder {
    final HeightAtMostGridView gridView = (HeightAtMostGridView) findViewById(R.id.gridView);
    final GridAdapter gridAdapter;

    public GridHeadHolder(HomeAdapter adapter, View view) {
        super(adapter, view, adapter.context, R.layout.layout_discovery_grid_head);
        gridAdapter = new GridAdapter(adapter.context);
        gridAdapter.showImage = true;
        gridAdapter.showHeader = true;
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public HomeSectionHolder bind(HomePage item) {
        if (item != null && item.getColumn() != null) {
            gridView.setNumColumns(item.getColumn().getColumn());
            // Update column width
            Column column = item.getColumn();
            int columnCount = column.getColumn();
            if (columnCount > 0) {
                // Screen width minus (n + 1) gaps of 10dp, split n ways. If dpToPx gives 100 for
                // 50dp, four columns on a 1080px screen are each (1080 - 100) / 4 = 245px wide.
                gridAdapter.columnWidth =
                        (adapter.screenWidth - DisplayUtils.dpToPx(adapter.context, (columnCount + 1) * 10)) / columnCount;
            }
            gridAdapter.setData(item.getData_list()).notifyDataSetChanged();
            gridView.setOnItemClickListener(new GridHeadItemClickListener(this, item));
        } else {
            // With no column there is nothing to report, so any earlier tap handler is removed.
            gridView.setOnItemClickListener(null);
        }
        // Runs after both branches, so the header is always bound.
        return super.bind(item);
    }
}
