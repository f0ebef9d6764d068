/*
 * Opens downloads.db at schema version 1 and creates table_download, one row per task keyed by
 * _id, holding title, status, reason, speed, byte counts and destination.
 */
package com.lannorix.lib.providers.downloads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载进度数据库: 每个下载任务一行
 */
final class DownloadDbHelper extends SQLiteOpenHelper {

    DownloadDbHelper(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS table_download(_id INTEGER PRIMARY KEY, real_title VARCHAR, status INTEGER, reason INTEGER, speed INTEGER, total_bytes INTEGER, current_bytes INTEGER, destination VARCHAR);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored task row is lost before the table is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS table_download");
        onCreate(db);
    }
}
