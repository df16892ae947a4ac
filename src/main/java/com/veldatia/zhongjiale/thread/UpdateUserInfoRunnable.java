/*
 * Submits a user-profile update. It appends the stored userID from UserManager to the caller's
 * form list and posts the list to HttpAddress.URL_UPDATE_USER_INFO. On statusCode 1 it hands the
 * whole reply string to UserManager.setUserInformation, but only when the reply holds a userInfo
 * object. Callers see only sendMessage code 1 or -1; unlike LoginRunnable, the server's statusCode
 * is not passed through.
 */
package com.veldatia.zhongjiale.thread;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.UserManager;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户
 */
public class UpdateUserInfoRunnable extends BaseRunnable {

    private List<NameValuePair> postData;
    private Context context;

    public UpdateUserInfoRunnable(Handler mHandler, Context context,
                                  List<NameValuePair> postData) {
        super(mHandler);
        this.postData = postData;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // postData is modified in place: the userID pair is appended to the list the caller
            // passed in, once per run.
            postData.add(new BasicNameValuePair("userID", UserManager
                    .getInstance().getUserID(context)));
            String result = NSHttpUtility.httpPostString(HttpAddress.URL_UPDATE_USER_INFO,
                    NSHttpUtility.getHeadValues(), postData,
                    "UTF-8");
            NSLog.v("URL_UPDATE_USER_INFO", result);
            if (TextUtils.isEmpty(result)) {
                sendMessage(-1, null);
            } else {
                // 返回数据不为空
                try {
                    JSONObject result_json = new JSONObject(result);
                    int statusCode = result_json.optInt("statusCode", -1);
                    JSONObject userinfo = result_json
                            .optJSONObject("userInfo");
                    if (statusCode == 1) {
                        // A success reply without userInfo still reports 1 and leaves the stored
                        // user information unchanged. When userInfo is present, the full reply,
                        // not just that object, is what gets stored.
                        if (userinfo != null) {
                            UserManager.getInstance().setUserInformation(
                                    context, result);
                        }
                        sendMessage(1, null);
                    } else {
                        // 失败
                        sendMessage(-1, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(-1, null);
                }

            }
        } catch (ClientProtocolException e) {
            sendMessage(-1, null);
            e.printStackTrace();
        } catch (IOException e) {
            sendMessage(-1, null);
            e.printStackTrace();
        }
    }

}
