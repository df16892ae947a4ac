/*
 * Background task that posts the phone number and a Base64-encoded password to the register URL
 * and reports the outcome to the handler given to the constructor. It sends what 1 when the JSON
 * reply has statusCode 1. It sends what -1 for any other code, a missing code, an empty reply or
 * unparseable JSON. On ClientProtocolException or IOException it only prints the stack trace and
 * sends no message.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.calbedor.tools.Base64;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterRunnable extends BaseRunnable {
	private String password;
	private String phone;
	
	public RegisterRunnable(Handler mHandler,String phone,String password) {
		super(mHandler);
		this.password = password;
		this.phone = phone;
	}

	@Override
	public void run() {
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("mobile",phone));
		postData.add(new BasicNameValuePair("password",Base64.encode(password)));
		try {
			
			String result = NSHttpUtility.httpPostString(HttpAddress.URL_REGISTER, NSHttpUtility.getHeadValues(), postData, "UTF-8");
			NSLog.v("URL_REGISTER", result);
			if(TextUtils.isEmpty(result)){
				sendMessage(-1,null);
			}else{
				try {
					JSONObject data = new JSONObject(result);
					// optInt falls back to -1 when statusCode is absent or not numeric, which
					// lands in the failure branch.
					int statusCode = data.optInt("statusCode", -1);
					if(statusCode==1){
						sendMessage(1,null);
					}else{
						sendMessage(-1,null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					sendMessage(-1,null);
				}
				
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
