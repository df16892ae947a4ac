/*
 * Binds a list of saved hotels to ListView rows. getView reuses a recycled row or inflates a new
 * one, and keeps its views in a ViewHolder stored as the row's tag. It then fills in the name,
 * area, distance, score, review count, price and the first image. One adapter-wide showDeleteIcon
 * flag decides whether every row's checkbox is shown, while each item's own flag sets its checked
 * state.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.response.CollectListResult;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class MyCollectListAdapter extends BaseAdapter {
	private List<CollectListResult.CollectItem> list;
	private Context context;
	
	private boolean showDeleteIcon = false;//列表是否显示删除图标

	public MyCollectListAdapter(List<CollectListResult.CollectItem> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CollectListResult.CollectItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// is saved as the tag; a recycled row hands back the holder it was tagged with.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_my_collect_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind because a recycled row keeps whatever state it was last
		// given.
		if(showDeleteIcon) {
			viewHolder.cb_content.setVisibility(View.VISIBLE);
		}else {
			viewHolder.cb_content.setVisibility(View.GONE);
		}
		viewHolder.tv_hotel_name.setText(list.get(position).getHotelName());
		viewHolder.tv_address.setText(list.get(position).getArea());
		viewHolder.tv_distance.setText(list.get(position).getDistance());
		// Only a score of exactly 0.0 is shown as having no rating; any other score is printed
		// with a suffix, e.g. 4.5 becomes "4.5分".
		if(list.get(position).getAvgScore() == 0.0){
			viewHolder.tv_score.setText("暂无评分");			
		}else {
			viewHolder.tv_score.setText(list.get(position).getAvgScore() + "分");			
		}
		// The checked state is read from the item on each bind, so a recycled row does not carry
		// over another hotel's tick.
		viewHolder.cb_content.setChecked(list.get(position).isFlag());
		viewHolder.tv_count.setText(list.get(position).getCommentNum() + "人点评");
		viewHolder.tv_price.setText(list.get(position).getCurDayPrice() + "");
		//酒店图片
		String url = list.get(position).getImgList();
		// The stored image field is reduced by the helper to the single URL that is passed to the
		// loader.
		url = NSStringUtility.getFirstImageUrl(url);
		// The placeholder is set before the asynchronous load so a recycled row does not keep
		// showing the previous hotel's picture while loading.
		viewHolder.iv_content.setImageResource(R.drawable.default_image_160_160);
		// A failed load and an empty URL both fall back to the same placeholder; loaded images are
		// cached in memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_160_160)
				.showImageForEmptyUri(R.drawable.default_image_160_160)
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer())
				.build();
		ImageLoader.getInstance().displayImage(url,
				viewHolder.iv_content, options);//显示图片
		return convertView;
	}

	/**
	 * The annotated fields pair each row view with its layout id; one holder lives in the tag of
	 * each inflated row.
	 */
	class ViewHolder extends UIViewHolder {

		public ViewHolder(View contentView) {
			super(contentView);
		}
		@FindViewById(R.id.tv_hotel_name)//酒店名称
		TextView tv_hotel_name;
		@FindViewById(R.id.tv_address)//酒店所在位置
		TextView tv_address;
		@FindViewById(R.id.tv_distance)//酒店距离
		TextView tv_distance;
		@FindViewById(R.id.tv_count)//酒店点评数
		TextView tv_count;
		@FindViewById(R.id.iv_content)//酒店图片
		ImageView iv_content;
		@FindViewById(R.id.tv_price)//酒店价格
		TextView tv_price;
		@FindViewById(R.id.tv_score)//酒店评分
		TextView tv_score;
		@FindViewById(R.id.cb_content)//复选框
		CheckBox cb_content;
		@FindViewById(R.id.tv_content)//文字描述
		TextView tv_content;
	}

	/**
	 * @return the showDeleteIcon
	 */
	public boolean isShowDeleteIcon() {
		return showDeleteIcon;
	}

	/**
	 * @param showDeleteIcon the showDeleteIcon to set
	 */
	public void setShowDeleteIcon(boolean showDeleteIcon) {
		// This only stores the flag; rows change once they are redrawn, for example after
		// notifyDataSetChanged, because getView reads it on each bind.
		this.showDeleteIcon = showDeleteIcon;
	}
}
