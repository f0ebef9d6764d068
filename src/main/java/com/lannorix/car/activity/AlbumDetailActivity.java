/*
 * Shows one album's tracks in two tabs: tracks already synced to the device, read from
 * TrackAlbumStore, and online tracks fetched through ApiClientProvider in pages of 100.
 * loadLocalTracks and loadOnlineTracks switch the list adapter between the tracks and onlineTracks
 * lists, and set controlMode so the header control either opens track management or offers to
 * download the current page. The static helpers act on the activity passed to them.
 * onAlbumTracksLoaded takes a server response, copies download status from the store onto the
 * online tracks and rebuilds the page buttons and page grid. A ContentObserver on the track URI is
 * registered at the end of onCreate and unregistered in onDestroy.
 */
package com.lannorix.car.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.adapter.AlbumPageAdapter;
import com.lannorix.car.adapter.TrackListAdapter2;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.util.DialogUtils;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.FileUtils;
import com.lannorix.car.widget.CarActionBar;
import com.lannorix.car.widget.ChildViewPager;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.car.widget.ImageZoomCallback;
import com.lannorix.car.widget.ZoomImageListView;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;
import com.lannorix.lib.api2.util.TransformOptions;
import com.lannorix.lib.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Album detail screen with a zooming header image, a two-tab radio group (local or total), a sort
 * toggle for audio albums, and a page bar that can expand into a page grid; it listens for clicks,
 * toggle changes and header-image zoom refreshes itself.
 */
@Deprecated
public class AlbumDetailActivity extends FragmentActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ImageZoomCallback {

    /**
     * The album being shown; starts as the intent's "data_album" extra and is replaced by the
     * server's album whenever an online page is applied.
     */
    Album album;
    /**
     * Album id from the "id" extra; it is the key for every store query and is stamped onto tracks
     * that arrive without one.
     */
    int albumId;
    /**
     * Type and source together choose which store rows are read and which API call
     * fetchOnlineTracks makes.
     */
    Constants.TrackType trackType;
    Constants.TrackSource trackSource;

    /**
     * Chooses the tab selected at start: true opens the online tab and shows the progress dialog
     * on the first fetch.
     */
    private boolean fromNet;
    TrackListAdapter2 trackAdapter;

    /**
     * One-based page number sent with paged requests and compared with each page button's tag.
     */
    int currentPage = 1;
    int totalPage;
    /**
     * One button per online page, rebuilt on every loaded response; each button's tag is its
     * one-based page number.
     */
    List<Button> pageButtons = new ArrayList<Button>();
    /**
     * Cleared by the first applied response so the blocking progress dialog is shown at most once.
     */
    boolean firstLoad = true;
    ProgressDialog progressDialog;

    /**
     * 1 means the header control downloads the current page, 0 means it opens track management;
     * set by the loaders and by fetchOnlineTracks.
     */
    int controlMode;
    /**
     * 0 or 1, mirrors the sort toggle's checked state and is persisted on the album.
     */
    int sortType;
    private AdapterView.OnItemClickListener gridItemClickListener = new GridItemClickListener(this);
    private AdapterView.OnItemClickListener trackItemClickListener = new AlbumItemClickListener(this);
    View.OnClickListener itemClickListener = new TrackStatusClickListener(this);
    private RadioGroup.OnCheckedChangeListener radioCheckListener = new AlbumRadioListener(this);
    AlbumPageAdapter pageAdapter;
    ContentObserver contentObserver;

    // images
    private ImageConfig coverOptions;
    private TransformOptions coverConfig;

    private CarActionBar actionBar;
    private ChildViewPager headerPager;
    AlbumDetailPagerAdapter headerPagerAdapter;
    private ImageView infoBackground;
    ImageView firstDot;
    ImageView secondDot;

    private View headerView;
    View emptyFooterView;
    ZoomImageListView trackListView;
    private RadioGroup headerRadioGroup;
    private RadioButton localRadioButton;
    RadioButton totalRadioButton;
    private TextView controlTextView;
    private ToggleButton sortToggle;

