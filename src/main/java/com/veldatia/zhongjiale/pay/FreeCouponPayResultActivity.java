/*
 * Result screen that only shows the pay-success layout; it has no data, requests or click handling
 * of its own.
 */
package com.veldatia.zhongjiale.pay;

import android.os.Bundle;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;

public class FreeCouponPayResultActivity extends UIBaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
	}
}
