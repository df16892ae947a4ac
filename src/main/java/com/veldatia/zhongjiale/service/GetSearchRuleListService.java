/*
 * Background service that downloads the search rule list and caches it in RuleManager twice, once
 * as a parsed JSON object and once as the raw string. It then makes sure a current city exists.
 * When CurrentCityManager holds no city name, it asks the server for the city ID of 杭州市 and stores
 * a default location with fixed coordinates. A network exception at any step is printed and ends
 * the handling.
 */
package com.veldatia.zhongjiale.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.veldatia.zhongjiale.bean.BaiduLocaiton;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.response.CityInfoResult;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.RuleManager;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSearchRuleListService extends IntentService{
	static String name = "GetSearchRuleListService";
	public GetSearchRuleListService(){
		super(name);
	}
	public GetSearchRuleListService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String str = NSHttpUtility.httpGetString(HttpAddress.URL_GET_SEARCH_RULELIST);
			// An empty or null body is skipped, so the rules cached earlier stay in place.
			// Malformed JSON is caught here, so the city check below still runs.
			if (!TextUtils.isEmpty(str)) {
				try {
					JSONObject josnobj =  new JSONObject(str);
					RuleManager.getInstance().setConfig(this, josnobj);
					RuleManager.getInstance().setRuleString(this, str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			NSLog.d("---------->>>"+str);
			
			
			String cityName = CurrentCityManager.getInstance().getCityInfo(this.getApplicationContext()).getCityName();
			
			// 没有当前城市时默认使用杭州市
			if (TextUtils.isEmpty(cityName)) {
				String cityinfoResult = NSHttpUtility.httpGetString(HttpAddress.URL_GET_CITY_INFO + "?cityName=杭州市");
				if (NSGsonUtility.getStatuCodeSuccess(cityinfoResult)) {
					CityInfoResult cityInfoResult = NSGsonUtility.resultToBean(cityinfoResult, CityInfoResult.class);
					if (cityInfoResult != null) {
						cityInfoResult.getCityID();
						BaiduLocaiton loca = new BaiduLocaiton();
						// The numeric city ID is joined with an empty string to store it as text.
						loca.setCityID(cityInfoResult.getCityID()+"");
						loca.setCityName("杭州市");
						loca.setLocation_lat("30.1758");
						loca.setLocation_lng("119.724");
						CurrentCityManager.getInstance().setCityInfo(this.getApplication(), loca);
					}
				}else {
					// When the lookup status fails, the same default name and coordinates are
					// stored without a city ID.
					BaiduLocaiton loca = new BaiduLocaiton();
					loca.setCityName("杭州市");
					loca.setLocation_lat("30.1758");
					loca.setLocation_lng("119.724");
					CurrentCityManager.getInstance().setCityInfo(this.getApplication(), loca);
				}
				
				NSLog.d("-----cityResult----->>>"+cityinfoResult);
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
