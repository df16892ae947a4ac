/*
 * Builds the home screen, with a banner slideshow read from a content-provider cursor, a menu
 * grid, a hot-city grid, a rotating activity headline and a featured image. initCtrolAndSkin wires
 * the views, registers two broadcast receivers, starts the cursor loader and launches background
 * HTTP threads. Those threads report back through UI handlers that fill the lists the adapters and
 * views read from. list_city, list_active and the counter pageIndexUpdate are shared between the
 * click listeners, the response handlers and the periodic refresh handler. The city shown at the
 * top changes through a city-change broadcast or a position broadcast, and the position broadcast
 * can offer a switch once through a dialog.
 */
package com.veldatia.zhongjiale.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldatia.view.gallery.SlideshowViewPager;
import com.veldatia.view.gallery.SlideshowViewPagerAdapter;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.ActiveDetailActivity;
import com.veldatia.zhongjiale.activity.CouponDetailActivity;
import com.veldatia.zhongjiale.activity.CouponListActivity;
import com.veldatia.zhongjiale.activity.DeliciousFoodListActivity;
import com.veldatia.zhongjiale.activity.HotRecommendListActivity;
import com.veldatia.zhongjiale.activity.LoginActivity;
import com.veldatia.zhongjiale.activity.MessageActivity;
import com.veldatia.zhongjiale.activity.WebViewActivity;
import com.veldatia.zhongjiale.activity.search.PopupSearchHotelActivity;
import com.veldatia.zhongjiale.activity.search.SelectCityActivity;
import com.veldatia.zhongjiale.adapter.HotCityAdapter;
import com.veldatia.zhongjiale.adapter.MainMenuAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.BaiduLocaiton;
import com.veldatia.zhongjiale.bean.WebLoadInfo;
import com.veldatia.zhongjiale.beans.transmit.ToPopupSearchHotelActivity;
import com.veldatia.zhongjiale.dialog.UIChangePositionDialog;
import com.veldatia.zhongjiale.dialog.UIVoiceSearchPopupWindow;
import com.veldatia.zhongjiale.hotelfiltrate.AroundHotelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.BeautyTravelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotCityHotelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.provider.APPContentProvider;
import com.veldatia.zhongjiale.response.HomePageActive;
import com.veldatia.zhongjiale.response.HotCity;
import com.veldatia.zhongjiale.thread.GetMainRecommendRunnable;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.thread.RefreshRunnable;
import com.veldatia.zhongjiale.utils.ActionManager;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.CurrentPositionManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.AutoTextView;
import com.veldatia.zhongjiale.view.FlowIndicator;
import com.veldatia.zhongjiale.view.UIGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calbedor.tools.CommonUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener of its own slideshow adapter, so taps on a banner arrive in
 * onViewClick together with the adapter's cursor.
 */
