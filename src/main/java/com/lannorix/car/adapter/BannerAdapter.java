/*
 * Pager adapter for the banner: each page is a new ImageView built from one Recommend in dataList,
 * loaded through ImageDisplayUtils with a placeholder, and given a BannerClickListener. Pages are
 * added to and removed from the container directly, and the view itself serves as the page key.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannorix.car.R;
import com.lannorix.dtpage.util.DtPageConstants;
import com.lannorix.lib.api2.model2.Recommend;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.List;

/**
 * 轮播图: 每页一张推荐图片, 点击打开推荐的链接
 */
public final class BannerAdapter extends PagerAdapter {
    final Context context;
    /**
     * Public and set by callers; after replacing it, call notifyDataSetChanged so the pager picks
     * up the new count.
     */
    public List<Recommend> dataList;
    /**
     * Read only when a page is created, so a change applies to pages built afterwards.
     */
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private final ImageConfig imageConfig = new ImageConfig(R.drawable.bg_home_banner_default, DtPageConstants.BANNER_IMAGE_SIZE);

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager can be attached before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(scaleType);
        Recommend recommend = dataList.get(position);
        imageView.setOnClickListener(new BannerClickListener(this, recommend));
        ImageDisplayUtils.displayImage(recommend.getImage_url(), imageView, imageConfig);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
