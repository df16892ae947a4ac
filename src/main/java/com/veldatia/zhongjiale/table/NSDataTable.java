package com.veldatia.zhongjiale.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * Define the simple interface for any data table
 */
public interface NSDataTable {
	
	/**
	 * Called when the database is created for the first time. This is where the
	 * creation of tables and the initial population of the tables should happen.
	 * @param db The database.
	 */
	public void onCreate(SQLiteDatabase db);
	
	/**
	 * Called when the database needs to be upgraded. The implementation
	 * should use this method to drop tables, add tables, or do anything else it
	 * needs to upgrade to the new schema version.
	 * @param db The database.
	 * @param oldVersion The old database version.
	 * @param newVersion The new database version.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}
