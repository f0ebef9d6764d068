/*
 * Rebuilds the live playlist from a refreshed LiveDetail and decides where to resume. It stops the
 * local player, converts each LiveProgram to a Track, reads the stored LiveAlbum row to continue
 * after the last played track, and marks the live as over when no track follows. It then gives the
 * playlist to both playlistPlayer and the DLNA manager before starting playback on the selected
 * output.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.dbmodel.LiveAlbum;
import com.lannorix.car.dlna.control.DlnaManager;
import com.lannorix.car.service.PlayService;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.model2.LiveProgram;
import com.lannorix.lib.api2.request.ResultCallback;

import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

final class LiveDetailRefreshCallback extends ResultCallback
{
	final PlayerLiveActivity activity;
	LiveDetailRefreshCallback(PlayerLiveActivity activity2) {
		activity = activity2;
	}
	@Override
	public final void onSuccess(Object result) {
		LiveDetail detail = (LiveDetail)result;
		activity.playlistPlayer.stop();
		// With no programs the playlist is not rebuilt and only the back button is wired, so the
		// user can still leave.
		if (detail.getData_list().size() == 0) {
			Toast.makeText(activity, "暂时没有直播节目", Toast.LENGTH_SHORT).show();
			activity.navBackView.setOnClickListener(activity.clickListener);
		} else {
			Iterator iterator = detail.getData_list().iterator();
			while (iterator.hasNext()) {
				LiveProgram program = (LiveProgram)iterator.next();
				Track track = new Track();
				track.setAlbumImageUrl(program.getImage_url());
				track.setTitle(program.getTitle());
				track.setDescription(program.getDescribe());
				track.setId(program.getId());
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
			activity.trackIndex = Math.max(0, Math.min(activity.trackIndex, activity.playlist.length - 1));
			// LitePal query for this album's saved progress, ordered by date; only the first row
			// is used.
			List albums = DataSupport.where("albumId=?", "" + activity.albumId).
					order("date").find(LiveAlbum.class);
			if (albums.size() != 0) {
				LiveAlbum album = ((LiveAlbum)albums.get(0));
				boolean flag = false;
				for (Iterator iterator1 = activity.tracks.iterator();
					 iterator1.hasNext();) {
					Track track = (Track)iterator1.next();
					if (track.getId() == album.getCurTrackId()) {
						activity.trackIndex = activity.tracks.indexOf(track);
						flag = true;
						break;
					}
				}
				if (flag) {
					// Resume starts after the last recorded track: with 4 tracks and the saved
					// track at index 3, trackIndex becomes 4, which is past the last index 3, so
					// the album is flagged as played over.
					activity.trackIndex = 1 + activity.trackIndex;
					if (activity.trackIndex > -1 + activity.tracks.size()) {
						album.setPlayOver(true);
					}
					if (album.isPlayOver()) {
						Toast.makeText(activity, "直播已结束", Toast.LENGTH_SHORT).show();
						// playbackStarted serves as the live-ended flag: once set, playback is not
						// started below and the play/pause handler refuses to play.
						activity.playbackStarted = true;
						activity.rotateAnimator.end();
					}
				}
			}
			// The DLNA manager gets the same URL list, album, track array and index as the local
			// player, so either output can take over.
			activity.dlnaManager.urlList = activity.labelList;
			activity.dlnaManager.album = activity.album;
			activity.dlnaManager.tracks = activity.playlist;
			activity.dlnaManager.currentIndex = activity.trackIndex;
			activity.playlistPlayer.setAlbum(activity.album);
			activity.playlistPlayer.setTracks(activity.playlist);
			activity.playlistPlayer.setSelectedTrackIndex(activity.trackIndex);
			activity.playlistPlayer.setTrackSource(TrackSource.LANNORIX);
			activity.playlistPlayer.setTrackType(TrackType.AUDIO);
			activity.playlistPlayer.setListener(PlayerLiveActivity.playbackController);
			activity.setClickListeners();
			if (!activity.playbackStarted)
			{
				// Playback goes to the DLNA device if one is already chosen, and setting
				// initialized makes play/pause control that device; otherwise PlayService plays
				// the current track locally.
				if (DlnaManager.getInstance().device != null) {
					activity.dlnaManager.play();
					activity.initialized = true;
				} else {
					PlayService.startPlay(activity, activity.getCurrentTrack());
					BaseApplication.instance.loggingEnabled = true;
				}
			} else {
				Toast.makeText(activity, "直播已结束", Toast.LENGTH_SHORT).show();
				activity.rotateAnimator.end();
			}
			activity.rotateAnimator.start();
			activity.controlPanel.setTracks(activity.playlist);
			activity.refreshTrackInfo();
		}
	}
}
