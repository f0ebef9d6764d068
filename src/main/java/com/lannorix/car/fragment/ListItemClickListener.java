/*
 * Item click handler for a list-style home-page block. It sends the tapped recommend to
 * SquareChildFragment.onRecommendClick.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model2.HomePage;

final class ListItemClickListener implements AdapterView.OnItemClickListener 
{
    final HomePageAdapter adapter; 
    final HomePage data;

    ListItemClickListener(HomePageAdapter adapter, HomePage data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A list has one column, so the position is passed as the row and the column is always 0.
        SquareChildFragment.onRecommendClick(adapter.fragment, data.getColumn(), data.getData_list().get(position), position, 0);
    }
}
