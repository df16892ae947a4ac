/*
 * Shows at most four hot cities, each as a name label over a rounded image loaded by ImageLoader.
 * Each row's views are looked up once when the row is inflated and then kept in a ViewHolder
 * stored as the view's tag.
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
import com.veldatia.zhongjiale.response.HotCity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {

  private List<HotCity> list_all;
  private Context context;

  public HotCityAdapter(List<HotCity> list_all, Context context) {
    this.list_all = list_all;
    this.context = context;
  }

  @Override
  public int getCount() {
    // Caps the rows at four: a list of 10 shows its first four cities, and a list of 2 shows both.
    return list_all.size() <= 4 ? list_all.size() : 4;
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
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hot_city_item, null);
      viewHolder = new ViewHolder();
      viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
      viewHolder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    String cityName = list_all.get(position).getCity();
    // Drops the "市" (city) suffix to shorten the label, so "X市" becomes "X". replace removes every
    // "市" in the name, not only the last one, and getCity must not return null here.
    if (cityName.endsWith("市")) {
      cityName = cityName.replace("市", "");
    }
    viewHolder.tv_city.setText(cityName);

    String url = list_all.get(position).getImgList();

    // The same placeholder is shown while loading, for an empty URL and on failure. Images are
    // cached in memory and on disk and drawn with a corner radius of 20. The options are built
    // again on each bind.
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_136_68)
        .showImageForEmptyUri(R.drawable.default_image_136_68).showStubImage(R.drawable.default_image_136_68).cacheInMemory()
        .cacheOnDisc().displayer(new RoundedBitmapDisplayer(20)).build();

    // The getImgList value is passed as one URL, without splitting.
    ImageLoader.getInstance().displayImage(url, viewHolder.iv_content, options);

    return convertView;
  }

  class ViewHolder {
    TextView tv_city;
    ImageView iv_content;
  }
}
