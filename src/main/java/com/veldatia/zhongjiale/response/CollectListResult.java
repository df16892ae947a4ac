/*
 * The favorites reply: a list of CollectItem, each a HotelInfo extended with a check flag.
 */
package com.veldatia.zhongjiale.response;

import java.util.List;

/**
 * 收藏列表(api/personalCenter/FavoritesList)
 */
public class CollectListResult {
	/**
	 * A field can be named List because fields and types live in separate namespaces.
	 */
	private List<CollectItem> List;//收藏的酒店

	public List<CollectItem> getList() {
		return List;
	}

	public void setList(List<CollectItem> list) {
		List = list;
	}

	/** 收藏的酒店：酒店列表项加勾选状态 */
	public static class CollectItem extends HotelInfo {
		private boolean flag;//是否勾选

		public boolean isFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}
	}
}
