// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), which no registry serves.
// It reports the position that Android's LocationManager holds (getLastKnownLocation of the GPS and
// network providers; under Robolectric a test sets it through ShadowLocationManager) and, when the
// option asks for an address, the city and address that Android's Geocoder gives for it. No fixed
// city: with no fix the result is the SDK's failure result (TypeCriteriaException), with no geocoder
// answer the city is null.
// Test-facing: a test sets the position with shadowOf(locationManager).simulateLocation(location)
// (GPS or network provider), and the address with shadowOf(client.getGeocoder()).setFromLocation(list)
// (Robolectric keeps geocoder results per Geocoder, so the client asks one Geocoder for its lifetime).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端。start 之后在主线程回调已注册的监听器：立即一次，扫描间隔不小于 1000 毫秒时按间隔重复，直到 stop；
 * requestLocation 在已启动时再回调一次。
 */
public class LocationClient {

	private Context mContext;
	private Geocoder mGeocoder;
	private LocationClientOption mOption = new LocationClientOption();
	private List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mStarted = false;

	// 按扫描间隔重复定位
	private Runnable mScanRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			notifyLocation();
			if (mStarted && mOption.scanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.scanSpan);
			}
		}
	};

	// 单次定位
	private Runnable mRequestRunnable = new Runnable() {
		@Override
		public void run() {
			if (mStarted) {
				notifyLocation();
			}
		}
	};

	public LocationClient(Context context) {
		this.mContext = context.getApplicationContext();
		this.mGeocoder = new Geocoder(mContext);
	}

	/**
	 * 本客户端取地址用的 Geocoder（测试通过它给出地址）
	 */
	public Geocoder getGeocoder() {
		return mGeocoder;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	/**
	 * 设置定位参数，下一次定位起生效
	 */
	public void setLocOption(LocationClientOption option) {
		this.mOption = option;
	}

	/**
	 * 启动定位；已启动时不再重复启动
	 */
	public void start() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		mHandler.post(mScanRunnable);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mScanRunnable);
		mHandler.removeCallbacks(mRequestRunnable);
	}

	/**
	 * 请求一次定位
	 * 
	 * @return 0 已发起；1 未启动
	 */
	public int requestLocation() {
		if (!mStarted) {
			return 1;
		}
		mHandler.post(mRequestRunnable);
		return 0;
	}

	private void notifyLocation() {
		BDLocation location = locate();
		// A listener may stop the client; the others still get this result.
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
			listener.onReceiveLocation(location);
		}
	}

	/**
	 * 按定位模式取 LocationManager 保存的最后位置，GPS 优先
	 */
	private BDLocation locate() {
		LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		int locType = BDLocation.TypeCriteriaException;
		boolean useGps = mOption.openGps && mOption.locationMode != LocationClientOption.LocationMode.Battery_Saving;
		boolean useNetwork = mOption.locationMode != LocationClientOption.LocationMode.Device_Sensors;
		try {
			if (useGps) {
				fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				locType = BDLocation.TypeGpsLocation;
			}
			if (fix == null && useNetwork) {
				fix = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				locType = BDLocation.TypeNetWorkLocation;
			}
		} catch (SecurityException e) {
			// 没有定位权限，同无法定位
			fix = null;
		}
		if (fix == null) {
			return new BDLocation();
		}
		String city = null;
		String addrStr = null;
		if (mOption.isNeedAddress) {
			Address address = geocode(fix);
			if (address != null) {
				city = address.getLocality();
				addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
			}
		}
		return new BDLocation(locType, fix.getLatitude(), fix.getLongitude(), city, addrStr);
	}

	private Address geocode(Location fix) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> addresses = mGeocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				return addresses.get(0);
			}
		} catch (IOException e) {
			// 地址服务不可用，只报坐标
		}
		return null;
	}
}
