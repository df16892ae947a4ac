/*
 * City picker. loadData fetches all cities, toSortModel gives each a group letter,
 * PinyinComparator orders the groups, and filterData copies the matching cities from allCityList
 * into SourceDateList. SortAdapter shows SourceDateList with a letter header at the start of each
 * group. Cities picked earlier come from CityDao into a grid, and the letter bar on the right
 * jumps the list to a group. Every pick from either list goes through selectCity, which stores it
 * and finishes the screen.
 */
package com.veldatia.zhongjiale.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.sortlistview.ClearEditText;
import com.example.sortlistview.SortModel;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.bean.BaiduLocaiton;
import com.veldatia.zhongjiale.bean.CityInfo;
import com.veldatia.zhongjiale.dao.CityDao;
import com.veldatia.zhongjiale.entity.CityEntity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.utils.ActionManager;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 选择城市：历史城市、按首字母排序的城市列表、右侧字母索引和搜索框过滤。
 * 首页以extra "changeCity"=true启动时，选中的城市成为当前城市，并广播city_change
 */
public class SelectCityActivity extends UIBaseTitleActivity {

	// 右侧字母索引
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	protected ClearEditText filter_edit;// 搜索框
	protected ListView sortListView;// 城市列表
	protected GridView gv_city;// 历史城市
	protected LinearLayout sidrbar;// 字母索引
	protected TextView dialog;// 触摸索引时显示的字母

	protected SortAdapter adapter;
	// 列表当前显示的城市，过滤后只含匹配的城市
	protected List<SortModel> SourceDateList = new ArrayList<SortModel>();
	// 服务器返回的全部城市
	protected List<SortModel> allCityList = new ArrayList<SortModel>();

	protected HistoryCityAdapter historyCityAdapter;
	protected List<CityEntity> historyCityList = new ArrayList<CityEntity>();
	protected CityDao cityDao;

