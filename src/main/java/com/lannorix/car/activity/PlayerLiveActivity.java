/*
 * Live-album player screen: it holds the bound views, the album and its track array, and shows
 * whichever track the shared player engine resolves as current. A subclass binds the views and
 * extras, then wires the static callbacks, the track popup and the cover animator.
 * refreshTrackInfo, refreshCurrentTrack and getCurrentTrack all resolve the current track from the
 * engine against the playlist array, so that array must be filled before any refresh shows
 * anything. The static recordPlayback keeps one LitePal row per album per local day that records
 * where listening stopped.
 */
package com.lannorix.car.activity;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.dbmodel.LiveAlbum;
import com.lannorix.car.dlna.control.DlnaListener;
import com.lannorix.car.dlna.control.DlnaManager;
import com.lannorix.car.listener.TrackListPopup;
import com.lannorix.car.media.PlayerControl;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;
import com.lannorix.lib.api2.util.TransformOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.cybergarage.upnp.Device;
import org.litepal.crud.DataSupport;

@EActivity(R.layout.activity_player_live)
public class PlayerLiveActivity extends BaseSwipeBackActivity {
    @ViewById View navBackView;
    @ViewById ImageView blurBgView;
    @ViewById ImageView albumImageView;
    @ViewById TextView trackTitleView;
    @ViewById TextView albumTitleView;

    @ViewById ImageView playPauseView;
    @ViewById ImageView trackListView;
    @ViewById ImageView playDlnaView;

    /**
     * Static, so one instance of each lives beyond any single screen; the subclass hands each a
     * WeakReference to the current activity once views are bound.
     */
    static PlayerControl playbackController = new LiveTrackCallback();
    static DlnaListener dlnaListener = new LiveDlnaListener();

    /**
     * Playback state lives in this application-wide engine rather than in the activity, which is
     * how a reopened screen can tell that this album is already playing.
     */
    DlnaManager dlnaManager = DlnaManager.getInstance();
    PlayerEngine playlistPlayer = BaseApplication.getPlayerEngine();

    Album album = new Album();
    List<Track> tracks = new ArrayList<>();
    /**
     * Array the engine picks the current track from; it stays null until filled, and
     * getCurrentTrack passes it on as it is.
     */
    Track[] playlist;

    /**
     * Filled from the "id", "albumName" and "isRestore" extras; isRestore is also forced true when
     * the engine is already playing this same live album.
     */
    @Extra int albumId;
    @Extra String albumName;
    @Extra boolean isRestore;

    /**
     * Shared by the cover load and the blurred background load, with the width taken from
     * AppConstants.IMAGE_WIDTH; it is set in the constructor because the field is final.
     */
    final ImageConfig imageLoadConfig;

    final TransformOptions imageDisplayOptions = new TransformOptions((byte) 0);

    ObjectAnimator rotateAnimator;
    List<String> labelList = new ArrayList<>();
    List<Device> dlnaDevices;
    boolean initialized = false;
    DeviceListAdapter trackListAdapter;
    TrackListPopup controlPanel;
    boolean playbackStarted;
    int trackIndex;
    View overlayView;

    public PlayerLiveActivity() {
        ImageConfig config = new ImageConfig();
        config.width = AppConstants.IMAGE_WIDTH;
        imageLoadConfig = config;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The track popup covers the whole content area, so Back first closes it when it is
        // visible and only leaves the screen when it is already hidden; controlPanel is assigned
        // when views are bound.
        if (controlPanel.getRootView().getVisibility() == View.VISIBLE) {
            controlPanel.hide();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * These helpers take the activity in their constructors, so they are created together with
     * each instance.
     */
    DeviceRefreshHandler stateListener = new DeviceRefreshHandler(this);

    View.OnClickListener clickListener = new PlayerLiveClickListener(this);
    Handler uiHandler = new PlaybackStateHandler(this);

    // Shows the current track's title, cover and blurred background
    void refreshTrackInfo() {
        Track track = getCurrentTrack();
        // With no current track, nothing changes and the previous title and images stay on screen.
        if (track != null) {
            trackTitleView.setText(track.getTitle());
            String imageUrl = track.getAlbumImageUrl();
            // Falls back to the album cover when the track has no image of its own; the same URL
            // feeds both the cover view and the blurred background through LiveImageAware.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = album.getImageUrl();
            }
            ImageDisplayUtils.displayImage(imageUrl, albumImageView, imageLoadConfig, imageDisplayOptions);
            ImageDisplayUtils.displayImage(imageUrl, new LiveImageAware(this, blurBgView), imageLoadConfig);
        }
    }

    void refreshCurrentTrack() {
        refreshTrackInfo();
        Track track = getCurrentTrack();
        if (track != null) {
            // Also selects the playing track in the popup list by id, so the list and the header
            // stay in step.
            controlPanel.selectTrackById(track.getId());
        }
    }

    void stopDlna() {
        dlnaManager.stop(false, null);
    }

    void setClickListeners() {
        navBackView.setOnClickListener(clickListener);
        trackListView.setOnClickListener(clickListener);
        playPauseView.setOnClickListener(clickListener);
        playDlnaView.setOnClickListener(clickListener);
    }

    public static void recordPlayback(Track track, boolean playOver, int curPosition, Album album) {
        Calendar c = Calendar.getInstance();
        // The key is the local day as an eight-digit yyyyMMdd string, and it is also stored as an
        // int; a row is looked up by the pair of date and albumId.
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMdd");
        String anotherDate = dateformat1.format(c.getTime());
        List<LiveAlbum> albumList = DataSupport.where("date = ? AND albumId=?", anotherDate, "" + album.getId()).find(LiveAlbum.class);
        LiveAlbum liveAlbum;
        // With no row for today and this album, a new one is inserted. Otherwise the first match
        // is reused and every row matching the key is updated with the same values.
        if (albumList.size() == 0) {
            liveAlbum = new LiveAlbum();
        } else {
            liveAlbum = albumList.get(0);
        }

        liveAlbum.setAlbumId(album.getId());
        liveAlbum.setDate(Integer.parseInt(anotherDate));
        liveAlbum.setTitle(album.getTitle());
        liveAlbum.setImage_url(album.getImageUrl());
        liveAlbum.setCurTrackId(track.getId());
        liveAlbum.setPlayOver(playOver);
        liveAlbum.setCurPosition(curPosition);
        if (albumList.size() == 0) {
            liveAlbum.save();
        } else {
            liveAlbum.updateAll("date = ? AND albumId=?", anotherDate, "" + album.getId());
        }
        List<LiveAlbum> newalbumList = DataSupport.where("date = ? AND albumId=?", anotherDate, "" + album.getId()).find(LiveAlbum.class);
        if (!DisplayUtils.isEmpty(newalbumList)) {
            new StringBuilder().append(newalbumList.size()).append(newalbumList.get(0).getImage_url()).append(newalbumList.get(0).getAlbumId()).append(" ////");
        }
    }

    Track getCurrentTrack() {
        // The engine chooses the current track from the given array; this activity keeps no index
        // of its own for that.
        return playlistPlayer.currentTrackFrom(playlist);
    }

}
