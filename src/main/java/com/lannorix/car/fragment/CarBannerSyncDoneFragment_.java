/*
 * Subclass that inflates the layout for CarBannerSyncDoneFragment and binds its spacer view.
 * onCreate installs this fragment's notifier around super.onCreate, onViewCreated fires it, and
 * onViewChanged then looks up the spacer. When the status bar is translucent, the spacer gets top
 * padding equal to the status bar height so the content below it is not drawn under the bar.
 */
package com.lannorix.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.util.DisplayUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarBannerSyncDoneFragment_ extends CarBannerSyncDoneFragment implements HasViews,
        OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The listener registration made just above is collected by this fragment's notifier, and
        // the previous notifier is put back afterwards.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container,
                savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(2130903128, container,
                    false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so findViewById returns null once the view is gone.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CarBannerSyncDoneFragmentBuilder builder() {
        return new CarBannerSyncDoneFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        statusBarSpacer = hasViews.findViewById(2131361860);
        if (DisplayUtils.hasTranslucentStatusBar()) {
            // The spacer is used here without a null check, so the layout must contain it.
            statusBarSpacer.setPadding(0, DisplayUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
        }
    }
}
