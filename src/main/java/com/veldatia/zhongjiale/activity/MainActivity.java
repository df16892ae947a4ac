/*
 * Runs the app's main screen: four tab areas sit in one layout and are shown one at a time by
 * switching their visibility as the bottom radio group changes. onCreate reads the starting tab
 * from the launching intent, links the radio group to setTabSelection, and starts the
 * application's shared location client with a 3-second request interval; onDestroy stops it. On
 * each resume the current user id is sent as the push alias through mHandler. When the push
 * service reports timeout code 6002 and the network is up, the two TagAliasCallback fields post
 * their request again after 60 s. The back key has to be pressed twice within 3 seconds to exit.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.UIApplication;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.fragment.ActiveFragment;
import com.veldatia.zhongjiale.fragment.HomePageFragment;
import com.veldatia.zhongjiale.fragment.PersonalCenterFragment;
import com.veldatia.zhongjiale.fragment.PersonalFragmentUnLogin;
import com.veldatia.zhongjiale.fragment.SearchHotelFragment;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.PageIndex;
import com.veldatia.zhongjiale.utils.UserManager;
import com.calbedor.tools.HttpUtility;

import java.util.Set;

/**
 * 主界面
 *
 */
public class MainActivity extends UIBaseActivity {
	// -------------------------------控件---------------------------------------
	private RadioGroup radioGroup;// 控制点击事件集合
	private RadioButton rb_personal_center;// 个人中心
	// -------------------------------控制---------------------------------------
	private int currentPosition = 0;// 当前选择Podition的值
	private PersonalCenterFragment personalFragment;
	private PersonalFragmentUnLogin personalFragmentUnLogin;
	private HomePageFragment homeFragment;
	private SearchHotelFragment searchHotelFragment;
	private ActiveFragment activeFragment;
	/**
	 * Taken from the layout, not created in code; onResume resumes it by hand when the personal
	 * tab is current.
	 */
	private Fragment fragment_personal_center_login;// 个人中心-登录状态界面
	/**
	 * Starting tab from the intent extra PageIndex.KEY, applied once in onCreate.
	 */
	private int pageIndex;// 供选择
	private LocationClient mLocationClient;
	/**
	 * High-accuracy mode, passed into the options built in initLocation.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	@FindViewById(R.id.ll_active_list)
	private View ll_active_list;// 活动列表
	@FindViewById(R.id.ll_home_page)
	private View ll_home_page;// 首页
	@FindViewById(R.id.ll_search_hotel)
	private View ll_search_hotel;// 搜索友商旅
	@FindViewById(R.id.ll_personal_center_login)
	private View ll_personal_center_login;// 个人中心-登录状态
	@FindViewById(R.id.ll_personal_center_unlogin)
	private View ll_personal_center_unlogin;// 个人中心-非登录状态
	@FindViewById(R.id.rb_home)
	private RadioButton rb_home;
	/**
	 * True during the 3 s after the first back press; a second press in that window exits.
	 */
	private boolean flag_can_exit = false;// 是否延迟退出
	// ===============================函数===========================================

