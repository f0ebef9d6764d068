/*
 * Turns a loaded LiveDetail into the live player's playlist. Each LiveProgram becomes a Track
 * appended to activity.tracks, with its href also added to labelList, and the resulting album and
 * array go to both the local playlistPlayer and the DLNA manager. The callback then wires the
 * click listeners, starts the rotation animation, fills the control panel and selects the current
 * track. It does not start playback itself.
 */
package com.lannorix.car.activity;

import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.model2.LiveProgram;
import com.lannorix.lib.api2.request.ResultCallback;

import java.util.Iterator;

final class LiveDetailLoadedCallback extends ResultCallback
{
	final PlayerLiveActivity activity;
	LiveDetailLoadedCallback(PlayerLiveActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSuccess(Object result) {
		LiveDetail detail = (LiveDetail)result;
		// The play/pause button shows the playing state when either output is active, local or
		// DLNA.
		if (activity.playlistPlayer.isPlaying() || activity.dlnaManager.playing) {
			activity.playPauseView.setSelected(true);
		}
		Iterator iterator = detail.getData_list().iterator();
		while (iterator.hasNext()) {
			LiveProgram program = (LiveProgram)iterator.next();
			Track track = new Track();
			track.setAlbumImageUrl(program.getImage_url());
			track.setTitle(program.getTitle());
			track.setDescription(program.getDescribe());
			track.setId(program.getId());
			// The program's single href is used for both bitrate URLs.
			track.setTrackUrl16kbits(program.getHref());
			track.setTrackUrl32kbits(program.getHref());
			activity.labelList.add(program.getHref());
			activity.tracks.add(track);
		}
		activity.album.setTrackList(activity.tracks);
		activity.album.setTitle(activity.albumName);
		activity.album.setId(activity.albumId);
		activity.playlist = activity.album.getTrackList().
				toArray(new Track[activity.album.getTrackList().size()]);
		// The index is read from the player before the new tracks are set on it, then clamped
		// further down.
		activity.trackIndex = activity.playlistPlayer.getSelectedTrackIndex();
		activity.playlistPlayer.setAlbum(activity.album);
		activity.playlistPlayer.setTracks(activity.playlist);
		activity.playlistPlayer.setTrackSource(TrackSource.LANNORIX);
		activity.playlistPlayer.setTrackType(TrackType.AUDIO);
		activity.playlistPlayer.setListener(PlayerLiveActivity.playbackController);
		activity.dlnaManager.album = activity.album;
		activity.dlnaManager.tracks = activity.playlist;
		activity.setClickListeners();
		activity.rotateAnimator.start();
		activity.controlPanel.setTracks(activity.playlist);
		// Clamps to the new range: index 5 with 3 tracks becomes min(5, 2) = 2, and an empty
		// playlist gives max(0, -1) = 0, which the length check below keeps from being used.
		activity.trackIndex = Math.max(0, Math.min(activity.trackIndex, activity.playlist.length - 1));
		if (activity.playlist.length > 0) {
			activity.controlPanel.selectTrackById(activity.playlist[activity.trackIndex].getId());
		}
		activity.refreshTrackInfo();
	}
}
