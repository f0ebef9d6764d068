/*
 * Click handler for one banner page. It passes the captured recommend's href, title and type to
 * DeepLinkRouter, using the square fragment's activity as context.
 */
package com.lannorix.car.fragment;

import android.view.View;

import com.lannorix.car.util.DeepLinkRouter;
import com.lannorix.lib.api2.model2.Recommend;

final class BannerItemClickListener implements View.OnClickListener
{
    final BannerPagerAdapter adapter;
    final Recommend recommend;
    BannerItemClickListener(BannerPagerAdapter adapter, Recommend recommend) {
        this.adapter = adapter;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        DeepLinkRouter.getInstance().openLink(adapter.fragment.getActivity(), recommend.getHref(), recommend.getTitle(), recommend.getType());
    }
}
