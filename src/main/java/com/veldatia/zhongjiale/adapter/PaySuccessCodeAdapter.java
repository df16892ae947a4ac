/*
 * Shows at most three verification codes on the pay success page, reusing AuthCodeAdapter's
 * binding with its own row layout.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.bean.ActiveOrderDetail;

import java.util.List;

/**
 * 支付成功页的验证码列表，最多显示三条，其余在UICouponCodeDiaglog中查看
 */
public class PaySuccessCodeAdapter extends AuthCodeAdapter {

	public PaySuccessCodeAdapter(Context context, List<ActiveOrderDetail.DetailObj.Detail> list) {
		super(context, list, R.layout.adapter_pay_success_code);
	}

	@Override
	public int getCount() {
		// Five codes give three rows, two give two, and none gives an empty list.
		return Math.min(list.size(), 3);
	}
}
