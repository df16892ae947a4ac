/*
 * Opens one ORMLite SQLite database that holds the recent city and hotel tables. getHelper hands
 * out one shared helper per Application context. onCreate builds both tables, and onUpgrade drops
 * and rebuilds them.
 */
package com.veldatia.zhongjiale.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.veldatia.zhongjiale.entity.CityEntity;
import com.veldatia.zhongjiale.entity.HotelEntity;

import java.sql.SQLException;

/**
 * ORMLite数据库: 最近选择的城市(CityEntity)和浏览过的宾馆(HotelEntity)
 */
public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "orm.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Shared helper, guarded by the synchronized getHelper.
	 */
	private static OrmDBHelper instance;
	/**
	 * The Application context the current instance was built with; a different one triggers a new
	 * instance.
	 */
	private static Context instanceContext;

	private OrmDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 单例, 整个应用共用一个
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized OrmDBHelper getHelper(Context context) {
		// One helper per Application object (a new Application, as in each test, gets a new one).
		Context appContext = context.getApplicationContext();
		// Compares by identity, so only a new Application object, not an Activity passed in,
		// causes a rebuild.
		if (instance == null || instanceContext != appContext) {
			instance = new OrmDBHelper(appContext);
			instanceContext = appContext;
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Builds the tables only when missing, so calling onCreate again, as onUpgrade does,
			// leaves existing tables in place.
			TableUtils.createTableIfNotExists(connectionSource, CityEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, HotelEntity.class);
		} catch (SQLException e) {
			// Turned into Android's unchecked SQLException, since this override cannot throw the
			// checked java.sql form.
			throw new android.database.SQLException(e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			// The true flag ignores errors when a table is absent; dropping both tables discards
			// all stored cities and hotels on every version change.
			TableUtils.dropTable(connectionSource, CityEntity.class, true);
			TableUtils.dropTable(connectionSource, HotelEntity.class, true);
		} catch (SQLException e) {
			throw new android.database.SQLException(e.toString());
		}
		// Recreates both tables empty after the drop.
		onCreate(database, connectionSource);
	}
}
