/*
 * Wires ProgramCategoryFragment to its layout and starts loading its category navigation. onCreate
 * installs this instance's OnViewChangedNotifier while the base class is being created, and it
 * copies the "categoryType" argument into categoryId. onCreateView stores the root view, and
 * findViewById searches that view. onViewCreated then fires onViewChanged, which binds the views,
 * sets the title and top padding, and requests /category/nav for that categoryId.
 * ProgramCategoryCallback receives the result. Because the request reads categoryId, the argument
 * must already have been copied in onCreate.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.parser.CategoryGroupListParser;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramCategoryFragment_
  extends ProgramCategoryFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private View rootView;
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // replaceNotifier returns the notifier it displaced, so the old one can be restored at the end
    // of this method. Until then, any registration goes to this instance's notifier, including the
    // one on the next line.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle localBundle = getArguments();
    if ((localBundle != null) && (localBundle.containsKey("categoryType"))) {
      // categoryId is assigned before super.onCreate runs, so the base class already sees it. When
      // there is no bundle or no such key, the field keeps whatever value the base class gave it.
      this.categoryId = localBundle.getString("categoryType");
    }
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public final View findViewById(int paramInt)
  {
    // This returns null before onCreateView has stored a root view and again after onDestroyView
    // clears it. Lookups outside that window get null instead of throwing.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(paramInt);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // A view returned by the base class wins. Only when it returns null is fragment_radio_category
    // inflated, without attaching it to the container.
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView == null) {
      this.rootView = paramLayoutInflater.inflate(R.layout.fragment_radio_category, paramViewGroup, false);
    }
    return this.rootView;
  }
  
  @Override
  public final void onDestroyView()
  {
    // The field is cleared before the base teardown runs, so findViewById stops answering once the
    // hierarchy is gone.
    this.rootView = null;
    super.onDestroyView();
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // This runs onViewChanged with this fragment as the HasViews, after the base class has
    // finished its own setup of the created view.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static ProgramCategoryFragmentBuilder newInstance()
  {
    return new ProgramCategoryFragmentBuilder();
  }
  
  @Override
  public final void onViewChanged(HasViews paramHasViews)
  {
    // Each view field is bound by id from the current root view. emptyView and rootLayout take the
    // ids as written here.
    this.emptyView = paramHasViews.findViewById(R.id.icoHasNew);
    this.rootLayout = ((RelativeLayout)paramHasViews.findViewById(R.id.actionBar));
    this.listView = ((ListView)paramHasViews.findViewById(R.id.listView));
    this.titleView = ((TextView)paramHasViews.findViewById(R.id.tvTitle));
    View slideView = paramHasViews.findViewById(R.id.ivSlide);
    if (slideView != null) {
      slideView.setOnClickListener(new ProgramCategoryClickListener(this));
    }
    // On KitKat and later, the top bar is pushed down by the status bar height. For example, a
    // status bar 24 px tall gives the layout a 24 px top padding.
    if (DisplayUtils.isKitKatOrLater()) {
      this.rootLayout.setPadding(0, DisplayUtils.getStatusBarHeight(getActivity()), 0, 0);
    }
    // Any categoryId other than "fm", including null, gets the second title.
    if (TextUtils.equals("fm", this.categoryId)) {
      this.titleView.setText("电台分类");
    } else {
      this.titleView.setText("场景歌单");
    }
    FragmentActivity localFragmentActivity = getActivity();
    // The request is made only when the base class's isActivityActive check passes for the current
    // activity.
    if (super.isActivityActive(localFragmentActivity))
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("type", this.categoryId);
      LannorixApiRequester requester = ApiClientProvider.getInstance();
      ProgramCategoryCallback callback = new ProgramCategoryCallback(this);
      // The task may answer from cache and has the asset fallback enabled. The "type" parameter
      // carries categoryId.
      ApiTask task = new ApiTask(localFragmentActivity, requester.config).request(requester.buildUrl("/category/nav"), params).useCache().useAssetFallback();
      // bundled copy used when the request cannot be served
      task.assetPath = "data/category_nav_fm.json";
      task.parser = new CategoryGroupListParser();
      task.execute(callback);
    }
  }
}
