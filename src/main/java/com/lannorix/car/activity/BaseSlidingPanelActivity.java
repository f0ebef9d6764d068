/*
 * Hosts a sliding-up panel over the activity's own content. It opens album detail fragments in
 * that panel and fills them with album data from the network or from the local media provider.
 * Subclass layouts go into the container view. openAlbumDetail picks a detail fragment, records
 * the album parameters in fields, anchors the panel and calls loadTracks. Network results arrive
 * through handleTracksResponse and local results directly, and both reach applyAlbum, which
 * updates whichever fragment type detailFragment holds. The shared flags skipAlbumUpdate and
 * customAlbumPending gate those updates, while fragmentStack and the panel state decide how
 * touches and the back key are handled.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.event.EventHandler;
import com.lannorix.car.fragment.AlbumCustomDetailFragment;
import com.lannorix.car.fragment.AlbumLocalDetailFragment;
import com.lannorix.car.fragment.AlbumNetDetailFragment;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.StringUtils;
import com.slidinguppanel.SlidingUpPanelLayout;
import com.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 滑动专辑窗口基类
 */
public class BaseSlidingPanelActivity extends BaseSwipeBackActivity {

    /**
     * callback on changing activity's view state
     */
    ActivityCallback callback;
    /**
     * Each entry is stamped with the current album id in loadTracks before a network load; the
     * list starts empty.
     */
    private ArrayList<Track> tracks = new ArrayList<>();
    /**
     * Holds the track list of the album read from the media provider, so new-track flags can be
     * set on its entries.
     */
    private List<Track> trackList = new ArrayList<>();
    /**
     * Page number sent with track requests; openAlbumDetail resets it to 1 for each album.
     */
    public int page = 1;
    /**
     * Extra paging value sent only with audio track requests; openAlbumDetail resets it to 0.
     */
    public int pageIndex;
    public SlidingUpPanelLayout panelLayout;
    /**
     * opened detail fragments
     */
    List<Fragment> fragmentStack = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Set by markReloadPending and cleared only by resetDetailView.
     */
    boolean reloadPending = false;
    // 标识是否跳过从本地更新专辑
    private boolean skipAlbumUpdate = false;
    private FrameLayout container;
    // current opening album params
    private int listType;
    private Album album;
    private TrackType trackType;
    private TrackSource trackSource;
    /**
     * True selects the network detail fragment and network loading; false reads the album from the
     * media provider.
     */
    boolean localMode = true;
    Fragment detailFragment;

