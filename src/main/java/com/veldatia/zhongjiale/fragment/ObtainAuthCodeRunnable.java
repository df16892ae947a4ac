/*
 * Asks the server to send a verification code to a phone number, on a background thread, and
 * reports the outcome through the handler given to the constructor. run() posts the number with a
 * fixed send type of "1" as UTF-8 form fields. It sends 1 only when the reply is JSON whose
 * statusCode is 1. An empty reply, any other status, unparsable JSON or a protocol or I/O error
 * each send -1 with no payload.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ObtainAuthCodeRunnable extends BaseRunnable{
	private String phone;

	public ObtainAuthCodeRunnable(Handler mHandler, String phone) {
		super(mHandler);
		this.phone = phone;
	}

	@Override
	public void run() {
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("mobile", phone));
		postData.add(new BasicNameValuePair("sendType", "1"));
		try {
			String result = NSHttpUtility.httpPostString(HttpAddress.URL_CREATE_AUTHCODE, NSHttpUtility.getHeadValues(), postData, "UTF-8");
			NSLog.v("URL_CREATE_AUTHCODE", result);
			if(TextUtils.isEmpty(result)){
				sendMessage(-1, null);
			}else{
				//判断是否请求成功：
				try {  
					// A reply without statusCode falls back to -1, so it lands in the failure
					// branch instead of throwing.
					int status = new JSONObject(result).optInt("statusCode", -1);
					if(status == 1){
						sendMessage(1, null);
					}else{
						sendMessage(-1, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					sendMessage(-1, null);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		} catch (IOException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		}
	}

}
