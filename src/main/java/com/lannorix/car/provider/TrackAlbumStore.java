/*
 * Static data-access helpers that read and write album, track and index rows through the app's
 * content provider, using BaseApplication.instance as the Context. Every query opens a Cursor,
 * walks it or reads its first row, and closes it in a finally block; rows become Album and Track
 * objects through the cursor-mapping code and are written back through ContentValues built by
 * trackToValues and albumToValues. Saves are upserts: an update keyed on album id, type and source
 * (plus track id for tracks) is tried first, and an insert follows only when that update reports
 * false. The album-list builders start from track or index rows, load each album on first sight,
 * and attach every track to its album's track list. Custom albums use negative ids, and -19890731
 * is reserved for My Album.
 */
package com.lannorix.car.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own. Each method makes its own resolver calls, so the methods can be
 * called in any order, and each result reflects the provider's rows at the time of the call.
 */
public final class TrackAlbumStore {
    /**
     * Builds a MUSIC-type custom album with the next free negative id and the given title and data
     * order, then persists it. Returns null instead of the album when saveAlbum reports failure.
     */
    public static Album createMusicAlbum(String name, int order) {
        Album album = new Album();
        // The id comes from the negative ids already in the album table. For example, with -1 and
        // -2 present the new album gets -3.
        album.setId(getNextCustomAlbumId());
        album.setTitle(name);
        album.setDataOrder(order);
        album.setType(Constants.TrackType.MUSIC.getIntValue());

        // saveAlbum updates a row with the same id, type and source or else inserts one. A false
        // result discards the object, so the caller sees null.
        if (!TrackAlbumStore.saveAlbum(album)) {
            album = null;
        }

        return album;
    }

