/*
 * Variant base fragment with the same cached-view lifecycle, adding a prepareData step before
 * setupViews and an onViewAttached hook that runs on every onCreateView. It also cancels its
 * tracked async tasks in onDestroy.
 */
package com.lannorix.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.util.NetWorkUtils;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentVersionTwo extends Fragment {

  protected NetWorkUtils networkUtils;
  /**
   * Subclasses add their tasks here so onDestroy can cancel them.
   */
  protected List<AsyncTask<String, Void, Boolean>> pendingTasks = new ArrayList<>();
  protected View contentView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    networkUtils = new NetWorkUtils(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    if (contentView == null) {
      inflateLayout(inflater);
      // The order is fixed: inflate, prepare data, set up views, bind data, so setupViews can rely
      // on what prepareData set.
      prepareData();
      setupViews();
      bindData();
    }

    ViewGroup p = (ViewGroup) contentView.getParent();
    if (p != null) {
      p.removeView(contentView);
    }

    // Called on each view creation, including reuse of the cached view, unlike the one-time steps
    // above.
    onViewAttached();

    return contentView;
  }

  public final View findViewById(int id) {
    // Returns null before inflateLayout has set contentView.
    return contentView == null ? null : contentView.findViewById(id);
  }

  protected void onViewAttached() {
  }

  @Override
  public void onDestroy() {
    for (AsyncTask<String, Void, Boolean> task: pendingTasks) {
      // Skips null entries and tasks already cancelled, then clears the list so no task references
      // remain.
      if (task != null && !task.cancelled.get()) {
        task.cancel();
      }
    }
    pendingTasks.clear();
    super.onDestroy();
  }

  protected abstract void setupViews();

  protected abstract void inflateLayout(LayoutInflater inflater);

  protected abstract void bindData();

  protected abstract void prepareData();

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
    getActivity()
      .overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    super.startActivityForResult(intent, requestCode);
    getActivity()
      .overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
  }
}
