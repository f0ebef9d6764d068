/*
 * Stores albums, tracks, album-to-track index links and album voice records in four SQLite tables,
 * all through one writable database opened in the constructor. Public write methods wrap private
 * helpers (insertAlbumRecord, upsertTrack, updateTrackRow, saveIndex, updateIndexRow) in a
 * transaction and turn any exception into a false result after rollback. Read methods build raw
 * SQL, walk a Cursor, map rows with albumFromCursor and trackFromCursor, and often call findAlbum
 * again per row to fill in album titles. AUDIO albums own their tracks directly in the track
 * table, matched on album_id, type and source. Other album types link tracks through the index
 * table, which has its own status column, and many methods branch on this split. Integer statuses
 * such as 100, 101 and 20 select rows and move them between states.
 */
package com.lannorix.car.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method shares the database and table-name fields set in the constructor. No method closes
 * the database or the helper, so the connection stays open for the life of the instance.
 */
public final class AlbumTrackDbManager implements AlbumQuery {

    private static String TAG = "DBManager";

    /**
     * Opener kept only so the database below can be obtained from it; nothing else reads it after
     * construction.
     */
    private CarDataDbHelper dbHelper;
    /**
     * Opened once and reused by every query and transaction. Each public write method begins and
     * ends its own transaction on it.
     */
    private SQLiteDatabase database;

    /**
     * These four names are pasted straight into the SQL text, so each must match the schema
     * created by the helper exactly.
     */
    private String albumTable;
    private String trackTable;
    private String indexTable;
    private String voiceTable;

    /**
     * Opens the writable database before returning, so constructing a manager already touches
     * storage, and the four table names are fixed here rather than passed in.
     */
    public AlbumTrackDbManager(Context context) {
        dbHelper = new CarDataDbHelper(context);
        database = dbHelper.getWritableDatabase();
        albumTable = "table_album";
        trackTable = "table_track";
        indexTable = "table_index";
        voiceTable = "table_voice";
    }

