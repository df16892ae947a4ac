/*
 * Exposes BusinessDataBase tables through content URIs. Each operation maps the URI to a table
 * name and runs against the database. Every write then notifies observers of that URI, so cursors
 * registered in query reload. Only the renews URI is matched; any other URI throws
 * IllegalArgumentException from getTableName or getType.
 */
package com.veldatia.zhongjiale.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.veldatia.zhongjiale.dao.BusinessDataBase;
import com.veldatia.zhongjiale.table.MainRecommendTable;

/**
 * 应用数据的ContentProvider，数据存放在BusinessDataBase中。
 * RENEWS_URI：首页推荐(轮播图)表，写入后通知观察者，首页的CursorLoader随之刷新
 */
public class APPContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.veldatia.zhongjiale.provider";

	// 首页推荐
	public static final Uri RENEWS_URI = Uri.parse("content://" + AUTHORITY + "/renews");

	private static final int RENEWS = 1;

	/**
	 * Only the exact path renews matches; a path with an id appended, such as renews/5, gives
	 * NO_MATCH.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sUriMatcher.addURI(AUTHORITY, "renews", RENEWS);
	}

	private BusinessDataBase mBusinessDataBase;

	@Override
	public boolean onCreate() {
		mBusinessDataBase = BusinessDataBase.getInstance(getContext());
		return true;
	}

	// Uri对应的表名
	private String getTableName(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case RENEWS:
			return MainRecommendTable.TableName;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = mBusinessDataBase.query(getTableName(uri), projection, selection, selectionArgs, sortOrder);
		// Registers the cursor on the request URI so that the notifyChange calls in the write
		// methods make it reload.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case RENEWS:
			return "vnd.android.cursor.dir/vnd.veldatia.renews";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = mBusinessDataBase.insert(getTableName(uri), values);
		getContext().getContentResolver().notifyChange(uri, null);
		return Uri.withAppendedPath(uri, String.valueOf(rowId));
	}

	/**
	 * 在一个事务中插入全部记录，完成后只通知一次
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		String tableName = getTableName(uri);
		SQLiteDatabase db = mBusinessDataBase.getWritableDatabase();
		int count = 0;
		// One transaction commits the whole batch together. Rows whose insert returns -1 are
		// skipped and not counted.
		db.beginTransaction();
		try {
			for (ContentValues value : values) {
				if (db.insert(tableName, null, value) != -1) {
					count++;
				}
			}
			// This is reached only if no exception left the loop. endTransaction in the finally
			// block commits when it was called and rolls back otherwise.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// A single notification after the whole batch makes observers reload once, not once per
		// row.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mBusinessDataBase.delete(getTableName(uri), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mBusinessDataBase.update(getTableName(uri), values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
