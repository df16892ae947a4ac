package com.veldatia.zhongjiale.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.beans.transmit.ToActiveOrderPaySuccessActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPaySuccessActivity;
import com.veldatia.zhongjiale.pay.ActiveOrderPayFailActivity;
import com.veldatia.zhongjiale.pay.HotelPayFailActivity;
import com.veldatia.zhongjiale.utils.PayResultManager;

/**
 * 微信支付结果页：微信按这个包名和类名回调支付结果。
 * 没有接入微信SDK，没有支付完成的回调，结果按未支付处理：打开支付前保存的订单对应的支付失败页
 */
public class WXPayEntryActivity extends UIBaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showToast("支付失败");
		PayResultManager.OrderType orderType = PayResultManager.getInstance().getOdertype();
		if (orderType == PayResultManager.OrderType.hotel) {
			ToPaySuccessActivity toPaySuccessActivity = PayResultManager.getInstance()
					.getToHotelOrderPaySuccessActivity(mActivity);
			if (toPaySuccessActivity != null) {
				toPaySuccessActivity.setFlag(false);
				Intent intent = new Intent();
				intent.setClass(mActivity, HotelPayFailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToPaySuccessActivity", toPaySuccessActivity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		if (orderType == PayResultManager.OrderType.active) {
			ToActiveOrderPaySuccessActivity toActiveOrderPaySuccessActivity = PayResultManager.getInstance()
					.getToActiveOrderPaySuccessActivity(mActivity);
			if (toActiveOrderPaySuccessActivity != null) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ActiveOrderPayFailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToActiveOrderPaySuccessActivity", toActiveOrderPaySuccessActivity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		finish();
	}
}
