// Stand-in for the UnionPay payment plugin's screen (com.unionpay.uppay.PayActivity), which no registry
// serves. It takes no money: it finishes at once with "pay_result" = "fail" when there is no
// transaction number, and "cancel" (left without paying) otherwise.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 银联支付页面
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tn = getIntent().getStringExtra("paydata");
		Intent data = new Intent();
		data.putExtra("pay_result", TextUtils.isEmpty(tn) ? "fail" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
