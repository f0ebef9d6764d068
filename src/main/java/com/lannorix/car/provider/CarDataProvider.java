/*
 * Exposes the album, track and index tables through a content provider, mapping each of three
 * content URIs to one table. Every operation first resolves its table from the URI and rejects any
 * other URI, then works on the database from CarDataDbHelper. Writes that change at least one row
 * notify observers and start DownloadService; queries register for those notifications, so cursors
 * on the same URI are told when the data changes.
 */
package com.lannorix.car.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.lannorix.car.util.Logger;
import com.lannorix.lib.providers.downloads.DownloadService;

/**
 *  音频数据储存的Provider
 */
public class CarDataProvider extends ContentProvider {
    /** TAG名称*/
    static final String TAG = CarDataProvider.class.getSimpleName();

    /**
     * 专辑储存Uri
     */
    public static final Uri ALBUM_URI = Uri.parse("content://com.lannorix.car.cardata/album");
    /**
     * 音轨储存Uri
     */
    public static final Uri TRACK_URI = Uri.parse("content://com.lannorix.car.cardata/track");
    /**
     * 专辑音轨索引储存储存Uri
     */
    public static final Uri INDEX_URI = Uri.parse("content://com.lannorix.car.cardata/index");
    /**
     * 为专辑储存Uri定义编号
     */
    private static final int MATCH_ALBUM = 1;
    /**
     * 为音轨定义编号
     */
    private static final int MATCH_TRACK = 2;
    /**
     * 为专辑音轨索引定义编号
     */
    private static final int MATCH_INDEX = 3;

    /**
     * The Constant URI_MATCHER. 匹配器
     */
    static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    // Creates and initializes the URI matcher
    static {
        // Only the exact paths album, track and index match; an id appended to a path does not
        // match and is rejected as unsupported.
        URI_MATCHER.addURI("com.lannorix.car.cardata", "album", MATCH_ALBUM);
        URI_MATCHER.addURI("com.lannorix.car.cardata", "track", MATCH_TRACK);
        URI_MATCHER.addURI("com.lannorix.car.cardata", "index", MATCH_INDEX);
    }

    // The database helper
    private CarDataDbHelper dbHelper;

    /**
     * 创建CarDataDbHelper.
     *
     * @return true, if successful
     */
    @Override
    public boolean onCreate() {
        // The helper does not open the database here; the file is created or upgraded on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new CarDataDbHelper(getContext());
        return dbHelper != null;
    }

    /**
     * 查询数据.
     *
     * @param uri the uri
     * @param projection the projection
     * @param selection the selection
     * @param selectionArgs the selection args
     * @param sortOrder the sort order
     * @return the cursor
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Opening the database may run CarDataDbHelper's create or upgrade steps on first use.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        // The same three-way switch appears in every method; adding a table means extending each
        // one.
        switch (URI_MATCHER.match(uri)) {
            case MATCH_ALBUM:
                builder.setTables("table_album");
                break;
            case MATCH_TRACK:
                builder.setTables("table_track");
                break;
            case MATCH_INDEX:
                builder.setTables("table_index");
                break;
            default:
                throw new IllegalArgumentException("Unsupported Uri " + uri);
        }

        // Grouping and having are not used; projection, selection and sort order pass straight to
        // SQLite.
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the URI lets this cursor see the notifyChange calls made by the write
        // methods below.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * 返回传入的uri的类型.
     *
     * @param uri the uri
     * @return the type
     */
    @Override
    public String getType(Uri uri) {
        String tableName;

        switch (URI_MATCHER.match(uri)) {
            case MATCH_ALBUM:
                tableName = "table_album";
                break;
            case MATCH_TRACK:
                tableName = "table_track";
                break;
            case MATCH_INDEX:
                tableName = "table_index";
                break;
            default:
                throw new IllegalArgumentException("Unsupported Uri " + uri);
        }

        // Every URI is reported as a directory type, for example
        // android.cursor.dir/vnd.com.lannorix.car.cardata.table_track for the track URI.
        return "android.cursor.dir/vnd.com.lannorix.car.cardata." + tableName;
    }

