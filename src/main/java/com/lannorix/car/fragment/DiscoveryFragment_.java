/*
 * Binds the discovery screen's pull-to-refresh list, search layout and search button, then loads
 * data each time its view is created. onCreate installs this fragment's own view-change notifier
 * while the superclass sets up. onCreateView supplies the fragment_discovery layout and
 * onViewCreated fires the notifier, which calls back into onViewChanged. contentView holds the
 * root view from creation until onDestroyView and is the only source for findViewById.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscoveryFragment_ extends DiscoveryFragment implements HasViews, OnViewChangedListener {
  private View contentView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier for the length of super.onCreate, so view listeners
    // registered there land on onViewChangedNotifier_; the previous notifier is put back
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static DiscoveryFragmentBuilder builder() {
    return new DiscoveryFragmentBuilder();
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // Runs from onViewCreated for every newly created view, so loadData at the end is called again
    // whenever the view is rebuilt, not only on first creation.
    pullListView = ((PullToRefreshListView) hasViews.findViewById(R.id.pullListView));
    searchLayout = hasViews.findViewById(R.id.layoutSearch);
    {
      // The search click handler is attached only when the layout actually contains tvSearch.
      View view = hasViews.findViewById(R.id.tvSearch);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            DiscoveryFragment_.this.onSearchViewClick(view);
          }

        }
        );
      }
    }
    loadData();
  }

  @Override
  public final void onDestroyView() {
    contentView = null;
    super.onDestroyView();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public final View findViewById(int id) {
    // Lookups go through contentView, so this returns null before onCreateView and after
    // onDestroyView.
    if (contentView == null) {
      return null;
    }
    return contentView.findViewById(id);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass may supply its own view; only when it returns null is fragment_discovery
    // inflated, without attaching it to the container.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_discovery, container, false);
    }
    return contentView;
  }

}
