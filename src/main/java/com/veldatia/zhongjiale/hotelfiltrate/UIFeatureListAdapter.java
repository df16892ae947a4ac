/*
 * Shows the hotel service features as selectable cells and turns the choices into a
 * comma-separated ID string. The constructor parses the stored rule string into a Filtrate, takes
 * its service list and puts a 不限 entry in front. getView paints each cell from its flag, and
 * itemClick changes those flags. getParams reads them back. The flags in serviceList are the only
 * state shared by these methods, so a caller must call notifyDataSetChanged after itemClick for
 * the cells to repaint.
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

public class UIFeatureListAdapter extends BaseAdapter {

    /**
     * Holds one entry per cell, with the flag marking selection. It stays null when the rule
     * string does not parse, and getCount then reports no items. After construction, index 0 is
     * always the inserted 不限 entry.
     */
    private List<Filtrate.ServiceList> serviceList;
    private Context context;

    public UIFeatureListAdapter(Context context) {
        this.context = context;
        // If the stored rule string parses to null, serviceList is never assigned and the adapter
        // stays empty.
        if (NSGsonUtility.getJSONObjectFiltrate(RuleManager.getInstance().getRuleString(context)) != null) {
            serviceList = NSGsonUtility.getJSONObjectFiltrate(RuleManager.getInstance().getRuleString(context)).getServiceList();
        }
        // The 不限 entry has item ID 0 and starts with its flag set, so a new grid opens with 不限
        // highlighted.
        Filtrate.ServiceList firstServiceList = new Filtrate.ServiceList(0, "不限", true);
        if (serviceList != null) {
            // Putting it first makes positions 1..n the parsed services, which is why getParams
            // starts its loop at 1.
            serviceList.add(0, firstServiceList);
        }
    }

    @Override
    public int getCount() {
        return serviceList == null ? 0 : serviceList.size();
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
            // Only new rows are inflated. A recycled row keeps its view, and its background and
            // text are overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_rule_item, null);
        }

        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        // The flag alone picks the drawable, so the grid only shows what the last itemClick left
        // in the list.
        boolean isSelect = serviceList.get(position).isFlag();
        if (isSelect) {
            tv_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_hotel_shaixuan_item_select));
        } else {
            tv_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_hotel_shaixuan_item_unselect));
        }
        tv_content.setText(serviceList.get(position).getName());
        return convertView;
    }

    /**
     * Example with [不限=true, A, B]: a click on 1 sets A, the scan finds a flag and 不限 is cleared.
     * A second click on 1 clears A, nothing is set, and 不限 is set again. It is only reached
     * through grid taps, so serviceList is non-null whenever it runs.
     */
    public void itemClick(int position) {

        // Item 0 is the "no limit" entry: selecting it clears every other item
        if (position == 0) {
            for (int i = 0; i < serviceList.size(); i++) {
                if (i == 0) {
                    serviceList.get(i).setFlag(true);
                } else {
                    serviceList.get(i).setFlag(false);
                }
            }
        } else {
            if (serviceList.get(position).isFlag()) {
                serviceList.get(position).setFlag(false);
            } else {
                serviceList.get(position).setFlag(true);
            }
            // True when any flag is set, index 0 included. If it stays false, "不限" is selected
            // again, so clearing the last chosen feature falls back to it.
            boolean anySelected = false;
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).isFlag()) {
                    anySelected = true;
                }
            }
            if (anySelected) {
                serviceList.get(0).setFlag(false);
            } else {
                serviceList.get(0).setFlag(true);
            }
        }
    }

    /**
     * Returns "" when the list is null or empty or 不限 is selected. Otherwise it joins the IDs of
     * the selected entries from index 1 on. Example: with IDs 3 and 7 selected it builds "3,7,",
     * and the trim gives "3,7".
     */
    public String getParams() {
        String params = "";
        if (serviceList != null) {
            if (serviceList.size() > 0) {
                if (!serviceList.get(0).isFlag()) {
                    for (int i = 1; i < serviceList.size(); i++) {
                        if (serviceList.get(i).isFlag()) {
                            params += serviceList.get(i).getItemID() + ",";
                        }
                    }
                    // The check keeps substring from running on an empty string when 不限 is off but
                    // no entry is selected.
                    if (!TextUtils.isEmpty(params)) {
                        params = params.substring(0, params.toString().length() - 1);
                    }
                }
            }
        }
        return params;
    }

}
