/*
 * Three-tab bar that inflates its layout into itself and keeps exactly one tab highlighted. A tap
 * goes through onClick to setSelectPosition, which recolours the tabs, and then to the optional
 * listener with the same index. Calling setSelectPosition directly changes only the look.
 */
package com.veldatia.zhongjiale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;

/**
 * 消息类型选择条：三个标签，位置0、1、2
 * 
 */
public class UIMessageTypeSelectionBar extends LinearLayout implements
		View.OnClickListener {

	private int selectColor = 0xff53b4fe;// 选中颜色
	private int normalColor = 0xff616161;// 默认颜色
	private TextView[] tabs;// 标签
	private MessageItemSelectListener messageItemSelectListener;

	/**
	 * 消息类型选择监听
	 */
	public interface MessageItemSelectListener {
		void messageItemSelect(int index);
	}

	public UIMessageTypeSelectionBar(Context context) {
		super(context);
		init(context);
	}

	public UIMessageTypeSelectionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.include_message_type_selection_bar, this);
		// Array order fixes the indices: left is 0, center 1, right 2. These match the positions
		// taken by setSelectPosition and passed to the listener.
		tabs = new TextView[] {
				(TextView) contentView.findViewById(R.id.left),
				(TextView) contentView.findViewById(R.id.center),
				(TextView) contentView.findViewById(R.id.right) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(this);
		}
		setSelectPosition(0);
	}

	/**
	 * 设置选中位置，只改变显示，不通知监听
	 * 
	 * @param position
	 */
	public void setSelectPosition(int position) {
		// A position outside 0..2, such as -1, matches no tab and leaves all three unselected in
		// the normal colour.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == position ? selectColor : normalColor);
			tabs[i].setSelected(i == position);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			// The clicked view is matched by reference against the three tabs.
			if (tabs[i] == v) {
				setSelectPosition(i);
				// The listener is optional. The highlight changes even when none is set.
				if (messageItemSelectListener != null) {
					messageItemSelectListener.messageItemSelect(i);
				}
			}
		}
	}

	public void setMessageItemSelectListener(
			MessageItemSelectListener messageItemSelectListener) {
		this.messageItemSelectListener = messageItemSelectListener;
	}
}