    /**
     * 获取自定义专辑列表 album_id < 0
     */
    public static ArrayList<Album> getCustomAlbumList() {
        // Lists albums whose album_id is below 0, re-reading each one through getAlbum with the
        // row's id, type and source, and leaves out LOCAL-type rows. A null or empty cursor yields
        // an empty list.
        ArrayList<Album> list = new ArrayList<Album>();
        String[] selectionArgs = new String[] {"0"};
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(
                CarDataProvider.ALBUM_URI, null, "album_id<?", selectionArgs, "");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // moveToFirst has placed the cursor on the first row, and the loop advances it
                // until isAfterLast, so each row is visited once.
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    int albumId =
                            cursor.getInt(cursor.getColumnIndex("album_id"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    int source = cursor.getInt(cursor.getColumnIndex("source"));
                    // The re-query by exact id, type and source returns the first matching row. It
                    // gives null when no row matches all three, and such rows are skipped.
                    Album album = getAlbum(albumId, type, source);
                    if (album != null
                            && type != Constants.TrackType.LOCAL.getIntValue()) {
                        list.add(album);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 从-1开始向下查找第一个未被占用的自定义专辑ID
     */
    private static int getNextCustomAlbumId() {
        // Collects every existing negative album_id, then searches downward from -1 for the first
        // value that is not among them.
        String[] selectionArgs = new String[] {"0"};
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(
                CarDataProvider.ALBUM_URI, null, "album_id<? ", selectionArgs,
                "");
        ArrayList<Integer> list = new ArrayList<Integer>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    int albumId =
                            cursor.getInt(cursor.getColumnIndex("album_id"));
                    list.add(albumId);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // With no custom albums at all, the first candidate, -1, is free.
        if (list.size() != 0) {
            boolean isSame = false;
            int results;
            // Candidates run from -1 down to -19890729. If every one is taken, the loop stops with
            // results at -19890730 and that value is returned.
            for (results = -1; results > -19890730; results--) {
                // The list is non-empty here, so the inner loop sets isSame at least once per
                // candidate. isSame ends true only when no element equals the candidate: a match
                // sets it false and breaks. Example: with taken ids {-1, -3}, candidate -1
                // matches, then -2 matches nothing, so -2 is returned.
                for (Integer result : list) {
                    if (result == results) {
                        isSame = false;
                        break;
                    }
                    isSame = true;
                }
                if (isSame) {
                    break;
                }
            }
            return results;
        } else {
            return -1;
        }
    }

    /**
     * 获取MUSIC类别的第一首专辑的歌曲
     */
    public static Track getFirstMusicTrack() {
        // Returns the first track, in album_id order, whose type equals
        // String.valueOf(Constants.TrackType.MUSIC) and whose status is 100. Returns null when
        // nothing matches.
        Track track = null;
        String[] selectionArgs = new String[] {String.valueOf(Constants.TrackType.MUSIC),
                "100"};
        Cursor cursor = BaseApplication.instance.getContentResolver().query(CarDataProvider.TRACK_URI,
                null, "type=? AND status=?", selectionArgs, "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is mapped; later rows are ignored.
                track = cursorToTrack(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return track;
    }

    /**
     * Counts tracks with status 100 whose type differs from the bound type argument, reading the
     * single count(*) column. Returns 0 when the cursor is null or empty.
     */
    public static int getSyncedNonAudioTrackCount() {
        int count = 0;
        String[] columns = new String[] {"count(*)"};
        String[] selectionArgs = new String[] {"100",
                String.valueOf(Constants.TrackType.AUDIO)};
        Cursor cursor = BaseApplication.instance.getContentResolver().query(CarDataProvider.TRACK_URI,
                columns,
                "status=? AND type!=? ", selectionArgs,
                "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // count(*) is the only column, so it is read at index 0.
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns the My Album tracks first, in the order getMyAlbumTrackList gives them. After them
     * come the other status-100 tracks outside My Album whose type differs from the bound
     * argument, in album_id order.
     */
    public static ArrayList<Track> getSyncedNonAudioTrackList() {
        // The My Album list serves as the accumulator, so its sorted tracks stay at the head of
        // the result.
        ArrayList<Track> list = getMyAlbumTrackList();
        String[] selectionArgs = new String[] {String.valueOf(Constants.TrackType.AUDIO),
                "100",
                "-19890731"};
        // The album_id != -19890731 condition keeps My Album rows from being added a second time
        // after the head of the list.
        Cursor cursor = BaseApplication.instance.getContentResolver().query(CarDataProvider.TRACK_URI,
                null,
                "type!=? AND status=? AND album_id != ? ", selectionArgs,
                "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    Track track = cursorToTrack(cursor);
                    if (track != null) {
                        list.add(track);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取“我的专辑”（ID为-19890731）中的歌曲
     */
    public static ArrayList<Track> getMyAlbumTrackList() {
        // Reads status-100 rows stored under My Album's id whose type differs from the bound
        // argument, then reorders them with DescendingOrderComparator.
        ArrayList<Track> list = new ArrayList<Track>();
        String[] selectionArgs = new String[] {String.valueOf(Constants.TrackType.AUDIO),
                "100",
                "-19890731"};
        Cursor cursor = BaseApplication.instance.getContentResolver().query(CarDataProvider.TRACK_URI,
                null,
                "type!=? AND status=? AND album_id == ? ", selectionArgs,
                "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    Track track = cursorToTrack(cursor);
                    if (track != null) {
                        list.add(track);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The sort runs after the cursor is closed, on the in-memory list only.
        Collections.sort(list, new DescendingOrderComparator());
        return list;
    }

    /**
     * Counts status-100 rows in the track table for one album id and type. getSyncedAudioAlbumList
     * uses it to drop albums that have no such tracks.
     */
    private static int countSyncedTracksByAlbumAndType(int albumId, int trackType) {
        int count = 0;
        String[] columns = new String[] {"count(*)"};
        String[] selectionArgs = new String[] {"100",
                String.valueOf(albumId), String.valueOf(trackType)};
        Cursor cursor = BaseApplication.instance.getContentResolver().query(CarDataProvider.TRACK_URI,
                columns,
                "status=? AND album_id=? AND type=? ", selectionArgs,
                "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Gives the same count as countSyncedTracksByAlbumAndType, but against the index table and
     * keyed on source instead of type. getSyncedLocalAlbumList uses it to keep only local albums
     * with at least one status-100 index row.
     */
    private static int countSyncedTracksByAlbumAndSource(int albumId, int source) {
        int count = 0;
        String[] columns = new String[] {"count(*)"};
        String[] selectionArgs = new String[] {"100",
                String.valueOf(albumId), String.valueOf(source)};
        Cursor cursor = BaseApplication.instance.getContentResolver().query(
                CarDataProvider.INDEX_URI,
                columns,
                "status=? AND album_id=? AND source=? ", selectionArgs,
                "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 获取已下载的专辑
     */
    public static ArrayList<Album> getSyncedAlbumList() {
        // Concatenates three separately built lists in a fixed order: music albums from the index
        // table, then audio albums, then local albums. The music list object is returned with the
        // other two appended to it.
        String[] selectionArgs = new String[] {"100"};
        ArrayList<Album> musicAlbumList = getSyncedMusicAlbumList();
        new StringBuilder("getSyncedAlbumList musicAlbumList count: ").append(musicAlbumList.size());
        ArrayList<Album> audioAlbumList = getSyncedAudioAlbumList();
        new StringBuilder("getSyncedAlbumList audioAlbumList count: ").append(audioAlbumList.size());
        selectionArgs = new String[] {String.valueOf(Constants.TrackType.LOCAL.getIntValue()),
                "100"};
        ArrayList<Album> localALbumList = getSyncedLocalAlbumList();
        new StringBuilder("getSyncedAlbumList localALbumList count: ").append(localALbumList.size());
        // No de-duplication is done across the three lists, so an album returned by more than one
        // of them appears more than once.
        musicAlbumList.addAll(audioAlbumList);
        musicAlbumList.addAll(localALbumList);
        new StringBuilder("getSyncedAlbumList musicAlbumList count: ").append(musicAlbumList.size());
        return musicAlbumList;
    }

    /**
     * Counts track rows whose status is 20, regardless of album, type or source.
     */
    public static int countPendingTracks() {
        int count = 0;
        String[] columns = new String[] {"count(*)"};
        String[] selectionArgs = new String[] {"20"};
        Cursor cursor = BaseApplication.instance.getContentResolver().query(CarDataProvider.TRACK_URI,
                columns,
                "status=?", selectionArgs,
                "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Counts track rows whose status is 101. Ordering a single aggregate row has no effect on the
     * count.
     */
    public static int countRemovedTracks() {
        int count = 0;
        String[] columns = new String[] {"count(*)"};
        String[] selectionArgs = new String[] {"101"};
        Cursor cursor = BaseApplication.instance.getContentResolver().query(CarDataProvider.TRACK_URI,
                columns, "status=?", selectionArgs,
                "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 多听来源、AUDIO类型且状态不为101的歌曲所属的专辑
     */
    public static ArrayList<Album> getLannorixAudioAlbumList() {
        // Selects tracks whose type and source are bound to String.valueOf of the AUDIO and
        // LANNORIX constants, excluding status 101. getAlbumListByTrackQuery then groups those
        // tracks into albums.
        String queryString = "type=? AND source=? AND status!=?";
        String[] selectionArgs = new String[] {String.valueOf(Constants.TrackType.AUDIO),
                String.valueOf(Constants.TrackSource.LANNORIX),
                "101"};
        return getAlbumListByTrackQuery(queryString, selectionArgs);
    }

    /**
     * Returns the largest sort_order in the album table by reading the first row of a descending
     * sort. Returns 0 when the table is empty or the cursor is null; addTrackToMyAlbum adds 1 to
     * the result.
     */
    public static int getMaxAlbumSortOrder() {
        int albumSortOrder = 0;
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(
                CarDataProvider.ALBUM_URI, null, null, null,
                "sort_order DESC");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                albumSortOrder =
                        cursor.getInt(cursor.getColumnIndex("sort_order"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albumSortOrder;
    }

    /**
     * Groups the tracks matched by the caller's selection into albums, reading rows newest _id
     * first. For each track, an album equal to a probe built from the track's album id, type and
     * source is reused from the list; otherwise it is loaded with getAlbum and added. Tracks whose
     * album cannot be loaded are dropped. Each kept track takes its album's title and is added
     * once to that album's track list.
     */
    public static ArrayList<Album> getAlbumListByTrackQuery(String queryString,
            String[] selectionArgs) {
        ArrayList<Album> list = new ArrayList<Album>();
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(
                CarDataProvider.TRACK_URI, null, queryString, selectionArgs,
                "_id DESC");
        new StringBuilder("getAlbumList cursor size: ").append(cursor.getCount());
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    Track track = cursorToTrack(cursor);
                    // The probe only serves the indexOf lookup. It is replaced below by the listed
                    // or the loaded album.
                    Album album = new Album(track.getAlbumId());
                    album.setType(track.getType());
                    album.setSource(track.getSource());
                    new StringBuilder("getAlbumList track: ").append(track);
                    new StringBuilder("getAlbumList album: ").append(album);
                    int albumIndex = list.indexOf(album);
                    if (albumIndex >= 0) {
                        album = list.get(albumIndex);
                    } else {
                        // A null here means no album row has this exact id, type and source, and
                        // the track is then skipped.
                        album = getAlbum(track.getAlbumId(), track.getType(), track.getSource());
                        new StringBuilder("getAlbumList album: ").append(album);
                        new StringBuilder("getAlbumList album id: ").append(track.getAlbumId());
                        new StringBuilder("getAlbumList album type: ").append(track.getType());
                        new StringBuilder("getAlbumList album source: ").append(track.getSource());
                        if (album != null) {
                            list.add(album);
                        }
                    }
                    if (album != null) {
                        track.setAlbumTitle(album.getTitle());
                        List<Track> trackList = album.getTrackList();
                        // Albums from getAlbum start without a track list, so one is created on
                        // first use. An album is only added together with its first track, so
                        // every listed album ends the loop with a non-null track list.
                        if (trackList == null) {
                            trackList = new ArrayList<Track>();
                            album.setTrackList(trackList);
                        }
                        // contains relies on Track.equals, so a track that is already attached is
                        // not added twice.
                        if (!trackList.contains(track)) {
                            trackList.add(track);
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        new StringBuilder("getAlbumList album size: ").append(list.size());

        // Each album's data order is refreshed from its stored row. getAlbum must find that row
        // again here, because its result is dereferenced directly.
        for (Album album : list) {
            album.setDataOrder(getAlbum(album.getId(), album.getType(), album.getSource())
                    .getDataOrder());

            // The album's sort_type value is passed to TrackOrderComparator, which decides the
            // order of that album's tracks.
            int albumSortType = album.getSortType();
            Collections.sort(album.getTrackList(), new TrackOrderComparator(albumSortType));
        }
        return list;
    }

    /**
     * Works like getAlbumListByTrackQuery but keeps only tracks whose type equals the AUDIO int
     * value, even when the caller's selection matches other rows. Each album's tracks are sorted
     * with TrackOrderSortComparator instead.
     */
    public static ArrayList<Album> getAudioAlbumListByTrackQuery(String queryString,
            String[] selectionArgs) {
        ArrayList<Album> list = new ArrayList<Album>();
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(
                CarDataProvider.TRACK_URI, null, queryString, selectionArgs,
                "_id DESC");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    Track track = cursorToTrack(cursor);
                    // Rows of other types are skipped before any album lookup, so their albums are
                    // never loaded.
                    if (track.getType() == Constants.TrackType.AUDIO.getIntValue()) {
                        Album album = new Album(track.getAlbumId());
                        album.setType(track.getType());
                        album.setSource(track.getSource());
                        int albumIndex = list.indexOf(album);
                        if (albumIndex >= 0) {
                            album = list.get(albumIndex);
                        } else {
                            album = getAlbum(track.getAlbumId(), track.getType(), track.getSource());
                            if (album != null) {
                                list.add(album);
                            }
                        }
                        if (album != null) {
                            track.setAlbumTitle(album.getTitle());
                            List<Track> trackList = album.getTrackList();
                            if (trackList == null) {
                                trackList = new ArrayList<Track>();
                                album.setTrackList(trackList);
                            }
                            if (!trackList.contains(track)) {
                                trackList.add(track);
                            }
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // As in getAlbumListByTrackQuery, each listed album was added together with a track, so
        // its track list is non-null when sorted.
        for (Album album : list) {
            album.setDataOrder(getAlbum(album.getId(), album.getType(), album.getSource())
                    .getDataOrder());
            int albumSortType = album.getSortType();
            Collections.sort(album.getTrackList(), new TrackOrderSortComparator(albumSortType));
        }
        return list;
    }

    /**
     * Builds the album view of index rows with status 101, newest _id first. For each index row,
     * the track is looked up by track id and src_album_id, with the type derived from the source,
     * and grouped under the index row's album_id, which may be a regular positive album or a
     * custom one. The track's status is replaced by the index row's status. A track whose own
     * stored status is 101 removes its whole album from the result, unless that album is My Album.
     */
    public static ArrayList<Album> getMusicAlbumList() {
        ArrayList<Album> list = new ArrayList<Album>();
        Context context = BaseApplication.instance;
        String[] selectionArgs;
        Cursor cursor;
        Track track;
        Album album;
        Album resultAlbum;
        selectionArgs = new String[] {"101"};
        cursor = context.getContentResolver().query(CarDataProvider.INDEX_URI, null,
                "status=?", selectionArgs,
                "_id DESC");
        new StringBuilder("getMusicAlbumList IndexTable cursor count: ").append(cursor.getCount());
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    int trackId =
                            cursor.getInt(cursor.getColumnIndex("track_id"));
                    int albumId =
                            cursor.getInt(cursor.getColumnIndex("album_id"));
                    int srcAlbumId =
                            cursor.getInt(cursor.getColumnIndex("src_album_id"));
                    int source =
                            cursor.getInt(cursor.getColumnIndex("source"));
                    int status =
                            cursor.getInt(cursor.getColumnIndex("status"));

                    // Type derivation: the LANNORIX and M360 sources map to MUSIC and any other
                    // source maps to LOCAL. For example, a row with any other source looks its
                    // track up as LOCAL.
                    int type = Constants.TrackType.MUSIC.getIntValue();
                    if (source != Constants.TrackSource.LANNORIX.getIntValue()
                            && source != Constants.TrackSource.M360.getIntValue()) {
                        type = Constants.TrackType.LOCAL.getIntValue();
                    }
                    // getTrack matches album_id against srcAlbumId, so the index row's
                    // src_album_id must name the album the track is stored under in the track
                    // table.
                    track = getTrack(trackId, srcAlbumId, type, source);
                    new StringBuilder("getMusicAlbumList track: ").append(track);

                    if (track != null) {
                        // The track-table status is saved before being overwritten with the index
                        // row's status, because the removal test below needs the original value.
                        int trackStatus = track.getStatus();
                        track.setAlbumId(srcAlbumId);
                        track.setStatus(status);

                        // The probe uses the index album_id, which groups the track under the
                        // album that lists it rather than the album that stores it.
                        album = new Album(albumId);
                        album.setType(track.getType());
                        album.setSource(track.getSource());

                        int albumIndex = list.indexOf(album);
                        if (albumIndex >= 0) {
                            resultAlbum = list.get(albumIndex);
                        } else {
                            // Positive ids are regular albums, fetched by id, type and source.
                            // Zero or negative ids are custom albums, fetched by id alone, because
                            // getCustomAlbumById does not filter on type or source.
                            if (albumId > 0) {
                                resultAlbum = getAlbum(albumId, track.getType(), source);
                            } else {
                                resultAlbum = getCustomAlbumById(albumId);
                            }

                            if (resultAlbum != null) {
                                // The loaded album is checked against the list a second time
                                // because its stored type or source may differ from the probe's.
                                // An equal entry may therefore already be listed even though the
                                // probe missed it.
                                albumIndex = list.indexOf(resultAlbum);
                                if (albumIndex < 0) {
                                    list.add(resultAlbum);
                                } else {
                                    resultAlbum = list.get(albumIndex);
                                }
                            }
                        }
                        new StringBuilder("getMusicAlbumList album: ").append(resultAlbum);
                        new StringBuilder("getMusicAlbumList album index: ").append(list.indexOf(resultAlbum));
                        if (resultAlbum != null) {
                            new StringBuilder("getMusicAlbumList track album name: ").append(track.getAlbumTitle());
                            // For a custom album (negative id), the title shown on the track
                            // becomes its source album's title when that album can be loaded.
                            // Otherwise the custom album's title stays.
                            track.setAlbumTitle(resultAlbum.getTitle());
                            if (resultAlbum.getId() < 0) {
                                Album srcAlbum = getAlbum(track.getAlbumId(), track.getType(),
                                        track.getSource());
                                if (srcAlbum != null) {
                                    track.setAlbumTitle(srcAlbum.getTitle());
                                }
                            }

                            List<Track> trackList = resultAlbum.getTrackList();
                            if (trackList == null) {
                                trackList = new ArrayList<Track>();
                                resultAlbum.setTrackList(trackList);
                            }
                            // Removing the album drops every track gathered for it so far. A later
                            // index row with the same album id then finds no listed entry and can
                            // load and add the album again.
                            if (!trackList.contains(track)) {
                                // -19890731 为“我的专辑”的ID
                                if (resultAlbum.getId() != -19890731
                                        && trackStatus == 101) {
                                    list.remove(resultAlbum);
                                } else {
                                    trackList.add(track);
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Lists albums that have a status-100 index row and at least one status-100 track, reading
     * index rows newest _id first. Only rows whose raw source value is below 2 are considered, and
     * the probe is typed MUSIC. An album already in the list is not looked up again.
     */
    private static ArrayList<Album> getSyncedMusicAlbumList() {
        ArrayList<Album> list = new ArrayList<Album>();
        String[] selectionArgs = new String[] {"100"};
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(
                CarDataProvider.INDEX_URI, null,
                "status=?", selectionArgs,
                "_id DESC");
        new StringBuilder("getMusicAlbumList IndexTable cursor count: ").append(cursor.getCount());
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    int albumId =
                            cursor.getInt(cursor.getColumnIndex("album_id"));
                    int source =
                            cursor.getInt(cursor.getColumnIndex("source"));

                    Album album = new Album(albumId);
                    album.setType(Constants.TrackType.MUSIC.getIntValue());
                    album.setSource(source);

                    // The comparison uses the raw source integer, and rows with any other source
                    // are ignored entirely.
                    if (source < 2) {
                        int albumIndex = list.indexOf(album);
                        if (albumIndex < 0) {
                            if (albumId > 0) {
                                album = getAlbum(albumId, Constants.TrackType.MUSIC.getIntValue(), source);
                            } else {
                                album = getCustomAlbumById(albumId);
                            }

                            // A null load result is left out, and so is an album whose type value
                            // is not below the LOCAL int value.
                            if (album != null
                                    && album.getType() < Constants.TrackType.LOCAL.getIntValue()) {
                                new StringBuilder("getMusicAlbumList album title: ").append(album.getTitle());
                                new StringBuilder("getMusicAlbumList type: ").append(album.getType());
                                // The track count is by album id alone, across every type and
                                // source.
                                int count = countSyncedTracksInAlbum(albumId);
                                if (count > 0) {
                                    list.add(album);
                                }
                            }

                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Lists albums stored with the LOCAL type value, in provider order. Each one is kept only if
     * it has a status-100 index row for its id and source.
     */
    private static ArrayList<Album> getSyncedLocalAlbumList() {
        ArrayList<Album> list = new ArrayList<Album>();
        String[] selectionArgs = new String[] {String.valueOf(Constants.TrackType.LOCAL.getIntValue())};
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(CarDataProvider.ALBUM_URI,
                null, "type=?", selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    // cursorToAlbum stores track_count through setAlbumTracksSize, whereas
                    // getAlbum and albumToValues use the count property.
                    Album album = cursorToAlbum(cursor);
                    if (album != null) {
                        new StringBuilder("getSyncedLocalAlbumList album: ").append(album);
                        int count =
                                countSyncedTracksByAlbumAndSource(album.getId(), album.getSource());
                        if (count > 0) {
                            list.add(album);
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reads the album table newest _id first and keeps AUDIO-type albums that have at least one
     * status-100 track of that type. The type is filtered in Java after the rows are read.
     */
    private static ArrayList<Album> getSyncedAudioAlbumList() {
        ArrayList<Album> list = new ArrayList<Album>();
        Context context = BaseApplication.instance;
        String[] selectionArgs = new String[] {"100"};
        Cursor cursor = context.getContentResolver().query(CarDataProvider.ALBUM_URI,
                null, "", null, "_id DESC");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    Album album = cursorToAlbum(cursor);
                    if (album != null) {
                        if (album.getType() == Constants.TrackType.AUDIO.getIntValue()) {
                            int count =
                                    countSyncedTracksByAlbumAndType(album.getId(), album.getType());
                            if (count > 0) {
                                list.add(album);
                            }
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 根据专辑ID获取专辑中有效歌曲的数量
     */
    private static int countSyncedTracksInAlbum(int albumId) {
        // Counts status-100 track rows for the album id, whatever their type or source. Returns 0
        // when the cursor is null or empty.
        int count = 0;
        String[] columns = new String[] {"count(*)"};
        String[] selectionArgs = new String[] {"100",
                String.valueOf(albumId)};
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(CarDataProvider.TRACK_URI,
                columns,
                "status=? AND album_id=? ", selectionArgs,
                "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Does the same regrouping as getMusicAlbumList, but for index rows with status 20 and without
     * the removal branch. Every track whose album can be loaded is attached, and no listed album
     * is ever removed again.
     */
    public static ArrayList<Album> getPendingAlbumList() {
        ArrayList<Album> list = new ArrayList<Album>();
        Context context = BaseApplication.instance;
        String[] selectionArgs;
        Cursor cursor;
        Track track;
        Album album;
        Album resultAlbum;
        selectionArgs = new String[] {"20"};
        cursor = context.getContentResolver().query(CarDataProvider.INDEX_URI, null,
                "status=?", selectionArgs,
                "_id DESC");
        new StringBuilder("getMusicAlbumList IndexTable cursor count: ").append(cursor.getCount());
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    int trackId =
                            cursor.getInt(cursor.getColumnIndex("track_id"));
                    int albumId =
                            cursor.getInt(cursor.getColumnIndex("album_id"));
                    int srcAlbumId =
                            cursor.getInt(cursor.getColumnIndex("src_album_id"));
                    int source =
                            cursor.getInt(cursor.getColumnIndex("source"));
                    int status =
                            cursor.getInt(cursor.getColumnIndex("status"));

                    int type = Constants.TrackType.MUSIC.getIntValue();
                    if (source != Constants.TrackSource.LANNORIX.getIntValue()
                            && source != Constants.TrackSource.M360.getIntValue()) {
                        type = Constants.TrackType.LOCAL.getIntValue();
                    }
                    // Type and lookup mirror getMusicAlbumList: MUSIC for the LANNORIX and M360
                    // sources, LOCAL otherwise, with the track found under src_album_id.
                    track = getTrack(trackId, srcAlbumId, type, source);
                    if (track != null) {
                        track.setAlbumId(srcAlbumId);
                        track.setStatus(status);

                        album = new Album(albumId);
                        album.setType(track.getType());
                        album.setSource(track.getSource());

                        int albumIndex = list.indexOf(album);
                        if (albumIndex >= 0) {
                            resultAlbum = list.get(albumIndex);
                        } else {
                            if (albumId > 0) {
                                resultAlbum = getAlbum(albumId, track.getType(), source);
                            } else {
                                resultAlbum = getCustomAlbumById(albumId);
                            }

                            // The second indexOf catches an album that is already listed but whose
                            // stored type or source differs from the probe's.
                            if (resultAlbum != null) {
                                albumIndex = list.indexOf(resultAlbum);
                                if (albumIndex < 0) {
                                    list.add(resultAlbum);
                                } else {
                                    resultAlbum = list.get(albumIndex);
                                }
                            }
                        }
                        new StringBuilder("getMusicAlbumList album: ").append(resultAlbum);
                        if (resultAlbum != null) {
                            new StringBuilder("getMusicAlbumList track album name: ").append(track.getAlbumTitle());
                            track.setAlbumTitle(resultAlbum.getTitle());
                            // A custom album shows the track's source album title on the track
                            // whenever that source album loads.
                            if (resultAlbum.getId() < 0) {
                                Album srcAlbum = getAlbum(track.getAlbumId(), track.getType(),
                                        track.getSource());
                                if (srcAlbum != null) {
                                    track.setAlbumTitle(srcAlbum.getTitle());
                                }
                            }

                            List<Track> trackList = resultAlbum.getTrackList();
                            if (trackList == null) {
                                trackList = new ArrayList<Track>();
                                resultAlbum.setTrackList(trackList);
                            }
                            // Tracks judged equal by Track.equals are attached only once.
                            if (!trackList.contains(track)) {
                                trackList.add(track);
                            }
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Maps the cursor's current row to a Track, or returns null when the cursor is null or past
     * its last row. It does not move the cursor, so callers advance it themselves.
     */
    private static Track cursorToTrack(Cursor cursor) {
        Track track = null;
        if (cursor != null && !cursor.isAfterLast()) {
            track = new Track();
            int trackId = cursor.getInt(cursor.getColumnIndex("track_id"));
            track.setId(trackId);
            track.setAlbumId(cursor.getInt(cursor.getColumnIndex("album_id")));
            // real_title, short_title and mp3_url are read into the title, the auxiliary title and
            // setTrackUrl32kbits; trackToValues writes the same columns back.
            track.setTitle(cursor.getString(cursor.getColumnIndex("real_title")));
            track.setExtension(cursor.getString(cursor.getColumnIndex("extension")));
            track.setAuxiliaryTitle(cursor.getString(cursor.getColumnIndex("short_title")));
            track.setType(cursor.getInt(cursor.getColumnIndex("type")));
            track.setSource(cursor.getInt(cursor.getColumnIndex("source")));
            track.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            track.setTrackUrl32kbits(cursor.getString(cursor.getColumnIndex("mp3_url")));
            track.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            track.setPlayCount(cursor.getInt(cursor.getColumnIndex("play_times")));
            track.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
            track.setSinger(cursor.getString(cursor.getColumnIndex("artists")));
            track.setFileSize32kbits(cursor.getInt(cursor.getColumnIndex("file_size")));
            // sort_order becomes the track's data order, the column getSortedTracksByAlbum orders
            // by in SQL.
            track.setDataOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));
        }
        return track;
    }

    /**
     * Maps the current row to an Album using the same columns as getAlbum, or returns null when
     * the cursor is past its end. The cursor position is left unchanged.
     */
    private static Album cursorToAlbum(Cursor cursor) {
        Album album = null;
        if (cursor != null && !cursor.isAfterLast()) {
            album = new Album();

            album.setId(cursor.getInt(cursor.getColumnIndex("album_id")));
            album.setTitle(cursor.getString(cursor.getColumnIndex("real_title")));
            album.setAuxiliaryTitle(cursor.getString(cursor.getColumnIndex("short_title")));
            album.setType(cursor.getInt(cursor.getColumnIndex("type")));
            album.setSource(cursor.getInt(cursor.getColumnIndex("source")));
            album.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            album.setAlbumTracksSize(cursor.getInt(cursor.getColumnIndex("track_count")));
            album.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            album.setSubCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
            album.setSubCategoryTitle(cursor.getString(cursor.getColumnIndex("category_title")));
            album.setTags(cursor.getString(cursor.getColumnIndex("tag")));
            album.setSortType(cursor.getInt(cursor.getColumnIndex("sort_type")));
            album.setDataOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));
        }
        return album;
    }

    /**
     * Loads the first album row matching id, type and source exactly, or returns null when none
     * does. This same triple is the key for every album update, delete and existence check in this
     * class.
     */
    public static Album getAlbum(int albumId, int albumType, int source) {
        Album album = null;
        Context context = BaseApplication.instance;
        String[] selectionArgs = new String[] {String.valueOf(albumId),
                String.valueOf(albumType), String.valueOf(source)};
        Cursor cursor = context.getContentResolver().query(CarDataProvider.ALBUM_URI, null,
                "album_id=? AND type=?  AND source=?", selectionArgs, "");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                album = new Album();
                album.setId(cursor.getInt(cursor.getColumnIndex("album_id")));
                album.setTitle(cursor.getString(cursor.getColumnIndex("real_title")));
                album.setAuxiliaryTitle(cursor.getString(cursor.getColumnIndex("short_title")));
                album.setType(cursor.getInt(cursor.getColumnIndex("type")));
                album.setSource(cursor.getInt(cursor.getColumnIndex("source")));
                album.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                // track_count goes to the count property, which albumToValues writes back.
                album.setCount(cursor.getInt(cursor.getColumnIndex("track_count")));
                album.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                album.setSubCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                album.setSubCategoryTitle(cursor.getString(cursor.getColumnIndex("category_title")));
                album.setTags(cursor.getString(cursor.getColumnIndex("tag")));
                album.setSortType(cursor.getInt(cursor.getColumnIndex("sort_type")));
                album.setDataOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return album;
    }

    /**
     * Returns the first album whose real_title equals the argument, across all ids, types and
     * sources. No sort order is given, so which row comes first is left to the provider.
     */
    public static Album getAlbumByTitle(String albumTitle) {
        Album album = null;
        Context context = BaseApplication.instance;
        String[] selectionArgs = new String[] {albumTitle};
        Cursor cursor = context.getContentResolver().query(CarDataProvider.ALBUM_URI, null,
                "real_title=?", selectionArgs, "");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                album = new Album();
                album.setId(cursor.getInt(cursor.getColumnIndex("album_id")));
                album.setTitle(cursor.getString(cursor.getColumnIndex("real_title")));
                album.setAuxiliaryTitle(cursor.getString(cursor.getColumnIndex("short_title")));
                album.setType(cursor.getInt(cursor.getColumnIndex("type")));
                album.setSource(cursor.getInt(cursor.getColumnIndex("source")));
                album.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                album.setCount(cursor.getInt(cursor.getColumnIndex("track_count")));
                album.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                album.setSubCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                album.setSubCategoryTitle(cursor.getString(cursor.getColumnIndex("category_title")));
                album.setTags(cursor.getString(cursor.getColumnIndex("tag")));
                album.setSortType(cursor.getInt(cursor.getColumnIndex("sort_type")));
                album.setDataOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return album;
    }

    /**
     * Loads an album by id alone, and only for zero or negative ids; a positive id returns null
     * without any query. If several rows share the id, the first one is used.
     */
    private static Album getCustomAlbumById(int albumId) {
        Album album = null;
        if (albumId <= 0) {
            Context context = BaseApplication.instance;
            String[] selectionArgs = new String[] {String.valueOf(albumId)};
            Cursor cursor = context.getContentResolver().query(CarDataProvider.ALBUM_URI, null,
                    "album_id=?", selectionArgs, "");
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    album = new Album();
                    album.setId(cursor.getInt(cursor.getColumnIndex("album_id")));
                    album.setTitle(cursor.getString(cursor.getColumnIndex("real_title")));
                    album.setAuxiliaryTitle(cursor.getString(cursor.getColumnIndex("short_title")));
                    album.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    album.setSource(cursor.getInt(cursor.getColumnIndex("source")));
                    album.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                    album.setCount(cursor.getInt(cursor.getColumnIndex("track_count")));
                    album.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    album.setSubCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                    album.setSubCategoryTitle(cursor.getString(cursor.getColumnIndex("category_title")));
                    album.setTags(cursor.getString(cursor.getColumnIndex("tag")));
                    album.setSortType(cursor.getInt(cursor.getColumnIndex("sort_type")));
                    album.setDataOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return album;
    }

    /**
     * Loads one track by the four-part key of track id, album id, type and source, or returns null
     * when none matches. albumType is compared against the track's type column.
     */
    public static Track getTrack(int trackId, int albumId, int albumType, int source) {
        Track track = null;
        Context context = BaseApplication.instance;
        String[] selectionArgs = new String[] {String.valueOf(trackId),
                String.valueOf(albumId), String.valueOf(albumType), String.valueOf(source)};
        Cursor cursor = context.getContentResolver().query(CarDataProvider.TRACK_URI, null,
                "track_id=? AND album_id=? AND type=?  AND source=?", selectionArgs, "");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                track = cursorToTrack(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return track;
    }

    /**
     * Returns the stored status of the track row found by its id, album id, type and source. A
     * missing row or a null track gives 0, and a stored status of 0 is reported as 11, so 0 is
     * returned only when no row was found.
     */
    public static int getTrackStatus(Track track) {
        int status = 0;
        if (track != null) {
            Context context = BaseApplication.instance;
            String[] columns = new String[] {"status"};
            String[] selectionArgs = new String[] {String.valueOf(track.getId()),
                    String.valueOf(track.getAlbumId()), String.valueOf(track.getType()),
                    String.valueOf(track.getSource())};
            Cursor cursor = context.getContentResolver().query(CarDataProvider.TRACK_URI, columns,
                    "track_id=? AND album_id=? AND type=?  AND source=?", selectionArgs, "");
            try {
                if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                    status = cursor.getInt(0);
                    // getCount is at least 1 after a successful moveToFirst, so only the stored
                    // value decides the switch to 11.
                    if (status == 0 && cursor.getCount() > 0) {
                        status = 11;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return status;
    }

    /**
     * Returns every track of one album, type and source in album_id order, without duplicates as
     * judged by Track.equals. The list is empty when nothing matches.
     */
    public static ArrayList<Track> getTracksByAlbum(int albumId, int albumType, int source) {
        ArrayList<Track> list = null;
        String queryString = "album_id=? AND type=?  AND source=?";
        String[] selectionArgs = new String[] {String.valueOf(albumId),
                String.valueOf(albumType), String.valueOf(source)};
        list = queryTracks(queryString, selectionArgs);
        return list;
    }

    /**
     * Same as getTracksByAlbum, with the extra condition that status is 100.
     */
    public static ArrayList<Track> getSyncedTracksByAlbum(int albumId, int albumType, int source) {
        ArrayList<Track> list = null;
        String queryString = "album_id=? AND type=? AND source=? AND status=?";
        String[] selectionArgs = new String[] {String.valueOf(albumId),
                String.valueOf(albumType), String.valueOf(source), "100"};
        list = queryTracks(queryString, selectionArgs);
        return list;
    }

    /**
     * Returns the tracks of one album, source and status ordered by sort_order. A sortOrder of 0
     * gives ascending order and any other value gives descending, so both 1 and -1 give DESC.
     * Unlike queryTracks, it does not filter on type or remove duplicates.
     */
    public static ArrayList<Track> getSortedTracksByAlbum(int albumId, int source, int status,
            int sortOrder) {
        String direction = "ASC";
        String queryString = "album_id=? AND source=? AND status=?";
        String[] selectionArgs = new String[] {String.valueOf(albumId),
                String.valueOf(source), String.valueOf(status)};
        if (sortOrder != 0) {
            direction = "DESC";
        }

        ArrayList<Track> list = new ArrayList<Track>();
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(CarDataProvider.TRACK_URI,
                null, queryString, selectionArgs,
                "sort_order " + direction);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    Track track = cursorToTrack(cursor);
                    list.add(track);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Shared reader for the track-list queries: runs the caller's selection ordered by album_id
     * and appends each mapped track unless an equal one is already present. Each row costs a
     * linear contains check, so the work grows with the square of the row count.
     */
    private static ArrayList<Track> queryTracks(String queryString, String[] selectionArgs) {
        ArrayList<Track> list = new ArrayList<Track>();
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(
                CarDataProvider.TRACK_URI, null, queryString, selectionArgs,
                "album_id");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    Track track = cursorToTrack(cursor);
                    if (!list.contains(track)) {
                        list.add(track);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Upserts a track: updateTrack is tried first, and an insert follows only when it returns
     * false, meaning no row had the same album id, track id, type and source or the update changed
     * no row. Returns false for a null track or a failed insert.
     */
    public static boolean saveTrack(Track track) {
        boolean results = false;
        if (track != null) {
            // These values are used only by the insert; updateTrack builds its own from the same
            // track.
            ContentValues values = trackToValues(track);
            Context context = BaseApplication.instance;
            if (!updateTrack(track)) {
                if (context.getContentResolver().insert(CarDataProvider.TRACK_URI, values) != null) {
                    results = true;
                }
            } else {
                results = true;
            }
        }
        return results;
    }

    /**
     * Deletes rows matching the track's album id, track id, type and source. Returns true only
     * when at least one row was removed, and false for a null track.
     */
    public static boolean deleteTrack(Track track) {
        boolean results = false;
        if (track != null) {
            Context context = BaseApplication.instance;
            String queryString = "album_id =? AND track_id =? AND type =? AND source =? ";
            String[] selectionArgs = new String[] {String.valueOf(track.getAlbumId()),
                    String.valueOf(track.getId()), String.valueOf(track.getType()),
                    String.valueOf(track.getSource())};
            int rows = context.getContentResolver().delete(CarDataProvider.TRACK_URI, queryString,
                    selectionArgs);
            if (rows > 0) {
                results = true;
            }
        }
        return results;
    }

    /**
     * Deletes every track row with status 100 or 101 in one call. It returns false when no row
     * matched, which includes an already empty table.
     */
    public static boolean deleteSyncedTracks() {
        boolean results = false;
        Context context = BaseApplication.instance;
        String queryString = "status = ? OR status = ? ";
        String[] selectionArgs = new String[] {"100", "101"};
        int rows = context.getContentResolver().delete(CarDataProvider.TRACK_URI, queryString,
                selectionArgs);
        if (rows > 0) {
            results = true;
        }
        return results;
    }

    /**
     * Applies the same status filter as deleteSyncedTracks, but to the index table.
     */
    public static boolean deleteSyncedIndexEntries() {
        boolean results = false;
        Context context = BaseApplication.instance;
        String queryString = "status = ? OR status = ? ";
        String[] selectionArgs = new String[] {"100", "101"};
        int rows = context.getContentResolver().delete(CarDataProvider.INDEX_URI, queryString,
                selectionArgs);
        if (rows > 0) {
            results = true;
        }
        return results;
    }

    /**
     * Deletes album rows with negative ids and the bound type argument, keeping My Album
     * (-19890731). Returns true when any row was removed.
     */
    public static boolean deleteOtherCustomAlbums() {
        boolean results = false;
        Context context = BaseApplication.instance;
        String queryString = "album_id < ? AND type = ?  AND album_id != ? ";
        String[] selectionArgs = new String[] {String.valueOf(0),
                String.valueOf(Constants.TrackType.MUSIC), "-19890731"};
        int rows = context.getContentResolver().delete(CarDataProvider.ALBUM_URI, queryString,
                selectionArgs);
        if (rows > 0) {
            results = true;
        }
        return results;
    }

    /**
     * Deletes the album row keyed on id, type and source. Returns true when at least one row was
     * removed and false for a null album.
     */
    public static boolean deleteAlbum(Album album) {
        boolean results = false;
        if (album != null) {
            Context context = BaseApplication.instance;
            String queryString = "album_id =? AND type =? AND source =? ";
            String[] selectionArgs = new String[] {String.valueOf(album.getId()),
                    String.valueOf(album.getType()), String.valueOf(album.getSource())};
            int rows = context.getContentResolver().delete(CarDataProvider.ALBUM_URI, queryString,
                    selectionArgs);
            if (rows > 0) {
                results = true;
            }
        }
        return results;
    }

    /**
     * Copies the track's status into index rows. The track must first exist in the track table
     * under its id, album id, type and source. The index row is then matched with the albumId
     * argument as album_id, the track's album id as src_album_id, plus the track id and source.
     * Returns false when the track is absent or no index row changed.
     */
    public static boolean updateTrackStatus(int albumId, Track track) {
        boolean results = true;
        new StringBuilder("updateIndex getId: ").append(track.getId());
        new StringBuilder("updateIndex getAlbumId: ").append(track.getAlbumId());
        new StringBuilder("updateIndex getType: ").append(track.getType());
        new StringBuilder("updateIndex getSource: ").append(track.getSource());
        new StringBuilder("updateIndex getStatus: ").append(track.getStatus());
        if (track != null && isTrackExists(track)) {
            Context context = BaseApplication.instance;
            String queryString = "album_id =? AND track_id =? AND src_album_id =? AND source =? ";
            String[] selectionArgs = new String[] {String.valueOf(albumId),
                    String.valueOf(track.getId()), String.valueOf(track.getAlbumId()),
                    String.valueOf(track.getSource())};
            ContentValues values = new ContentValues();
            values.put("status", track.getStatus());
            int rows = context.getContentResolver().update(CarDataProvider.INDEX_URI,
                    values, queryString, selectionArgs);
            // update returns the number of rows changed, and zero means no index row met all four
            // conditions.
            if (rows <= 0) {
                results = false;
            }
        } else {
            results = false;
        }
        return results;
    }

    /**
     * Overwrites the track row found by album id, track id, type and source with the values from
     * trackToValues. It returns false for null, a missing row or zero rows updated, and saveTrack
     * and batchSaveTracks then insert instead.
     */
    public static boolean updateTrack(Track track) {
        boolean results = true;
        // The existence query runs first, so a successful update costs two provider calls.
        if (track != null && isTrackExists(track)) {
            Context context = BaseApplication.instance;
            String queryString = "album_id =? AND track_id =? AND type =? AND source =? ";
            String[] selectionArgs = new String[] {String.valueOf(track.getAlbumId()),
                    String.valueOf(track.getId()), String.valueOf(track.getType()),
                    String.valueOf(track.getSource())};
            ContentValues values = trackToValues(track);
            int rows = context.getContentResolver().update(CarDataProvider.TRACK_URI, values,
                    queryString, selectionArgs);
            if (rows <= 0) {
                results = false;
            }
        } else {
            results = false;
        }
        return results;
    }

    /**
     * Updates the album row keyed on id, type and source. Returns false for null, a missing row or
     * zero rows changed.
     */
    public static boolean updateAlbum(Album album) {
        boolean results = true;
        if (album != null && isAlbumExists(album)) {
            Context context = BaseApplication.instance;
            String queryString = "album_id =? AND type =? AND source =? ";
            String[] selectionArgs = new String[] {String.valueOf(album.getId()),
                    String.valueOf(album.getType()), String.valueOf(album.getSource())};
            ContentValues values = albumToValues(album);
            // A negative data order keeps the stored sort_order: the column is dropped from the
            // values, so the update leaves it untouched. For example, an album with data order -1
            // keeps its current position.
            if (album.getDataOrder() < 0) {
                values.remove("sort_order");
            }
            int rows = context.getContentResolver().update(CarDataProvider.ALBUM_URI, values,
                    queryString, selectionArgs);
            if (rows <= 0) {
                results = false;
            }
        } else {
            results = false;
        }
        return results;
    }

    /**
     * Saves a batch: each track is updated in place where possible, and the rest are inserted with
     * one bulkInsert. The result is the updated count plus the inserted count, so 5 tracks with 3
     * updates and 2 successful inserts return 5. Null or empty input returns 0 without any
     * provider call.
     */
    public static int batchSaveTracks(List<Track> trackList) {
        int results = 0;
        if (trackList != null && !trackList.isEmpty()) {
            List<ContentValues> vList = new ArrayList<ContentValues>();
            int count = 0;
            for (Track track : trackList) {
                if (updateTrack(track)) {
                    count++;
                } else {
                    vList.add(trackToValues(track));
                }
            }
            ContentValues[] values = vList.toArray(new ContentValues[vList.size()]);
            Context context = BaseApplication.instance;
            // bulkInsert runs even when every track was updated, in which case it gets an empty
            // array.
            int valueCount = context.getContentResolver().bulkInsert(CarDataProvider.TRACK_URI, values);
            results = count + valueCount;
        }
        return results;
    }

    /**
     * Album counterpart of saveTrack: updates by id, type and source, or else inserts. Returns
     * true when either step succeeds.
     */
    public static boolean saveAlbum(Album album) {
        boolean results = false;
        if (album != null) {
            ContentValues values = albumToValues(album);
            Context context = BaseApplication.instance;
            if (!updateAlbum(album)) {
                // A null Uri from insert counts as failure.
                Uri uri = context.getContentResolver().insert(CarDataProvider.ALBUM_URI, values);
                if (uri != null) {
                    results = true;
                }
            } else {
                results = true;
            }
        }
        return results;
    }

    /**
     * Builds the ContentValues written for a track. Key and numeric columns are always present,
     * while text columns are put only when non-empty. An update with a blank text field therefore
     * leaves the stored value as it was instead of clearing it.
     */
    private static ContentValues trackToValues(Track track) {
        ContentValues values = new ContentValues();
        String trackUrl32kbits = track.getTrackUrl32kbits();
        if (track.getType() == Constants.TrackType.MUSIC.getIntValue()
                && track.getSource() == Constants.TrackSource.M360.getIntValue() && !track.isKuWoSource()) {
            trackUrl32kbits = "360://" + track.getId();
        }
        values.put("album_id", track.getAlbumId());
        values.put("track_id", track.getId());
        values.put("extension", track.getExtension());
        if (!TextUtils.isEmpty(track.getTitle())) {
            values.put("real_title", track.getTitle());
        }
        if (!TextUtils.isEmpty(track.getAuxiliaryTitle())) {
            values.put("short_title", track.getAuxiliaryTitle());
        }
        values.put("type", track.getType());
        values.put("source", track.getSource());
        if (!TextUtils.isEmpty(track.getImageUrl())) {
            values.put("image_url", track.getImageUrl());
        }
        if (!TextUtils.isEmpty(trackUrl32kbits)) {
            values.put("mp3_url", trackUrl32kbits);
        }
        // status, sort_order, play_times and file_size are always written, so zero values
        // overwrite the stored ones.
        values.put("status", track.getStatus());
        values.put("sort_order", track.getDataOrder());
        values.put("play_times", track.getPlayCount());
        values.put("file_size", track.getFileSize32kbits());
        if (!TextUtils.isEmpty(track.getSinger())) {
            values.put("artists", track.getSinger());
        }
        if (!TextUtils.isEmpty(track.getDuration())) {
            values.put("duration", track.getDuration());
        }
        return values;
    }

    /**
     * Album counterpart of trackToValues: the key columns, type, source, track_count, sort_type
     * and sort_order are always set. Text fields are set only when non-empty, and category_id only
     * when non-zero.
     */
    private static ContentValues albumToValues(Album album) {
        ContentValues values = new ContentValues();

        values.put("album_id", album.getId());
        if (!TextUtils.isEmpty(album.getTitle())) {
            values.put("real_title", album.getTitle());
        }
        if (!TextUtils.isEmpty(album.getAuxiliaryTitle())) {
            values.put("short_title", album.getAuxiliaryTitle());
        }
        values.put("type", album.getType());
        values.put("source", album.getSource());
        if (!TextUtils.isEmpty(album.getImageUrl())) {
            values.put("image_url", album.getImageUrl());
        }
        values.put("track_count", album.getCount());
        if (!TextUtils.isEmpty(album.getDescription())) {
            values.put("description", album.getDescription());
        }
        if (album.getSubCategoryId() != 0) {
            values.put("category_id", album.getSubCategoryId());
        }
        if (!TextUtils.isEmpty(album.getSubCategoryTitle())) {
            values.put("category_title", album.getSubCategoryTitle());
        }
        if (!TextUtils.isEmpty(album.getTags())) {
            values.put("tag", album.getTags());
        }
        values.put("sort_type", album.getSortType());
        // updateAlbum removes this entry again when the data order is negative.
        values.put("sort_order", album.getDataOrder());
        return values;
    }

    /**
     * Returns true when a track row exists with the track's id, album id, type and source. A null
     * track returns false without any query.
     */
    public static boolean isTrackExists(Track track) {
        int count = 0;
        if (track == null) {
            return false;
        }
        new StringBuilder("isTrackExists trackid: ").append(track.getId());
        new StringBuilder("isTrackExists albumid: ").append(track.getAlbumId());
        new StringBuilder("isTrackExists type: ").append(track.getType());
        new StringBuilder("isTrackExists source: ").append(track.getSource());
        Context context = BaseApplication.instance;
        String[] columns = new String[] {"track_id"};
        String[] selectionArgs = new String[] {String.valueOf(track.getId()),
                String.valueOf(track.getAlbumId()), String.valueOf(track.getType()),
                String.valueOf(track.getSource())};
        Cursor cursor = context.getContentResolver().query(CarDataProvider.TRACK_URI, columns,
                "track_id=? AND album_id=? AND type=?  AND source=?", selectionArgs, "");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // getCount is read only after moveToFirst succeeded, so it is at least 1 here.
                count = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return (count > 0);
    }

    /**
     * Returns true when an album row exists with the album's id, type and source, and false for a
     * null album without any query.
     */
    public static boolean isAlbumExists(Album album) {
        int count = 0;
        if (album == null) {
            return false;
        }
        Context context = BaseApplication.instance;
        String[] selectionArgs = new String[] {String.valueOf(album.getId()),
                String.valueOf(album.getType()), String.valueOf(album.getSource())};
        Cursor cursor = context.getContentResolver().query(CarDataProvider.ALBUM_URI, null,
                "album_id=? AND type=?  AND source=?", selectionArgs, "");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The count is only read after a successful moveToFirst, so reaching this line
                // means a match.
                count = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return (count > 0);
    }

    /**
     * Returns true when some album with a negative id has exactly this real_title. Albums with
     * other ids are ignored.
     */
    public static boolean hasCustomAlbumWithTitle(String albumTitle) {
        int count = 0;

        Context context = BaseApplication.instance;
        String[] selectionArgs = new String[] {albumTitle};
        Cursor cursor = context.getContentResolver().query(CarDataProvider.ALBUM_URI,
                null, "album_id< 0 AND real_title=?  ",
                selectionArgs, "");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            } else {
                // Returning inside the try still runs the finally block, so the cursor is closed
                // on this path too.
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return (count > 0);
    }

    /**
     * Adds the track to My Album. It first ensures the My Album row exists, with MUSIC type, M360
     * source and a localized title, then saves the track under that album with its title
     * temporarily set to title-singer. Returns false for a null track or when either save fails.
     */
    public static boolean addTrackToMyAlbum(Track track) {
        boolean results = false;
        if (track != null) {
            Album album = new Album();
            // -19890731 为“我的专辑”的ID
            album.setId(-19890731);
            album.setTitle(BaseApplication.instance.getString(R.string.common_my_album));
            album.setType(Constants.TrackType.MUSIC.getIntValue());
            album.setSource(Constants.TrackSource.M360.getIntValue());
            // saveAlbum upserts, so repeated calls keep a single My Album row under the same key.
            boolean isAlbumSaved = saveAlbum(album);
            if (isAlbumSaved) {
                if (isAlbumSaved) {
                    // The new data order is set on the in-memory album only after the album was
                    // saved.
                    album.setDataOrder(getMaxAlbumSortOrder() + 1);
                }
                track.setAlbumId(-19890731);
                String trackTitle = track.getTitle();
                // For example, title Rain and singer Band are stored as Rain-Band; a null singer
                // would give Rain-null.
                track.setTitle(track.getTitle() + "-" + track.getSinger());
                track.setType(Constants.TrackType.MUSIC.getIntValue());
                track.setSource(Constants.TrackSource.M360.getIntValue());
                results = saveTrack(track);
                // Only the title is restored. The caller's track keeps the My Album id, MUSIC type
                // and M360 source set above.
                track.setTitle(trackTitle);
            }

        }
        return results;
    }

    /**
     * Returns the largest sort_order across all track rows, read from the first row of a
     * descending sort. Returns 0 when there are no rows or the cursor is null.
     */
    public static int getMaxTrackSortOrder() {
        int trackSortOrder = 0;
        Context context = BaseApplication.instance;
        Cursor cursor = context.getContentResolver().query(
                CarDataProvider.TRACK_URI, null, null, null,
                "sort_order DESC");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                trackSortOrder =
                        cursor.getInt(cursor.getColumnIndex("sort_order"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return trackSortOrder;
    }
}
