// Stand-in for the BadgeView widget (com.jauker.widget.BadgeView), which no registry serves.
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：显示在目标 View 一角的数字，数字为 0 时隐藏
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
		setGravity(Gravity.CENTER);
		setBackground(9, Color.RED);
		setBadgeCount(0);
	}

	/**
	 * 圆角背景
	 * 
	 * @param dipRadius
	 *            圆角半径（dp）
	 * @param badgeColor
	 *            背景色
	 */
	public void setBackground(int dipRadius, int badgeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(dip2Px(dipRadius));
		drawable.setColor(badgeColor);
		setBackground(drawable);
	}

	/**
	 * 显示数字，0 时隐藏
	 */
	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 角标在目标 View 上的位置，如 Gravity.RIGHT | Gravity.TOP
	 */
	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/**
	 * 把角标放到目标 View 上：目标在 FrameLayout 里时直接加入；否则用一个 FrameLayout 在原位置包住目标。
	 */
	public void setTargetView(View target) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return;
		}
		if (target.getParent() instanceof FrameLayout) {
			((FrameLayout) target.getParent()).addView(this);
		} else if (target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			parent.addView(container, index, targetParams);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(this);
		}
	}

	private int dip2Px(float dip) {
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
