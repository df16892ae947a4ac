/*
 * A three-item selection bar for food, traffic and shopping. It inflates its layout into itself,
 * listens for taps on each item, and on a tap paints that item with the select color, clears the
 * other two to transparent, and tells the registered OnRefreshList which list to load.
 * onItemSelect paints the same way without calling the listener, so code can restore the highlight
 * without triggering a reload. The listener is held in one field and may stay null.
 */
package com.veldatia.zhongjiale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veldatia.zhongjiale.R;

/**
 * 选择条栏
 * 
 */
public class UISelectionBar extends LinearLayout implements  View.OnClickListener {

	private int selectColor = 0xff2a3641;//选择颜色;
	private LinearLayout ll_delicious_food;
	private LinearLayout ll_traffic;
	private LinearLayout ll_shopping;
	private OnRefreshList onRefreshList;
	private View contentView;

	public UISelectionBar(Context context) {
		super(context);
	}

	/**
	 * The item fields are assigned only here, so the bar's other methods rely on it having been
	 * built through this constructor, as happens when it is inflated from XML.
	 */
	public UISelectionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshList(onRefreshList);
		// Passing this as the parent attaches the inflated layout to the bar, and the returned
		// view is the bar itself, so the lookups below search its children.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.include_selection_bar, this);
		ll_delicious_food = (LinearLayout) contentView.findViewById(R.id.ll_delicious_food);
        ll_traffic = (LinearLayout) contentView.findViewById(R.id.ll_traffic);
        ll_shopping = (LinearLayout) contentView.findViewById(R.id.ll_shopping);

		ll_delicious_food.setOnClickListener(this);
		ll_traffic.setOnClickListener(this);
		ll_shopping.setOnClickListener(this);
	}
	/**
	 * Only hides the traffic item; its index 1 stays valid in onItemSelect and its click listener
	 * stays registered.
	 */
	public void setPlayGone(){
		ll_traffic.setVisibility(View.GONE);
	}


	/**
	 * 选择事件
	 * 
	 * @param position
	 */
	public void onItemSelect(int position) {
		// Index 0 is food, 1 traffic, 2 shopping; any other value leaves all backgrounds
		// unchanged.
		switch (position) {
		case 0:
			ll_delicious_food.setBackgroundColor(getResources().getColor(
					R.color.bg_seletion_bar_item_select));
			ll_traffic.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			ll_shopping.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			break;
		case 1:
			ll_delicious_food.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			ll_traffic.setBackgroundColor(getResources().getColor(
					R.color.bg_seletion_bar_item_select));
			ll_shopping.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			break;
		case 2:
			ll_delicious_food.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			ll_traffic.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			ll_shopping.setBackgroundColor(getResources().getColor(
					R.color.bg_seletion_bar_item_select));
			break;
		}
	}
	/**
	 * 刷新列表接口
	 */
	public interface OnRefreshList {
		/**
		 * 加载美食列表
		 */
		void loadDeliciousFoodList();

		/**
		 * 加载交通列表
		 */
		void loadTrafficList();
		/**
		 * 加载购物列表
		 */
		void loadShoppingList();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_delicious_food:
			ll_delicious_food.setBackgroundColor(getResources().getColor(
					R.color.bg_seletion_bar_item_select));
			ll_traffic.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			ll_shopping.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			// With no listener set, a tap only changes the highlight.
			if (onRefreshList != null)
				onRefreshList.loadDeliciousFoodList();
			break;
		case R.id.ll_shopping:
			ll_delicious_food.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			ll_traffic.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			ll_shopping.setBackgroundColor(getResources().getColor(
					R.color.bg_seletion_bar_item_select));
			if (onRefreshList != null)
				onRefreshList.loadShoppingList();
			break;
		case R.id.ll_traffic:
			ll_delicious_food.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			ll_traffic.setBackgroundColor(getResources().getColor(
					R.color.bg_seletion_bar_item_select));
			ll_shopping.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			if (onRefreshList != null)
				onRefreshList.loadTrafficList();
			break;
		}

	}

	/**
	 * May return null when no listener has been set.
	 */
	public OnRefreshList getOnRefreshListListener() {
		return onRefreshList;
	}

	public void setOnRefreshList(OnRefreshList onRefreshList) {
		this.onRefreshList = onRefreshList;
	}
}
