/*
 * Base screen for a filterable hotel list, built once in onCreate in a fixed order: title bar,
 * subclass URL setup, intent params, views and popups, first load, then the search broadcast
 * receiver. Four footer buttons open the sort, price, facilities and feature popups. Each popup
 * callback writes its choice into the shared hotelSearchKey and calls loadData, which is empty
 * here and left to subclasses. Keyword broadcasts follow the same path, and tapping a row opens
 * the hotel detail screen for that item.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.UIBaseActivity;
import com.veldatia.zhongjiale.activity.search.PopupSearchHotelActivity;
import com.veldatia.zhongjiale.adapter.HotelListAdapter;
import com.veldatia.zhongjiale.bean.BaiduLocaiton;
import com.veldatia.zhongjiale.beans.transmit.ToPopupSearchHotelActivity;
import com.veldatia.zhongjiale.constant.Constant;
import com.veldatia.zhongjiale.response.HotelInfo;
import com.veldatia.zhongjiale.utils.ActionManager;
import com.veldatia.zhongjiale.view.EmptyView;
import com.calbedor.tools.android.CommonHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class HotelListActivity extends UIBaseActivity implements
		View.OnClickListener {
	protected TextView tv_left, tv_title;
	protected ImageView iv_right;
	protected LinearLayout ll_foot;
	protected Button btn_sort, btn_price, btn_assort, btn_feature;
	protected RefreshListView listView;
	protected HotelListAdapter adapter;
	/**
	 * The same list instance is given to the adapter and read by the item click handler, so list
	 * positions and row positions must stay in step.
	 */
	protected List<HotelInfo> list_all = new ArrayList<HotelInfo>();
	protected String TAG_URL = "";
	protected String HOTEL_NUMBER_URL = "";
	protected String LastValue;
	protected EmptyView ev_content;
	protected View ll_content;
	/**
	 * Holds every sort, filter and keyword choice made so far; each callback changes one field, so
	 * earlier choices stay in effect for later loads.
	 */
	protected HotelSearchKey hotelSearchKey = new HotelSearchKey();
	/**
	 * Read from the "key" serializable extra in getIntentParams; it is null when the intent
	 * carries no such extra.
	 */
	protected BaiduLocaiton baiduLocaiton; // 传递的百度定位信息
	protected UISelectPricePopupWindow pricePopupWindow; // 筛选价格范围
	protected UIAssortPopupWindow assortPopupWindow; // 筛选设施
	protected UIFeaturePopupWindow featurePopupWindow; // 筛选特色
	protected UIHotelSortRuleListPopupWindow sortListPupupWindow; // 排序

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_list);
		initTitleBar("全部");
		// loadUrl comes before loadData so the subclass can prepare its request settings first;
		// initCtrolAndSkin must also run before loadData, since it builds the list, adapter and
		// popups that loading and clicks use.
		loadUrl();
		getIntentParams();
		initCtrolAndSkin();
		loadData();
		// Registered here and unregistered in onDestroy, so keyword broadcasts reach this screen
		// for its whole lifetime.
		registerBroadcastReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 关闭排序PopupWindow
		if (sortListPupupWindow != null) {
			sortListPupupWindow.dismiss();
		}
	}

	/**
	 * initTitleBar
	 * 
	 * @param title
	 */
	public void initTitleBar(String title) {
		// Looks up the title bar views in the layout set in onCreate, so it must run after
		// setContentView.
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText(title);
		// The search icon opens PopupSearchHotelActivity and passes a ToPopupSearchHotelActivity
		// marked as not coming from the home page, under the key "ToPopupSearchHotelActivity".
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				ToPopupSearchHotelActivity toPopupSearchHotelActivity = new ToPopupSearchHotelActivity();
				toPopupSearchHotelActivity.setFromHomePage(false);
				bundle.putSerializable("ToPopupSearchHotelActivity",
						toPopupSearchHotelActivity);
				intent.putExtras(bundle);
				intent.setClass(mActivity, PopupSearchHotelActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * initPopupWindow
	 */
	public void initPopupWindow() {
		// Each of the three filter popups reports its choice as a string. The callback stores it
		// in hotelSearchKey and reloads, so a confirm always triggers a fresh load.
		pricePopupWindow = new UISelectPricePopupWindow(this, this);
		pricePopupWindow
				.setSelectListenser(new UISelectPricePopupWindow.SelectListenser() {
					@Override
					public void selected(String result) {
						hotelSearchKey.setPriceRule(result);
						loadData();
					}
				});
		assortPopupWindow = new UIAssortPopupWindow(this, this);
		assortPopupWindow
				.setSelectListenser(new UIAssortPopupWindow.SelectListenser() {
					@Override
					public void selected(String result) {
						hotelSearchKey.setFacilities(result);
						loadData();
					}
				});
		featurePopupWindow = new UIFeaturePopupWindow(this, this);
		featurePopupWindow
				.setSelectListenser(new UIFeaturePopupWindow.SelectListenser() {
					@Override
					public void selected(String result) {
						hotelSearchKey.setService(result);
						loadData();
					}
				});
		// 排序PopupWindow初始化及监听实现
		sortListPupupWindow = new UIHotelSortRuleListPopupWindow(this, this);
		// The sort popup reports the view id of the tapped row. Intelligent sorting applies at
		// once; the other three rules open a second popup that asks for the direction.
		sortListPupupWindow
				.setRuleSelectListener(new UIHotelSortRuleListPopupWindow.RuleSelectListener() {
					@Override
					public void ruleSelect(int id) {
						// id is a view id, so it is matched against R.id values.
						sortListPupupWindow.dismiss();
						switch (id) {
						case R.id.tv_intelligent_sorting:
							sortListPupupWindow.dismiss();
							// Stores IntelligentSorting as a string, which gives "1", the same
							// value HotelSearchKey uses by default.
							hotelSearchKey
									.setSort(HotelSortParamsManager.IntelligentSorting
											+ "");
							loadData();
							break;
						case R.id.tv_price_sorting:
							sortListPupupWindow.dismiss();
							// The second popup is built for PriceSorting, and the sortID it
							// reports is stored in decimal, for example 3 becomes "3".
							UIHotelSortTwoOptionPopupWindow priceFilterPopupWindow = new UIHotelSortTwoOptionPopupWindow(
									HotelListActivity.this,
									HotelSortParamsManager.HotelSortRule.PriceSorting);
							priceFilterPopupWindow.show(HotelListActivity.this);
							priceFilterPopupWindow
									.setTwoOptionSelectOneListener(new UIHotelSortTwoOptionPopupWindow.TwoOptionSelectOneListener() {
										@Override
										public void twoOptionSelectOne(
												int sortID) {
											hotelSearchKey.setSort(sortID + "");
											loadData();
										}
									});

							break;
						case R.id.tv_grade_sorting:
							sortListPupupWindow.dismiss();
							// Same flow as the price case, with the popup built for GradeSorting.
							UIHotelSortTwoOptionPopupWindow gradeFilterPopupWindow = new UIHotelSortTwoOptionPopupWindow(
									HotelListActivity.this,
									HotelSortParamsManager.HotelSortRule.GradeSorting);
							gradeFilterPopupWindow.show(HotelListActivity.this);
							gradeFilterPopupWindow
									.setTwoOptionSelectOneListener(new UIHotelSortTwoOptionPopupWindow.TwoOptionSelectOneListener() {

										@Override
										public void twoOptionSelectOne(
												int sortID) {
											hotelSearchKey.setSort(sortID + "");
											loadData();
										}
									});

							break;
						case R.id.tv_distance_sorting:
							sortListPupupWindow.dismiss();
							// Same flow as the price case, with the popup built for
							// DistanceSorting.
							UIHotelSortTwoOptionPopupWindow distanceFilterPopupWindow = new UIHotelSortTwoOptionPopupWindow(
									HotelListActivity.this,
									HotelSortParamsManager.HotelSortRule.DistanceSorting);
							distanceFilterPopupWindow
									.show(HotelListActivity.this);
							distanceFilterPopupWindow
									.setTwoOptionSelectOneListener(new UIHotelSortTwoOptionPopupWindow.TwoOptionSelectOneListener() {

										@Override
										public void twoOptionSelectOne(
												int sortID) {
											hotelSearchKey.setSort(sortID + "");
											loadData();
										}
									});
							break;

						}
					}
				});

	}

	/**
	 * 接收传来的参数
	 */
	@Override
	public void getIntentParams() {
		// Reads the serialized location passed by the caller under "key"; the cast assumes that
		// extra is a BaiduLocaiton.
		baiduLocaiton = (BaiduLocaiton) getIntent().getSerializableExtra("key");
	}

	@Override
	protected void initCtrolAndSkin() {
		super.initCtrolAndSkin();
		// Runs before the footer buttons get their listeners, so onClick can rely on all four
		// popups already existing.
		initPopupWindow();
		btn_sort = (Button) findViewById(R.id.btn_sort);
		btn_price = (Button) findViewById(R.id.btn_price);
		btn_assort = (Button) findViewById(R.id.btn_assort);
		btn_feature = (Button) findViewById(R.id.btn_feature);
		ll_foot = (LinearLayout) findViewById(R.id.ll_foot);
		ll_content = findViewById(R.id.ll_content);
		btn_sort.setOnClickListener(this);
		btn_price.setOnClickListener(this);
		btn_assort.setOnClickListener(this);
		btn_feature.setOnClickListener(this);
		listView = (RefreshListView) findViewById(R.id.rlv_content);
		ev_content = (EmptyView) findViewById(R.id.ev_content);
		// The adapter is built on list_all itself, so rows reflect whatever loaders put into that
		// list.
		adapter = new HotelListAdapter(list_all, mActivity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

			}
		});
		listView.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {
			@Override
			public void onMoreRefresh() {

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens UIHotelDetailActivity with the hotel ID as a string extra named "hotelID";
				// tapping position 1 reads list_all index 0.
				Intent intent = new Intent();
				intent.setClass(mActivity, UIHotelDetailActivity.class);
				// 列表带有下拉刷新头部，位置需减一
				intent.putExtra("hotelID", list_all.get(position - 1)
						.getHotelID() + "");
				startActivity(intent);
			}
		});
	}

	/**
	 * Every filter, sort and keyword callback ends here. Subclasses override it to run the query
	 * built from hotelSearchKey.
	 */
	@Override
	public void loadData() {
	}

	/**
	 * Each subclass supplies this, and it is called in onCreate before the intent is read or any
	 * data loads.
	 */
	public abstract void loadUrl();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sort:
			// 排序
			if (sortListPupupWindow.isShowing()) {
				sortListPupupWindow.dismiss();
			} else {
				int[] location = new int[2];
				btn_sort.getLocationOnScreen(location);
				int y = CommonHelper.getScreenSize(this).height() - location[1];
				// With BOTTOM gravity the y offset counts up from the bottom edge, so the popup
				// sits just above the footer. For example, a 96px footer puts it 106px up and 10px
				// in from the left.
				sortListPupupWindow.showAtLocation(btn_sort,
						Gravity.LEFT | Gravity.BOTTOM, 10,
						ll_foot.getHeight() + 10);
			}
			break;
		case R.id.btn_price:
			// 筛选价格
			sortListPupupWindow.dismiss();
			pricePopupWindow.show(this);
			break;
		case R.id.btn_assort:
			// 筛选设施
			sortListPupupWindow.dismiss();
			assortPopupWindow.show(this);
			break;
		case R.id.btn_feature:
			// 筛选特色
			sortListPupupWindow.dismiss();
			featurePopupWindow.show(this);
			break;
		}
	}

	/**
	 * onActivityResult
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 根据上面发送过去的请求吗来区别
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constant.RequestCode) {
			if (resultCode == RESULT_OK) {
				// 获取从下一个Activity中回调的数据
				data.getStringExtra("key");
			}
		}
	}

	/**
	 * 监听搜索关键字
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only ACTION_SEARCH_HOTEL is handled; other actions are ignored.
			if (ActionManager.ACTION_SEARCH_HOTEL.equals(action)) {
				String keywords = intent.getStringExtra("key");
				// An empty or null keyword is ignored, so the previous keyword filter and the
				// current list stay unchanged.
				if (!TextUtils.isEmpty(keywords)) {
					hotelSearchKey.setKeywords(keywords);
					loadData();
				}
			}
		}
	};

	/**
	 * 注册广播接受器
	 */
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ActionManager.ACTION_SEARCH_HOTEL);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors registerBroadcastReceiver from onCreate so the receiver is released with the
		// activity.
		unRegisterBroadcastReceiver();
	}

	/**
	 * 注销广播接受器
	 */
	public void unRegisterBroadcastReceiver() {
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
	}
}
