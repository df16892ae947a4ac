/*
 * Renders room types from string maps, showing the name, breakfast, bed type and price, with a
 * reserve button that works only when the map's "state" is "1". A tap on an active button reports
 * the row position through RoomSelectListener. The host must set that listener and map the
 * position back to its own list. Holders come from UIViewHolder's FindViewById binding and are
 * reused through the view tag.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;

import java.util.List;
import java.util.Map;

public class HotelRoomListAdapter extends BaseAdapter {
  private List<Map<String, String>> list;
  private Context context;

  public HotelRoomListAdapter(List<Map<String, String>> list, Context context) {
    this.list = list;
    this.context = context;
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hotel_room_list, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // 房型名称
    viewHolder.tv_room_name.setText(list.get(position).get("name"));
    // 房间配置
    viewHolder.tv_breakfast.setText(list.get(position).get("breakfast"));
    // 床型
    viewHolder.tv_bed_type.setText(list.get(position).get("bedType"));

    // 房间价格
    if (list.get(position).get("price") != null) {
      // "price" is shown when present. Otherwise "curPrice" is shown, which is null if that key is
      // absent too.
      viewHolder.tv_cur_price.setText(list.get(position).get("price"));
    } else {
      viewHolder.tv_cur_price.setText(list.get(position).get("curPrice"));
    }

    String state = list.get(position).get("state");

    // Booking is enabled only by the exact string "1". A null, empty or any other value leaves the
    // button gray and inactive.
    if (!TextUtils.isEmpty(state) && "1".equals(state)) {
      viewHolder.tv_reserve.setBackgroundResource(R.drawable.bg_login_button);
      // The click handler is attached again on every bind with the current position. It looks up
      // roomSelectListener at tap time, so a listener set after binding still receives taps.
      viewHolder.tv_reserve.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (roomSelectListener != null) {
            roomSelectListener.roomSelect(position);
          }
        }
      });
    } else {
      // Removing the click action keeps a recycled row that was active for another room from still
      // booking. The gray background marks the button as unavailable.
      viewHolder.tv_reserve.setOnClickListener(null);
      viewHolder.tv_reserve.setBackgroundColor(context.getResources().getColor(R.color.bg_activity_gray));
    }

    return convertView;
  }

  class ViewHolder extends UIViewHolder {
    @FindViewById(R.id.tv_room_name)
    TextView tv_room_name;
    @FindViewById(R.id.iv_content)
    ImageView iv_content;
    @FindViewById(R.id.tv_breakfast)
    TextView tv_breakfast;
    @FindViewById(R.id.tv_bed_type)
    TextView tv_bed_type;
    @FindViewById(R.id.tv_reserve)
    TextView tv_reserve;
    @FindViewById(R.id.tv_cur_price)
    TextView tv_cur_price;

    public ViewHolder(View contentView) {
      super(contentView);
    }
  }

  /**
   * Null until setRoomSelectListener is called; until then, taps on active buttons do nothing.
   */
  private RoomSelectListener roomSelectListener;

  public void setRoomSelectListener(RoomSelectListener roomSelectListener) {
    this.roomSelectListener = roomSelectListener;
  }

  /**
   * Callback that receives the adapter position of the row whose reserve button was tapped.
   */
  public interface RoomSelectListener {
    void roomSelect(int position);
  }
}
