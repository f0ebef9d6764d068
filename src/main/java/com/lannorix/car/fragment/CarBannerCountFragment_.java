/*
 * Subclass that supplies the layout and view binding for CarBannerCountFragment. During onCreate
 * it installs its own notifier so the listener registration lands on it, and onViewCreated later
 * fires that notifier, which calls onViewChanged. onViewChanged assigns the annotated view fields,
 * attaches click listeners to the add, delete and sync views, and finally calls refreshButton.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lannorix.car.widget.CircleProgressViewNew;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarBannerCountFragment_ extends CarBannerCountFragment implements
        HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Returns null when there is no content view; the null checks in onViewChanged let views that
     * are not found be skipped.
     */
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
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so the registration is scoped to this
        // fragment's creation.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container,
                savedInstanceState);
        // The layout is inflated only when the parent returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(2130903126, container,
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

    public static CarBannerCountFragmentBuilder builder() {
        return new CarBannerCountFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pendingProgressView = ((CircleProgressViewNew) hasViews.findViewById(2131362170));
        countProgressView = ((CircleProgressViewNew) hasViews.findViewById(2131362167));
        countTextView = ((TextView) hasViews.findViewById(2131362168));
        pendingTextView = ((TextView) hasViews.findViewById(2131362171));
        syncButton = ((Button) hasViews.findViewById(2131362172));
        View view_add = hasViews.findViewById(2131362166);
        // Each listener is attached only if its view is in the layout; these ids match the cases
        // in the parent's onClick.
        if (view_add != null) {
            view_add.setOnClickListener(new AlbumOrderComparator(
                    this));
        }
        View view_delete = hasViews.findViewById(2131362169);
        if (view_delete != null) {
            view_delete.setOnClickListener(new SortItemClickListener(this));
        }
        if (syncButton != null) {
            syncButton.setOnClickListener(new SyncClickListener(this));
        }
        // Called last so syncButton is already bound when setSyncEnabled checks it.
        refreshButton();
    }
}
