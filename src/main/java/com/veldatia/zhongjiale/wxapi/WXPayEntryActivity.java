/*
 * Receives a WeChat payment result and routes to the matching result screen. onCreate and
 * onNewIntent hand the intent to the SDK, which calls onResp. onResp combines the response code
 * with the order type and order data held by the PayResultManager singleton. Success on an active
 * order shows a fragment here. Every other path starts at most one other screen and then finishes
 * this one.
 */
package com.veldatia.zhongjiale.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.beans.transmit.ToActiveOrderPaySuccessActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPaySuccessActivity;
import com.veldatia.zhongjiale.fragment.payresult.ActiveOrderPaySuccessFragment;
import com.veldatia.zhongjiale.pay.ActiveOrderPayFailActivity;
import com.veldatia.zhongjiale.pay.HotelPayFailActivity;
import com.veldatia.zhongjiale.pay.HotelPaySuccessActivity;
import com.veldatia.zhongjiale.utils.PayResultManager;

/**
 * 微信支付结果页：微信按这个包名和类名回调支付结果(onResp)。
 * 成功时活动订单在本页显示ActiveOrderPaySuccessFragment，酒店订单打开支付成功页；
 * 其余结果按未支付处理：打开支付前保存的订单对应的支付失败页
 */
public class WXPayEntryActivity extends UIBaseTitleActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		api = WXAPIFactory.createWXAPI(this, null);
		// Hands the launching intent to the SDK, which calls back onResp on this activity with the
		// result.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent when the activity is reused, so getIntent matches the intent
		// just handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Only responses are handled; requests are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The order type comes from the shared singleton, not from the response, so it has to be
		// set before payment starts.
		PayResultManager.OrderType orderType = PayResultManager.getInstance().getOdertype();
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			if (orderType == PayResultManager.OrderType.active) {
				// An active order's success stays on this screen: the fragment is shown and the
				// activity is not finished.
				initFragment(new ActiveOrderPaySuccessFragment());
				return;
			}
			ToPaySuccessActivity toPaySuccessActivity = PayResultManager.getInstance()
					.getToHotelOrderPaySuccessActivity(mActivity);
			// A hotel order also needs its saved data. If that data is null, or the type is
			// neither kind, the screen just closes without a success page.
			if (orderType == PayResultManager.OrderType.hotel && toPaySuccessActivity != null) {
				Intent intent = new Intent();
				intent.setClass(mActivity, HotelPaySuccessActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToPaySuccessActivity", toPaySuccessActivity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			finish();
			return;
		}
		// Every code other than ERR_OK, a user cancel included, takes this failure path.
		showToast("支付失败");
		if (orderType == PayResultManager.OrderType.hotel) {
			ToPaySuccessActivity toPaySuccessActivity = PayResultManager.getInstance()
					.getToHotelOrderPaySuccessActivity(mActivity);
			if (toPaySuccessActivity != null) {
				// Clears the data's flag before passing it to the fail page.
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
		// Finishes even when no fail page was started, for example when no order data was saved.
		finish();
	}
}
