/*
 * ORMLite table tb_hotel of viewed hotel IDs; a larger generated id marks a later view, so sorting
 * by id gives the viewing order.
 */
package com.veldatia.zhongjiale.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 浏览过的酒店(我的足迹,ORMLite 表)
 */
@DatabaseTable(tableName = "tb_hotel")
public class HotelEntity {
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;//自增ID,越大越新
	/**
	 * No unique constraint, so the same hotel can be stored more than once.
	 */
	@DatabaseField(columnName = "hotelID")
	private String hotelID;//酒店ID

	public HotelEntity() {
		// ORMLite 需要无参构造
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHotelID() {
		return hotelID;
	}

	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}
}
