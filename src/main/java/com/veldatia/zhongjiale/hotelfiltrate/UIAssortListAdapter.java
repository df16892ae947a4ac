/*
 * Grid adapter for the facilities filter, built from the facility list parsed from RuleManager's
 * rule string, with a "不限" entry placed first. Selection is kept as a flag on each item. itemClick
 * keeps "不限" selected on its own or unselected whenever another item is selected, and getParams
 * turns the selected item IDs into a comma-separated string.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.response.Filtrate;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.RuleManager;

import java.util.List;

public class UIAssortListAdapter extends BaseAdapter {
	private Context context;
	private List<Filtrate.FacilitiesList> facilitiesList;

	public UIAssortListAdapter(Context context) {
		this.context = context;
		// The rule string is parsed once to check for null and again to read the list. If parsing
		// yields null, facilitiesList stays null and getCount reports 0 rows.
		if (NSGsonUtility.getJSONObjectFiltrate(RuleManager.getInstance()
				.getRuleString(context)) != null)
			facilitiesList = NSGsonUtility.getJSONObjectFiltrate(
					RuleManager.getInstance().getRuleString(context))
					.getFacilitiesList();
		// 首项为"不限"，默认选中
		Filtrate.FacilitiesList firstFacilitiesList = new Filtrate.FacilitiesList(0, "不限", true);
		// Index 0 is always the "不限" entry; itemClick and getParams both depend on that position.
		if (facilitiesList != null)
			facilitiesList.add(0, firstFacilitiesList);
	}

	@Override
	public int getCount() {
		return facilitiesList == null ? 0 : facilitiesList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_rule_item, null);
		}
		TextView tv_content = (TextView)convertView.findViewById(R.id.tv_content);
		// The background is chosen from the item's flag, so each notifyDataSetChanged redraws the
		// current selection.
		boolean isSelect = facilitiesList.get(position).isFlag();
		if(isSelect){
			tv_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_hotel_shaixuan_item_select));
		}else{
			tv_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_hotel_shaixuan_item_unselect));
		}
		tv_content.setText(facilitiesList.get(position).getName());
		return convertView;
	}
	/**
	 * 切换选中状态；选"不限"时清除其他项，其他项全部未选时回到"不限"
	 * @param position
	 */
	public void itemClick(int position){
		// Picking "不限" selects it and clears every other item, then returns.
		if(position == 0){
			for (int i = 0; i < facilitiesList.size(); i++) {
				if (i == 0) {
					facilitiesList.get(i).setFlag(true);
				} else {
					facilitiesList.get(i).setFlag(false);
				}
			}
			return;
		}
		
		// Any other item toggles its own flag.
		if(facilitiesList.get(position).isFlag()){
			facilitiesList.get(position).setFlag(false);
		}else{
			facilitiesList.get(position).setFlag(true);
		}
		// True when any item, index 0 included, is selected.
		boolean anySelected = false;
		for(int i = 0;i< facilitiesList.size();i++){
			if(facilitiesList.get(i).isFlag()){
				anySelected = true;
			}
		}
		// "不限" is cleared when at least one item is selected and restored when none is. For
		// example, unselecting the last selected item leaves nothing selected, so index 0 becomes
		// selected again.
		if(anySelected){
			facilitiesList.get(0).setFlag(false);
		}else{
			facilitiesList.get(0).setFlag(true);
		}
	}
	/**
	 * Returns "" when the list is null or empty, or when "不限" is selected. Otherwise it joins the
	 * IDs of the selected items after index 0, so items with IDs 2 and 5 selected give "2,5".
	 */
	public String getParams() {
		String params = "";
		if (facilitiesList != null) {
			if (facilitiesList.size() > 0) {
				if (facilitiesList.get(0).isFlag()) {// 首选为不限
					return params;
				} else {
					// "1,2"
					for (int i = 1; i < facilitiesList.size(); i++) {
						if (facilitiesList.get(i).isFlag()) {
							params += facilitiesList.get(i).getItemID() + ",";
						}
					}
					if (!TextUtils.isEmpty(params)) {
						// Removes the trailing comma left by the loop; the isEmpty check skips
						// this when nothing was appended.
						params = params.substring(0, params.toString().length() - 1);
					}
				}
			}
		}
		return params;
	}
}
