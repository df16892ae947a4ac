/*
 * Lists the coupon code details of an ActiveOrderDetail in a ListView dialog through
 * CouponCodeAdapter.
 */
package com.veldatia.zhongjiale.dialog;

import android.content.Context;
import android.widget.ListView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.CouponCodeAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.ActiveOrderDetail;

import java.util.List;

public class UICouponCodeDiaglog extends UIBaseDialog{
	
	private CouponCodeAdapter adapter;
	
	@FindViewById(R.id.lv_content)
	private ListView lv_content;
	
	public UICouponCodeDiaglog(Context context,List<ActiveOrderDetail.DetailObj.Detail> list) {
		super(context, R.style.PromptDialog);
		setContentView(R.layout.dialog_coupon_code);
		autoInjectAllField();
		
		// With a null list no adapter is set and adapter stays null, so the list shows nothing.
		if(list!=null){
			adapter = new CouponCodeAdapter(context, list);
			lv_content.setAdapter(adapter);
		}
		
	}
	
	
}
