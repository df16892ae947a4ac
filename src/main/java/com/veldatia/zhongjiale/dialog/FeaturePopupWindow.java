/*
 * Fills the shared PricePopupWindow grid from RuleManager's service list. The parent's view setup
 * and selection rules stay the same.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.view.View;

import com.veldatia.zhongjiale.utils.RuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeaturePopupWindow extends PricePopupWindow {

	public FeaturePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);
	}

	/**
	 * Runs inside the parent constructor, so it only fills list_all. Each service entry starts
	 * unselected, and a selected '不限' head with an empty itemID is inserted at index 0.
	 */
	protected void formatListData(Activity context)
	{
		List<Map<String, Object>> list_temp = new ArrayList<Map<String,Object>>();
		list_temp.addAll(RuleManager.getInstance().getServiceList(context));
		if (list_temp.size()>0)
		{
			for(int i=0;i<list_temp.size();i++)
			{
				Map<String, Object> map = list_temp.get(i);
				map.put("isselect", false);
			}
		}
		
		Map<String, Object> head = new HashMap<String,Object>();
		head.put("itemID", "");
		head.put("name", "不限");
		head.put("isselect", true);
		list_temp.add(0,head);
		
		list_all.clear();
		list_all.addAll(list_temp);
	}
}
