/*
 * Binds a banner ImageView by loading the image URL of the recommend at the given position in the
 * square fragment's banner adapter. It uses the default banner drawable and the banner image size.
 */
package com.lannorix.car.fragment;

import android.widget.ImageView;

import com.lannorix.car.R;
import com.lannorix.dtpage.callback.ItemViewBinder;
import com.lannorix.dtpage.util.DtPageConstants;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

final class BannerImageLoader implements ItemViewBinder<ImageView> 
{
    final SquareFragment fragment;
    BannerImageLoader(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bind(ImageView v, int position) {
        ImageView imgv = v;
        ImageConfig config = new ImageConfig(R.drawable.bg_home_banner_default, DtPageConstants.BANNER_IMAGE_SIZE);

        // A negative or out-of-range position, or a missing list, leaves the view untouched
        // instead of throwing.
        if (position < 0 || fragment.bannerAdapter.recommends == null ||
                position >= fragment.bannerAdapter.recommends.size())
            return;

        ImageDisplayUtils.displayImage(fragment.bannerAdapter.recommends
                .get(position).getImage_url(), imgv, config);
    }
}
