/*
 * Reuses the AuthCodeAdapter binding for the dialog that lists all codes, changing only the row
 * layout to adapter_dialog_coupon_code_list.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.bean.ActiveOrderDetail;

import java.util.List;

/**
 * 弹出框中的全部验证码：验证码和使用状态
 */
public class CouponCodeAdapter extends AuthCodeAdapter {

	public CouponCodeAdapter(Context context, List<ActiveOrderDetail.DetailObj.Detail> list) {
		super(context, list, R.layout.adapter_dialog_coupon_code_list);
	}
}
