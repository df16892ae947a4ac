/*
 * Runs one login request and turns the reply into a single sendMessage call. It posts the mobile
 * number and the Base64.encode output of the password to HttpAddress.URL_LOGIN. Code 1 carries the
 * userID from the JSON reply, and any other statusCode is passed on as the message code with no
 * payload. An empty reply, unparsable JSON or a network exception all give -1.
 */
package com.veldatia.zhongjiale.thread;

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

/**
 * 登陆
 */
public class LoginRunnable extends BaseRunnable {

    private String mobile, password;

    public LoginRunnable(Handler mHandler, String mobile, String password) {
        super(mHandler);
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public void run() {
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("mobile", mobile));
        // The password field carries the Base64.encode result, not the raw text.
        postData.add(new BasicNameValuePair("password", Base64.encode(password)));

        try {
            String result = NSHttpUtility
                    .httpPostString(HttpAddress.URL_LOGIN,
                            NSHttpUtility.getHeadValues(), postData,
                            "UTF-8");
            NSLog.v("URL_LOGIN", result);
            if (TextUtils.isEmpty(result)) {
                sendMessage(-1, null);
            } else {
                // 返回数据不为空
                try {
                    JSONObject result_json = new JSONObject(result);
                    // A reply without statusCode defaults to -1, so it is reported the same way as
                    // a transport failure.
                    int statusCode = result_json.optInt("statusCode", -1);
                    if (statusCode == 1) {
                        // 成功
                        String userID = result_json.optString("userID", "");
                        sendMessage(1, userID);
                    } else {
                        // 失败
                        sendMessage(statusCode, null);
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
