/*
 * Sets up the online player screen. It reads the launch extras, binds the layout's views and click
 * handlers, and configures the shared player engine for online playback. onCreate first installs
 * its own view-change notifier and fills the fields from the intent extras. It then sets the
 * layout, whose view change calls onViewChanged. onViewChanged checks that the track type, track
 * source and a non-empty album are present, and finishes with a toast if any is missing. Otherwise
 * it starts the spinning cover, hands the album's tracks to the engine and picks a play mode.
 */
package com.lannorix.car.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.media.PlayerEngineImpl.PlayerType;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.lang.ref.WeakReference;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerOnlineActivity_ extends PlayerOnlineActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives view-change events for this activity only; the setContentView overrides fire it so
     * onViewChanged runs once the layout exists.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public PlayerOnlineActivity_()
    {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is kept so it can be put back after super.onCreate, and listeners
        // registered in between go to viewNotifier.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate so that the fields already hold the intent's
        // values while the base class sets itself up.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_player_online);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static PlayerOnlineIntentBuilder intentBuilder(Context context)
    {
        return new PlayerOnlineIntentBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below API level 5 the platform does not call onBackPressed by itself, so the first,
        // non-repeated back key press is routed to it here.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasviews)
    {
        // Views missing from the layout come back null; only the six clickable views are
        // null-checked before listeners are attached.
        navBackView = hasviews.findViewById(R.id.tvNavBack);
        dlnaButton = (ImageView)hasviews.findViewById(R.id.ivPlayDlna);
        remainingTimeView = (TextView)hasviews.findViewById(R.id.tvCurAlbum);
        playModeView = (ImageView)hasviews.findViewById(R.id.ivPlayMode);
        prevButton = (ImageView)hasviews.findViewById(R.id.ivPlayLast);
        elapsedTimeView = (TextView)hasviews.findViewById(R.id.tvPlayTime);
        blurView = (ImageView)hasviews.findViewById(R.id.ivBlurBg);
        playPauseButton = (ImageView)hasviews.findViewById(R.id.ivPlayPause);
        durationView = (TextView)hasviews.findViewById(R.id.tvTrackTime);
        nextButton = (ImageView)hasviews.findViewById(R.id.ivPlayNext);
        titleView = (TextView)hasviews.findViewById(R.id.tvCurTrack);
        coverImageView = (ImageView)hasviews.findViewById(R.id.ivAlbumImage);
        progressSeekBar = (SeekBar)hasviews.findViewById(R.id.sbPlayProgress);
        if (navBackView != null)
        {
            navBackView.setOnClickListener(new OnlineClickForwarder1(this));
        }
        if (playModeView != null)
        {
            playModeView.setOnClickListener(new OnlineClickForwarder2(this));
        }
        if (prevButton != null)
        {
            prevButton.setOnClickListener(new OnlineClickForwarder3(this));
        }
        if (playPauseButton != null)
        {
            playPauseButton.setOnClickListener(new OnlineClickForwarder4(this));
        }
        if (nextButton != null)
        {
            nextButton.setOnClickListener(new OnlineClickForwarder5(this));
        }
        if (dlnaButton != null)
        {
            dlnaButton.setOnClickListener(new OnlineClickForwarder6(this));
        }
        playbackController.setActivity(new WeakReference(this));
        // Any missing required extra ends the screen with a short toast, before the engine is
        // touched.
        if (trackType == null || trackSource == null)
        {
            Toast.makeText(this, "trackType/trackSource null", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (album == null)
        {
            Toast.makeText(this, "album null", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (DisplayUtils.isEmpty(album.getTrackList()))
        {
            Toast.makeText(this, "album.getTrackList() empty", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        remainingTimeView.setText(album.getTitle());
        if (DisplayUtils.isKitKatOrLater())
        {
            // On KitKat and later the back view's top margin is set to the status bar height so it
            // sits below the bar.
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)navBackView.getLayoutParams();
            layoutparams.topMargin = DisplayUtils.getStatusBarHeight(this);
            navBackView.setLayoutParams(layoutparams);
        }
        progressSeekBar.setOnSeekBarChangeListener(seekListener);
        // A full turn every 8000 ms; repeat count -1 is infinite and repeat mode 1 restarts from 0
        // degrees, so the cover spins without pause.
        coverAnimator = ObjectAnimator.ofFloat(coverImageView, "rotation", new float[] {
            0.0F, 360F
        }).setDuration(8000L);
        coverAnimator.setInterpolator(new LinearInterpolator());
        coverAnimator.setRepeatCount(-1);
        coverAnimator.setRepeatMode(1);
        coverAnimator.start();
        playerController = BaseApplication.getPlayerEngine();
        playerController.setPlayerType(PlayerType.PLAYER_TYPE_ONLINE);
        playerController.setTrackSource(trackSource);
        playerController.setTrackType(trackType);
        playerController.setAlbum(album);
        playerController.setListener(playbackController);
        // Clamps the requested index into the track list, e.g. 3 tracks and index 7 give min(7, 2)
        // = 2, and index -1 gives 0.
        trackIndex = Math.max(0, Math.min(trackIndex, album.getTrackList().size() - 1));
        playQueue = album.getTrackList().toArray(new Track[album.getTrackList().size()]);
        playerController.setTracks(playQueue);
        playerController.setSelectedTrackIndex(trackIndex);
        // A single track gets mode "1" and an audio album gets "0". Any other album uses the
        // stored cycle mode, or "0" when none is stored.
        if (album.getTrackList().size() <= 1)
        {
            playMode = "1";
        } else
        if (album.getType() == Constants.TrackType.AUDIO.getIntValue())
        {
            playMode = "0";
        } else
        {
            playMode = HardWareHelper.getCycleMode();
            if (TextUtils.isEmpty(playMode))
            {
                playMode = "0";
            }
        }
        super.setPlayMode(playMode);
        // skipPlay comes from the "isRestore" extra; when it is true the screen only shows state
        // and PlayService is not asked to start the current track.
        if (!skipPlay)
        {
            PlayService.startPlay(this, super.getCurrentTrack());
            BaseApplication.instance.loggingEnabled = true;
        }
        playPauseButton.setSelected(true);
    }

    private void injectExtras_()
    {
        // Each field is set only when its key is present, so absent keys leave the previous value,
        // including one injected from an earlier intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("trackSource"))
            {
                trackSource = (com.lannorix.car.constant.Constants.TrackSource)bundle.getSerializable("trackSource");
            }
            if (bundle.containsKey("trackType"))
            {
                trackType = (com.lannorix.car.constant.Constants.TrackType)bundle.getSerializable("trackType");
            }
            if (bundle.containsKey("selectedTrackIdx"))
            {
                trackIndex = bundle.getInt("selectedTrackIdx");
            }
            if (bundle.containsKey("isRestore"))
            {
                skipPlay = bundle.getBoolean("isRestore");
            }
            if (bundle.containsKey("album"))
            {
                album = (Album)bundle.getSerializable("album");
            }
        }
    }

    @Override
    public final void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Re-reads extras so the fields follow the intent that replaced the current one.
        injectExtras_();
    }
}
