/*
 * Lifecycle wiring for ConnectSuccessFragment. A private notifier is installed only during
 * onCreate, the root view from onCreateView backs findViewById, and onViewCreated fires the
 * notifier. onViewChanged is empty, since this page binds no fields or clicks here.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.lannorix.car.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConnectSuccessFragment_ extends ConnectSuccessFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private View contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's notifier in only around super.onCreate and restores the previous
        // one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int resId) {
        // Returns null until onCreateView and again after onDestroyView.
        return contentView == null ? null : contentView.findViewById(resId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_connect_success is inflated only when the superclass returns no view.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_connect_success, container, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        // Releases the root, so later lookups return null.
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    public static ConnectSuccessFragmentBuilder builder() {
        return new ConnectSuccessFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
    }
}
