/*
 * Background IntentService that fetches two server settings in turn and stores each through a
 * singleton manager. First it fetches the insurance price. Then it reads the URL from the type 6
 * image record and saves it as the insurance agreement URL. Each value is saved only when its
 * response passes the success check. A network exception in the first request is printed and ends
 * the handling, so the second request is skipped too.
 */
package com.veldatia.zhongjiale.service;

import android.app.IntentService;
import android.content.Intent;

import com.veldatia.zhongjiale.config.ConfigManager;
import com.veldatia.zhongjiale.config.InsurancePriceManager;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.response.InsurancePriceResult;
import com.veldatia.zhongjiale.response.TopImage;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class ConfigService extends IntentService{
	static String name = "ConfigService";
	/**
	 * The system creates the service through this no-argument constructor, which names the worker
	 * thread after the static name.
	 */
	public ConfigService(){
		super(name);
	}
	public ConfigService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String resultString = NSHttpUtility.httpGetString(HttpAddress.URL_GET_INSURANCE_PRICE);
			if (NSStringUtility.getStatuCodeSuccess(resultString)) {
				InsurancePriceResult result = NSGsonUtility.resultToBean(resultString, InsurancePriceResult.class);
				InsurancePriceManager.getInstance().setInsurancePrice(this, result.getInsurancePrice());
			}
			
			String resultTopImage = NSHttpUtility.httpGetString(HttpAddress.URL_GetImageURLInfo + "?type=6");
			if (NSGsonUtility.getStatuCodeSuccess(resultTopImage)) {
				TopImage result = NSGsonUtility.resultToBean(resultTopImage, TopImage.class);
				ConfigManager.getInstance().setInsuranceAgreementURL(this, result.getImgURL());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
