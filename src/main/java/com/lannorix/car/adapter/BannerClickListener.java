/*
 * Click handler for one banner page that passes the adapter's context and the Recommend's link,
 * title and type to DeepLinkRouter. The Recommend is captured when its page is built.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.car.util.DeepLinkRouter;
import com.lannorix.lib.api2.model2.Recommend;

final class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final Recommend recommend;

    BannerClickListener(BannerAdapter adapter, Recommend recommend) {
        this.adapter = adapter;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        DeepLinkRouter.getInstance().openLink(adapter.context, recommend.getHref(), recommend.getTitle(),
                recommend.getType());
    }
}
