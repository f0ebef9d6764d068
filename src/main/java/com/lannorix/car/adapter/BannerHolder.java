/*
 * Holds the banner section of the home list: a paging banner, its adapter and a circle indicator,
 * which HomeAdapter fills and connects for each banner row.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.car.widget.ChildViewPager;
import com.lannorix.car.R;
import com.lannorix.car.viewpagerindicator.CirclePageIndicator;
import com.lannorix.car.widget.BaseViewHolder;

final class BannerHolder extends BaseViewHolder {
    final HomeAdapter adapter;

    /**
     * Field initializers run after the super constructor has set up the view, so this lookup can
     * find the pager.
     */
    final ChildViewPager bannerPager = (ChildViewPager) findViewById(com.lannorix.car.R.id.bannerViewPager);
    final BannerAdapter bannerAdapter;
    CirclePageIndicator pageIndicator;

    public BannerHolder(HomeAdapter adapter, View view) {
        super(view, adapter.context, R.layout.layout_discovery_banner);
        this.adapter = adapter;
        bannerPager.setBorderAnimation(false);
        bannerAdapter = new BannerAdapter(adapter.context);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);
    }
}
