/*
 * Shows three payment rows and keeps exactly one chosen: tapping a row calls setPayMethod, which
 * stores the choice and ticks only the matching checkbox. init must run before setPayMethod, since
 * it fills the checkbox fields the setter writes; both constructors call it. getPayMethod returns
 * the stored choice, alipay until changed.
 */
package com.veldatia.zhongjiale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.pay.PayMethod;

/**
 * 选择支付方式：支付宝、微信、银联，只能选一种
 * 
 */
public class ChoosePayMethodView extends LinearLayout implements
		View.OnClickListener {

	private LinearLayout ll_alipay;
	private LinearLayout ll_weixin;
	private LinearLayout ll_yinlian;
	private CheckBox cb_alipay;
	private CheckBox cb_weixin;
	private CheckBox cb_yinlian;
	/**
	 * Starts as alipay; init pushes this value to the checkboxes so the screen matches it.
	 */
	private PayMethod payMethod = PayMethod.alipay;// 默认支付宝

	public ChoosePayMethodView(Context context) {
		super(context);
		init(context);
	}

	public ChoosePayMethodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Passing this as root attaches the layout's views as children of this view.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.view_choose_pay_method, this);
		ll_alipay = (LinearLayout) contentView.findViewById(R.id.ll_alipay);
		ll_weixin = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
		ll_yinlian = (LinearLayout) contentView.findViewById(R.id.ll_yinlian);
		cb_alipay = (CheckBox) contentView.findViewById(R.id.cb_alipay);
		cb_weixin = (CheckBox) contentView.findViewById(R.id.cb_weixin);
		cb_yinlian = (CheckBox) contentView.findViewById(R.id.cb_yinlian);
		// Listeners go on the rows, so a tap anywhere in a row selects it.
		ll_alipay.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		ll_yinlian.setOnClickListener(this);
		setPayMethod(payMethod);
	}

	@Override
	public void onClick(View v) {
		// IDs other than the three rows are ignored.
		switch (v.getId()) {
		case R.id.ll_alipay:
			setPayMethod(PayMethod.alipay);
			break;
		case R.id.ll_weixin:
			setPayMethod(PayMethod.weixin);
			break;
		case R.id.ll_yinlian:
			setPayMethod(PayMethod.yinlian);
			break;
		}
	}

	public PayMethod getPayMethod() {
		return payMethod;
	}

	/**
	 * 设置支付方式，只勾选对应的一项
	 * 
	 * @param payMethod
	 */
	public void setPayMethod(PayMethod payMethod) {
		// A null argument is stored as is and leaves all three boxes unticked.
		this.payMethod = payMethod;
		cb_alipay.setChecked(payMethod == PayMethod.alipay);
		cb_weixin.setChecked(payMethod == PayMethod.weixin);
		cb_yinlian.setChecked(payMethod == PayMethod.yinlian);
	}
}