    View pageLayout;
    View gridPageLayout;
    GridView gridView;
    private View horizontalPageLayout;
    ImageView pageIndicator;
    LinearLayout pageContainer;
    TextView pageInfoText;

    /**
     * Synced tracks shown in the local tab; the activity replaces this list on each local load,
     * and the sort toggle and activity results reorder or refill it in place.
     */
    ArrayList<Track> tracks = new ArrayList<Track>();
    /**
     * Tracks of the current online page; the list object is kept and only cleared and refilled.
     */
    ArrayList<Track> onlineTracks = new ArrayList<Track>();

    /**
     * Highest album sort order currently in the store; downloadCurrentPage places a newly saved
     * album one above it.
     */
    static int getMaxDataOrder() {
        return TrackAlbumStore.getMaxAlbumSortOrder();
    }

    // Applies a loaded album page to the online track list and rebuilds the page buttons.
    static void onAlbumTracksLoaded(AlbumDetailActivity activity, ApiResponse result) {
        // A response arriving after the activity starts finishing is dropped entirely, including
        // the dialog dismissal.
        if (!activity.isFinishing()) {
            activity.firstLoad = false;
            DialogUtils.dismiss(activity.progressDialog);
            if (activity.trackListView.getFooterViewsCount() > 0 && activity.trackListView != null) {
                activity.trackListView.removeFooterView(activity.emptyFooterView);
            }
            // The page is only applied while the online tab is still selected, so a late response
            // cannot replace the local list after the user switches tabs.
            if (result != null && result.code == 0 && activity.totalRadioButton.isChecked()) {
                Album loadedAlbum = (Album) result.data;
                if (loadedAlbum != null) {
                    // A server page value of 0 is treated as 1, so a response with currentPage 0
                    // and totalPage 0 yields page 1 of 1.
                    activity.currentPage = loadedAlbum.getCurrentPage() == 0 ? 1 : loadedAlbum.getCurrentPage();
                    activity.totalPage = loadedAlbum.getTotalPage() == 0 ? 1 : loadedAlbum.getTotalPage();
                    // The server album takes this screen's sort type, page numbers, type and
                    // source before it replaces the current album, so later saves carry them.
                    loadedAlbum.setSortType(activity.sortType);
                    loadedAlbum.setCurrentPage(activity.currentPage);
                    loadedAlbum.setTotalPage(activity.totalPage);
                    loadedAlbum.setType(activity.trackType.getIntValue());
                    loadedAlbum.setSource(activity.trackSource.getIntValue());
                    activity.album = loadedAlbum;
                    activity.headerPagerAdapter.bindAlbum(loadedAlbum);
                    activity.loadCover(loadedAlbum);
                    activity.onlineTracks.clear();
                    if (loadedAlbum.getTrackList() != null) {
                        activity.onlineTracks.clear();
                        for (Track track : loadedAlbum.getTrackList()) {
                            track.setType(activity.trackType.getIntValue());
                            track.setSource(activity.trackSource.getIntValue());
                            activity.onlineTracks.add(track);
                        }
                    }
                    // Download status stored on disk for this album is copied onto matching online
                    // tracks, so tracks already downloaded or queued keep their state on a fresh
                    // page.
                    activity.mergeTrackStatus(TrackAlbumStore.getTracksByAlbum(activity.albumId,
                            activity.trackType.getIntValue(), activity.trackSource.getIntValue()));
                    for (Track track : activity.onlineTracks) {
                        track.setAlbumId(activity.albumId);
                    }
                    // Online mode installs the status click listener; loadLocalTracks clears it
                    // again.
                    activity.trackAdapter.tracks = activity.onlineTracks;
                    activity.trackAdapter.checkListener = activity.itemClickListener;
                    activity.trackAdapter.notifyDataSetChanged();
                    // Header text shows total pages and total track count taken directly from the
                    // response.
                    activity.pageInfoText.setText(String.format("共%1$s页，%2$s个节目",
                            Integer.valueOf(loadedAlbum.getTotalPage()), Integer.valueOf(loadedAlbum.getCount())));
                    // currentPage is set again from the raw server value here, so a server value
                    // of 0 overrides the fallback of 1 computed above.
                    activity.currentPage = loadedAlbum.getCurrentPage();
                    Album pageAlbum = activity.album;
                    // The page grid adapter is created once and afterwards only given the new
                    // album and refreshed.
                    if (activity.pageAdapter == null) {
                        activity.pageAdapter = new AlbumPageAdapter(activity, pageAlbum.getCurrentPage(), pageAlbum);
                        activity.gridView.setAdapter(activity.pageAdapter);
                    } else {
                        activity.pageAdapter.album = pageAlbum;
                        activity.pageAdapter.notifyDataSetChanged();
                    }
                    activity.pageAdapter.selectedPage = pageAlbum.getCurrentPage();
                    activity.pageAdapter.notifyDataSetChanged();
                    Album buttonAlbum = activity.album;
                    activity.pageLayout.setVisibility(View.VISIBLE);
                    // Old buttons and dividers are removed first so repeated responses do not
                    // stack duplicate page bars.
                    activity.pageButtons.clear();
                    activity.pageContainer.removeAllViews();
                    // Example: 250 tracks over 3 pages gives the labels 1-100, 101-200 and
                    // 201-250.
                    for (int i = 0; i < buttonAlbum.getTotalPage(); i++) {
                        Button button = new Button(activity);
                        // pages hold 100 tracks each; the last one ends at the track count
                        String range = i * 100 + 1 + "-"
                                + (i < buttonAlbum.getTotalPage() - 1 ? (i + 1) * 100 : buttonAlbum.getCount());
                        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        button.setPadding(DisplayUtils.dip2px(activity, 10.0F), 0,
                                DisplayUtils.dip2px(activity, 10.0F), 0);
                        button.setText(range);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                activity.getResources().getDimensionPixelSize(R.dimen.text_size_h4));
                        button.setBackgroundResource(R.color.transparent);
                        // The tag is compared with currentPage in updatePageButtons, and the tag
                        // listener receives the button to read it.
                        button.setTag(Integer.valueOf(i + 1));
                        button.setOnClickListener(new AlbumDetailTagClickListener(activity, button));
                        // A thin vertical divider with 10dp top and bottom margins follows every
                        // button, including the last.
                        View divider = new ImageView(activity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources()
                                .getDimensionPixelSize(R.dimen.common_vertical_divider_width),
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        int margin = DisplayUtils.dip2px(activity, 10.0F);
                        params.setMargins(0, margin, 0, margin);
                        divider.setLayoutParams(params);
                        divider.setBackgroundResource(R.drawable.shp_page_divider);
                        activity.pageContainer.addView(button);
                        activity.pageContainer.addView(divider);
                        activity.pageButtons.add(button);
                    }
                    // Highlights the current page button and copies its range into the download
                    // label.
                    activity.updatePageButtons(activity.album);
                    // With a single page the bar is hidden and the download label instead covers
                    // the whole album, e.g. "1-37" for 37 tracks.
                    if (activity.totalPage > 1) {
                        activity.pageLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.pageLayout.setVisibility(View.GONE);
                        activity.setDownloadAllLabel("1-" + activity.album.getTrackCount());
                    }
                }
            }
        }
    }

