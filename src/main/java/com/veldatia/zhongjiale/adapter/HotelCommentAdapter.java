/*
 * Displays hotel comments, each with the hotel name, score, text, update time and a nested grid of
 * the comment's images. Tapping any image in a row's grid opens PreviewImageNewsActivity with that
 * comment's whole image list. Rows reuse a UIViewHolder subclass, whose fields are bound by
 * FindViewById and kept in the view tag.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.PreviewImageNewsActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.HotelComment;
import com.veldatia.zhongjiale.view.UIGridView;

import java.util.List;

public class HotelCommentAdapter extends BaseAdapter {
  private List<HotelComment> list;
  private Context context;

  public HotelCommentAdapter(List<HotelComment> list, Context context) {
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
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hotel_commet_list, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    viewHolder.tv_hotel_name.setText(list.get(position).getHotelName());
    viewHolder.tv_score.setText(list.get(position).getScore());
    viewHolder.tv_content.setText(list.get(position).getContent());
    viewHolder.tv_update_time.setText(list.get(position).getUpdateTime());
    // A new image adapter is built on every bind, so a recycled row always shows the images of the
    // comment it now holds.
    HotelcommetImageAdapter adapter = new HotelcommetImageAdapter(context, list.get(position).getImgList());
    viewHolder.gv_content.setAdapter(adapter);
    // The listener is replaced on every bind and captures the row's position. position2, the
    // tapped cell, does not change what is sent.
    viewHolder.gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
        Intent intent = new Intent();
        intent.setClass(context, PreviewImageNewsActivity.class);
        // The unsplit getImgList value is passed as the "imageList" extra.
        intent.putExtra("imageList", list.get(position).getImgList());
        context.startActivity(intent);
      }
    });

    return convertView;
  }

  class ViewHolder extends UIViewHolder {
    @FindViewById(R.id.tv_hotel_name)
    TextView tv_hotel_name;
    @FindViewById(R.id.tv_update_time)
    TextView tv_update_time;
    @FindViewById(R.id.tv_score)
    TextView tv_score;
    @FindViewById(R.id.tv_content)
    TextView tv_content;
    @FindViewById(R.id.gv_content)
    UIGridView gv_content;

    public ViewHolder(View contentView) {
      super(contentView);
    }
  }
}
