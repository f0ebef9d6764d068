/*
 * Shows one online album: a header with a blurred cover, title and introduction, a paged chapter
 * grid and a track list, and lets the user mark one track or whole pages of tracks for download.
 * onCreate reads the arguments from newInstance, onViewCreated builds the views, and updateUI
 * refills the tracks list, which the adapter reads directly, taking each track's stored status
 * from TrackAlbumStore. Page fetches go through loadTracks to the API client, and results come
 * back through apiCallback and the handlers; downloadTrack and downloadTracks then save the album
 * and tracks. The list refreshes from a content observer that is registered only between onResume
 * and onPause, and from an EventBus subscription held from onCreate to onDestroy.
 */
package com.lannorix.car.fragment;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;
import com.lannorix.car.activity.BaseSlidingPanelActivity;
import com.lannorix.car.activity.MainActivity;
import com.lannorix.car.activity.SearchNewActivity;
import com.lannorix.car.adapter.TrackListAdapter3;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.event.DataChangedEvent;
import com.lannorix.car.listener.DownloadPageSelectPopup;
import com.lannorix.car.listener.PageSelectAdapter;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.FileUtils;
import com.lannorix.car.widget.AlbumGridHolder;
import com.lannorix.car.widget.TitleBar;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.util.BitmapBlurUtil;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.TransformOptions;
import com.lannorix.lib.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the header's sort toggle, download-all and cancel buttons itself; the other
 * listeners are separate classes that are given this fragment.
 */