	/**
	 * 页面加载完毕回调
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongjiale_main);
		// Looked up before field injection and kept for the manual onResume call.
		fragment_personal_center_login = getSupportFragmentManager().findFragmentById(R.id.fragment_personal_center_login);
		/** 自动注入控件、资源和设置监听器 */
		autoInjectAllField();
		AppSetting.getInstance().setIsFirstUse(mActivity, false);
		JPushInterface.init(getApplicationContext());
		if (!HttpUtility.isNetwork(mActivity)) {
			showToast("暂时无网络连接");
		}
		// A missing extra gives 0, the home tab; an extra of 2 opens the activities tab.
		pageIndex = getIntent().getIntExtra(PageIndex.KEY, 0);
		radioGroup = (RadioGroup) findViewById(R.id.rg_content);
		rb_personal_center = (RadioButton) findViewById(R.id.rb_personal_center);
		// 初始化点击事件
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 改变选中的page和index的值
				switch (checkedId) {
				case R.id.rb_home:
					MainActivity.this.currentPosition = 0;
					setTabSelection(currentPosition);
					break;
				case R.id.rb_search:
					MainActivity.this.currentPosition = 1;
					setTabSelection(currentPosition);
					break;
				case R.id.rb_active:
					MainActivity.this.currentPosition = 2;
					setTabSelection(currentPosition);
					break;
				case R.id.rb_personal_center:
					MainActivity.this.currentPosition = 3;
					setTabSelection(currentPosition);
					break;
				default:
					break;
				}
			}
		});
		// Runs after the listener is attached, so checking the start button also updates
		// currentPosition.
		setTabSelection(pageIndex);
		initBaiduLocation();
	}

	/**
	 * 初始话百度地址
	 */
	protected void initBaiduLocation() {
		// The client belongs to the application object; this activity only configures, starts and
		// stops it.
		mLocationClient = ((UIApplication) mActivity.getApplication()).mLocationClient;
		initLocation();
		mLocationClient.start();
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式，高精度
		option.setCoorType("gcj02");// 设置返回的定位结果坐标系
		// A span of 3000 ms asks for a new location every 3 seconds rather than a single fix.
		int span = 3000;
		option.setScanSpan(span);// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);// 设置需要地址信息
		option.setOpenGps(true);// 设置使用gps
		option.setLocationNotify(true);// 设置当gps有效时输出GPS结果
		option.setIgnoreKillProcess(true);// 设置在stop的时候不杀死定位进程
		option.setEnableSimulateGps(false);// 设置不需要gps仿真结果

		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);

		mLocationClient.setLocOption(option);
	}

	/**
	 * 设置点击哪个item
	 * 
	 * @param currentPosition
	 *            当前Fragment index值
	 */
	public void setTabSelection(int currentPosition) {
		// Each case shows exactly one container and hides the other four; an index outside 0–3
		// leaves every container as it was.
		switch (currentPosition) {
		case 0:// 首页
			ll_home_page.setVisibility(View.VISIBLE);
			ll_search_hotel.setVisibility(View.GONE);
			ll_active_list.setVisibility(View.GONE);
			ll_personal_center_login.setVisibility(View.GONE);
			ll_personal_center_unlogin.setVisibility(View.GONE);
			rb_home.setChecked(true);
			break;
		case 1:// 搜索友商圈
			ll_home_page.setVisibility(View.GONE);
			ll_search_hotel.setVisibility(View.VISIBLE);
			ll_active_list.setVisibility(View.GONE);
			ll_personal_center_login.setVisibility(View.GONE);
			ll_personal_center_unlogin.setVisibility(View.GONE);
			radioGroup.check(R.id.rb_search);
			break;
		case 2:// 会议活动
			ll_home_page.setVisibility(View.GONE);
			ll_search_hotel.setVisibility(View.GONE);
			ll_active_list.setVisibility(View.VISIBLE);
			ll_personal_center_login.setVisibility(View.GONE);
			ll_personal_center_unlogin.setVisibility(View.GONE);
			radioGroup.check(R.id.rb_active);
			break;
		case 3:// 个人中心
			ll_home_page.setVisibility(View.GONE);
			ll_search_hotel.setVisibility(View.GONE);
			ll_active_list.setVisibility(View.GONE);
			// For tab 3, which container is shown depends on the login state at the moment of the
			// call, which is why onResume calls this again.
			rb_personal_center.setChecked(true);
			if (UserManager.getInstance().isLogin(mActivity)) {
				// 登陆了
				ll_personal_center_login.setVisibility(View.VISIBLE);
				ll_personal_center_unlogin.setVisibility(View.GONE);
			} else {
				// 未登录
				ll_personal_center_login.setVisibility(View.GONE);
				ll_personal_center_unlogin.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Activity销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the updates started in initBaiduLocation; the client object itself stays with the
		// application.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	/**
	 * 切换页面
	 * 
	 * @param pageIndex
	 *            分页index值 0代表首页，1代表搜索友商圈，2代表会议活动，3代表个人中心
	 */
	private void toPage(int pageIndex) {
		switch (pageIndex) {
		case 0:// 首页
			initFragment(new HomePageFragment());
			rb_home.setChecked(true);
			break;
		case 1:// 搜索友商圈
			initFragment(new SearchHotelFragment());
			break;
		case 2:// 会议活动
			initFragment(new ActiveFragment());
			break;
		case 3:// 个人中心
			rb_personal_center.setChecked(true);
			if (!UserManager.getInstance().isLogin(mActivity)) {
				// 未登录
				initFragment(new PersonalFragmentUnLogin());
			} else {
				// 登录了
				initFragment(new PersonalCenterFragment());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Activity返回
	 */
	protected void onResume() {
		super.onResume();
		// Re-runs the tab-3 check so that a login or logout made on another screen switches
		// between the logged-in and logged-out containers.
		if (currentPosition == 3) {
			fragment_personal_center_login.onResume();
			setTabSelection(3);
		}
		// Sent on every resume, so the alias follows whichever user is logged in now.
		setAlias();// 设备别名
	}

	/**
	 * 设置keyCode事件,回退按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// A repeat count of 0 ignores the repeated events produced by holding the key down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 按两次关闭app
			if (!flag_can_exit) {
				showToast("再按一次退出程序");
				flag_can_exit = true;
				// Clears the flag after 3000 ms. Presses at 0 s and 2 s exit; presses at 0 s and 4
				// s just show the toast again.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						flag_can_exit = false;
					}
				}, 3000);
			} else {
				finish();
				// finish() closes the activity and System.exit then ends the whole process.
				System.exit(0);
			}
			// Back is consumed in both branches, so the default back handling never runs here.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// ====================极光推送这部分的代码===========================
	private static final int MSG_SET_ALIAS = 1001;// 推送别名
	private static final int MSG_SET_TAGS = 1002;// 推送标签

	/**
	 * Both the first alias request and the 60 s retries go through this handler. what selects
	 * alias or tags, and obj carries a String alias or a Set of tags to match.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			case MSG_SET_TAGS:
				JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set) msg.obj, mTagsCallback);
				break;
			}
		}
	};
	/**
	 * On timeout it re-posts the same tags it received, only when a network is available; other
	 * codes are only logged.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				NSLog.d("------->>>" + logs);
				break;
			case 6002:
				// 超时，有网络时60秒后重试
				if (HttpUtility.isNetwork(getApplicationContext())) {
					// 1000 * 60 = 60000 ms before the tags are sent again.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				NSLog.d("------->>>" + logs);
			}

		}

	};
	/**
	 * Same retry rule as the tags callback, but it re-posts the alias from the result, and every
	 * outcome is logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {

			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				if (HttpUtility.isNetwork(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
			}
			NSLog.d("------->>>" + logs);
		}

	};

	/**
	 * 设置别名，用户的userId
	 */
	private void setAlias () {
		// The logged-in user's id is used as the push alias.
		String alias = UserManager.getInstance().getUserID(getApplicationContext());
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}
	// ====================极光推送这部分的代码===========================

}
