/*
 * Shows one stored album as a header (cover, title, introduction) above a list of its tracks, with
 * modes to manage, delete, reorder and open the network view. newInstance packs the album, id,
 * type and source into the fragment arguments, and onCreate reads them back and stamps them onto
 * the album. onCreateView builds the views, reloads the album with its tracks from the media
 * provider, flags new tracks for audio albums and calls bindAlbum. bindAlbum fills the shared
 * `tracks` list that backs TrackListAdapter, which sorting, deletion and manage mode later change
 * in place before calling notifyDataSetChanged. The fragment is registered on EventBus from
 * onCreate to onDestroy, so a DataChangedEvent refreshes the list at any point in that span.
 */
package com.lannorix.car.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.BaseSlidingPanelActivity;
import com.lannorix.car.adapter.TrackListAdapter;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.event.DataChangedEvent;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.TitleBar;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.util.BitmapBlurUtil;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.TransformOptions;
import com.lannorix.lib.util.StringUtils;
import com.slidinguppanel.SlidingUpPanelLayout.PanelState;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AlbumLocalDetailFragment extends Fragment implements View.OnClickListener {
    ImageView albumImage;
    ListView trackListView;
    TextView deleteText;
    TitleBar titleBar;
    /**
     * Taken from the arguments and written over the album's own id in onCreate; bindAlbum also
     * stamps it onto every bound track.
     */
    int albumId;
    Album album;
    TrackListAdapter trackAdapter;
    /**
     * The same list instance is passed to TrackListAdapter and is then changed only in place
     * (clear, add, remove), each time followed by notifyDataSetChanged.
     */
    ArrayList<Track> tracks;

    private TextView albumTitle;
    private ImageView scanButton;
    private ImageView manageButton;

    private TransformOptions imageOptions = new TransformOptions();
    private ImageView seqToggleButton;
    private Button cancelButton;
    private TextView introduction;
    Constants.TrackType trackType;
    Constants.TrackSource trackSource;
    FrameLayout selectAllButton;
    private View manageLayout;

    /**
     * Filled only for AUDIO albums, from the provider's fresh track list, so markNewTracks sets
     * its flags on the Track objects that came from that lookup.
     */
    private List<Track> updatedTracks = new ArrayList<Track>();
    private RelativeLayout mainView;

    private ImageConfig imageLoader;

    /**
     * The argument keys written here are the ones onCreate reads back, so the two must be changed
     * together; album must not be null because it is dereferenced here.
     */
    public static AlbumLocalDetailFragment newInstance(Album album, int albumId, Constants.TrackType trackType, Constants.TrackSource trackSource) {
    	AlbumLocalDetailFragment f = new AlbumLocalDetailFragment();

        new StringBuilder().append("type: ").append(album.getType()).toString();
        new StringBuilder().append("type: ").append(trackType).toString();
        Bundle args = new Bundle();
        args.putInt("id", albumId);
        args.putSerializable("data_album", album);
        args.putSerializable("track_type", trackType);
        args.putSerializable("track_source", trackSource);
        f.setArguments(args);

        return f;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with unregister in onDestroy, so events can reach the
		// fragment even while it has no view; onEventMainThread relies on trackAdapter, which
		// exists only after onCreateView.
		EventBus.getDefault().register(this);
        imageLoader = new ImageConfig(R.drawable.ic_album_default);
        imageLoader.width = AppConstants.defaultWidth;

        Bundle b = getArguments();
        album = (Album) b.getSerializable("data_album");
        trackType = ((Constants.TrackType) b.get("track_type"));
        albumId = b.getInt("id");
        trackSource = ((Constants.TrackSource) b.get("track_source"));

        // The argument values override what the serialized album carried, so the provider lookup
        // in onCreateView and markNewTracks use this id, type and source.
        album.setId(albumId);
        album.setType(trackType.getIntValue());
        album.setSource(trackSource.getIntValue());
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_local_album_detail_3_0, container, false);	
        v.setBackgroundColor(getResources().getColor(R.color.background));	
        mainView  = (RelativeLayout) v.findViewById(R.id.mainView);
        View trackFooterView = inflater.inflate(R.layout.list_album_footer, null, false);
        View trackHeaderView = inflater.inflate(R.layout.layout_local_album_header_3_0, null, false);
        manageLayout = v.findViewById(R.id.manage_layout);

        ActionClickListener listener = new ActionClickListener(this);
        selectAllButton = (FrameLayout) manageLayout.findViewById(R.id.btn_select_all);
        // Select-all and delete on the manage bar share one ActionClickListener, which tells them
        // apart by view.
        selectAllButton.setOnClickListener(listener);
        manageLayout.findViewById(R.id.btn_delete).setOnClickListener(listener);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int trackListMaxHeight = (int) TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, 800, metrics);
        trackListView = (ListView) v.findViewById(R.id.track_list);
        titleBar = new TitleBar(v.findViewById(R.id.titleLayout), getActivity());
        titleBar.initView();
        titleBar.expand();
        titleBar.setBackListener(new BackClickListener(this));
        titleBar.setRightImageButton(R.drawable.ic_sort_album, new EditClickListener(this));
        titleBar.setRightImageButton(R.drawable.ic_local_album_manage,
				new CloseClickListener(this));
        titleBar.setRightImageButton(R.drawable.ic_album_scan,
				new OpenNetDetailListener(this));
        deleteText = (TextView) v.findViewById(R.id.tv_delete);

        // Header and footer are added before setAdapter is called, an order older ListView
        // versions require.
        trackListView.addHeaderView(trackHeaderView);
        trackListView.addFooterView(trackFooterView);

        albumImage = (ImageView) trackHeaderView.findViewById(R.id.albumImage);
        albumTitle = (TextView) trackHeaderView.findViewById(R.id.albumTitle);
        // Example: on a 1080-pixel-wide screen where 180dp is 540px, the title is capped at 540px.
        albumTitle.setMaxWidth(DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 180));
        scanButton = (ImageView) trackHeaderView.findViewById(R.id.scan_album);
        manageButton = (ImageView) trackHeaderView.findViewById(R.id.manage_album);
        seqToggleButton = (ImageView) trackHeaderView.findViewById(R.id.album_seq_toggle_button);
        cancelButton = (Button) trackHeaderView.findViewById(R.id.cancel);
        introduction = (TextView) trackHeaderView.findViewById(R.id.introduction);

        trackListView.setOnScrollListener(new ScrollListener(this));
        
        tracks = new ArrayList<Track>();
        trackAdapter = new TrackListAdapter(getActivity(), tracks);
        trackAdapter.selectAllCallback = new FragmentSelectAllCallback(this);
        trackAdapter.selectionChangeCallback = new FragmentSelectionCallback(this);
        trackListView.setAdapter(trackAdapter);

        scanButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        seqToggleButton.setOnClickListener(new SeqToggleListener(this));
        {
            new StringBuilder().append("loadLocal albumID: ").append(album.getId()).toString();
            new StringBuilder().append("loadLocal mTrackType: ").append(trackType).toString();
            new StringBuilder().append("loadLocal mTrackSource: ").append(trackSource).toString();
            // The stored album replaces the argument album only when the lookup finds one;
            // otherwise the argument album is bound as passed in.
            Album freshAlbum = BaseApplication.instance.mediaProvider.findAlbumWithTracks(album.getId(),  
            		trackSource.getIntValue(), trackType.getIntValue());

            if (freshAlbum != null) {
                if (trackType == Constants.TrackType.AUDIO) {
                    if (freshAlbum.getTrackList() != null) {
                        updatedTracks.addAll(freshAlbum.getTrackList());
                    }
                    // Runs before album is reassigned below, so the preference key is built from
                    // the argument album's id, which onCreate set to albumId.
                    markNewTracks();
                }
                // After this, bindAlbum's LOCAL check reads the type held by the provider's album,
                // not the type stamped in onCreate.
                album = freshAlbum;
            }
            if (album != null) {
  				bindAlbum(album);
  			}
        }
		new StringBuilder().append("album title: ").append(album.getTitle()).toString();
		new StringBuilder().append("album title: ").append(album.getEncodedTitle()).toString();

        trackListView.setOnItemClickListener(new TrackItemClickListener2(this));
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setOnKeyListener(keyListener);
        // Runs after bindAlbum, so the blurred local cover is what shows when the view is
        // returned, whichever branch bindAlbum took.
        setLocalCover();
        return v;
    }
    
	/**
	 * Initialized when the fragment is constructed, so it already exists when onCreateView
	 * attaches it.
	 */
	private View.OnKeyListener keyListener = new BackKeyListener(this);

	/**
	 * Reads a JSON array of track ids stored under a per-album key; for example, key
	 * album_have_new_tracks_42 holding [7,9] builds probe tracks with ids 7 and 9 and this album's
	 * source, type and id, then sets showUpdate on any entry in updatedTracks that equals a probe.
	 * Missing or empty text does nothing, and a parse failure leaves ids null and returns; optInt
	 * gives 0 for an entry that is not a number.
	 */
	private void markNewTracks() {
		String newTracksJson = AppConfig.getInstance().getString("album_have_new_tracks_" + album.getId());
		if(!StringUtils.isEmpty(newTracksJson)) {
			JSONArray ids = null;
			try {
				ids = new JSONArray(newTracksJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(ids == null) {
				return;
			}
			for(int i=0; i<ids.length(); i++) {
				Track t = new Track();
				t.setSource(trackSource.getIntValue());
				t.setType(trackType.getIntValue());
				t.setId(ids.optInt(i));
				t.setAlbumId(album.getId());
				int found = updatedTracks.indexOf(t);
				if(found >= 0) {
					updatedTracks.get(found).setShowUpdate(true);
				}
			}
		}
	}

	@Override
	public void onPause() {
		FragmentActivity activity = getActivity();
		if(activity != null)
			EventReporter.recordExit(activity, getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		FragmentActivity activity = getActivity();
		if(activity != null)
			EventReporter.recordEnter(activity, getClass().getName());
		super.onResume();
	}
    
    /**
     * Lets a caller push a newer album; the stored reference is replaced before rebinding.
     */
    public final void updateAlbum(Album album) {
        this.album = album;
        new StringBuilder().append("getTrackList: ").append(album.getTrackList())
				.toString();
		new StringBuilder().append("mTrackList: ").append(this.tracks)
				.toString();
        if (this.album != null) {
			bindAlbum(this.album);
		}
    }
    
    private void bindAlbum(Album album) {

        // Returns before touching any view once the fragment has no activity or the activity is
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (album == null) {
            return;
        }
        // Non-LOCAL albums get a 4dp corner radius and an asynchronous load from the image URL;
        // LOCAL albums get the bundled blurred cover.
        if (this.album.getType() != Constants.TrackType.LOCAL.getIntValue()) {
            imageOptions.cornerRadius = DisplayUtils.dpToPx(getResources(), 4);
            (new AlbumCoverLoadTask2(this, (byte) 0)).execute(new String[] { this.album.getImageUrl() });
        }
        else {
        	setLocalCover();
        }
        // Each track is stamped with this fragment's type, source, album id and album title,
        // whatever the store held. When the album has no track list, the old contents of tracks
        // are kept but are still sorted and refreshed below.
        if (album.getTrackList() != null) {
			tracks.clear();
			for (Track t : album.getTrackList()) {
				t.setType(trackType.getIntValue());
				t.setSource(trackSource.getIntValue());
				t.setAlbumId(albumId);
				t.setAlbumTitle(this.album.getTitle());
				tracks.add(t);
			}
		}
        {
            new StringBuilder().append("getTrackList: ").append(album.getTrackList()).toString();
            new StringBuilder().append("mTrackList: ").append(tracks).toString();
            Collections.sort(tracks, new TrackOrderComparator(this));
            albumTitle.setText(album.getTitle());
            titleBar.setTitle(album.getTitle());
            // An empty description leaves the previous introduction text in place instead of
            // clearing it.
            if (!StringUtils.isEmpty(this.album.getDescription())) {
				introduction.setText(this.album.getDescription());
			}
            trackAdapter.notifyDataSetChanged();
        }
    }

	final void toggleManageMode() {
		TrackListAdapter adapter = trackAdapter;
		adapter.manageMode = !adapter.manageMode;
		// The selection is cleared on entering and on leaving manage mode, so each session starts
		// with nothing selected.
		adapter.selectedTracks.clear();
		adapter.notifyDataSetChanged();
		deleteText.setText("删除");

		// While managing, the header scan button is hidden and the manage bar is shown; leaving
		// restores both.
		if (trackAdapter.manageMode) {
			titleBar.setRightButtonsVisible(true, true, false);
			scanButton.setVisibility(View.GONE);
		} else {
			titleBar.setRightButtonsVisible(true, true, true);
			scanButton.setVisibility(View.VISIBLE);
		}
		
		if (trackAdapter.manageMode) {
			manageLayout.setVisibility(View.VISIBLE);				
		} else {
			manageLayout.setVisibility(View.GONE);				
		}
		trackAdapter.notifyDataSetChanged();
	}

	void deleteTrack(Track track) {
		if (track != null) {
			// Status 101 is written before the store call. Audio tracks are saved whole, other
			// types by status under this fragment's albumId. The track leaves the list only when
			// the store call returns true, so a failed write keeps it visible.
			track.setStatus(101);
			if (track.getType() == Constants.TrackType.AUDIO.getIntValue()
					? TrackAlbumStore.updateTrack(track)
					: TrackAlbumStore.updateTrackStatus(albumId, track)) {
				tracks.remove(track);
				trackAdapter.notifyDataSetChanged();
			}
		}
	}

	void toggleSortOrder() {
		// Any value other than 1 becomes 1, so the order only ever switches between 0 and 1.
		if (album.getSortType() == 1) {
			album.setSortType(0);
		} else {
			album.setSortType(1);
		}
		TrackAlbumStore.saveAlbum(album);
		// reverse the current track order
		List<Track> reversed = new ArrayList<Track>();
		for (Track track : tracks) {
			// Inserting each element at index 0 reverses the order: A, B, C becomes C, B, A. This
			// flips the current on-screen order instead of sorting again, and an empty list causes
			// no refresh.
			reversed.add(0, track);
		}
		if (!reversed.isEmpty()) {
			tracks.clear();
			tracks.addAll(reversed);
			trackAdapter.notifyDataSetChanged();
		}
	}

	void changeSelectAllBtnStatus() {
		new StringBuilder().append("changeSelectAllBtnStatus: ").append(trackAdapter.isAllSelected()).toString();
		// Keeps the select-all button's selected state in step with the adapter after each
		// selection change.
		selectAllButton.setSelected(trackAdapter.isAllSelected());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			BaseSlidingPanelActivity activity = (BaseSlidingPanelActivity) getActivity();
			activity.onBackPressed();
			break;
		case R.id.scan_album:
			// Opens the network detail view for the same album, id, type and source, handing these
			// to the hosting activity and asking it to load tracks, in this order.
			AlbumNetDetailFragment netDetailFragment = AlbumNetDetailFragment.newInstance(album, album.getId(), trackType, trackSource);
			final BaseSlidingPanelActivity pactivity = (BaseSlidingPanelActivity) getActivity();
			pactivity.markReloadPending();
			pactivity.showFragment(netDetailFragment);
			pactivity.setAlbumParams(0, album, trackType, trackSource, true, netDetailFragment);
			pactivity.loadTracks();
			break;
		case R.id.manage_album:
			toggleManageMode();
			// After toggling manage mode the sliding panel is expanded, but only if the host is a
			// BaseSlidingPanelActivity whose lifecycle has not ended.
			if ((getActivity() != null) && (getActivity() instanceof BaseSlidingPanelActivity)) {
				BaseSlidingPanelActivity panelActivity = (BaseSlidingPanelActivity) getActivity();
				if (!panelActivity.isLifeCycleEnded()) {
					panelActivity.panelLayout.setPanelState(PanelState.EXPANDED);
				}
				
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns null when the URL cannot be opened or read, and also when the stream does not decode
	 * to an image.
	 */
	static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
		try {
			URL aURL = new URL(url);
			InputStream in = aURL.openStream();
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
    }

    /**
     * Draws the source onto a half-size RGB_565 canvas with bitmap filtering, then blurs with
     * radius 10; for example 400x300 becomes 200x150, and odd sizes truncate, so 401 wide becomes
     * 200. The canvas is scaled by 0.5 so the whole image fits the smaller bitmap.
     */
    static Bitmap blurBitmap (Bitmap bitmap) {

        float scaleFactor = 2;

        Bitmap overlay = Bitmap.createBitmap((int) (bitmap.getWidth() / scaleFactor), (int) (bitmap.getHeight() / scaleFactor), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(overlay);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        int radius = 10;
        bitmap = BitmapBlurUtil.blur(overlay, radius);

        return bitmap;
    }
    
    private void setLocalCover() {
    	// Decodes and blurs the bundled cover again on every call.
    	Bitmap bt = blurBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_cover_local));
    	albumImage.setImageBitmap(bt);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	EventBus.getDefault().unregister(this);
    }
    
    /**
     * EventBus delivers DataChangedEvent to this method on the main thread; it only redraws the
     * current list and does not reload tracks from the store.
     */
    public void onEventMainThread(DataChangedEvent event) {
    	trackAdapter.notifyDataSetChanged();
    }
}
