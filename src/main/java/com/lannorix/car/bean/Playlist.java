/*
 * Keeps an ordered track list plus a cursor, selected, which starts at -1 to mean nothing is
 * chosen. The get*Track methods only peek at an index, while the select* methods move the cursor,
 * and both wrap around at the ends. Every lookup goes through getPlayableBean, which returns null
 * for an empty list or an out-of-range index instead of throwing.
 */
package com.lannorix.car.bean;

import com.lannorix.lib.api2.model.Track;

import java.util.List;

/**
 * 当前播放列表。
 */
public class Playlist {
    /**
     * 网络音频。
     */
    public static final int TYPE_NET = 0;

    /**
     * 本地音频。
     */
    public static final int TYPE_LOCAL = 1;

    /**
     * 记录当前的曲目。
     */
    protected int selected = -1;

    /**
     * 该列表的来源类型：本地列表与网络列表。
     */
    private int album_type;

    /**
     * 音乐列表。
     */
    protected List<Track> trackList;

    private static final String TAG = "Playlist";

    public int getAlbum_type() {
        return album_type;
    }

    public void setAlbum_type(int album_type) {
        this.album_type = album_type;
    }

    public Playlist(List<Track> artistData) {
        this.trackList = artistData;
    }

    public void setPlayList(List<Track> artistData) {
        this.trackList = artistData;
    }

    public boolean isEmpty() {
        return null == trackList || trackList.isEmpty();
    }

    /**
     * An unset cursor (-1) is read as the first track, so a fresh non-empty list returns the track
     * at index 0.
     */
    public Track getSelectedTrack() {
        int s = getSelectedIndex();
        if (-1 == s) {
            s = 0;
        }
        return getPlayableBean(s);
    }

    /**
     * Peeks only and leaves selected unchanged; with selected -1 and 3 tracks, (-1+1)%3 gives 0,
     * and from 2 it wraps to 0.
     */
    public Track getNextTrack() {
        int s = selected;
        if (!isEmpty()) {
            s = (s + 1) % trackList.size();
        }
        return getPlayableBean(s);
    }

    /**
     * Peeks only; from 0, or from the unset -1, it wraps to the last index, size()-1.
     */
    public Track getPrevTrack() {
        int s = selected;
        if (!isEmpty()) {
            s = s - 1;
            if (s < 0) {
                s = trackList.size() - 1;
            }
        }
        return getPlayableBean(s);
    }

    public void selectNext() {
        if (!isEmpty()) {
            selected = (selected + 1) % size();
            new StringBuilder().append("Current (next) selected = ").append(selected);
        }
    }

    public void selectPrev() {
        if (!isEmpty()) {
            selected--;

            if (selected < 0) {
                selected = size() - 1;
            }
        }
        new StringBuilder().append("Current (prev) selected = ").append(selected);
    }

    public void select(int i) {
        if (!isEmpty() && i >= 0 && i < size()) {
            selected = i;
        }
    }

    /**
     * Matching uses indexOf and so equals; a track that is not in the list sets selected to -1,
     * while a null track is ignored.
     */
    public void select(Track trackToSelect) {
        if (!isEmpty()) {
            if (null != trackToSelect) {
                selected = trackList.indexOf(trackToSelect);
            }
        }
    }

    /**
     * Resets the cursor to -1 whenever the list is null or empty, so a cleared list never reports
     * an old index.
     */
    public int getSelectedIndex() {
        if (isEmpty()) {
            selected = -1;
        }
        return selected;
    }

    public int size() {
        return null == trackList ? 0 : trackList.size();
    }

    public Track getPlayableBean(int i) {
        return isEmpty() || i < 0 || i >= size() ? null
                : trackList.get(i);
    }

    /**
     * @return 所有的 Track 组成的列表。
     */
    public List<Track> getAllTrackList() {
        return isEmpty() ? null : trackList;
    }

    /**
     * 判断当前选中的曲目是否是列表的最后一首。
     */
    public boolean isLastTrackOnList() {
        // Compares the raw cursor, so an empty list with selected -1 also returns true, because
        // size()-1 is -1 there.
        return selected == size() - 1;
    }
}
