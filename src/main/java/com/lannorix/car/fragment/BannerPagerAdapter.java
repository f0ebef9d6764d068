/*
 * Pager adapter for the square fragment's banner carousel. It reports an effectively unbounded
 * page count and maps each pager position back onto the recommends list with a modulo, so swiping
 * keeps cycling through the banners. Each page is a new ImageView that loads its recommend's image
 * and opens the recommend's link when tapped. An optional ItemViewBinder can then bind the image
 * again. The adapter saves no state of its own.
 */
package com.lannorix.car.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.dtpage.callback.ItemViewBinder;
import com.lannorix.lib.api2.model2.Recommend;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.List;

final class BannerPagerAdapter extends PagerAdapter 
{
    final SquareFragment fragment; 
    private ImageConfig imageOptions;
    private Context context;
    private int screenWidth, screenHeight;
    private float itemWidth;
    private float itemHeight;
    /**
     * Set from outside before the adapter is attached to the pager; the banner callback assigns it
     * right before calling setAdapter.
     */
    List<Recommend> recommends;
    /**
     * Optional; when it is non-null it runs after the default image load and receives the wrapped
     * position.
     */
    ItemViewBinder<ImageView> imageLoader;
    public BannerPagerAdapter(SquareFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        
        imageOptions = new ImageConfig(R.drawable.ic_album_cover_detail);
        imageOptions.width = AppConstants.COVER_IMAGE_WIDTH;

        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        itemWidth = screenWidth;
        // Height keeps a 640:350 ratio to the screen width; for example, a 1080-pixel-wide screen
        // gives 1080 * 350 / 640 = 590.625.
        itemHeight = itemWidth * 350 / 640;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Positions are wrapped into the list's range: with 3 recommends, pager position 7 becomes
        // 7 % 3 = 1. A null or empty list falls back to 0.
        if (recommends == null || recommends.isEmpty())
            position = 0;
        else
            position = position % recommends.size();
        Context mContext = container.getContext();
        ImageView imageView = new ImageView(mContext);
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = Float.valueOf(itemWidth).intValue();
        layoutParams.width = Float.valueOf(itemHeight).intValue();
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(layoutParams);
        String imageUrl = "";
        final Recommend recommend;
        // This size check covers the null or empty case, where the page shows no recommend and
        // gets no click handler.
        if (recommends != null && recommends.size() > position) {
            recommend = recommends.get(position);
            imageUrl = recommend.getImage_url();
            imageView.setOnClickListener(new BannerItemClickListener(this, recommend));
        } else {
            imageView.setOnClickListener(null);
        }
        ImageDisplayUtils.displayImage(imageUrl, imageView, imageOptions);
        // The binder receives the wrapped list position, not the raw pager position.
        if (imageLoader != null) {
            imageLoader.bind(imageView, position);
        }
        container.addView(imageView);
        // 返回当前的view
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is the ImageView itself, so comparing identity is enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes the pager behave as unbounded; the real content comes from the
        // modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves and restores no adapter state.
        return null;
    }
}
