/*
 * Exposes one SQLite table, table_download, as a ContentProvider, using the helper created in
 * onCreate. Every method ignores the passed uri and works on that table. Query, update and delete
 * turn the caller's selection and arguments into a where clause with SelectionBuilder. Each write
 * operation then notifies observers of CONTENT_URI, so anything watching the download list can
 * reload it.
 */
package com.lannorix.lib.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lannorix.car.util.Logger;

public final class DownloadProvider extends ContentProvider {
	/**
	 * Created in onCreate, which the platform calls before any query or write, so the other
	 * methods use it without a null check.
	 */
	private DownloadDbHelper dbHelper = null;

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.lannorix.car.downloads/download");

	@Override
	public final boolean onCreate() {
		dbHelper = new DownloadDbHelper(getContext());
		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		SelectionBuilder builder = new SelectionBuilder();
		builder.table = "table_download";
		builder.where(selection, selectionArgs);
		builder.build();

		// Map the projection from public attribute name to database column
		// name.
		if (projection != null) {
			// Rewrites the caller's array in place: a name with an entry in projectionMap becomes
			// the mapped column, and a name without one passes through unchanged.
			for (int i = 0; i < projection.length; i++) {
				String mapped = builder.projectionMap.get(projection[i]);
				if (mapped != null) {
					projection[i] = mapped;
				}
			}
		}

		Cursor cursor = db.query(builder.table, projection,
				builder.selection.toString(), builder.getSelectionArgs(), null,
				null, sortOrder, null);
		return cursor;
	}

	@Override
	public final String getType(Uri uri) {
		// No MIME type is reported for any uri.
		return null;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Replace removes any row that conflicts on a unique key before inserting, so the
			// service can post the same _id on every scan and keep one row per download; any
			// exception is caught and ignored, and no row uri is returned.
			db.replaceOrThrow("table_download", null, values);
		} catch (Exception e) {
		}

		Context context = getContext();
		if (context != null) {
			context.getContentResolver().notifyChange(CONTENT_URI, null);
		}

		return null;
	}

	@Override
	public final int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int numValues = values.length;
		try {
			// All rows go in one transaction; a failing row is logged and skipped, and the
			// transaction is still marked successful so the other rows commit; the count returned
			// is the number of rows offered.
			db.beginTransaction();
			for (int i = 0; i < numValues; i++) {
				try {
					db.insertOrThrow("table_download", null, values[i]);
				} catch (Exception e) {
					Logger.logError("download", e.getMessage(), e);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		Context context = getContext();
		if (context != null) {
			context.getContentResolver().notifyChange(CONTENT_URI, null);
		}

		return numValues;
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		SelectionBuilder builder = new SelectionBuilder();
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		builder.table = "table_download";
		final SelectionBuilder where = builder.where(selection, selectionArgs);
		where.build();
		int result = db.delete(where.table, where.selection.toString(),
				where.getSelectionArgs());

		Context context = getContext();
		if (context != null) {
			context.getContentResolver().notifyChange(CONTENT_URI, null);
		}

		return result;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		SelectionBuilder builder = new SelectionBuilder();
		builder.table = "table_download";
		builder.where(selection, selectionArgs);
		builder.build();
		int result = db.update(builder.table, values,
				builder.selection.toString(), builder.getSelectionArgs());

		Context context = getContext();
		if (context != null) {
			context.getContentResolver().notifyChange(CONTENT_URI, null);
		}

		return result;
	}
}
