/*
 * Generated subclass that wires SquareChildFragment. onCreate copies the homePageType argument,
 * and onCreateView inflates fragment_square_child when the parent returns no view. onViewCreated
 * then triggers onViewChanged, which binds the list, adds a placeholder header, sets the scroll
 * listener and requests the home page content. The notifier is installed only during
 * super.onCreate, so this fragment's listener registers with its own notifier.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lannorix.car.R;
import com.lannorix.lib.ApiClientProvider;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class SquareChildFragment_
  extends SquareChildFragment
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
      this.rootView = paramLayoutInflater.inflate(R.layout.fragment_square_child, paramViewGroup, false);
    }
    return this.rootView;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle localBundle = getArguments();
    // A missing argument leaves homePageType unchanged, null unless set earlier, and that value is
    // what requestHomePage receives.
    if ((localBundle != null) && (localBundle.containsKey("homePageType"))) {
      this.homePageType = localBundle.getString("homePageType");
    }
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
    this.expandableListView = ((ExpandableListView)paramHasViews.findViewById(R.id.expandableListView));
    // Inflated with no parent and added as a list header, so list positions after it are shifted
    // by one.
    View localObject = View.inflate(getActivity(), R.layout.layout_home_page_head_place_holder, null);
    this.expandableListView.addHeaderView(localObject);
    this.expandableListView.setOnScrollListener(new SquareChildScrollListener(this));
    // Loading starts as soon as the views are bound; HomePageCallback receives the response for
    // this fragment's homePageType.
    ApiClientProvider.getInstance().requestHomePage(getActivity(), this.homePageType, new HomePageCallback(this));
  }
  
  /**
   * Returns a new builder on every call.
   */
  public static SquareChildFragmentBuilder newFactory()
  {
    return new SquareChildFragmentBuilder();
  }
}
