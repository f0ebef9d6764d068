/*
 * Remote-control screen for playback on a connected hardware device. It builds a track array from
 * the album extra, or from a lone track title, and puts the shared player engine in remote mode.
 * User actions are stored as a pending track, button code or cycle mode. sendPendingCommands sends
 * them through the hardware binder at most once per 2000 ms and otherwise posts RemoteRefreshTask
 * after 666 ms. ItemCallback objects and posted tasks bring device replies back onto the page. The
 * static launch helpers choose which extras to start the page with, and all of them stop
 * PlayService.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.dlna.control.DlnaManager;
import com.lannorix.car.listener.DismissListener;
import com.lannorix.car.listener.TrackListPopup;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.car.media.PlayerEngineImpl.PlayerType;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.ToastUtils;
import com.lannorix.car.util.UiHelper;
import com.lannorix.car.widget.PlayingStatusImageView;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.NumberUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_player_remote)
public class PlayerRemoteActivity extends BaseSwipeBackActivity {
	PlayerEngine playerEngine;
	Handler handler = new Handler();
	Track tracks[];
	/**
	 * Time of the last command burst; sendPendingCommands compares it with the clock to throttle
	 * sends.
	 */
	AtomicLong lastCommandTime = new AtomicLong(0L);
	PlayingTrackInfo currentInfo;
	/**
	 * Filled with what the device reports; openPlayingTrack reads its album, trackId and track
	 * from it.
	 */
	PlayingTrackInfo pendingInfo;
    
	@ViewById
	PlayingStatusImageView statusImageView;
	@ViewById
	TextView titleView;
	@ViewById
	View playPauseView;
	@ViewById
	ImageView modeButton;
	@ViewById
	ImageView placeholderView;
	@ViewById
	View controlPanel;
	@ViewById
	View topBarView;

	@Extra
	Album album;
	@Extra
	int trackId;
	@Extra
	String trackTitle;
	@Extra
	boolean restoreFlag;
	@Extra
	boolean dataEmpty = false;
	

	/**
	 * Index into playModeValues, playModeNames and playModeIcons, which run in parallel, so it
	 * stays between 0 and 2.
	 */
	int playModeIndex = 0;
	String pendingButton;
	Track pendingTrack;
	private String pendingPlayMode;
	String defaultMode = "1";
	boolean connected;
	String currentPlaying = "0";
	boolean isNoticeConnection;
	boolean skipSelectCallback;
	
	//顺序0  单曲1  随机2
	String[] playModeValues = {"0", "1", "2" };
	String[] playModeNames = {"repeat", "once", "random" };
	Integer[] playModeIcons = { R.drawable.sel_player_mode_list, R.drawable.sel_player_mode_loop, R.drawable.sel_player_mode_random };
	TrackListPopup trackListPopup;

	Toast toast;
	private boolean firstRun = true;

	private ItemCallback errorCallback = new RemoteServiceErrorCallback(this);
	private ItemCallback commandListener = new PlayerRemoteCommandListener(this);
	private ItemCallback cycleModeListener = new CycleModeCommandListener(this);
	ItemCallback playStatusListener = new PlayStatusListener(this);

	public PlayerRemoteActivity() {
		currentInfo = new PlayingTrackInfo((byte) 0);
		pendingInfo = new PlayingTrackInfo((byte) 0);
	}

	public final synchronized int getPlayModeIndex() {
		return playModeIndex;
	}

	/**
	 * Updates the index under the object lock and, while the page is alive, posts the icon refresh
	 * to the mode button's queue.
	 */
	private synchronized void setPlayModeIndex(int index) {
		playModeIndex = index;
		if (!isLifeCycleEnded())
			modeButton.post(new CycleModeDisplayTask(this));
	}

	void showToast(int resId) {
		// One Toast is reused, so repeated calls replace its text instead of queuing new toasts.
		if (toast == null) {
			toast = Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		ToastUtils.show(toast);
	}
	
	public static void launchIfConnected(Context context) {
		// Launches only when the hardware helper reports the device as connected.
		if (HardWareHelper.checkVcarConnected(context)) {
			PlayerRemoteActivity_.launchRemotePlayer(context);
			String[] ss = {"multiString", "DevicePlayActivity.checkRemotePlayWithToast"};
		}
	}
	
	public static void launchWithData(Context context) {
		if (BaseApplication.isHardwareActivated())
			(new String[1])[0] = "DevicePlayActivity.launchWithDataEmpty";
		PlayerRemoteActivity_.launchRemotePlayer(context);
	}

	@AfterViews
	public final void initViews() {
		if (firstRun) {
			firstRun = false;
		}
		// With no data the control panel is hidden and nothing else is set up.
		if (dataEmpty) {
			controlPanel.setVisibility(View.GONE);
		} else {
			// A bare track title is wrapped in a one-track music album. The title is then cleared
			// so that a later call goes through the album path.
			if (!TextUtils.isEmpty(trackTitle)) {
				album = new Album();
				Track track = new Track();
				track.setTitle(trackTitle);
				album.setType(Constants.TrackType.MUSIC.getIntValue());
				album.setTrackList(new ArrayList<Track>());
				album.getTrackList().add(track);
				placeholderView.setVisibility(View.INVISIBLE);
				trackTitle = "";
			} else
				placeholderView.setVisibility(View.VISIBLE);
			DlnaManager.getInstance().stop();
			// Audio albums always use mode index 0 with the button disabled and drawn at alpha 127
			// of 255; other albums take the mode stored on the hardware helper.
			if (isAudioAlbum(album)) {
				modeButton.setClickable(false);
				setPlayModeIndex(0);
				modeButton.setAlpha(127);
			} else {
				modeButton.setClickable(true);
				modeButton.setAlpha(255);
				String mode = HardWareHelper.getCycleMode();
				setPlayModeFromString(mode);
			}
			controlPanel.setVisibility(View.VISIBLE);
			if (DisplayUtils.isKitKatOrLater()) {
				RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) topBarView.getLayoutParams();
				lp.topMargin = DisplayUtils.getStatusBarHeight(this);
				topBarView.setLayoutParams(lp);
			}
			// The popup's root view is laid over the whole page, full width and height.
			trackListPopup = new TrackListPopup(this, new TrackSelectAdapter2(this));
			addContentView(trackListPopup.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			statusImageView.startPlaying();
			// Must run before setTracks below, because it is what fills the tracks array.
			startPlayback();
			trackListPopup.setTracks(tracks);
			trackListPopup.dismissListener = new RemoteTrackSelectCallback(this);
			// mark the engine's selected track in the track list
			TrackListPopup popup = trackListPopup;
			int index = playerEngine.getSelectedTrackIndex();
			// The condition equals count >= index, so the engine's index is marked in the list
			// when it does not exceed the adapter's size.
			if (popup.adapter != null && (popup.adapter.getCount() > index || popup.adapter.getCount() == index)) {
				popup.adapter.selectedPosition = index;
				// restoreFlag is copied into skipSelectCallback before the selection listener is
				// called directly.
				skipSelectCallback = restoreFlag;
				DismissListener listener = popup.dismissListener;
				popup.adapter.getItem(index);
				listener.onItemSelected(index);
				popup.adapter.notifyDataSetChanged();
			}
		}
	}

	private static boolean isAudioAlbum(Album album) {
		return album != null && album.getType() == Constants.TrackType.AUDIO.getIntValue();
	}

	/**
	 * Requires an album with at least one track, since tracks[0] is read. It selects the position
	 * whose track id equals trackId. For example, ids [11, 22, 33] with trackId 22 select index 1,
	 * and an unknown id selects 0.
	 */
	private void startPlayback() {
		BaseApplication.instance.loggingEnabled = true;
		postPlayState(true);
		tracks = album.getTrackList().toArray(new Track[album.getTrackList().size()]);
		String[] ss = {"playTrack", "initData", tracks[0].getPath()};
		int s = 0;
		Track track = null;
		int length = tracks.length;
		for (s = 0; s < length; ++s) {
			Track t = tracks[s];
			if (t.getId() == trackId) {
				track = t;
				break;
			}
		}
		playerEngine = BaseApplication.getPlayerEngine();
		playerEngine.setPlayerType(PlayerType.PLAYER_TYPE_REMOTE);
		playerEngine.setTracks(tracks);
		playerEngine.setAlbum(album);
		if (track != null) {
			for (s = 0; s < tracks.length; ++s) 
				if (track.getId() == tracks[s].getId())
					playerEngine.setSelectedTrackIndex(s);
		} else
			playerEngine.setSelectedTrackIndex(0);
	}

	@Override
	public void onBackPressed() {
		// Back first closes a visible track list and only leaves the page when the list is hidden.
		if (trackListPopup != null && trackListPopup.getRootView() != null && trackListPopup.getRootView().getVisibility() == View.VISIBLE)
			trackListPopup.hide();
		else
			super.onBackPressed();
	}

	@Click({ R.id.tvNavBack, R.id.ivPlayMode, R.id.ivTrackList,R.id.ivControlPlay,R.id.ivControlBottom,R.id.ivControlLeft,R.id.ivControlRight,R.id.ivControlUp })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvNavBack:
			this.finish();
			break;
		case R.id.ivTrackList:
			trackListPopup.showTrackList(this);
			DisplayUtils.trackWithTags("telecontrollerPage", "listClick", this, "");
			break;
		case R.id.ivControlRight:
			sendNextOrPrevTrack(false);
			DisplayUtils.trackWithTags("telecontrollerPage", "next", this, "");
			break;
		case R.id.ivControlLeft:
			sendNextOrPrevTrack(true);
			DisplayUtils.trackWithTags("telecontrollerPage", "last", this, "");
			break;
		case R.id.ivPlayMode:
			// Cycles 0 to 1 to 2 and back to 0, then sends the new mode's value to the device.
			setPlayModeIndex(playModeIndex == (playModeIcons.length - 1) ? 0 : playModeIndex + 1);
			setPlayMode(playModeValues[getPlayModeIndex()]);
			DisplayUtils.trackWithTags("telecontrollerPage", "mode", this, playModeNames[getPlayModeIndex()]);
			break;
		case R.id.ivControlUp:
			sendNextOrPrevAlbum(true);
			DisplayUtils.trackWithTags("telecontrollerPage", "lastAlbum", this, "");
			break;
		case R.id.ivControlBottom:
			sendNextOrPrevAlbum(false);
			DisplayUtils.trackWithTags("telecontrollerPage", "nextAlbum", this, "");
			break;
		case R.id.ivControlPlay:
			// The play view's selected state means playing, so a tap while selected pauses and
			// otherwise resumes.
			if (playPauseView.isSelected()) {
				pausePlayback(false);
				DisplayUtils.trackWithTags("telecontrollerPage", "pause", this, "");
			} else {
				resumePlayback(false);
				DisplayUtils.trackWithTags("telecontrollerPage", "continue", this, "");
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		connected = false;
		// Clears this page's tracks and album from the shared engine so they do not outlive the
		// page.
		if (playerEngine != null) {
			playerEngine.setTracks((Track[]) null);
			playerEngine.setAlbum((Album) null);
		}
		toast = null;
	}

	@Override
	public void onHardWareConnect(int targetId, String protocolName, String deviceVersion, String encoding) {
		connected = true;
		// Schedules RemotePollTask with no delay; the cycle mode is only requested for non-audio
		// albums, because audio albums keep a fixed mode.
		delayCommands(0L);
		if (!isAudioAlbum(album)) {
			HardWareHelper.requestCycleMode(mHareWareBinder, new RemoteServiceCallback(this));
		}
	}

	@Override
	public void onHardWareDisConnect() {
		connected = false;
		// A page opened without data has nothing to show once the device is gone.
		if (dataEmpty)
			finish();
	}

	void delayCommands(long delay) {
		handler.postDelayed(new RemotePollTask(this, delay), delay);
	}

	final Track currentTrack() {
		(new String[1])[0] = tracks[0].getPath();
		return playerEngine.currentTrackFrom(tracks);
	}

	final void refreshCurrentTrack() {
		if (!isLifeCycleEnded()) {
			Track t = currentTrack();
			titleView.setText(t.getTitle());
			trackListPopup.selectTrackById(t.getId());
		}
	}

	void playCurrentTrack() {
		String[] ss = {"playTrack", "playCurrentTrack"};
		// Shows the paused state while the current track is queued and the title and list are
		// refreshed.
		postPlayState(false);
		playTrack(currentTrack());
		refreshCurrentTrack();
	}

	boolean hasPendingCommand() {
		// Only a pending track or button counts; a pending play mode does not.
		return pendingTrack != null || pendingButton != null;
	}

	// opens the track the device reports as playing
	void openPlayingTrack() {
		if (connected && !isFinishing()) {
			try {
				// Tries to reopen the reported album by id first. The trackId text is parsed as a
				// long and cast to int. When that fails it falls back to launching by the reported
				// title. Any exception closes the page.
				if (!TextUtils.isEmpty(pendingInfo.trackId)
						&& playAlbumTrack(this, pendingInfo.album, (int) NumberUtils.parseLong(pendingInfo.trackId), true)) {
					dataEmpty = false;
				} else if (pendingInfo.track != null) {
					launchPlayer(this, false, null, 0, pendingInfo.track, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	private void onNotSynced() {
		if (!isLifeCycleEnded()) {
			runOnUiThread(new NotSyncedTask(this));
		}
		(new String[1])[0] = "not synced";
	}

	private synchronized void setPendingButton(String button) {
		pendingButton = button;
	}

	private synchronized void setPendingTrack(Track track) {
		pendingTrack = track;
	}

	private synchronized void setPendingPlayMode(String playMode) {
		pendingPlayMode = playMode;
	}

	void pausePlayback(boolean isUserTouched) {
		// When isUserTouched is true only the displayed state changes and no pause command is
		// sent; resumePlayback works the same way.
		if (!isUserTouched) {
			sendPauseCommand();
		}
		postPlayState(false);
	}

	void resumePlayback(boolean isUserTouched) {
		if (!isUserTouched) {
			sendResumeCommand();
		}
		postPlayState(true);
	}

	private synchronized void sendPauseCommand() {
		setPendingButton("6");
		sendPendingCommands();
	}

	private synchronized void sendResumeCommand() {
		setPendingButton("1");
		sendPendingCommands();
	}

	private synchronized void playTrack(Track track) {
		String trackName = track.getPath();
		String[] ss = {"playTrack", "addPlayTrackCommand", trackName};
		setPendingTrack(track);
		sendPendingCommands();
		// The button slot is cleared after the flush, so a button still waiting because of the
		// throttle is dropped while the track stays queued.
		setPendingButton(null);
	}

	private synchronized void sendNextOrPrevAlbum(boolean isPrev) {
		if (isPrev)
			setPendingButton("5");
		else
			setPendingButton("4");
		sendPendingCommands();
	}

	private synchronized void sendNextOrPrevTrack(boolean isPrev) {
		if (isPrev)
			setPendingButton("3");
		else
			setPendingButton("2");
		sendPendingCommands();
	}

	private synchronized void setPlayMode(String playMode) {
		(new String[1])[0] = (new StringBuilder()).append("debugcycleMode addSetPlayModeCommand").append(playMode).toString();
		setPendingPlayMode(playMode);
		sendPendingCommands();
	}

	final synchronized void sendPendingCommands() {
		// Without a binder, or within 2000 ms of the last burst, nothing is sent and
		// RemoteRefreshTask is posted after 666 ms. For example, a last send at 10000 ms and now
		// 11500 ms gives 1500 < 2000, so the send waits.
		if (mHareWareBinder == null || System.currentTimeMillis() - lastCommandTime.get() < 2000L) {
			handler.postDelayed(new RemoteRefreshTask(this), 666L);
		} else {
			// Sends in a fixed order of track, then button, then cycle mode, clearing each slot
			// once it is sent, and stamps the time once for the whole burst.
			if (pendingTrack != null) {
				String[] ss = {"playTrack", "computeCommand", pendingTrack.getPath()};
				HardWareHelper.sendCommand(mHareWareBinder, pendingTrack.getEncodedPoperAlbumTitle(album),
						pendingTrack.getPath(), errorCallback);
				setPendingTrack((Track) null);
			}
			if (!TextUtils.isEmpty(pendingButton)) {
				HardWareHelper.sendButton(mHareWareBinder, pendingButton, commandListener);
				setPendingButton(null);
			}
			if (!TextUtils.isEmpty(pendingPlayMode)) {
				HardWareHelper.sendCycleMode(mHareWareBinder, pendingPlayMode, cycleModeListener);
				setPendingPlayMode(null);
			}
			lastCommandTime.set(System.currentTimeMillis());
			connected = true;
		}
	}
	/**
	 * Compares against track ids, not positions, and stops at the first match; an empty list gives
	 * false.
	 */
	private static boolean isContainTrack(Album album2, int trackIndex) {
		boolean flag = false;
		Iterator iterator = album2.getTrackList().iterator();
		do {
			if (!iterator.hasNext())
				break;
			Track local = (Track) iterator.next();
			if (trackIndex == local.getId())
				flag = true;
		} while (!flag);
		return flag;
	}
	public static boolean playAlbumTrack(Context context, 
			String albumId, int trackId, boolean isRestore) {
		// Returns false, and launches nothing, when the app is not ready, the album cannot be
		// loaded or it lacks the track id.
		if (!BaseApplication.isReady()) {
			return false;
	    }
		Album album = UiHelper.loadAlbumWithTracks(albumId);
		if(album == null){
			return false;
		}
		if(!isContainTrack(album,trackId))
		{
			return false;
		}
		launchPlayer(context, false, album, trackId, "", isRestore);
		return true;
		
	}


	public static void launchRemotePlayer(Context context) {
		if (BaseApplication.isReady())
			launchPlayer(context, true, null, 0, "", false);
	}

	public static void launchPlayer(Context context, boolean remote, Album album, int trackIndex, String trackTitle, boolean isRestore) {
		// A track id of 0 counts as absent, so that album falls through to the title branch, and
		// with an empty title nothing is started. PlayService is stopped in every case.
		if (remote) {
			PlayerRemoteActivity_.createRemoteHelper(context).setDataEmpty().start();
		} else if (album != null && trackIndex != 0) {
			PlayerRemoteActivity_.createRemoteHelper(context).setAlbum(album).setTrackId(trackIndex).setRestore(isRestore).start();
		} else if (!TextUtils.isEmpty(trackTitle)) {
			PlayerRemoteActivity_.createRemoteHelper(context).setTrackName(trackTitle).setRestore(isRestore).start();
		}
		PlayService.stopPlayService();
	}

	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		// Runs the view setup again so the page rebuilds for the new intent.
		initViews();
	}

	final void postPlayState(boolean playing) {
		if (!isLifeCycleEnded())
			playPauseView.post(new RemoteRepeatModeTask(this, playing));
	}

	void setPlayModeFromString(String mode) {
		// Empty text is ignored. "0", "1" and "2" map to their index and any other text maps to 0.
		// The index is only set, and the icon redrawn, when it differs from the current one.
		if (!TextUtils.isEmpty(mode)) {
			int index = 0;
			switch (mode) {
			case "0":
				index = 0;
				break;
			case "1":
				index = 1;
				break;
			case "2":
				index = 2;
				break;
			default:
				break;
			}
			if (index != playModeIndex) {
				setPlayModeIndex(index);
			}
		}
	}

	// the device reports a play state other than what this page shows
	final void notifyPlayInfoChanged() {
		runOnUiThread(new TrackChangeRunnable(this));
	}

	final void onTrackPlayedInDevice() {
		postPlayState(true);
	}
}
