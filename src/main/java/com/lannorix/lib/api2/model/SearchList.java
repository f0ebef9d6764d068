/*
 * Holds one search result set split into tracks, albums, podcasters and an untyped intervention
 * list, each kept with its own count. Another SearchList is merged in through addAll, which grows
 * the lists in place and refreshes the counts. The hasNext methods tell the caller whether each
 * paged list reports more to load. clearAll resets every count and list so the same instance can
 * be filled again.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchList implements Serializable {
	private static final long serialVersionUID = 1L;
	private int trackCount;
	private int interventionCount;
	private int podcasterCount;
	private int albumCount;
	private ResultList<Track> trackList;
	private List<Object> interventionList;
	private ResultList<Podcaster> podcasterList;
	private ResultList<Album> albumList;

	public int getTrackCount() {
		return trackCount;
	}

	public void setTrackCount(int trackCount) {
		this.trackCount = trackCount;
	}

	public int getAlbumCount() {
		return albumCount;
	}

	public void setAlbumCount(int albumCount) {
		this.albumCount = albumCount;
	}

	public ResultList<Track> getTrackList() {
		return trackList;
	}

	public void setTrackList(ResultList<Track> trackList) {
		this.trackList = trackList;
	}

	public List<Object> getInterventionList() {
		return interventionList;
	}

	public void setInterventionList(List<Object> interventionList) {
		this.interventionList = interventionList;
	}

	public ResultList<Podcaster> getPodcasterList() {
		return podcasterList;
	}

	public void setPodcasterList(ResultList<Podcaster> podcasterList) {
		this.podcasterList = podcasterList;
	}

	public int getInterventionCount() {
		return interventionCount;
	}

	public void setInterventionCount(int interventionCount) {
		this.interventionCount = interventionCount;
	}

	public int getPodcasterCount() {
		return podcasterCount;
	}

	public void setPodcasterCount(int podcasterCount) {
		this.podcasterCount = podcasterCount;
	}

	public ResultList<Album> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(ResultList<Album> albumList) {
		this.albumList = albumList;
	}

	/**
	 * Returns false for a null or empty list. Otherwise it returns true unless the list's own
	 * hasNext() is false and its total page count does not exceed the current page. For example,
	 * with hasNext() false, totalPage 3 and currentPage 2, the test 3 <= 2 fails, so true is
	 * returned.
	 */
	public boolean hasNextAlbum() {
		boolean hasNext = true;
		if (albumList == null || albumList.isEmpty()) {
			hasNext = false;
		} else {
			if (!albumList.hasNext()) {
				if (albumList.getTotalPage() <= albumList.getCurrentPage()) {
					hasNext = false;
				}
			}
		}
		return hasNext;
	}

	/**
	 * Applies the same rule as hasNextAlbum to the podcaster list.
	 */
	public boolean hasNextPodcaster() {
		boolean hasNext = true;
		if (podcasterList == null || podcasterList.isEmpty()) {
			hasNext = false;
		} else {
			if (!podcasterList.hasNext()) {
				if (podcasterList.getTotalPage() <= podcasterList.getCurrentPage()) {
					hasNext = false;
				}
			}
		}
		return hasNext;
	}

	/**
	 * Applies the same rule as hasNextAlbum to the track list; an empty list yields false whatever
	 * its page numbers are.
	 */
	public boolean hasNextTrack() {
		boolean hasNext = true;
		if (trackList == null || trackList.isEmpty()) {
			hasNext = false;
		} else {
			if (!trackList.hasNext()) {
				if (trackList.getTotalPage() <= trackList.getCurrentPage()) {
					hasNext = false;
				}
			}
		}
		return hasNext;
	}

	/**
	 * Zeroes the counts and empties the existing lists in place rather than nulling them, so any
	 * caller holding one of these list references sees it emptied too.
	 */
	public void clearAll() {
		trackCount = 0;
		albumCount = 0;
		podcasterCount = 0;
		interventionCount = 0;

		if (trackList != null)
			trackList.clear();
		if (albumList != null)
			albumList.clear();
		if (interventionList != null)
			interventionList.clear();
		if (podcasterList != null)
			podcasterList.clear();
	}

	/**
	 * Appends each non-null list of the argument, creating the local list first if it is missing.
	 * A null argument, or a null list within it, leaves the matching field and count untouched.
	 */
	public void addAll(SearchList list) {
		if (list == null)
			return;

		if (list.getInterventionList() != null) {
			if (interventionList == null) {
				interventionList = new ArrayList<Object>();
			}
			interventionList.addAll(list.getInterventionList());
			// The intervention count is copied from the argument, not recomputed from the size of
			// the merged list.
			interventionCount = list.getInterventionCount();
		}
		if (list.getTrackList() != null) {
			if (trackList == null) {
				trackList = new ResultList<Track>();
			}
			trackList.addAll(list.getTrackList());
			// Track, album and podcaster counts become the merged size: 10 tracks held plus 5
			// incoming gives 15, whatever count the argument carried.
			trackCount = trackList.size();
		}
		if (list.getAlbumList() != null) {
			if (albumList == null) {
				albumList = new ResultList<Album>();
			}
			albumList.addAll(list.getAlbumList());
			albumCount = albumList.size();
		}
		if (list.getPodcasterList() != null) {
			if (podcasterList == null) {
				podcasterList = new ResultList<Podcaster>();
			}
			podcasterList.addAll(list.getPodcasterList());
			podcasterCount = podcasterList.size();
		}
	}
}
