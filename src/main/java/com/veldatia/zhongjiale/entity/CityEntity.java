/*
 * ORMLite table tb_city, one row per recently chosen city with its name, ID and position. Rows
 * come back newest first when ordered by the generated id descending.
 */
package com.veldatia.zhongjiale.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 历史选择过的城市(ORMLite 表)
 */
@DatabaseTable(tableName = "tb_city")
public class CityEntity {
	/**
	 * Filled in by ORMLite on insert; a new object reads 0 until then.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;//自增ID,越大越新
	@DatabaseField(columnName = "cityID")
	private String cityID;//城市ID
	@DatabaseField(columnName = "city")
	private String city;//城市名字
	@DatabaseField(columnName = "pointer_lat")
	private double pointer_lat;//纬度
	/**
	 * Stored as a double column; unset reads 0.0.
	 */
	@DatabaseField(columnName = "pointer_lng")
	private double pointer_lng;//经度

	public CityEntity() {
		// ORMLite 需要无参构造
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getPointer_lat() {
		return pointer_lat;
	}

	public void setPointer_lat(double pointer_lat) {
		this.pointer_lat = pointer_lat;
	}

	public double getPointer_lng() {
		return pointer_lng;
	}

	public void setPointer_lng(double pointer_lng) {
		this.pointer_lng = pointer_lng;
	}
}
