/*
 * Runs the hotel search screen. It shows the current city, check-in and check-out dates and a
 * keyword box, and on search packs them into a HotelSearchKey sent to SearchHotelListActivity. The
 * city starts from CurrentCityManager. Later choices arrive as a broadcast, are written into
 * hotelSearchKey, and update() (the fragment observes that key) puts its city name back into
 * tv_city. Dates come from a CalendarPopupWindow. Location comes from the application's shared
 * Baidu LocationClient, and only the first fix is kept, for the nearby-hotels screen.
 * initCtrolAndSkin must run before any click or search, since it creates the popup and the key's
 * observer link.
 */
package com.veldatia.zhongjiale.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.weldabex.popupwindow.CalendarPopupWindow;
import com.example.sortlistview.SortModel;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.UIApplication;
import com.veldatia.zhongjiale.activity.FromSearchFragmentSelectCityActivity;
import com.veldatia.zhongjiale.activity.MyFootPrintActivity;
import com.veldatia.zhongjiale.activity.MyNearByHotelListActivity;
import com.veldatia.zhongjiale.activity.SearchHotelListActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.BaiduLocaiton;
import com.veldatia.zhongjiale.hotelfiltrate.HotelSearchKey;
import com.veldatia.zhongjiale.utils.ActionManager;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.CurrentPositionManager;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.NSTimeUtility;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class SearchHotelFragment extends UIBaseTitleFragment implements
		View.OnClickListener, Observer {

	@FindViewById(R.id.ll_start)
	private View ll_start;
	@FindViewById(R.id.ll_end)
	private View ll_end;
	@FindViewById(R.id.ll_city)
	private View ll_city;
	@FindViewById(R.id.tv_city)
	private TextView tv_city;
	@FindViewById(R.id.btn_search)
	private Button btn_search;
	// 附近
	@FindViewById(R.id.tv_nearby_hotel)
	private View tv_nearby_hotel;
	@FindViewById(R.id.tv_night_count)
	private TextView tv_night_count;

	// 我的足迹
	@FindViewById(R.id.tv_my_footprint)
	private TextView tv_my_footprint;
	// 关键字
	@FindViewById(R.id.et_search_key)
	private EditText et_search_key;
	// 开始日期，结束日期
	@FindViewById(R.id.tv_checkin_date)
	private TextView tv_checkin_date;
	@FindViewById(R.id.tv_checkout_date)
	private TextView tv_checkout_date;
	
	private RequestQueue requestQueue;
	
	private CalendarPopupWindow calendarPopupWindow;
	
	private View contentView;
	
	/**
	 * Starts as an empty object, so tapping "nearby" before a fix arrives passes an empty location
	 * rather than null.
	 */
	private BaiduLocaiton baiduLocaiton = new BaiduLocaiton();

	private LocationClient mLocationClient;

	/**
	 * One instance lives for the fragment's lifetime. City data is set at init and by the
	 * broadcast receiver, while dates, keywords and sort are overwritten on every search.
	 */
	private HotelSearchKey hotelSearchKey = new HotelSearchKey();

	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	/**
	 * Set once by the first non-null fix and never reset here, so later location callbacks are
	 * ignored for the rest of this fragment's life.
	 */
	private boolean hasPosition = false;
	
	

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// The inflated view is cached and reused when the view is recreated, so the injected
		// fields keep pointing at the same widgets.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_search_hotel, null);
		}

		// 缓存的contentView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个contentView已经有parent的错误。
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				// This clears every child of the old parent, not only contentView, which detaches
				// it so the same view can be returned and attached again.
				parent.removeAllViewsInLayout();
			}
		}
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		// 注入view
		autoInjectAllField(v);

		initTitleBar(v, R.string.hotel_search);
		NSLog.d("------CityName------>>>>"
				+ CurrentPositionManager.getInstance()
						.getCityInfo(mActivity).getCityName());
	
		// The displayed city and its ID come from CurrentCityManager, while the log above reads
		// CurrentPositionManager.
		String cityName = CurrentCityManager.getInstance().getCityInfo(mActivity).getCityName();
		hotelSearchKey.setCityID(CurrentCityManager.getInstance().getCityInfo(mActivity).getCityID());
		tv_city.setText(NSStringUtility.formatCityName(cityName));

		// Paired with unRegisterBroadcastReceiver in onDestroyView, so each view creation must be
		// matched by one destruction.
		registerBroadcastReceiver();

		requestQueue = Volley.newRequestQueue(mActivity);
		// Lets update() refresh the city label whenever hotelSearchKey notifies its observers.
		hotelSearchKey.addObserver(this);
		// 屏蔽返回按钮
		tb_content.getLeftTextView().setVisibility(View.INVISIBLE);

		calendarPopupWindow = new CalendarPopupWindow(mActivity);

		// 设置监听事件
		setOnCilicks(this, ll_start, ll_end, ll_city, tv_nearby_hotel,
				btn_search);
		// 我的足迹监听事件
		tv_my_footprint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, MyFootPrintActivity.class);
				startActivity(intent);
			}
		});

		// 百度定位
		initBaiduLocation();

		// 初始化日期
		tv_checkin_date.setText(NSTimeUtility.getMonthDay(Calendar
				.getInstance()));
		tv_checkout_date.setText(NSTimeUtility
				.getTomorrowDayMonthDay(Calendar.getInstance()));

		// 日历popupwindow回调
		calendarPopupWindow
				.setOnDateSelectListener(new CalendarPopupWindow.OnDateSelectListener() {
					@Override
					public void dateSelect(CalendarPopupWindow.CheckState checkState) {
						// On a check-in pick, both date labels are rewritten from the popup's
						// calendars and the nights are recounted. For example, check-in on the 5th
						// and check-out on the 7th gives daysBetween = 2 and the label "2晚".
						if (checkState == CalendarPopupWindow.CheckState.CheckIn) {
							tv_checkin_date.setText(NSTimeUtility.getMonthDay(calendarPopupWindow.getCheckinCalendar()));
							tv_checkout_date.setText(NSTimeUtility.getMonthDay(calendarPopupWindow.getCheckoutCalendar()));
							tv_night_count
									.setText(
											NSTimeUtility
													.daysBetween(calendarPopupWindow.getCheckinCalendar(), calendarPopupWindow.getCheckoutCalendar())
															+ "晚");
						}
						if (checkState == CalendarPopupWindow.CheckState.CheckOut) {
							tv_checkout_date.setText(NSTimeUtility.getMonthDay(calendarPopupWindow.getCheckoutCalendar()));
							tv_night_count
									.setText(
											NSTimeUtility
													.daysBetween(calendarPopupWindow.getCheckinCalendar(), calendarPopupWindow.getCheckoutCalendar())
															+ "晚");
						}
						
					}
				});

		// 软键盘上的搜索按钮触发搜索
		et_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					gotoSearch();
				}
				// Returning false leaves the event unconsumed, so the editor's default action
				// handling still runs after the search starts.
				return false;
			}
		});
	}
	
	


	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType("gcj02");// 设置返回的坐标类型为gcj02
		// Asks for a fix every 50000 ms. The callback in initBaiduLocation stops the client after
		// the first usable fix anyway.
		int span = 50000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为50000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);// 设置当GPS有效时输出GPS结果
		option.setIgnoreKillProcess(true);// 设置在stop的时候不杀死定位进程
		option.setEnableSimulateGps(false);// 设置过滤gps仿真结果
        option.setIsNeedLocationDescribe(true);// 需要位置描述信息
        option.setIsNeedLocationPoiList(true);// 需要POI结果
		// These options go onto the application-wide client, so they also apply to anything else
		// using that client.
		mLocationClient.setLocOption(option);
	}



	/**
	 * Takes the application's LocationClient, configures it, installs the first-fix callback and
	 * starts it. The callback must be set before start() so that the first result is not missed.
	 */
	protected void initBaiduLocation() {
		mLocationClient = ((UIApplication) mActivity.getApplication()).mLocationClient;
		initLocation();
		
		// 回调接口
		((UIApplication) mActivity.getApplication())
				.setLocationHasObtainListener(new UIApplication.LocationHasObtain() {
					@Override
					public void obtainPosition(BDLocation location) {
						if (!hasPosition) {
							if (location != null) {
								hasPosition = true;
								
								location.getCity();
								
								baiduLocaiton = new BaiduLocaiton();
								baiduLocaiton.setCityName(location.getCity());
								// Coordinates are kept as strings by concatenation, for example a
								// latitude of 39.9 becomes "39.9".
								baiduLocaiton.setLocation_lat(location.getLatitude() + "");
								baiduLocaiton.setLocation_lng(location.getLongitude() + "");
								
								CurrentPositionManager.getInstance().setCityInfo(mActivity, baiduLocaiton);
								// Stopping here together with hasPosition makes the location
								// one-shot for this fragment.
								mLocationClient.stop();
								
							}
						}
					}
				});
		
		mLocationClient.start();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_start:
			calendarPopupWindow.setCheckState(CalendarPopupWindow.CheckState.CheckIn);
			// The popup is anchored to the activity_main view inside contentView at the top edge.
			// setCheckState decides which date the selection callback treats as changed.
			calendarPopupWindow.showAtLocation((View) contentView.findViewById(R.id.activity_main) , Gravity.TOP, 0, 0);
			break;
		case R.id.ll_end:
			calendarPopupWindow.setCheckState(CalendarPopupWindow.CheckState.CheckOut);
			calendarPopupWindow.showAtLocation((View) contentView.findViewById(R.id.activity_main) , Gravity.TOP, 0, 0);
			break;
		case R.id.tv_nearby_hotel: {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Passes the last stored fix under "key", or the initial empty object if no fix has
			// arrived yet.
			bundle.putSerializable("key", baiduLocaiton);
			intent.putExtras(bundle);
			intent.setClass(mActivity, MyNearByHotelListActivity.class); 
			startActivity(intent);
			break;
		}
		case R.id.ll_city: {
			Intent intent = new Intent();
			intent.setClass(mActivity, FromSearchFragmentSelectCityActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.btn_search: {
			gotoSearch();
			break;
		}
		default:
			break;
		}
	}


	// 搜索
	public void gotoSearch() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		
		//获得关键字
		String str_search_key = et_search_key.getText().toString();
		// Dates are read from the popup's calendars, not from the labels, so the defaults depend
		// on the popup's own initial calendars.
		hotelSearchKey.setCheckInTime(NSTimeUtility.getyMd(calendarPopupWindow.getCheckinCalendar()));
		hotelSearchKey.setCheckOutTime(NSTimeUtility.getyMd(calendarPopupWindow.getCheckoutCalendar()));
		hotelSearchKey.setKeywords(str_search_key);
		// Sort is always reset to "1" for a new search from this screen.
		hotelSearchKey.setSort("1");
		
		// The same hotelSearchKey object is put into the bundle each time, carrying whatever city
		// the last broadcast set.
		bundle.putSerializable("key", hotelSearchKey);
		intent.putExtras(bundle);
		
		intent.setClass(mActivity, SearchHotelListActivity.class);
		startActivity(intent);
		
	}

	@Override
	public void update(Observable observable, Object data) {
		// Both arguments are ignored. The label is rebuilt from hotelSearchKey's current city
		// name.
		String cityName = NSStringUtility.formatCityName(hotelSearchKey.getCityName());
		tv_city.setText(NSStringUtility.formatCityName(cityName));
	}

	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ActionManager.ACTION_SEARCH_FRAGMENT_CITY_CHANGE);

		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	// 反注册广播
	public void unRegisterBroadcastReceiver() {
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
	}
	
	// 注册广播的接收器
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 提出选中城市的SortModel
			if (ActionManager.ACTION_SEARCH_FRAGMENT_CITY_CHANGE.equals(intent.getAction())) {
				// Expects the chosen city as a Serializable SortModel under "SortModel". A missing
				// extra leaves the search key unchanged.
				SortModel sortModel = (SortModel) intent.getSerializableExtra("SortModel");
				if (sortModel != null) {
					hotelSearchKey.setCityID(sortModel.getCityID());
					hotelSearchKey.setLocation_lat(sortModel.getPointer_lat() + "");
					hotelSearchKey.setLocation_lng(sortModel.getPointer_lng() + "");
					// The city name is set last; the label is refreshed only if this key passes
					// the change on to its observers.
					hotelSearchKey.setCityName(sortModel.getName());
				}
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The receiver was registered with the activity, so it must be removed here to stop
		// callbacks after the view is gone.
		unRegisterBroadcastReceiver();
	}

}
