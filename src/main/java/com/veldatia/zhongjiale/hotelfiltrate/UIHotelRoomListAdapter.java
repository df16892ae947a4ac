/*
 * Binds a hotel's rooms to rows showing name, breakfast, bed type, formatted price and an image
 * loaded through Universal Image Loader. Each row also has a reserve view. A room with state 1
 * gets an active background and reports its position to the RoomSelectListener. Any other state
 * gets a disabled background and a toast. The list is kept by reference, so the caller's later
 * edits appear after notifyDataSetChanged.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UIViewHolder;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class UIHotelRoomListAdapter extends BaseAdapter {

    /**
     * Rows in display order. The position passed to roomSelect indexes this list.
     */
    private List<HotelDetail.RoomInfo> list;
    private Context context;
    private RoomSelectListener roomSelectListener;

    public UIHotelRoomListAdapter(List<HotelDetail.RoomInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hotel_room_list, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored as the view tag, so recycled rows skip the view lookups and
            // read it back in the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_room_name.setText(list.get(position).getName());
        viewHolder.tv_breakfast.setText(list.get(position).getBreakfast());
        viewHolder.tv_bed_type.setText(list.get(position).getBedType());
        String url = list.get(position).getMobileImgURL();
        // The image field goes through getFirstImageUrl before loading. A null or empty result
        // shows default_image_160_160 through showImageForEmptyUri.
        url = NSStringUtility.getFirstImageUrl(url);
        // The price for the chosen dates (GetRoomStateInfo) is turned into a string before formatPrice, e.g. 288.0 becomes "288.0".
        viewHolder.tv_cur_price.setText(NSStringUtility.formatPrice(list.get(position).getPrice() + ""));

        // Both branches set the listener and the background each time because convertView is
        // recycled. A reused row would otherwise keep the click behaviour and look of the room it
        // showed before.
        if (list.get(position).getState() == 1) {
            viewHolder.tv_reserve.setBackgroundResource(R.drawable.bg_login_button);
            // position is final, so each listener keeps the position of the row it was bound for.
            viewHolder.tv_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roomSelectListener != null) {
                        roomSelectListener.roomSelect(position);
                    }
                }
            });
        } else {
            viewHolder.tv_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "该时间段无剩余房间，请选择其他时间段", 2000).show();
                }
            });
            viewHolder.tv_reserve.setBackgroundResource(R.drawable.bg_button_can_not_appoint);
        }

        // Options are rebuilt for each row. A failed or empty image falls back to the same default
        // drawable, and loaded images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_image_160_160)
                .showImageForEmptyUri(R.drawable.default_image_160_160)
                .cacheInMemory().cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(url, viewHolder.iv_content, options);
        return convertView;
    }


    /**
     * Holds the row's views, each annotated with the layout ID it belongs to.
     */
    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.iv_content)
        ImageView iv_content;
        @FindViewById(R.id.tv_room_name)
        TextView tv_room_name;
        @FindViewById(R.id.tv_breakfast)
        TextView tv_breakfast;
        @FindViewById(R.id.tv_bed_type)
        TextView tv_bed_type;
        @FindViewById(R.id.tv_cur_price)
        TextView tv_cur_price;
        @FindViewById(R.id.tv_reserve)
        TextView tv_reserve;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }

    public void setRoomSelectListener(RoomSelectListener roomSelectListener) {
        this.roomSelectListener = roomSelectListener;
    }

    /**
     * Called with the list position of a room in state 1 when its reserve view is tapped.
     */
    public interface RoomSelectListener {
        public void roomSelect(int position);
    }

}
