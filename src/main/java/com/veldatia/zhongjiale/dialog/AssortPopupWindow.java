/*
 * Supplies the options for a multi-select grid popup that keeps FeaturePopupWindow's layout and
 * PricePopupWindow's click handling. It fills the grid from RuleManager's facilities list instead
 * of the service list.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.view.View;

import com.veldatia.zhongjiale.utils.RuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssortPopupWindow extends FeaturePopupWindow {

	public AssortPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);
	}

	/**
	 * Called from the PricePopupWindow constructor before the adapter exists. Each facility entry
	 * starts with isselect false, and a selected '不限' head with an empty itemID goes in at index
	 * 0, which the click handler treats as the no-filter choice.
	 */
	protected void formatListData(Activity context) {
		List<Map<String, Object>> list_temp = new ArrayList<Map<String,Object>>();
		list_temp.addAll(RuleManager.getInstance().getfacilitiesList(context));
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
