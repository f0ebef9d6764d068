/*
 * Plays tracks with one TrackMediaPlayer at a time. play() builds the player for the playlist's
 * selected track. The source is a local file if one exists, otherwise a stream URL. Preparing is
 * asynchronous: the playable flag is set while preparing, and the errored flag asks for a start
 * once preparing ends. PreparedListener clears the first and re-enters play. CompletionListener
 * moves to the next entry, and ProgressTicker reports the position every second through the
 * listener. Listener callbacks, the handler and the shared fields are all used from the handler's
 * thread.
 */
package com.lannorix.car.media;

import android.content.Context;
import android.os.Handler;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.activity.PlayerLiveActivity_;
import com.lannorix.car.activity.PlayerOnlineActivity_;
import com.lannorix.car.activity.PlayerRemoteActivity_;
import com.lannorix.car.bean.Playlist;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.dlna.control.DlnaManager;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayerEngineImpl implements PlayerEngine {
	/**
	 * Decides which activity openPlayer launches; null is treated the same as the remote type.
	 */
	PlayerType playerType;
	/**
	 * The only live player. play() replaces it when the selected track changes, and releasePlayer
	 * sets it to null.
	 */
	TrackMediaPlayer currentMediaPlayer;
	/**
	 * A seek target used once: play() applies it before starting, then resets it to 0.
	 */
	private int historyPosition;
	/**
	 * May be null. Every callback site checks for null first, and resetListener puts
	 * defaultListener here.
	 */
	PlayerControl listener;
	private PlayerControl defaultListener = new DefaultPlaybackListener(this);

	/**
	 * May exceed the array length; getSelectedTrack wraps it with modulo.
	 */
	int selectedTrackIndex;
	Track[] tracks;
	private Album album;
	private Constants.TrackSource trackSource;
	private Constants.TrackType trackType;
	/**
	 * The source for play(). The tracks array is separate and is used for auto-advance and
	 * openPlayer.
	 */
	Playlist playlist = null;

	@Override
	public final void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
	}

	/**
	 * Posted one second after each start, then reposts itself while a listener is set.
	 */
	Runnable progressTicker = new ProgressTicker(this);
	long lastTickTime = 0;
	long bufferTime = 0;
	/**
	 * Built with no looper argument, so it is bound to the looper of the thread that creates the
	 * engine, and the ticker runs there.
	 */
	Handler handler = new Handler();

	@Override
	public final void pause() {
		if (currentMediaPlayer != null) {
			// Still preparing: clearing errored cancels the start that play() queued, so the
			// player stays idle once it is ready.
			if (currentMediaPlayer.playable) {
				// 准备
				currentMediaPlayer.errored = false;
			} else if (currentMediaPlayer.isPlaying()) {
				// 播放中
				currentMediaPlayer.pause();
				// Pausing a started player notifies the listener through its stop callback.
				new StringBuilder("**listener**").append(listener);
				if (listener != null) {
					listener.stop();
				}
			}
		}
	}

	@Override
	public final void play() {
		//播放音乐时关闭dlna播放
		DlnaManager.getInstance().stopPlayback();

		// Without a playlist there is no selected track, so nothing is built or started.
		if (playlist == null) {
			return;
		}

		if (currentMediaPlayer == null) {
			// 声明播放器
			currentMediaPlayer = createPlayer(playlist.getSelectedTrack());
			new StringBuilder("mCurrentMediaPlayer == null  == build").append(playlist.getSelectedTrack());
		}

		// Tracks are compared by reference. Selecting another track releases the old player first,
		// so only one player exists at a time.
		if (currentMediaPlayer != null && currentMediaPlayer.track != playlist.getSelectedTrack()) {
			// 更新播放器
			releasePlayer();
			currentMediaPlayer = createPlayer(playlist.getSelectedTrack());
			new StringBuilder(" cleanUp   ~~~  build").append(playlist.getSelectedTrack());
		}

		// createPlayer returns null when there is no source or setup fails; there is then nothing
		// to start.
		if (currentMediaPlayer == null) {
			return;
		}

		// 播放
		if (currentMediaPlayer.playable) {
			// 准备中
			new StringBuilder("mCurrentMediaPlayer.preparing   == ").append(currentMediaPlayer.playable);
			// start() can't be called before preparing ends. The flag asks PreparedListener to
			// call play() again once ready.
			currentMediaPlayer.errored = true;
			return;
		}

		if (currentMediaPlayer.isPlaying()) {
			// 播放中
			return;
		}

		new StringBuilder("Player [playing] ").append(currentMediaPlayer.track.getTitle());
		new StringBuilder("historyPosition  == ").append(historyPosition);
		// 跳转
		if (historyPosition > 0) {
			// The saved position is applied before start and then cleared, so later play calls
			// don't jump back.
			currentMediaPlayer.seekTo(historyPosition);
			historyPosition = 0;
		}
		// Earlier posts are removed so repeated play calls don't stack several tickers.
		handler.removeCallbacks(progressTicker);
		handler.postDelayed(progressTicker, 1000);
		currentMediaPlayer.start();
		if (listener != null) {
			listener.isPlaying();
		}
	}



	@Override
	public final void stop() {
		// The listener is notified through its pause callback after the player is released.
		releasePlayer();
		if (listener != null) {
			listener.pause();
		}
	}

	@Override
	public final int getCurrentPositionSeconds() {
		// Milliseconds are cut to whole seconds; for example, 65432 gives 65.
		return (currentMediaPlayer == null) ? 0 : currentMediaPlayer.getCurrentPosition() / 1000;
	}

	final void releasePlayer() {
		if (currentMediaPlayer != null) {
			// stop() throws IllegalStateException in states where stopping isn't allowed, such as
			// while still preparing. The finally block still releases the player and sets the
			// field to null.
			try {
				currentMediaPlayer.stop();
			} catch (IllegalStateException e) {
			} finally {
				currentMediaPlayer.release();
				currentMediaPlayer = null;
			}
		}
	}

	private TrackMediaPlayer createPlayer(Track playTrack) {
		if (playTrack == null) {
			return null;
		}

		TrackMediaPlayer trackMediaPlayer = new TrackMediaPlayer(this, (byte) 0);
		String playtrackPath = FileUtils.getTrackFilePath(playTrack);
		// Source order: the local file if its path exists on disk, otherwise the 16 kbit URL if
		// not empty, otherwise the 32 kbit URL.
		if (playtrackPath == null || "".equals(playtrackPath) || !new File(playtrackPath).exists()) {
			if (!StringUtils.isEmpty(playTrack.getTrackUrl16kbits())) {
				playtrackPath = playTrack.getTrackUrl16kbits();
				new StringBuilder("mp3 playTrack.getListenFile()====").append(playTrack.getTrackUrl16kbits());
			} else {
				playtrackPath = playTrack.getTrackUrl32kbits();
				new StringBuilder("mp3 playTrack.getListenFile()====").append(playTrack.getTrackUrl32kbits());
			}
		}

		if (playlist == null) {
			return null;
		}

		// With no source at all, the listener is told through release and setTrack, and null makes
		// play() give up.
		if (playtrackPath == null || playtrackPath.length() == 0) {
			if (listener != null) {
				listener.release();
				listener.setTrack(playlist.getSelectedTrack());
			}
			return null;
		}

		try {

			trackMediaPlayer.setDataSource(playtrackPath);
			// The track is stored on the player so play() and PreparedListener can tell whether it
			// still matches the selection.
			trackMediaPlayer.track = playTrack;
			// 播放完成监听事件
			trackMediaPlayer.setOnCompletionListener(new CompletionListener(this));
			// 准备完成事件
			trackMediaPlayer.setOnPreparedListener(new PreparedListener(this, trackMediaPlayer));
			// 缓存监听事件
			trackMediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
			// 发生错误事件
			trackMediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
			new StringBuilder("Player [buffering] ").append(trackMediaPlayer.track.getTitle());
			// The flag is set before prepareAsync, so a play() call made during preparation queues
			// the start and does not start an unprepared player.
			trackMediaPlayer.playable = true;
			trackMediaPlayer.prepareAsync();

			// The listener gets playNext and then the selected track as soon as preparing begins,
			// before any audio plays.
			if (listener != null) {
				listener.playNext();
			}

			if (listener != null) {
				listener.setTrack(playlist.getSelectedTrack());
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return trackMediaPlayer;
	}

	@Override
	public final Playlist getPlaylist() {
		return playlist;
	}

	@Override
	public final boolean isPlaying() {
		// A player that is still preparing counts as not playing.
		if (currentMediaPlayer != null && !currentMediaPlayer.playable) {
			return currentMediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public final void setListener(PlayerControl playerListener) {
		listener = playerListener;
	}

	@Override
	public final void setHistoryPosition(int historyPosition) {
		this.historyPosition = historyPosition;
	}

	@Override
	public final void seekTo(int seekTime) {
		if (currentMediaPlayer != null) {
			currentMediaPlayer.seekTo(seekTime);
		}
	}

	@Override
	public final int getDurationSeconds() {
		// Returns 0 whenever nothing is playing, including while paused or preparing.
		return (isPlaying() && currentMediaPlayer != null) ? currentMediaPlayer.getDuration() / 1000 : 0;
	}

	@Override
	public final void setTracks(Track[] t) {
		tracks = t;
	}

	@Override
	public final void resetListener() {
		listener = defaultListener;
	}

	@Override
	public final void setSelectedTrackIndex(int selectedTrackIndex) {
		new StringBuilder("setSelectedTrackIndex").append(String.valueOf(selectedTrackIndex));
		this.selectedTrackIndex = selectedTrackIndex;
	}

	@Override
	public final int getSelectedTrackIndex() {
		return this.selectedTrackIndex;
	}

	@Override
	public final Track getSelectedTrack() {
		if (!DisplayUtils.isEmpty(tracks)) {
			// Wraps the index; for example, index 7 with 5 tracks gives tracks[2].
			return tracks[(selectedTrackIndex % tracks.length)];
		}
		return null;
	}

	@Override
	public final Album getAlbum() {
		return album;
	}

	@Override
	public final int nextIndex(Track[] tracks, int selectedIndex) {
		if (!DisplayUtils.isEmpty(tracks)) {
			// Integer division gives how many whole arrays fit in 50. With 3 tracks, page is 16
			// and index 2 becomes 2 + 48 = 50; with 60 tracks, page is 0 and the index is
			// unchanged.
			int page = 50 / tracks.length;
			return (selectedIndex + page * tracks.length);
		}
		return selectedIndex;
	}

	@Override
	public final void setAlbum(Album album) {
		this.album = album;
	}

	@Override
	public final void setTrackSource(Constants.TrackSource trackSource) {
		this.trackSource = trackSource;
	}

	@Override
	public final void setTrackType(Constants.TrackType trackType) {
		this.trackType = trackType;
	}

	@Override
	public final void openPlayer(Context context) {
		EventReporter.recordEvent(context, context.getClass().getSimpleName(), "play", null);
		// An unset type opens the remote player page.
		if (playerType == null) {
			PlayerRemoteActivity_.launchWithData(context);
			return;
		}
		switch (playerType) {
			case PLAYER_TYPE_REMOTE:
				PlayerRemoteActivity_.launchWithData(context);
				break;

			case PLAYER_TYPE_ONLINE:
				// The engine's track array is copied onto the album so the online page gets the
				// full list along with the selected index.
				final List<Track> trackList = new ArrayList<>();
				Collections.addAll(trackList, tracks);
				album.setTrackList(trackList);
				PlayerOnlineActivity_.intentBuilder(context).album(album).selectedTrackIndex(selectedTrackIndex).restore(true)
						.trackSource(trackSource)
						.trackType(trackType).start();
				break;

			case PLAYER_TYPE_LIVE:
				PlayerLiveActivity_.createIntentBuilder(context).extra("id", album.getId())
						.extra("albumName", album.getTitle())
						.extra("isRestore", true).start();
				break;
			default:
				break;

		}
	}

	@Override
	public final Track currentTrackFrom(Track[] tracks) {
		// A negative index is raised to 0 before wrapping; for example, -1 selects tracks[0].
		return DisplayUtils.isEmpty(tracks) ? null : tracks[Math.max(0, selectedTrackIndex) % tracks.length];
	}

	/**
	 * True when a playing track has reached its duration, for example position 180 of 180 while
	 * playing. It is also true when a stopped track sits one second short of its duration.
	 */
	public static boolean shouldAdvance(int currentPosition, int duration, PlayerEngine service) {
		return (currentPosition > 0 && currentPosition >= duration && service.isPlaying())
				|| (currentPosition == duration - 1 && !service.isPlaying());
	}

	@Override
	public final PlayerType getPlayerType() {
		return playerType;
	}

	@Override
	public final void setPlayerType(PlayerType playerType) {
		this.playerType = playerType;
	}

	@Override
	public final int getAlbumId() {
		// Returns -1 when no album has been set.
		return album == null ? -1 : album.getId();
	}

	/**
	 * Each player type holds a display name that getName returns.
	 */
	public enum PlayerType {
		// 遥控器对应的播放详情
		PLAYER_TYPE_REMOTE("遥控器") ,
		// 在线收听播放详情
		PLAYER_TYPE_ONLINE("试听"),
		// 直播对应的播放详情
		PLAYER_TYPE_LIVE("直播");



		final private String mName;

		private PlayerType(String name) {
			mName = name;
		}

		public String getName() {
			return mName;
		}

	}
}
