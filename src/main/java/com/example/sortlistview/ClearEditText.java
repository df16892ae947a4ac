/*
 * Text field that shows a clear icon in the right compound-drawable slot only while it has focus
 * and holds text. A tap released over that icon empties the field. Focus changes and text changes
 * both drive setClearIconVisible. onTouchEvent checks whether that slot is filled to know if the
 * icon is showing.
 */
package com.example.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带删除按钮的输入框：有焦点且有文字时右边显示删除图标，点图标清空文字
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	/**
	 * 删除按钮
	 */
	private Drawable mClearDrawable;
	/**
	 * Mirrors the last focus state so that onTextChanged shows the icon only while the field is
	 * focused.
	 */
	private boolean hasFoucs;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// 保持EditText的默认样式
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 没有在xml里设置drawableRight时用默认图标
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
		}
		// Bounds must be set by hand, because setCompoundDrawables draws with the drawable's own
		// bounds rather than its intrinsic size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/**
	 * 抬起手指的位置落在删除图标上时清空文字
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The hit area spans horizontally from where the padding-plus-drawable region starts
			// to the inner edge of the plain right padding, which is the icon itself. Vertical
			// position is ignored.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& (event.getX() < ((getWidth() - getPaddingRight())));
			if (touchable) {
				// setText fires onTextChanged, which hides the icon because the text is now empty.
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			// On gaining focus, the icon appears only if text is already present.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 显示或隐藏删除图标
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// Keeps the other three drawables and swaps only the right one.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (hasFoucs) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
