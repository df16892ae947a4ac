/*
 * Background service that fetches five configuration values one after another and saves each
 * through a singleton. The image URLs of the type 2, 3 and 4 records go to TopImageManager as the
 * food, traffic and shopping images. The type 5 URL becomes the app share URL in AppSetting, and
 * the contract number from a separate endpoint becomes the app number. A value is saved only when
 * its response passes the success check, so a failed request leaves the earlier stored value
 * untouched. A network exception stops all later requests.
 */
package com.veldatia.zhongjiale.service;

import android.app.IntentService;
import android.content.Intent;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.TopImageManager;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class GetTopImageService extends IntentService{
	static String name = "GetTopImageService";
	
	public GetTopImageService(){
		super(name);
	}
	public GetTopImageService(String name) {
		super(name);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String deliciousFood = NSHttpUtility.httpGetString(HttpAddress.URL_GetImageURLInfo + "?type=2");
			if (NSGsonUtility.getStatuCodeSuccess(deliciousFood)) {
				 TopImageManager.getInstance().setDeliciousFood(this, NSGsonUtility.getJSONObjectTopImage(deliciousFood).getImgURL());
			}
			
			
			String traffic = NSHttpUtility.httpGetString(HttpAddress.URL_GetImageURLInfo + "?type=3");
			if (NSGsonUtility.getStatuCodeSuccess(traffic)) {
				 TopImageManager.getInstance().setTraffic(this, NSGsonUtility.getJSONObjectTopImage(traffic).getImgURL());
			}
			
			String shopping = NSHttpUtility.httpGetString(HttpAddress.URL_GetImageURLInfo + "?type=4");
			if (NSGsonUtility.getStatuCodeSuccess(shopping)) {
				 TopImageManager.getInstance().setShopping(this, NSGsonUtility.getJSONObjectTopImage(shopping).getImgURL());
			}
			
			String appShareUrlResult = NSHttpUtility.httpGetString(HttpAddress.URL_GetImageURLInfo + "?type=5");
			if (NSGsonUtility.getStatuCodeSuccess(appShareUrlResult)) {
				 AppSetting.getInstance().setAppShareUrl(this, NSGsonUtility.getJSONObjectTopImage(appShareUrlResult).getImgURL());
			}
			
			// Unlike the image records, this endpoint takes no type parameter, and its result is
			// parsed into a contact-number object.
			String appNumberResult = NSHttpUtility.httpGetString(HttpAddress.URL_GetZJLContract);
			if (NSGsonUtility.getStatuCodeSuccess(appNumberResult)) {
				 AppSetting.getInstance().setAppNumber(this, NSGsonUtility.getJSONObjectGetcontactNamber(appNumberResult).getStrZJLContract());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