    /**
     * 插入数据.
     *
     * @param uri the uri
     * @param values the values
     * @return the uri
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId;
        String tableName;
        Uri baseUri;

        switch (URI_MATCHER.match(uri)) {
            case MATCH_ALBUM:
                tableName = "table_album";
                baseUri = ALBUM_URI;
                break;
            case MATCH_TRACK:
                tableName = "table_track";
                baseUri = TRACK_URI;
                break;
            case MATCH_INDEX:
                tableName = "table_index";
                baseUri = INDEX_URI;
                break;
            default:
                throw new IllegalArgumentException("Unsupported Uri " + uri);
        }

        // insert returns -1 instead of throwing when the row cannot be added.
        rowId = db.insert(tableName, "", values);

        // Any rowId above 0 counts as success; the new row's URI is the table's base URI with the
        // id appended, such as track/12 under the provider authority.
        if (rowId > 0) {
            Uri insertedUri = ContentUris.withAppendedId(baseUri, rowId);
            Context context = getContext();
            if (context != null) {
                // Observers are notified on the base URI and DownloadService is started; both are
                // skipped when there is no context.
                context.getContentResolver().notifyChange(baseUri, null);
                context.startService(new Intent(context, DownloadService.class));
            }
            return insertedUri;
        }

        // Reached when insert returned -1, so callers see the failure as an SQLException.
        throw new SQLException("Failed to add a new record into " + uri);
    }

    /**
     * 批量插入数据.
     *
     * @param uri the uri
     * @param values the values
     * @return the int
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName;
        Uri baseUri;
        int successCount = 0;

        switch (URI_MATCHER.match(uri)) {
            case MATCH_ALBUM:
                tableName = "table_album";
                baseUri = ALBUM_URI;
                break;
            case MATCH_TRACK:
                tableName = "table_track";
                baseUri = TRACK_URI;
                break;
            case MATCH_INDEX:
                tableName = "table_index";
                baseUri = INDEX_URI;
                break;
            default:
                throw new IllegalArgumentException("Unsupported Uri " + uri);
        }

        try {
            // One transaction covers all rows, so they are committed together at the end.
            db.beginTransaction();
            for (int i = 0; i < values.length; i++) {
                try {
                    // insertOrThrow makes a failing row throw; it is logged and skipped while the
                    // rest keep going, so with 5 values and 1 bad row the method returns 4 and
                    // commits those 4.
                    db.insertOrThrow(tableName, null, values[i]);
                    successCount++;
                } catch (Exception e) {
                    Logger.logError(TAG, e.getMessage(), e);
                }
            }
            // Success is set even if every row failed; the returned count, not an exception,
            // reports the failures.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Context context = getContext();
        // With a count of 0, no notification is sent and the service is not started.
        if (context != null && successCount > 0) {
            context.getContentResolver().notifyChange(baseUri, null);
            context.startService(new Intent(context, DownloadService.class));
        }

        return successCount;
    }

    /**
     * 删除数据.
     *
     * @param uri the uri
     * @param selection the selection
     * @param selectionArgs the selection args
     * @return the int
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        String tableName;

        switch (URI_MATCHER.match(uri)) {
            case MATCH_ALBUM:
                tableName = "table_album";
                break;
            case MATCH_TRACK:
                tableName = "table_track";
                break;
            case MATCH_INDEX:
                tableName = "table_index";
                break;
            default:
                throw new IllegalArgumentException("Unsupported Uri " + uri);
        }

        // A null selection deletes every row of the table, as SQLiteDatabase.delete does.
        count = db.delete(tableName, selection, selectionArgs);

        Context context = getContext();
        if (context != null && count > 0) {
            // Unlike insert, the notification goes to the URI passed in.
            context.getContentResolver().notifyChange(uri, null);
            context.startService(new Intent(context, DownloadService.class));
        }

        return count;
    }

    /**
     * 更新数据
     *
     * @param uri the uri
     * @param values the values
     * @param selection the selection
     * @param selectionArgs the selection args
     * @return the int
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName;
        int count;

        switch (URI_MATCHER.match(uri)) {
            case MATCH_ALBUM:
                tableName = "table_album";
                break;
            case MATCH_TRACK:
                tableName = "table_track";
                break;
            case MATCH_INDEX:
                tableName = "table_index";
                break;
            default:
                throw new IllegalArgumentException("Unsupported Uri " + uri);
        }

        // Returns the number of changed rows; a null selection updates every row.
        count = db.update(tableName, values, selection, selectionArgs);

        Context context = getContext();
        if (context != null && count > 0) {
            context.getContentResolver().notifyChange(uri, null);
            // Any failure to start DownloadService is ignored here, so the update and its count
            // still stand.
            try {
                context.startService(new Intent(context, DownloadService.class));
            } catch (Exception ex){
            }

        }

        return count;
    }

    /**
     * Close database.
     */
    @Override
    public void shutdown() {
        // The helper is closed after the base shutdown, which closes its open database.
        super.shutdown();
        dbHelper.close();
    }
}
