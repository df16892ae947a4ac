/*
 * Shows the confirmation page for an activity order and submits it. The order summary arrives as a
 * serialized extra and is drawn into the injected views. The pay button checks the contact name
 * and phone before posting the order. A successful response carries an order ID, which is packed
 * with the summary figures into the extras for PayActiveOrderActivity, and then this page closes.
 * The summary object is read in onCreate and used by every later step, so the launching intent
 * must carry it.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.beans.transmit.ToActiveOrderActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPayActiveOrderActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.pay.PayActiveOrderActivity;
import com.veldatia.zhongjiale.response.ActiveOrderConfirmResult;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.utils.VerifyManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 活动订单确认页面
 * 
 */
public class ActiveOrderActivity extends UIBaseTitleActivity
{
	/**
	 * Volley queue created in onCreate and used for this page's order request.
	 */
	protected RequestQueue requestQueue;

	/**
	 * Fields marked with FindViewById are filled by autoInjectAllField, so they stay null until
	 * onCreate has called it after setContentView.
	 */
	@FindViewById(R.id.iv_content)
	private ImageView iv_content;
	@FindViewById(R.id.tv_desc)
	private TextView tv_desc;
	@FindViewById(R.id.tv_price_pay)
	private TextView tv_price_pay;
	@FindViewById(R.id.et_name)
	private EditText et_name;
	@FindViewById(R.id.et_phone)
	private EditText et_phone;
	@FindViewById(R.id.tv_price)
	private TextView tv_price;
	@FindViewById(R.id.tv_count)
	private TextView tv_count;
	@FindViewById(R.id.btn_goto_pay)
	private Button btn_goto_pay;
	/**
	 * Not annotated, so injection skips it; initCtrolAndSkin looks it up by hand.
	 */
	private TextView tv_title;
	private ToActiveOrderActivity toActiveOrderActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestQueue = Volley.newRequestQueue(mActivity);
		setContentView(R.layout.activity_active_order);
		// Read before initCtrolAndSkin runs, because that method and loadData dereference it; a
		// missing extra leaves it null and the page fails at the first use.
		toActiveOrderActivity = (ToActiveOrderActivity) getIntent().getSerializableExtra("ToActiveOrderActivity");
		initTitleBar("确认订单");
		// Must follow setContentView, since the ids are looked up in the inflated layout, and must
		// come before initCtrolAndSkin, which writes to the injected views.
		autoInjectAllField();
		initCtrolAndSkin();
	}

	@Override
	public void loadData()
	{
		// Name and phone are sent trimmed, while the click handler validated the untrimmed text;
		// sourceType is always the fixed value "2".
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("itemID", toActiveOrderActivity.getItemID() + "");
		params.put("number", toActiveOrderActivity.getCount() + "");
		params.put("totalAmount", toActiveOrderActivity.getZhongjia() + "");
		params.put("sourceType", "2");
		params.put("contractName", et_name.getText().toString().trim());
		params.put("contract", et_phone.getText().toString().trim());

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ACTIVITY_ORDER_CONFIRM, params, new NSVolleyPostRequest.NSVolleyResponseContent()
		{

			@Override
			public void responseSuccess(String result)
			{
				// The progress dialog shown before queuing is dismissed on success and on failure
				// alike.
				dismissProgressDialog();
				if (NSGsonUtility.getStatuCodeSuccess(result))
				{
					// 跳转到活动订单支付界面
					ActiveOrderConfirmResult bean = NSGsonUtility.resultToBean(result, ActiveOrderConfirmResult.class);
					// The order ID travels three ways: as a plain "orderID" extra, inside the
					// serialized bean, and next to "allPrice", which is the summary's total.
					String orderID = bean.getOrderID();

					Intent intent = new Intent();
					ToPayActiveOrderActivity toPayActiveOrderActivity = new ToPayActiveOrderActivity();
					toPayActiveOrderActivity.setNumber(toActiveOrderActivity.getCount());
					toPayActiveOrderActivity.setDesc(toActiveOrderActivity.getContent());
					toPayActiveOrderActivity.setSaleName(toActiveOrderActivity.getTitle());
					toPayActiveOrderActivity.setDanjia(toActiveOrderActivity.getDanjia());
					toPayActiveOrderActivity.setPaymoney(toActiveOrderActivity.getZhongjia());
					toPayActiveOrderActivity.setFromOrderPage(true);

					Bundle bundle = new Bundle();
					bundle.putSerializable("ToPayActiveOrderActivity", toPayActiveOrderActivity);

					toPayActiveOrderActivity.setOrderID(orderID);

					intent.setClass(mActivity, PayActiveOrderActivity.class);
					intent.putExtra("orderID", orderID);
					intent.putExtras(bundle);
					intent.putExtra("allPrice", toActiveOrderActivity.getZhongjia());

					startActivity(intent);
					// Finishing removes the confirmation page from the back stack, so going back
					// from payment does not land here again.
					finish();
				} else
				{
					// A reply whose status code is not a success gets the same message as a
					// network failure.
					showToast("订单生成失败!");
				}
			}

			@Override
			public void responseFail()
			{
				dismissProgressDialog();
				showToast("订单生成失败!");
			}
		});

		showProgressDialog();
		requestQueue.add(request);
	}

	@Override
	protected void initCtrolAndSkin()
	{
		super.initCtrolAndSkin();
		tv_title = (TextView) findViewById(R.id.tv_active_name);
		tv_title.setText(toActiveOrderActivity.getTitle());
		tv_desc.setText(toActiveOrderActivity.getContent());
		// The image uses one default drawable in three cases: on failure, for an empty URI, and
		// while it loads.
		getPayMoney();
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_160_160)
				.showImageForEmptyUri(R.drawable.default_image_160_160).showStubImage(R.drawable.default_image_160_160).cacheInMemory()
				.cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(toActiveOrderActivity.getImageUrl(), iv_content, options);
		btn_goto_pay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String name = et_name.getText().toString();
				String phone = et_phone.getText().toString();
				// The && stops at the first failing check, so the phone is verified only after the
				// name passes, and the order is posted only when both pass.
				if (VerifyManager.verifyContactName(name, mActivity) && VerifyManager.verifyMobile(phone, mActivity))
				{
					loadData();
				}
			}
		});
	}

	public void getPayMoney()
	{
		// Numbers become strings by concatenating "" before formatting. The unit price gets a "￥"
		// prefix and the total does not. A count of 3 shows as "3".
		tv_price.setText("￥" + NSStringUtility.formatPrice(toActiveOrderActivity.getDanjia() + ""));
		tv_price_pay.setText(NSStringUtility.formatPrice(toActiveOrderActivity.getZhongjia() + ""));
		tv_count.setText(toActiveOrderActivity.getCount() + "");
	}

}