	protected boolean changeCity;// 是否切换首页当前城市

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		requestQueue = Volley.newRequestQueue(mActivity);
		// Defaults to false, so only a caller that sets the extra changes the current city; other
		// callers just get the pick handed to the history store.
		changeCity = getIntent().getBooleanExtra("changeCity", false);
		initTitleBar(getTitle().toString());
		initCtrolAndSkin();
		loadData();
	}

	@Override
	protected void initCtrolAndSkin() {
		super.initCtrolAndSkin();
		// 子类也用这些控件，autoInjectAllField只注入运行时类的字段，这里直接查找
		filter_edit = (ClearEditText) findViewById(R.id.filter_edit);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		gv_city = (GridView) findViewById(R.id.gv_city);
		sidrbar = (LinearLayout) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);

		adapter = new SortAdapter();
		sortListView.setAdapter(adapter);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// SourceDateList is what the adapter shows, so position maps to the filtered row,
				// not to allCityList.
				selectCity(SourceDateList.get(position));
			}
		});

		cityDao = new CityDao(mActivity);
		// History is loaded once. A pick finishes the screen, so the grid never has to show a city
		// added during this visit.
		historyCityList.addAll(cityDao.queryForall());
		historyCityAdapter = new HistoryCityAdapter();
		gv_city.setAdapter(historyCityAdapter);
		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityEntity cityEntity = (CityEntity) historyCityAdapter.getItem(position);
				// A history entry has no group letter, which is fine because selectCity uses only
				// the ID, name and coordinates.
				SortModel sortModel = new SortModel();
				sortModel.setName(cityEntity.getCity());
				sortModel.setCityID(cityEntity.getCityID());
				sortModel.setPointer_lat(cityEntity.getPointer_lat());
				sortModel.setPointer_lng(cityEntity.getPointer_lng());
				selectCity(sortModel);
			}
		});

		initSideBar();

		// 根据输入框中的值来过滤数据并更新ListView
		filter_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 获取城市列表
	 */
	@Override
	public void loadData() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_CITY_LIST, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						// Responses arrive on the main thread after loadData has returned, so this
						// dismiss follows the show at the end of loadData.
						dismissProgressDialog();
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							allCityList.clear();
							for (CityInfo cityInfo : NSGsonUtility.getListCityInfo(result)) {
								allCityList.add(toSortModel(cityInfo));
							}
							// Collections.sort is stable and the comparator treats cities with the
							// same letter as equal, so the server's order is kept within each
							// group.
							Collections.sort(allCityList, new PinyinComparator());
							// Reapplies whatever is already typed, so text entered before the
							// reply arrives still filters the fresh list.
							filterData(filter_edit.getText().toString());
						}
					}

					@Override
					public void responseFail() {
						dismissProgressDialog();
						showToast("城市列表获取失败");
					}
				});
		requestQueue.add(request);
		showProgressDialog();
	}

	private SortModel toSortModel(CityInfo cityInfo) {
		SortModel sortModel = new SortModel();
		sortModel.setCityID(cityInfo.getCityID() + "");
		sortModel.setName(cityInfo.getCityName());
		sortModel.setPointer_lat(cityInfo.getPointer_lat());
		sortModel.setPointer_lng(cityInfo.getPointer_lng());
		// 拼音首字母是A-Z时作为分组字母，否则归入#
		String letter = TextUtils.isEmpty(cityInfo.getFirstCharacter()) ? "#"
				: cityInfo.getFirstCharacter().substring(0, 1).toUpperCase();
		// For example "shanghai" gives "S", while "1st" gives "1", which fails the [A-Z] test and
		// goes to "#"; a missing first character also goes to "#".
		sortModel.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
		return sortModel;
	}

	/**
	 * 按城市名或拼音首字母过滤，空字符串时显示全部城市
	 */
	protected void filterData(String filterStr) {
		// Rebuilds SourceDateList from allCityList each time and keeps the sorted order, so group
		// headers and letter jumps still work on the filtered list.
		SourceDateList.clear();
		if (TextUtils.isEmpty(filterStr)) {
			SourceDateList.addAll(allCityList);
		} else {
			// For example "a" keeps every city whose letter is A plus any name containing "a",
			// while "ab" matches names only; the name match is case-sensitive.
			for (SortModel sortModel : allCityList) {
				// 城市名包含输入，或只输入一个字母时按首字母
				if (sortModel.getName().contains(filterStr)
						|| (filterStr.length() == 1 && sortModel.getSortLetters().equalsIgnoreCase(filterStr))) {
					SourceDateList.add(sortModel);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 选中城市：记入历史城市；切换首页城市时保存为当前城市并广播
	 */
	protected void selectCity(SortModel sortModel) {
		CityEntity cityEntity = new CityEntity();
		cityEntity.setCityID(sortModel.getCityID());
		cityEntity.setCity(sortModel.getName());
		cityEntity.setPointer_lat(sortModel.getPointer_lat());
		cityEntity.setPointer_lng(sortModel.getPointer_lng());
		cityDao.add(cityEntity);

		if (changeCity) {
			BaiduLocaiton baiduLocaiton = new BaiduLocaiton();
			baiduLocaiton.setCityID(sortModel.getCityID());
			baiduLocaiton.setCityName(sortModel.getName());
			baiduLocaiton.setLocation_lat(sortModel.getPointer_lat() + "");
			baiduLocaiton.setLocation_lng(sortModel.getPointer_lng() + "");
			// The city is stored before the broadcast is sent, so listeners of city_change run
			// only after the new city is saved.
			CurrentCityManager.getInstance().setCityInfo(mActivity, baiduLocaiton);
			Intent intent = new Intent();
			intent.setAction(ActionManager.ACTION_CITY_CAHNGE);
			sendBroadcast(intent);
		}
		finish();
	}

	/**
	 * 字母索引：触摸到的字母显示在dialog中，列表跳到该字母的第一个城市
	 */
	private void initSideBar() {
		// Each letter gets weight 1 and zero height, so the 27 labels share the bar's height
		// equally, which the index arithmetic in onTouch relies on.
		for (String letter : LETTERS) {
			TextView textView = new TextView(mActivity);
			textView.setText(letter);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(11);
			sidrbar.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		sidrbar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Maps the touch height to a letter slot. On a 540-pixel bar, y = 130 gives 130 /
				// 540 * 27 = 6.5, truncated to 6, which is G. A y at or past the bottom gives 27
				// and a y far above the top gives a negative index, and both are skipped below. A
				// y just above the top truncates to 0.
				int index = (int) (event.getY() / v.getHeight() * LETTERS.length);
				// Lifting or cancelling hides the letter but leaves the list where the last jump
				// put it.
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					dialog.setVisibility(View.GONE);
					return true;
				}
				if (index >= 0 && index < LETTERS.length) {
					dialog.setText(LETTERS[index]);
					dialog.setVisibility(View.VISIBLE);
					int position = adapter.getPositionForSection(LETTERS[index]);
					// -1 means no city in the current list has that letter, for example after
					// filtering, so the list stays where it is.
					if (position != -1) {
						sortListView.setSelection(position);
					}
				}
				return true;
			}
		});
	}

	/**
	 * 按分组字母排序，#排在最后
	 */
	public static class PinyinComparator implements Comparator<SortModel> {
		@Override
		public int compare(SortModel o1, SortModel o2) {
			// Orders by group letter only. "#" goes after every letter, and A to Z use string
			// order, so "B" sorts before "C".
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
			}
			if (o1.getSortLetters().equals("#")) {
				return 1;
			}
			if (o2.getSortLetters().equals("#")) {
				return -1;
			}
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

	/**
	 * 城市列表适配器，每组第一项显示分组字母
	 */
	protected class SortAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return SourceDateList.size();
		}

		@Override
		public Object getItem(int position) {
			return SourceDateList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_city_item, null);
			}
			TextView tv_catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			TextView tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
			SortModel sortModel = SourceDateList.get(position);
			// A header shows only on the first row of its group. getPositionForSection scans from
			// the top on every call, so each getView costs a pass over the list up to that group.
			if (position == getPositionForSection(sortModel.getSortLetters())) {
				tv_catalog.setVisibility(View.VISIBLE);
				tv_catalog.setText(sortModel.getSortLetters());
			} else {
				tv_catalog.setVisibility(View.GONE);
			}
			tv_city_name.setText(sortModel.getName());
			return convertView;
		}

		/**
		 * 分组字母第一次出现的位置，没有时为-1
		 */
		public int getPositionForSection(String letter) {
			// Linear scan. It relies on SourceDateList being grouped by letter, which the sort in
			// loadData and the order-keeping filter provide.
			for (int i = 0; i < SourceDateList.size(); i++) {
				if (SourceDateList.get(i).getSortLetters().equals(letter)) {
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * 历史城市适配器
	 */
	protected class HistoryCityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return historyCityList.size();
		}

		@Override
		public Object getItem(int position) {
			return historyCityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_history_city, null);
			}
			TextView tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			tv_city.setText(historyCityList.get(position).getCity());
			return convertView;
		}
	}
}
