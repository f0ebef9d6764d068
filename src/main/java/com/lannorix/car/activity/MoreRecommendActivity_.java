/*
 * Subclass of MoreRecommendActivity that loads the recommendation screen's settings from the
 * launching intent and binds its views. onCreate copies intent extras into inherited fields before
 * the parent's onCreate runs, so the parent can already read them. It then always sets
 * activity_recommend, whose setContentView triggers onViewChanged to bind the title bar and
 * pull-to-refresh list and call initViews. setIntent re-reads the extras so a new intent replaces
 * the earlier values.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.widget.CustomTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreRecommendActivity_ extends MoreRecommendActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static RecommendHelper createRecommendHelper(Context context) {
        return new RecommendHelper(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Same notifier swap as the login screen: creation-time listeners register on this
        // instance, and the previous notifier returns afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras must be read before super.onCreate, because the parent may use categoryId, title
        // or the track values while creating.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set here, after the parent's onCreate, so onViewChanged and initViews run
        // once creation is done.
        setContentView(R.layout.activity_recommend);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Very old platforms do not dispatch onBackPressed on their own
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        titleBar = (CustomTitleBar) hasViews.findViewById(R.id.head);
        listView = (PullToRefreshListView) hasViews.findViewById(R.id.listview);
        initViews();
    }

    /**
     * Only keys that are present get copied; an absent key keeps the field's previous value, and
     * null extras leave every field unchanged.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return;
        }
        if (extras_.containsKey("categoryId")) {
            categoryId = extras_.getInt("categoryId");
        }
        if (extras_.containsKey("title")) {
            title = extras_.getString("title");
        }
        if (extras_.containsKey("trackType")) {
            // The cast throws ClassCastException if a value of another Serializable type is stored
            // under this key; the same holds for trackSource.
            trackType = ((Constants.TrackType) extras_.getSerializable("trackType"));
        }
        if (extras_.containsKey("categoryType")) {
            categoryType = extras_.getInt("categoryType");
        }
        if (extras_.containsKey("trackSource")) {
            trackSource = ((Constants.TrackSource) extras_.getSerializable("trackSource"));
        }
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed here; views are not re-bound, so initViews does not run
        // again for the new intent.
        readIntentExtras();
    }
}
