/*
 * Shows the album being played, with a cover flow of its tracks, a seek bar, played and total
 * times, and download, pause and collapse controls, all driving the shared PlayerEngine.
 * newInstance packs album, tracks, selected index, source, type and a restore flag into the
 * arguments. setupViews reads them back and pushes the selected index into the engine, prepareData
 * finds the views, and bindData wires adapters and listeners and posts the cover flow selection.
 * updateProgress and updateTimes refresh the progress display, and updateTimes moves on through
 * playNext when PlayerEngineImpl.shouldAdvance allows it.
 */
package com.lannorix.car.fragment;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.adapter.AlbumTrackAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.media.PlayerControl;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.car.media.PlayerEngineImpl;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.TrackFileUtils;
import com.lannorix.car.util.UiHelper;
import com.lannorix.car.widget.FancyCoverFlow.FancyCoverFlow;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.util.TextFormatUtils;
import com.lannorix.lib.util.StringUtils;

import java.io.File;

@Deprecated
public class PlayerFragment extends BaseFragmentVersionTwo {
    private static final String KEY_ALBUM = "keyAlbum";
    private static final String KEY_TRACKS_ARRAY = "keyTracksArray";
    private static final String KEY_SELECTED_INDEX = "keySelectedIndex";
    private static final String KEY_TRACK_SOURCE = "keyTrackSource";
    private static final String KEY_TRACK_TYPE = "keyTrackType";
    private static final String KEY_TO_RESTORE = "keyToRestore";

    Album album;
    /**
     * The tracks shown in the cover flow; the engine's selected index points into this array, and
     * currentTrack resolves through the engine.
     */
    public Track[] tracks;
    /**
     * Read from the arguments in setupViews; clearRestorePending resets it.
     */
    boolean restorePending;
    /**
     * savedIndex and savedPosition are applied only in onViewAttached, and only when both are
     * nonzero.
     */
    int savedIndex;
    int savedPosition;
    Constants.TrackType trackType;
    Constants.TrackSource trackSource;
    public PlayerEngine playerEngine;
    
    private TextView albumNameView;
    public FancyCoverFlow coverFlow;
    SeekBar progressBar;
    TextView playedTimeView;
    private TextView wholeTimeView;
    ImageView downloadIcon;
    private ImageView pauseButton;
    private TextView trackNameView;

    PlayerControlListener callback;
    private AlbumTrackAdapter trackAdapter;
    boolean isFirstLoad = false;
    private ImageView slideDownButton;

    private BaseApplication app;
    
    /**
     * Registered on the track URI in onResume and removed in onPause.
     */
    private ContentObserver trackObserver = new PlayerProviderObserver(this, new Handler());
    
    private View.OnClickListener pageClickListener = new PlayerTrackClickListener(this);

    static void loadTracks(PlayerFragment fragment) {
        // Loading runs on the application thread pool, so this returns before the tracks are
        // loaded.
        new PlayerTrackLoadTask(fragment).executeOnExecutor(BaseApplication.getThreadPool(), new Void[0]);
    }

    static void saveDownloadTrack(PlayerFragment fragment, Track track) {
        if (track != null) {
            // Resolve the initial status from the track type and the file on disk
            if (track.getStatus() == 0) {
                // For example, a non-local track whose download file is missing gets status 11,
                // while a local track, or one whose file already exists, gets 20; a track with a
                // nonzero status keeps it.
                if (track.getType() != Constants.TrackType.LOCAL.getIntValue()
                        && !new File(TrackFileUtils.getDownloadFilePath(track)).exists()) {
                    track.setStatus(11);
                } else {
                    track.setStatus(20);
                }
            }
            // The album gets a data order one past the current maximum and is saved; after its
            // type is set, it is saved again with a fresh order only if TrackAlbumStore does not
            // report it as saved.
            fragment.album.setDataOrder(TrackAlbumStore.getMaxDataOrder() + 1);
            TrackAlbumStore.saveAlbum(fragment.album);
            fragment.album.setType(fragment.trackType.getIntValue());
            if (!TrackAlbumStore.isAlbumSaved(fragment.album)) {
                fragment.album.setDataOrder(TrackAlbumStore.getMaxDataOrder() + 1);
                TrackAlbumStore.saveAlbum(fragment.album);
            }
            // A track with album id 0 is linked to this fragment's album before saving.
            if (track.getAlbumId() == 0) {
                new StringBuilder().append(fragment.album.getId());
                track.setAlbumId(fragment.album.getId());
            }
            // Source and type are always overwritten from the fragment before the track is saved,
            // and the download icon is then refreshed to match the saved track.
            track.setSource(fragment.trackSource.getIntValue());
            track.setType(fragment.trackType.getIntValue());
            TrackAlbumStore.saveTrack(track);
            UiHelper.updateDownloadIcon(fragment.downloadIcon, track);
        }
    }

