/*
 * Drives a remote-control screen for playback on a connected device. setupViews builds an album
 * from the extras, or a one-track album from a typed name, and hands it to the shared player
 * engine with the chosen index. It then shows a playlist panel. Buttons never call the device
 * directly: they store a pending track, control code or mode in synchronized fields and call
 * flushCommands. flushCommands sends what is pending only after two seconds have passed since the
 * last send, and otherwise retries through the handler every 666 ms. EventBus events, registered
 * in onCreate and unregistered in onDestroy, mark the remote as ready or stopped.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.RemoteApi;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.dlna.core.DlnaManager;
import com.lannorix.car.event.RemoteReadyEvent;
import com.lannorix.car.event.RemoteStateEvent;
import com.lannorix.car.media.APlayerEngine;
import com.lannorix.car.media.PlayerEngineFactory.PlayerType;
import com.lannorix.car.service.ControlClickListener;
import com.lannorix.car.service.PlayService;
import com.lannorix.car.storage.LocalStore;
import com.lannorix.car.ui.PlaylistPanel;
import com.lannorix.car.util.AlbumUtils;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.ToastUtils;
import com.lannorix.car.widget.PlayingStatusImageView;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.NumberUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fragment_player_full_dlna2)
public class PlayerRemoteActivity2 extends BaseSwipeBackActivity {
	/**
	 * When true, setupViews only hides the player panel and skips all playback setup, and a later
	 * state -1 event finishes the screen.
	 */
	@Extra
	boolean isDataEmpty = false;
	@Extra
	Album album;
	@Extra
	int trackId;
	/**
	 * When non-empty, setupViews replaces album with a one-track music album carrying this title,
	 * then resets it to "".
	 */
	@Extra
	String trackName; // 可能是手动输入的节目名字
	@Extra
	boolean isRestore;

	// UI
	@ViewById
	View playerPanel, backButton, playPauseButton;
	@ViewById
	PlayingStatusImageView playingStatus;
	@ViewById
	TextView titleText;
	@ViewById
	ImageView listButton, modeButton;

	/**
	 * Created only in setupViews, so it stays null when isDataEmpty is true, which onBackPressed
	 * checks for.
	 */
	PlaylistPanel playlistPanel;

	Handler handler = new Handler();
	APlayerEngine playerEngine;
	Track[] tracks;
	/**
	 * Holds the wall-clock millis of the last flush that actually sent commands; flushCommands
	 * compares against it to keep sends at least 2000 ms apart.
	 */
	AtomicLong lastCommandTime = new AtomicLong(0);

	/**
	 * Read by restorePlayback to relaunch the remote's last album and track, or its last title.
	 */
	PlayInfo lastPlayInfo = new PlayInfo();
	PlayInfo currentPlayInfo = new PlayInfo();
	boolean isPlaying;

	String defaultMode = "1";

	/**
	 * Index into the parallel modeIcons, modeValues and modeNames arrays, so it must stay within
	 * 0..2.
	 */
	int playMode = 0;// 当前播放模式
	public final synchronized int getPlayMode() {
		return playMode;
	}

	/**
	 * Posts the icon change to the button's queue so callers off the main thread can use it; once
	 * the page is destroyed only the field changes.
	 */
	private synchronized void setPlayMode(int playmode) {
		playMode = playmode;
		if (!isPageDestroyed()) {
			modeButton.post(new Runnable() {

				@Override
				public void run() {
					modeButton.setImageResource(modeIcons[getPlayMode()]);
				}

			});
		}

	}

	Integer[] modeIcons = new Integer[] { R.drawable.icon_pattern_list,
			R.drawable.icon_pattern_repeat_single,
			R.drawable.icon_pattern_random };

	/**
	 * Mode codes sent to the remote for each index; applyModeCode maps the same codes back to an
	 * index.
	 */
	String[] modeValues = new String[] { "0", "1", "2" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	String pendingTrackId;
	Track pendingTrack;
	private String pendingAlbumId;
	private String[] modeNames = new String[] { "repeat", "once", "random" };

	@AfterViews
	public final void setupViews() {

		if (firstLoad6) {
			firstLoad6 = false;

		}

		if (isDataEmpty) {
			playerPanel.setVisibility(View.GONE);
		} else {
			// A typed name yields an album with a single untitled-path track, so the playlist
			// button is hidden since there is nothing to choose from.
			if (!TextUtils.isEmpty(trackName)) {
				album = new Album();
				Track track = new Track();
				track.setTitle(trackName);
				album.setType(TrackType.MUSIC.getIntValue());
				album.setTrackList(new ArrayList<Track>());
				album.getTrackList().add(track);

				listButton.setVisibility(View.INVISIBLE);

				trackName = "";
			} else {
				listButton.setVisibility(View.VISIBLE);
			}

			DlnaManager.getInstance().reset();

			// Audio albums lock the mode to 0 and dim the button to alpha 127 of 255; other albums
			// read the current mode code from RemoteApi.
			if (isAudioAlbum(album)) {
				modeButton.setClickable(false);
				setPlayMode(0);
				modeButton.setAlpha(127);
			} else {
				modeButton.setClickable(true);
				modeButton.setAlpha(255);
				applyModeCode(RemoteApi.getPlayMode());
			}

			playerPanel.setVisibility(View.VISIBLE);

			// Pushes the back button below a translucent status bar by that bar's height.
			if (DisplayUtils.hasTranslucentStatusBar()) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton
						.getLayoutParams();
				params.topMargin = DisplayUtils.getStatusBarHeight(this);
				backButton.setLayoutParams(params);
			}

			playlistPanel = new PlaylistPanel(this, new PlaylistPanelCallback(this));
			addContentView(playlistPanel.getView(), new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			playingStatus.startPlayingAnimation();

			// Must run before setTracks and the selection block below, because it fills tracks and
			// sets the engine's selected index.
			startPlayback();

			playlistPanel.setTracks(tracks);

			playlistPanel.itemClickListener = new PlaylistItemClickListener(this); // 播放列表点击监听

			{
				// Marks the engine's selected index in the panel and invokes the click listener
				// for that item as if it were tapped.
				PlaylistPanel playlist = playlistPanel;
				int currentIndex = playerEngine.getSelectedIndex();
				if (playlist.adapter != null) {
					if (playlist.adapter.getCount() > currentIndex
							|| playlist.adapter.getCount() == currentIndex) {
						playlist.adapter.selectedIndex = currentIndex;
						playlist.itemClickListener.onItemClick(playlist.adapter.getItem(currentIndex),
								currentIndex);
						playlist.adapter.notifyDataSetChanged();
					}
				}
			}

		}

	}

	/**
	 * Marks remote playback active, copies the track list into tracks and selects trackId's
	 * position, falling back to 0. Example: trackId 42 at position 2 selects index 2, while an
	 * absent id or 0 selects 0. The inner loop does not break, so with duplicate ids the last
	 * match wins.
	 */
	private void startPlayback() {
		BaseApplication.instance.remotePlaying = true;
		updatePlayButton(true);
		tracks = album.getTrackList().toArray(
				new Track[album.getTrackList().size()]);

		String[] data = { "playTrack", "initData",
				this.tracks[0].getPath(), };

		Track selectedTrack = null;
		for (Track track : this.tracks) {
			if (track.getId() == trackId) {
				selectedTrack = track;
				break;
			}
		}

		playerEngine = BaseApplication.getPlayerEngine();
		// The engine is shared app-wide, so it is switched to the remote type before the album is
		// attached.
		playerEngine.playerType = PlayerType.PLAYER_TYPE_REMOTE;
		playerEngine.setAlbum(album);

		if (selectedTrack != null) {
			for (int i = 0; i < tracks.length; i++) {
				if (selectedTrack.getId() == tracks[i].getId()) {
					playerEngine.setSelectedIndex(i);
				}
			}

		} else {
			playerEngine.setSelectedIndex(0);
		}

	}

	@Override
	public void onBackPressed() {
		if ((playlistPanel != null) && (playlistPanel.getView() != null)
				&& (playlistPanel.getView().getVisibility() == View.VISIBLE)) {
			playlistPanel.hide();
		} else {
			super.onBackPressed();
		}
	}

	@Click({ R.id.back_button, R.id.mask_view, R.id.list_layout,
			R.id.btn_prev_album, R.id.btn_next_album, R.id.btn_prev_track,
			R.id.btn_next_track, R.id.btn_play_pause, R.id.mask_view, })
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.back_button:
			finish();
			break;
		case R.id.mask_view:
			// Cycles through the modes 0→1→2→0. For example, at mode 2 the next mode is 0, which
			// sends code "0" and logs "repeat".
			setPlayMode(playMode == modeIcons.length - 1 ? 0 : playMode + 1);

			applyPlayMode(modeValues[getPlayMode()]);
			DisplayUtils.onEvent("telecontrollerPage","mode", this, modeNames[getPlayMode()]);
			break;
		case R.id.list_layout:
			playlistPanel.show();
			DisplayUtils.onEvent("telecontrollerPage","listClick", this, "");
			break;
		case R.id.btn_prev_album:
			sendAlbumSwitch(true);
			DisplayUtils.onEvent("telecontrollerPage","lastAlbum", this, "");
			break;
		case R.id.btn_next_album:
			sendAlbumSwitch(false);
			DisplayUtils.onEvent("telecontrollerPage","nextAlbum", this, "");			
			break;
		case R.id.btn_prev_track:
			sendTrackSwitch(true);
			DisplayUtils.onEvent("telecontrollerPage","last", this, "");			
			break;
		case R.id.btn_next_track:
			sendTrackSwitch(false);
			DisplayUtils.onEvent("telecontrollerPage","next", this, "");
			break;
		case R.id.btn_play_pause:
			// Both branches pass false, which means the command is actually sent and not just
			// reflected on the button.
			if (playPauseButton.isSelected()) {
				pausePlayback(false);
				DisplayUtils.onEvent("telecontrollerPage","pause", this, "");			
			} else {
				continuePlayback(false);
				DisplayUtils.onEvent("telecontrollerPage","continue", this, "");			
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops queued refresh and flush retries so none of them runs against this destroyed
		// screen.
		handler.removeCallbacksAndMessages(null);

		isPlaying = false;

		// Detaches the album from the shared engine.
		if (playerEngine != null) {
			playerEngine.setAlbum(null);
			playerEngine.setAlbum((Album) null);
		}
		toast = null;

		EventBus.getDefault().unregister(this);
	}

	Toast toast;

	/**
	 * Reuses one Toast so quick successive messages replace its text instead of stacking up.
	 */
	void showToast(int resId) {
		if (toast == null) {
			toast = Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		ToastUtils.show(toast);
	}

	/**
	 * The remote is ready: mark it playing and refresh at once. Only non-audio albums also ask the
	 * remote for its play state.
	 */
	public void onEventMainThread(RemoteReadyEvent event) {

		isPlaying = true;

		scheduleRefresh(0);

		if (!isAudioAlbum(album)) {
			RemoteApi.requestPlayState(new PlayStateCallback(this));
		}
	}

	public void onEventMainThread(RemoteStateEvent event) {
		switch (event.state) {
		// State -1 stops playback. A screen opened without data has nothing else to show, so it
		// closes.
		case -1:
			isPlaying = false;
			if (isDataEmpty) {
				finish();
			}
			break;
		}
	}

	/**
	 * ms serves both as the post delay and as the value given to RefreshRunnable.
	 */
	private void scheduleRefresh(final long ms) {
		handler.postDelayed(new RefreshRunnable(this, ms), ms);
	}

	/**
	 * A null album counts as not audio, so it keeps the mode button enabled.
	 */
	private static boolean isAudioAlbum(Album album2) {
		return album2 != null
				&& album2.getType() == TrackType.AUDIO.getIntValue();
	}

	boolean firstLoad6 = true;

	@Override
	public void onNewIntent(Intent intent) {

		setIntent(intent);

		setupViews();

	}

	/**
	 * Delegates to the engine using tracks, so startPlayback must have run with a non-empty list.
	 */
	final Track getCurrentTrack() {
		String[] contents = new String[] { tracks[0].getPath() };
		return playerEngine.getCurrentTrack(tracks);
	}

	/**
	 * 更新播放界面与控件
	 */
	final void updateNowPlaying() {
		// The cover falls back from the track image to the track's album image and then to the
		// album's own image. If all are empty, the existing cover is kept.
		if (!isPageDestroyed()) {
			Track currentTrack = getCurrentTrack();
			titleText.setText(currentTrack.getTitle());
			playlistPanel.setCurrentTrackId(currentTrack.getId());

			String url = currentTrack.getImageUrl();
			if (TextUtils.isEmpty(url)) {
				url = currentTrack.getAlbumImageUrl();

				if (TextUtils.isEmpty(url)) {
					if (album != null) {
						url = album.getImageUrl();
					}
				}

			}
			if (!TextUtils.isEmpty(url)) {
				playlistPanel.setCoverUrl(url);
			}

		}
	}

	/**
	 * Queues the current track through addPlayTrack, then refreshes the title and cover.
	 */
	void playCurrentTrack() {
		String[] contents = new String[] { "playTrack", "playCurrentTrack" };
		updatePlayButton(false);
		addPlayTrack(getCurrentTrack());
		updateNowPlaying();
	}

	/**
	 * Only the track and the control code count; a pending mode is not considered.
	 */
	boolean hasPendingCommand() {
		return pendingTrack != null || pendingTrackId != null;
	}

	// 同步远端上次播放的内容，本地有对应专辑时按专辑启动，否则按节目名启动
	void restorePlayback() {
		// Acts only while the remote is playing and the screen is not closing.
		if (isPlaying && !isFinishing()) {
			try {
				if (!TextUtils.isEmpty(lastPlayInfo.trackId)) {
					String albumId = lastPlayInfo.albumId;
					// The stored track id is parsed as a long and narrowed to int to compare with
					// Track ids.
					int lastTrackId = (int) NumberUtils.toLong(lastPlayInfo.trackId);
					boolean launched = false;
					// The local album is searched only once the local store is ready; otherwise
					// control falls through to the title-based launch.
					if (LocalStore.getInstance().ready) {
						Album localAlbum = AlbumUtils.findLocalAlbum(albumId);
						if (localAlbum != null) {
							for (Track track : localAlbum.getTrackList()) {
								if (lastTrackId == track.getId()) {
									launch(this, localAlbum, lastTrackId, "");
									launched = true;
									break;
								}
							}
						}
					}
					// After a successful album launch, clearing isDataEmpty stops a later state -1
					// event from finishing this screen.
					if (launched) {
						isDataEmpty = false;
						return;
					}
				}
				if (lastPlayInfo.trackName != null) {
					launch(this, null, 0, lastPlayInfo.trackName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	void notifyNotSynced() {
		if (!isPageDestroyed()) {
			runOnUiThread(new NotSyncedRunnable(this));
		}
		String[] contents = new String[] { "not synced" };
	}

	/**
	 * Holds the control code that flushCommands sends through RemoteApi.sendCommand.
	 */
	private synchronized void setPendingTrackId(String stateNext) {
		pendingTrackId = stateNext;
	}

	private synchronized void setPendingTrack(Track pendingTrack) {
		this.pendingTrack = pendingTrack;
	}

	/**
	 * Holds the mode code that flushCommands sends through RemoteApi.setPlayMode.
	 */
	private synchronized void setPendingAlbumId(String string) {
		pendingAlbumId = string;
	}

	/**
	 * Each kind of request has its own callback: tracks, control codes and modes.
	 */
	private ControlClickListener trackCallback = new PlayTrackCallback(this);

	private ControlClickListener commandCallback = new PlayCommandCallback(this);

	private ControlClickListener albumCallback = new PlayModeCallback(this);

	ControlClickListener mediaCallback = new RemoteMediaCallback(this);

	/**
	 * @param send
	 *            为true时不发送指令，只更新按钮
	 */
	private void pausePlayback(boolean send) {
		if (!send) {
			sendPauseCommand();
		}
		updatePlayButton(false);
	}

	private void continuePlayback(boolean send) {
		if (!send) {
			sendResumeCommand();
		}
		updatePlayButton(true);
	}

	private synchronized void sendPauseCommand() {
		setPendingTrackId("6");
		flushCommands();
	}

	private synchronized void sendResumeCommand() {
		setPendingTrackId("1");
		flushCommands();
	}

	/**
	 * Clears the control code after flushing, so a code still waiting on the 2000 ms limit is
	 * dropped when a track is queued.
	 */
	private synchronized void addPlayTrack(Track track) {
		String[] contents = new String[] { "playTrack",
				"addPlayTrackCommand", track.getPath(), };
		setPendingTrack(track);
		flushCommands();
		setPendingTrackId(null);
	}

	private synchronized void sendAlbumSwitch(boolean prev) {
		String trackId = prev ? "5"
				: "4";
		setPendingTrackId(trackId);
		flushCommands();
	}

	private synchronized void sendTrackSwitch(boolean prev) {
		String trackId = prev ? "3"
				: "2";
		setPendingTrackId(trackId);
		flushCommands();
	}

	private synchronized void applyPlayMode(String mode) {
		String[] contents = new String[] { "debug"
				+ "cycleMode addSetPlayModeCommand" + mode, };
		setPendingAlbumId(mode);
		flushCommands();
	}

	// 指令之间需要间隔2秒
	final synchronized void flushCommands() {

		// Waits while connectedDevice is null or less than 2000 ms have passed. Example: after a
		// send at 10000, a call at 11500 retries at 12166, which is 2166 ms later, and sends. Each
		// deferred call posts its own retry, but only the latest pending value of each kind
		// survives.
		if (connectedDevice == null
				|| System.currentTimeMillis() - lastCommandTime.get() < 2000) {
			handler.postDelayed(new FlushCommandsRunnable(this), 666);
			return;
		}

		{
			// Sends in a fixed order (track, then control code, then mode), clearing each after
			// sending, and then stamps the time once for the whole batch.
			if (pendingTrack != null) {
				String path = pendingTrack.getPath();
				String[] contents = new String[] { "playTrack",
						"computeCommand", path, };
				RemoteApi.playTrack(pendingTrack.getEncodedPoperAlbumTitle(album), pendingTrack.getPath(), trackCallback);
				setPendingTrack(null);
			}
			// 播放控制指令
			if (!TextUtils.isEmpty(pendingTrackId)) {
				RemoteApi.sendCommand(pendingTrackId, commandCallback);
				setPendingTrackId(null);
			}
			// ~~~~~~~修改播放模式
			if (!TextUtils.isEmpty(pendingAlbumId)) {
				RemoteApi.setPlayMode(pendingAlbumId, albumCallback);
				setPendingAlbumId(null);
			}
			lastCommandTime.set(System.currentTimeMillis());
			isPlaying = true;
		}
	}

	/**
	 * 启动远端播放界面
	 * 
	 * @param album
	 *            要播放的专辑
	 * @param selectedTrackId
	 *            选定播放的节目
	 * @param selectedTrackName
	 *            自定义的描述，一种情况下是节目手动指明的名字
	 */
	public static void launch(Context context, Album album,
			int selectedTrackId, String selectedTrackName) {
		// An album with a non-zero id takes priority. Otherwise a non-empty name starts the
		// typed-title mode, and if neither applies no screen starts.
		if (album != null && selectedTrackId != 0) {

			PlayerRemoteActivity2_.builder(context).album(album)
					.trackId(selectedTrackId).build().start();
		} else if (!TextUtils.isEmpty(selectedTrackName)) {

			PlayerRemoteActivity2_.builder(context).trackName(selectedTrackName)
					.build().start();
		}
		// Local playback is stopped in every case, even when no screen is started.
		PlayService.stopLocalPlayback();
	}

	private void updatePlayButton(boolean playing) {

		if (!isPageDestroyed()) {
			// Posted to the button's queue so callers on other threads can update it.
			playPauseButton.post(new PlayButtonRunnable(this, playing));
		}
	}

	/**
	 * Maps "1" to 1, "2" to 2 and "0" or any other code to 0, and ignores an empty code. Example:
	 * "2" while in mode 0 calls setPlayMode(2), and an unchanged mode skips the icon update.
	 */
	private void applyModeCode(String code) {
		if (!TextUtils.isEmpty(code)) {
			int localMode = 0;
			switch (code) {
			case "1":
				localMode = 1;
				break;

			case "2":
				localMode = 2;
				break;

			case "0":
			default:
				break;
			}

			if (localMode != playMode) {
				setPlayMode(localMode);
			}
		}
	}
}
