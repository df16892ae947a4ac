/*
 * Backs a grid of filter rules parsed from the rule string that RuleManager holds, with a "不限"
 * entry inserted at index 0 and selected by default. Selection lives in each entry's flag:
 * itemClick changes the flags, getView paints a selected or unselected background from them, and
 * getParams joins the rules of the flagged entries. Callers must run notifyDataSetChanged after
 * itemClick for the grid to redraw.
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

public class UIPriceListAdapter extends BaseAdapter {

	private Context context;
	private List<Filtrate.RuleList> ruleList;
	
	public UIPriceListAdapter(Context context) {
		this.context = context;
		if (NSGsonUtility.getJSONObjectFiltrate(RuleManager.getInstance()
				.getRuleString(context)) != null) {
			ruleList = NSGsonUtility.getJSONObjectFiltrate(
					RuleManager.getInstance().getRuleString(context))
					.getRuleList();
		}

		// 第一项为"不限"，默认选中
		Filtrate.RuleList r = new Filtrate.RuleList(0, "不限", "", true);
		// The "不限" entry is added only when parsing yielded a list; otherwise getCount reports 0
		// and the grid stays empty.
		if (ruleList != null) {
			ruleList.add(0, r);
		}
		
	}

	public int getCount() {
		return ruleList == null ? 0 : ruleList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_rule_item, null);
		}

		TextView tv_content = (TextView) convertView
				.findViewById(R.id.tv_content);

		// The background follows the entry's flag, so a recycled view has both its background and
		// its text reset on every call.
		boolean isSelect = ruleList.get(position).isFlag();
		if (isSelect) {
			tv_content.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.bg_hotel_shaixuan_item_select));
		} else {// 不选状态
			tv_content.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.bg_hotel_shaixuan_item_unselect));
		}

		tv_content.setText(ruleList.get(position).getName());

		return convertView;
	}

	public void itemClick(int position) {
		// Tapping "不限" flags it and clears every other entry.
		if (position == 0) {
			for (int i = 0; i < ruleList.size(); i++) {
				if (i == 0) {
					ruleList.get(i).setFlag(true);
				} else {
					ruleList.get(i).setFlag(false);
				}
			}
		} else {

			if (ruleList.get(position).isFlag()) {
				ruleList.get(position).setFlag(false);
			} else {
				ruleList.get(position).setFlag(true);
			}

			// "不限"项仅在没有任何其他项被选中时选中
			boolean isSelect = false;
			// The scan includes index 0 itself. Example: with only "不限" flagged, tapping entry 2
			// flags it, the scan finds a flag and "不限" is cleared; tapping entry 2 again unflags
			// it, nothing is flagged, and "不限" is flagged again.
			for (int i = 0; i < ruleList.size(); i++) {
				if(ruleList.get(i).isFlag()){
					isSelect = true;
				}
			}

			if (isSelect) {
				ruleList.get(0).setFlag(false);
			} else {
				ruleList.get(0).setFlag(true);
			}

		}

	}

	public String getParams() {

		String params = "";
		if (ruleList != null && ruleList.size() > 0) {

			// A flagged "不限" means no restriction, so the result stays an empty string.
			if (ruleList.get(0).isFlag()) {
				
			} else {
				for (int i = 1; i < ruleList.size(); i++) {
					if (ruleList.get(i).isFlag()) {
						params += ruleList.get(i).getRule() + "|";
					}
				}
				
				// 去掉末尾的分隔符
				if(!TextUtils.isEmpty(params)){
					// Drops the trailing separator; for example, with rules A and C flagged the
					// loop builds "A|C|", which becomes "A|C".
					params = params.substring(0, params.toString().length() - 1);
				}
			}
		}

		return params;
	}
}