    /**
     * Persists one track, filling in this album's id only when the track has none (0) and always
     * overwriting source and type with the screen's values.
     */
    static void saveTrack(AlbumDetailActivity activity, Track track) {
        if (track.getAlbumId() == 0) {
            new StringBuilder().append(activity.albumId);
            track.setAlbumId(activity.albumId);
        }
        track.setSource(activity.trackSource.getIntValue());
        track.setType(activity.trackType.getIntValue());
        TrackAlbumStore.saveTrack(track);
    }

    static void applyTrackStatus(AlbumDetailActivity activity, ArrayList<Track> diskTracks) {
        activity.mergeTrackStatus(diskTracks);
    }

    /**
     * Copies the album title and image url onto the track before handing it to PlayService.
     */
    static void playTrack(AlbumDetailActivity activity, int position) {
        Track track = activity.trackAdapter.getTrack(position);
        if (activity.album != null && track != null) {
            track.setAlbumTitle(activity.album.getTitle());
            track.setAlbumImageUrl(activity.album.getImageUrl());
        }
        PlayService.startPlay(activity, track);
    }

    // Marks every not yet downloaded track of the current page for download.
    static void downloadCurrentPage(AlbumDetailActivity activity) {
        // The album row is created first when missing, ordered one past the current maximum, so
        // the tracks saved below have an album to belong to.
        if (!TrackAlbumStore.isAlbumExists(activity.album)) {
            activity.album.setDataOrder(TrackAlbumStore.getMaxAlbumSortOrder() + 1);
            TrackAlbumStore.saveAlbum(activity.album);
        }
        for (Track track : activity.onlineTracks) {
            // Only tracks with status 0 are touched; tracks with any other status keep it.
            if (track.getStatus() == 0) {
                // A non-local track whose file is not on disk is set to status 11 with this
                // album's id, source, type and title; a local-type track or one whose file already
                // exists is set to 20 instead.
                if (track.getType() != Constants.TrackType.LOCAL.getIntValue()
                        && !new File(FileUtils.getTrackFilePath(track)).exists()) {
                    if (track.getAlbumId() == 0) {
                        track.setAlbumId(activity.albumId);
                    }
                    track.setStatus(11);
                    track.setSource(activity.trackSource.getIntValue());
                    track.setType(activity.trackType.getIntValue());
                    track.setAlbumTitle(activity.album.getTitle());
                    continue;
                }
                track.setStatus(20);
            }
        }
        // The whole online page, including unchanged tracks, is written back in one batch after
        // the list is refreshed.
        activity.trackAdapter.notifyDataSetChanged();
        TrackAlbumStore.batchSaveTracks(activity.onlineTracks);
    }

