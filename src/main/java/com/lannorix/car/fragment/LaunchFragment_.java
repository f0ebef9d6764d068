/*
 * Completes LaunchFragment at runtime. onCreate copies the three image ids from the arguments
 * before the superclass runs, and onCreateView supplies the fragment_launch layout. onViewCreated
 * fires the notifier so that onViewChanged can bind the three image views and load each one's
 * drawable. contentView is held from view creation until onDestroyView and is the only source for
 * findViewById.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannorix.car.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LaunchFragment_ extends LaunchFragment implements HasViews, OnViewChangedListener {
  private View contentView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Arguments are read before super.onCreate, and this fragment's notifier stays installed
    // during it so listeners registered there reach onViewChangedNotifier_; the previous notifier
    // is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static LaunchFragmentBuilder builder() {
    return new LaunchFragmentBuilder();
  }

  private void init_(Bundle savedInstanceState) {
    final Bundle args_ = getArguments();
    if (args_!= null) {
      // Each id is copied only if its key is present; a missing key leaves that field unchanged.
      if (args_.containsKey("resBgId")) {
        resBgId = args_.getInt("resBgId");
      }
      if (args_.containsKey("resFontId")) {
        resFontId = args_.getInt("resFontId");
      }
      if (args_.containsKey("resCenterId")) {
        resCenterId = args_.getInt("resCenterId");
      }
    }
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // All three views are cast and used without a null check, so fragment_launch must contain
    // ivFont, ivBg and ivCenter.
    fontImage = ((ImageView) hasViews.findViewById(R.id.ivFont));
    bgImage = ((ImageView) hasViews.findViewById(R.id.ivBg));
    centerImage = ((ImageView) hasViews.findViewById(R.id.ivCenter));
    bgImage.setImageResource(resBgId);
    fontImage.setImageResource(resFontId);
    centerImage.setImageResource(resCenterId);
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
    if (contentView == null) {
      return null;
    }
    return contentView.findViewById(id);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass view is preferred; fragment_launch is inflated, unattached to the container,
    // only when it returns null.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_launch, container, false);
    }
    return contentView;
  }

}
