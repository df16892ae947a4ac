/*
 * Lists the service entries held by RuleManager after a fixed first option, "不限" ("no limit"). The
 * count and the names are read again from RuleManager on each call, so the rows follow that list
 * directly.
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

public class FeatureListAdapter extends BaseAdapter {
  private Context context;
  public List<Boolean> list;

  public FeatureListAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    // One extra row for the leading option, so three services give four rows.
    return RuleManager.getInstance().getServiceList(context).size() + 1;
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
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_rule_item, null);
    }

    TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);

    // Later positions shift back by one, so position 1 shows service 0. Each service map must hold
    // a "name".
    if (position == 0) {
      tv_content.setText("不限");
    } else {
      String name = RuleManager.getInstance().getServiceList(context).get(position - 1).get("name").toString();
      tv_content.setText(name);
    }

    return convertView;
  }

}
