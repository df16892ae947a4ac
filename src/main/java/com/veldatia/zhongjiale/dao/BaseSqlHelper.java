/*
 * Wraps SQLiteOpenHelper with helpers for raw SQL, queries, inserts, updates and deletes on a
 * database whose name and version are passed to the constructor. Each method opens the writable or
 * readable database, waits until no other thread holds its lock, then runs the statement. Only the
 * two doSql methods and the five-argument query are synchronized, so only those exclude one
 * another on one instance.
 */
package com.veldatia.zhongjiale.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseSqlHelper extends SQLiteOpenHelper {

	public BaseSqlHelper(Context c, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(c, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// 等待数据库锁释放
	public void waitLock(SQLiteDatabase db) {
		// Polls every 10 ms while another thread holds the lock; a lock this thread holds (its own
		// transaction) is not waited for.
		while (db.isDbLockedByOtherThreads()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt is only printed, and the loop keeps polling until the lock is free.
				e.printStackTrace();
			}
		}
	}

	public synchronized void doSql(String sql) {
		SQLiteDatabase db = getWritableDatabase();
		waitLock(db);
		// Runs one statement with no result. A failing statement throws to the caller.
		db.execSQL(sql);
	}

	public synchronized void doSql(String sql, Object[] args) {
		SQLiteDatabase db = getWritableDatabase();
		waitLock(db);
		db.execSQL(sql, args);
	}

	public synchronized Cursor query(String tableName, String projection[],
			String selection, String[] selectionArg, String sortOrder) {
		SQLiteDatabase db = getReadableDatabase();
		waitLock(db);

		// Passes null for groupBy and having, so rows are only filtered and sorted.
		Cursor returnCursor = db.query(tableName, projection, selection,
				selectionArg, null, null, sortOrder);
		// The caller owns the returned Cursor and must close it.
		return returnCursor;
	}

	public Cursor query(String tableName, String cloumns[], String selection,
			String[] selectionArg, String sortOrder, String limit) {
		SQLiteDatabase db = getReadableDatabase();
		waitLock(db);

		Cursor returnCursor = db.query(tableName, cloumns, selection, selectionArg,
				null, null, sortOrder, limit);
		return returnCursor;
	}

	public Cursor query(String sql) {
		SQLiteDatabase db = getReadableDatabase();
		waitLock(db);
		// Runs the SQL text as given, with no bind arguments.
		Cursor returnCursor = db.rawQuery(sql, null);
		return returnCursor;
	}

	public int delete(String tableName, String where, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		waitLock(db);
		int ret = db.delete(tableName, where, whereArgs);
		return ret;
	}

	public int update(String tableName, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		waitLock(db);
		int ret = db.update(tableName, values, where, whereArgs);
		return ret;
	}

	public long insert(String tableName, ContentValues initialValues) {

		SQLiteDatabase db = getWritableDatabase();
		waitLock(db);
		ContentValues values;

		if (initialValues != null) {
			// Copies the caller's values before inserting, and null input becomes an empty set.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		// insert returns the new row id, or -1 on failure, instead of throwing.
		long rowId = db.insert(tableName, null, values);
		return rowId;
	}
}
