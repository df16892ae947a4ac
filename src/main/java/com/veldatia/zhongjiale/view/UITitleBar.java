package com.veldatia.zhongjiale.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;

/**
 * 标题栏：左键（默认返回）、标题、右键
 * 
 */
public class UITitleBar extends LinearLayout {

	private TextView tv_left;// 左键
	private TextView tv_title;// 标题
	private TextView tv_right;// 右键

	public UITitleBar(Context context) {
		super(context);
		init(context);
	}

	public UITitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The bar is inflated into itself. The left key closes the activity that holds the bar until a
	 * caller sets its own listener on it.
	 */
	private void init(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.include_app_head_title_bar, this);
		tv_left = (TextView) contentView.findViewById(R.id.tv_left);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		tv_right = (TextView) contentView.findViewById(R.id.tv_right);
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回上一页
				((Activity) getContext()).finish();
			}
		});
	}

	public TextView getLeftTextView() {
		return tv_left;
	}

	public TextView getTitleTextView() {
		return tv_title;
	}

	public TextView getRightTextView() {
		return tv_right;
	}
}