    static void playCurrentTrack(PlayerFragment fragment) {
        Activity activity = fragment.getActivity();
        // Playback starts only while the host activity exists and is not finishing and the
        // fragment is not detached; otherwise the call does nothing.
        if (activity != null && !activity.isFinishing() && !fragment.isDetached()) {
            PlayService.startPlay(fragment.getActivity(), fragment.currentTrack());
            fragment.updateTitle();
        }
    }

    static boolean clearRestorePending(PlayerFragment fragment) {
        // Clears the restore flag; the return value is always false.
        fragment.restorePending = false;
        return false;
    }

    static void onPlayFailed(PlayerFragment fragment) {
        String[] logArgs = {"playFailed"};
        // On failure both time labels are recomputed from a played time of 0, and the buffered
        // part of the seek bar is cleared.
        fragment.updateTimes(0);
        fragment.progressBar.setSecondaryProgress(0);
    }

    public static PlayerFragment newInstance(Album album, Track[] tracks, int selectedIndex, Constants.TrackSource source, Constants.TrackType type, boolean restore) {
    	// Everything goes into the arguments bundle, so setupViews can read it back when the
    	// fragment is recreated.
    	PlayerFragment f = new PlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ALBUM, album);
        args.putSerializable(KEY_TRACKS_ARRAY, tracks);
        args.putInt(KEY_SELECTED_INDEX, selectedIndex);
        args.putSerializable(KEY_TRACK_SOURCE, source);
        args.putSerializable(KEY_TRACK_TYPE, type);
        args.putBoolean(KEY_TO_RESTORE, restore);
        f.setArguments(args);
        return f;
    }

    @Override
    protected final void onViewAttached(){
    	String[] logArgs = new String[]{"beforeCreateView",String.valueOf(savedIndex),String.valueOf(savedPosition)};
    	
    	// Example: savedIndex 4 and savedPosition 30 set the seek bar's progress to 4 and pass 31
    	// to updateTimes; if either value is 0, nothing is restored.
    	if(savedIndex != 0 && savedPosition != 0) updateProgress(savedIndex, savedPosition+1);
    }

	@Override
	protected final void inflateLayout(LayoutInflater inflater) {
		contentView = inflater.inflate(R.layout.fragment_player, null);
	}

	private SeekBar.OnSeekBarChangeListener seekListener=new PlayerSeekBarListener(this);
	@Override
	protected final void setupViews() {
    	app = BaseApplication.instance;
    	// The engine is shared through BaseApplication, and its selected index is overwritten here
    	// from the arguments, defaulting to 0.
    	playerEngine = BaseApplication.getPlayerEngine();
    	
    	// getArguments must not be null here, so instances need to come from newInstance.
    	album = (Album) getArguments().getSerializable(KEY_ALBUM);
        tracks = (Track[]) getArguments().getSerializable(KEY_TRACKS_ARRAY);
        playerEngine.setSelectedTrackIndex(getArguments().getInt(KEY_SELECTED_INDEX, 0));
        trackSource = (Constants.TrackSource) getArguments().getSerializable(KEY_TRACK_SOURCE);
        trackType = (Constants.TrackType) getArguments().getSerializable(KEY_TRACK_TYPE);
        restorePending = getArguments().getBoolean(KEY_TO_RESTORE, false);
    }

    @Override
    protected final void prepareData() {
    	albumNameView = (TextView) findViewById(R.id.player_tv_albumName);
        trackNameView = (TextView) findViewById(R.id.player_tv_trackName);
        coverFlow = (FancyCoverFlow) findViewById(R.id.player_fcf_albumCover);
        progressBar = (SeekBar) findViewById(R.id.player_ssb_playProgress);
        playedTimeView = (TextView) findViewById(R.id.player_tv_played_time);
        wholeTimeView = (TextView) findViewById(R.id.player_tv_whole_time);
        downloadIcon = (ImageView) findViewById(R.id.player_iv_download);
        slideDownButton = (ImageView) findViewById(R.id.player_iv_slideDown);
        pauseButton = (ImageView) findViewById(R.id.player_iv_pause);
    }

    @Override
    protected final void bindData() {
    	// Views are looked up here if prepareData has not run yet; binding is skipped if the
    	// layout has no track name view.
    	if(trackNameView == null) prepareData();
    	if(trackNameView != null){
    		trackNameView.setSelected(true); 
    		
    		Track currentTrack = currentTrack();
    		if(playerEngine != null && currentTrack != null){
    			albumNameView.setText(currentTrack.getPoperAlbumTitle(album));
    		}
    		
    		trackAdapter = new AlbumTrackAdapter(album, tracks);
    		coverFlow.setAdapter(trackAdapter);
    		coverFlow.refresh();
    		// onAttach sets this listener only when playerEngine is already assigned, which
    		// happens in setupViews, so it is set here as well; onDetach resets it.
    		playerEngine.setListener(engineListener);
    		
    		coverFlow.setOnItemSelectedListener(new PlayerItemSelectedListener(this));
    		progressBar.setOnSeekBarChangeListener(seekListener);
    		
    		slideDownButton.setOnClickListener(new PlayerControlClickListener(this));
    		pauseButton.setOnClickListener(new PlayerPlayClickListener(this));
    		
    		UiHelper.bindTrackDownloadButton(currentTrack(), downloadIcon, pageClickListener);
    		
    		if(!DisplayUtils.isEmpty(tracks)){
    			int targetIndex = 0;
    			// With more than 50 tracks the target is the track count plus the selected index,
    			// so 60 tracks with index 3 give 63; otherwise the engine's nextIndex chooses it.
    			// The selection is posted to the cover flow's queue so it runs after this binding
    			// pass.
    			if(tracks.length > 50){
    				targetIndex = tracks.length+playerEngine.getSelectedTrackIndex();
    			}else{
    				targetIndex = playerEngine.nextIndex(tracks, playerEngine.getSelectedTrackIndex());
    			}
    			coverFlow.post(new PlayerListSelectRunnable(this, targetIndex));
    		}
    		
    		
    	}

    }
    
    private PlayerControl engineListener=new PlayerPlaybackListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(playerEngine != null){
        	playerEngine.setListener(engineListener);
        }
        
        if (activity instanceof PlayerControlListener) {
            callback = (PlayerControlListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching undoes onAttach by clearing the engine listener and dropping the host
        // callback.
        playerEngine.resetListener();
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getContentResolver().registerContentObserver(CarDataProvider.TRACK_URI, true, trackObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(trackObserver);
    }


    final void updateProgress(int index, int position) {
    	String[] logArgs = {"updatePlayProgress",String.valueOf(index),String.valueOf(position)};
    	// The first argument sets the seek bar's progress and the second the played-time text.
    	progressBar.setProgress(index);
        updateTimes(position);
    }

    final Track currentTrack() {
        // The current track is the engine's selection applied to this fragment's tracks.
        return playerEngine.currentTrackFrom(tracks);
    }

    final void updateTitle() {
        trackNameView.setText(currentTrack().getTitle());
        UiHelper.bindTrackDownloadButton(currentTrack(), downloadIcon, pageClickListener);
    }

    final void updateTimes(int playedTime) {
    	// Both times are shown as minutes and seconds, and the next track is selected when
    	// PlayerEngineImpl.shouldAdvance accepts the played time against the duration.
    	int duration = getTrackDuration();
    	playedTimeView.setText(TextFormatUtils.formatMinutesSeconds(playedTime));
        wholeTimeView.setText(TextFormatUtils.formatMinutesSeconds(duration));
        
        String[] logArgs = {"updateTrackTime", String.valueOf(duration),String.valueOf(playedTime)};
        if (PlayerEngineImpl.shouldAdvance(playedTime, duration, playerEngine)) {
            playNext();
        }
    }

    public final void playNext(){
    	String[] logArgs = {"goToNextTrack"};
    	if(!DisplayUtils.isEmpty(tracks)){
    		// Selecting the selected index plus one is posted to the cover flow; with no tracks
    		// nothing happens.
    		int targetIndex = playerEngine.getSelectedTrackIndex()+1;
    		String[] indexLogArgs = {"goToNextTrack",String.valueOf(targetIndex)};
    		coverFlow.post(new PlayerSelectRunnable(this, targetIndex));
    	}
    }

    final int getTrackDuration() {
    	int duration = 0;
    	if(playerEngine != null){
    		// The engine's duration wins; if it is 0, or there is no engine, the current track's
    		// own duration string is converted with StringUtils.toInt instead.
    		duration = playerEngine.getDurationSeconds();
    		String[] logArgs = {"mPlayerEngine.getDuration()",String.valueOf(duration)};
    	}
    	
    	if(duration == 0){
    		duration = StringUtils.toInt(currentTrack().getDuration());
    		String[] logArgs = {"getCurrentTrack().getDuration()",String.valueOf(duration)};
    	}
    	
    	String[] logArgs = {"getDuration()",String.valueOf(duration)};
        return duration;
    }
    
}
