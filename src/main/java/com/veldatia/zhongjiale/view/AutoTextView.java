package com.veldatia.zhongjiale.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.veldatia.zhongjiale.R;

/**
 * 上下滚动的文字（首页活动标题轮播）
 * 
 */
public class AutoTextView extends TextSwitcher implements
		ViewSwitcher.ViewFactory {

	private String text = "";// 下一条要显示的文字

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		// 新文字从下方移入，旧文字向上移出
		setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.anim_textview_up_in));
		setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.anim_textview_in_up));
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setTextColor(0xff333333);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		return textView;
	}

	/**
	 * 设置下一条文字，调用preview()后滚动显示
	 * 
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Scrolls the text given to setText into view: the shown line moves up and out while the new
	 * one comes in from below. Called again without a new setText, it scrolls the same text in
	 * once more.
	 */
	public void preview() {
		super.setText(text);
	}
}
