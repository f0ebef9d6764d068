/*
 * Extends the add-track screen to read the album extra from the launching intent, bind the list
 * and select-all views once a layout is set, and then run afterViews. onCreate reads the extras
 * before the parent's onCreate and swaps in its own notifier around that call. It ends with
 * setContentView, and each overload of that method triggers onViewChanged.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.lib.api2.model.Album;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddTrackToAlbumActivity_ extends AddTrackToAlbumActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading the extras first means album is already set during the parent's onCreate and by
        // the time afterViews runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_add_track_to_album);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static AddTrackToAlbumIntentBuilder builder(Fragment fragment) {
        return new AddTrackToAlbumIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        layoutSelectAll = hasViews.findViewById(R.id.layoutSelectAll);
        {
            View view = hasViews.findViewById(R.id.layoutSelectAll);
            if (view != null) {
                view.setOnClickListener(new SelectAllClickListener(this));
            }
        }
        // afterViews runs last because it calls setAdapter on listView, which is only assigned
        // above; calling it before the lookups would leave listView null.
        afterViews();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "album" key, album keeps its current value instead of being reset
        // to null.
        if (extras_!= null) {
            if (extras_.containsKey("album")) {
                album = ((Album) extras_.getSerializable("album"));
            }
        }
    }

    /**
     * Re-reading the extras here keeps album in step whenever a new intent replaces the current
     * one through setIntent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
