/*
 * Binds a list of CheckinPerson records to rows that show a name, an ID number, a checkbox and an
 * edit icon. Each row's checkbox, text color and edit icon all follow the record's flag, so the
 * row's style changes once the flag is changed elsewhere and the list is refreshed. getSelectcount
 * counts records by the same flag. Tapping the edit icon opens EditPassengerActivity with that
 * record's itemID, ID number and name.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.EditPassengerActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.response.CheckinPerson;

import java.util.List;

public class ChooseCheckinPersonAdapter extends BaseAdapter {
  private List<CheckinPerson> list_all;
  private Context context;
  /**
   * Text color for flagged rows; normalColor is used for every other row.
   */
  private int selectColor = Color.parseColor("#53b4fe");
  private int normalColor = Color.parseColor("#616161");

  public ChooseCheckinPersonAdapter(List<CheckinPerson> list_all, Context context) {
    this.list_all = list_all;
    this.context = context;
  }

  @Override
  public int getCount() {
    return list_all.size();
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
    ViewHolder viewHolder = null;
    // A recycled row keeps its holder in the tag, so the layout is inflated and its fields are
    // bound by the FindViewById annotations only once per row view.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_checkin_person, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    viewHolder.tv_name.setText(list_all.get(position).getUserName());
    viewHolder.tv_number.setText(list_all.get(position).getIDNumber());
    // The checkbox is only set from the flag here; this adapter attaches no listener to it, so
    // changing the flag is left to the caller.
    viewHolder.cb_checkbox.setChecked(list_all.get(position).isFlag());
    // The listener is replaced on every bind because recycled rows move between positions; the
    // captured position decides which record the edit screen receives.
    viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Appending "" turns itemID into a string, so item 42 is sent as "42".
        bundle.putString("itemID", list_all.get(position).getItemID() + "");
        bundle.putString("IDNumber", list_all.get(position).getIDNumber());
        bundle.putString("userName", list_all.get(position).getUserName());
        intent.putExtras(bundle);
        intent.setClass(context, EditPassengerActivity.class);
        context.startActivity(intent);
      }
    });

    // Both branches set the colors and the icon, so a recycled row that last showed a flagged
    // record does not keep the selected style.
    if (list_all.get(position).isFlag()) {
      viewHolder.tv_name.setTextColor(selectColor);
      viewHolder.tv_number.setTextColor(selectColor);
      viewHolder.iv_edit.setImageResource(R.drawable.ic_checkin_edit_select);
    } else {
      viewHolder.tv_name.setTextColor(normalColor);
      viewHolder.tv_number.setTextColor(normalColor);
      viewHolder.iv_edit.setImageResource(R.drawable.ic_checkin_edit_normal);
    }

    return convertView;
  }

  class ViewHolder extends UIViewHolder {
    @FindViewById(R.id.tv_name)
    TextView tv_name;
    @FindViewById(R.id.iv_edit)
    ImageView iv_edit;
    @FindViewById(R.id.tv_number)
    TextView tv_number;
    @FindViewById(R.id.cb_checkbox)
    CheckBox cb_checkbox;

    public ViewHolder(View contentView) {
      super(contentView);
    }
  }

  /**
   * Scans the whole list on each call and returns 0 for an empty list.
   */
  public int getSelectcount() {
    int count = 0;
    for (int i = 0; i < list_all.size(); i++) {
      if (list_all.get(i).isFlag()) {
        count++;
      }
    }
    return count;
  }
}
