/*
 * Binds ConnectBindingFragment's status text. onCreate registers this fragment with a private
 * notifier, onCreateView keeps the root view for findViewById, onViewCreated fires the notifier,
 * and onViewChanged then assigns statusText.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lannorix.car.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConnectBindingFragment_ extends ConnectBindingFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private View contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is the static current one only around super.onCreate, so only registrations
        // made during this fragment's creation reach it.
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
        // fragment_connect_binding is inflated only when the superclass returns no view; passing
        // false leaves attaching the view to the fragment system.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_connect_binding, container, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super has run, so onViewChanged sees the finished view tree.
        notifier.notifyViewChanged(this);
    }

    /**
     * Returns a new ConnectBindingFragmentBuilder for creating instances.
     */
    public static ConnectBindingFragmentBuilder builder() {
        return new ConnectBindingFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // statusText becomes null if the layout has no tvStatus.
        statusText = (TextView) hasViews.findViewById(R.id.tvStatus);
    }
}
