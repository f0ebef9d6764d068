/*
 * Concrete subclass of CarBannerFragment that reads the isDeviceConnected argument and binds its
 * views and click listeners. onCreate installs its own view-change notifier around the superclass
 * call so that this fragment is registered as the listener, then restores the previous notifier.
 * After the view is created, onViewCreated fires onViewChanged, which looks up the rings, counters
 * and sync button by id, attaches the listeners and applies the connection state to the button.
 * findViewById searches only the content view held between onCreateView and onDestroyView.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.CircleProgressViewNew;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarBannerFragment_ extends CarBannerFragment implements HasViews, OnViewChangedListener {
    
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    
    private View contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The listener registration goes to the notifier installed here, so it has to run between
        // the two replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle arguments = getArguments();
        // Without the key the field keeps whatever value it already had.
        if (arguments != null && arguments.containsKey("isDeviceConnected")) {
            isDeviceConnected = arguments.getBoolean("isDeviceConnected");
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int resId) {
        // Returns null before onCreateView and after onDestroyView.
        return contentView == null ? null : contentView.findViewById(resId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the banner layout itself when the superclass returns no view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_car_banner, container, false);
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
        notifier.notifyViewChanged(this);
    }

    public static CarBannerFragmentBuilder builder() {
        return new CarBannerFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Field names differ from layout ids: addProgress binds to progressbar1, deleteProgress to
        // progressbar2, and the counters to tvAddCnt and tvDelCnt.
        addProgress = ((CircleProgressViewNew) (hasViews.findViewById(R.id.progressbar1)));
        deleteProgress = ((CircleProgressViewNew) (hasViews.findViewById(R.id.progressbar2)));
        addCountText = ((TextView) (hasViews.findViewById(R.id.tvAddCnt)));
        deleteCountText = ((TextView) (hasViews.findViewById(R.id.tvDelCnt)));
        syncButton = ((Button) (hasViews.findViewById(R.id.btnSync)));
        View findViewById = hasViews.findViewById(R.id.circle1);
        if (findViewById != null) {
            findViewById.setOnClickListener(new CarBannerClickListener(this));
        }
        View findViewById1 = hasViews.findViewById(R.id.circle2);
        if (findViewById1 != null) {
            findViewById1.setOnClickListener(new CarBannerClickListener2(this));
        }
        if (syncButton != null) {
            syncButton.setOnClickListener(new CarBannerClickListener3(this));
        }
        // Applies the flag stored from the argument or by setConnected, with the same label choice
        // setConnected uses.
        syncButton.setEnabled(isDeviceConnected);
        syncButton.setText(isDeviceConnected ? "立即同步" : "等待连接车听宝");
    }
}
