/*
 * Saves and lists HotelEntity rows through an ORMLite Dao obtained from OrmDBHelper. add replaces
 * any row with the same hotelID, and queryForall returns at most 20 rows in descending id order.
 * SQL errors are printed and swallowed, so callers never receive them.
 */
package com.veldatia.zhongjiale.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.veldatia.zhongjiale.entity.HotelEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HotelDao {

	private OrmDBHelper helper;
	private Dao<HotelEntity, Integer> hotelDao;
	private Context context;

	public HotelDao(Context context) {
		this.context = context;
		try {
			helper = OrmDBHelper.getHelper(context);
			try {
				// If getDao throws, hotelDao stays null and later calls on this object fail.
				hotelDao = helper.getDao(HotelEntity.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将宾馆保存到数据库
	 */
	public void add(HotelEntity hotel) {
		try {
			try {
				hotelDao.queryBuilder();
				/**
				 * 防重复：先删除相同hotelID的记录再插入
				 */
				DeleteBuilder<HotelEntity, Integer> db = hotelDao
						.deleteBuilder();
				// Deleting before creating means that adding hotel 7 twice leaves a single row for
				// hotelID 7, holding the newer data.
				db.where().eq("hotelID", hotel.getHotelID());
				hotelDao.delete(db.prepare());
				hotelDao.create(hotel);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按id倒序获取最多20条宾馆记录
	 */
	public List<HotelEntity> queryForall() {
		List<HotelEntity> list_all = new ArrayList<HotelEntity>();
		hotelDao.queryBuilder().orderBy("id", false);
		try {
			// The list stays empty when the table has no rows or a query throws.
			if (hotelDao.queryBuilder().orderBy("id", false).query() != null
					&& hotelDao.queryBuilder().orderBy("id", false).query()
							.size() > 0) {

				// limit(20) caps the result, so with 30 rows only the 20 with the highest ids are
				// returned.
				list_all.addAll(hotelDao.queryBuilder()
						.orderBy("id", false).limit(20).distinct().query());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list_all;
	}

}
