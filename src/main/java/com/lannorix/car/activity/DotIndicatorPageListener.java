/*
 * Keeps the two page indicator dots of AlbumDetailActivity in step with the selected ViewPager
 * page; scroll callbacks are ignored.
 */
package com.lannorix.car.activity;

import android.support.v4.view.ViewPager;

import com.lannorix.car.R;
import com.lannorix.car.constant.Constants.TrackType;

final class DotIndicatorPageListener implements ViewPager.OnPageChangeListener
{

    final AlbumDetailActivity activity;

    DotIndicatorPageListener(AlbumDetailActivity albumdetailactivity)
    {
        activity = albumdetailactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        // For local tracks the dots are left unchanged.
        if (activity.trackType == TrackType.LOCAL)
            return;
        // Page 0 marks the first dot selected and page 1 the second; any other page index leaves
        // both dots as they were.
        if (i == 0)
        {
            activity.firstDot.setImageResource(R.drawable.ic_dot_selected);
            activity.secondDot.setImageResource(R.drawable.ic_dot_unselected);
        } else
        if (i == 1)
        {
            activity.firstDot.setImageResource(R.drawable.ic_dot_unselected);
            activity.secondDot.setImageResource(R.drawable.ic_dot_selected);
            return;
        }
    }
}
