// Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx), which no registry serves.
// A billing stand-in that never takes money: the payment screen it starts (uppay.PayActivity) answers
// unpaid. There is no switch to paid; a test that needs a paid result hands the caller's
// onActivityResult a "pay_result" of "success" itself (Robolectric).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * 银联支付控件入口
 */
public class UPPayAssistEx {

	/** 支付页面的 requestCode */
	public static final int REQUEST_CODE = 10;

	/**
	 * 打开支付页面，结果通过 onActivityResult 的 "pay_result" 返回
	 * 
	 * @param tn
	 *            交易流水号
	 * @param mode
	 *            "00" 正式环境，"01" 测试环境
	 * @return 0 已打开支付页面
	 */
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("paydata", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
