/*
 * Provides a form that adds a passenger, by true name and ID number, for the current user. save
 * checks both fields with VerifyManager. It then posts them with operType 1 through an
 * NSHttpPostRunnable on a new thread and shows a progress dialog. The result returns through
 * mHandler to this fragment's responseSuccess or responseFail, which are its
 * UIHandler.ResponseContent methods. A statusCode of 1 shows a toast and finishes the hosting
 * activity; any other outcome only dismisses the dialog.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.thread.NSHttpPostRunnable;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.utils.VerifyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 新增乘机人
 */
public class AddPassengerFragment extends UIBaseFragment implements UIHandler.ResponseContent {

    protected View contentView;
    protected EditText et_username;
    protected EditText et_number;
    protected RequestQueue requestQueue;
    protected NSHttpPostRunnable runnable;

    /**
     * Bound to this fragment as the receiver, so the posted result reaches responseSuccess or
     * responseFail below.
     */
    protected UIHandler mHandler = new UIHandler(this);

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_add_passenger, null);
        }
        return contentView;
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);
        requestQueue = Volley.newRequestQueue(getActivity());
        // These lookups must happen before save runs, since save reads both fields.
        et_username = (EditText) v.findViewById(R.id.et_username);
        et_number = (EditText) v.findViewById(R.id.et_number);
    }

    /**
     * @Description: 保存乘机人
     */
    public void save() {
        String username = et_username.getText().toString().trim();
        String number = et_number.getText().toString().trim();
        // The ID number is checked only if the name passes, and nothing is sent unless both checks
        // pass.
        if (VerifyManager.verifyTrueName(username, getActivity())
                && VerifyManager.verifyIDCard(number, getActivity())) {
            List<NameValuePair> postData = new ArrayList<>();
            postData.add(new BasicNameValuePair("userID", UserManager.getInstance().getUserID(getActivity())));
            postData.add(new BasicNameValuePair("operType", "1"));
            postData.add(new BasicNameValuePair("userName", username));
            postData.add(new BasicNameValuePair("IDNumber", number));

            // The request runs on its own thread; the dialog shown right after starting it is
            // dismissed in either callback.
            runnable = new NSHttpPostRunnable(mHandler, HttpAddress.URL_UPDATE_PASSENGER, postData);
            new Thread(runnable).start();
            showProgressDialog();
        }
    }

    @Override
    public void responseSuccess(String result) {
        dismissProgressDialog();
        NSLog.d("---------------->>>>"+result);
        // Starts at 0, so unparseable JSON or a missing statusCode (which optInt turns into 0)
        // counts as failure, with no toast and the screen left open.
        int code=0;
        try {
            code=new JSONObject(result).optInt("statusCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code==1){
            showToast("新增成功");
            // Closes the hosting activity and returns the user to the screen before it.
            getActivity().finish();
        }
    }

    @Override
    public void responseFail() {
        dismissProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue created in initCtrolAndSkin.
        requestQueue.stop();
    }
}