    /**
     * Safe to call with a null or finishing activity; it then does nothing.
     */
    static void dismissProgressDialog(AlbumDetailActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            DialogUtils.dismiss(activity.progressDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are expected to carry an album, since its sort type is read and its id, type
        // and source are overwritten right away.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                album = (Album) extras.getSerializable("data_album");
                albumId = extras.getInt("id");
                trackType = (Constants.TrackType) extras.get("track_type");
                trackSource = (Constants.TrackSource) extras.get("track_source");
                fromNet = extras.getBoolean("isFromNet");

                sortType = album.getSortType();
                new StringBuilder().append(sortType);
                album.setId(albumId);
                album.setType(trackType.getIntValue());
                album.setSource(trackSource.getIntValue());
            }
        }

        setContentView(R.layout.activity_album);

        // Header cover loads at the fixed cover width and is blurred with radius 25 for use as a
        // background.
        coverOptions = new ImageConfig(R.drawable.ic_album_cover_detail);
        coverOptions.width = AppConstants.COVER_WIDTH;
        coverConfig = new TransformOptions();
        coverConfig.blurRadius = 25;

        trackListView = (ZoomImageListView) findViewById(R.id.track_list);
        // Inflated against the list for layout params but not attached, then added as a
        // non-selectable header so clicks on it are not item clicks.
        headerView = getLayoutInflater().inflate(R.layout.activity_album_header_info, trackListView, false);
        trackListView.addHeaderView(headerView, null, false);
        headerPager = (ChildViewPager) headerView.findViewById(R.id.album_viewpager);
        headerPagerAdapter = new AlbumDetailPagerAdapter(this, getSupportFragmentManager(), trackType);
        headerPager.setAdapter(headerPagerAdapter);
        infoBackground = (ImageView) headerView.findViewById(R.id.album_info_background);

        headerRadioGroup = (RadioGroup) headerView.findViewById(R.id.album_header_radio_group);
        localRadioButton = (RadioButton) headerRadioGroup.findViewById(R.id.album_radio_button_local);
        totalRadioButton = (RadioButton) headerRadioGroup.findViewById(R.id.album_radio_button_total);
        sortToggle = (ToggleButton) headerView.findViewById(R.id.album_seq_toggle_button);
        controlTextView = (TextView) headerView.findViewById(R.id.album_header_control_textview);

