/*
 * Personal center shown when the user is not logged in: it builds its view once, injects the login
 * button and the register link, and opens LoginActivity or RegisterOneActivity on a tap.
 */
package com.veldatia.zhongjiale.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.LoginActivity;
import com.veldatia.zhongjiale.activity.RegisterOneActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;

/**
 * Description:个人中心页面-未登录<br>
 * 登录后回到主界面时，MainActivity改为显示已登录的个人中心
 */
public class PersonalFragmentUnLogin extends UIBaseFragment implements View.OnClickListener {
	/**
	 * Inflated once and reused on each later onCreateViewSafe call.
	 */
	private View contentView;

	@FindViewById(R.id.btn_login)
	private Button btn_login;// 登录

	@FindViewById(R.id.tv_register)
	private TextView tv_register;// 注册

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (null == contentView) {
			contentView = inflater.inflate(R.layout.fragment_personal_unlogin, null);
		}
		// 缓存的contentView需要判断是否已经被加入到parent中，如有则需要移除
		if (contentView.getParent() != null) {
			// Clears every child of the old parent, not just this view, so the cached view can be
			// attached again without an error.
			ViewGroup p = (ViewGroup) contentView.getParent();
			if (null != p)
				p.removeAllViewsInLayout();
		}
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		// Must run before setOnCilicks, which would otherwise get null views.
		autoInjectAllField(v);
		setOnCilicks(this, btn_login, tv_register);
	}

	@Override
	public void onClick(View v) {
		// One Intent for both cases; an id not listed below does nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_login: // 登录
			intent.setClass(mActivity, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_register: // 注册
			intent.setClass(mActivity, RegisterOneActivity.class);
			startActivity(intent);
			break;
		}
	}
}
