/*
 * Concrete subclass of CarBannerNotConnectedFragment that reads the bannerResId argument, binds
 * the content layout and banner image, and attaches the banner click listener. onCreate swaps in
 * its own notifier while registering itself as the listener, onViewCreated then fires
 * onViewChanged, and findViewById looks only inside the content view held between onCreateView and
 * onDestroyView.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarBannerNotConnectedFragment_ extends CarBannerNotConnectedFragment
        implements HasViews, OnViewChangedListener {
    
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    
    private View contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration attaches this fragment to the notifier just installed, and the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle arguments = getArguments();
        // Without the key bannerResId stays 0, so onViewChanged sets no image and onBannerClick
        // matches no case.
        if (arguments != null && arguments.containsKey("bannerResId")) {
            bannerResId = arguments.getInt("bannerResId");
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int resId) {
        return contentView == null ? null : contentView.findViewById(resId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Inflates the not-connected layout when the superclass returns no view.
            contentView = inflater.inflate(R.layout.fragment_car_banner_not_connected, container, false);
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
    
    public static CarBannerNotConnectedFragmentBuilder builder() {
        return new CarBannerNotConnectedFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        contentLayout = hasViews.findViewById(R.id.layoutContent);
        bannerImage = ((ImageView) (hasViews.findViewById(R.id.ivBanner)));
        if (bannerImage != null) {
            bannerImage.setOnClickListener(new CarBannerNotConnectedClickListener(this));
        }
        // On KitKat or later the content is padded down by the status bar height so that it starts
        // below the status bar.
        if (DisplayUtils.isKitKatOrLater()) {
            contentLayout.setPadding(0, DisplayUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        // Only a positive id is applied; otherwise the layout's own image is kept.
        if (bannerResId > 0) {
            bannerImage.setImageResource(bannerResId);
        }
    }
}
