/*
 * Concrete subclass that carries out the wiring the parent's annotations declare: it reads intent
 * extras into fields, binds views by id once content is set, and then builds the rest of the
 * screen. The order in onCreate matters, because extras are injected before super.onCreate and
 * setContentView triggers onViewChanged only once the layout exists. onViewChanged connects the
 * static playback and DLNA callbacks to this instance and attaches the full-screen track popup. It
 * also builds the cover rotation and starts loading the live album detail, choosing the callback
 * by whether this album is already playing.
 */
package com.lannorix.car.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.listener.TrackListPopup;
import com.lannorix.car.media.PlayerEngineImpl;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.ApiClientProvider;

import java.lang.ref.WeakReference;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerLiveActivity_
        extends PlayerLiveActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier for the duration of super.onCreate and then restores
        // the previous one; registering this activity as a listener is what makes setContentView
        // lead to onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and through the override below this fires
        // onViewChanged, which binds every view.
        setContentView(R.layout.activity_player_live);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so views are bound whichever overload is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PlayerLiveIntentBuilder createIntentBuilder(Context context) {
        return new PlayerLiveIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the framework does not route Back to onBackPressed, so the first
        // non-repeated Back press is routed there by hand; the key event still goes to super
        // either way.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && (event.getRepeatCount() == 0))
            {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Maps layout ids onto the parent's fields; every later step in this method relies on
        // these being set.
        trackTitleView = ((TextView) hasViews.findViewById(R.id.tvCurTrack));
        trackListView = ((ImageView) hasViews.findViewById(R.id.ivTrackList));
        albumImageView = ((ImageView) hasViews.findViewById(R.id.ivAlbumImage));
        navBackView = hasViews.findViewById(R.id.tvNavBack);
        albumTitleView = ((TextView) hasViews.findViewById(R.id.tvCurAlbum));
        playDlnaView = ((ImageView) hasViews.findViewById(R.id.ivPlayDlna));
        blurBgView = ((ImageView) hasViews.findViewById(R.id.ivBlurBg));
        playPauseView = ((ImageView) hasViews.findViewById(R.id.ivPlayPause));

        //Statusbar adaptation
        if (DisplayUtils.isKitKatOrLater()) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) navBackView.getLayoutParams();
            lp.topMargin = DisplayUtils.getStatusBarHeight(this);
            navBackView.setLayoutParams(lp);
        }
        // A WeakReference lets the static callbacks reach this activity without keeping it alive.
        playbackController.setActivity(new WeakReference(this));
        dlnaListener.setActivity(new WeakReference(this));
        // Replaces whatever listener the shared DLNA manager had, so DLNA events now go to this
        // screen's listener.
        dlnaManager.listener = dlnaListener;
        albumTitleView.setText(albumName);
        controlPanel = new TrackListPopup(this, new TrackSelectAdapter(this));
        controlPanel.dismissListener = new PlayerLiveProgressListener(this);
        // The popup root is laid over the whole content at MATCH_PARENT in both directions.
        addContentView(controlPanel.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // If the same album is already playing in live mode, this counts as a restore even when
        // the extra said otherwise.
        if (playlistPlayer.getPlayerType() == PlayerEngineImpl.PlayerType.PLAYER_TYPE_LIVE && playlistPlayer.getAlbumId() == albumId) {
            isRestore = true;
        }
        // One turn every 8000 ms, linear and repeating forever, which spins the cover at a steady
        // 45 degrees per second while it runs.
        rotateAnimator = ObjectAnimator.ofFloat(albumImageView, "rotation", 0, 360f).setDuration(8000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); //INFINITE means infinite loop
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART); //restart
        // Both branches load the same album detail and differ only in the callback.
        // LiveDetailLoadedCallback is used when a live album is being restored in the engine, and
        // LiveDetailRefreshCallback is used otherwise.
        if (playlistPlayer.getPlayerType() == PlayerEngineImpl.PlayerType.PLAYER_TYPE_LIVE && isRestore) {
            ApiClientProvider.getInstance().loadLiveDetail(PlayerLiveActivity_.this, new LiveDetailLoadedCallback(this), albumId);
        } else {
            ApiClientProvider.getInstance().loadLiveDetail(PlayerLiveActivity_.this, new LiveDetailRefreshCallback(this), albumId);
        }
        // The player type is set to live only after the checks above, since they compare against
        // the type the engine had before.
        playlistPlayer.setPlayerType(PlayerEngineImpl.PlayerType.PLAYER_TYPE_LIVE);
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Keys are checked one at a time, so a missing key leaves the field at its current
            // value; the album id arrives under the key "id".
            if (extras_.containsKey("id")) {
                albumId = extras_.getInt("id");
            }
            if (extras_.containsKey("albumName")) {
                albumName = extras_.getString("albumName");
            }
            if (extras_.containsKey("isRestore")) {
                isRestore = extras_.getBoolean("isRestore");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so that a new intent updates the fields; the views are not refreshed
        // here.
        injectExtras();
    }


}