    /**
     * Returns tracks whose own track-table status is 101, each labelled with its album's encoded
     * title. A track whose album row (same album_id, source and type) is missing is left out of
     * the result. An empty table gives an empty list, never null.
     */
    public ArrayList<Track> getWaitDeleteTracks() {
        ArrayList<Track> tracks = new ArrayList<Track>();
        // trackFromCursor reads each of these columns by name, so this projection must list every
        // column it needs. The status here comes from the track table itself, not from the index
        // table.
        String sql = "select " + trackTable + ".album_id, " + trackTable + ".track_id, " + trackTable + ".real_title, " + trackTable + ".short_title, " + trackTable
                + ".type, " + trackTable + ".source, " + trackTable + ".image_url, " + trackTable
                + ".mp3_url, " + trackTable + ".status, " + trackTable + ".duration, " + trackTable + ".play_times, " + trackTable + ".artists, " + trackTable
                + ".file_size, " + trackTable + ".extension, " + trackTable + ".sort_order from " + trackTable + " where (" + trackTable + ".status =  101 ) ";
        Cursor cursor = database.rawQuery(sql, null);
        try {
            // moveToFirst is false on an empty result, which skips the loop and returns the empty
            // list.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Track track = trackFromCursor(cursor);
                    if (track != null) {
                        // Runs one extra album query per matching track. If it throws, the finally
                        // block still closes this cursor, and the exception reaches the caller.
                        Album album = findAlbum(track.getAlbumId(), track.getSource(), track.getType());
                        if (album != null) {
                            track.setAlbumTitle(album.getEncodedTitle());
                            tracks.add(track);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tracks;
    }

    /**
     * Same as getWaitDeleteTracks, except it selects track-table status 20. Tracks without a
     * matching album row are likewise dropped.
     */
    public ArrayList<Track> getDownloadingTracks() {
        ArrayList<Track> tracks = new ArrayList<Track>();
        String sql = "select " + trackTable + ".album_id, " + trackTable + ".track_id, " + trackTable + ".real_title, " + trackTable + ".short_title, " + trackTable
                + ".type, " + trackTable + ".source, " + trackTable + ".image_url, " + trackTable
                + ".mp3_url, " + trackTable + ".status, " + trackTable + ".duration, " + trackTable + ".play_times, " + trackTable + ".artists, " + trackTable
                + ".file_size, " + trackTable + ".extension, " + trackTable + ".sort_order from " + trackTable + " where (" + trackTable + ".status =  20 ) ";
        Cursor cursor = database.rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Track track = trackFromCursor(cursor);
                    if (track != null) {
                        Album album = findAlbum(track.getAlbumId(), track.getSource(), track.getType());
                        if (album != null) {
                            track.setAlbumTitle(album.getEncodedTitle());
                            tracks.add(track);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tracks;
    }

    /**
     * Returns the highest sort_order among the album's rows in the track table, or 0 when it has
     * none. For example, stored orders 3, 7 and 5 sort descending, and the first row gives 7.
     * Tracks linked only through the index table are not counted.
     */
    public int getAlbumSortOrder(Album album) {
        int sortOrder = 0;
        String sql = "select  *  from " + trackTable + " where album_id = ?  and source = ?  and type =  ? ORDER BY sort_order DESC";
        // The bound values follow the placeholder order id, source, type. Reordering either side
        // silently matches the wrong rows.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(album.getId()), String.valueOf(album.getSource()), String.valueOf(album.getType())});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row matters because of the DESC ordering. A NULL sort_order reads
                // as 0.
                sortOrder = cursor.getInt(cursor.getColumnIndex("sort_order"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sortOrder;
    }

    /**
     * Returns true only when a new album row was inserted. An album already stored under the same
     * id, source and type is left unchanged and gives false. A null album returns false without
     * opening a transaction.
     */
    public boolean saveAlbum(Album album) {
        boolean result = false;
        if (album != null) {
            database.beginTransaction();
            try {
                result = insertAlbumRecord(album);
                // Marks the work committed. If insertAlbumRecord throws, this is skipped, and
                // endTransaction rolls back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                new StringBuilder().append(e);
            } finally {
                database.endTransaction();
            }
        }
        return result;
    }

    /**
     * Inserts only when no row with the same id, source and type exists, so repeated calls never
     * duplicate an album or overwrite its fields. insert returns the new row id, or -1 on a
     * constraint error, and both -1 and the untouched 0 map to false.
     */
    private boolean insertAlbumRecord(Album album) {
        int retId = 0;
        if (!isAlbumExists(album)) {
            // The null-column hack argument never comes into play, because the values always
            // contain album_id.
            retId = (int) database.insert(albumTable, "", toContentValues(album));
        }
        return retId > 0;
    }

    /**
     * Existence check keyed by album_id, source and type. An empty cursor leaves recordCount at 0,
     * so the result is false.
     */
    private boolean isAlbumExists(Album album) {
        Cursor cursor = null;
        int recordCount = 0;
        try {
            cursor = database.rawQuery("select  *  from " + albumTable + " where album_id = ?  and source = ?  and type =  ?",
                    new String[]{String.valueOf(album.getId()), String.valueOf(album.getSource()), String.valueOf(album.getType())});
            if (cursor != null && cursor.moveToFirst()) {
                recordCount = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordCount > 0;
    }

    /**
     * Deletes the album row and, if deleteTracks is set, its track links. AUDIO albums lose their
     * track-table rows, while other types lose only their index rows, so their track rows remain.
     * The result is true when the last delete that ran removed at least one row. A null album
     * returns false.
     */
    public boolean deleteAlbum(Album album, boolean deleteTracks) {
        boolean result = false;
        int deleteCount = 0;
        if (album != null) {
            database.beginTransaction();
            try {
                // The column order album_id, type, source here must match the order of deleteArgs
                // on the next line.
                String sql = "album_id =? AND type =? AND source =? ";
                String[] deleteArgs = new String[]{String.valueOf(album.getId()), String.valueOf(album.getType()), String.valueOf(album.getSource())};
                // When deleteTracks is true, this count is overwritten by the second delete below,
                // so only the track or index deletion decides the boolean result.
                deleteCount = database.delete(albumTable, sql, deleteArgs);
                new StringBuilder("executeDeleteAlbum: ").append(album);
                new StringBuilder("executeDeleteAlbum type: ").append(album.getType());
                if (deleteTracks) {
                    // AUDIO tracks live in the track table under their album's key. Every other
                    // type is reached through index rows, which use album_type and album_source
                    // for the album side.
                    if (album.getType() == Constants.TrackType.AUDIO.getIntValue()) {
                        new StringBuilder("executeDeleteAlbum type: ").append(album.getType());
                        sql = "album_id =? AND type =? AND source =? ";
                        deleteArgs = new String[]{String.valueOf(album.getId()), String.valueOf(album.getType()), String.valueOf(album.getSource())};
                        deleteCount = database.delete(trackTable, sql, deleteArgs);
                    } else {
                        new StringBuilder("executeDeleteAlbum type: ").append(album.getType());
                        sql = "album_id =? AND album_type =? AND album_source =? ";
                        deleteArgs = new String[]{String.valueOf(album.getId()), String.valueOf(album.getType()), String.valueOf(album.getSource())};
                        deleteCount = database.delete(indexTable, sql, deleteArgs);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                // A failure in either delete makes the method report false even if the first
                // delete had counted rows. The rollback restores them anyway.
                deleteCount = 0;
                new StringBuilder().append(e);
            } finally {
                database.endTransaction();
            }
        }
        if (deleteCount > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Rebuilds an album in one transaction. For MUSIC and LOCAL albums it first clears their index
     * rows. It then inserts the album if missing, upserts each track in getTrackList, and for
     * MUSIC and LOCAL re-creates an index row per track with status 100. Any exception, including
     * a null track list, rolls back all of it and returns false.
     */
    public boolean restoreAlbum(Album album) {
        boolean result = false;
        if (album != null) {
            database.beginTransaction();
            try {
                new StringBuilder("restoreAlbum: ").append(album);
                new StringBuilder("restoreAlbum type: ").append(album.getType());
                if (album.getType() == Constants.TrackType.MUSIC.getIntValue() || album.getType() == Constants.TrackType.LOCAL.getIntValue()) {
                    // Clearing first means a track that is no longer in the album's list loses its
                    // link, instead of keeping a stale index row.
                    database.execSQL("delete from " + indexTable + " where album_id = ? and album_type =?  and album_source =? ",
                            new String[]{String.valueOf(album.getId()), String.valueOf(album.getType()), String.valueOf(album.getSource())});
                }
                // The boolean is ignored: an album row that already exists keeps its stored fields
                // and the restore continues.
                insertAlbumRecord(album);

                List<Track> trackList = album.getTrackList();
                for (Track track : trackList) {
                    // Each track is written with the status it currently carries. Existing rows
                    // are updated, and new ones are inserted.
                    upsertTrack(track);
                    new StringBuilder("executeAddTrack track: ").append(track);
                }

                if (album.getType() == Constants.TrackType.MUSIC.getIntValue() || album.getType() == Constants.TrackType.LOCAL.getIntValue()) {
                    for (Track t : trackList) {
                        new StringBuilder("executeAddIndex album: ").append(album);
                        new StringBuilder("executeAddIndex track: ").append(t);
                        // Because this album's index rows were deleted above, the first pass
                        // inserts each link. A track listed twice would find its row on the second
                        // pass and only update the status.
                        saveIndex(album, t, 100);
                    }
                }
                result = true;
                database.setTransactionSuccessful();
            } catch (Exception e) {
                new StringBuilder().append(e);
            } finally {
                database.endTransaction();
            }
        }
        return result;
    }

    /**
     * Moves the album's track links from status 100 to 101 and leaves rows in any other status
     * alone. AUDIO albums are matched in the track table on album_id, type and source. Other types
     * are matched in the index table on album_id, album_type and album_source. It returns true
     * even when no row matched, and false only on an exception, including a null album.
     */
    public boolean markAlbumDeleted(Album album) {
        database.beginTransaction();
        try {
            ArrayList<String> setFields = new ArrayList<String>();
            ArrayList<String> setValues = new ArrayList<String>();
            setFields.add("status");
            setValues.add("101");

            ArrayList<String> whereFields = new ArrayList<String>();
            ArrayList<String> whereValues = new ArrayList<String>();
            whereFields.add("status");
            whereValues.add("100");
            whereFields.add("album_id");
            whereValues.add(String.valueOf(album.getId()));

            String targetTable;
            // Branch chooses both the table and the column names for type and source, because the
            // index table names the album side album_type and album_source.
            if (album.getType() == Constants.TrackType.AUDIO.getIntValue()) {
                whereFields.add("type");
                whereValues.add(String.valueOf(album.getType()));
                whereFields.add("source");
                whereValues.add(String.valueOf(album.getSource()));
                targetTable = trackTable;
            } else {
                whereFields.add("album_type");
                whereValues.add(String.valueOf(album.getType()));
                whereFields.add("album_source");
                whereValues.add(String.valueOf(album.getSource()));
                targetTable = indexTable;
            }

            // Sized one set value plus four where values, which is 5 slots. For AUDIO this yields
            // "UPDATE table_track SET status = ? WHERE status = ? AND album_id = ? AND type = ?
            // AND source = ?" bound to 101, 100, the id, the type and the source.
            Object[] bindArgs = new Object[setValues.size() + whereFields.size()];
            String sql = buildUpdateSql(targetTable, setFields, setValues, whereFields, whereValues, bindArgs);
            database.execSQL(sql, bindArgs);

            database.setTransactionSuccessful();
        } catch (Exception e) {
            new StringBuilder().append(e);
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * Returns the first album row matching id, source and type, or null when none exists. Note
     * that the parameter order is (id, source, type), not the (id, type, source) used in the
     * delete clauses.
     */
    public Album findAlbum(int id, int source, int type) {
        Album album = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select  *  from " + albumTable + " where album_id = ?  and source = ?  and type =  ?", new String[]{String.valueOf(id), String.valueOf(source), String.valueOf(type)});
            if (cursor != null && cursor.moveToFirst()) {
                album = albumFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return album;
    }

    /**
     * Lists albums with a negative album_id, type MUSIC and source LANNORIX, one row per album_id.
     * The two constants are appended into the SQL text rather than bound. Tracks are not filled
     * in.
     */
    @Override
    public ArrayList<Album> getAllAlbums() {
        ArrayList<Album> albums = new ArrayList<Album>();
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append(albumTable).append(".album_id, ").append(albumTable).append(".real_title, ").append(albumTable)
                .append(".short_title, ").append(albumTable).append(".type, ")
                .append(albumTable).append(".source, ").append(albumTable).append(".image_url, ").append(albumTable).append(".track_count, ")
                .append(albumTable).append(".description, ").append(albumTable).append(".category_id, ").append(albumTable)
                .append(".category_title, ").append(albumTable).append(".tag, ")
                .append(albumTable).append(".sort_type, ").append(albumTable).append(".sort_order from ");
        sql.append(albumTable).append(" where ").append(albumTable).append(".album_id < 0  and ").append(albumTable)
                .append(".type == ").append(Constants.TrackType.MUSIC).append(" and ").append(albumTable).append(".source == ").append(Constants.TrackSource.LANNORIX)
                .append(" group by ").append(albumTable).append(".album_id");
        // An empty argument array is passed because the statement has no placeholders.
        Cursor dbCursor = database.rawQuery(sql.toString(), new String[]{});
        try {
            if (dbCursor != null && dbCursor.moveToFirst()) {
                while (!dbCursor.isAfterLast()) {
                    Album album = albumFromCursor(dbCursor);
                    albums.add(album);
                    dbCursor.moveToNext();
                }
            }
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
        return albums;
    }

    /**
     * Combines three lists in a fixed order. When trackStatus is 20, MUSIC albums come first, then
     * AUDIO albums with tracks at that status, then albums linked through index rows at that
     * status. fillTracks controls whether each album gets its track list.
     */
    @Override
    public ArrayList<Album> getAlbums(int trackStatus, boolean fillTracks) {
        ArrayList<Album> albums = new ArrayList<Album>();
        ArrayList<Album> albumList = getAlbumsWithIndexedTracks(Constants.TrackType.AUDIO.getIntValue(), trackStatus, fillTracks);
        if (trackStatus == 20) {
            // Only status 20 adds MUSIC albums found through their own track rows. For other
            // statuses, MUSIC albums appear only through the index-table lookup.
            ArrayList<Album> localMusicAlbumList = getAlbumsWithIndexedTracks(Constants.TrackType.MUSIC.getIntValue(), trackStatus, fillTracks);
            albums.addAll(localMusicAlbumList);
        }
        ArrayList<Album> indexAlbums = getAlbumsViaIndexByStatus(trackStatus, fillTracks);
        albums.addAll(albumList);
        albums.addAll(indexAlbums);
        return albums;
    }

    /**
     * Lists albums with at least one index row at status 101, each filled with its index-linked
     * tracks from getIndexedTracks. An album whose track list comes back empty is dropped. No type
     * filter is applied.
     */
    public ArrayList<Album> getAllWaitDeleteMusicAlbums() {
        ArrayList<Album> albumList = new ArrayList<Album>();
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append(albumTable).append(".album_id, ").append(albumTable).append(".real_title, ").append(albumTable)
                .append(".short_title, ").append(albumTable).append(".type, ")
                .append(albumTable).append(".source, ").append(albumTable).append(".image_url, ").append(albumTable).append(".track_count, ")
                .append(albumTable).append(".description, ").append(albumTable).append(".category_id, ").append(albumTable)
                .append(".category_title, ").append(albumTable).append(".tag, ")
                .append(albumTable).append(".sort_type, ").append(albumTable).append(".sort_order from ");
        // The join matches all three album key columns, but grouping is by album_id alone. Two
        // albums sharing an id with different source or type collapse into one result row.
        sql.append(albumTable).append(" Inner join ").append(indexTable).append(" on ").append(albumTable).append(".album_id = ").append(indexTable).append(".album_id")
                .append(" and ").append(albumTable).append(".source = ").append(indexTable).append(".album_source and ")
                .append(albumTable).append(".type = ").append(indexTable).append(".album_type").append(" where ").append(indexTable)
                .append(".status = 101")
                .append(" group by ").append(albumTable).append(".album_id");

        Cursor dbCursor = database.rawQuery(sql.toString(), new String[]{});
        try {
            if (dbCursor != null && dbCursor.moveToFirst()) {
                new StringBuilder("getAllWaitDeleteMusicAlbumList album cursor: ").append(dbCursor.getCount());
                while (!dbCursor.isAfterLast()) {
                    Album album = albumFromCursor(dbCursor);
                    albumList.add(album);
                    ArrayList<Track> tracks = getIndexedTracks(album);
                    new StringBuilder("getAllWaitDeleteMusicAlbumList tracks: ").append(tracks);
                    // The album was added just before, so this removes it again when
                    // getIndexedTracks found nothing to show.
                    if (tracks.size() == 0) {
                        albumList.remove(album);
                    } else {
                        album.setTrackList(tracks);
                    }
                    dbCursor.moveToNext();
                }
            }
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
        return albumList;
    }

    /**
     * Returns tracks linked to the album by index rows at status 101, matched on album_id and
     * album_source only. The status read into each Track is the index row's, not the track row's.
     * Each track is kept only if its own album row exists, and it is labelled with that album's
     * encoded title.
     */
    private ArrayList<Track> getIndexedTracks(Album album) {
        StringBuilder sql = new StringBuilder();
        // Select
        sql.append("select ").append(trackTable).append(".album_id, ").append(trackTable).append(".track_id, ").append(trackTable).append(".real_title, ").append(trackTable).append(".short_title, ")
                .append(trackTable).append(".type, ").append(trackTable).append(".source, ").append(trackTable).append(".image_url, ")
                .append(trackTable).append(".mp3_url, ").append(indexTable).append(".status, ").append(trackTable).append(".duration, ")
                .append(trackTable).append(".play_times, ").append(trackTable).append(".artists, ").append(trackTable).append(".file_size, ")
                .append(trackTable).append(".extension, ").append(trackTable).append(".sort_order from ").append(indexTable);
        // Inner join
        sql.append(" inner join ").append(trackTable).append(" on ").append(trackTable).append(".type =  ").append(indexTable).append(".type")
                .append(" and ").append(trackTable).append(".source =  ").append(indexTable).append(".source and ").append(trackTable)
                .append(".track_id =  ").append(indexTable).append(".track_id");
        // Where
        sql.append(" where (").append(indexTable).append(".album_id = ").append(album.getId()).append(" and ").append(indexTable).append(".album_source =  ")
                .append(album.getSource())
                .append(" and ").append(indexTable).append(".status =  101").append(" ) ");

        // The album id and source are integers inlined into the text, so no selection arguments
        // are needed.
        Cursor cursor = database.rawQuery(sql.toString(), null);
        ArrayList<Track> trackList = new ArrayList<Track>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Track track = trackFromCursor(cursor);
                    if (track != null) {
                        // Looks up the track's own album_id, which may differ from the album being
                        // queried, because index rows can link a track into another album.
                        Album trackAlbum = findAlbum(track.getAlbumId(), track.getSource(), track.getType());
                        if (null != trackAlbum) {
                            track.setAlbumTitle(trackAlbum.getEncodedTitle());
                            trackList.add(track);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return trackList;
    }

    /**
     * Inserts or updates one track inside its own transaction. It returns false only on an
     * exception. An insert that reports -1 still yields true, because upsertTrack's result is
     * ignored here.
     */
    public boolean saveTrack(Track track) {
        database.beginTransaction();
        try {
            upsertTrack(track);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            new StringBuilder().append(e);
            return false;
        } finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * Keyed by track_id, source and type. An existing row is updated through updateTrackRow with
     * the rows-affected count, and a new row is inserted with its row id. Either a positive count
     * or a positive row id gives true.
     */
    private boolean upsertTrack(Track track) {
        int retId = 0;
        if (isTrackExists(track)) {
            retId = updateTrackRow(track);
        } else {
            retId = (int) database.insert(trackTable, "", toContentValues(track));
            new StringBuilder("executeAddTrack insert track: ").append(track);
        }
        return retId > 0;
    }

    /**
     * Updates an existing track row without inserting. It returns true only if at least one row
     * matched, so an unknown track or a null track gives false.
     */
    public boolean updateTrack(Track track) {
        boolean result = false;
        int updateCount = 0;
        if (track != null) {
            database.beginTransaction();
            try {
                updateCount = updateTrackRow(track);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                new StringBuilder().append(e);
            } finally {
                database.endTransaction();
            }
        }

        if (updateCount > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Overwrites the matched row with toContentValues. Empty text fields are absent from those
     * values, so their stored columns keep their old values. album_id, status, sort_order,
     * play_times, file_size and extension are always overwritten.
     */
    private int updateTrackRow(Track track) {
        String sql = "track_id =? AND type =? AND source =? ";
        String[] whereArgs = new String[]{String.valueOf(track.getId()), String.valueOf(track.getType()), String.valueOf(track.getSource())};
        ContentValues values = toContentValues(track);
        return database.update(trackTable, values, sql, whereArgs);
    }

    /**
     * Removes the track row only. Index rows pointing at the track remain until deleteTrackIndexes
     * or deleteIndexEntry is called. Returns true whether or not a row matched.
     */
    public boolean deleteTrack(Track track) {
        database.beginTransaction();
        try {
            new StringBuilder("deleteTrack: ").append(track);
            String sql = "delete from " + trackTable + " where track_id =?  and type =?  and source =? ";
            String[] deleteArgs = new String[]{String.valueOf(track.getId()), String.valueOf(track.getType()), String.valueOf(track.getSource())};
            database.execSQL(sql, deleteArgs);

            database.setTransactionSuccessful();
        } catch (Exception e) {
            new StringBuilder().append(e);
            return false;
        } finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * Sets every given track's status to 100 on the passed objects, so the caller's list is
     * mutated, and then persists the change in one transaction. MUSIC and LOCAL tracks update
     * their index links and their track row. Other types update only the track row. One failure
     * rolls back every track and returns false.
     */
    public boolean updateTracksStatus(Album album, ArrayList<Track> tracks) {
        database.beginTransaction();
        try {
            for (Track track : tracks) {
                // Must precede updateIndexRow and updateTrackRow, because both write the status
                // read from the Track object.
                track.setStatus(100);
                if (track.getType() == Constants.TrackType.MUSIC.getIntValue() || track.getType() == Constants.TrackType.LOCAL.getIntValue()) {
                    // Updates only the link between this album and this track.
                    updateIndexRow(album, track);
                    StringBuilder sb = new StringBuilder();
                    sb.append("UPDATE ").append(indexTable).append(" SET status = ?  where track_id = ?  and source = ?  and type = ? ");
                    new StringBuilder("executeUpdateIndexStatus sb: ").append(sb.toString());
                    // The statement below then sets status 100 on every index row of this track
                    // across all albums, matched by track_id, source and type.
                    database.execSQL(sb.toString(), new String[]{"100",
                            String.valueOf(track.getId()), String.valueOf(track.getSource()), String.valueOf(track.getType())});
                    updateTrackRow(track);
                } else {
                    updateTrackRow(track);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            new StringBuilder().append(e);
            return false;
        } finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * Existence check on track_id, source and type. The album is not part of the key, so one track
     * row is shared by every album that links to it.
     */
    private boolean isTrackExists(Track track) {
        Cursor cursor = null;
        int recordCount = 0;
        try {
            cursor = database.rawQuery("select  *  from " + trackTable + " where track_id = ?  and source = ?  and type =  ?",
                    new String[]{String.valueOf(track.getId()), String.valueOf(track.getSource()), String.valueOf(track.getType())});
            if (cursor != null && cursor.moveToFirst()) {
                recordCount = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordCount > 0;
    }

    /**
     * Returns an album's tracks at a given status. AUDIO albums read their track-table rows by
     * source, album_id and status. Other types join index rows to track rows by album_id,
     * album_source, album_type and index status, and the returned status is the index row's. The
     * result is never null.
     */
    public ArrayList<Track> getTracksByStatus(Album album, int status) {
        ArrayList<Track> tracks = null;
        StringBuilder sql = new StringBuilder();
        sql.append("select  *  from ").append(trackTable);
        String[] whereArgs = null;
        if (album.getType() == Constants.TrackType.AUDIO.getIntValue()) {
            sql.append(" where type =  ").append(Constants.TrackType.AUDIO).append(" and source = ?  and album_id = ?  and status =  ")
                    .append(status);
            whereArgs = new String[]{String.valueOf(album.getSource()), String.valueOf(album.getId())};
        } else {
            // Replaces the builder from the first line, because the index query has a different
            // projection. All of its values are inlined, so whereArgs stays null.
            sql = new StringBuilder();
            // Select
            sql.append("select ").append(trackTable).append(".album_id, ").append(trackTable).append(".track_id, ").append(trackTable).append(".real_title, ").append(trackTable).append(".short_title, ")
                    .append(trackTable).append(".type, ").append(trackTable).append(".source, ").append(trackTable).append(".image_url, ")
                    .append(trackTable).append(".mp3_url, ").append(indexTable).append(".status, ").append(trackTable).append(".duration, ")
                    .append(trackTable).append(".play_times, ").append(trackTable).append(".artists, ").append(trackTable).append(".file_size, ")
                    .append(trackTable).append(".extension, ").append(trackTable).append(".sort_order from ").append(indexTable);
            // Inner join
            sql.append(" inner join ").append(trackTable).append(" on ").append(trackTable).append(".type =  ").append(indexTable).append(".type")
                    .append(" and ").append(trackTable).append(".source =  ").append(indexTable).append(".source and ").append(trackTable)
                    .append(".track_id =  ").append(indexTable).append(".track_id");
            // Where
            sql.append(" where (").append(indexTable).append(".album_id = ").append(album.getId()).append(" and ").append(indexTable).append(".album_source =  ")
                    .append(album.getSource())
                    .append(" and ").append(indexTable).append(".album_type =  ").append(album.getType())
                    .append(" and ").append(indexTable).append(".status =  ").append(status).append(")");

        }

        // whereArgs is null in the index branch, which rawQuery accepts when the SQL has no
        // placeholders.
        Cursor cursor = database.rawQuery(sql.toString(), whereArgs);
        tracks = new ArrayList<Track>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Track track = trackFromCursor(cursor);
                    if (track != null) {
                        tracks.add(track);
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tracks;
    }

    /**
     * Reads an album's tracks straight from the track table with the given type and status,
     * ignoring the index table. getAlbumsWithIndexedTracks uses it to add MUSIC rows stored with
     * their own album_id.
     */
    private ArrayList<Track> queryAlbumTracks(Album album, int type, int status) {
        ArrayList<Track> tracks = null;
        StringBuilder sql = new StringBuilder();
        sql.append("select  *  from ").append(trackTable);
        sql.append(" where type =  ").append(type).append(" and source = ?  and album_id = ?  " +
                "and status =  ").append(status);
        String[] whereArgs = new String[]{String.valueOf(album.getSource()), String.valueOf(album.getId())};
        Cursor cursor = database.rawQuery(sql.toString(), whereArgs);
        tracks = new ArrayList<Track>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Track track = trackFromCursor(cursor);
                    if (track != null) {
                        tracks.add(track);
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tracks;
    }

    /**
     * Returns the album's index-linked tracks at an index status, matched on album_id and
     * album_source. A track whose album_id equals the queried album gets that album's encoded
     * title. Other tracks get their own album's title when that album exists, and are kept
     * untitled when it does not.
     */
    private ArrayList getTracksViaIndex(Album album, int status) {
        StringBuilder sql = new StringBuilder();
        // Select
        sql.append("select ").append(trackTable).append(".album_id, ").append(trackTable).append(".track_id, ").append(trackTable).append(".real_title, ").append(trackTable).append(".short_title, ")
                .append(trackTable).append(".type, ").append(trackTable).append(".source, ").append(trackTable).append(".image_url, ")
                .append(trackTable).append(".mp3_url, ").append(indexTable).append(".status, ").append(trackTable).append(".duration, ")
                .append(trackTable).append(".play_times, ").append(trackTable).append(".artists, ").append(trackTable).append(".file_size, ")
                .append(trackTable).append(".extension, ").append(trackTable).append(".sort_order from ").append(indexTable);
        // Inner join
        sql.append(" inner join ").append(trackTable).append(" on ").append(trackTable).append(".type =  ").append(indexTable).append(".type")
                .append(" and ").append(trackTable).append(".source =  ").append(indexTable).append(".source and ").append(trackTable)
                .append(".track_id =  ").append(indexTable).append(".track_id");
        // Where
        sql.append(" where (").append(indexTable).append(".album_id = ").append(album.getId()).append(" and ").append(indexTable).append(".album_source =  ")
                .append(album.getSource())
                .append(" and ").append(indexTable).append(".status =  ").append(status);
        // For status 101 on any album except -19890731, a link only counts while the track row
        // itself is not at 101. For example, index 101 with track 100 is returned, but index 101
        // with track 101 is skipped. For album -19890731 both are returned.
        if (album.getId() != -19890731 && status == 101) {
            sql.append(" and ").append(trackTable).append(".status !=  101");
        }
        sql.append(" ) ");

        Cursor cursor = database.rawQuery(sql.toString(), null);
        ArrayList tracks = new ArrayList();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                new StringBuilder("getTrackListViaIndexTable cursor: ").append(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    Track track = trackFromCursor(cursor);
                    new StringBuilder("getTrackListViaIndexTable track: ").append(track);
                    new StringBuilder("getTrackListViaIndexTable track status: ").append(track.getStatus());
                    if (track != null) {
                        if (track.getAlbumId() != album.getId()) {
                            Album trackAlbum = findAlbum(track.getAlbumId(), track.getSource(), track.getType());
                            if (null != trackAlbum) {
                                track.setAlbumTitle(trackAlbum.getEncodedTitle());
                            }
                        } else {
                            track.setAlbumTitle(album.getEncodedTitle());
                        }
                        tracks.add(track);
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tracks;
    }

    /**
     * Counts track-table rows at the given status. Index-table statuses are not counted. count(*)
     * always yields one row, so moveToFirst succeeds even on an empty table.
     */
    public int countTracksByStatus(int status) {
        int count = 0;
        StringBuilder sql = new StringBuilder();
        sql.append("select  count(*) ").append(" from ").append(trackTable);
        sql.append(" where status = ? ");
        String[] whereArgs = new String[]{String.valueOf(status)};

        Cursor cursor = database.rawQuery(sql.toString(), whereArgs);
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
     * Inserts the album's voice row if none exists for album_id, album_source and album_type,
     * storing all six fields. Otherwise it overwrites the status and, only when the album has a
     * non-empty voice URL, the stored URL too. Returns false on an exception and true otherwise.
     */
    public boolean saveAlbumVoice(Album album, int voiceAlbumStatus) {
        boolean result = true;
        database.beginTransaction();
        try {
            if (!isVoiceAlbumExists(album)) {
                StringBuilder sb = new StringBuilder();
                sb.append("insert").append(" into ").append(voiceTable).append(" ( album_id, album_type, album_source, real_title, voice_url, status)")
                        .append(" ").append(" values ( ?, ?, ?, ?, ?, ?)");
                database.execSQL(sb.toString(), new String[]{String.valueOf(album.getId()), String.valueOf(album.getType()), String.valueOf(album.getSource()),
                        String.valueOf(album.getEncodedTitle()), String.valueOf(album.getVoiceUrl()), String.valueOf(voiceAlbumStatus)});
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("UPDATE ").append(voiceTable).append(" SET status = ?  where album_id = ?  and album_source = ?  and album_type = ? ");
                database.execSQL(sb.toString(), new String[]{String.valueOf(voiceAlbumStatus), String.valueOf(album.getId()),
                        String.valueOf(album.getSource()), String.valueOf(album.getType())});

                // Guarding the URL update keeps a previously stored voice URL when the album
                // passed in has none.
                if (!StringUtils.isEmpty(album.getVoiceUrl())) {
                    sb = new StringBuilder();
                    sb.append("UPDATE ").append(voiceTable).append(" SET voice_url = ?  where album_id = ?  and album_source = ?  and album_type = ? ");
                    database.execSQL(sb.toString(), new String[]{String.valueOf(album.getVoiceUrl()), String.valueOf(album.getId()),
                            String.valueOf(album.getSource()), String.valueOf(album.getType())});
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            new StringBuilder().append(e);
            return false;
        } finally {
            database.endTransaction();
        }

        return result;
    }

    /**
     * Returns the stored voice status for the album, or 0 when no voice row exists.
     */
    public int getAlbumVoiceStatus(Album album) {
        int result = 0;
        StringBuilder sql = new StringBuilder();
        sql.append("select").append(" status").append(" from ").append(voiceTable).append(" where album_type = ?  and album_source = ?  and album_id = ? ");
        Cursor cursor = database.rawQuery(sql.toString(), new String[]{String.valueOf(album.getType()),
                String.valueOf(album.getSource()), String.valueOf(album.getId())});

        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex("status"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Lists voice rows with status below 12, each as a new Album with only id, type, source, title
     * and voice URL set. Tracks and the other album fields are left at their defaults.
     */
    public ArrayList<Album> getPendingVoiceAlbums() {
        ArrayList<Album> albumList = new ArrayList<Album>();
        StringBuilder sql = new StringBuilder();
        sql.append("select  *  from ").append(voiceTable);
        sql.append(" where status < ? ");

        Cursor cursor = database.rawQuery(sql.toString(), new String[]{"12"});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Album album = new Album();
                    album.setId(cursor.getInt(cursor.getColumnIndex("album_id")));
                    album.setType(cursor.getInt(cursor.getColumnIndex("album_type")));
                    album.setSource(cursor.getInt(cursor.getColumnIndex("album_source")));
                    album.setTitle(cursor.getString(cursor.getColumnIndex("real_title")));
                    album.setVoiceUrl(cursor.getString(cursor.getColumnIndex("voice_url")));
                    albumList.add(album);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albumList;
    }

    /**
     * Same mapping as getPendingVoiceAlbums, but for voice rows whose status equals 20.
     */
    public ArrayList<Album> getDownloadingVoiceAlbums() {
        ArrayList<Album> albumList = new ArrayList<Album>();
        StringBuilder sql = new StringBuilder();
        sql.append("select  *  from ").append(voiceTable);
        sql.append(" where status = ? ");

        Cursor cursor = database.rawQuery(sql.toString(), new String[]{"20"});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Album album = new Album();
                    album.setId(cursor.getInt(cursor.getColumnIndex("album_id")));
                    album.setType(cursor.getInt(cursor.getColumnIndex("album_type")));
                    album.setSource(cursor.getInt(cursor.getColumnIndex("album_source")));
                    album.setTitle(cursor.getString(cursor.getColumnIndex("real_title")));
                    album.setVoiceUrl(cursor.getString(cursor.getColumnIndex("voice_url")));
                    albumList.add(album);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albumList;
    }

    /**
     * Existence check on the voice table, keyed by album_id, album_source and album_type.
     */
    private boolean isVoiceAlbumExists(Album album) {
        Cursor cursor = null;
        int recordCount = 0;
        try {
            cursor = database.rawQuery("select  *  from " + voiceTable + " where album_id = ?  and album_source = ?  and album_type =  ?",
                    new String[]{String.valueOf(album.getId()), String.valueOf(album.getSource()), String.valueOf(album.getType())});
            if (cursor != null && cursor.moveToFirst()) {
                recordCount = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordCount > 0;
    }

    /**
     * Creates or updates one album-to-track link with the given status in its own transaction.
     * Returns false only on an exception.
     */
    public boolean saveAlbumTrackIndex(Album album, Track track, int status) {
        database.beginTransaction();
        try {
            saveIndex(album, track, status);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            new StringBuilder().append(e);
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * Links every given track to the album at status 100 in one transaction, so one failure undoes
     * all of them. A null list returns false without touching the database. An empty list returns
     * true.
     */
    public boolean saveAlbumTrackIndexes(Album album, List<Track> tracks) {
        boolean result = false;
        if (null != tracks) {
            database.beginTransaction();
            try {
                for (Track t : tracks) {
                    saveIndex(album, t, 100);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                new StringBuilder().append(e);
                return false;
            } finally {
                database.endTransaction();
            }
            result = true;
        }
        return result;
    }

    /**
     * Removes the one index row linking this album to this track, matched on all six key columns.
     * The track row and the track's other links stay.
     */
    public boolean deleteIndexEntry(Album album, Track track) {
        database.beginTransaction();
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("delete").append(" from ").append(indexTable).append(" where ");
            sql.append("album_id = ? and album_type =?  and album_source =? ");
            sql.append(" and ");
            sql.append("track_id =?  and type =?  and source =? ");
            database.execSQL(sql.toString(), new String[]{String.valueOf(album.getId()), String.valueOf(album.getType()),
                    String.valueOf(album.getSource()), String.valueOf(track.getId()),
                    String.valueOf(track.getType()), String.valueOf(track.getSource())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            new StringBuilder().append(e);
            return false;
        } finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * Removes every index row of the track across all albums, matched on the track-side track_id,
     * type and source. The track row itself is not deleted.
     */
    public boolean deleteTrackIndexes(Track track) {
        database.beginTransaction();
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("delete").append(" from ").append(indexTable).append(" where ");
            sql.append("track_id =?  and type =?  and source =? ");
            database.execSQL(sql.toString(),
                    new String[]{String.valueOf(track.getId()),
                            String.valueOf(track.getType()), String.valueOf(track.getSource())});

            database.setTransactionSuccessful();
        } catch (Exception e) {
            new StringBuilder().append(e);
            return false;
        } finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * 更新索引表中该专辑与音轨对应记录的状态
     */
    private void updateIndexRow(Album album, Track track) {
        // The new status is read from track.getStatus(), so callers must set it before calling, as
        // saveIndex and updateTracksStatus do. The bound values follow the placeholder order:
        // album id, source, type, then track id, source, type.
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(indexTable).append(" SET status = ?  where album_id = ?  and album_source = ?  and album_type = ? ");
        sb.append(" and track_id = ?  and source = ?  and type = ? ");
        database.execSQL(sb.toString(), new String[]{String.valueOf(track.getStatus()), String.valueOf(album.getId()),
                String.valueOf(album.getSource()), String.valueOf(album.getType()), String.valueOf(track.getId()), String.valueOf(track.getSource()), String.valueOf(track.getType())});
    }

    /**
     * Updates an existing link to the given status, setting it on the Track object first because
     * updateIndexRow reads it from there. Otherwise it inserts a new link, with src_album_id taken
     * from the track's own album_id. In the insert branch the Track's in-memory status is left
     * unchanged.
     */
    private void saveIndex(Album album, Track track, int status) {
        new StringBuilder("executeAddIndex track: ").append(track);
        if (indexExists(album, track)) {
            track.setStatus(status);
            updateIndexRow(album, track);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("insert into ").append(indexTable);
            sb.append(" ( album_id, album_type, album_source, track_id, type, source, src_album_id, status) ");
            sb.append(" values ( ?, ?, ?, ?, ?, ?, ?, ?)");
            database.execSQL(sb.toString(), new String[]{String.valueOf(album.getId()), String.valueOf(album.getType()), String.valueOf(album.getSource()),
                    String.valueOf(track.getId()), String.valueOf(track.getType()), String.valueOf(track.getSource()),
                    String.valueOf(track.getAlbumId()), String.valueOf(status)});
        }
    }

    /**
     * True when an index row links this exact album (id, source, type) to this exact track (id,
     * source, type). Both sides must match.
     */
    public boolean indexExists(Album album, Track track) {
        Cursor cursor = null;
        int recordCount = 0;
        try {
            cursor = database.rawQuery("select  *  from " + indexTable
                            + " where album_id = ?  and album_source = ?  and album_type =  ? and track_id =  ? and source = ?  and type =  ?",
                    new String[]{String.valueOf(album.getId()), String.valueOf(album.getSource()), String.valueOf(album.getType()),
                            String.valueOf(track.getId()), String.valueOf(track.getSource()), String.valueOf(track.getType())});
            if (cursor != null && cursor.moveToFirst()) {
                recordCount = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordCount > 0;
    }

    /**
     * Lists albums of trackType that have at least one track-table row at the given status, one
     * per album_id. With includeTrackList, each album gets getTracksByStatus, plus its direct
     * MUSIC rows when status is 20. Each track is then relabelled with its own album's plain
     * title, and albums are kept even when their list is empty.
     */
    public ArrayList getAlbumsWithIndexedTracks(int trackType, int status, boolean includeTrackList) {
        ArrayList<Album> list = new ArrayList<Album>();
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append(albumTable).append(".album_id, ").append(albumTable).append(".real_title, ").append(albumTable)
                .append(".short_title, ").append(albumTable).append(".type, ")
                .append(albumTable).append(".source, ").append(albumTable).append(".image_url, ").append(albumTable).append(".track_count, ")
                .append(albumTable).append(".description, ").append(albumTable).append(".category_id, ").append(albumTable)
                .append(".category_title, ").append(albumTable).append(".tag, ")
                .append(albumTable).append(".sort_type, ").append(albumTable).append(".sort_order from ");
        sql.append(albumTable).append(" Inner join ").append(trackTable).append(" on ").append(albumTable).append(".album_id = ").append(trackTable).append(".album_id")
                .append(" and ").append(albumTable).append(".source = ").append(trackTable).append(".source and ").append(albumTable)
                .append(".type = ").append(trackTable).append(".type").append(" where ").append(trackTable)
                .append(".status = ").append(status)
                .append(" and ").append(albumTable).append(".type = ").append(trackType)
                .append(" group by ").append(albumTable).append(".album_id");
        Cursor cursor = database.rawQuery(sql.toString(), new String[]{});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                new StringBuilder().append(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    Album album = albumFromCursor(cursor);
                    if (null != album) {
                        if (includeTrackList) {
                            ArrayList<Track> albumTracks = getTracksByStatus(album, status);
                            // For example, a MUSIC album queried at status 20 collects its
                            // index-linked tracks first and then appends tracks stored with its
                            // own album_id in the track table.
                            if (trackType == Constants.TrackType.MUSIC.getIntValue() && status == 20) {
                                ArrayList<Track> tempTracks = queryAlbumTracks(album, trackType, status);
                                albumTracks.addAll(tempTracks);
                            }
                            // Uses the plain title, not the encoded title used by the other track
                            // queries.
                            for (Track t : albumTracks) {
                                int albumId = t.getAlbumId();
                                int albumType = t.getType();
                                int albumSource = t.getSource();
                                Album a = findAlbum(albumId, albumSource, albumType);
                                if (a != null) {
                                    t.setAlbumTitle(a.getTitle());
                                }
                            }
                            album.setTrackList(albumTracks);
                        }
                        list.add(album);
                    }
                    cursor.moveToNext();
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
     * Lists albums with index rows at status 101. With includeTrackList, each album is filled from
     * getTracksViaIndex at 101 and dropped when that list is empty. Without it, every joined album
     * is returned as is.
     */
    private ArrayList getAlbumsViaIndexTable(boolean includeTrackList) {
        ArrayList list = new ArrayList();
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append(albumTable).append(".album_id, ").append(albumTable).append(".real_title, ").append(albumTable)
                .append(".short_title, ").append(albumTable).append(".type, ")
                .append(albumTable).append(".source, ").append(albumTable).append(".image_url, ").append(albumTable).append(".track_count, ")
                .append(albumTable).append(".description, ").append(albumTable).append(".category_id, ").append(albumTable)
                .append(".category_title, ").append(albumTable).append(".tag, ")
                .append(albumTable).append(".sort_type, ").append(albumTable).append(".sort_order from ");
        sql.append(indexTable).append(" Inner join ").append(albumTable).append(" on ").append(albumTable).append(".album_id = ").append(indexTable).append(".album_id")
                .append(" and ").append(albumTable).append(".source = ").append(indexTable).append(".album_source and ")
                .append(albumTable).append(".type = ").append(indexTable).append(".album_type").append(" where ").append(indexTable)
                .append(".status = 101")
                .append(" group by ").append(albumTable).append(".album_id");
        Cursor cursor = database.rawQuery(sql.toString(), new String[]{});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                new StringBuilder("getAlbumListViaIndexTable album cursor: ").append(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    Album album = albumFromCursor(cursor);
                    list.add(album);
                    if (includeTrackList) {
                        ArrayList tracks = getTracksViaIndex(album, 101);
                        new StringBuilder("getAlbumListViaIndexTable tracks: ").append(tracks);
                        if (tracks.size() == 0) {
                            list.remove(album);
                        } else {
                            album.setTrackList(tracks);
                        }
                    }
                    cursor.moveToNext();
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
     * For status 101 it delegates to getAlbumsViaIndexTable. Otherwise it lists albums linked by
     * index rows at the given status, excluding album id -19890731. With includeTrackList, albums
     * without tracks are dropped, and the rest have each track relabelled with its own album's
     * plain title.
     */
    public ArrayList getAlbumsViaIndexByStatus(int status, boolean includeTrackList) {
        ArrayList albums = new ArrayList();
        if (status == 101) {
            albums = getAlbumsViaIndexTable(includeTrackList);
            return albums;
        }
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append(albumTable).append(".album_id, ").append(albumTable).append(".real_title, ").append(albumTable)
                .append(".short_title, ").append(albumTable).append(".type, ")
                .append(albumTable).append(".source, ").append(albumTable).append(".image_url, ").append(albumTable).append(".track_count, ")
                .append(albumTable).append(".description, ").append(albumTable).append(".category_id, ").append(albumTable)
                .append(".category_title, ").append(albumTable).append(".tag, ")
                .append(albumTable).append(".sort_type, ").append(albumTable).append(".sort_order from ");
        // Putting the id exclusion in the join condition of an inner join removes those albums
        // just as a WHERE clause would.
        sql.append(albumTable).append(" Inner join ").append(indexTable).append(" on ").append(albumTable).append(".album_id = ").append(indexTable).append(".album_id")
                .append(" and ").append(albumTable).append(".album_id != -19890731").append(" and ").append(albumTable)
                .append(".source = ").append(indexTable).append(".album_source and ")
                .append(albumTable).append(".type = ").append(indexTable).append(".album_type").append(" where ").append(indexTable)
                .append(".status = ").append(status)
                .append(" group by ").append(albumTable).append(".album_id");
        Cursor cursor = database.rawQuery(sql.toString(), new String[]{});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                new StringBuilder("getAlbumListViaIndexTable album cursor: ").append(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    Album album = albumFromCursor(cursor);
                    albums.add(album);
                    if (includeTrackList) {
                        ArrayList tracks = getTracksViaIndex(album, status);
                        new StringBuilder("getAlbumListViaIndexTable tracks: ").append(tracks);
                        if (tracks.size() == 0) {
                            albums.remove(album);
                        } else {
                            for (Track t : (ArrayList<Track>) tracks) {
                                int albumId = t.getAlbumId();
                                int albumType = t.getType();
                                int albumSource = t.getSource();
                                Album takeAlbum = findAlbum(albumId, albumSource, albumType);
                                if (takeAlbum != null) {
                                    t.setAlbumTitle(takeAlbum.getTitle());
                                }
                            }
                            album.setTrackList(tracks);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albums;
    }

    /**
     * Builds an UPDATE with one "column = ?" per set entry and one per where entry joined by AND.
     * It writes the values into bindArgs at the same positions: set values from index 0, where
     * values from setFields.size(). bindArgs must therefore hold at least both sizes combined.
     * Returns null when a field list and its value list differ in length.
     */
    private static String buildUpdateSql(String targetTable, ArrayList<String> setFields, ArrayList<String> setValues, ArrayList<String> whereFields, ArrayList<String> whereValues, Object[] bindArgs) {
        if (setFields.size() != setValues.size() || whereFields.size() != whereValues.size()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(targetTable).append(" SET ");
        for (int index = 0; index < setFields.size(); index++) {
            String columnName = setFields.get(index);
            String columnValue = setValues.get(index);
            if (StringUtils.isEmpty(columnName) || StringUtils.isEmpty(columnValue)) {
                continue;
            }
            sb.append(columnName).append(" =  ? ");
            bindArgs[index] = columnValue;
            if (index < setFields.size() - 1) {
                sb.append(", ");
            }
        }
        sb.append(" WHERE ");
        for (int index = 0; index < whereFields.size(); index++) {
            String columnName = whereFields.get(index);
            String columnValue = whereValues.get(index);
            sb.append(columnName).append(" =  ? ");
            // With one set field, the where values land at bindArgs[1], bindArgs[2] and so on,
            // right after the set value.
            bindArgs[setFields.size() + index] = columnValue;
            if (index < whereFields.size() - 1) {
                sb.append(" AND ");
            }
        }
        return sb.toString();
    }

    /**
     * Maps the cursor's current row to an Album by column name and does not move the cursor.
     * Returns null only when the cursor is null or past its last row. The projection must include
     * all thirteen album columns read here.
     */
    private static Album albumFromCursor(Cursor dbCursor) {
        Album album = null;
        if (dbCursor != null && !dbCursor.isAfterLast()) {
            album = new Album();
            album.setId(dbCursor.getInt(dbCursor.getColumnIndex("album_id")));
            album.setTitle(dbCursor.getString(dbCursor.getColumnIndex("real_title")));
            album.setAuxiliaryTitle(dbCursor.getString(dbCursor.getColumnIndex("short_title")));
            album.setType(dbCursor.getInt(dbCursor.getColumnIndex("type")));
            album.setSource(dbCursor.getInt(dbCursor.getColumnIndex("source")));
            album.setImageUrl(dbCursor.getString(dbCursor.getColumnIndex("image_url")));
            album.setAlbumTracksSize(dbCursor.getInt(dbCursor.getColumnIndex("track_count")));
            album.setDescription(dbCursor.getString(dbCursor.getColumnIndex("description")));
            album.setSubCategoryId(dbCursor.getInt(dbCursor.getColumnIndex("category_id")));
            album.setSubCategoryTitle(dbCursor.getString(dbCursor.getColumnIndex("category_title")));
            album.setTags(dbCursor.getString(dbCursor.getColumnIndex("tag")));
            album.setSortType(dbCursor.getInt(dbCursor.getColumnIndex("sort_type")));
            album.setDataOrder(dbCursor.getInt(dbCursor.getColumnIndex("sort_order")));
        }
        return album;
    }

    /**
     * Maps the current row to a Track by column name without moving the cursor. In the index-join
     * queries, status comes from the index table, and album_id from the track row. The projection
     * must supply all fifteen columns read here.
     */
    private static Track trackFromCursor(Cursor dbCursor) {
        Track track = null;
        if (dbCursor != null && !dbCursor.isAfterLast()) {
            track = new Track();
            track.setId(dbCursor.getInt(dbCursor.getColumnIndex("track_id")));
            track.setAlbumId(dbCursor.getInt(dbCursor.getColumnIndex("album_id")));
            track.setTitle(dbCursor.getString(dbCursor.getColumnIndex("real_title")));
            track.setExtension(dbCursor.getString(dbCursor.getColumnIndex("extension")));
            track.setAuxiliaryTitle(dbCursor.getString(dbCursor.getColumnIndex("short_title")));
            track.setType(dbCursor.getInt(dbCursor.getColumnIndex("type")));
            track.setSource(dbCursor.getInt(dbCursor.getColumnIndex("source")));
            track.setImageUrl(dbCursor.getString(dbCursor.getColumnIndex("image_url")));
            track.setTrackUrl32kbits(dbCursor.getString(dbCursor.getColumnIndex("mp3_url")));
            track.setStatus(dbCursor.getInt(dbCursor.getColumnIndex("status")));
            track.setPlayCount(dbCursor.getInt(dbCursor.getColumnIndex("play_times")));
            track.setDuration(dbCursor.getString(dbCursor.getColumnIndex("duration")));
            track.setSinger(dbCursor.getString(dbCursor.getColumnIndex("artists")));
            track.setFileSize32kbits(dbCursor.getInt(dbCursor.getColumnIndex("file_size")));
            track.setDataOrder(dbCursor.getInt(dbCursor.getColumnIndex("sort_order")));
        }
        return track;
    }

    /**
     * Builds the column values for inserting or updating a track row. Empty text fields are left
     * out, so an insert gets the column default and an update keeps the stored value. Numeric
     * fields and extension are always written.
     */
    private static ContentValues toContentValues(Track track) {
        ContentValues values = new ContentValues();
        String mp3Url = track.getTrackUrl32kbits();
        if (track.getType() == Constants.TrackType.MUSIC.getIntValue() && track.getSource() == Constants.TrackSource.M360.getIntValue()) {
            StringBuilder uri = new StringBuilder();
            uri.append("360://").append(track.getId());
            mp3Url = uri.toString();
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
        if (!TextUtils.isEmpty(mp3Url)) {
            values.put("mp3_url", mp3Url);
        }
        values.put("status", track.getStatus());
        values.put("sort_order", track.getDataOrder());
        values.put("play_times", track.getPlayCount());
        values.put("file_size", Long.valueOf(track.getFileSize32kbits()));
        if (!TextUtils.isEmpty(track.getSinger())) {
            values.put("artists", track.getSinger());
        }
        if (!TextUtils.isEmpty(track.getDuration())) {
            values.put("duration", track.getDuration());
        }
        return values;
    }

    /**
     * Builds insert values for an album row. Empty text fields and a category id of 0 are left
     * out. track_count is written from getCount, while albumFromCursor reads it back through
     * setAlbumTracksSize.
     */
    private static ContentValues toContentValues(Album album) {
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
        if (0 != album.getSubCategoryId()) {
            values.put("category_id", album.getSubCategoryId());
        }
        if (!TextUtils.isEmpty(album.getSubCategoryTitle())) {
            values.put("category_title", album.getSubCategoryTitle());
        }
        if (!TextUtils.isEmpty(album.getTags())) {
            values.put("tag", album.getTags());
        }
        values.put("sort_type", album.getSortType());
        values.put("sort_order", album.getDataOrder());
        return values;
    }
}
