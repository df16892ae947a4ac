/*
 * Opens the version-1 SQLite file base.db through SQLiteOpenHelper. Because onCreate and onUpgrade
 * are empty, the first open yields a database with no tables.
 */
package com.veldatia.zhongjiale.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDbDataBase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "base.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final byte[] writeLock = new byte[0];
	private Context mCt;

	public BaseDbDataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mCt = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
