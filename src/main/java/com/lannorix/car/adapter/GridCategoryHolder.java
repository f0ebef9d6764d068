/*
 * Holds the category grid section: a grid that shows images without a header, whose columns, cell
 * width and tap handling HomeAdapter sets for each row.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;
import com.lannorix.dtpage.view.HeightAtMostGridView;

final class GridCategoryHolder extends BaseViewHolder {
    final HomeAdapter adapter;

    /**
     * Looked up after the super constructor has set up the view, because field initializers run at
     * that point.
     */
    final HeightAtMostGridView gridView = (HeightAtMostGridView) findViewById(R.id.gridView);
    final GridAdapter gridAdapter;

    public GridCategoryHolder(HomeAdapter adapter, View view) {
        super(view, adapter.context, R.layout.layout_discovery_grid_category);
        this.adapter = adapter;
        gridAdapter = new GridAdapter(adapter.context);
        gridAdapter.showImage = true;
        gridAdapter.showHeader = false;
        gridView.setAdapter(gridAdapter);
    }
}