    /**
     * 标识面板是否可滑动
     */
    boolean panelDraggable = false;
    /**
     * 为false时，下次取到专辑后刷新自定义歌单详情
     */
    public boolean customAlbumPending = true;
    EventHandler eventBus = new EventHandler();
    private int screenHeight;
    /**
     * touches above this y hide the anchored panel
     */
    private int touchThreshold;
    private int statusBarHeight;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView installs this class's own panel layout, because the overrides below
        // put subclass layouts into the container found here; a subclass must call setContentView
        // only after this onCreate, while container is already set.
        super.setContentView(R.layout.activity_slidingpanel);
        panelLayout = (SlidingUpPanelLayout) findViewById(R.id.slidingLayout);
        container = (FrameLayout) findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.progressbarAlbum);
        // Starts hidden so nothing shows until openAlbumDetail anchors it.
        setPanelState(PanelState.HIDDEN);
        //用于定义面板收起到正常显示状态时，位于界面的哪个位置
        panelLayout.setAnchorPoint(0.7f);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Stays 0 when the platform has no status_bar_height dimension, so the threshold then
        // falls back to 30% of the screen height alone.
        int screenHeightResult = 0;
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            screenHeightResult = getResources().getDimensionPixelSize(statusBarHeightId);
            statusBarHeight = screenHeightResult;
        }

        // Example: on a 1280 px screen the threshold is 384 px; before KitKat a status bar of,
        // say, 50 px is added, giving 434.
        if (DisplayUtils.isKitKatOrLater()) {
            touchThreshold = (int) (0.3 * screenHeight);
        } else {
            touchThreshold = (int) (0.3 * screenHeight + screenHeightResult);
        }
        panelLayout.setPanelSlideListener(new SlidingPanelListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so it can be added into container; all three variants are
        // overridden so that subclass content always lands under the panel layout.
        View view = View.inflate(this, layoutResID, null);
        container.addView(view);
    }

    @Override
    public void setContentView(View view) {
        container.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        container.addView(view, params);
    }

    /**
     * ==========================================================
     * <p/>
     * express reference to slide panel
     */

    public final void setPanelTouchEnabled(boolean b) {
        panelLayout.setTouchEnabled(b);
    }

    /**
     * 显示详情页面。入栈
     *
     * @param fragment
     */
    public final void showFragment(Fragment fragment) {
        // The fragment is added rather than replaced, so earlier detail fragments stay in
        // R.id.panel beneath the new one.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.panel, fragment);
        transaction.show(fragment);
        transaction.commit();
        // Only an already open panel, anchored or expanded, starts PanelHideThread; a hidden or
        // collapsed one is left alone.
        if (panelLayout.getPanelState() == PanelState.ANCHORED
                || panelLayout.getPanelState() == PanelState.EXPANDED) {
            new PanelHideThread(this).start();
        }
        // Every shown fragment is appended, and the list size drives onBackPressed and
        // dispatchTouchEvent.
        fragmentStack.add(fragment);
    }

    public final void setPanelState(PanelState state) {
        panelLayout.setPanelState(state);
    }

    @Override
    public void onBackPressed() {
        // With more than one detail fragment the back key hides the panel. With exactly one, it
        // hides only an open panel and otherwise does nothing. Only with none does normal back
        // handling run.
        if (fragmentStack.size() > 1) {
            setPanelState(PanelState.HIDDEN);
        } else if (fragmentStack.size() == 1) {
            if (panelLayout.getPanelState() == PanelState.EXPANDED
                    || panelLayout.getPanelState() == PanelState.ANCHORED) {
                setPanelState(PanelState.HIDDEN);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * ==========================================================
     * <p/>
     * express update album detail fragment
     */
    public final void markReloadPending() {
        // skipAlbumUpdate makes the next applyAlbum for an AlbumLocalDetailFragment skip its
        // update once, after which the flag clears itself.
        this.reloadPending = true;
        this.skipAlbumUpdate = true;
    }

    /**
     * Stores the values that loadTracks, loadNetworkTracks and applyAlbum read, so it must run
     * before loadTracks.
     */
    public final void setAlbumParams(int listType, Album album, TrackType trackType, TrackSource trackSource, boolean localMode, Fragment fragment) {
        this.listType = listType;
        this.album = album;
        this.trackType = trackType;
        this.trackSource = trackSource;
        this.localMode = localMode;
        this.detailFragment = fragment;
    }

    public final void setProgressVisible(boolean b) {
        if (true == b) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While anchored, a touch above touchThreshold hides the panel and is consumed, so the
        // views beneath never receive it; lower touches pass through.
        if (panelLayout.getPanelState() == PanelState.ANCHORED) {
            if (ev.getRawY() < touchThreshold) {
                setPanelState(PanelState.HIDDEN);
                return true;
            }
        } else if ((fragmentStack.size() == 1 && (panelLayout.getPanelState() == PanelState.COLLAPSED || panelLayout.getPanelState() == PanelState.HIDDEN)) || (panelLayout.getPanelState() == PanelState.DRAGGING && !panelDraggable)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    public final void openAlbumDetail(int listType, Album album, TrackType trackType, TrackSource trackSource, boolean localMode, ActivityCallback callback) {
        this.callback = callback;
        page = 1;
        pageIndex = 0;
        Fragment fragment;
        // localMode true gives the network fragment. Otherwise an album of LOCAL type or with a
        // negative id gets the custom fragment, and every other album gets the local one. Example:
        // localMode false and id -3 give AlbumCustomDetailFragment.
        if (true == localMode) {
            fragment = AlbumNetDetailFragment.newInstance(album, album.getId(), trackType, trackSource);
        } else if (album.getType() == TrackType.LOCAL.getIntValue() || album.getId() < 0) {
            fragment = AlbumCustomDetailFragment.newInstance(album, album.getId(), trackType, trackSource);
        } else {
            fragment = AlbumLocalDetailFragment.newInstance(album, album.getId(), trackType, trackSource);
        }
        // The fragment is shown before setAlbumParams records it as detailFragment, and loadTracks
        // runs last so applyAlbum finds the new fragment.
        showFragment(fragment);
        setAlbumParams(listType, album, trackType, trackSource, localMode, fragment);
        setPanelState(PanelState.ANCHORED);
        loadTracks();
    }

    public final void loadTracks() {

        if (localMode) {
            if (tracks != null) {
                for (Track track : tracks) {
                    track.setAlbumId(album.getId());
                }
            }
            loadNetworkTracks();
        } else {
            // The album is looked up by id, source and type; a null result still reaches
            // applyAlbum, which ignores it.
            Album mAlbum = BaseApplication.instance.mediaProvider.findAlbumWithTracks(album.getId(), trackSource.getIntValue(), trackType.getIntValue());
            if (mAlbum != null) {
                trackList = mAlbum.getTrackList();
                if (trackType == TrackType.AUDIO) {
                    // For audio, a stored JSON array of track ids under a per-album key marks
                    // tracks as new. For example, "[12,15]" under album_have_new_tracks_7 flags
                    // tracks 12 and 15 of album 7 when they are in trackList.
                    String json = AppConfig.getInstance().getString("album_have_new_tracks_" + album.getId());
                    if (!StringUtils.isEmpty(json)) {
                        JSONArray jsonList = null;
                        try {
                            jsonList = new JSONArray(json);
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; jsonList stays null and no track is
                            // flagged.
                            e.printStackTrace();
                        }
                        if (jsonList != null) {
                            for (int i = 0; i < jsonList.length(); i++) {
                                // A probe track carrying source, type, id and album id is located
                                // with indexOf, so matching depends on Track's equals; optInt
                                // yields 0 for a non-numeric entry, and ids not found are skipped.
                                Track track = new Track();
                                track.setSource(trackSource.getIntValue());
                                track.setType(trackType.getIntValue());
                                track.setId(jsonList.optInt(i));
                                track.setAlbumId(album.getId());
                                int index = trackList.indexOf(track);
                                if (index >= 0) {
                                    Track searchTrack = trackList.get(index);
                                    searchTrack.setShowUpdate(true);
                                }
                            }
                        }
                    }
                }
            }
            applyAlbum(mAlbum);
        }
    }

    public final void loadNetworkTracks() {
        setProgressVisible(true);
        switch (trackType) {
            case AUDIO:
                // Every request asks for 100 items per page; audio requests also send pageIndex,
                // and results go to the PanelDataCallback classes.
                ApiClientProvider.getInstance().getAudioTracks(this, album.getId(), page, 100, pageIndex, new PanelDataCallbackFour(this));
                break;

            case MUSIC:
                switch (trackSource) {
                    case M360:
                        // For M360 music, listType 14 fetches the album by id instead of its music
                        // track page.
                        if (listType == 14) {
                            ApiClientProvider.getInstance().getAlbumById(this, album.getId(), new PanelDataCallbackTwo(this));
                        } else {
                            ApiClientProvider.getInstance().getMusicTracks(this, album.getId(), page, 100, new PanelDataCallbackThree(this));
                        }
                        break;

                    case LANNORIX:
                        ApiClientProvider.getInstance().getMusicTracks(this, album.getId(), page, 100, new PanelDataCallbackOne(this));
                        break;
                }
                break;

            // No request is made for other track types, so the progress bar shown above is hidden
            // again.
            default:
                setProgressVisible(false);
                break;
        }
    }

    private void applyAlbum(Album mAlbum) {
        if (mAlbum != null) {
            // The album's type is overwritten with trackType first, so the LOCAL test below
            // effectively checks the current trackType.
            mAlbum.setType(trackType.getIntValue());
            // In localMode only the network fragment receives the album.
            if (localMode && this.detailFragment instanceof AlbumNetDetailFragment) {
                ((AlbumNetDetailFragment) this.detailFragment).setAlbum(mAlbum);
            } else if ((mAlbum.getType() == TrackType.LOCAL.getIntValue() || mAlbum.getId() < 0)
                    && this.detailFragment instanceof AlbumCustomDetailFragment) {
                // The custom fragment is updated only after an outside caller sets
                // customAlbumPending to false; setting it back to true limits this to one update
                // per such call.
                if (!this.customAlbumPending) {
                    ((AlbumCustomDetailFragment) this.detailFragment).updateAlbum(mAlbum);
                    customAlbumPending = true;
                }


            } else if (this.detailFragment instanceof AlbumLocalDetailFragment) {
                // A pending skip from markReloadPending swallows exactly this one update and is
                // then cleared.
                if (!skipAlbumUpdate) {
                    ((AlbumLocalDetailFragment) this.detailFragment).updateAlbum(mAlbum);
                } else {
                    this.skipAlbumUpdate = false;
                }

            }
        }
    }

    /**
     * 专辑请求返回后更新详情页
     */
    static void handleTracksResponse(BaseSlidingPanelActivity activity, ApiResponse result) {
        // A finishing activity gets no further view updates.
        if (!activity.isFinishing()) {
            activity.setProgressVisible(false);
            Album album = null;
            // Only a non-null response with code 0 yields an album. Any other result passes null,
            // which applyAlbum ignores, so the fragment keeps its current content.
            if (result != null && result.code == 0) {
                album = (Album) result.data;
                new StringBuilder("postSuccess album id: ").append(album.getId());
                new StringBuilder("postSuccess album type: ").append(album.getType());
                new StringBuilder("postSuccess album source: ").append(album.getSource());
            }
            activity.applyAlbum(album);
        }
    }

    /**
     * 面板隐藏后清除重新加载标识
     */
    static void resetDetailView(BaseSlidingPanelActivity activity) {
        // Only reloadPending is cleared; skipAlbumUpdate keeps its value until applyAlbum consumes
        // it.
        activity.reloadPending = false;
    }

    /**
     * 专辑请求失败时通知网络专辑详情页
     */
    static void handleTracksFailure(BaseSlidingPanelActivity activity) {
        // The cast below relies on localMode meaning detailFragment is the AlbumNetDetailFragment
        // that openAlbumDetail creates in that mode.
        if (activity != null && !activity.isFinishing()) {
            activity.setProgressVisible(false);
            if (activity.localMode && activity.localMode) {
                ((AlbumNetDetailFragment) activity.detailFragment).showNetworkError();
            }
        }
    }
}
