/*
 * Supplies the schema for the tb_main_re table. onCreate builds a CREATE TABLE IF NOT EXISTS
 * statement from the constants, while onUpgrade does nothing, so a schema change reaches only
 * newly created databases.
 */
package com.veldatia.zhongjiale.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table of the recommended items shown on the main page
 */
public class MainRecommendTable implements NSDataTable {
	public static final String TableName = "tb_main_re";
	public static final String ID = "_id";
	public static final String PreviewURL = "PreviewURL";
	public static final String ITEMID = "itemID";
	public static final String LINKTITLE = "linkTitle";
	public static final String LINKTYPE = "linkType";
	public static final String LINKURL = "linkURL";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The placeholders are filled in constant order: table name, the autoincrement _id key,
		// then five further columns. IF NOT EXISTS lets repeated calls pass without error.
		String create = "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s ntEXT, %s ntEXT, %s ntEXT, %s ntEXT, %s ntEXT )";
		String createTable = String.format(create, 
				TableName, 
				ID, 
				PreviewURL, 
				ITEMID, 
				LINKTITLE, 
				LINKTYPE, 
				LINKURL);
		db.execSQL(createTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	

}
