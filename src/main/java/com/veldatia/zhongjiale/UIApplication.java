/*
 * Application that creates the shared Baidu location client, configures the global ImageLoader
 * with a disk cache, and starts JPush. Location results pass through MyLocationListener to one
 * optional registered listener. When a city is known, they are also sent out as a broadcast
 * carrying a BaiduLocaiton.
 */
package com.veldatia.zhongjiale;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.veldatia.zhongjiale.bean.BaiduLocaiton;
import com.veldatia.zhongjiale.utils.ActionManager;
import com.veldatia.zhongjiale.utils.AppSetting;

import java.io.File;

/**
 * Application：百度定位客户端、图片加载和极光推送的初始化
 *
 */
public class UIApplication extends Application {

	// 百度定位客户端，由各界面设置参数后start/stop
	public LocationClient mLocationClient;

	/**
	 * Holds a single listener; setting a new one replaces the old, and null removes it.
	 */
	private LocationHasObtain locationHasObtain;

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(getApplicationContext());
		// The listener is registered once here, but the client is not started, so screens must
		// start it.
		mLocationClient.registerLocationListener(new MyLocationListener());
		initImageLoader();
		JPushInterface.init(this);
	}

	/**
	 * 初始化图片加载，图片缓存在AppSetting的图片缓存目录
	 */
	private void initImageLoader() {
		File cacheDir = new File(AppSetting.getInstance().getImageCachePath(getApplicationContext()));
		// LIFO loads the most recently requested image first. UnlimitedDiskCache never evicts
		// files, and the memory cache keeps one decoded size per URL. Thread priority is lowered
		// by 2, below normal priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Must run before any displayImage call anywhere in the app, which is why it sits in
		// onCreate.
		ImageLoader.getInstance().init(config);
	}

	public void setLocationHasObtainListener(LocationHasObtain locationHasObtain) {
		this.locationHasObtain = locationHasObtain;
	}

	/**
	 * 定位结果回调
	 */
	public interface LocationHasObtain {
		public void obtainPosition(BDLocation location);
	}

	/**
	 * 定位成功后交给监听者，并广播当前位置(首页据此提示切换城市)
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (locationHasObtain != null) {
				// Called even when location is null or has no city, so the listener must handle
				// both.
				locationHasObtain.obtainPosition(location);
			}
			if (location != null && location.getCity() != null) {
				BaiduLocaiton baiduLocaiton = new BaiduLocaiton();
				baiduLocaiton.setCityName(location.getCity());
				// Coordinates are stored as strings by concatenating with "".
				baiduLocaiton.setLocation_lat(location.getLatitude() + "");
				baiduLocaiton.setLocation_lng(location.getLongitude() + "");
				Intent intent = new Intent();
				intent.setAction(ActionManager.ACTION_POSITION_HAS_GET);
				Bundle bundle = new Bundle();
				bundle.putSerializable("BaiduLocaiton", baiduLocaiton);
				intent.putExtras(bundle);
				// Receivers match on the action and read the extra under the key "BaiduLocaiton".
				sendBroadcast(intent);
			}
		}
	}
}
