/*
 * Creates and migrates the SQLite file that backs the album, track, track-index and voice tables.
 * Creation and upgrade both go through one loop that runs a numbered step for each version after
 * the old one, up to the new one, so a fresh database is built by replaying every step from 1. All
 * steps for one call run in a single transaction: if any statement or an unknown version throws,
 * none of that call's step changes are kept.
 */
package com.lannorix.car.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;

/**
 * 数据库帮助类
 */
public final class CarDataDbHelper extends SQLiteOpenHelper {
    /**
     * Instantiates a new database helper to support database upgrades.
     *
     * @param context the context
     */
    public CarDataDbHelper(Context context) {
        // Version 5 must equal the highest case in onUpgrade; raising it without adding a matching
        // case makes the loop reach the default branch and throw.
        super(context, "cardata.db", null, 5);
    }

    /**
     * Creates the database. Delegates to
     * {@link #onUpgrade(SQLiteDatabase, int, int)} to ensure compliance with
     * current database schema.
     *
     * @param db the db
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Passing 0 as the old version makes the loop run steps 1 through 5 in order, so a new
        // install ends with the same schema as an upgraded one.
        onUpgrade(db, 0, 5);

    }

    /**
     * Upgrade database to version <code>newVersion</code>.
     *
     * @param db         the db
     * @param oldVersion the old version
     * @param newVersion the new version
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // if current version is higher than the new version, drop all of
        // table, then create all again,
        if (oldVersion > newVersion) {
            // Only these three tables are dropped here; table_voice is replaced by step 5 anyway.
            db.execSQL("DROP TABLE IF EXISTS table_album");
            db.execSQL("DROP TABLE IF EXISTS table_track");
            db.execSQL("DROP TABLE IF EXISTS table_index");

            // Resetting to 0 makes the loop rebuild from step 1; for example a call from 7 to 5
            // drops the tables and then runs steps 1 to 5.
            oldVersion = 0;
        }
        // The transaction spans every step, so a half-migrated schema is not committed.
        db.beginTransaction();
        try {
            // Modify the database schema iteratively from
            // the old version to the new version
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                switch (i) {
                    case 1: // new db version 1
                    {
                        db.execSQL("CREATE TABLE IF NOT EXISTS table_album(_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id INTEGER NOT NULL, real_title VARCHAR, short_title VARCHAR, type INTEGER, source INTEGER, image_url VARCHAR, track_count INTEGER, description VARCHAR, category_id INTEGER, category_title VARCHAR, tag VARCHAR, sort_type INTEGER, sort_order INTEGER);");
                        db.execSQL("CREATE TABLE IF NOT EXISTS table_track(_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id INTEGER NOT NULL, track_id INTEGER NOT NULL, real_title VARCHAR, short_title VARCHAR, type INTEGER, source INTEGER, image_url VARCHAR, mp3_url VARCHAR, status INTEGER, duration VARCHAR, play_times INTEGER, artists VARCHAR, file_size VARCHAR, sort_order INTEGER);");
                        // Deleting an album row removes its tracks that share album_id, type and
                        // source with it.
                        db.execSQL("CREATE TRIGGER delete_tracks_on_album_deleted AFTER DELETE ON table_album BEGIN  DELETE FROM table_track WHERE album_id = OLD.album_id AND type = OLD.type AND source = OLD.source; END;");
                        break;
                    }
                    case 2: // new db version 2, add index table
                    {
                        // The drop makes this step start from an empty index table, which is then
                        // filled with one entry per existing track whose source album is the
                        // track's own album.
                        db.execSQL("DROP TABLE IF EXISTS table_index");
                        db.execSQL("CREATE TABLE IF NOT EXISTS table_index(_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id INTEGER NOT NULL, track_id INTEGER NOT NULL, src_album_id INTEGER NOT NULL, source INTEGER NOT NULL, status INTEGER);");
                        db.execSQL("insert into table_index (album_id, track_id,src_album_id, source,status) SELECT album_id, track_id, album_id, source, status FROM table_track");
                        break;
                    }
                    case 3: // new db version 3 ，add extension field
                    {
                        // The table is renamed, recreated with the extension column after
                        // short_title, refilled from the renamed copy, and the copy dropped.
                        db.execSQL("ALTER TABLE table_track RENAME TO temp;");
                        db.execSQL("CREATE TABLE IF NOT EXISTS table_track(_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id INTEGER NOT NULL, track_id INTEGER NOT NULL, real_title VARCHAR, short_title VARCHAR, extension VARCHAR, type INTEGER, source INTEGER, image_url VARCHAR, mp3_url VARCHAR, status INTEGER, duration VARCHAR, play_times INTEGER, artists VARCHAR, file_size VARCHAR, sort_order INTEGER);");
                        // Existing _id values are kept, and every old track gets the literal
                        // extension mp3.
                        db.execSQL("insert INTO table_track( _id, album_id, track_id, real_title, short_title, extension, type, source, image_url, mp3_url, status, duration, play_times, artists, file_size, sort_order )  select _id, album_id, track_id, real_title, short_title,  \"mp3\" , type, source, image_url, mp3_url, status, duration, play_times, artists, file_size,sort_order from temp;");
                        db.execSQL("DROP TABLE temp;");
                        break;
                    }
                    case 4: // new db version 4 , add type into index
                    {
                        // Same rename-and-refill pattern; the new index also records album source,
                        // album type and track type, which the four inserts below derive from each
                        // old row.
                        db.execSQL("ALTER TABLE table_index RENAME TO table_index_temp;");
                        db.execSQL("CREATE TABLE IF NOT EXISTS table_index(_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id INTEGER NOT NULL, album_source INTEGER NOT NULL, album_type INTEGER NOT NULL, track_id INTEGER NOT NULL, src_album_id INTEGER NOT NULL, source INTEGER NOT NULL, type INTEGER NOT NULL, status INTEGER);");
                        // negative album ids with source LANNORIX: album and track typed as music
                        db.execSQL("insert INTO table_index( album_id, album_source, album_type, track_id, src_album_id, source, type, status )  select album_id,  \""
                                + TrackSource.LANNORIX + "\" ,  \"" + TrackType.MUSIC
                                + "\" , track_id, src_album_id, source,  \"" + TrackType.MUSIC
                                + "\" , status from table_index_temp where table_index_temp.album_id < 0  AND table_index_temp.album_id !=  table_index_temp.src_album_id AND table_index_temp.source = "
                                + TrackSource.LANNORIX + ";");

                        // negative album ids with a source above M360: track typed as local
                        db.execSQL("insert INTO table_index( album_id, album_source, album_type, track_id, src_album_id, source, type, status )  select album_id,  \""
                                + TrackSource.LANNORIX + "\" ,  \"" + TrackType.MUSIC
                                + "\" , track_id, src_album_id, source,  \"" + TrackType.LOCAL
                                + "\" , status from table_index_temp where table_index_temp.album_id < 0  and table_index_temp.album_id !=  table_index_temp.src_album_id and table_index_temp.source > "
                                + TrackSource.M360 + ";");
                        // sources above M360: album and track typed as local
                        db.execSQL("insert INTO table_index( album_id, album_source, album_type, track_id, src_album_id, source, type, status )  select album_id, source,  \""
                                + TrackType.LOCAL + "\" , track_id, src_album_id, source,  \""
                                + TrackType.LOCAL
                                + "\" , status from table_index_temp where table_index_temp.source > "
                                + TrackSource.M360 + " and not (table_index_temp.album_id < 0 and table_index_temp.album_id != table_index_temp.src_album_id and (table_index_temp.source = "
                                + TrackSource.LANNORIX + " or table_index_temp.source > " + TrackSource.M360 + "));");

                        // sources up to M360: album and track typed as music
                        db.execSQL("insert INTO table_index( album_id, album_source, album_type, track_id, src_album_id, source, type, status )  select album_id, source,  \""
                                + TrackType.MUSIC + "\" , track_id, src_album_id, source,  \""
                                + TrackType.MUSIC
                                + "\" , status from table_index_temp where table_index_temp.source <= "
                                + TrackSource.M360 + " and not (table_index_temp.album_id < 0 and table_index_temp.album_id != table_index_temp.src_album_id and (table_index_temp.source = "
                                + TrackSource.LANNORIX + " or table_index_temp.source > " + TrackSource.M360 + "));");
                        // Unlike step 3, _id is not copied, so rows in the new index get fresh
                        // ids. Rows are carried over only by the four inserts above; the last two
                        // skip any row matching the negative-album condition of the first two.
                        db.execSQL("DROP TABLE table_index_temp;");
                        break;
                    }
                    case 5: // new db version 5 ，recreate voice table
                    {
                        // Dropping first means an upgrade through this step discards any earlier
                        // voice rows.
                        db.execSQL("DROP TABLE IF EXISTS table_voice");
                        db.execSQL("CREATE TABLE IF NOT EXISTS table_voice(_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id INTEGER NOT NULL, album_type INTEGER NOT NULL, album_source INTEGER NOT NULL, real_title VARCHAR NOT NULL, voice_url VARCHAR , status INTEGER);");
                        break;
                    }
                    default:
                        // Reached for any version above 5; the exception skips
                        // setTransactionSuccessful, so endTransaction rolls back every step of
                        // this call.
                        throw new IllegalStateException("Undefined database version: " + i);
                }
            }

            // Marks the migration for commit; only reached when every step finished.
            db.setTransactionSuccessful();
        } finally {
            // Runs even when a step throws, ending the transaction as committed or rolled back.
            db.endTransaction();
        }
    }
}
