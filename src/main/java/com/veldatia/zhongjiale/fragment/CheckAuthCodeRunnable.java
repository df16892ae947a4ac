/*
 * Posts a mobile number and an auth code to the check endpoint and reports the result through the
 * handler given to the constructor. run makes a blocking HTTP POST, so it belongs on a background
 * thread. It sends 1 only when the response is JSON with statusCode 1. It sends -1 for an empty
 * body, any other status, a JSON parse error, or a protocol or I/O exception, so the receiver
 * always gets exactly one message.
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

/**
 * @Description: 检验验证码
 */
class CheckAuthCodeRunnable extends BaseRunnable {

    private String mobile;
    private String authCode;

    public CheckAuthCodeRunnable(Handler mHandler, String mobile, String authCode) {
        super(mHandler);
        this.mobile = mobile;
        this.authCode = authCode;
    }

    @Override
    public void run() {
        List<NameValuePair> postData = new ArrayList<>();
        postData.add(new BasicNameValuePair("mobile", mobile));
        postData.add(new BasicNameValuePair("authCode", authCode));

        try {
            // The request sends the shared header values, and the body is encoded as UTF-8 form
            // data.
            String result = NSHttpUtility.httpPostString(HttpAddress.URL_CHECK_AUTHCODE, NSHttpUtility.getHeadValues(), postData, "UTF-8");
            NSLog.v("URL_CHECK_AUTHCODE", result);
            if (TextUtils.isEmpty(result)) {
                sendMessage(-1, null);
            } else {
                try {
                    // Defaults to -1, so a reply without statusCode counts as a failed check.
                    int statusCode = new JSONObject(result).optInt("statusCode", -1);
                    if (statusCode == 1) {
                        sendMessage(1, null);
                    } else {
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
