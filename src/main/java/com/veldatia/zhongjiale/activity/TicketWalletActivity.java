/*
 * Coupon-wallet screen that hosts TicketWalletListFragment under the shared titled layout. It
 * labels the title bar's right text as the coupon-info link, and a tap on it opens
 * WebViewActivity. That screen receives a WebLoadInfo under the key "WebLoadInfo", holding a title
 * and URL_yhqsm.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.bean.WebLoadInfo;
import com.veldatia.zhongjiale.fragment.TicketWalletListFragment;
import com.veldatia.zhongjiale.http.HttpAddress;

/**
 * 优惠券钱包
 *
 */
public class TicketWalletActivity extends UIBaseTitleActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_base_title);
		
		initTitleBar(getTitle().toString());
		// tb_content comes from the base title setup, so this follows initTitleBar.
		tb_content.getRightTextView().setText("优惠券说明");
		
		initFragment(new TicketWalletListFragment());
		
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mActivity, WebViewActivity.class);
				WebLoadInfo webLoadInfo = new WebLoadInfo();
				webLoadInfo.setTitle("优惠券使用说明");
				webLoadInfo.setUrl(HttpAddress.URL_yhqsm);
				
				Bundle contentbundle = new Bundle();
				// WebViewActivity reads its page from this Serializable under the key
				// "WebLoadInfo"; the message-detail screen uses the same key.
				contentbundle.putSerializable("WebLoadInfo", webLoadInfo);  
				
				intent.putExtras(contentbundle);
				startActivity(intent);
			}
		});
	}
}
