/*
 * Supplies the city table's name and column names as constants for other code to use. Both
 * NSDataTable callbacks are empty, so neither creating nor upgrading the database touches this
 * table.
 */
package com.veldatia.zhongjiale.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * Column names of the city table
 */
public class CityTable implements NSDataTable {
	public static final String TableName = "city";
	public static final String ID = "_id";
	public static final String cityID = "cityID"; 
	public static final String CITYNAME = "cityName";
	public static final String CITYPINYIN = "cityPinyin";
	public static final String POINTER_LNG = "pointer_lng";
	public static final String POINTER_LAT = "pointer_lat";
	public static final String FIRSTCHARACTER = "firstCharacter";
	

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