public class HomePageFragment extends UIBaseFragment implements
		SlideshowViewPagerAdapter.SlideshowViewPagerClickListener {
	private SlideshowViewPager vp_content;
	protected SlideshowViewPagerAdapter mGalleryAdapter = null;
	protected FrameLayout fl_viewpager_content;
	protected DisplayMetrics dm;// 屏幕参数类：尺寸，分辨率等
	private FlowIndicator fi_content;
	private GridView gv_city;
	private UIGridView gv_menu_bar;
	/**
	 * Fields marked FindViewById stay null until autoInjectAllField runs at the start of
	 * initCtrolAndSkin, so every use of them has to come after that call.
	 */
	@FindViewById(R.id.et_search)
	private TextView et_search;
	/**
	 * Shared position counter for the banner and the headline. The pager listener sets it to the
	 * page the user swiped to, and each refreshHandler tick adds one and takes it modulo the list
	 * sizes, so a manual swipe changes where automatic rotation continues from.
	 */
	private int pageIndexUpdate = 0;

	@FindViewById(R.id.iv_voice_search)
	private ImageView iv_voice_search;

	@FindViewById(R.id.ll_title)
	private View ll_title;

	@FindViewById(R.id.sv_content)
	private ScrollView sv_content;

	/**
	 * Kept across view re-creation: onCreateViewSafe inflates it only the first time and returns
	 * the same view afterwards, together with the data already shown in it.
	 */
	private View contentView;

	@FindViewById(R.id.ll_image_content)
	private View ll_image_content;

	@FindViewById(R.id.tv_left)
	private TextView tv_left;

	@FindViewById(R.id.tv_right)
	private TextView tv_right;

	/**
	 * Found by findViewById rather than injection; it gets a click handler only after
	 * loadImageHandler receives a non-empty image list.
	 */
	protected ImageView iv_wonderful_active;

	/**
	 * Registered on mActivity and paired with unRegisterBroadcastReceiver in onDestroyView, so
	 * each view creation must be matched by one destruction.
	 */
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ActionManager.ACTION_CITY_CAHNGE);
		mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	public void unRegisterBroadcastReceiver() {
		if (mBroadcastReceiver != null) {
			mActivity.unregisterReceiver(mBroadcastReceiver);
		}
	}

	/**
	 * On a city change, re-reads the saved city from CurrentCityManager and shows its formatted
	 * name in the top-left label.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ActionManager.ACTION_CITY_CAHNGE.equals(action)) {
				tv_left.setText(NSStringUtility
						.formatHomepageCityName(CurrentCityManager
								.getInstance().getCityInfo(mActivity)
								.getCityName()));
				// Treating a manual city change as if the position dialog had been shown keeps
				// positionBroadcastReceiver from offering a switch afterwards.
				AppSetting.getInstance().setPositionDialogHasShow(mActivity,
						true);
			}
		}
	};

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_home_page, null);
		}
		// A reused view can still be attached to the container from an earlier pass, and Android
		// throws when a view that already has a parent is added again, so the old parent is
		// emptied first.
		if (contentView.getParent() != null) {
			ViewGroup p = (ViewGroup) contentView.getParent();
			if (p != null) {
				p.removeAllViewsInLayout();
			}
		}
		// Left empty here and filled in initTopGalleryAdapter by getMetrics before its width is
		// used.
		dm = new DisplayMetrics();
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		autoInjectAllField(v);
		registerBroadcastReceiver();
		registerPositionBroadcastReceiver();
		iv_voice_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIVoiceSearchPopupWindow popupWindow = new UIVoiceSearchPopupWindow(
						mActivity);
				popupWindow.showAtLocation(contentView,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// Returns false so the ScrollView still handles the scroll itself; the listener only
		// recolours the title bar and logs.
		sv_content.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_MOVE: // 手指在屏幕上滑动
					int scrollY = view.getScrollY(); // 获取当前scrollview移动的距离
					int height = view.getHeight(); // 获取scrollview控件的高度
					int scrollViewMeasuredHeight = sv_content.getChildAt(0)
							.getMeasuredHeight(); // 获取scrollview控件内容的总高度

					// With these thresholds, scrollY 0 or 1 gives a transparent title bar and
					// anything above 2 a solid one; at exactly 2 neither branch runs, so the
					// previous colour stays.
					if (scrollY == 0) {

						System.out.println("滑动到了顶端 view.getScrollY()="
								+ scrollY);
						ll_title.setBackgroundColor(getResources().getColor(
								R.color.transparent));
					}
					if (scrollY > 2) {
						ll_title.setBackgroundColor(getResources().getColor(
								R.color.bg_main_rb_checked));
					}
					if (scrollY < 2) {
						ll_title.setBackgroundColor(getResources().getColor(
								R.color.transparent));
					}

					// Reaching the bottom is only logged; nothing is loaded here.
					if ((scrollY + height) == scrollViewMeasuredHeight) {
						System.out.println("滑动到了底部 scrollY=" + scrollY);
						System.out.println("滑动到了底部 height=" + height);
						System.out.println("滑动到了底部 scrollViewMeasuredHeight="
								+ scrollViewMeasuredHeight);
					}
					break;

				}
				return false;
			}
		});

		// When no city name is saved, the label keeps whatever text the layout gives it.
		if (!TextUtils.isEmpty(CurrentCityManager.getInstance()
				.getCityInfo(mActivity).getCityName())) {
			tv_left.setText(NSStringUtility
					.formatHomepageCityName(CurrentCityManager.getInstance()
							.getCityInfo(mActivity).getCityName()));
		}

		iv_wonderful_active = (ImageView) v
				.findViewById(R.id.iv_wonderful_active);

		// The image row is one third of the screen width high, for example 360 pixels on a
		// 1080-pixel-wide screen.
		int height = (AppSetting.getInstance().getScreenWidth(mActivity)) / 3;
		ll_image_content
				.setLayoutParams(new LinearLayout.LayoutParams(AppSetting
						.getInstance().getScreenWidth(mActivity), height));

		vp_content = (SlideshowViewPager) v.findViewById(R.id.vp_content);
		gv_menu_bar = (UIGridView) v.findViewById(R.id.gv_menu_bar);
		gv_city = (GridView) v.findViewById(R.id.gv_city);
		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mActivity, HotCityHotelListActivity.class);
				Bundle bundle = new Bundle();
				// The position indexes list_city directly, which works because hotCityAdapter is
				// built over that same list object.
				bundle.putSerializable("HotCity", list_city.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		et_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, PopupSearchHotelActivity.class);
				ToPopupSearchHotelActivity toPopupSearchHotelActivity = new ToPopupSearchHotelActivity();
				toPopupSearchHotelActivity.setFromHomePage(true);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToPopupSearchHotelActivity",
						toPopupSearchHotelActivity);
				intent.putExtras(bundle);
				startActivity(intent);
				mActivity.overridePendingTransition(
						R.anim.activity_select_city_bottom_in,
						R.anim.activity_select_city_bottom_out);
			}
		});
		fl_viewpager_content = (FrameLayout) v
				.findViewById(R.id.fl_viewpager_content);
		fi_content = (FlowIndicator) v.findViewById(R.id.fi_content);
		atv_active = (AutoTextView) v.findViewById(R.id.atv_active);

		// The tag holds the index into list_active of the headline currently shown; it starts at 0
		// to match activeHandler, which shows the first item.
		atv_active.setTag(0);
		initTopGalleryAdapter();
		vp_content.setAdapter(mGalleryAdapter);
		MainMenuAdapter menuAdapter = new MainMenuAdapter(mActivity);
		gv_menu_bar.setAdapter(menuAdapter);
		gv_menu_bar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Positions follow the item order of MainMenuAdapter; a position outside 0 to 5
				// builds an intent but starts nothing.
				switch (position) {

				case 0:
					intent.setClass(mActivity, AroundHotelListActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent.setClass(mActivity,
							DeliciousFoodListActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent.setClass(mActivity, BeautyTravelListActivity.class);
					startActivity(intent);
					break;

				case 3:
					// baiduLocaiton is set only after the user accepted the city switch in the
					// position dialog; otherwise the list opens without the extra.
					if (baiduLocaiton != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("key", baiduLocaiton);
						intent.putExtras(bundle);
					}

					intent.setClass(mActivity, HotRecommendListActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent.setClass(mActivity, CouponListActivity.class);
					startActivity(intent);
					break;
				case 5:
					intent.setClass(mActivity, WebViewActivity.class);
					WebLoadInfo webLoadInfo = new WebLoadInfo();
					webLoadInfo.setTitle("交通");
					// The coordinates come from CurrentPositionManager, the last located position,
					// not from the city selected on the home screen, and are appended to the query
					// string without encoding.
					String fromlat=CurrentPositionManager.getInstance().getCityInfo(mActivity).getLocation_lat();
					String fromlng=CurrentPositionManager.getInstance().getCityInfo(mActivity).getLocation_lng();
					String url = "http://webapp.diditaxi.com.cn?channel=YOUR_CHANNEL_ID&maptype=baidu&fromlat="+fromlat+"&fromlng="+fromlng;
					webLoadInfo.setUrl(url);
					Bundle bundle = new Bundle();
					bundle.putSerializable("WebLoadInfo", webLoadInfo);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				}

			}
		});
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, SelectCityActivity.class);
				intent.putExtra("changeCity", true);
				startActivity(intent);
				mActivity.overridePendingTransition(
						R.anim.activity_select_city_bottom_in,
						R.anim.activity_select_city_bottom_out);
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				if (!UserManager.getInstance().isLogin(mActivity)) {
					intent = new Intent();
					intent.setClass(mActivity, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent();
					intent.setClass(mActivity, MessageActivity.class);
					startActivity(intent);
				}
			}
		});
		// Keeps the flow indicator and the shared counter in step with the page the user swiped
		// to.
		vp_content
				.setOnPageChangeListener(new SlideshowViewPager.PageChangeListener() {
					@Override
					public void onChangePageIndex(int pageIndex) {
						HomePageFragment.this.pageIndexUpdate = pageIndex;
						fi_content.setSeletion(pageIndex);
					}
				});
		// The adapter holds list_city itself; hotCityHandler clears and refills that list in place
		// and then notifies, so the field must never be replaced by a new list.
		hotCityAdapter = new HotCityAdapter(list_city, mActivity);
		gv_city.setAdapter(hotCityAdapter);
		atv_active.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 活动列表尚未加载时没有可打开的活动
				if (list_active.isEmpty()) {
					return;
				}
				Intent intentActivie = new Intent();
				intentActivie.setClass(mActivity, ActiveDetailActivity.class);
				int i = (Integer) atv_active.getTag();// 标题栏当前显示的活动
				intentActivie.putExtra("activityID",
						list_active.get(i)
								.getActivityID() + "");
				startActivity(intentActivie);
			}
		});
		initListLoader();

		new Thread(new GetMainRecommendRunnable(new Handler(), mActivity))
				.start();
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("sourceType", "2");
		// Stops any earlier hot-city request before replacing the field, so a repeated
		// initialisation leaves only one request feeding hotCityHandler.
		if (getHotCityRunnbale != null) {
			getHotCityRunnbale.stop();
		}
		getHotCityRunnbale = new HttpRequestRunnable(hotCityHandler,
				HttpRequestRunnable.Method.GET, HttpAddress.URL_GET_HOTCITY,
				params);
		new Thread(getHotCityRunnbale).start();

		// Requests the first page of up to 10 activities of type 1 for the current user.
		params.put("pageIndex", "1");
		params.put("pageSize", "10");
		params.put("type", "1");
		params.put("userID", UserManager.getInstance().getUserID(mActivity));
		HttpRequestRunnable runnableActive = new HttpRequestRunnable(
				activeHandler, HttpRequestRunnable.Method.GET,
				HttpAddress.URL_GET_ACTIVITY_LIST, params);

		new Thread(runnableActive).start();
		// refreshHandler acts only on messages whose what is 1; each one advances the banner and
		// the headline by one step.
		RefreshRunnable refreshRunnable = new RefreshRunnable(refreshHandler);
		new Thread(refreshRunnable).start();

		// The featured-image request uses its own parameter map with sourceType alone.
		ConcurrentHashMap<String, String> params_load_image = new ConcurrentHashMap<String, String>();
		params_load_image.put("sourceType", "2");
		HttpRequestRunnable getImageRunnable = new HttpRequestRunnable(
				loadImageHandler, HttpRequestRunnable.Method.GET,
				HttpAddress.URL_GET_HOT_ACTIVITIES, params_load_image);
		new Thread(getImageRunnable).start();
	}

	public void loadTopImage() {

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Sizes the banner to the full screen width and half of it in height, for example 1080 by 540
	 * pixels. The adapter starts without a cursor; the loader supplies one later. The column names
	 * map in order onto the two view IDs: PreviewURL to the image and linkTitle to the caption.
	 */
	protected void initTopGalleryAdapter() {
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 计算一下相应的尺寸
		int width = dm.widthPixels;
		int height = width / 2;
		fl_viewpager_content.setLayoutParams(new LinearLayout.LayoutParams(
				width, height));
		mGalleryAdapter = new SlideshowViewPagerAdapter(mActivity, null, null,
				R.layout.activity_main_gallery_item, new String[] {
						"PreviewURL",
						"linkTitle" }, new int[] {
						R.id.album_imgview, R.id.album_name }, width, height,
				this);
	}

	@Override
	public void onViewClick(View view, int position, Cursor mcursor) {
		mcursor.moveToPosition(position);
		String itemID = mcursor.getString(mcursor
				.getColumnIndex("itemID"));

		String linkType = mcursor.getString(mcursor
				.getColumnIndex("linkType"));

		mcursor.getString(mcursor
				.getColumnIndex("PreviewURL"));

		String linkURL = mcursor.getString(mcursor
				.getColumnIndex("linkURL")); // 获取资讯/分类/酒店链接地址
		String linkTitle = mcursor.getString(mcursor
				.getColumnIndex("linkTitle")); // 获取资讯/分类/酒店标题
		int type = CommonUtility.StrToInt(linkType);
		switch (type) {
		case 0: // 资讯
				// 跳转网页
			WebLoadInfo webLoadInfo = new WebLoadInfo();
			webLoadInfo.setTitle(linkTitle);
			webLoadInfo.setUrl(linkURL);
			Intent intent = new Intent();
			intent.setClass(mActivity, WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("WebLoadInfo", webLoadInfo);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);

			break;
		case 1: // 酒店
			Intent intentHotel = new Intent();
			intentHotel.setClass(mActivity, UIHotelDetailActivity.class);
			intentHotel.putExtra("hotelID", itemID);
			startActivity(intentHotel);
			break;
		case 2:
			Intent intentActivie = new Intent();
			intentActivie.setClass(mActivity, ActiveDetailActivity.class);
			intentActivie.putExtra("activityID", itemID);
			startActivity(intentActivie);
			break;
		case 3:
			Intent intentCoupon = new Intent();
			intentCoupon.setClass(mActivity, CouponDetailActivity.class);
			intentCoupon.putExtra("activityID", itemID);
			startActivity(intentCoupon);
			break;
		}

	}

	// 读取数据
	protected void initListLoader() {
		// The loader ID is a random number from 0 to 999. The callbacks close over this fragment,
		// so the adapter and the indicator they update are this fragment's.
		mActivity.getSupportLoaderManager().initLoader(
				new Random().nextInt(1000), null,
				new LoaderManager.LoaderCallbacks<Cursor>() {

					@Override
					public Loader<Cursor> onCreateLoader(int flag, Bundle arg1) {
						CursorLoader cursorLoader = new CursorLoader(mActivity,
								APPContentProvider.RENEWS_URI, null, null,
								null, null);
						return cursorLoader;
					}

					@Override
					public void onLoadFinished(Loader<Cursor> arg0,
							Cursor cursor) {
						// The indicator count changes only when rows exist; an empty or null
						// cursor still reaches the adapter but leaves the previous count on the
						// indicator.
						if (cursor != null && cursor.getCount() > 0) {
							fi_content.setCount(cursor.getCount());
							NSLog.e("首页大图数量",
									"--------->>" + cursor.getCount());
						}
						mGalleryAdapter.swapCursor(cursor);
						mGalleryAdapter.notifyDataSetChanged();
					}

					@Override
					public void onLoaderReset(Loader<Cursor> arg0) {
						// Dropping the cursor on reset keeps the adapter from reading a cursor the
						// loader is about to close.
						mGalleryAdapter.swapCursor(null);
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unRegisterBroadcastReceiver();
		unRegisterPositionBroadcastReceiver();
	}

	private List<HotCity> list_city = new ArrayList<HotCity>();
	private HotCityAdapter hotCityAdapter;
	/**
	 * Replaces the hot-city list only when the response status is successful; a failed or rejected
	 * response leaves the previous cities on screen.
	 */
	public UIHandler hotCityHandler = new UIHandler(
			new UIHandler.ResponseContent() {
				@Override
				public void responseSuccess(String strResult) {
					if (NSGsonUtility.getStatuCodeSuccess(strResult)) {
						list_city.clear();
						list_city.addAll(NSGsonUtility.getListHotCity(strResult));
						hotCityAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void responseFail() {

				}
			});

	private HttpRequestRunnable getHotCityRunnbale;
	private AutoTextView atv_active;
	List<HomePageActive> list_active = new ArrayList<HomePageActive>();
	/**
	 * The list is replaced only on a successful status, but the headline is refreshed from
	 * whatever the list holds. It shows the first item, matching the initial tag of 0.
	 */
	public UIHandler activeHandler = new UIHandler(
			new UIHandler.ResponseContent() {
				@Override
				public void responseSuccess(String strResult) {
					if (NSGsonUtility.getStatuCodeSuccess(strResult)) {
						list_active.clear();
						list_active.addAll(NSGsonUtility
								.getListHomePageActive(strResult));

					}
					if (list_active.size() > 0) {
						atv_active.setText(list_active.get(0).getName());
					}
					atv_active.preview();

				}

				@Override
				public void responseFail() {

				}
			});

	/**
	 * Overrides dispatchMessage, so messages are handled here directly. Example: with three
	 * activities and four banners, a tick taking the counter from 4 to 5 shows headline 5 % 3 = 2
	 * and moves the pager to 5 % 4 = 1. The headline rotates only with more than one activity, and
	 * the pager check avoids a modulo by zero before the banner cursor has loaded.
	 */
	public Handler refreshHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:// 自动翻页
				pageIndexUpdate++;
				if (list_active.size() > 1) {
					atv_active.setText(list_active.get(
							pageIndexUpdate % list_active.size()).getName());
					atv_active.setTag(pageIndexUpdate % list_active.size());
					atv_active.preview();
				}
				if (mGalleryAdapter.getCount() != 0) {
					vp_content.setCurrentItem(pageIndexUpdate
							% mGalleryAdapter.getCount());
				}

				break;
			default:
				break;
			}
		};
	};

	/**
	 * Uses only the first item of the response: its mobile image URL goes through
	 * getFirstImageUrl. A click opens activity detail when the item's type is 1 and coupon detail
	 * for any other type, passing its ID as activityID either way.
	 */
	public UIHandler loadImageHandler = new UIHandler(
			new UIHandler.ResponseContent() {
				@Override
				public void responseSuccess(String strResult) {
					String imageUrl="";
					if (NSGsonUtility.getStatuCodeSuccess(strResult)) {
						final List<HomePageActive> list_image = NSGsonUtility.getListHomePageActive(strResult);
						if (list_image != null && list_image.size() > 0) {
							imageUrl=NSStringUtility.getFirstImageUrl(list_image.get(0).getMobileImgURL());
							iv_wonderful_active
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if (list_image.get(0).getType() == 1) {
												Intent intent = new Intent();
												intent.putExtra("activityID",
														list_image.get(0)
																.getActivityID()
																+ "");
												intent.setClass(
														mActivity,
														ActiveDetailActivity.class);
												startActivity(intent);
											} else {
												Intent intent = new Intent();
												intent.putExtra("activityID",
														list_image.get(0)
																.getActivityID()
																+ "");
												intent.setClass(
														mActivity,
														CouponDetailActivity.class);
												startActivity(intent);

											}

										}
									});
						}
						// Caches in memory and on disk, and shows the default 600-by-200 drawable
						// when loading fails or the URL is empty.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnFail(R.drawable.default_image_600_200)
								.showImageForEmptyUri(
										R.drawable.default_image_600_200)
								.cacheInMemory().cacheOnDisc()
								.displayer(new SimpleBitmapDisplayer()).build();
						ImageLoader.getInstance().displayImage(imageUrl,
								iv_wonderful_active, options);
					}
				}

				@Override
				public void responseFail() {

				}
			});

	/**
	 * Completes a city switch in a second step: the server's cityID is read with optInt, which
	 * gives 0 when the key is missing. It is stored into the same baiduLocaiton built in
	 * cityChange, and that object is saved again as the current city.
	 */
	public UIHandler getCityInfoHandler = new UIHandler(new UIHandler.ResponseContent() {
		@Override
		public void responseSuccess(String strResult) {
			if (NSStringUtility.getStatuCodeSuccess(strResult)) {
				try {
					JSONObject jsonObject = new JSONObject(strResult);
					int cityID = jsonObject.optInt("cityID");
					baiduLocaiton.setCityID(cityID + "");

					CurrentCityManager.getInstance().setCityInfo(mActivity,
							baiduLocaiton);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public void responseFail() {

		}

	});
	/**
	 * Stays null until the user accepts the city switch in the position dialog; menu item 3 and
	 * getCityInfoHandler read it.
	 */
	private BaiduLocaiton baiduLocaiton = null;

	public void registerPositionBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ActionManager.ACTION_POSITION_HAS_GET);
		getActivity().registerReceiver(positionBroadcastReceiver,
				myIntentFilter);
	}

	public void unRegisterPositionBroadcastReceiver() {
		if (positionBroadcastReceiver != null) {
			getActivity().unregisterReceiver(positionBroadcastReceiver);
		}
	}

	/**
	 * 当前位置和当前城市不同的时候弹出的dialog
	 */
	private BroadcastReceiver positionBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The located position arrives as a serializable extra; a missing extra or an empty
			// city name ends the handling with nothing saved.
			final BaiduLocaiton location = (BaiduLocaiton) intent
					.getSerializableExtra("BaiduLocaiton");

			if (location != null) {
				final String city = location.getCityName();
				if (TextUtils.isEmpty(city)) {
					return;
				}
				// The located name and coordinates are saved as the current position every time,
				// before the dialog is decided on; menu item 5 reads these coordinates.
				BaiduLocaiton positionBaiduLocaiton = new BaiduLocaiton();
				positionBaiduLocaiton.setCityName(location.getCityName());
				positionBaiduLocaiton.setLocation_lat(location.getLocation_lat()
						+ "");
				positionBaiduLocaiton.setLocation_lng(location.getLocation_lng()
						+ "");
				CurrentPositionManager.getInstance().setCityInfo(mActivity,
						positionBaiduLocaiton);

				// 获取当前首页选中的city,和定位的city比较
				String nowCity = CurrentCityManager.getInstance()
						.getCityInfo(mActivity).getCityName();
				// The dialog appears only when the located city differs from the selected one and
				// the shown flag is not yet set.
				if (city.equals(nowCity)
						|| AppSetting.getInstance().getPositionDialogHasShow(
								mActivity) == true) {
					return;
				}

				UIChangePositionDialog dialog = new UIChangePositionDialog(
						mActivity);
				dialog.show();
				// Setting the flag as soon as the dialog is shown keeps later position broadcasts
				// from showing it again while the flag stays set, whichever button the user picks.
				AppSetting.getInstance().setPositionDialogHasShow(mActivity,
						true);
				dialog.setChangeCityListener(new UIChangePositionDialog.ChangeCityListener() {

					@Override
					public void cityChange() {

						// 更改top栏上的city
						tv_left.setText(NSStringUtility
								.formatHomepageCityName(city));

						// Builds a new selected city from the located one and saves it at once,
						// then asks the server for its city ID by name; getCityInfoHandler adds
						// that ID to this same object.
						baiduLocaiton = new BaiduLocaiton();
						baiduLocaiton.setCityName(location.getCityName());
						baiduLocaiton.setLocation_lat(location.getLocation_lat()
								+ "");
						baiduLocaiton.setLocation_lng(location.getLocation_lng()
								+ "");
						baiduLocaiton.setBaiduCityID(location.getBaiduCityID()
								+ "");
						CurrentCityManager.getInstance().setCityInfo(mActivity,
								baiduLocaiton);
						ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

						params.put("cityName", location.getCityName());
						HttpRequestRunnable runnable = new HttpRequestRunnable(
								getCityInfoHandler,
								HttpRequestRunnable.Method.GET,
								HttpAddress.URL_GET_CITY_INFO, params);
						new Thread(runnable).start();

					}

					@Override
					public void cancel() {
						// Cancelling keeps the selected city and only sets the flag again, which
						// was already set when the dialog was shown.
						AppSetting.getInstance().setPositionDialogHasShow(
								mActivity, true);
					}

				});

			}
		}
	};

}