public class AlbumNetDetailFragment extends Fragment implements
    View.OnClickListener {
  ImageView albumImage;
  Album album;
  TitleBar titleBar;

  private TextView albumName;
  private TextView introduction;
  AlbumGridHolder albumHeadHolder;
  AlbumGridHolder albumGridHolder;
  private ImageView downloadAllButton;
  private RelativeLayout buttonLayout;

  private ImageView sequenceToggleButton;
  ListView trackList;

  private Button cancelButton;

  private TextView emptyTitleView;
  private TextView emptyMessageView;
  private ImageView emptyImage;
  private FrameLayout emptyLayout;
  private ImageConfig imageOptions;

  TrackType trackType;
  TrackSource trackSource;
  int albumId;
  ArrayList<Track> tracks;
  /**
   * Passed to the host activity as its page by applySortToActivity; starts at 1.
   */
  int sortIndex = 1;
  /**
   * sortType is the value stored on the album and sent as the activity's pageIndex; sortActive
   * mirrors sortType == 1 but is recomputed only in updateUI.
   */
  private int sortType = 0;
  private boolean sortActive = false;

  private TransformOptions imageRounder;

  /**
   * Page count of the album, at least 1; set in updateUI and used for the footer dividers and the
   * download page chooser.
   */
  int totalPages;

  /**
   * Created in a field initializer, so it is bound to the looper of the thread that constructs the
   * fragment; NetDetailMessageHandler processes its messages.
   */
  Handler messageHandler = new Handler(new NetDetailMessageHandler(this));
  private Handler.Callback handlerCallback = new AlbumNetMessageCallback(this);
  TrackListAdapter3 trackAdapter;
  ResponseCallback apiCallback = new AlbumNetApiCallback(this);
  /**
   * Created in onCreate around handlerCallback; postResult dereferences it, so results must not be
   * posted before onCreate.
   */
  Handler resultHandler;
  /**
   * Built on the first showDownloadChoices and reused afterwards.
   */
  private DownloadPageSelectPopup choicePopup;

  private ContentObserver contentObserver;

  /**
   * Package-level entry points that let the fragment's helper classes reach the private bitmap
   * helpers and the fields.
   */
  static Bitmap createBlurredBitmap(Bitmap bitmap) {
    return blurBitmap(bitmap);
  }

  static Bitmap downloadBitmap(String url) {
    return loadUrlBitmap(url);
  }

  /**
   * Runs AlbumNetLoadTask on the application's thread pool, with no input arguments.
   */
  static void refreshTrackStatus(AlbumNetDetailFragment fragment) {
    new AlbumNetLoadTask(fragment).executeOnExecutor(BaseApplication.getThreadPool(), new Void[0]);
  }

  static void postResult(AlbumNetDetailFragment fragment, ApiResponse result) {
    // Wraps the response as message what 1 and queues it on resultHandler, so handlerCallback
    // handles it on that handler's thread.
    fragment.resultHandler.obtainMessage(1, result).sendToTarget();
  }

  // Stores the album and the given track for download and reports the download event.
  static void downloadTrack(AlbumNetDetailFragment fragment, Track track, int position) {
    // A null track is ignored. Only status 0 is rewritten: a non-local track with no file at
    // FileUtils.getTrackFilePath becomes 11, and any other track becomes 20. Any other status is
    // kept, so tapping an already-marked track leaves its status unchanged.
    if (track != null) {
      if (track.getStatus() == 0) {
        if (track.getType() != TrackType.LOCAL.getIntValue()
            && !new File(FileUtils.getTrackFilePath(track)).exists()) {
          track.setStatus(11);
        } else {
          track.setStatus(20);
        }
      }
      // The album gets sort order max + 1, for example 7 when the highest stored order is 6.
      fragment.album.setDataOrder(TrackAlbumStore.getMaxAlbumSortOrder() + 1);
      TrackAlbumStore.saveAlbum(fragment.album);
      fragment.album.setType(fragment.trackType.getIntValue());
      if (!TrackAlbumStore.isAlbumExists(fragment.album)) {
        fragment.album.setDataOrder(TrackAlbumStore.getMaxAlbumSortOrder() + 1);
        TrackAlbumStore.saveAlbum(fragment.album);
      }
      // The media provider is asked to refresh the album whenever it reports a state other than
      // 100.
      if (BaseApplication.instance.mediaProvider.getAlbumState(fragment.album) != 100) {
        BaseApplication.instance.mediaProvider.refreshAlbum(fragment.album, 0);
      }
      // A track without an album id takes this fragment's albumId, so it is stored under this
      // album.
      if (track.getAlbumId() == 0) {
        new StringBuilder().append(fragment.albumId);
        track.setAlbumId(fragment.albumId);
      }
      // Source and type always come from the fragment's arguments and override the track's own
      // values before the track is saved.
      track.setSource(fragment.trackSource.getIntValue());
      track.setType(fragment.trackType.getIntValue());
      TrackAlbumStore.saveTrack(track);
      // The event's page name depends on the host: search activity, main activity, or otherwise
      // the category page.
      String pageName = fragment.getActivity() instanceof SearchNewActivity ? "SearchPage"
          : fragment.getActivity() instanceof MainActivity ? "DiscoverPage" : "CategoryManagePage";
      // The event params are the album type, the page name and the id of the track at position in
      // tracks; position must be a valid index into tracks or get throws
      // IndexOutOfBoundsException.
      ArrayList<String> params = new ArrayList<>();
      params.add("" + fragment.album.getType());
      params.add(pageName);
      params.add("" + fragment.tracks.get(position).getId());
      EventReporter.recordEvent(fragment.getActivity(), "Album Page", "download", params);
    }
  }

  // Stores the album and marks all given tracks for download.
  static void downloadTracks(AlbumNetDetailFragment fragment, List<Track> list) {
    // Unlike downloadTrack, this sets the album type first and saves the album only when the store
    // has no matching album.
    fragment.album.setType(fragment.trackType.getIntValue());
    if (!TrackAlbumStore.isAlbumExists(fragment.album)) {
      fragment.album.setDataOrder(TrackAlbumStore.getMaxAlbumSortOrder() + 1);
      TrackAlbumStore.saveAlbum(fragment.album);
    }
    if (BaseApplication.instance.mediaProvider.getAlbumState(fragment.album) != 100) {
      BaseApplication.instance.mediaProvider.refreshAlbum(fragment.album, 0);
    }
    for (Track track : list) {
      // Each track follows the same status rule as downloadTrack: status 0 becomes 11 when the
      // track is non-local and has no local file, and 20 otherwise. Only tracks set to 11 get the
      // album id, source, type and album title filled in.
      if (track.getStatus() == 0) {
        if (track.getType() != TrackType.LOCAL.getIntValue()
            && !new File(FileUtils.getTrackFilePath(track)).exists()) {
          if (track.getAlbumId() == 0) {
            track.setAlbumId(fragment.albumId);
          }
          track.setStatus(11);
          track.setSource(fragment.trackSource.getIntValue());
          track.setType(fragment.trackType.getIntValue());
          track.setAlbumTitle(fragment.album.getTitle());
        } else {
          track.setStatus(20);
        }
      }
    }
    // The whole given list is saved in one batch, including tracks whose status was not 0.
    fragment.trackAdapter.notifyDataSetChanged();
    TrackAlbumStore.batchSaveTracks(list);
  }

  // Copies changed statuses from the given tracks; returns whether any status changed.
  static boolean mergeTrackStatus(AlbumNetDetailFragment fragment, ArrayList<Track> list) {
    // Tracks are matched with indexOf, which means Track.equals, so tracks that are not shown are
    // skipped, and a null list returns false. Example: shown status 0 and incoming 11 copies 11
    // and returns true; equal statuses change nothing.
    boolean changed = false;
    if (list != null) {
      for (Track track : list) {
        int index = fragment.tracks.indexOf(track);
        if (index >= 0 && fragment.tracks.get(index).getStatus() != track.getStatus()) {
          fragment.tracks.get(index).setStatus(track.getStatus());
          changed = true;
        }
      }
    }
    return changed;
  }

  /**
   * Chooses the API call by type and source. MUSIC from LANNORIX and AUDIO request the given page
   * with 100 tracks per page. MUSIC from M360 ignores page and asks for the album as a whole. Any
   * other combination sends nothing, so apiCallback is never called.
   */
  static void loadTracks(AlbumNetDetailFragment fragment, int page) {
    if (fragment.trackType == TrackType.MUSIC && fragment.trackSource == TrackSource.LANNORIX) {
      ApiClientProvider.getInstance().getMusicAlbumTracks(fragment.getActivity(), fragment.albumId, page, 100, fragment.apiCallback);
    } else if (fragment.trackType == TrackType.MUSIC && fragment.trackSource == TrackSource.M360) {
      ApiClientProvider.getInstance().getM360AlbumTracks(fragment.getActivity(), fragment.albumId, fragment.apiCallback);
    } else if (fragment.trackType == TrackType.AUDIO) {
      ApiClientProvider.getInstance().getAudioAlbumTracks(fragment.getActivity(), fragment.albumId, page, 100, 0, fragment.apiCallback);
    }
  }

  /**
   * The argument keys must match those read in onCreate; the album, type and source are stored as
   * Serializable.
   */
  public static AlbumNetDetailFragment newInstance(Album album, int albumId, TrackType trackType, TrackSource trackSource) {
    AlbumNetDetailFragment fragment = new AlbumNetDetailFragment();
    Bundle args = new Bundle();
    args.putInt("id", albumId);
    args.putSerializable("data_album", album);
    args.putSerializable("track_type", trackType);
    args.putSerializable("track_source", trackSource);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The subscription lets onEventMainThread receive DataChangedEvent until onDestroy unregisters
    // it.
    EventBus.getDefault().register(this);
    imageOptions = new ImageConfig(R.drawable.ic_album_default);
    imageOptions.width = AppConstants.defaultImageWidth;
    imageRounder = new TransformOptions();
    // onCreate runs on the main thread, so resultHandler delivers to handlerCallback there.
    resultHandler = new Handler(handlerCallback);

    // Requires the arguments from newInstance: a missing bundle, album or type makes the lines
    // below throw NullPointerException.
    Bundle bundle = getArguments();

    trackType = (TrackType) bundle.get("track_type");
    trackSource = (TrackSource) bundle.get("track_source");
    albumId = bundle.getInt("id");

    album = (Album) bundle.getSerializable("data_album");
    // The album is stamped with the id, type and source from the arguments, overriding the values
    // it carried.
    album.setId(albumId);
    album.setType(trackType.getIntValue());
    album.setSource(trackSource.getIntValue());

    // The observer is only created here; it is registered in onResume and unregistered in onPause.
    contentObserver = new AlbumNetContentObserver(this, new Handler());
  }

  @Override
  public void onPause() {
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      EventReporter.recordExit(activity, this.getClass().getName());
    }
    super.onPause();
    // Unregistering here pairs with the registration in onResume, so track changes are observed
    // only while the fragment is resumed.
    this.getActivity().getContentResolver().unregisterContentObserver(contentObserver);
  }

  @Override
  public void onResume() {
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      EventReporter.recordEnter(activity, this.getClass().getName());
    }
    super.onResume();
    // Observes TRACK_URI and all its descendant URIs, because notifyForDescendants is true.
    this.getActivity().getContentResolver().registerContentObserver(CarDataProvider.TRACK_URI, true, contentObserver);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_net_album_detail_3_0, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Corner radius of 4dp in pixels; updateUI sets it again for non-local albums.
    imageRounder.cornerRadius = DisplayUtils.dpToPx(getActivity(), 4.0f);

    View headerView = View.inflate(getActivity(), R.layout.layout_net_album_detail_header_3_0, null);
    View albumGrid = View.inflate(getActivity(), R.layout.layout_album_head_grid, null);
    albumHeadHolder = new AlbumGridHolder(albumGrid);
    albumHeadHolder.pageListener = new AlbumNetHeaderSizeListener(this);
    albumGridHolder = new AlbumGridHolder(view.findViewById(R.id.layout_album_grid_net));
    albumGridHolder.pageListener = new AlbumNetFooterSizeListener(this);
    // The standalone grid starts hidden, while albumHeadHolder's copy sits in the list header.
    albumGridHolder.hide();
    trackList = (ListView) view.findViewById(R.id.track_list);
    emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);
    emptyImage = (ImageView) view.findViewById(R.id.ivEmpty);
    emptyTitleView = (TextView) view.findViewById(R.id.tvEmpty1);
    emptyMessageView = (TextView) view.findViewById(R.id.tvEmpty2);
    // The empty state is preset with the no-network texts and image and stays hidden until
    // showNetworkError.
    emptyTitleView.setText("未连接到网络");
    emptyMessageView.setText("请检查你的网络设置");
    emptyImage.setImageResource(R.drawable.ic_album_no_net);
    emptyLayout.setVisibility(View.GONE);
    titleBar = new TitleBar(view.findViewById(R.id.titleLayout), getActivity());
    titleBar.initView();
    titleBar.setBackListener(new AlbumNetBackClickListener(this));
    titleBar.setRightImageButton(R.drawable.ic_sort_album, new AlbumNetRefreshClickListener(this));
    titleBar.setRightImageButton(R.drawable.ic_album_download, new AlbumNetPlayAllClickListener(this));
    trackList.setOnScrollListener(new AlbumNetDetailScrollListener(this));
    // The album header becomes list position 0 and the chapter grid position 1, so ListView
    // positions of tracks start at 2.
    trackList.addHeaderView(headerView, null, true);
    trackList.addHeaderView(albumHeadHolder.getRootView(), null, true);
    trackList.setHeaderDividersEnabled(false);
    trackList.addFooterView(View.inflate(getActivity(), R.layout.list_album_footer, null));

    albumImage = (ImageView) headerView.findViewById(R.id.album_image);
    introduction = (TextView) headerView.findViewById(R.id.introduction);
    albumName = (TextView) headerView.findViewById(R.id.album_name);
    // Caps the title width at the screen width minus 180dp, so it fits beside the header's other
    // content.
    albumName.setMaxWidth(DisplayUtils.getScreenWidth(getActivity()) -
        DisplayUtils.dpToPx(getActivity(), 180.0f));
    downloadAllButton = (ImageView) headerView.findViewById(R.id.mDownloadAllBtn);
    sequenceToggleButton = (ImageView) headerView.findViewById(R.id.mSequenceToggleButton);
    buttonLayout = (RelativeLayout) headerView.findViewById(R.id.btnLayout);
    cancelButton = (Button) headerView.findViewById(R.id.cancel);

    tracks = new ArrayList<>();
    trackAdapter = new TrackListAdapter3(getActivity(), (getActivity()).getLayoutInflater(), trackList);
    // The adapter holds this same list object, so changing tracks and calling notifyDataSetChanged
    // is how the rows change.
    trackAdapter.tracks = tracks;
    trackAdapter.trackType = trackType;
    trackAdapter.selectionListener = new AlbumNetItemRefreshCallback(this);
    trackList.setAdapter(trackAdapter);

    DisplayMetrics outMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

    downloadAllButton.setOnClickListener(this);
    sequenceToggleButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    // A blurred local cover is shown at once; updateUI may replace it with the album's own cover.
    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cover_local);
    Bitmap blurredBitmap = blurBitmap(b);
    albumImage.setImageBitmap(blurredBitmap);

    if (album != null) {
      updateUI(album);
    }

    trackList.setOnItemClickListener(new AlbumNetItemClickListener(this));
  }

  public final void setAlbum(Album album) {
    // updateUI still uses albumId, trackType and trackSource from the arguments for store lookups
    // and for stamping tracks, whatever this album carries.
    this.album = album;

    if (this.album != null) {
      updateUI(this.album);
    }
  }

  private void updateUI(Album album) {
    // Returns early when detached, when the activity is finishing, or when there is no album, so
    // late callbacks do nothing.
    if (getActivity() == null) {
      return;
    }

    if (getActivity().isFinishing()) {
      return;
    }

    if (album == null) {
      return;
    }

    new StringBuilder("updateUI album id: ").append(album.getId());
    new StringBuilder("updateUI album type: ").append(album.getType());
    new StringBuilder("updateUI album source: ").append(album.getSource());

    // A non-local album with an image URL loads its cover through AlbumCoverLoadTask; a local
    // album, or one without a URL, gets the blurred local cover.
    if (this.album.getType() != TrackType.LOCAL.getIntValue()) {
      imageRounder.cornerRadius = DisplayUtils.dpToPx(getResources(), 4.0f);

      if (this.album.getImageUrl() != null) {
        new AlbumCoverLoadTask(this, (byte) 0).execute(this.album.getImageUrl());
      } else {
        this.showLocalCoverImage();
      }
    } else {
      this.showLocalCoverImage();
    }

    // Keeps sortActive in step with the current sortType, which toggleSortType reads.
    sortActive = sortType == 1;

    // The introduction changes only for a non-empty description, so an empty one keeps the earlier
    // text.
    if (!StringUtils.isEmpty(this.album.getDescription())) {
      introduction.setText(this.album.getDescription());
    }

    albumName.setText(this.album.getTitle());
    titleBar.setTitle(this.album.getTitle());

    // Rebuilds tracks from the album's own list. Each track gets the type, source and album id
    // from the arguments, and, when the store has an equal track, that track's stored status.
    tracks.clear();

    ArrayList<Track> trackListInStore = TrackAlbumStore
        .getTracksByAlbum(albumId, trackType.getIntValue(), trackSource.getIntValue());

    if (album.getTrackList() != null) {
      for (Track track : album.getTrackList()) {
        track.setType(trackType.getIntValue());
        track.setSource(trackSource.getIntValue());
        track.setAlbumId(albumId);
        int index = trackListInStore.indexOf(track);

        if (index >= 0) {
          track.setStatus(trackListInStore.get(index).getStatus());
        }

        tracks.add(track);
      }
    }

    // Zero pages count as one, for example 0 gives 1 and 4 gives 4; footer dividers show only when
    // there is more than one page.
    totalPages = this.album.getTotalPage() == 0 ? 1 : this.album.getTotalPage();
    albumHeadHolder.bindAlbum(this.album);
    albumGridHolder.bindAlbum(this.album);
    trackList.setFooterDividersEnabled(totalPages > 1);
    trackAdapter.notifyDataSetChanged();
  }

  final void toggleSortType() {
    // Flips sortType between 0 and 1 based on sortActive, stores it on the album, and reloads
    // through the activity.
    if (!sortActive) {
      sortType = 1;
    } else {
      sortType = 0;
    }

    album.setSortType(sortType);
    TrackAlbumStore.updateAlbum(album);
    applySortToActivity();
  }

  final void applySortToActivity() {
    // The host must be a BaseSlidingPanelActivity or the cast throws. The progress indicator is
    // shown, then sortType is passed as pageIndex and sortIndex as page, and loadNetworkTracks is
    // called.
    BaseSlidingPanelActivity activity = ((BaseSlidingPanelActivity) this.getActivity());
    int index = this.sortIndex;
    int type = this.sortType;
    activity.setProgressVisible(true);
    activity.pageIndex = type;
    activity.page = index;
    activity.loadNetworkTracks();
  }

  final void showDownloadChoices() {
    // The popup and its adapter are built once, so later changes to the album count or totalPages
    // do not reach it.
    if (choicePopup == null) {
      DownloadPageSelectPopup popup = new DownloadPageSelectPopup((BaseActivity) getActivity());
      FragmentActivity activity = getActivity();
      int trackCount = album.getCount();
      int totalPage = totalPages;
      GridView gridView = popup.gridView;
      PageSelectAdapter adapter = new PageSelectAdapter(popup, activity);
      // lastPageSize is the album's track count, at least 1.
      adapter.lastPageSize = Math.max(trackCount, 1);
      adapter.pageCount = totalPage;
      // Adds one false flag per page, so nothing starts selected; for example, 3 pages give
      // [false, false, false].
      adapter.selectedPages.clear();
      for (int i = 0; i < adapter.pageCount; i++) {
        adapter.selectedPages.add(i, false);
      }
      gridView.setAdapter(adapter);
      // The chosen pages come back through AlbumNetDownloadAllCallback.
      popup.listener = new AlbumNetDownloadAllCallback(this);
      choicePopup = popup;
    }

    choicePopup.showAt(getActivity(), Gravity.BOTTOM);
  }

  // Fetches one page of the album; its tracks are then marked for download.
  final void downloadAllTracks(int page) {
    loadTracks(this, page);
  }

  // Takes the DB status of each track of a fetched page and marks the page for download.
  final void prepareTracksChaptersAndChosenTrack(List<Track> list) {
    // Reading the store again lets tracks that are already stored keep their status, so
    // downloadTracks marks only tracks whose status is still 0.
    ArrayList<Track> trackListInStore = TrackAlbumStore
        .getTracksByAlbum(albumId, trackType.getIntValue(), trackSource.getIntValue());
    for (Track track : list) {
      track.setType(trackType.getIntValue());
      track.setSource(trackSource.getIntValue());
      track.setAlbumId(albumId);
      int index = trackListInStore.indexOf(track);
      if (index >= 0) {
        track.setStatus(trackListInStore.get(index).getStatus());
      }
    }
    downloadTracks(this, list);
  }

  public final void showNetworkError() {
    // Reveals the no-network empty layout prepared in onViewCreated and shows a short toast.
    emptyLayout.setVisibility(View.VISIBLE);
    Toast.makeText(getActivity(), "网络不给力,请检查你的网络", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.mSequenceToggleButton:
        toggleSortType();
        break;
      case R.id.mDownloadAllBtn:
        showDownloadChoices();
        break;
      // The cancel button asks the host activity to go back; the host must be a
      // BaseSlidingPanelActivity.
      case R.id.cancel:
        ((BaseSlidingPanelActivity) getActivity()).onBackPressed();
        break;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public void onEventMainThread(DataChangedEvent e) {
    // EventBus calls this on the main thread; the rows are redrawn from the shared tracks list.
    trackAdapter.notifyDataSetChanged();
  }

  /**
   * Reads from the network on the calling thread, so it must not run on the main thread. Returns
   * null on IOException, or when the stream is not a decodable image.
   */
  private static Bitmap loadUrlBitmap(String url) {
    Bitmap bitmap = null;
    InputStream ins = null;
    try {
      URL u = new URL(url);
      ins = u.openStream();
      bitmap = BitmapFactory.decodeStream(ins);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  private static Bitmap blurBitmap(Bitmap bitmap) {
    // Halves both sides before blurring, for example 200x120 becomes 100x60, which makes the blur
    // cheaper.
    float scaleFactor = 0.5f;

    int width = (int) (bitmap.getWidth() * scaleFactor);
    int height = (int) (bitmap.getHeight() * scaleFactor);
    // RGB_565 drops alpha and uses 2 bytes per pixel instead of 4 for ARGB_8888.
    Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(scaledBitmap);
    canvas.scale(scaleFactor, scaleFactor);
    Paint paint = new Paint();
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(bitmap, 0, 0, paint);

    // Applies a blur of radius 5 to the reduced copy and returns the result; the source bitmap is
    // only read.
    return BitmapBlurUtil.blur(scaledBitmap, 5);
  }

  public final void showLocalCoverImage() {
    // Decodes and blurs the bundled cover again on every call.
    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cover_local);
    Bitmap blurredBitmap = blurBitmap(b);
    albumImage.setImageBitmap(blurredBitmap);
  }
}
