/*
 * Holds a grid section that shows neither images nor a header. HomeAdapter sets its columns, cell
 * width, data and tap handling for each row.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;
import com.lannorix.dtpage.view.HeightAtMostGridView;

final class GridNoHeadHolder extends BaseViewHolder {
    /**
     * Found after the super constructor has set up the view, because field initializers run at
     * that point.
     */
    final HeightAtMostGridView gridView = (HeightAtMostGridView) findViewById(R.id.gridView);
    final GridAdapter gridAdapter;
    final HomeAdapter adapter;

    public GridNoHeadHolder(HomeAdapter adapter, View view) {
        super(view, adapter.context, R.layout.layout_discovery_grid_nohead);
        this.adapter = adapter;
        gridAdapter = new GridAdapter(adapter.context);
        gridAdapter.showImage = false;
        gridAdapter.showHeader = false;
        gridView.setAdapter(gridAdapter);
    }
}
