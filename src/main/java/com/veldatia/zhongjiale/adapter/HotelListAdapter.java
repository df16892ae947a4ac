/*
 * Binds HotelInfo records to hotel rows that show the name, area, distance, score, review count,
 * formatted day price and first image. Holders bound through UIViewHolder's FindViewById fields
 * are kept in the view tag and reused. Images load through ImageLoader with a fixed default
 * picture.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.response.HotelInfo;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class HotelListAdapter extends BaseAdapter {
  private List<HotelInfo> list;
  private Context context;

  public HotelListAdapter(List<HotelInfo> list, Context context) {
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
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hotel_list, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    viewHolder.tv_hotel_name.setText(list.get(position).getHotelName());
    viewHolder.tv_address.setText(list.get(position).getArea());
    viewHolder.tv_distance.setText(list.get(position).getDistance());
    // An average score of exactly 0 shows "暂无评分" ("no rating yet") instead of a number. Any other
    // score gets the "分" (points) suffix.
    if (list.get(position).getAvgScore() == 0) {
      viewHolder.tv_score.setText("暂无评分");
    } else {
      viewHolder.tv_score.setText(list.get(position).getAvgScore() + "分");
    }
    // The count gets the "人点评" (people reviewed) suffix.
    viewHolder.tv_count.setText(list.get(position).getCommentNum() + "人点评");

    // The day price is turned into a string for NSStringUtility.formatPrice, and appending ""
    // gives setText a String.
    viewHolder.tv_price.setText(NSStringUtility.formatPrice(list.get(position).getCurDayPrice() + "") + "");// 当日均价

    String url = list.get(position).getImgList();
    // NSStringUtility.getFirstImageUrl reduces the stored image list to a single URL before
    // loading.
    url = NSStringUtility.getFirstImageUrl(url);
    // The default image is set first, so a recycled row does not show the previous hotel's picture
    // while the new one loads.
    viewHolder.iv_content.setImageResource(R.drawable.default_image_160_160);

    // Load failures and empty URLs fall back to the same default. Images are cached in memory and
    // on disk and shown without rounding.
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_160_160)
        .showImageForEmptyUri(R.drawable.default_image_160_160).cacheInMemory().cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();

    ImageLoader.getInstance().displayImage(url, viewHolder.iv_content, options);

    return convertView;
  }

  class ViewHolder extends UIViewHolder {
    @FindViewById(R.id.iv_content)
    ImageView iv_content;
    @FindViewById(R.id.tv_content)
    TextView tv_content;
    @FindViewById(R.id.tv_hotel_name)
    TextView tv_hotel_name;
    @FindViewById(R.id.tv_address)
    TextView tv_address;
    @FindViewById(R.id.tv_distance)
    TextView tv_distance;
    @FindViewById(R.id.tv_score)
    TextView tv_score;
    @FindViewById(R.id.tv_count)
    TextView tv_count;
    @FindViewById(R.id.tv_price)
    TextView tv_price;

    public ViewHolder(View contentView) {
      super(contentView);
    }
  }
}