        pageLayout = findViewById(R.id.album_page_layout);
        gridPageLayout = findViewById(R.id.grid_page_sub_layout);
        gridView = (GridView) findViewById(R.id.gridview);
        horizontalPageLayout = findViewById(R.id.horizontal_page_sub_layout);

        pageIndicator = (ImageView) findViewById(R.id.album_page_indicator_iv);
        pageContainer = (LinearLayout) findViewById(R.id.album_page_container);
        pageInfoText = (TextView) findViewById(R.id.page_info_text);
        // The blurred background is the list's zoom target; the dp values give it its resting
        // height and its size when pulled.
        trackListView.zoomImage = infoBackground;
        trackListView.zoomImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        trackListView.baseHeight = trackListView.dpToPx(200);
        trackListView.originalHeight = trackListView.dpToPx(500);

        // Footer shown only while the local list is empty; the loaders add or remove it by
        // checking the footer count.
        emptyFooterView = getLayoutInflater().inflate(R.layout.empty_layout_track_local, null);
        actionBar = (CarActionBar) headerView.findViewById(R.id.album_bar);
        firstDot = (ImageView) headerView.findViewById(R.id.album_dot1);
        secondDot = (ImageView) headerView.findViewById(R.id.album_dot2);
        // Local albums hide the two pager dots.
        if (trackType == Constants.TrackType.LOCAL) {
            firstDot.setVisibility(View.GONE);
            secondDot.setVisibility(View.GONE);
            headerPager.setHorizontalScrollBarEnabled(false);
        }
        headerPager.setOnPageChangeListener(new DotIndicatorPageListener(this));

        // Not cancelable, so it stays until a loaded response or dismissProgressDialog closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.album_detail_getting_track_list));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        actionBar.setTitle(getString(R.string.album_detail));
        actionBar.reset();
        actionBar.setBackgroundResource(R.color.transparent);
        actionBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        actionBar.addImageButton(R.drawable.sel_action_bar_back_light, new FinishOnClickListener2(this),
                CarActionBar.ViewPosition.LEFT).setPadding(10, 10, 50, 10);
        trackListView.setOnItemClickListener(trackItemClickListener);
        trackListView.setOnRefreshListener(this);
        sortToggle.setOnCheckedChangeListener(this);
        headerRadioGroup.setOnCheckedChangeListener(radioCheckListener);
        controlTextView.setOnClickListener(this);
        gridView.setOnItemClickListener(gridItemClickListener);
        pageIndicator.setOnClickListener(this);
        trackAdapter = new TrackListAdapter2(getLayoutInflater());
        trackAdapter.trackType = trackType;
        trackListView.setAdapter(trackAdapter);
        // The radio listener is attached above, so checking a button also notifies
        // radioCheckListener before the loader here is called directly.
        if (fromNet) {
            totalRadioButton.setChecked(true);
            headerRadioGroup.check(R.id.album_radio_button_total);
            loadOnlineTracks();
        } else {
            localRadioButton.setChecked(true);
            headerRadioGroup.check(R.id.album_radio_button_local);
            loadLocalTracks();
        }
        // Watches the track URI and its descendants so store changes can refresh the list while
        // this screen is alive.
        contentObserver = new TrackListObserver(this, new Handler());
        getContentResolver().registerContentObserver(CarDataProvider.TRACK_URI, true, contentObserver);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AlbumDetailActivity");
        MobclickAgent.onResume(this);
        EventReporter.reportEvent(this, getClass().getSimpleName(), "enter",
                EventReporter.getPageInfo(this, getClass().getSimpleName()));

