/*
 * Turns Messages posted to this Handler into calls on a ResponseContent listener: what 1 passes
 * msg.obj as a string to responseSuccess, what -1 calls responseFail, and other codes are ignored.
 */
package com.veldatia.zhongjiale.utils;

import android.os.Handler;
import android.os.Message;

public class UIHandler extends Handler{

	private ResponseContent responseContent;
	
	public UIHandler(ResponseContent responseContent){
		this.responseContent = responseContent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// msg.obj must be non-null here, because toString() is called on it directly.
			responseContent.responseSuccess(msg.obj.toString());
			break;
		case -1:
			responseContent.responseFail();
			break;
		}
	}
	
	public interface ResponseContent{
		void responseSuccess(String result);
		void responseFail();
	}

}
