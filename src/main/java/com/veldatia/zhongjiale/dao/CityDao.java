/*
 * Saves and lists CityEntity rows through an ORMLite Dao obtained from OrmDBHelper. add replaces
 * any row with the same cityID, and queryForall returns all rows in descending id order. SQL
 * errors are printed and swallowed, so callers see no exception.
 */
package com.veldatia.zhongjiale.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.veldatia.zhongjiale.entity.CityEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CityDao {

	private OrmDBHelper helper;
	private Dao<CityEntity, Integer> cityDao;
	private Context context;

	public CityDao(Context context) {
		this.context = context;
		try {
			helper = OrmDBHelper.getHelper(context);
			try {
				// If getDao throws, cityDao stays null and later calls on this object fail.
				cityDao = helper.getDao(CityEntity.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将城市保存到数据库
	 */
	public void add(CityEntity city) {
		try {
			try {
				cityDao.queryBuilder();
				/**
				 * 防重复：先删除相同cityID的记录再插入
				 */
				DeleteBuilder<CityEntity, Integer> db = cityDao
						.deleteBuilder();
				// Deleting before creating means that adding city 3 twice leaves a single row for
				// cityID 3, holding the newer data.
				db.where().eq("cityID", city.getCityID());
				cityDao.delete(db.prepare());
				cityDao.create(city);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按id倒序获取所有城市
	 */
	public List<CityEntity> queryForall() {
		List<CityEntity> list_all = new ArrayList<CityEntity>();
		cityDao.queryBuilder().orderBy("id", false);
		try {
			// The list stays empty when the table has no rows or a query throws.
			if (cityDao.queryBuilder().orderBy("id", false).query() != null
					&& cityDao.queryBuilder().orderBy("id", false).query()
							.size() > 0) {

				// Applies distinct to the final query and keeps the order by id descending.
				list_all.addAll(cityDao.queryBuilder().orderBy("id", false)
						.distinct().query());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list_all;
	}

}
