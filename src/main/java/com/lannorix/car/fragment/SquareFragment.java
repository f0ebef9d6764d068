/*
 * Deprecated fragment built from fragment_square: a header with a banner pager and search bar
 * above a tabbed pager of child pages. SquareFragment_ binds the views and fills the fields below.
 */
package com.lannorix.car.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.viewpagerindicator.ScrollTabPageIndicator;
import com.lannorix.car.widget.ChildViewPager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EFragment(R.layout.fragment_square)
public class SquareFragment
       extends BaseCarFragment
{
    /**
     * Static starting alpha for the search text, shared by all instances.
     */
    static float titleAlpha = 0.6F;
    @ViewById RelativeLayout layoutHeader;
    @ViewById ChildViewPager bannerViewPager;
    @ViewById ScrollTabPageIndicator tabIndicator;
    @ViewById ViewPager viewPager;
    @ViewById TextView tvSearch;
    @ViewById LinearLayout searchBar;
    BannerPagerAdapter bannerAdapter;
    SquareChildPagerAdapter viewPagerAdapter;
    /**
     * Header height limits read from dimens; on KitKat or later, minHeight also includes the
     * status bar height.
     */
    int maxHeight;
    int minHeight;
    /**
     * Screen width less 20dp.
     */
    int contentWidth;

    @Override public void onResume()
    {
        super.onResume();
    }

    @Click(2131362279) public static void onSearchClick(View view)
    {
        view.getId();
    }
}
