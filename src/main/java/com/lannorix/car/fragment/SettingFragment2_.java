/*
 * Subclass of SettingFragment2 that finds the annotated views and fills the settings list once the
 * view exists. onCreate registers this object with its own OnViewChangedNotifier, and onCreateView
 * inflates the layout if the parent class returned none. onViewCreated then fires the notifier,
 * which calls onViewChanged to look up views, attach listeners and build the adapter. findViewById
 * answers from the stored root view, which onDestroyView clears.
 */
package com.lannorix.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannorix.car.R;
import com.lannorix.car.adapter.SettingAdapter;
import com.lannorix.car.util.DisplayUtil;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingFragment2_ extends SettingFragment2
        implements HasViews, OnViewChangedListener {

    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in statically only for the duration of super.onCreate, so
        // registration lands on this fragment's notifier, and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView instead of searching a stale
        // tree.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_setting_2_0, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        rootView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expandableListView = ((ExpandableListView) hasViews.findViewById(R.id.expandableListView));
        newHintIcon = ((View) hasViews.findViewById(R.id.icoHasNew));
        actionBar = ((RelativeLayout) hasViews.findViewById(R.id.actionBar));
        // The slide button is optional in the layout; without it no click handler is attached.
        View view = hasViews.findViewById(R.id.ivSlide);
        if (view != null) {
            view.setOnClickListener(new SlideClickListener(this));
        }
        // On tablets the action bar moves down by the status bar height; its parent must be a
        // LinearLayout or the cast fails.
        if (DisplayUtil.isTablet()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
            params.topMargin = DisplayUtil.getStatusBarHeight((Context) this.getActivity());
            this.actionBar.setLayoutParams(params);
        }
        // The footer is added before setAdapter, the order older ListView versions require.
        this.expandableListView.addFooterView(View.inflate(getActivity(), R.layout.list_album_footer, null));
        SettingAdapter settingAdapter = new SettingAdapter(getActivity());
        settingAdapter.callback = new AdapterCallback(this);
        expandableListView.setAdapter(settingAdapter);
        // Every group starts expanded.
        for (int i = 0; i < settingAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        expandableListView.setOnChildClickListener(new ChildClickListener(this));

    }

}
