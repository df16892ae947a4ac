/*
 * Plain data holder for one hot-food entry: each field is written by its setter and read back
 * unchanged by its getter, with no validation or conversion.
 */
package com.veldatia.zhongjiale.response;

/**
 * 热门美食(api/hot/GetHotFoods)
 */
public class FoodList {
	private int itemID;//美食ID
	private String name;//名称
	private String intro;//简介
	private double price;//价格
	/**
	 * Several image addresses packed into one comma-separated string; split it before use, and
	 * expect null if it was never set.
	 */
	private String previewURL;//图片,逗号分隔
	/**
	 * Defaults to false until setSettop is called.
	 */
	private boolean settop;//是否置顶

	public int getItemID() {
		return itemID;
	}

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPreviewURL() {
		return previewURL;
	}

	public void setPreviewURL(String previewURL) {
		this.previewURL = previewURL;
	}

	public boolean isSettop() {
		return settop;
	}

	public void setSettop(boolean settop) {
		this.settop = settop;
	}
}
