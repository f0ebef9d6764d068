/*
 * Receives home-page lists, both from cache and from the network, and puts the first page's
 * recommends into the square fragment's banner pager. Both callbacks go through the same binding
 * method, so a network result replaces whatever the cache bound earlier.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.model2.Recommend;
import com.lannorix.lib.api2.request.ListCallback;

import java.util.List;

final class BannerHomePageCallback extends ListCallback<HomePage>
{
    final SquareFragment fragment; 
    BannerHomePageCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<HomePage> list) {
        bindBanners(list);
    }

    private void bindBanners(List<HomePage> pages) {
        // A result that arrives after the fragment is no longer active is dropped, so detached
        // views are never touched.
        if (!fragment.isActive())
            return;
        if (!DisplayUtils.isEmpty(pages)) {
            List<Recommend> recommends = pages.get(0).getData_list();
            // A null or empty recommend list leaves any banners bound earlier in place.
            if (recommends != null && !recommends.isEmpty()) {
                fragment.bannerAdapter.recommends = recommends;
                fragment.bannerViewPager.setAdapter(fragment.bannerAdapter);
            }
        }
    }

    @Override
    public void onCache(List<HomePage> list) {
        bindBanners(list);
    }
}
