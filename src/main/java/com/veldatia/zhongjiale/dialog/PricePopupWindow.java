/*
 * Shows a grid of selectable rules in a popup. Index 0 is a '不限' entry meaning no restriction, and
 * any mix of the other entries can be picked together. The constructor calls formatListData to
 * fill list_all and then passes that same list to PriceListAdapter, so the click handler edits the
 * maps in place and only has to call notifyDataSetChanged. Subclasses override just formatListData
 * to change the data source.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.PriceListAdapter;
import com.veldatia.zhongjiale.utils.RuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PricePopupWindow extends UISelectItemPopupWindow {

	protected Button btn_confirm;
	protected GridView gridView;
	protected PriceListAdapter adapter;

	/**
	 * Backing list shared with the adapter. Entries carry itemID, name and an isselect Boolean,
	 * and once formatListData has run, index 0 is the head entry.
	 */
	protected List<Map<String, Object>> list_all = new ArrayList<Map<String, Object>>();

	public PricePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);

		// Must run before the adapter is built. list_all is already non-null here because field
		// initializers run once super returns. Overrides are dispatched during this constructor,
		// so a subclass's formatListData must not rely on that subclass's own fields.
		formatListData(context);
		
		btn_confirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
		gridView = (GridView) mMenuView.findViewById(R.id.gv_gridview);
		adapter = new PriceListAdapter(context, list_all);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The head and the other entries exclude each other. Tapping 0 clears every other
				// entry; tapping 2 and then 3 leaves both true and the head false. Tapping an
				// already selected item keeps it selected.
				if (position == 0) {
					list_all.get(0).put("isselect", true);
					for (int i = 1; i < list_all.size(); i++) {
						list_all.get(i).put("isselect", false);
					}
				} else {
					list_all.get(position).put("isselect", true);
					list_all.get(0).put("isselect", false);
				}
				adapter.notifyDataSetChanged();
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm only closes the popup; the choice stays in the isselect flags of
				// list_all.
				dismiss();
			}
		});
	}

	protected void formatListData(Activity context) {
		List<Map<String, Object>> list_temp = new ArrayList<Map<String, Object>>();
		list_temp.addAll(RuleManager.getInstance().getRuleList(context));
		if (list_temp.size() > 0) {
			for (int i = 0; i < list_temp.size(); i++) {
				Map<String, Object> map = list_temp.get(i);
				map.put("isselect", false);
			}
		}

		Map<String, Object> head = new HashMap<String, Object>();
		head.put("itemID", "");
		head.put("name", "不限");
		// Unlike the heads built in the subclasses, this head also carries an empty rule value.
		head.put("rule", "");
		head.put("isselect", true);
		list_temp.add(0, head);

		list_all.clear();
		list_all.addAll(list_temp);
	}
}
