/*
 * Grid item click handler that sends the tapped recommend, with its row and column in the grid, to
 * SquareChildFragment.onRecommendClick.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model2.HomePage;

/**
 * 点击事件
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageAdapter adapter; 
    final HomePage childrenData;

    GridItemClickListener(HomePageAdapter adapter, HomePage childrenData) {
        this.adapter = adapter;
        this.childrenData = childrenData;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row and column come from the column count: with 3 columns, position 7 is row 7 / 3 = 2
        // and column 7 % 3 = 1. A count of 0 or less gives row 0 and column 0, which avoids
        // division by zero.
        int column = childrenData.getColumn().getColumn();
        SquareChildFragment.onRecommendClick(adapter.fragment, childrenData.getColumn(), childrenData.getData_list().get(position), column > 0 ? position / column : 0, column > 0 ? position % column : 0);
    }
}