        // The new-tracks key is removed on every resume; the local load in onCreate has already
        // read it, so update flags show only on that first load.
        AppConfig.getInstance().removeKeys(new String[] {"album_have_new_tracks_" + albumId});
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AlbumDetailActivity");
        MobclickAgent.onPause(this);
        EventReporter.reportEvent(this, getClass().getSimpleName(), "exit",
                EventReporter.getPageInfo(this, getClass().getSimpleName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onClick(View v) {
        // The header control's action depends on controlMode; the page indicator toggles the page
        // grid and the page bar.
        switch (v.getId()) {
            case R.id.album_header_control_textview:
                // Online mode asks for confirmation before downloading the current page.
                if (controlMode == 1) {
                    CommonDialogBuilder dialog = new CommonDialogBuilder(this);
                    dialog.title = "下载当前页";
                    dialog.message = "确定下载当前页?";
                    dialog.setPositiveButton("确定", new AlbumDetailDialogClickListener2(this)).setNegativeButton("取消",
                            new AlbumDetailDialogClickListener(this));
                    dialog.create().show();
                } else if (controlMode == 0) {
                    // Local mode opens track management only when synced tracks exist; otherwise a
                    // short toast is shown.
                    if (tracks != null && !tracks.isEmpty()) {
                        TrackManageActivity.start(this, album, sortType);
                    } else {
                        Toast.makeText(this, "当前未同步任何节目", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.album_page_indicator_iv:
                int tmpHeight;
                // A visible grid slides down by its own height over 400 ms; otherwise it slides up
                // from its height to 0 over 300 ms. The attached listeners run as the animations
                // progress and end.
                if (gridPageLayout.getVisibility() == View.VISIBLE) {
                    tmpHeight = measureViewHeight(gridPageLayout);
                    ValueAnimator translateAnimator = ObjectAnimator.ofFloat(gridPageLayout, "translationY",
                            new float[] {0, tmpHeight});
                    translateAnimator.setInterpolator(new AccelerateInterpolator());
                    translateAnimator.setDuration(400);
                    translateAnimator.addListener(new AlbumDetailAnimatorListener(this));
                    translateAnimator.start();
                } else {
                    tmpHeight = measureViewHeight(gridPageLayout);
                    ValueAnimator translateAnimator = ObjectAnimator.ofFloat(gridPageLayout, "translationY",
                            new float[] {tmpHeight, 0});
                    translateAnimator.setInterpolator(new AccelerateInterpolator());
                    translateAnimator.setDuration(300);
                    translateAnimator.addListener(new AlbumDetailSlideInListener(this));
                    translateAnimator.start();
                }

                // The page bar fades out when visible and fades in otherwise, each over 300 ms.
                if (pageContainer.getVisibility() == View.VISIBLE) {
                    ValueAnimator dimAnimator = ObjectAnimator.ofFloat(pageContainer, "alpha", new float[] {1, 0});
                    dimAnimator.setInterpolator(new AccelerateInterpolator());
                    dimAnimator.setDuration(300);
                    dimAnimator.addListener(new AlbumDetailFadeOutListener(this));
                    dimAnimator.start();
                } else {
                    ValueAnimator dimAnimator = ObjectAnimator.ofFloat(pageContainer, "alpha", new float[] {0, 1});
                    dimAnimator.setInterpolator(new AccelerateInterpolator());
                    dimAnimator.setDuration(300);
                    dimAnimator.addListener(new AlbumDetailFadeInListener(this));
                    dimAnimator.start();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.album_seq_toggle_button:
                // Checked means sortType 1, unchecked 0; the new value is saved on the album
                // before the list is reordered.
                if (isChecked) {
                    sortType = 1;
                } else {
                    sortType = 0;
                }
                album.setSortType(sortType);
                TrackAlbumStore.updateAlbum(album);
                // Inserting each track at index 0 reverses the list, e.g. [a, b, c] becomes [c, b,
                // a], so the order flips without reloading from the store.
                List<Track> lTracks = new ArrayList<Track>();
                for (Track t : tracks) {
                    lTracks.add(0, t);
                }
                // An empty list leaves the adapter untouched.
                if (!lTracks.isEmpty()) {
                    tracks.clear();
                    tracks.addAll(lTracks);
                    trackAdapter.tracks = tracks;
                    trackAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    final void loadLocalTracks() {
        // Local mode hides the page bar and turns the header control into the management entry
        // (mode 0).
        pageLayout.setVisibility(View.GONE);
        controlTextView.setText(R.string.album_manager_tracks);
        controlTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_album_manage, 0, 0, 0);
        controlMode = 0;
        if (null != tracks) {
            trackAdapter.tracks = tracks;
        }

        // A stored album's sort type overrides the one from the intent.
        Album diskAlbum = TrackAlbumStore.getAlbum(albumId, trackType.getIntValue(), trackSource.getIntValue());
        if (null != diskAlbum) sortType = diskAlbum.getSortType();
        // Only audio albums show the sort toggle, set to match sortType.
        if (trackType == Constants.TrackType.AUDIO) {
            sortToggle.setVisibility(View.VISIBLE);
            if (sortType == 0) {
                sortToggle.isChecked();
                sortToggle.setChecked(false);
            } else if (sortType == 1) {
                sortToggle.setChecked(true);
            }
        } else {
            sortToggle.setVisibility(View.GONE);
        }

        if (trackType == Constants.TrackType.AUDIO) {
            int subType = trackType.getIntValue();
            // Audio albums read tracks sorted by sortType; other types read only synced tracks.
            tracks = TrackAlbumStore.getSortedTracksByAlbum(albumId, trackSource.getIntValue(), 100, sortType);

            // The config value is a JSON array of track ids; each id becomes a probe track with
            // this album's id, source and type, and a store track equal to it gets the update
            // flag.
            String str = AppConfig.getInstance().getString("album_have_new_tracks_" + albumId);
            if (!StringUtils.isEmpty(str)) {
                JSONArray array = null;
                try {
                    array = new JSONArray(str);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        Track track = new Track();
                        track.setSource(trackSource.getIntValue());
                        track.setType(trackType.getIntValue());
                        track.setId(array.optInt(i));
                        track.setAlbumId(albumId);
                        int index = tracks.indexOf(track);
                        if (index >= 0) {
                            tracks.get(index).setShowUpdate(true);
                        }
                    }
                }
            }
        } else {
            tracks = TrackAlbumStore.getSyncedTracksByAlbum(albumId, trackType.getIntValue(), trackSource.getIntValue());
        }

        headerPagerAdapter.bindAlbum(album);
        // An empty or missing list shows the empty footer; a non-empty one loads the cover and
        // removes the footer.
        if (tracks == null || tracks.isEmpty()) {
            trackAdapter.tracks = tracks;
            if (trackListView.getFooterViewsCount() <= 0 && null != trackListView) {
                trackListView.addFooterView(emptyFooterView, null, false);
            }
        } else {
            loadCover(album);
            trackAdapter.tracks = tracks;
            if (trackListView.getFooterViewsCount() > 0 && null != trackListView) {
                trackListView.removeFooterView(emptyFooterView);
            }
        }
        // Clears the status click listener that the online list uses.
        trackAdapter.checkListener = null;
        trackAdapter.notifyDataSetChanged();
    }

    final void loadOnlineTracks() {
        // Online mode labels the control for downloading; the page range is filled in once a page
        // is known.
        controlMode = 1;
        setDownloadAllLabel("");

        // The previous online page is shown at once while the new request runs.
        if (onlineTracks != null) {
            for (Track track : onlineTracks) {
                track.setAlbumId(albumId);
            }
            trackAdapter.tracks = onlineTracks;
            updatePageButtons(album);
            trackAdapter.notifyDataSetChanged();
        }
        // The blocking dialog appears only on the first online load of a screen opened from the
        // network.
        if (firstLoad && fromNet) {
            progressDialog.show();
        }
        fetchOnlineTracks();
    }

    /**
     * The button whose tag equals currentPage turns orange and lends its range to the download
     * label; all others turn light gray. With currentPage 2 the label becomes "101-200".
     */
    private void updatePageButtons(Album album) {
        if (pageButtons != null) {
            for (Button button : pageButtons) {
                Integer page = (Integer) button.getTag();
                if (page != null && album != null && page.intValue() == currentPage) {
                    setDownloadAllLabel(button.getText().toString());
                    button.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    button.setTextColor(getResources().getColor(R.color.light_gray));
                }
            }
        }
    }

    /**
     * Hides the sort toggle and puts the given page range into the download label text.
     */
    private void setDownloadAllLabel(String page) {
        sortToggle.setVisibility(View.GONE);
        controlTextView.setText(String.format(getString(R.string.album_all_download), page));
        controlTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_album_download, 0, 0, 0);
    }

    /**
     * Matches by Track equality through indexOf; stored tracks with no match on the current page
     * are ignored, and a null list does nothing.
     */
    private void mergeTrackStatus(ArrayList<Track> diskTracks) {
        if (null != diskTracks) {
            for (Track diskTrack : diskTracks) {
                int index = onlineTracks.indexOf(diskTrack);
                if (index >= 0) {
                    onlineTracks.get(index).setStatus(diskTrack.getStatus());
                }
            }
        }
    }

    final void fetchOnlineTracks() {
        // albums that cannot be paged online show the synced tracks instead
        if (albumId == -19890731
                || (!Constants.TrackSource.LANNORIX.getName().equals(trackSource.getName())
                && !Constants.TrackSource.M360.getName().equals(trackSource.getName()))) {
            onlineTracks.clear();
            onlineTracks.addAll(tracks);
            controlTextView.setText(R.string.album_manager_tracks);
            controlTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_album_manage, 0, 0, 0);
            controlMode = 0;
        }
        // Music from LANNORIX is fetched by page in sizes of 100, music from M360 is fetched
        // whole, audio is fetched by page whatever its source, and other type and source pairs
        // make no request.
        switch (trackType) {
            case MUSIC:
                switch (trackSource) {
                    case LANNORIX:
                        ApiClientProvider.getInstance().fetchMusicAlbum(this, albumId, currentPage, 100,
                                new AlbumDetailCallbackOne(this));
                        break;
                    case M360:
                        ApiClientProvider.getInstance().fetchM360Album(this, albumId, new AlbumDetailCallbackTwo(this));
                        break;
                }
                break;
            case AUDIO:
                ApiClientProvider.getInstance().fetchAudioAlbum(this, albumId, currentPage, 100, 0,
                        new AlbumDetailCallbackThree(this));
                break;
        }
    }

    /**
     * Non-local albums load their image url into the blurred header, and an empty url leaves the
     * current image; local albums decode the bundled cover of their source.
     */
    final void loadCover(Album album) {
        if (null != album) {
            if (album.getType() != Constants.TrackType.LOCAL.getIntValue()) {
                if (!TextUtils.isEmpty(album.getImageUrl())) {
                    ImageDisplayUtils.displayImage(album.getImageUrl(), this.infoBackground, this.coverOptions,
                            this.coverConfig);
                }
            } else {
                if (!isFinishing() && null != getResources()) {
                    ImageDisplayUtils.displayBitmap(BitmapFactory.decodeResource(getResources(),
                            Constants.TrackSource.mapIntToValue(album.getSource()).getCover()), this.infoBackground,
                            this.coverConfig);
                }
            }
        }
    }

    /**
     * Returns the laid-out height, measuring the view first when it has not been laid out yet
     * (height 0).
     */
    private static int measureViewHeight(View view) {
        int h = view.getHeight();
        if (h <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.EXACTLY));
            h = view.getMeasuredHeight();
        }
        return h;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 9999 returns RESULT_OK, the sorted synced tracks are reloaded into the
        // existing list, which the adapter keeps, and the empty footer is shown or hidden to
        // match.
        switch (requestCode) {
            case 9999:
                switch (resultCode) {
                    case RESULT_OK:
                        int subType = trackType.getIntValue();
                        ArrayList<Track> temp = TrackAlbumStore.getSortedTracksByAlbum(albumId,
                                trackSource.getIntValue(), 100, sortType);
                        tracks.clear();
                        tracks.addAll(temp);
                        trackAdapter.tracks = tracks;
                        trackAdapter.notifyDataSetChanged();
                        if (tracks.isEmpty()) {
                            if (trackListView.getFooterViewsCount() <= 0 && null != emptyFooterView) {
                                trackListView.addFooterView(emptyFooterView, null, false);
                            }
                        } else {
                            if (trackListView.getFooterViewsCount() > 0 && null != trackListView) {
                                trackListView.removeFooterView(emptyFooterView);
                            }
                        }
                        break;
                }
                break;
        }
    }
}
