package com.lannorix.car.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.model2.Recommend;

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
        SquareChildFragment.onRecommendClick(adapter.fragment, data.getColumn(), (Recommend) data.getData_list().get(position), position, 0);
    }
}
