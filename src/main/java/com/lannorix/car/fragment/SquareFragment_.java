/*
 * Generated subclass that wires SquareFragment. onViewChanged binds the header views, sizes the
 * search bar for the status bar, and builds the tab pager of child fragments and the banner pager,
 * then requests banner content. The notifier is installed only for super.onCreate, and the layout
 * is inflated when the parent returns no view. Lookups go through the root view kept until
 * onDestroyView.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.viewpagerindicator.ScrollTabPageIndicator;
import com.lannorix.car.widget.ChildViewPager;
import com.lannorix.lib.ApiClientProvider;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class SquareFragment_
  extends SquareFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  
  @Override
  public final View findViewById(int paramInt)
  {
    // Lookups before onCreateView or after onDestroyView return null.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(paramInt);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView == null) {
      this.rootView = paramLayoutInflater.inflate(R.layout.fragment_square, paramViewGroup, false);
    }
    return this.rootView;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public final void onDestroyView()
  {
    this.rootView = null;
    super.onDestroyView();
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.viewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public final void onViewChanged(HasViews paramHasViews)
  {
    this.bannerViewPager = ((ChildViewPager)paramHasViews.findViewById(R.id.bannerViewPager));
    this.searchBar = ((LinearLayout)paramHasViews.findViewById(R.id.searchBar));
    this.tvSearch = ((TextView)paramHasViews.findViewById(R.id.tvSearch));
    this.layoutHeader = ((RelativeLayout)paramHasViews.findViewById(R.id.layoutHeader));
    this.tabIndicator = ((ScrollTabPageIndicator)paramHasViews.findViewById(R.id.tabIndicator));
    this.viewPager = ((ViewPager)paramHasViews.findViewById(R.id.viewPager));
    if (this.searchBar != null) {
      this.searchBar.setOnClickListener(new SquareFragmentClickListener(this));
    }
    this.maxHeight = getResources().getDimensionPixelSize(R.dimen.home_page_max_height);
    this.minHeight = getResources().getDimensionPixelSize(R.dimen.home_page_min_height);
    if (DisplayUtils.isKitKatOrLater())
    {
      // extend the search bar below the translucent status bar
      int i = DisplayUtils.getStatusBarHeight(getActivity());
      // Example with a 24px status bar and 2px per dp: minHeight grows by 24, and the search bar
      // becomes 90 + 24 = 114px tall with 20px side padding and 24px top padding, so its content
      // sits below the status bar.
      int j = DisplayUtils.dpToPx(getActivity(), 10.0F);
      this.minHeight = (i + this.minHeight);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.searchBar.getLayoutParams();
      layoutParams.height = (DisplayUtils.dpToPx(getActivity(), 45.0F) + i);
      this.searchBar.setLayoutParams(layoutParams);
      this.searchBar.setPadding(j, i, j, 0);
    }
    // With a 720px screen and 2px per dp, contentWidth is 720 - 40 = 680px.
    this.contentWidth = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 20.0F));
    // keyShowMusic, true when unset, is passed to the adapter, which creates the child fragments.
    this.viewPagerAdapter = new SquareChildPagerAdapter(getFragmentManager(), AppConfig.getInstance().getBoolean("keyShowMusic", true));
    // Each child gets this fragment as its target, with request code 0, before the adapter is
    // handed to the pager.
    for (SquareChildFragment child : this.viewPagerAdapter.fragments) {
      child.setTargetFragment(this, 0);
    }
    this.viewPager.setAdapter(this.viewPagerAdapter);
    this.tabIndicator.setViewPager(this.viewPager);
    this.tabIndicator.setTabBackgroundColor(getResources().getColor(R.color.background));
    // Page changes are listened for through the indicator, not set on the pager directly.
    this.tabIndicator.setOnPageChangeListener(new SquareChildPageListener(this));
    this.bannerAdapter = new BannerPagerAdapter(this, getActivity());
    // The image loader is set before the adapter is attached to the banner pager.
    this.bannerAdapter.imageLoader = new BannerImageLoader(this);
    this.bannerViewPager.setAdapter(this.bannerAdapter);
    this.bannerViewPager.setAutoScroll(true);
    // The header starts with a fully transparent search bar background and the search text at
    // titleAlpha, 0.6.
    this.searchBar.getBackground().setAlpha(0);
    this.tvSearch.setAlpha(SquareFragment.titleAlpha);
    // Banner content is requested with the "common-banner" home page type, and
    // BannerHomePageCallback receives it.
    ApiClientProvider.getInstance().requestHomePage(getActivity(), "common-banner", new BannerHomePageCallback(this));
  }
  
  /**
   * Returns a new builder on every call.
   */
  public static SquareFragmentBuilder newFactory()
  {
    return new SquareFragmentBuilder();
  }
}
