/*
 * Wires ConnectWifiDirectFragment. onCreate registers it with a private notifier, onCreateView
 * keeps the root, and onViewCreated triggers onViewChanged. onViewChanged binds the list, attaches
 * click listeners to the connect button and the help text, and then calls setupViews. setupViews
 * therefore runs once per view creation, after the list field is set.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.car.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConnectWifiDirectFragment_ extends ConnectWifiDirectFragment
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
        // fragment_connect_wifi_direct is inflated only when the superclass returns no view.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_connect_wifi_direct, container, false);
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

    public static ConnectWifiDirectFragmentBuilder builder() {
        return new ConnectWifiDirectFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Bound first because setupViews dereferences it; if the layout lacked lvDevices,
        // setupViews would throw a NullPointerException.
        deviceListView = (PullToRefreshListView) hasViews.findViewById(R.id.lvDevices);
        View connectButton = hasViews.findViewById(R.id.btnConnect);
        if (connectButton != null) {
            // A missing button or help text is skipped rather than causing a failure.
            connectButton.setOnClickListener(new ConnectWifiDirectClickListener(this));
        }
        View helpText = hasViews.findViewById(R.id.tvNoDevice);
        if (helpText != null) {
            helpText.setOnClickListener(new ConnectWifiDirectClickListener2(this));
        }
        // Called last so the adapter attaches to the bound list; each new view gets a fresh
        // adapter, with no selection.
        setupViews();
    }
}
