// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview.SwipeMenuCreator), which no registry serves.
package com.baoyz.swipemenulistview;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
