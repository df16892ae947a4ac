/*
 * Renders map-backed food entries and picks one of two layouts per row from the Boolean "settop"
 * entry. A top entry becomes a full-width image banner, and any other entry becomes a row with
 * title, price, intro and a thumbnail. Each entry needs "settop" and a non-null "previewURL", and
 * normal entries also need "name", "price" and "intro", because each is read with toString.
 * "previewURL" holds comma-separated image URLs, and only the first is loaded through the shared
 * ImageLoader.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class DeliciousFoodAdapter extends BaseAdapter {
  private List<Map<String, Object>> list;
  private Context context;
  private final int TYPE_NORMAL = 0;
  private final int TYPE_TOP = 1;

  public DeliciousFoodAdapter(List<Map<String, Object>> list, Context context) {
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
    // Unboxing throws if "settop" is missing or null; true selects the top layout.
    boolean istop = (Boolean) list.get(position).get("settop");
    int itemViewType = TYPE_NORMAL;
    if (istop) {
      itemViewType = TYPE_TOP;
    } else {
      itemViewType = TYPE_NORMAL;
    }

    switch (itemViewType) {
      case TYPE_NORMAL:
        // A fresh row is inflated on every call and convertView is not reused, so a view built for
        // one layout is never filled as the other type.
        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_delicious_foods_normal, null);
        ImageView iv_content1 = (ImageView) convertView.findViewById(R.id.iv_content);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView tv_price = (TextView) convertView.findViewById(R.id.tv_count);

        tv_title.setText(list.get(position).get("name").toString());// 名称
        tv_price.setText(list.get(position).get("price").toString());// 价格
        tv_content.setText(list.get(position).get("intro").toString());// 介绍

        String url1 = list.get(position).get("previewURL").toString(); // 图片
        if (!TextUtils.isEmpty(url1)) {
          // Only the first URL is shown, so "a.jpg,b.jpg" loads a.jpg. The length check covers
          // input such as "," where split returns an empty array.
          String[] image_list = url1.split(",");
          if (image_list != null && image_list.length > 0) {
            ImageLoader.getInstance().displayImage(image_list[0], iv_content1);
          }
        }
        break;
      case TYPE_TOP:
        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_delicious_foods_top, null);
        ImageView iv_content = (ImageView) convertView.findViewById(R.id.iv_content);

        // The banner spans the screen width at a 320:125 ratio. On a 1080-pixel-wide screen the
        // height is 1080*125/320 = 421.875, cast down to 421.
        int screenWidth = AppSetting.getInstance().getScreenWidth(context);
        double height = (double) screenWidth * 125 / 320;
        iv_content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) height));

        String url = list.get(position).get("previewURL").toString(); // 图片
        if (!TextUtils.isEmpty(url)) {
          String[] image_list = url.split(",");
          if (image_list != null && image_list.length > 0) {
            ImageLoader.getInstance().displayImage(image_list[0], iv_content);
          }
        }
        break;
    }
    return convertView;
  }

  @Override
  public int getViewTypeCount() {
    // Two view types, matching TYPE_NORMAL and TYPE_TOP.
    return 2;
  }

  class ViewHolderTop {
    ImageView iv_content;
  }

  class ViewHolderNormal {
    TextView tv_title;
    TextView tv_content;
    TextView tv_price;
    ImageView iv_content;
  }
}
