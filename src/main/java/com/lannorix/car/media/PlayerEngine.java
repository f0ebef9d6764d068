/*
 * Defines the playback engine used by the app's pages. It holds a playlist to play and a separate
 * track array with a selected index. The caller sets a playlist, then calls play, pause, seekTo or
 * stop. A PlayerControl listener receives the engine's callbacks. Album, source, type and player
 * type set here decide which player page openPlayer opens.
 */
package com.lannorix.car.media;

import android.content.Context;

import com.lannorix.car.bean.Playlist;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

public interface PlayerEngine {
    void setPlaylist(Playlist lst);

    Playlist getPlaylist();

    boolean isPlaying();

    void play();

    /**
     * Replaces the current listener with the engine's built-in default listener.
     */
    void resetListener();

    void pause();

    void stop();

    void seekTo(int position);

    int getCurrentPositionSeconds();

    int getSelectedTrackIndex();

    void setSelectedTrackIndex(int index);

    int getDurationSeconds();

    void setTracks(Track[] tracks);

    Track getSelectedTrack();

    /**
     * Sets a position to seek to on the next start; it is applied only once.
     */
    void setHistoryPosition(int position);

    void setListener(PlayerControl listener);

    void setAlbum(Album album);

    void setTrackSource(Constants.TrackSource trackSource);

    void setTrackType(Constants.TrackType trackType);

    PlayerEngineImpl.PlayerType getPlayerType();

    /**
     * Returns an index shifted by whole multiples of the array length, so it still points at the
     * same track after modulo.
     */
    int nextIndex(Track[] tracks, int selectedIndex);

    Album getAlbum();

    int getAlbumId();

    void openPlayer(Context context);

    void setPlayerType(PlayerEngineImpl.PlayerType playerType);

    /**
     * Picks the selected track from the given array, wrapping the index; returns null for an empty
     * array.
     */
    Track currentTrackFrom(Track[] tracks);
}
