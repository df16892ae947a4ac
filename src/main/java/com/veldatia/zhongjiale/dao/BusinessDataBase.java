/*
 * Shares one helper for business.db by reference counting. Each getInstance raises a counter and
 * each close lowers it. When the counter reaches zero, the database is closed and the instance is
 * cleared, so the next getInstance builds a new one.
 */
package com.veldatia.zhongjiale.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.veldatia.zhongjiale.table.MainRecommendTable;

/*
 * 业务数据库，按引用计数共享单例
 */
public class BusinessDataBase extends BaseSqlHelper {
	private static final String DATABASE_NAME = "business.db";
	private static final int DATABASE_VERSION = 1;
	public static String ReNewsTableName = "tb_main_re";

	private static BusinessDataBase mBusinessDataBase = null;
	Context ct;

	private static int objectCount = 0;

	private byte[] lock = new byte[0];

	public static BusinessDataBase getInstance(Context context) {
		// Every call is counted, including the first one that creates the instance, so each
		// getInstance needs a matching close.
		objectCount++;

		if (mBusinessDataBase == null) {
			synchronized (BusinessDataBase.class) {
				if (mBusinessDataBase == null) {
					mBusinessDataBase = new BusinessDataBase(context);
				}
			}
		}
		return mBusinessDataBase;
	}

	private BusinessDataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		ct = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		new MainRecommendTable().onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// An upgrade drops the table named by ReNewsTableName with all its rows, then recreates
		// the schema through onCreate.
		String sql = "drop table " + BusinessDataBase.ReNewsTableName;
		db.execSQL(sql);
		onCreate(db);
	}

	@Override
	public synchronized void close() {

		objectCount--;
		if (objectCount == 0) {
			super.close();
			mBusinessDataBase = null;
		}
	}
}
