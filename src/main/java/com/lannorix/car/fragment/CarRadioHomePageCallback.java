/*
 * Receives home page lists from a request, whether fresh or cached, and shows the first page's
 * data list as banners in the radio fragment's pager. All four callbacks funnel into
 * showHomePages.
 */
package com.lannorix.car.fragment;

import android.widget.ImageView;

import com.lannorix.car.adapter.BannerAdapter;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.request.ListCallback;

import java.util.List;

final class CarRadioHomePageCallback extends ListCallback {

    final CarRadioFragment fragment;

    @Override
    public final void onSuccess(Object obj) {
        showHomePages((List) obj);
    }

    @Override
    public final void onCache(Object obj) {
        showHomePages((List) obj);
    }

    @Override
    public final void onSuccess(List list) {
        showHomePages(list);
    }

    @Override
    public final void onCache(List list) {
        showHomePages(list);
    }

    private void showHomePages(List<HomePage> list) {
        // Does nothing when the fragment is inactive, or when DisplayUtils.isEmpty reports the
        // list or the first page's data list empty, so the existing pages stay.
        if (fragment.isActive() && !DisplayUtils.isEmpty(list) && !DisplayUtils.isEmpty(list.get(0).getData_list())) {
            // 不需要再展示默认页面
            if (fragment.pagerAdapter instanceof CarRadioPagerAdapter) {
                ((CarRadioPagerAdapter) fragment.pagerAdapter).removeAllFragments();
            } else if (fragment.pagerAdapter instanceof BannerAdapter) {
                return;
            }
            BannerAdapter pagerAdapter = new BannerAdapter(fragment.getActivity());
            pagerAdapter.scaleType = ImageView.ScaleType.CENTER_CROP;
            pagerAdapter.dataList = list.get(0).getData_list();
            fragment.pagerAdapter = pagerAdapter;
            fragment.bannerPager.setAdapter(pagerAdapter);
            fragment.bannerPager.refreshPages();
        }
    }

    CarRadioHomePageCallback(CarRadioFragment carRadioFragment) {
        super();
        fragment = carRadioFragment;
    }
}
