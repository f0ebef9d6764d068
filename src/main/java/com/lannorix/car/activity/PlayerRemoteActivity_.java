/*
 * Adds the launch-extra reading, view lookups and click wiring to the player remote screen.
 * onCreate first copies intent extras into inherited fields. It then runs the base onCreate with
 * this class's notifier installed, so the listener registration lands on it, puts the previous
 * notifier back and inflates the layout. Each setContentView variant fires that notifier, which
 * calls onViewChanged to bind the views, attach the click listeners and finally call initViews.
 * setIntent refreshes the extra-backed fields whenever a new intent is stored.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.PlayingStatusImageView;
import com.lannorix.lib.api2.model.Album;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerRemoteActivity_
        extends PlayerRemoteActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance and kept for its whole life, so every setContentView call notifies
     * the same notifier that this activity registered with.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this notifier and returns the old one. The register call that
        // follows therefore attaches this activity to the new notifier, and the old one is put
        // back once the base onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the base onCreate already sees album, trackId
        // and the other extra-backed fields filled in.
        startPlayback();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the overridden setContentView, which notifies the listener
        // and so binds the views.
        setContentView(R.layout.activity_player_remote);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets findViewById in onViewChanged search the new view
        // hierarchy.
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static PlayerRemoteActivityIntentBuilder createRemoteHelper(Context context) {
        return new PlayerRemoteActivityIntentBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not turn the Back key into onBackPressed, so the
        // first press (repeat count 0) is routed there by hand and held-key repeats are skipped.
        // The event still goes on to the base handler.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, and each listener below is
        // attached only when its view was found.
        controlPanel = hasViews.findViewById(R.id.layoutRemote);
        topBarView = hasViews.findViewById(R.id.tvNavBack);
        placeholderView = (ImageView) hasViews.findViewById(R.id.ivTrackList);
        playPauseView = hasViews.findViewById(R.id.ivControlPlay);
        titleView = (TextView) hasViews.findViewById(R.id.tvCurTrack);
        statusImageView = (PlayingStatusImageView) hasViews.findViewById(R.id.ivPlayingStatus);
        modeButton = (ImageView) hasViews.findViewById(R.id.ivPlayMode);
        {
            View view = hasViews.findViewById(R.id.ivControlRight);
            if (view != null) {
                view.setOnClickListener(new PlayerRemoteProgressClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.ivControlBottom);
            if (view != null) {
                view.setOnClickListener(new PlayerRemoteListClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.ivControlLeft);
            if (view != null) {
                view.setOnClickListener(new PlayerRemoteVolumeClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.ivControlUp);
            if (view != null) {
                view.setOnClickListener(new PlayerRemoteModeClickListener(this));
            }
        }
        if (topBarView != null) {
            topBarView.setOnClickListener(new PlayerRemoteTopClickListener(this));
        }
        if (modeButton != null) {
            modeButton.setOnClickListener(new PlayerRemotePlayClickListener(this));
            modeButton.setOnClickListener(new PlayerRemoteNextClickListener(this));
        }
        if (playPauseView != null) {
            playPauseView.setOnClickListener(new PlayerRemoteCloseClickListener(this));
        }
        if (placeholderView != null) {
            placeholderView.setOnClickListener(new PlayerRemotePrevClickListener(this));
        }
        // Runs last, after all the view fields above have been bound.
        initViews();
    }

    private void startPlayback() {
        // Each extra is copied only when its key is present, so a missing key keeps whatever the
        // field held before, including a value from an earlier intent.
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_ .containsKey("album")) {
                album = ((Album)(extras_ .getSerializable("album")));
            }
            if (extras_ .containsKey("trackId")) {
                trackId = (extras_ .getInt("trackId"));
            }
            if (extras_ .containsKey("isRestore")) {
                restoreFlag = (extras_ .getBoolean("isRestore"));
            }
            if (extras_ .containsKey("trackName")) {
                trackTitle = (extras_ .getString("trackName"));
            }
            if (extras_ .containsKey("isDataEmpty")) {
                dataEmpty = (extras_ .getBoolean("isDataEmpty"));
            }
        }
    }

    @Override
    public final void setIntent(Intent newIntent) {
        // The new intent is stored first, so that getIntent inside startPlayback returns it.
        super.setIntent(newIntent);
        startPlayback();
    }

}
