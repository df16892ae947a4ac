/*
 * Shows a hotel's introduction, its services and a grid of its facilities, for the "hotelID"
 * extra. onCreate binds an adapter over list_all and then fetches the intro with a GET on a new
 * thread. mHandler parses the response, keeps only the facilities whose state is 1, and calls
 * paddingData to fill the two text views. HotelIntroAdapter puts each kept facility's name into a
 * grid cell.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UIViewHolder;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.view.UIGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** 民宿简介 */
public class HotelIntroActivity extends UIBaseTitleActivity {

	private String hotelID;
	/**
	 * Null until a successful response; paddingData reads it, so it may only run after mHandler
	 * has set it.
	 */
	private HotelIntro hotelIntro;
	
	@FindViewById(R.id.gv_content)
	private UIGridView gv_content;

	@FindViewById(R.id.tv_service)
	private TextView tv_service;

	@FindViewById(R.id.tv_hotel_intro)
	private TextView tv_hotel_intro;

	private HotelIntroAdapter adapter;
	private List<HotelIntro.SupportingFacilities> list_all = new ArrayList<HotelIntro.SupportingFacilities>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_hotel_intro);
		initTitleBar("民宿信息");
		autoInjectAllField();

		hotelID = getIntent().getStringExtra("hotelID");
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		// ConcurrentHashMap rejects null values, so a missing "hotelID" extra throws here.
		params.put("hotelID", hotelID);

		// Bound before the request starts, so the response only has to fill list_all and call
		// notifyDataSetChanged.
		adapter = new HotelIntroAdapter(mActivity, list_all);
		gv_content.setAdapter(adapter);

		HttpRequestRunnable runnable = new HttpRequestRunnable(mHandler,
				HttpRequestRunnable.Method.GET, HttpAddress.URL_GetHotelIntroInfo, params);
		new Thread(runnable).start();

	}

	/**
	 * On a non-success status or a failure, the grid stays empty and the text views keep what the
	 * layout gives them.
	 */
	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent() {
		@Override
		public void responseSuccess(String result) {
			if (NSGsonUtility.getStatuCodeSuccess(result)) {
				hotelIntro = NSGsonUtility.getJSONObjectHotelIntro(result);
				List<HotelIntro.SupportingFacilities> list_temp = hotelIntro
						.getSupportingFacilities();

				// A null or empty facility list skips the clear and the adapter refresh, but
				// paddingData still runs.
				if (list_temp != null && list_temp.size() > 0) {
					list_all.clear();
					for (int i = 0; i < list_temp.size(); i++) {
						// Only state 1 is kept; for example, of three facilities with states 1, 0
						// and 1, the grid shows the first and the third.
						if (list_temp.get(i).getState() == 1) {
							list_all.add(list_temp.get(i));
						}
					}
					adapter.notifyDataSetChanged();
				}
				paddingData();
			}
		}

		@Override
		public void responseFail() {

		}
	});

	@Override
	public void paddingData() {
		tv_hotel_intro.setText(hotelIntro.getIntro());
		tv_service.setText(hotelIntro.getServices());

	}

	/**
	 * Holds the activity's list_all by reference, so it shows whatever that list holds when
	 * notifyDataSetChanged is called.
	 */
	class HotelIntroAdapter extends BaseAdapter {
		private Context context;
		private List<HotelIntro.SupportingFacilities> list;

		public HotelIntroAdapter(Context context,
				List<HotelIntro.SupportingFacilities> list) {
			this.context = context;
			this.list = list;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a cell only when no recycled view is given; recycled cells reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_hotel_intro_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_content.setText(list.get(position).getName());

			return convertView;
		}

		class ViewHolder extends UIViewHolder {
			@FindViewById(R.id.tv_content)
			TextView tv_content;

			public ViewHolder(View contentView) {
				super(contentView);
			}
		}
	}
}
