/*
 * Lists facility filter options from RuleManager, with an extra first row meaning no restriction.
 * Position 0 is that row, and position n shows the "name" of facility n-1. For example, three
 * facilities yield four rows.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.utils.RuleManager;

import java.util.List;

public class AssortListAdapter extends BaseAdapter {

	public List<Boolean> list;
	private Context context;

	public AssortListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The facilities list is fetched from RuleManager on every count and bind rather than held
		// here. The rows therefore follow whatever RuleManager returns at that moment.
		return RuleManager.getInstance().getfacilitiesList(context).size() + 1;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_rule_item, null);
		}

		TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		if (position == 0) {
			tv_content.setText("不限");
		} else {
			String name = RuleManager.getInstance().getfacilitiesList(context).get(position - 1).get("name").toString();
			tv_content.setText(name);
		}

		return convertView;
	}

}
