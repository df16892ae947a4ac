/*
 * Shows three message lists in a ViewPager, each a SystemMessageFragment that gets its position
 * 0–2 in a Bundle, with a type selection bar kept in step with the pager in both directions. The
 * title bar's right text toggles messageEditState between normal and editing and broadcasts
 * ACTION_EDIT_MESSAGE with a boolean "canEdit" to receivers of that action. Moving to another page
 * broadcasts canEdit=false and resets the state to normal, so editing never carries over to the
 * next page.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UIFragmentPagerAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.constant.MessageEditState;
import com.veldatia.zhongjiale.fragment.SystemMessageFragment;
import com.veldatia.zhongjiale.utils.ActionManager;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.view.UIMessageTypeSelectionBar;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends UIBaseTitleActivity {
	// ------------------------------Fragment-------------------------------------
	protected int currentPage = 1;// 当前页
	/** 消息页面view */
	@FindViewById(R.id.vp_content)
	protected ViewPager vp_content;
	protected UIFragmentPagerAdapter adapter;// 适配器
	@FindViewById(R.id.rlv_content)
	protected RefreshListView rlv_content;// 列表
	@FindViewById(R.id.btn_delete_message)
	protected Button btn_delete_message;// 删除消息
	@FindViewById(R.id.message_type_selection_bar)
	private UIMessageTypeSelectionBar messageBar;// 消息类型选择
	/**
	 * Must match the right text's label: "编辑" while normal, "完成" while editing.
	 */
	private MessageEditState messageEditState = MessageEditState.normal;// 消息编辑状态
																		// 默认正常状态
	private List<Fragment> list_all;

	// ===========================函数===============================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		list_all = new ArrayList<Fragment>();
		// The title text comes from the activity's own title.
		initTitleBar(getTitle().toString());
		tb_content.getRightTextView().setText("编辑");
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeMessageEditState();
			}
		});
		/** 自动注入控件、资源和设置监听器 */
		autoInjectAllField();
		/** 初始化控制 */
		initCtrolAndSkin();
		// The fragment's index in list_all is also its "position" argument, so page n shows
		// message type n.
		Bundle b0 = new Bundle();
		b0.putInt("position", 0);
		Bundle b1 = new Bundle();
		b1.putInt("position", 1);
		Bundle b2 = new Bundle();
		b2.putInt("position", 2);
		list_all.add(SystemMessageFragment.getInstance(b0));
		list_all.add(SystemMessageFragment.getInstance(b1));
		list_all.add(SystemMessageFragment.getInstance(b2));
		adapter = new UIFragmentPagerAdapter(getSupportFragmentManager(), list_all);
		vp_content.setAdapter(adapter);
		vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the type bar in step when the user swipes instead of tapping the bar.
				messageBar.setSelectPosition(position);
				//发送一个不可编辑的广播
				Intent intent = new Intent();
				intent.setAction(ActionManager.ACTION_EDIT_MESSAGE);
				intent.putExtra("canEdit", false);
				sendBroadcast(intent);
				// State and label are reset together after the broadcast so the next toggle starts
				// editing again.
				messageEditState = MessageEditState.normal;
				tb_content.getRightTextView().setText("编辑");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		messageBar.setMessageItemSelectListener(new UIMessageTypeSelectionBar.MessageItemSelectListener() {

			@Override
			public void messageItemSelect(int index) {
				// Tapping a bar item moves the pager, which then runs onPageSelected and leaves
				// editing.
				vp_content.setCurrentItem(index);
			}
		});
	}

	/**
	 * 更改编辑状态
	 */
	public void changeMessageEditState () {
		// Each call flips the state, swaps the label and broadcasts the new canEdit value, so two
		// calls in a row return to normal with canEdit=false.
		if (messageEditState == MessageEditState.editing) {
			//从编辑状态转变为不编辑状态
			messageEditState = MessageEditState.normal;
			tb_content.getRightTextView().setText("编辑");
			Intent intent = new Intent();
			intent.setAction(ActionManager.ACTION_EDIT_MESSAGE);
			intent.putExtra("canEdit", false);
			sendBroadcast(intent);
		} else {
			//转变为编辑状态
			messageEditState = MessageEditState.editing;
			tb_content.getRightTextView().setText("完成");
			Intent intent = new Intent();
			intent.setAction(ActionManager.ACTION_EDIT_MESSAGE);
			intent.putExtra("canEdit", true);
			sendBroadcast(intent);
		}
	}
}
