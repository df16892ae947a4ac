/*
 * Edits an existing passenger's name and ID number. initCtrolAndSkin fills the two fields from the
 * fragment arguments. save validates both fields and, if they pass, posts the update on a
 * background thread. The UIHandler calls responseSuccess, which closes the host activity only when
 * the server's statusCode is 1. The arguments must carry userName, IDNumber and itemID.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

public class EditPassengerFragment extends UIBaseFragment implements UIHandler.ResponseContent {

	protected EditText et_username, et_number;
	protected View contentView;
	/**
	 * Routes the POST result back to responseSuccess or responseFail on this fragment.
	 */
	protected UIHandler mHandler = new UIHandler(this);
	protected NSHttpPostRunnable runnable;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated once and reused whenever the view is recreated.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_add_passenger, null);
		}
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		et_username = (EditText) v.findViewById(R.id.et_username);
		et_number = (EditText) v.findViewById(R.id.et_number);
		et_username.setText(getArguments().getString("userName"));
		et_number.setText(getArguments().getString("IDNumber"));
	}

	public void save() {
		String username = et_username.getText().toString().trim();
		String number = et_number.getText().toString().trim();
		// The ID card check runs only if the name check passes, because && short-circuits. If
		// either check fails, nothing is sent.
		if (VerifyManager.verifyTrueName(username, getActivity()) && VerifyManager.verifyIDCard(number, getActivity())) {
			List<NameValuePair> postData = new ArrayList<NameValuePair>();
			postData.add(new BasicNameValuePair("userID", UserManager.getInstance().getUserID(getActivity())));
			// operType is always "2" here, and itemID identifies the passenger record taken from
			// the arguments.
			postData.add(new BasicNameValuePair("operType", "2"));
			postData.add(new BasicNameValuePair("itemID", getArguments().getString("itemID")));
			postData.add(new BasicNameValuePair("userName", username));
			postData.add(new BasicNameValuePair("IDNumber", number));
			runnable = new NSHttpPostRunnable(mHandler, HttpAddress.URL_UPDATE_PASSENGER, postData);
			new Thread(runnable).start();
		}
	}

	@Override
	public void responseSuccess(String result) {
		NSLog.d("---------------->>>>" + result);
		// Starts at 0 so that unparsable JSON, or a missing statusCode (optInt also yields 0),
		// counts as not successful.
		int code = 0;
		try {
			code = new JSONObject(result).optInt("statusCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (code == 1) {
			showToast("编辑成功");
			// The response can arrive after the fragment has detached, when getActivity returns
			// null. The check avoids calling finish on null.
			if (getActivity() != null) {
				getActivity().finish();
			}
		}
	}

	@Override
	public void responseFail() {

	}
}
