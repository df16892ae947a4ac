/*
 * Lists foods in two kinds of row chosen by isSettop. Top rows get a wide banner image. Normal
 * rows show name, price, intro and thumbnail, and a tap opens DeliciousFoodDetailActivity with the
 * item's ID. getItemViewType and getViewTypeCount stop the ListView from handing a row of one kind
 * to the other, so each branch of getView can reuse convertView as its own layout.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.DeliciousFoodDetailActivity;
import com.veldatia.zhongjiale.response.FoodList;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 热门美食列表（DeliciousFoodAdapter按FoodList改写）。置顶项（settop）用宽横幅布局，其余用普通布局；
 * 点击普通项打开美食详情。
 */
public class DeliciousFoodListAdapter extends BaseAdapter {
	private List<FoodList> list;
	private Context context;
	private final int TYPE_NORMAL = 0;
	private final int TYPE_TOP = 1;

	public DeliciousFoodListAdapter(List<FoodList> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).isSettop() ? TYPE_TOP : TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two layouts chosen in getView.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final because the click listener below captures it. The listener is set anew on every
		// bind, so a recycled row opens the food it now shows.
		final FoodList food = list.get(position);
		// previewURL may hold several comma-separated URLs, and only the first is shown.
		String url = NSStringUtility.getFirstImageUrl(food.getPreviewURL());
		switch (getItemViewType(position)) {
		case TYPE_NORMAL:
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_delicious_foods_normal, null);
			}
			ImageView iv_content1 = (ImageView) convertView.findViewById(R.id.iv_content);
			TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_count);

			tv_title.setText(food.getName());// 名称
			tv_price.setText("￥" + NSStringUtility.formatPriceToString(food.getPrice()));// 价格
			tv_content.setText(food.getIntro());// 介绍
			// The default picture is set first so that a recycled row does not show the previous
			// food's image while the new one loads.
			iv_content1.setImageResource(R.drawable.default_image_160_160);
			ImageLoader.getInstance().displayImage(url, iv_content1);
			// The list page sets no item listener, so a normal row opens its detail itself, as
			// the map-based fragment did for rows that are not set on top.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, DeliciousFoodDetailActivity.class);
					intent.putExtra("itemID", food.getItemID() + "");
					context.startActivity(intent);
				}
			});
			break;
		// Top rows get no click listener. They are only recycled from other top rows, so none of
		// them carries a listener left over from a normal row.
		case TYPE_TOP:
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_delicious_foods_top, null);
			}
			ImageView iv_content = (ImageView) convertView.findViewById(R.id.iv_content);

			// The width is read and the layout params are set on every bind of a top row, not only
			// when the row is inflated.
			int screenWidth = AppSetting.getInstance().getScreenWidth(context);
			// Keeps the banner at a 320:125 ratio of the screen width.
			double height = (double) screenWidth * 125 / 320;
			iv_content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) height));
			ImageLoader.getInstance().displayImage(url, iv_content);
			break;
		}
		return convertView;
	}
}
