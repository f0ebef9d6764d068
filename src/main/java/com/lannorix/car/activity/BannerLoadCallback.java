/*
 * Handles the banner response for a subcategory page. When the page is still alive and the banner
 * has entries, it builds the banner views, adds them as a list header, sizes the pager to half the
 * usable screen width, then fills the pager and starts auto-scroll with the indicator attached.
 */
package com.lannorix.car.activity;

import android.view.ViewGroup;

import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model2.SubCategoryBanner;
import com.lannorix.lib.api2.request.ResultCallback;

final class BannerLoadCallback extends ResultCallback {
	final SubClassificationPage page;

	BannerLoadCallback(SubClassificationPage subclassificationpage) {
		super();
		page = subclassificationpage;
	}

	@Override
	public final void onSuccess(Object obj) {
		SubCategoryBanner banner = (SubCategoryBanner) obj;
		if (!page.isLifeCycleEnded() && banner != null
				&& !DisplayUtils.isEmpty(banner.getData_list())) {
			SubClassificationPage.initBannerViews(page);
			page.listView.getRefreshableView()
					.addHeaderView(page.bannerView);
			// Height is half of screen width minus 20dp; e.g. on a 1080px screen where 20dp is
			// 60px, (1080 - 60) * 0.5 = 510px.
			int actualWidth = (int) (0.5F * (DisplayUtils
					.getScreenWidth(page) - DisplayUtils.dpToPx(page, 20.0F)));
			ViewGroup.LayoutParams layoutparams = page.bannerPager
					.getLayoutParams();
			if (banner.getData_list() != null
					&& !banner.getData_list().isEmpty()) {
				// A non-positive width leaves the pager's existing height as it is.
				if (actualWidth > 0) {
					layoutparams.height = actualWidth;
					page.bannerPager.setLayoutParams(layoutparams);
				}
				page.channelAdapter.dataList = banner.getData_list();
				page.bannerPager.setAdapter(page.channelAdapter);
				page.bannerPager.setAutoScroll(true);
				page.bannerIndicator.setViewPager(page.bannerPager);
			} else {
				layoutparams.height = 0;
				page.bannerPager.setLayoutParams(layoutparams);
				page.bannerPager.setAutoScroll(false);
				page.bannerPager.setAdapter(null);
			}
		}
	}
}
